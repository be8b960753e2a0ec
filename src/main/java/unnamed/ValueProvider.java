/*
 * Interface for a config, an amount, an enabled flag and a resolve call that takes a Continuation.
 */
package unnamed;

public interface ValueProvider {
    Config getConfig();
    Double getAmount();
    Boolean getEnabled();
    Object resolve(Continuation continuation);

    public abstract class Defaults {
        /**
         * Ignores both arguments and returns Unit.INSTANCE.
         */
        public static Object fallback(ValueProvider self, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
