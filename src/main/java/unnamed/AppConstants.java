package unnamed;

/**
 * Constants shared by the football screens.
 */
public final class AppConstants {
    // Tag of the football screens' log lines.
    public static final String LOG_TAG = "Football";

    private AppConstants() {
    }
}
