/*
 * Shows the trial-expired screen in one of two modes chosen by the boolean extra
 * INTENT_BMPTRIAL_INFO. When true it shows the user's name and mobile number, labels the exit
 * button as back and lets back leave the screen; when false or absent it shows the call option,
 * labels the button as close, marks the user logged off, makes the button end the app and ignores
 * back. In both modes onCreate clears the push account name and unbinds from the notification
 * client.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;
import unnamed.NotificationClientManager;
import unnamed.PushPreferences;

public class TrialExpiredActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_expired);

		findViewById(R.id.trail_ack_btn).setOnClickListener(this);
		findViewById(R.id.trail_subscribe_btn).setOnClickListener(this);
		findViewById(R.id.trail_call_btn).setOnClickListener(this);
		findViewById(R.id.trail_exit_apk_btn).setOnClickListener(this);

        PushPreferences.getInstance().setUserAccountName("");
        NotificationClientManager.unbindActivity(this);

		Intent intent = getIntent();
		boolean bBMPTrialExpiredFlag = intent.getBooleanExtra("INTENT_BMPTRIAL_INFO", false);

		if(bBMPTrialExpiredFlag) {
			findViewById(R.id.trial_info_view).setVisibility(View.VISIBLE);
			findViewById(R.id.trail_call_view).setVisibility(View.GONE);

			TextView tvUserName = (TextView) findViewById(R.id.trail_user_name_textView);
			tvUserName.setText(AppLifecycle.getInstance().getUserDisplayName());

			TextView tvMobileNo = (TextView) findViewById(R.id.trail_mobile_account_textView);
			tvMobileNo.setText(appState.getMobileNumber());

			Button exitAppBtn = (Button) findViewById(R.id.trail_exit_apk_btn);
			exitAppBtn.setText(R.string.td_trial_back);
		} else {
			findViewById(R.id.trial_info_view).setVisibility(View.GONE);
			findViewById(R.id.trail_call_view).setVisibility(View.VISIBLE);

			Button exitAppBtn = (Button) findViewById(R.id.trail_exit_apk_btn);
			exitAppBtn.setText(R.string.td_trial_close);

			AppLifecycle.getInstance().setLoggedOn(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.trail_ack_btn:
				// Sets the shared acknowledgement flag on BaseActivity before opening logon.
				cc.quarovo.MangoPro.activity.BaseActivity.trialAcknowledged = true;
				openActivity(LogonActivity.class);
				break;
			case R.id.trail_subscribe_btn:
				// Opens the enrollment page in whichever app handles web links; the call button
				// instead fills the dialer with the number from a string resource, without placing
				// the call.
				Uri uri = Uri.parse("https://www.vendor.example/enroll/ienroll.do?device_type=2&view=gphone&optype=mangopro");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(i);
				break;
			case R.id.trail_call_btn:
				Uri uriCall = Uri.parse(this.getString(R.string.td_trial_service_hotline));
				Intent intent = new Intent(Intent.ACTION_DIAL, uriCall);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

				startActivity(intent);
				break;
			case R.id.trail_exit_apk_btn:
				Intent intentInfo = getIntent();
				// The mode is read again from the intent, matching the choice made in onCreate.
				boolean bBMPTrialExpiredFlag = intentInfo.getBooleanExtra("INTENT_BMPTRIAL_INFO", false);
				if(bBMPTrialExpiredFlag) {
					super.onBackPressed();
				} else {
					exitApp();
				}
				break;
		}
	}

	/**
	 * Going back is only allowed when showing the trial info.
	 */
	@Override
	public void onBackPressed() {
		Intent intentInfo = getIntent();
		// When the flag is false the press is dropped, so the screen can only be left through its
		// buttons.
		boolean bBMPTrialExpiredFlag = intentInfo.getBooleanExtra("INTENT_BMPTRIAL_INFO", false);
		if(bBMPTrialExpiredFlag) {
			super.onBackPressed();
		}
	}
}
