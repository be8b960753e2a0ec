/*
 * Receives Firebase Cloud Messaging callbacks, logs them, and passes any data payload to
 * NotificationClientManager. Tokens arrive along two paths: onNewToken when Firebase issues a
 * token, and the static checkToken, which asks FirebaseInstanceId for the current token
 * asynchronously. Both paths end in sendTokenToServer. It needs a non-blank session key,
 * Base64-encodes the token into an account-profile update request, and stores the token in
 * NotificationPrefs under that account only when the server replies with status "0".
 */
package cc.quarovo.MangoPro.notification.fcm;

import cc.quarovo.MangoPro.Http.bean.UpdateAccountProfileBean;
import cc.quarovo.MangoPro.MangoPROApplication;

import android.util.Base64;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.ApiClient;
import unnamed.Logger2;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.NotificationClientManager;
import unnamed.NotificationPrefs;

public class TDFCMMessagingService extends FirebaseMessagingService {

    public TDFCMMessagingService() {
        super();
        Logger2.debug(iTag, "TDFCMMessagingService.");
    }

    private static final String iTag = "TDFCMManager";





    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Logger2.error(iTag, "onSendError: " + s + ", " + e.toString());
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Logger2.info(iTag, "onMessageSent: " + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        //接收消息
        String from = message.getFrom();
        message.getSentTime();

        String google_message_id = message.getMessageId();

        java.util.Map<String, String> data = message.getData();

        Logger2.debug(iTag, "FCM onMessageReceived: " +
                "from=" + from +
                ", to=" + message.getTo() +
                ", collapseKey=" + message.getCollapseKey() +
                ", google.sent_time=" + message.getSentTime() +
                ", google.message_id=" + google_message_id +
                ", data=" + data +
                ", originalPriority=" + message.getOriginalPriority()
        );
        // Messages with an empty data map, such as notification-only ones, are logged but not
        // forwarded.
        if (data.size() > 0) {
            NotificationClientManager.getInstance().onPushReceived(this.getApplicationContext(), data);
        }
    }






    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Logger2.info(iTag, "Refreshed token: " + s);
        // Sending comes before the topic subscription, and with no logged-in account it returns at
        // once, so the subscription still happens.
        sendTokenToServer(s);



        // Subscribes this device to a fixed news topic each time a new token arrives.
        FirebaseMessaging.getInstance().subscribeToTopic("mangopro-fcm-news");
    }

    @Override
    public void onDeletedMessages() {
        Logger2.info(iTag, "onDeletedMessages.");
        super.onDeletedMessages();
    }

    /**
     * Returns before anything is sent, because the token arrives later on the task's completion
     * listener.
     */
    public static void checkToken() {
        String account = MangoPROApplication.getInstance2().getSessionKey();
        String cacheToken = NotificationPrefs.getInstance().getFcmToken(account);
        Logger2.info(iTag, "checkFCMToken: ...");
        Logger2.info(iTag, "cacheToken=" + cacheToken + ", account=" + account);

        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                instanceId.getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed task, or a null or empty token, leads to no request and nothing
                        // further is logged.
                        if (task.isSuccessful()) {
                            String token = task.getResult().getToken();
                            Logger2.info(iTag, "getToken=" + token);
                            if (token != null && token.length() != 0) {
                                sendTokenToServer(token);
                            }
                        }
                    }
                });
    }

    public static void sendTokenToServer(String token) {
        final String account = MangoPROApplication.getInstance2().getSessionKey();
        // Without a session account there is nothing to key the saved token by, so no request is
        // made.
        if (account == null || account.trim().length() == 0) {
            return;
        }
        // NO_WRAP keeps the encoding on one line with no line breaks for the request URL. getBytes
        // uses the platform default charset.
        String base64Str = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);

        Logger2.info(iTag, "sendRegistrationToServer: account=" + account + ", " + base64Str);

        // Final copy so the anonymous callback can capture the token.
        final String tempToken = token;
        final HttpXmlInfoLoader tempLoader = new HttpXmlInfoLoader(null);
        tempLoader.requestWithDialog(HorseApi.getInstance().getUpdateAccountProfileUrl(base64Str), true, new ApiClient.ResponseCallback<UpdateAccountProfileBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse res, UpdateAccountProfileBean bean) {
                Logger2.info(iTag, "sendRegistrationToServer: " + res + ", " + bean);
                // Only status "0" counts as success; a null bean or any other status leaves the
                // stored token unchanged.
                if (bean != null && "0".equals(bean.getStatus())) {
                    boolean saved = NotificationPrefs.getInstance().saveFcmToken(account, tempToken);
                    Logger2.info(iTag, "SaveFCMTokenSaved: " + saved + ", " + account);
                }
            }
        });
    }
}
