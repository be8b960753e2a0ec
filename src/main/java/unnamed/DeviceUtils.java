package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import cc.quarovo.MangoPro.MangoPROApplication;

/**
 * The display mode chosen in the settings. SettingActivity offers it when
 * MangoPROApplication.offlineMode is on and the device supports it; its values 1, 3 and 4 are the
 * Configuration UI mode types normal, car and television. The choice is stored in AppLifecycle and
 * takes effect after the cold restart, when each race screen attaches its base context.
 */
public final class DeviceUtils {

    /** Television devices can show the screens in each of the modes. */
    public static boolean isFeatureSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** The stored value as one of the offered modes; anything else (0 = never chosen) is normal. */
    public static int toModeIndex(int savedMode) {
        switch (savedMode) {
            case Configuration.UI_MODE_TYPE_CAR:
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return savedMode;
            default:
                return Configuration.UI_MODE_TYPE_NORMAL;
        }
    }

    /** True when the mode feature is on and a mode has been chosen. */
    public static boolean hasConfigOverride() {
        return MangoPROApplication.offlineMode && AppLifecycle.getInstance().getSavedMode() != 0;
    }

    /** A configuration that only sets the UI mode type to the chosen mode. */
    public static Configuration createOverrideConfiguration(Context base) {
        Configuration config = new Configuration();
        config.uiMode = withModeType(base.getResources().getConfiguration().uiMode);
        return config;
    }

    /** Puts the chosen mode back after a configuration change brought the system one. */
    public static void refreshConfig(Activity activity) {
        applyMode(activity);
    }

    /** Puts the chosen mode back into the resources the new content inflates from. */
    public static void applyViewSettings(Activity activity) {
        applyMode(activity);
    }

    private static void applyMode(Activity activity) {
        if (!hasConfigOverride()) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        int uiMode = withModeType(config.uiMode);
        if (config.uiMode != uiMode) {
            config.uiMode = uiMode;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    private static int withModeType(int uiMode) {
        return (uiMode & ~Configuration.UI_MODE_TYPE_MASK)
                | toModeIndex(AppLifecycle.getInstance().getSavedMode());
    }
}
