package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that Google Play services are missing or out of date, so push notifications
 * cannot be received on this device.
 */
public class PlayServicesDialog {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("此裝置未能使用 Google Play 服務，無法接收推送通知。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
