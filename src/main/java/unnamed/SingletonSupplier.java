/*
 * INSTANCE builds its delegate from a DelegateFactory through ProviderUtils.of and
 * ProviderUtils.memoize. get() casts that provider's result to Delegate, and the static prepare
 * and isReady forward to it; prepare always returns true.
 */
package unnamed;

public final class SingletonSupplier implements Provider2 {

    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final Provider2 delegate = ProviderUtils.memoize(ProviderUtils.of(new DelegateFactory()));

    public static boolean prepare() {
        INSTANCE.get().prepare();
        return true;
    }

    public static boolean isReady() {
        return INSTANCE.get().isReady();
    }

    @Override
    public final Delegate get() {
        Object obj = delegate.get();
        return (Delegate) obj;
    }
}
