/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package unnamed;

public abstract class DrawableIds {
    public static final int iconResId = 2131230932;
}
