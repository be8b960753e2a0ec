/*
 * Formats timestamps and years as display strings, choosing patterns by whether the value falls in
 * the current year and, for dates, by platform level. formatRelativeDateTime wraps the output of
 * formatSmartDate in string-resource patterns, and isSameYearAsNow supplies the year test
 * formatSmartDate uses.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class RelativeDateFormatter {

    /**
     * The prefix pattern is applied first, the suffix pattern then wraps that result, and the
     * default pattern is used only when withSuffix is false.
     */
    public static String formatRelativeDateTime(Context context, long date, boolean withPrefix, boolean withSuffix, boolean withDefaultFormat) {
        String result = formatSmartDate(date);
        if (withPrefix) {
            result = String.format(context.getString(StringResIds.PREFIX), result);
        }

        if (withSuffix) {
            result = String.format(context.getString(StringResIds.SUFFIX), result);
        } else if (withDefaultFormat) {
            result = String.format(context.getString(StringResIds.DEFAULT_FORMAT), result);
        }

        return result;
    }

    public static String formatDateDefaultLocale(long date) {
        return formatDateForLocale(date, Locale.getDefault());
    }

    public static String formatDateForLocale(long date, Locale locale) {
        // Below Android N this and formatTimeForLocale both use the legacy format, so the year
        // test in formatSmartDate changes the output only on N and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? DateFormats.getSameYearFormat(locale).format(new Date(date)) : DateFormats.getLegacyFormat(locale).format(new Date(date));
    }


    public static String formatSmartDate(long date) {
        return isSameYearAsNow(date) ? formatDateDefaultLocale(date) : formatTimeDefaultLocale(date);
    }

    /**
     * Passes the year to one of two resource patterns, chosen by whether it equals the current
     * calendar year.
     */
    public static String formatYear(Context context, int year) {
        Calendar now = DateFormats.getTodayCalendar();
        String pattern = now.get(Calendar.YEAR) == year
                ? context.getString(StringResIds.THIS_YEAR_FORMAT)
                : context.getString(StringResIds.OTHER_YEAR_FORMAT);
        return String.format(pattern, year);
    }

    public static String formatFullDate(long date) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return DateFormats.getYearMonthFormat(Locale.getDefault()).format(new Date(date));
        } else {
            // DateUtils shows the year and month without the day, reading the timestamp in UTC.
            return DateUtils.formatDateTime(null, date, DateUtils.FORMAT_SHOW_YEAR
                    | DateUtils.FORMAT_NO_MONTH_DAY
                    | DateUtils.FORMAT_UTC);
        }
    }

    public static String formatTimeDefaultLocale(long date) {
        return formatTimeForLocale(date, Locale.getDefault());
    }


    public static String formatTimeForLocale(long date, Locale locale) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? DateFormats.getOtherYearFormat(locale).format(new Date(date)) : DateFormats.getLegacyFormat(locale).format(new Date(date));
    }

    /**
     * Compares only the YEAR fields, so 1 January and 31 December of the current year both match.
     */
    public static boolean isSameYearAsNow(long timestamp) {
        Calendar now = DateFormats.getTodayCalendar();
        Calendar time = DateFormats.newCalendar();
        time.setTimeInMillis(timestamp);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
    }
}
