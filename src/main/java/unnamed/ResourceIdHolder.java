/*
 * Exposes two view-tree ids as static constants, read once when the class initializes.
 */
package unnamed;

public abstract class ResourceIdHolder {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = R.id.view_tree_savedstate_registry_owner;
        secondResId = R.id.view_tree_view_model_store_owner;
    }
}
