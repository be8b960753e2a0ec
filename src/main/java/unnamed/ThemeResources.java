/*
 * Holds one theme style resource ID as a compile-time constant.
 */
package unnamed;

@SuppressWarnings("unused")
public abstract class ThemeResources {

    public static final int themeStyle = 2131951764;
}
