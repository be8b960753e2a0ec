package unnamed;

import android.content.Context;

import cc.quarovo.MangoPro.notification.HmsMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message side of the app's push library: readies the notification path when TDPushService
 * starts and turns each text message of the push server into a notification.
 *
 * A message is a JSON object with the fields of HmsMessage, for example
 * {"id":"20240101-1","title":"...","messagetypeid":"231","sound":"","play":"","drawerId":""}.
 */
public class PushClient {
    public static final String TAG = "TDPushClient";

    public static PushClient instance;

    public Context context;

    public static synchronized PushClient getInstance() {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /** Called when the service is created; records the service start */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        PushPreferences.getInstance().init(this.context);
        NotificationClientManager.getInstance().initialize(this.context);
        PushPreferences.getInstance().setLastServiceStart(Logger2.currentTimestamp());
        Logger2.info(TAG, "init");
    }

    /** Called when the service is gone; records the service stop */
    public synchronized void release(Context context) {
        PushPreferences.getInstance().setLastServiceStopped(Logger2.currentTimestamp());
        Logger2.info(TAG, "release");
    }

    /** One text message of the push server; a message that is no JSON object is only logged */
    public void onMessage(String text) {
        HmsMessage msg = new HmsMessage();
        try {
            JSONObject json = new JSONObject(text);
            msg.setId(json.optString("id", null));
            msg.setTitle(json.optString("title", null));
            msg.setMessagetypeid(json.optString("messagetypeid", null));
            msg.setSound(json.optString("sound", null));
            msg.setPlay(json.optString("play", null));
            msg.setDrawerId(json.optString("drawerId", null));
        } catch (JSONException e) {
            Logger2.warn(TAG, "not a message: " + text);
            return;
        }
        NotificationClientManager.getInstance().onWebSocketMessage(msg, null);
    }
}
