/*
 * Singleton provider of ServiceFlags built like the other flag providers: a ServiceFlagsImpl
 * wrapped by ofInstance then memoize, with isAvailable reading isEnabled through INSTANCE.
 */
package unnamed;

public final class ServiceProvider implements Provider2 {
   public static final ServiceProvider INSTANCE = new ServiceProvider();
   public final Provider2 provider;

   public ServiceProvider() {
      Provider2 supplier = ProviderUtils.ofInstance(new ServiceFlagsImpl());
      this.provider = ProviderUtils.memoize(supplier);
   }

   public static boolean isAvailable() {
      return INSTANCE.get().isEnabled();
   }

   @Override
   public final ServiceFlags get() {
      return (ServiceFlags)this.provider.get();
   }
}
