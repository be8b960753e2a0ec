/*
 * Holds one integer dimension resource identifier as a shared constant.
 */
package unnamed;

public abstract class Dimens {

    public static final int MARGIN_SMALL = 2131165283;

}
