/*
 * Static helpers for arrays and lists: copying into an Object[], clearing one array slot, and
 * creating or unwrapping lists backed by ListAccumulator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class CollectionUtils {

    public static final Object[] copyArray(Object[] array, boolean forceCopy) {
        // The same array is returned only when forceCopy is true and LeagueComparator.areEqual
        // reports its class equal to Object[]; otherwise a new Object[] of equal length is
        // returned.
        if (!forceCopy || !LeagueComparator.areEqual(array.getClass(), Object[].class)) {
            Object[] copyOf = Arrays.copyOf(array, array.length, Object[].class);
            return copyOf;
        }
        return array;
    }


    public static final <T> List<T> emptyList() {
        return new ListAccumulator(0, 1, null);
    }


    public static final <T> List<T> singletonList(T t) {
        List<T> e = Collections.singletonList(t);
        return e;
    }


    public static final <T extends Object> T[] clearAt(int i, T[] tArr) {
        if (i < tArr.length) {
            tArr[i] = null;
        }
        return tArr;
    }

    public static List unwrapList(List list) {
        return ((ListAccumulator) list).build();
    }

}
