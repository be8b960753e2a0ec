/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package unnamed;

public abstract class StringIds {
    public static final int textResId = 2131952449;
}
