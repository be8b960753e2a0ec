/*
 * Keeps a device ID in a shared-preferences file. init must run first, because while prefs is null
 * getDeviceId returns an empty string and saveDeviceId does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class DeviceIdPrefs {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        try {
            prefs = context.getSharedPreferences("cc_share_pref_device_id", Build.VERSION.SDK_INT > 23 ? 0 : 3);
        } catch (Exception e) {
            Logger2.error("SharedPrefTools", "Self-Exception=>" + e.toString());
        }
    }

    public static String getDeviceId() {
        return prefs == null ? "" : prefs.getString("prefs_device_id", "");
    }

    public static void saveDeviceId(String deviceId) {
        // A new ID is written only when the stored one, trimmed, is not 40 characters long, so
        // once a 40-character ID is saved, later calls leave it in place.
        if (prefs != null && prefs.getString("prefs_device_id", "").trim().length() != 40) {
            prefs.edit().putString("prefs_device_id", deviceId).commit();
            Logger2.debug("SharedPrefTools", "saveDeviceId=>" + deviceId);
        }
    }
}
