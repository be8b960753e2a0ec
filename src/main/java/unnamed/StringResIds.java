package unnamed;

import cc.quarovo.MangoPro.R;

/**
 * The text patterns of RelativeDateFormatter: a date called today, a start date and an end date,
 * and a year that is or is not the current one.
 */
public abstract class StringResIds {
    public static final int PREFIX = R.string.date_today_format;
    public static final int SUFFIX = R.string.date_start_format;
    public static final int DEFAULT_FORMAT = R.string.date_end_format;
    public static final int THIS_YEAR_FORMAT = R.string.year_current_format;
    public static final int OTHER_YEAR_FORMAT = R.string.year_other_format;
}
