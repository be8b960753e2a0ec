package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Text helpers for the past-performance (race history) rows.
 */
public final class FormatUtils2 {

    /** Text colour of the horse being looked at, wherever it appears among the placings. */
    public static final int HIGHLIGHT_COLOR = 0xfff4502f;

    private FormatUtils2() {
    }

    /**
     * A value as shown in a cell: null and the text "null" become "", anything else is trimmed.
     */
    public static String formatText(String value) {
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            return "";
        }
        return value.trim();
    }

    /**
     * The running positions separated by single spaces: "3  5-2" gives "3 5 2". Null gives "".
     */
    public static String formatRacePos(String racePos) {
        return formatText(racePos).replaceAll("[\\s,\\-/]+", " ").trim();
    }

    /**
     * Sectional times in the same order; a missing or blank time becomes null so the caller shows
     * its own placeholder.
     */
    public static String[] formatSectionTimes(String[] times) {
        String[] result = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            String time = formatText(times[i]);
            result[i] = time.length() == 0 ? null : time;
        }
        return result;
    }

    /**
     * Shows a placed horse's name, in the highlight colour and bold when it is the horse being
     * looked at.
     */
    public static void highlightHorseName(String name, String currentHorseName, TextView view) {
        view.setText(name);
        if (name != null && currentHorseName != null && name.length() > 0
                && name.trim().equals(currentHorseName.trim())) {
            view.setTextColor(HIGHLIGHT_COLOR);
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTextColor(Color.BLACK);
            view.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Like highlightHorseName, and the name becomes clickable with the given listener, which reads
     * the name from the view's tag. A null view is skipped.
     */
    public static void bindHorseName(String name, String currentHorseName, TextView view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        highlightHorseName(name, currentHorseName, view);
        view.setTag(name);
        view.setOnClickListener(listener);
    }
}
