/*
 * Provides a static method that accepts a Resettable and does nothing.
 */
package unnamed;

public abstract class EmptyHelper {
    public static final void noOp(Resettable resettable) {
    }
}
