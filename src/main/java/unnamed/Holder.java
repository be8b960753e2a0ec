/*
 * Holds a mutable int index; the constructor takes an Owner but keeps nothing from it.
 */
package unnamed;

public final class Holder {
    public int index;

    public Holder(Owner owner) {

    }
}
