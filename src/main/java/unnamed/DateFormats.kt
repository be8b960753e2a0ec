package unnamed

import android.icu.text.DateFormat as IcuDateFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats of the football match feed: the parsers read the feed's text, the formatters
 * give the short forms shown in the match list (a new instance each call, as SimpleDateFormat is
 * not thread-safe). The locale formats and UTC calendars serve RelativeDateFormatter.
 */
object DateFormats {
    @JvmStatic fun dateParser() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    @JvmStatic fun dateFormatter() = SimpleDateFormat("dd/MM", Locale.US)
    @JvmStatic fun timeParser() = SimpleDateFormat("HH:mm:ss", Locale.US)
    @JvmStatic fun timeFormatter() = SimpleDateFormat("HH:mm", Locale.US)
    @JvmStatic fun dateTimeParser() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    private val utc: TimeZone = TimeZone.getTimeZone("UTC")

    /** Month and day, e.g. "Mar 5", for a date in the current year. */
    @JvmStatic fun getSameYearFormat(locale: Locale): IcuDateFormat = icuFormat(IcuDateFormat.ABBR_MONTH_DAY, locale)

    /** Year, month and day, e.g. "Mar 5, 2023", for a date in another year. */
    @JvmStatic fun getOtherYearFormat(locale: Locale): IcuDateFormat = icuFormat(IcuDateFormat.YEAR_ABBR_MONTH_DAY, locale)

    /** Year and month, e.g. "March 2023". */
    @JvmStatic fun getYearMonthFormat(locale: Locale): IcuDateFormat = icuFormat(IcuDateFormat.YEAR_MONTH, locale)

    /** The locale's medium date, for systems without the ICU formats. */
    @JvmStatic fun getLegacyFormat(locale: Locale): DateFormat {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        format.timeZone = utc
        return format
    }

    /** Today at midnight, in UTC. */
    @JvmStatic fun getTodayCalendar(): Calendar {
        val today = newCalendar()
        val now = Calendar.getInstance()
        today.clear()
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        return today
    }

    /** An empty UTC calendar. */
    @JvmStatic fun newCalendar(): Calendar {
        val calendar = Calendar.getInstance(utc)
        calendar.clear()
        return calendar
    }

    private fun icuFormat(skeleton: String, locale: Locale): IcuDateFormat {
        val format = IcuDateFormat.getInstanceForSkeleton(skeleton, locale)
        format.timeZone = android.icu.util.TimeZone.getTimeZone("UTC")
        return format
    }
}
