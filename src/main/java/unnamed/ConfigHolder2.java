/*
 * Singleton holding a memoized supplier of a ConfigFlagsImpl; get casts the supplied object to
 * ConfigFlags, and both static helpers read their flag through INSTANCE.
 */
package unnamed;

public final class ConfigHolder2 implements Provider2 {
   public static final ConfigHolder2 INSTANCE = new ConfigHolder2();
   public final Provider2 provider;

   public ConfigHolder2() {
      Provider2 supplier = ProviderUtils.ofInstance(new ConfigFlagsImpl());
      this.provider = ProviderUtils.memoize(supplier);
   }

   // Reads the flag, but always reports true.
   public static boolean warmUp() {
      // The call still runs INSTANCE.get(), so the supplier is reached even though the flag's
      // value is dropped.
      INSTANCE.get().isCompiled();
      return true;
   }

   public static boolean isEnabled() {
      return INSTANCE.get().isEnabled();
   }

   @Override
   public final ConfigFlags get() {
      return (ConfigFlags)this.provider.get();
   }
}
