/*
 * Singleton provider of CacheFlags: a CacheFlagsImpl is wrapped by ProviderUtils.ofInstance then
 * memoize, get casts the supplied object, and isAvailable reads isEnabled through INSTANCE.
 */
package unnamed;

public final class CachedProvider implements Provider2 {
   public static final CachedProvider INSTANCE = new CachedProvider();
   public final Provider2 provider;

   public CachedProvider() {
      Provider2 supplier = ProviderUtils.ofInstance(new CacheFlagsImpl());
      this.provider = ProviderUtils.memoize(supplier);
   }

   public static boolean isAvailable() {
      return INSTANCE.get().isEnabled();
   }

   @Override
   public final CacheFlags get() {
      return (CacheFlags)this.provider.get();
   }
}
