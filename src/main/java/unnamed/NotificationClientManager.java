/*
 * Keeps the app's push-notification state. A lazily created shared instance owns the message
 * store, the alert type-id sets and the key-to-type-id map. fetchSettings requests horse, mark6
 * and soccer alert settings; each successful callback rebuilds its own set and persists the union
 * of all three. Incoming FCM and WebSocket messages both become a NotificationPayload and go
 * through saveMessage, which shows a notification and stores the key only the first time that key
 * is seen. initialize must run before any message is saved, because messageStore and context are
 * set only there; onPushReceived calls it itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import cc.quarovo.MangoPro.notification.HmsMessage;
import cc.quarovo.MangoPro.notification.fcm.TDFCMMessagingService;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationClientManager {


    /**
     * Created on the first getInstance call and reused after that.
     */
    public static NotificationClientManager instance;
    public PushMessageDatabase messageStore;
    public boolean initialized;
    public Context context;
    /**
     * The horse, mark6 and soccer ids are kept in separate sets so each settings response replaces
     * only its own set; persistTypeIds stores their union.
     */
    public Set horseTypeIds = new HashSet();
    public Set mark6TypeIds = new HashSet();
    public Set soccerTypeIds = new HashSet();
    /**
     * Maps a settings key to a message type id and is filled once by initKeyMap.
     */
    public HashMap keyToTypeId = new HashMap();
    public final String tag;

    public NotificationClientManager() {
        initialized = false;
        tag = "";
    }

    public static NotificationClientManager getInstance() {
        if (instance == null) {
            instance = new NotificationClientManager();
        }
        return instance;
    }

    /**
     * Refresh the FCM token when Google Play services are available
     *
     * @param activity Activity used for the Google Play services check
     */

    public static void initPushForActivity(Activity activity) {
        NotificationPrefs.getInstance().isNotificationOn();

        int googlePlayServiceResultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (googlePlayServiceResultCode == 0 /**ConnectionResult.SUCCESS */) {
            TDFCMMessagingService.checkToken();
        } else {
            // Any result other than success shows the Play services dialog instead of checking the
            // token.
            PlayServicesDialog.show(activity);
        }
    }

    /**
     * Unbind the MessageMediator from an activity to avoid memory leak
     */
    public static void unbindActivity(Activity activity) {
        MessageMediator.getInstance().unbind(activity);
    }


    public void initialize(final Context context) {

        // Only the first call takes effect, so the context from that call is kept for later
        // notifications and later contexts are ignored.
        if (this.initialized) {
            return;
        }

        messageStore = new PushMessageDatabase(context);

        this.initialized = true;
        this.context = context;

    }

    /**
     * Update message type ID list to cache
     */
    public synchronized void persistTypeIds(Context context) {
        // The copy means the union never changes the live horse set, and an id present in several
        // sets appears once.
        Set<String> typeList = new HashSet<String>(horseTypeIds);
        typeList.addAll(mark6TypeIds);
        typeList.addAll(soccerTypeIds);

        // The save result is only logged, not returned to the caller.
        boolean success = AppLifecycle.getInstance().saveTypeIds(context, typeList);
        Logger2.debug("NotificationClientManager", "CachePrefs: " + success + ", " + Arrays.toString(typeList.toArray()));

    }

    /**
     * Check if the message type ID is cached.
     *
     * @param context
     * @param messageTypeId The message type ID
     * @return return true if the message type ID is cached already
     */
    public boolean isTypeIdCached(Context context, String messageTypeId) {
        // Type id 100 always counts as cached. Otherwise the in-memory sets are checked first and
        // the persisted set is loaded only on a miss, so an id saved by an earlier persistTypeIds
        // call but absent from memory is still found.
        boolean success = ("100".equals(messageTypeId) || horseTypeIds.contains(messageTypeId) ||
                mark6TypeIds.contains(messageTypeId) || soccerTypeIds.contains(messageTypeId));

        if (!success) {
            Set<String> cachedTypes = AppLifecycle.getInstance().loadTypeIds(context);
            success = cachedTypes.contains(messageTypeId);
            // Logged at error level whether or not the id was found.
            Logger2.error("NotificationClientManager", "Prefs cache msgTypeId: " + success + ", " + Arrays.toString(cachedTypes.toArray()));
        }

        return success;
    }

    /**
     * Get push alert setting
     */
    public void fetchSettings(final Context context) {
        // The key map must exist before the callbacks reach applySettingsList, which reads it.
        initKeyMap();

        ResultCode requestResult = ApiRequests.requestHorseAlert(context, new RecallInfoRequest.ResultCallback() {
            @Override
            public void onResult(RecallInfoRequest.ResultData resultData) {
                // Only code 0 counts as success; any other code leaves the previous horse set and
                // the persisted ids unchanged.
                if (!"0".equals(resultData.code)) {
                    return;
                }
                applySettingsList(resultData.rows, true);
                NotificationClientManager.this.persistTypeIds(context);
            }
        });

        String msg = "check horse";
        // Logs the ResultCode returned at once by the request call; the callback result arrives
        // separately.
        Logger2.debug("NotificationClientManager", (new StringBuilder(msg)).append(": ").append(requestResult).toString());
        requestResult = ApiRequests.requestMark6Alert(context, new RecallInfoRequest.ResultCallback() {
            @Override
            public void onResult(RecallInfoRequest.ResultData resultData) {
                if (!"0".equals(resultData.code)) {
                    return;
                }
                applySettingsList(resultData.rows, false);
                NotificationClientManager.this.persistTypeIds(context);
            }
        });

        msg = "check mark6";
        Logger2.debug("NotificationClientManager", (new StringBuilder(msg)).append(": ").append(requestResult).toString());
        requestResult = ApiRequests.requestGoalAlert(context, new RecallInfoRequest.ResultCallback() {
            @Override
            public void onResult(RecallInfoRequest.ResultData resultData) {
                if (!"0".equals(resultData.code)) {
                    return;
                }
                // The set is cleared first, so a successful response with empty settings turns
                // soccer alerts off.
                soccerTypeIds.clear();
                List rows = resultData.rows;
                String settings[] = null;
                if (rows != null && rows.size() > 0) {
                    settings = (String[]) rows.get(0);
                }
                // A setting is present when the first row has more than one entry or a non-empty
                // first entry. For example, [""] adds nothing, while ["x"] or ["",""] adds 101,
                // 102 and 103.
                if (settings != null && settings.length > 0 && (settings.length > 1 || settings[0].length() > 0)) {
                    NotificationClientManager.this.soccerTypeIds.add("101");
                    NotificationClientManager.this.soccerTypeIds.add("102");
                    NotificationClientManager.this.soccerTypeIds.add("103");
                    Logger2.debug("NotificationClientManager", (new StringBuilder("Has setting: ")).append(settings.length).append(" ").append(Arrays.toString(settings)).append("").toString());
                }
                NotificationClientManager.this.persistTypeIds(context);
            }
        });

        msg = "check soccer";
        Logger2.debug("NotificationClientManager", (new StringBuilder(msg)).append(": ").append(requestResult).toString());
    }

    // Convert our own key to mobile update messageTypeId
    public final void applySettingsList(List dataList, boolean isHorse) {
        // Only the set that matches isHorse is cleared, so a horse response never touches the
        // mark6 ids and a mark6 response never touches the horse ids.
        if (isHorse) {
            horseTypeIds.clear();
        } else {
            mark6TypeIds.clear();
        }

        if (dataList != null && dataList.size() > 0) {
            // Only the first row is read, taken as an array of setting keys.
            String[] keys = (String[]) dataList.get(0);
            for (String key : keys) {
                // The horse result key is remapped, so result becomes result-pre and maps to 231,
                // while a mark6 result maps to 221.
                if (isHorse && "result".equals(key)) {
                    key = key + "-pre";
                }
                String typeId = "";
                // A key missing from keyToTypeId yields null, which is then added to the set like
                // any other id.
                typeId = (String) keyToTypeId.get(key);

                Logger2.debug("NotificationClientManager", (new StringBuilder("Has setting: ")).append(key).append("(").append(typeId).append(")").toString());
                if (isHorse) {
                    if (!horseTypeIds.contains(typeId)) {
                        horseTypeIds.add(typeId);
                    }
                }
                //Mark6
                else {
                    if (!mark6TypeIds.contains(typeId)) {
                        mark6TypeIds.add(typeId);
                    }
                }
            }
        }
    }


    /**
     * Check if the message is already saved before
     *
     * @param messageKeyId The message key ID, unique for each message
     * @return true if the message was saved before
     */
    public final synchronized boolean isMessageStored(String messageKeyId, String source) {
        // Only reports whether messageStore already holds the key; nothing is inserted here.
        boolean success = messageStore.hasKey(messageKeyId);
        Logger2.debug("NotificationClientManager", (new StringBuilder("Received Message KeyId(")).append(source).append("): ").append(messageKeyId).append(", ").append("IsExist: ").append(success).toString());
        return success;
    }


    /**
     * Returns early once any entry exists, so repeated fetchSettings calls keep the same map.
     */
    public final void initKeyMap() {
        if (keyToTypeId.size() > 0) {
            return;
        }
        keyToTypeId.put("result", "221");
        keyToTypeId.put("note", "222");
        keyToTypeId.put("result-pre", "231");
        keyToTypeId.put("tips", "234");
        keyToTypeId.put("change", "233");
        keyToTypeId.put("dbud", "235");
        keyToTypeId.put("tipsbanker", "236");
        keyToTypeId.put("notice", "238");
    }


    public synchronized void onWebSocketMessage(HmsMessage msg, NotificationCallback callback) {
        NotificationPayload msgData = new NotificationPayload();
        msgData.setMessageKeyId(msg.getId());
        msgData.setTitle(msg.getTitle());
        msgData.setMessageTypeId(msg.getMessagetypeid());
        msgData.setSound(msg.getSound());
        msgData.setPlay(msg.getPlay());
        msgData.setDrawerId(msg.getDrawerId());

        saveMessage(msgData, "WebSocket", callback);
    }


    /**
     * Save push message after checking if it is already saved before
     *
     * @param messageData
     * @param source      Identify the source of the message
     */
    public final void saveMessage(NotificationPayload messageData, String source, NotificationCallback callback) {
        // Every synchronized method here locks this instance, so the check, the notification and
        // the key insert for one message finish before another message is checked. The lock is
        // reentrant, so the nested synchronized calls go ahead.
        synchronized (this) {
            String messageKeyId = messageData.getMessageKeyId();
            boolean isMessageSaved = false;
            if (!this.isMessageStored(messageKeyId, source)) {
                // A notification is shown only for a key not yet stored, so the same message
                // arriving by both FCM and WebSocket is shown once.
                new NotificationHelper(context).showNotification(messageData, callback);
                // isMessageSaved inserts the key into the store and returns whether the insert
                // succeeded.
                isMessageSaved = this.isMessageSaved(messageKeyId);
                Logger2.debug("NotificationClientManager", (new StringBuilder()).append("Save Message KeyId(").append(source).append(")").append(messageKeyId).append(", IsSuccess: ").append(isMessageSaved).toString());
                // A first-seen message is logged with isNew false and stored as Y; a repeat passes
                // true and is stored as N.
                logAndStoreMessage(messageKeyId, messageData.getTitle(), messageData.getDrawerId(), source, false);
            }
            else
            {
                logAndStoreMessage(messageKeyId, messageData.getTitle(), messageData.getDrawerId(), source, true);
            }
        }
    }


    public synchronized void onPushReceived(Context context, Map data) {
        // Initializing here lets an FCM message arrive before the app has called initialize; after
        // the first call it does nothing.
        initialize(context);
        PushPreferences.getInstance().init(context);

        // A key that is absent from data leaves a null field in the payload.
        String messageKeyId = (String) data.get("messagekeyid");
        String title = (String) data.get("title");
        String drawerId = (String) data.get("drawerid");
        String messageTypeId = (String) data.get("messagetypeid");
        String sound = (String) data.get("sound");
        String play = (String) data.get("play");
        NotificationPayload messageData = new NotificationPayload();
        messageData.setMessageKeyId(messageKeyId);
        messageData.setTitle(title);
        messageData.setSound(sound);
        messageData.setPlay(play);
        messageData.setMessageTypeId(messageTypeId);
        messageData.setDrawerId(drawerId);

        // FCM messages pass no callback to the notification helper.
        saveMessage(messageData, "FCM", null);
        onSaveComplete(messageKeyId);
    }

    public final void onSaveComplete(String messageKeyId) {
    }

    public final void logAndStoreMessage(String messageKeyId, String name, String alert, String source, boolean isNew) {
        // Every delivery is recorded, first or repeat, with its source, a timestamp and a Y or N
        // first flag.
        String timestamp = Logger2.currentTimestamp();
        String status = (isNew ? "N" : "Y");
        PushMessage messageObj = new PushMessage();
        messageObj.setKeyId(messageKeyId);
        messageObj.setFromType(source);
        messageObj.setFirst(status);
        messageObj.setTime(timestamp);
        messageObj.setMessage(name);
        messageObj.setDrawerId(alert);
        messageStore.insertMessage(messageObj);
        Logger2.debug("NotificationClientManager", messageObj.toString());
    }

    /**
     * Save the push message KeyID in database
     *
     * @param messageKeyId
     * @return true if the message KeyID is successfully saved in database
     */
    public final synchronized boolean isMessageSaved(String messageKeyId) {
        return messageStore.insertKey(messageKeyId);
    }


}
