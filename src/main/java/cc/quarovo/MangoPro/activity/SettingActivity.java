/*
 * Settings screen for notification sound, vibration, push, sound on/off, an option flag and an
 * offline mode. onCreate binds the views and sends most clicks to onClick. onResume calls
 * refreshSettings, which reads the AppLifecycle and NotificationPrefs singletons back into the
 * checkboxes. Clicks write to those singletons and undo the checkbox toggle when a
 * NotificationPrefs setter returns false. Offline-mode choices are confirmed in a dialog:
 * confirming saves the mode and cold-restarts the app, and any other dismissal puts the boxes back
 * to the saved mode. Separate tap counters on labels open diagnostic screens.
 */
package cc.quarovo.MangoPro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cc.quarovo.MangoPro.Http.bean.dto.StatusBean;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import unnamed.ApiClient;
import unnamed.AppLifecycle;
import unnamed.DeviceUtils;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.LimitedPopupDialog;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.NotificationCheckDialog;
import unnamed.NotificationPrefs;
import unnamed.NotificationPrefs.SoundType;
import unnamed.RaceBaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	public ViewGroup soundSection;
	public ViewGroup voiceRow;
	public ViewGroup systemRow;
	public ViewGroup muteRow;

	public CheckBox voiceBox;

	public CheckBox systemBox;

	public CheckBox muteBox;

	public CheckBox vibrateBox;

	public CheckBox pushBox;
	public CheckBox onBox;

	public CheckBox offBox;

	public CheckBox optionBox;

	public MessageDialog confirmDialog;
	/**
	 * modeBoxes and modeValues are parallel: box i stands for mode modeValues[i]. Both stay null
	 * unless initModeBoxes shows the offline section.
	 */
	public CheckBox[] modeBoxes;
	public int[] modeValues;
	/**
	 * savedMode is the stored mode after DeviceUtils.toModeIndex; selectedMode is the choice
	 * waiting for confirmation.
	 */
	public int savedMode;
	public int selectedMode;
	/**
	 * Set by the OK button just before dismissal, so the dismiss listener keeps the new selection
	 * instead of reverting it.
	 */
	public boolean confirmed;
	public int debugTapCount = 0;
	public int logTapCount = 0;
	/**
	 * True while the code itself checks mode boxes, so selectMode ignores any click that arrives
	 * meanwhile.
	 */
	public boolean updatingBoxes;

	public final void setNotificationEnabled(boolean enabled) {
		AppLifecycle.getInstance().setNotificationEnabled(enabled);
	}

	public final void setOnOffSound(boolean enabled) {
		onBox.setChecked(enabled);
		offBox.setChecked(!enabled);
		AppLifecycle.getInstance().setOnOffSound(enabled);
	}

	/**
	 * The click has already toggled the box. If the preference accepts the type, all three boxes
	 * are redrawn so only that one is checked; otherwise the toggle is undone.
	 */
	public final void onSoundTypeClicked(CheckBox box, SoundType type) {
		if (RaceBaseActivity.debugEnabled)
			Logger2.debug("SettingActivity", "ChkOnOffSound=>SoundType: " + type);

		if (NotificationPrefs.getInstance().setSoundType(type)) {
			syncSoundBoxes(type);
			return;
		}

		box.setChecked(!box.isChecked());
	}

	/**
	 * Same pattern as the sound type: a rejected setter puts the box back to its previous state.
	 */
	public final void onVibrateClicked() {
		boolean enabled = vibrateBox.isChecked();
		if (!NotificationPrefs.getInstance().setVibrateOn(enabled))
			vibrateBox.setChecked(!enabled);
	}

	/**
	 * Enabled states are set first. When notifications are off, the sound section is hidden and
	 * its boxes are not refreshed, but the mode boxes are still synced.
	 */
	public final void refreshSettings() {
		if (RaceBaseActivity.debugEnabled)
			Logger2.debug("SettingActivity", "Init Notification IsChecked.");

		updateEnabledStates();

		boolean enabled = AppLifecycle.getInstance().isOnOffSound();
		onBox.setChecked(enabled);
		offBox.setChecked(!enabled);

		boolean pushEnabled = AppLifecycle.getInstance().isPushEnabled();
		pushBox.setChecked(pushEnabled);
		optionBox.setChecked(AppLifecycle.getInstance().isOptionEnabled());

		if (!NotificationPrefs.getInstance().isNotificationOn()) {
			soundSection.setVisibility(View.GONE);
			syncModeBoxes();
			return;
		}

		soundSection.setVisibility(View.VISIBLE);
		syncSoundBoxes(NotificationPrefs.getInstance().getSoundType());
		vibrateBox.setChecked(NotificationPrefs.getInstance().isVibrateOn());
		syncModeBoxes();
	}

	/**
	 * Does nothing while the screen is locked. The callback dismisses loading, ignores results
	 * once the activity is in the background, and shows the server message for any code other than
	 * "0". An empty status, or an action other than "disable" or "enable", leaves the checkbox as
	 * it is.
	 */
	public final void requestPushToggle(final String action) {
		if (session.lockedScreen)
			return;

		String pushUrl = HorseApi.getInstance().buildActionUrl(action);

		HttpXmlInfoLoader loader = new HttpXmlInfoLoader(this);
		loader.requestWithDialog(pushUrl, true, new ApiClient.ResponseCallback<StatusBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse response, StatusBean result) {
				Logger2.debug("SettingActivity", "onResponse: " + response + ", " + result);
				dismissLoading();

				if (!isForeground)
					return;

				if (!"0".equals(response.getCode())) {
					if (response.getMessage() != null)
						showErrorDialog(response.getMessage());
					return;
				}

				if (result != null && !TextUtils.isEmpty(result.getStatus())) {
					if ("disable".equals(action)) {
						if ("success".equals(result.getStatus())) {
							pushBox.setChecked(true);
							AppLifecycle.getInstance().setNotificationEnabled(true);
							return;
						}

						if ("fail".equals(result.getStatus())) {
							pushBox.setChecked(false);
							AppLifecycle.getInstance().setNotificationEnabled(false);
							return;
						}
					} else if ("enable".equals(action)) {
						if ("success".equals(result.getStatus())) {
							pushBox.setChecked(false);
							AppLifecycle.getInstance().setNotificationEnabled(false);
							return;
						}

						if ("fail".equals(result.getStatus())) {
							pushBox.setChecked(true);
							AppLifecycle.getInstance().setNotificationEnabled(true);
							return;
						}
					}
				}
			}
		});
	}

	public final void saveOption(boolean enabled) {
		AppLifecycle.getInstance().setOptionEnabled(enabled);
	}

	/**
	 * Exactly one of the three boxes ends up checked for Voice, System or Mute; any other value,
	 * including null, leaves them unchanged.
	 */
	public final void syncSoundBoxes(SoundType type) {
		if (type == SoundType.Voice) {
			voiceBox.setChecked(true);
			systemBox.setChecked(false);
			muteBox.setChecked(false);
			return;
		}

		if (type == SoundType.System) {
			voiceBox.setChecked(false);
			systemBox.setChecked(true);
			muteBox.setChecked(false);
			return;
		}

		if (type == SoundType.Mute) {
			voiceBox.setChecked(false);
			systemBox.setChecked(false);
			muteBox.setChecked(true);
		}
	}

	/**
	 * Sound rows and boxes follow the notification switch, the push box follows push availability,
	 * and the on/off boxes follow the login state.
	 */
	public final void updateEnabledStates() {
		boolean enabled = NotificationPrefs.getInstance().isNotificationOn();

		voiceRow.setEnabled(enabled);
		systemRow.setEnabled(enabled);
		muteRow.setEnabled(enabled);
		voiceBox.setEnabled(enabled);
		systemBox.setEnabled(enabled);
		muteBox.setEnabled(enabled);
		vibrateBox.setEnabled(enabled);

		pushBox.setEnabled(AppLifecycle.getInstance().isPushAvailable());

		boolean loggedIn = AppLifecycle.getInstance().isLoggedIn();
		onBox.setEnabled(loggedIn);
		offBox.setEnabled(loggedIn);
	}

	/**
	 * REORDER_TO_FRONT brings an existing details screen forward instead of stacking another one;
	 * the type id travels as the "DetailsTypeId" extra.
	 */
	public final void openDetailsSetting(int typeId) {
		Intent intent = new Intent(this, DetailsSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("DetailsTypeId", typeId);
		navigateTo(DetailsSettingActivity.class, intent);
	}

	/**
	 * The mode is saved before the cold restart, so the restarted app reads the new value.
	 */
	public final void applySelectedMode() {
		AppLifecycle.getInstance().setSelectedMode(selectedMode);
		((MangoPROApplication) getApplicationContext()).restartAppCold(this);
	}

	/**
	 * An early return leaves modeBoxes null, which turns selectMode and syncModeBoxes into no-ops.
	 * Label i and box i both select modeValues[i], so the second label or box picks mode 3.
	 */
	public final void initModeBoxes() {
		if (!MangoPROApplication.offlineMode || !DeviceUtils.isFeatureSupported(this)) {
			return;
		}

		findViewById(R.id.container_offline_mode).setVisibility(View.VISIBLE);
		modeValues = new int[] { 1, 3, 4 };
		modeBoxes = new CheckBox[] { findViewById(R.id.radio_mode_1), findViewById(R.id.radio_mode_2),
				findViewById(R.id.radio_mode_3) };

		int[] labelIds = { R.id.V1166_radio_1, R.id.V1166_radio_2, R.id.V1166_radio_3 };
		for (int i = 0; i < modeValues.length; i++) {
			final int mode = modeValues[i];
			findViewById(labelIds[i]).setOnClickListener(v -> onModeLabelClicked(mode, v));
			modeBoxes[i].setOnClickListener(v -> onModeBoxClicked(mode, v));
		}
	}

	public final void onModeLabelClicked(int mode, View v) {
		selectMode(mode);
	}

	public final void onModeBoxClicked(int mode, View v) {
		selectMode(mode);
	}

	/**
	 * The dialog opens on the tenth tap and on every tap after it, until onPause resets the count.
	 */
	public final void onDebugTapClicked(View view) {
		if (++debugTapCount >= 10) {
			NotificationCheckDialog.showDialog(getDialogContext());
		}
	}

	public final void onDebugOpenClicked(View view) {
		NotificationCheckDialog.showDialog(getDialogContext());
	}

	/**
	 * Twenty taps open the push log screen; the count is also reset in onPause.
	 */
	public final void onLogTapClicked(View view) {
		if (++logTapCount >= 20) {
			Intent intent = new Intent(this, TDPushLogInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			navigateTo(TDPushLogInfoActivity.class, intent);
		}
	}

	/**
	 * Picking the saved mode just redraws the saved state and asks nothing. Any other mode checks
	 * only its own box and waits for confirmation. Example: with modes 1, 3, 4 and saved mode 1,
	 * picking 4 checks only the third box.
	 */
	public final void selectMode(int mode) {
		if (updatingBoxes || this.modeBoxes == null)
			return;

		if (mode == this.savedMode) {
			syncModeBoxes();
			return;
		}

		this.selectedMode = mode;
		this.updatingBoxes = true;
		for (int i = 0; i < this.modeBoxes.length; i++) {
			this.modeBoxes[i].setChecked(this.modeValues[i] == mode);
		}

		this.updatingBoxes = false;
		showConfirmDialog();
	}

	/**
	 * Reads the stored mode and makes it both saved and selected. A value matching none of
	 * modeValues leaves every box unchecked.
	 */
	public final void syncModeBoxes() {
		if (this.modeBoxes == null)
			return;

		int savedMode = DeviceUtils.toModeIndex(AppLifecycle.getInstance().getSavedMode());
		this.savedMode = savedMode;
		this.selectedMode = savedMode;
		this.updatingBoxes = true;

		for (int i = 0; i < this.modeBoxes.length; i++) {
			this.modeBoxes[i].setChecked(this.modeValues[i] == savedMode);
		}

		this.updatingBoxes = false;
	}

	@Override
	public void onClick(View v) {
		// Users who are not logged in get the limited popup for everything except logout and back.
		if (!AppLifecycle.getInstance().isLoggedIn() && v.getId() != R.id.log_out && v.getId() != R.id.btn_back_3) {
			new LimitedPopupDialog(getDialogContext()).show();
			return;
		}

		switch (v.getId()) {
		// The session is disconnected and suspended, and the logout flag is set before
		// LogonActivity opens.
		case R.id.log_out:
			if (session != null) {
				session.disconnect();
				session.suspend();
				session.isActive = true;
			}

			BaseActivity.logoutRequested = true;
			openActivity(LogonActivity.class);
			break;

		case R.id.delete_account:
			openActivity(DeleteAccountActivity.class);
			break;

		case R.id.setting_btn_voice:
			onSoundTypeClicked((CheckBox) v, SoundType.Voice);
			break;

		case R.id.setting_btn_system:
			onSoundTypeClicked((CheckBox) v, SoundType.System);
			break;

		case R.id.setting_btn_mute:
			onSoundTypeClicked((CheckBox) v, SoundType.Mute);
			break;

		case R.id.setting_btn_vibrate:
			onVibrateClicked();
			break;

		case R.id.setting_btn_push:

			// 根据参数判断该功能代码段是否执行？
			if (MangoPROApplication.falseFlag) {
				// 设置Push改为从服务器获取
				if (pushBox.isChecked()) {
					pushBox.setChecked(false);

					// 请求后台服务器切换接口，关闭Push开关
					requestPushToggle("disable");
				} else {
					pushBox.setChecked(true);

					// 请求后台服务器切换接口，打开Push开关
					requestPushToggle("enable");
				}
			} else {
				// The stored flag takes the checkbox state that the click just produced.
				setNotificationEnabled(pushBox.isChecked());
			}
			break;

		case R.id.setting_btn_on:
			setOnOffSound(true);
			break;

		case R.id.setting_btn_off:
			setOnOffSound(false);
			break;

		case R.id.setting_btn_option:
			saveOption(optionBox.isChecked());
			break;

		case R.id.btn_back_3:
			onBackPressed();
			break;

		// Only the voice and mute rows open a details page, with type ids 1 and 3; the system row
		// has no case here, so clicking it does nothing.
		case R.id.row_voice:
			openDetailsSetting(1);
			break;

		case R.id.row_mute:
			openDetailsSetting(3);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_activity);

		findViewById(R.id.log_out).setOnClickListener(this);
		findViewById(R.id.delete_account).setOnClickListener(this);

		if (!AppLifecycle.getInstance().isPushAvailable())
			findViewById(R.id.badge_version).setVisibility(View.GONE);
		else
			findViewById(R.id.badge_version).setVisibility(View.VISIBLE);

		soundSection = findViewById(R.id.group_sound);
		voiceRow = findViewById(R.id.row_voice);
		systemRow = findViewById(R.id.row_system);
		muteRow = findViewById(R.id.row_mute);
		voiceRow.setOnClickListener(this);
		systemRow.setOnClickListener(this);
		muteRow.setOnClickListener(this);

		voiceBox = findViewById(R.id.setting_btn_voice);
		systemBox = findViewById(R.id.setting_btn_system);
		muteBox = findViewById(R.id.setting_btn_mute);
		vibrateBox = findViewById(R.id.setting_btn_vibrate);
		pushBox = findViewById(R.id.setting_btn_push);
		voiceBox.setOnClickListener(this);
		systemBox.setOnClickListener(this);
		muteBox.setOnClickListener(this);
		vibrateBox.setOnClickListener(this);
		pushBox.setOnClickListener(this);

		onBox = findViewById(R.id.setting_btn_on);
		offBox = findViewById(R.id.setting_btn_off);
		optionBox = findViewById(R.id.setting_btn_option);
		onBox.setOnClickListener(this);
		offBox.setOnClickListener(this);
		optionBox.setOnClickListener(this);

		initModeBoxes();
		findViewById(R.id.title_bar).setOnClickListener(v -> onDebugTapClicked(v));
		findViewById(R.id.btn_open_debug).setOnClickListener(v -> onDebugOpenClicked(v));
		findViewById(R.id.btn_back_3).setOnClickListener(this);

		findViewById(R.id.text_logging).setOnClickListener(v -> onLogTapClicked(v));

		// Five taps less than a second apart open the notification record screen
		findViewById(R.id.text_offline_mode).setOnClickListener(new View.OnClickListener() {
			public int n;
			public long len;

			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();

				// len holds the previous tap time, and zero means no tap yet. The first tap counts
				// as one. A gap of 1000 ms or more resets n to 0 without counting that tap.
				// Example: taps at 0, 300, 600, 900 and 1200 ms give n = 1 through 5, and the
				// screen opens on the fifth.
				if (len > 0) {
					len = now - len;
					Logger2.warning("SettingActivity", "len=" + len);

					if (len < 1000) {
						++n;
					} else {
						n = 0;
					}
				} else {
					++n;
				}
				len = now;

				Logger2.warning("SettingActivity", "n=" + n);
				if (n >= 5) {
					// Both values are cleared, so the next sequence starts from a first tap.
					n = 0;
					len = 0;

					openActivity(NotificationRecordActivity.class);
				}
			}
		});
	}

	/**
	 * Leaving the screen drops any partial tap sequences.
	 */
	@Override
	public void onPause() {
		super.onPause();

		logTapCount = 0;
		debugTapCount = 0;
	}

	/**
	 * Returning from another screen or a restart redraws every box from the stored settings.
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshSettings();
	}

	/**
	 * Every way of closing the dialog passes through onDismiss. OK sets confirmed before
	 * dismissing, so the checked box stays while the mode is applied. Cancel, back or tapping
	 * outside calls syncModeBoxes to restore the saved mode. confirmed is cleared afterwards so
	 * the next dialog starts fresh.
	 */
	public final void showConfirmDialog() {
		this.confirmDialog = new MessageDialog(this);
		this.confirmDialog.setTitle(getString(R.string.title));
		this.confirmDialog.setMessage(getString(R.string.apply_offline_mode_confirm));
		this.confirmDialog.setPositiveButton(getString(R.string.OK), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmed = true;
				confirmDialog.dismiss();
				applySelectedMode();
			}
		});
		this.confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		this.confirmDialog.setCancelable(true);
		this.confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!confirmed) {
					syncModeBoxes();
				}

				confirmed = false;
			}
		});
		this.confirmDialog.show();
	}
}
