package unnamed;

/**
 * Null-safe equality: two nulls are equal, otherwise the first value's equals decides.
 */
public final class LeagueComparator {

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
