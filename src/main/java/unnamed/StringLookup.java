/*
 * Single-method interface that maps a name to a Resource.
 */
package unnamed;

public interface StringLookup {
    Resource lookup(String name);
}
