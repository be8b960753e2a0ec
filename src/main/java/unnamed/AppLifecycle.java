/*
 * Keeps the account, first-start, login, service-plan, notice, race-meeting and setting values
 * under fixed keys in one private preferences file, plus four session flags that live only in
 * memory. Most accessors go through the getString/getBoolean/putString/putBoolean helpers, which
 * use the default or return false while prefs is unset; writes use commit, so they reach disk
 * before returning. Many public methods are extra names for one key, so several names can change
 * the same value. The password passes through encrypted and decrypted, whose AES key passwordKey
 * creates on first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The application's stored settings and its login/lifecycle state. A SharedPreferences-backed
 * singleton; init(Context) must run (from the Application) before the preferences are read. Until
 * then the getters return their defaults and the setters are ignored. The saved password is kept
 * encrypted with an AES key held in the Android Keystore (from Android 6).
 */
public class AppLifecycle {

	/**
	 * The file every value lives in; renaming it would leave all saved settings behind in the old
	 * file.
	 */
	public static final String prefsName = "shares_prefs_app";

	public static final String keyUserName = "preference_last_account_name";
	/**
	 * Holds the Base64 output of encrypted, not the typed password, from Android 6 on.
	 */
	public static final String keyPassword = "preference_last_account_pwd";
	public static final String keyAutoLogon = "preference_auto_logon";
	public static final String keyImei = "preference_imei";
	public static final String keyImeiChecked = "preference_imei_checked";
	public static final String keyFirstWelcome = "preference_first_welcome";
	public static final String keyFirstLogon = "preference_first_logon";
	public static final String keyFirstFreeTrial = "preference_first_free_trial";
	public static final String keyTermsAccepted = "preference_accept_protocol";
	public static final String keyMobileNumber = "preference_mobile_number";
	public static final String keyLoggedOn = "preference_logged_on";
	public static final String keySuspended = "preference_suspended";
	public static final String keyExitState = "preference_exit_state";
	public static final String keySvcPlan = "preference_svc_plan";
	public static final String keySvcFlag = "preference_svc_flag";
	/**
	 * isPaidUser reads this with a default of true, so an account whose free flag was never stored
	 * counts as free.
	 */
	public static final String keyFreeFlag = "preference_free_flag";
	/**
	 * Written by setAdsFlag and read by isAdBannerDisabled; keyAdDisabled on the next line is a
	 * separate switch, read by isAdvertisementSuppressed.
	 */
	public static final String keyAdsFlag = "preference_ads_flag";
	public static final String keyAdDisabled = "preference_ad_disabled";
	public static final String keyAdShown = "preference_ad_shown";
	public static final String keyHiddenNoticeId = "preference_hidden_notice_id";
	public static final String keyLastNoticeId = "preference_last_notice_id";
	public static final String keyLastExportTime = "preference_last_export_time";
	public static final String keyGuideVersion = "preference_guide_version";
	public static final String keyTipFlag = "preference_tip_flag";
	public static final String keyMeetingCode = "preference_meeting_code";
	public static final String keyHvKey = "preference_hv_key";
	public static final String keyStKey = "preference_st_key";
	public static final String keyS1Key = "preference_s1_key";
	public static final String keyS2Key = "preference_s2_key";
	public static final String keyS3Key = "preference_s3_key";
	public static final String keyS4Key = "preference_s4_key";
	public static final String keyS5Key = "preference_s5_key";
	public static final String keyMode = "preference_mode";
	public static final String keyOnOffSound = "preference_onoff_sound";
	public static final String keyOption = "preference_option";
	public static final String keyPushEnabled = "preference_push_enabled";
	public static final String keyRotation = "preference_rotation";
	public static final String keyAppLink = "preference_app_link";
	public static final String keyGoalAlertDialog = "preference_goal_alert_dialog";
	public static final String keyTypeIds = "preference_type_ids";

	/**
	 * The Keystore keeps the key under this name across restarts; using another alias would make
	 * earlier saved passwords undecryptable, so getPassword would return "".
	 */
	private static final String passwordKeyAlias = "app_lifecycle_password";

	public static AppLifecycle instance;

	/**
	 * Set once by init and never replaced. getPreferenceEditor uses it without a null check, so
	 * that method needs init to have run.
	 */
	public SharedPreferences prefs;

	// Session flags, kept in memory only
	public boolean loading;
	public boolean raceListChanged;
	public boolean statusNoticePending;
	public boolean trialExpiredPending;

	public AppLifecycle() {
	}

	/**
	 * Synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized AppLifecycle getInstance() {
		if (instance == null) {
			instance = new AppLifecycle();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first call opens the file; later calls return here, so a second context cannot
		// switch files.
		if (this.prefs != null) {
			return;
		}
		// The application context is used so the singleton holds no reference to an activity.
		this.prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	private SharedPreferences prefs(Context context) {
		// Initialises on demand from the given context, so loadTypeIds and saveTypeIds work before
		// init; with a null context and no prefs the result is null.
		if (prefs == null && context != null) {
			init(context);
		}
		return prefs;
	}

	private String getString(String key, String def) {
		return prefs == null ? def : prefs.getString(key, def);
	}

	private boolean getBoolean(String key, boolean def) {
		return prefs == null ? def : prefs.getBoolean(key, def);
	}

	private boolean putString(String key, String value) {
		// false both when prefs is unset and when the commit fails; a null value removes the key
		// instead of storing it.
		return prefs != null && prefs.edit().putString(key, value).commit();
	}

	private boolean putBoolean(String key, boolean value) {
		return prefs != null && prefs.edit().putBoolean(key, value).commit();
	}

	public SharedPreferences.Editor getPreferenceEditor() {
		return prefs.edit();
	}

	public SharedPreferences.Editor getPreferencesEditor() {
		return getPreferenceEditor();
	}

	// ---- account
	public String getUserName() {
		return getString(keyUserName, "");
	}

	public void setUserName(String userName) {
		putString(keyUserName, userName);
	}

	public String getSavedAccount() {
		return getUserName();
	}

	public String getUserId() {
		return getUserName();
	}

	public String getUserDisplayName() {
		return getUserName();
	}

	/** "" when none is saved or it can't be decrypted: the user then signs in again */
	public String getPassword() {
		return decrypted(getString(keyPassword, ""));
	}

	/** Saved encrypted (from Android 6); not saved at all if it can't be encrypted */
	public void setPassword(String password) {
		// A null password makes encrypted throw inside its try and return null, which removes the
		// entry; before Android 6 the null itself is stored, which removes it too.
		putString(keyPassword, encrypted(password));
	}

	/**
	 * Base64 of the IV and the AES/GCM ciphertext, or null (which removes the saved value) on failure.
	 * Before Android 6 the Keystore holds no AES keys: there the value is saved as it is.
	 */
	private static String encrypted(String value) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return value;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// No IV is passed: the Keystore cipher makes a fresh random one for each call, so it
			// has to be read back and stored with the result.
			cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
			byte[] iv = cipher.getIV();
			// doFinal appends the 16-byte GCM tag. Example: a 5-byte password gives 21 sealed
			// bytes; with a 12-byte IV that makes 33 saved bytes, which encode to 44 Base64
			// characters.
			byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			// IV first, then ciphertext and tag; decrypted depends on this order and on the IV
			// being 12 bytes long.
			byte[] saved = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, saved, 0, iv.length);
			System.arraycopy(sealed, 0, saved, iv.length, sealed.length);
			return Base64.encodeToString(saved, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	private static String decrypted(String saved) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return saved;
		}
		try {
			byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
			// Takes the first 12 bytes as the IV with a 128-bit tag, matching what encrypted
			// wrote; if the decoded value is shorter than 12 bytes this throws and the result is
			// "".
			GCMParameterSpec iv = new GCMParameterSpec(128, bytes, 0, 12);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, passwordKey(), iv);
			// Decrypts only the bytes after the IV. GCM checks the tag, so an altered value or a
			// replaced key throws and the catch returns "".
			return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** The password's key in the Android Keystore, generated on first use */
	private static SecretKey passwordKey() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		// load(null) is required before the AndroidKeyStore can be queried.
		keyStore.load(null);
		if (keyStore.containsAlias(passwordKeyAlias)) {
			// Reuses the existing key, so passwords saved earlier stay decryptable.
			return (SecretKey) keyStore.getKey(passwordKeyAlias, null);
		}
		KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		// The key is limited to GCM without padding, matching the transformation in encrypted and
		// decrypted; with these default settings the Keystore also requires that it make the IV
		// itself.
		generator.init(new KeyGenParameterSpec.Builder(passwordKeyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.build());
		// generateKey also stores the key in the Keystore under the alias, so the next call finds
		// it.
		return generator.generateKey();
	}

	public String getSavedPassword() {
		return getPassword();
	}

	public String getAccountKey() {
		return getPassword();
	}

	/** A cleared account has neither user name nor password stored */
	public void setAccountCleared(boolean cleared) {
		if (cleared && prefs != null) {
			// Both keys are removed in one commit; passing false leaves them unchanged.
			prefs.edit().remove(keyUserName).remove(keyPassword).commit();
		}
	}

	public void setPasswordCleared(boolean cleared) {
		if (cleared && prefs != null) {
			prefs.edit().remove(keyPassword).commit();
		}
	}

	public void setAutoLogon(boolean autoLogon) {
		putBoolean(keyAutoLogon, autoLogon);
	}

	public void setAutoLogonDisabled(boolean disabled) {
		// Inverts its argument: setAutoLogonDisabled(true) stores false under keyAutoLogon.
		setAutoLogon(!disabled);
	}

	public String getImei() {
		return getString(keyImei, "");
	}

	public boolean isImeiChecked() {
		return getBoolean(keyImeiChecked, false);
	}

	public void setImeiChecked() {
		// Only true is ever stored; no method of this class writes false here.
		putBoolean(keyImeiChecked, true);
	}

	public String getMobileNumber() {
		return getString(keyMobileNumber, "");
	}

	public void setMobileNumber(String mobileNumber) {
		putString(keyMobileNumber, mobileNumber);
	}

	// ---- first start
	public boolean isFirstWelcome() {
		// Defaults to true, so a fresh install counts as a first welcome.
		return getBoolean(keyFirstWelcome, true);
	}

	/** Called with false once the welcome guide has been seen */
	public void setGuideShown(boolean firstWelcome) {
		putBoolean(keyFirstWelcome, firstWelcome);
	}

	public boolean isFirstLogon() {
		return getBoolean(keyFirstLogon, true);
	}

	public boolean isFirstFreeTrial() {
		return getBoolean(keyFirstFreeTrial, true);
	}

	public boolean isTermsAccepted() {
		// Only read here; it stays false unless some other code writes the key.
		return getBoolean(keyTermsAccepted, false);
	}

	// ---- login and lifecycle state
	public boolean isLoggedIn() {
		// Persisted, so it survives a restart; setLoggedOn, setSessionActive and setLoginState all
		// write this same key.
		return getBoolean(keyLoggedOn, false);
	}

	public void setLoggedOn(boolean loggedOn) {
		putBoolean(keyLoggedOn, loggedOn);
	}

	public void setSessionActive(boolean active) {
		setLoggedOn(active);
	}

	public void setLoginState(boolean loggedOn) {
		setLoggedOn(loggedOn);
	}

	/** Logged in with a paid (not free) service plan */
	public boolean isPaidUser() {
		// Example: logged in and the free flag never stored, so the default true gives !true and
		// the result is false; after setFreeFlag(false) the same user counts as paid.
		return isLoggedIn() && !getBoolean(keyFreeFlag, true);
	}

	public boolean isProLoggedIn() {
		return isPaidUser();
	}

	public boolean isAuthorized() {
		return isPaidUser();
	}

	/** The limited-service popup is not shown to paid users */
	public boolean isPopupShown() {
		return isPaidUser();
	}

	public boolean isDemoMode() {
		StreamingApplication app = StreamingApplication.getInstance();
		// Asks the application object, not the preferences; with no application instance it is
		// false.
		return app != null && app.isDemoSession();
	}

	public boolean isSuspended() {
		return getBoolean(keySuspended, false);
	}

	public void setSuspendedState(boolean suspended) {
		putBoolean(keySuspended, suspended);
	}

	public boolean isForeground() {
		// With nothing stored, isSuspended is false, so the app counts as in the foreground.
		return !isSuspended();
	}

	public void setExitState(boolean exiting) {
		putBoolean(keyExitState, exiting);
	}

	public void setExiting(boolean exiting) {
		setExitState(exiting);
	}

	/** True once the application has been exited, so no process of it is running for the user */
	public boolean noAppProcess() {
		return getBoolean(keyExitState, false);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setRaceListChanged(boolean changed) {
		this.raceListChanged = changed;
	}

	public boolean isStatusNoticePending() {
		return statusNoticePending;
	}

	public void setStatusNoticePending(boolean pending) {
		statusNoticePending = pending;
	}

	public boolean isTrialExpiredPending() {
		return trialExpiredPending;
	}

	public void setTrialExpiredPending(boolean pending) {
		trialExpiredPending = pending;
	}

	public void setTrialPending(boolean pending) {
		setTrialExpiredPending(pending);
	}

	// ---- service plan
	public String[] getSavedServicePlan() {
		// Index 0 is the plan and index 1 its flag; each is "" when nothing is stored.
		return new String[] { getString(keySvcPlan, ""), getString(keySvcFlag, "") };
	}

	public void saveServicePlan(String svcPlan, String flag) {
		if (prefs != null) {
			// Both values go in one commit, so they are written together.
			prefs.edit().putString(keySvcPlan, svcPlan).putString(keySvcFlag, flag).commit();
		}
	}

	public void setFreeFlag(boolean free) {
		putBoolean(keyFreeFlag, free);
	}

	/** Set when the service plan has no advertisement banner */
	public void setAdsFlag(boolean noAds) {
		putBoolean(keyAdsFlag, noAds);
	}

	public boolean isAdBannerDisabled() {
		// Defaults to false, so the banner is shown until setAdsFlag(true) is stored.
		return getBoolean(keyAdsFlag, false);
	}

	public boolean isAdvertisementSuppressed() {
		return getBoolean(keyAdDisabled, false);
	}

	public void setAdDisabled(boolean disabled) {
		putBoolean(keyAdDisabled, disabled);
	}

	public void setAdShown(boolean shown) {
		putBoolean(keyAdShown, shown);
	}

	public boolean isPushAvailable() {
		// Reads NotificationPrefs, not keyPushEnabled, so this and isPushEnabled can disagree.
		return NotificationPrefs.getInstance().isNotificationOn();
	}

	// ---- notices and guides
	public String getHiddenNoticeId() {
		return getString(keyHiddenNoticeId, "");
	}

	public void setHiddenNoticeId(String noticeId) {
		putString(keyHiddenNoticeId, noticeId);
	}

	public String getLastAdvertisementId() {
		// Reads keyLastNoticeId, the key setLastNoticeId writes.
		return getString(keyLastNoticeId, "");
	}

	public void setLastNoticeId(String noticeId) {
		putString(keyLastNoticeId, noticeId);
	}

	public String getLastExportTime() {
		return getString(keyLastExportTime, "");
	}

	public void setLastExportTime(String time) {
		putString(keyLastExportTime, time);
	}

	public String getGuideVersion() {
		return getString(keyGuideVersion, "");
	}

	public void setGuideVersion(String version) {
		putString(keyGuideVersion, version);
	}

	public String getTipFlag() {
		return getString(keyTipFlag, "");
	}

	public void setTipFlag(String flag) {
		putString(keyTipFlag, flag);
	}

	// ---- race meetings
	public String getMeetingCode() {
		return getString(keyMeetingCode, "");
	}

	public String getHvKey() {
		return getString(keyHvKey, "");
	}

	public void setHvKey(String key) {
		putString(keyHvKey, key);
	}

	public String getStKey() {
		return getString(keyStKey, "");
	}

	public void setStKey(String key) {
		putString(keyStKey, key);
	}

	public String getS1Key() {
		return getString(keyS1Key, "");
	}

	public void setS1Key(String key) {
		putString(keyS1Key, key);
	}

	public String getS2Key() {
		return getString(keyS2Key, "");
	}

	public void setS2Key(String key) {
		putString(keyS2Key, key);
	}

	public String getS3Key() {
		return getString(keyS3Key, "");
	}

	public void setS3Key(String key) {
		putString(keyS3Key, key);
	}

	public String getS4Key() {
		return getString(keyS4Key, "");
	}

	public void setS4Key(String key) {
		putString(keyS4Key, key);
	}

	public String getS5Key() {
		return getString(keyS5Key, "");
	}

	public void setS5Key(String key) {
		putString(keyS5Key, key);
	}

	// ---- settings
	public int getSavedMode() {
		// Read with getInt because setSelectedMode stores an int; 0 when nothing is saved or prefs
		// is unset.
		return prefs == null ? 0 : prefs.getInt(keyMode, 0);
	}

	public void setSelectedMode(int mode) {
		if (prefs != null) {
			prefs.edit().putInt(keyMode, mode).commit();
		}
	}

	public boolean isOnOffSound() {
		// Like the other settings below, it defaults to true, so on a fresh install sound, option,
		// push, rotation and app links all read as on.
		return getBoolean(keyOnOffSound, true);
	}

	public void setOnOffSound(boolean on) {
		putBoolean(keyOnOffSound, on);
	}

	public boolean isOptionEnabled() {
		return getBoolean(keyOption, true);
	}

	public void setOptionEnabled(boolean enabled) {
		putBoolean(keyOption, enabled);
	}

	public boolean isPushEnabled() {
		return getBoolean(keyPushEnabled, true);
	}

	public void setNotificationEnabled(boolean enabled) {
		putBoolean(keyPushEnabled, enabled);
	}

	public boolean isRotationEnabled() {
		return getBoolean(keyRotation, true);
	}

	public boolean isLandscapeEnabled() {
		return isRotationEnabled();
	}

	public boolean isOrientationSwitchEnabled() {
		return isRotationEnabled();
	}

	public boolean isAppLinkEnabled() {
		return getBoolean(keyAppLink, true);
	}

	/** Whether the goal alert explanation dialog is still to be shown */
	public boolean isAlertEnabled() {
		return getBoolean(keyGoalAlertDialog, true);
	}

	public void setAlertDialogShown(boolean show) {
		// Stored as given; passing false makes isAlertEnabled return false from then on.
		putBoolean(keyGoalAlertDialog, show);
	}

	public boolean isChinese() {
		// Covers every Chinese locale, since getLanguage returns "zh" whatever the region or
		// script.
		return Locale.getDefault().getLanguage().startsWith("zh");
	}

	// ---- notification type ids
	public Set<String> loadTypeIds(Context context) {
		SharedPreferences p = prefs(context);
		// Copies the stored set, so the caller can change its result without touching the set the
		// preferences hand back.
		return p == null ? new HashSet<String>() : new HashSet<String>(p.getStringSet(keyTypeIds, new HashSet<String>()));
	}

	public Set<String> getSubscribedChannels(Context context) {
		return loadTypeIds(context);
	}

	public boolean saveTypeIds(Context context, Set<String> typeIds) {
		SharedPreferences p = prefs(context);
		// Saves a copy, so later changes to the caller's set don't alter what is stored; false
		// when no preferences are available or the commit fails.
		return p != null && p.edit().putStringSet(keyTypeIds, new HashSet<String>(typeIds)).commit();
	}
}
