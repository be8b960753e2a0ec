package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import cc.quarovo.MangoPro.R;

/**
 * Keeps which notification id is showing for each drawer id, so a newer message for the same
 * drawer replaces the one still in the status bar. The record is dropped when that notification is
 * opened or dismissed.
 */
public class NotificationIdHandler {
    private static final String PREFS_NAME = "notification_ids";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The id of the notification still showing for drawerId, or 0 when there is none (or the drawer
     * id is blank), in which case the caller picks a new id.
     */
    public static int getNotificationId(Context context, NotificationManager notificationManager, String drawerId) {
        if (drawerId == null || drawerId.trim().length() == 0) {
            return 0;
        }
        int id = getPrefs(context).getInt(drawerId, 0);
        if (id != 0 && Build.VERSION.SDK_INT >= 23) {
            // The record may outlive its notification when the dismiss was not delivered.
            boolean showing = false;
            for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                if (sbn.getId() == id) {
                    showing = true;
                    break;
                }
            }
            if (!showing) {
                getPrefs(context).edit().remove(drawerId).apply();
                id = 0;
            }
        }
        return id;
    }

    /**
     * The open action for a notification: a broadcast of the read action to
     * NotificationActionReceiver carrying the data bundle, its id set to the final notification id.
     * Records the id as the one showing for drawerId.
     */
    public static PendingIntent createPendingIntent(Context context, String drawerId, int notificationId, int requestCode, Bundle bundle) {
        if (drawerId != null && drawerId.trim().length() > 0) {
            getPrefs(context).edit().putInt(drawerId, notificationId).apply();
        }
        bundle.putString("param.notification.id", notificationId + "=" + drawerId);
        Intent readIntent = new Intent();
        readIntent.setAction(String.format(context.getString(R.string.notification_receiver_text), context.getPackageName()));
        readIntent.putExtra("PARAM_DATA_BUNDLE", bundle);
        return PendingIntent.getBroadcast(context, requestCode, readIntent, 201326592);
    }

    /**
     * Handles the "id=drawerId" text of an opened or dismissed notification: the drawer no longer
     * has a notification showing, so its record is dropped.
     */
    public static void handle(Context context, String notificationId) {
        Logger2.debug("NotificationClientManager", "handle notification: " + notificationId);
        int index = notificationId.indexOf('=');
        String drawerId = index >= 0 ? notificationId.substring(index + 1) : "";
        if (drawerId.trim().length() > 0) {
            getPrefs(context).edit().remove(drawerId).apply();
        }
    }
}
