package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names of the streamed total-investment items (HORSEWINTOTINVEST, HORSEPLATOTINVEST): the
 * update time and race number, then per runner its total investment, rank, rise and percentage.
 * Ranks exist for runners 1 to 14 only.
 */
public final class BottomKeys {
    /** Local meetings: runners 1 to 14. */
    public static final String[] BOTTOM_KEYS_INTL = keys(FieldNames.LOCAL_RUNNERS);
    /** Overseas meetings: runners 1 to 34. */
    public static final String[] BOTTOM_KEYS_OVERSEAS = keys(FieldNames.OVERSEAS_RUNNERS);

    private BottomKeys() {
    }

    public static String[] keys(int runners) {
        List<String> keys = new ArrayList<String>();
        keys.add("UpdateTime");
        keys.add("RaceNo");
        for (int i = 1; i <= runners; i++) {
            keys.add("TotInvest" + i);
        }
        for (int i = 1; i <= Math.min(runners, FieldNames.LOCAL_RUNNERS); i++) {
            keys.add("Rank" + i);
        }
        for (int i = 1; i <= runners; i++) {
            keys.add("Diff" + i);
        }
        for (int i = 1; i <= runners; i++) {
            keys.add("Percent" + i);
        }
        return keys.toArray(new String[0]);
    }
}
