/*
 * Exposes one shared StateSnapshot source. The constructor wraps a new StateSource with
 * Providers.ofInstance and Providers.memoize, and get casts the provider's result, which isEnabled
 * reads through INSTANCE.
 */
package unnamed;

/**
 * Process-wide holder that lazily supplies the current {@link StateSnapshot}.
 */
public final class ConfigHolder implements Provider2 {

    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public final Provider2 provider;

    public ConfigHolder() {
        Provider2 source = Providers.ofInstance(new StateSource());
        this.provider = Providers.memoize(source);
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final StateSnapshot get() {
        return (StateSnapshot) provider.get();
    }
}
