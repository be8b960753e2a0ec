/*
 * Keeps one shared set of fixed-pattern date and time formatters behind a singleton, pairing
 * compact match formats with short display formats. Each getter returns the same static object, so
 * changes a caller makes to one, such as its time zone, affect every other caller.
 */
package cc.quarovo.MangoPro.football.matches.utilities;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class Utils {
    @NotNull
    public static final Utils INSTANCE = new Utils();
    @NotNull
    private static final SimpleDateFormat matchDateFormatter = new SimpleDateFormat("ddMMyyyy", Locale.US);
    @NotNull
    private static final SimpleDateFormat matchDateDisplayFormatter = new SimpleDateFormat("dd/MM", Locale.US);
    @NotNull
    private static final SimpleDateFormat matchTimeFormatter = new SimpleDateFormat("HHmmss", Locale.US);
    @NotNull
    private static final SimpleDateFormat matchTimeDisplayFormatter = new SimpleDateFormat("HH:mm", Locale.US);
    @NotNull
    private static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Private, so INSTANCE is the only instance.
     */
    private Utils() {
    }

    @NotNull
    public final SimpleDateFormat getDateTimeFormatter() {
        return dateTimeFormatter;
    }

    @NotNull
    public final SimpleDateFormat getMatchDateDisplayFormatter() {
        return matchDateDisplayFormatter;
    }

    @NotNull
    public final SimpleDateFormat getMatchDateFormatter() {
        return matchDateFormatter;
    }

    @NotNull
    public final SimpleDateFormat getMatchTimeDisplayFormatter() {
        return matchTimeDisplayFormatter;
    }

    @NotNull
    public final SimpleDateFormat getMatchTimeFormatter() {
        return matchTimeFormatter;
    }
}
