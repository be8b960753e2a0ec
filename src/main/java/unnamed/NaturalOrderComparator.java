/*
 * Singleton comparator that orders values by their own compareTo; reversed() returns the
 * ReverseOrderComparator singleton.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final Comparator reversed() {
        return ReverseOrderComparator.INSTANCE;
    }

    public int compare(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    @Override
    public int compare(Object a, Object b) {
        // The casts throw ClassCastException for values that are not Comparable.
        return compare((Comparable) a, (Comparable) b);
    }
}
