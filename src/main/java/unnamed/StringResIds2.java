/*
 * Holds one integer resource identifier, assigned in a static initializer.
 */
package unnamed;

public abstract class StringResIds2 {
    public static final int stringResId;

    static {
        stringResId = 2131951676;
    }
}
