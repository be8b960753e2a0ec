package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The football list settings, kept in the app's preferences: whether the match lists are sorted
 * by kick-off date (else by match number), and whether the shortcut to the betting app is shown.
 */
public class SettingsManager {
    public static SettingsManager instance;

    public final SharedPreferences preferences;

    public SettingsManager(Context context) {
        preferences = context.getSharedPreferences("football_settings", Context.MODE_PRIVATE);
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager(StreamingApplication.getInstance());
        }
        return instance;
    }

    public boolean isSortByDate() {
        return preferences.getBoolean("sort_by_date", false);
    }

    public boolean isBettingEnabled() {
        return preferences.getBoolean("betting_enabled", true);
    }
}
