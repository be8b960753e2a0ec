/*
 * Throws FragmentStateException with "Fragment " followed by both arguments.
 */
package unnamed;

public final class FragmentChecks {
    public static void throwFragmentError(Object obj, Object obj2) {
        throw new FragmentStateException("Fragment " + obj + obj2);
    }
}
