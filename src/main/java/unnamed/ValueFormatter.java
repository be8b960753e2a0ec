package unnamed;

import android.widget.TextView;

/**
 * Formats the odds values pushed for the race screens before they are shown: a scratched runner
 * ("SCR") is shown as "退", as on the other odds pages.
 */
public final class ValueFormatter {
    public static ValueFormatter instance;

    public static synchronized ValueFormatter getInstance() {
        if (instance == null) {
            instance = new ValueFormatter();
        }
        return instance;
    }

    /** The value as shown; null stays null. */
    public String format(String value) {
        if ("SCR".equals(value)) {
            return "\u9000";
        }
        return value;
    }

    /** Shows prefix followed by the formatted value in view. */
    public void apply(String prefix, String value, TextView view) {
        if (view == null || value == null) {
            return;
        }
        view.setText(prefix + format(value));
    }
}
