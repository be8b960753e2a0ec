/*
 * Checks that last year formats as "Year " plus its number and the current year as "Current year "
 * plus its number. It also checks that now, with only the first flag set, formats as "Today "
 * followed by formatSmartDate of the same instant.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateFormatterTest {
    @Test
    public void aYearOrADateIsShownInItsPattern() {
        Context context = RuntimeEnvironment.getApplication();
        int year = DateFormats.getTodayCalendar().get(Calendar.YEAR);
        assertEquals("Year " + (year - 1), RelativeDateFormatter.formatYear(context, year - 1));
        assertEquals("Current year " + year, RelativeDateFormatter.formatYear(context, year));
        long now = System.currentTimeMillis();
        assertEquals("Today " + RelativeDateFormatter.formatSmartDate(now),
                RelativeDateFormatter.formatRelativeDateTime(context, now, true, false, false));
    }
}
