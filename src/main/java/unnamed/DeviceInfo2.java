/*
 * Static helpers that describe the device and its connectivity to callers: network type, sensor
 * and screen checks, fixed client values, build details and a device ID. The device ID lookup is
 * the only part with state; it fills a shared static field on the first call and returns that
 * value afterwards, so later changes to the stored ID are not seen. isNetworkAvailable is just a
 * check on the result of getNetworkType, which walks every network the connectivity service
 * reports.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import cc.quarovo.MangoPro.MangoPROApplication;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import unnamed.NetworkMonitor.NetworkType;

public abstract class DeviceInfo2 {
    /**
     * Public and static, so any code can set or clear it; getDeviceId only does a lookup while it
     * is null.
     */
    public static String cachedDeviceId;

    public static boolean isNetworkAvailable(final Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }

    /**
     * A null context, a missing connectivity service or a null network list each give NONE.
     */
    public static NetworkType getNetworkType(final Context context) {
        if (context != null) {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                return NetworkType.NONE;
            }

            NetworkType result = NetworkType.NONE;

            NetworkInfo[] list = manager.getAllNetworkInfo();
            if (list == null) {
                return result;
            }

            // Connected Wi-Fi wins outright and stops the loop, but a connected mobile network is
            // kept while the loop goes on in case Wi-Fi follows. For example, mobile connected and
            // then Wi-Fi connected gives WIFI, while Wi-Fi disconnected and mobile connected gives
            // MOBILE_DATA.
            for (final NetworkInfo ni : list) {
                if ((ni.getType() == ConnectivityManager.TYPE_WIFI) && ni.isConnected()) {
                    result = NetworkType.WIFI;
                    break;
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (ni.isConnected()) {
                        result = NetworkType.MOBILE_DATA;
                    } else if ((result == NetworkType.NONE)
                            && (ni.getReason() != null)
                            && ni.getReason().equals("gprsDetached")) {
                        result = NetworkType.GRPS_DATA;
                    }
                }
            }

            return result;
        }

        return NetworkType.NONE;
    }


    /**
     * True only when the sensor service exists and reports a default accelerometer.
     */
    public static boolean hasAccelerometer(final @NonNull Context context) {
        final SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return false;
        return (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) ? true
                : false;
    }

    public static boolean isLargeLayout(final @NonNull Context context) {
        // The method is looked up by reflection, and any failure, including a missing method, is
        // printed and answered with false. Only the extra-large size class counts as large.
        try {
            Configuration conf = context.getResources().getConfiguration();
            Method m = conf.getClass().getMethod("isLayoutSizeAtLeast", new Class[] { int.class });
            return (Boolean) m.invoke(conf, Configuration.SCREENLAYOUT_SIZE_XLARGE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getClientType() {
        return "2";
    }

    public static String getPlatform() {
        String strPlatform = "iphone";
        return strPlatform;
    }

    public static String getAppVersion() {
        String versionName = "4.6.4";
        return versionName;
    }

    public static String getLanguageCode() {
        // Get language preference
        String strLang = null;

        strLang = "lang_cht";

        return strLang;
    }

    /**
     * Joins manufacturer, model, release and SDK level with underscores, then URL-encodes the
     * result as UTF-8, so spaces become '+'. For example, MAKER, Model X, 14 and 34 give
     * MAKER_Model+X_14_34.
     */
    public static String getExtraInfo() throws UnsupportedEncodingException {
        String strExtraInfo =
                Build.MANUFACTURER
                        + "_"
                        + Build.MODEL
                        + "_"
                        + Build.VERSION.RELEASE
                        + "_"
                        + Build.VERSION.SDK_INT;
        Logger2.e("Exam", "***** ExtraInfo = " + strExtraInfo);
        return URLEncoder.encode(strExtraInfo, "UTF-8");
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRegion() {
        return "hk";
    }

    /**
     * Order: cached value, then the stored ID if its trimmed length is exactly 40, then
     * ANDROID_ID, then FirebaseInstanceId.getInstance().getId(). The result stays in a static field.
     */
    public static String getDeviceId() {

        if (cachedDeviceId == null) {
            String prefDeviceId = DeviceIdPrefs.getDeviceId();
            // A stored ID counts only when its trimmed length is exactly 40, and the untrimmed
            // value is what gets cached.
            if (prefDeviceId.trim().length() == 40) {
                Logger2.e("DeviceInfo", "prefDeviceId: " + prefDeviceId);
                cachedDeviceId = prefDeviceId;
                return cachedDeviceId;
            }
            // If reading ANDROID_ID throws, the finally block still caches the Firebase ID before
            // the exception leaves the method, so the next call returns that ID.
            try {
                cachedDeviceId =
                        Settings.Secure.getString(
                                MangoPROApplication.getInstance().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
            } finally {
                if (cachedDeviceId == null || cachedDeviceId.trim().isEmpty()) {
                    cachedDeviceId = FirebaseInstanceId.getInstance().getId();
                }
            }

            Logger2.e("DeviceInfo", "GetDeviceID: " + cachedDeviceId);
        }
        return cachedDeviceId;
    }
}
