/*
 * Null-tolerant equality: two nulls are equal; otherwise the first argument's equals decides.
 */
package unnamed;

public abstract class NullSafe {
    public static boolean equal(final Object o, final Object obj) {
        return o == obj || (o != null && o.equals(obj));
    }
}
