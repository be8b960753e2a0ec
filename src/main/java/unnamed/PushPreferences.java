/*
 * Singleton over one private SharedPreferences file that holds push settings and the service's
 * start, stop and status strings. init must run with a Context before anything is stored: until
 * then every getter returns an empty string and every setter does nothing. Writes use commit, so
 * each setter stores its value synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {

    public final String prefsName = "shares_prefs_tdpush";
    public SharedPreferences prefs;

    public boolean initialized = false;

    public final String wifiIndexKey = "PREFS_TDPUSH_SETTING_INDEX_WIFI_";
    public final String mobileIndexKey = "PREFS_TDPUSH_SETTING_INDEX_MOBILE_";
    public final String environmentKey = "PREFS_ENVIRONMENT";
    public final String userAccountKey = "TDpushPRO_UserAccountName";


    public static PushPreferences instance;

    public PushPreferences() {}

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static PushPreferences getInstance() {
        PushPreferences p = instance;
        if (p == null) {
            p = new PushPreferences();
            instance = p;
        }
        return p;
    }

    public void init(Context context) {
        // Later calls are ignored, so the first Context passed decides which preferences object is
        // used.
        if (initialized) return;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        initialized = true;
    }

    public void setUserAccountName(String accountName) {
        if (prefs == null) return;
        prefs.edit().putString(userAccountKey, accountName).commit();
    }

    public final String logContentKey = "LOG_CONTENT";

    public final String lastServiceStartKey = "LAST_SERVICE_START";
    public final String lastServiceStopedKey = "LAST_SERVICE_STOPED";
    public final String lastServiceStatusKey = "LAST_SERVICE_STATUS";

    public final String lastHeartbeatKey = "PERFS_LAST_HEARTBEAT_RECEIVED_TIME";


    public String getLastServiceStart() {
        // An empty string also comes back when this key was never written.
        if (prefs == null) return "";
        return prefs.getString(lastServiceStartKey, "");
    }

    public String getLastServiceStopped() {
        if (prefs == null) return "";
        return prefs.getString(lastServiceStopedKey, "");
    }

    public String getLastServiceStatus() {
        if (prefs == null) return "";
        return prefs.getString(lastServiceStatusKey, "");
    }

    public void setLastServiceStart(String time) {
        if (prefs == null) return;
        prefs.edit().putString(lastServiceStartKey, time).commit();
    }

    public void setLastServiceStopped(String time) {
        if (prefs == null) return;
        prefs.edit().putString(lastServiceStopedKey, time).commit();
    }

    public void setLastServiceStatus(String status) {
        if (prefs == null) return;
        prefs.edit().putString(lastServiceStatusKey, status).commit();
    }

    public void setEnvironment(ServerConfig.Environment environment) {
        if (prefs == null) return;
        // PRODUCTION is stored as PRO and DEVELOPMENT as DEV; any other value, including null, is
        // stored as STA_DEV.
        String envStr = environment == ServerConfig.Environment.PRODUCTION ? "PRO" :
                (environment == ServerConfig.Environment.DEVELOPMENT ? "DEV" : "STA_DEV") ;
        prefs.edit().putString(environmentKey, envStr).commit();
    }

}
