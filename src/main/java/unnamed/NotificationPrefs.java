/*
 * Stores notification settings in one private SharedPreferences file, reached through a lazily
 * created process-wide instance: on/off, vibration, sound type, per-account FCM tokens and stored
 * notification ids. init must run with a Context before the getters return stored values. Until
 * then they return defaults and the setters write nothing, except the notification-id methods,
 * which call init themselves. uploadToken reads the token that saveFcmToken stored for the current
 * session key and sends it with OkHttp.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cc.quarovo.MangoPro.MangoPROApplication;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class NotificationPrefs {

  public final String keyNotificationOn = "PREFS_ONOFF_NOTIFICATION";
  public final String keyVibrateOn = "PREFS_ONOFF_VIBRATE";
  public final String keyFcmTokenSavedPrefix = "PREFS_FCM_TOKEN_SAVED_";
  public final String keyFcmTokenPrefix = "PREFS_DATA_FCM_TOKEN_";
  public final String prefsName = "shares_prefs_notification";
  public final String keyNotificationIds = "notification.ids";
  public final String keySoundType = "PREFS_SOUND_TYPE";
  /**
   * Created on the first getInstance call without synchronization; its prefs stay null until init
   * runs.
   */
  public static NotificationPrefs instance;

  public enum SoundType{
    Voice,
    System,
    Mute;
    /**
     * Returns a new array on each call, in declaration order.
     */
    public static SoundType[] allValues(){
      return new SoundType[]{Voice,System,Mute};
    }
  }

  public SharedPreferences prefs;

  /**
   * Only the first call binds the file; later calls keep it, even when given another context.
   */
  public void init(Context context) {
    if(this.prefs != null){
      return;
    }
    this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  public NotificationPrefs() {}

  public static NotificationPrefs getInstance(){
    if(instance == null){
      instance = new NotificationPrefs();
    }
    return instance;
  }

  public boolean isNotificationOn(){
    if(prefs == null){
      // If Prefs is not initialized, we treat notification as "on".
      return true;
    }
    return prefs.getBoolean(keyNotificationOn,true);
  }

  public boolean isVibrateOn() {
    if(prefs == null){
      // If Prefs is not initialized, we treat vibration as "on".
      return true;
    }
    return prefs.getBoolean(keyVibrateOn, true);
  }

  public void setNotificationOn(boolean on){
    if(prefs == null){
      return;
    }
    // commit writes synchronously on the calling thread. Its result is dropped here, unlike in
    // setVibrateOn.
    prefs.edit()
            .putBoolean(keyNotificationOn, on)
            .commit();
  }

  public boolean setVibrateOn(boolean on) {
    if(prefs == null){
      return false;
    }
    return prefs.edit()
            .putBoolean(keyVibrateOn, on)
            .commit();
  }

  public boolean setSoundType(SoundType type) {
    if(prefs == null){
      return false;
    }
    return prefs.edit().putString(keySoundType,type.name()).commit();
  }

  /**
   * Compares the stored name with each constant. An unknown name falls back to Voice, as does an
   * uninitialized prefs.
   */
  public SoundType getSoundType() {
    if(prefs == null){
      return SoundType.Voice;
    }
    SoundType defVal = SoundType.Voice;
    String type = prefs.getString(keySoundType, defVal.name());
    if (type.equals(SoundType.Voice.name())) {
      return SoundType.Voice;
    }else if (type.equals(SoundType.System.name())) {
      return SoundType.System;
    }else if (type.equals(SoundType.Mute.name())) {
      return SoundType.Mute;
    }
    return defVal;
  }

  public String getFcmToken(String sessionKey){
    if(prefs == null){
      return "";
    }
    // Tokens are keyed per session key; for example, key "abc" reads PREFS_DATA_FCM_TOKEN_abc.
    return prefs.getString(keyFcmTokenPrefix+sessionKey,"");
  }

  public boolean saveFcmToken(String sessionKey, String fcmToken){
    if(prefs == null){
      return false;
    }
    SharedPreferences.Editor editor = prefs.edit();
    // The saved flag and the token go out in a single commit on one editor.
    editor.putBoolean(keyFcmTokenSavedPrefix+sessionKey, true);
    editor.putString(keyFcmTokenPrefix+sessionKey,fcmToken);
    return editor.commit();
  }

  /**
   * Sends the FCM token saved for the logged-on account to the push server at host (GET
   * host/token?account=...&fcm_token=...) and returns the server's reply; "" when no token is saved
   * or the upload failed.
   */
  public String uploadToken(String host) {
    String account = MangoPROApplication.getInstance2().getSessionKey();
    String token = getFcmToken(account);
    if (token.isEmpty()) {
      return "";
    }
    try {
      HttpUrl url = HttpUrl.get(host).newBuilder().addPathSegment("token")
              .addQueryParameter("account", account).addQueryParameter("fcm_token", token).build();
      // execute blocks the calling thread until the reply arrives, and try-with-resources closes
      // the response. A non-2xx reply gives "", the same as a failure.
      try (Response response = PushConnection.client.newCall(new Request.Builder().url(url).build()).execute()) {
        return response.isSuccessful() ? response.body().string() : "";
      }
    } catch (Exception e) {
      Logger2.warn("NotificationPrefs", "uploadToken: " + e);
      return "";
    }
  }

  public void setNotificationIds(Context context, String ids) {
    if (prefs == null) {
      this.init(context);
    }
    // If init was never called, the passed context binds prefs first.
    prefs.edit().putString(keyNotificationIds, ids).commit();
  }

  public String getNotificationIds(Context context) {
    if (prefs == null) {
      this.init(context);
    }
    return prefs.getString(keyNotificationIds, "");
  }
}
