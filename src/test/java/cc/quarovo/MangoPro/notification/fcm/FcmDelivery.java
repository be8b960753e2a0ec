package cc.quarovo.MangoPro.notification.fcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import cc.quarovo.MangoPro.activity.Waits;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * The host's part of a Firebase message: Play services, which holds the sender's permission, hands a
 * high-priority message to the library's receiver as the broadcast com.google.android.c2dm.intent.RECEIVE;
 * the library starts the app's messaging service, and Android runs it. The service handles the
 * message on its own thread.
 */
public final class FcmDelivery {
    private FcmDelivery() {
    }

    /** Returns the app's messaging service that the library started with the message. */
    public static TDFCMMessagingService deliver(Application app, String messageId, Map<String, String> data) {
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", app.getString(cc.quarovo.MangoPro.R.string.gcm_defaultSenderId))
                .putExtra("google.message_id", messageId);
        data.forEach(delivery::putExtra);
        app.sendBroadcast(delivery);
        Intent start; // the library's start of the app's service; others (the token request to Play services, not here) go nowhere
        do {
            Waits.until(() -> shadowOf(app).peekNextStartedService() != null);
            start = shadowOf(app).getNextStartedService();
        } while (start.getComponent() == null || !start.getComponent().getClassName().equals(TDFCMMessagingService.class.getName()));
        return Robolectric.buildService(TDFCMMessagingService.class, start).create().startCommand(0, 1).get();
    }
}
