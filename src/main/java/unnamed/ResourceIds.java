/*
 * Holds a single constant Android resource ID, named layoutId.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int layoutId = 2131231276;
}
