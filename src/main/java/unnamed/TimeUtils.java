/*
 * Holds shared constants: -1 as an invalid marker and one zero-length byte array. It also turns
 * calendar fields in the default time zone into epoch milliseconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class TimeUtils {

    public static final int INVALID_VALUE = -1;

    /**
     * A zero-length array has no elements to change, so the same instance is handed to every
     * caller.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    // month is 1-based; milliseconds are cleared
    public static final long toEpochMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar instance = new GregorianCalendar();
        // Field 14 is Calendar.MILLISECOND. The six-argument set does not touch it, so without
        // this line the current time's milliseconds would stay in the result.
        instance.set(14, 0);
        // Calendar months start at 0, so month 12 becomes 11. The default lenient calendar rolls
        // out-of-range values over, so month 13 lands in January of the next year.
        instance.set(year, month - 1, day, hour, minute, second);
        return instance.getTime().getTime();
    }

    public static final int getInvalidValue() {
        return INVALID_VALUE;
    }

    public static final byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }
}
