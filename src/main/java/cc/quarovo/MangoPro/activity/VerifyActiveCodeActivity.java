/*
 * Collects an activation code, typed or taken from a launching link, and passes it to
 * activateTrial. onResume reads the link's last path segment into the static pendingTrialCode,
 * switches to the loading layout and submits any pending code, then shows an ErrorMessage extra if
 * one was sent. submitCode checks only that the field is not empty, and the back key does nothing
 * here.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import unnamed.Globals;
import unnamed.Logger2;
import unnamed.MessageDialog;

/**
 * Verify Active Code Activity class.
 */
public class VerifyActiveCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives this instance; set only while null, so an older pending code wins
	 * over one from a newer link, and while non-blank it is submitted on every resume.
	 */
	public static String pendingTrialCode;
	public static String logTag = "VerifyActiveCodeActivity";

	public EditText codeEditText;

	public ViewGroup formLayout;
	public ViewGroup loadingLayout;
	public TextView titleView;
	public TextView messageView;
	public ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmp_verify_active_code);

		codeEditText = (EditText) findViewById(R.id.trial_active_code_editText);
		findViewById(R.id.bmp_verify_confirm_btn).setOnClickListener(this);
		findViewById(R.id.trial_help_btn).setOnClickListener(this);
		findViewById(R.id.trail_exit_apk_btn).setOnClickListener(this);
		findViewById(R.id.trial_btn_verify_haveCode).setOnClickListener(this);


		formLayout = (ViewGroup) this.findViewById(R.id.form_layout);

		loadingLayout = (ViewGroup) this.findViewById(R.id.loading_layout);

		titleView = (TextView) this.findViewById(R.id.loading_title);

		messageView = (TextView) this.findViewById(R.id.loading_message);
		progressBar = (ProgressBar) this.findViewById(R.id.loading_indicator);

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			Uri data = getIntent().getData();
			if (data != null) {
				String pathSegment = data.getLastPathSegment();
				// The data is cleared before parsing, so a link is read once even when parsing
				// fails.
				getIntent().setData(null);
				if (Globals.debugMode) {
					Logger2.info(logTag, "SMS trialCode:" + pathSegment);
				}

				// Parsing as an int normalises and validates: "0042" becomes "42", while letters
				// or a value past the int range throw and are logged below, leaving
				// pendingTrialCode as it was.
				String code = String.valueOf(Integer.parseInt(pathSegment));
				if (pendingTrialCode == null) {
					pendingTrialCode = code;
				}
			}
		} catch (Exception e) {
			Logger2.warn(logTag,
					"SMS Launch TDstockPRO app Exception: " + e.toString());
			e.printStackTrace();
		}

		// The loading layout replaces the form on every resume, whether or not a code is
		// submitted.
		loadingLayout.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		
		if (pendingTrialCode != null && !"".equals(pendingTrialCode.trim())) {
			if (Globals.debugMode) {
				Logger2.debug(logTag,
						"EditText trialCode auto login:" + pendingTrialCode);
			}

			codeEditText.setText(pendingTrialCode);
			submitCode();
		}

		Intent intent = getIntent();
		String strErrorMessage = intent.getStringExtra("ErrorMessage");

		// Blank or whitespace-only messages are not shown.
		if(strErrorMessage != null && !"".equals(strErrorMessage.trim())){
			showMessage(strErrorMessage);
		}
	}

	// Back is disabled on this screen.
	@Override
	public void onBackPressed() {
	}

	/**
	 * With an empty field it shows a dialog that refocuses the field on OK; otherwise it passes
	 * the raw, untrimmed text to activateTrial.
	 */
	public final void submitCode() {
		if (!isCodeEntered()) {
			final MessageDialog dialog = new MessageDialog(
					this.getDialogContext());
			dialog.setTitle(this.getString(R.string.td_system_name));
			dialog.setMessage(this
					.getString(R.string.td_activation_need_to_attach_your_authentication_code));
			dialog.setPositiveButton(this.getString(R.string.td_ok),
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							codeEditText.requestFocus();
						}
					});

			dialog.show();
			return;
		}
		
		final String verifyCode = codeEditText.getText().toString();
		activateTrial(verifyCode);
	}

	public final boolean isCodeEntered() {
		// Any single character counts, a space included.
		return codeEditText.getText().toString().length() >= 1;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bmp_verify_confirm_btn: {
				submitCode();
				break;
			}
			// The help and have-code buttons both call openDeclareTrial.
			case R.id.trial_help_btn: {
				openDeclareTrial();
				break;
			}
			case R.id.trail_exit_apk_btn: {
				exitApp();
				break;
			}
			case R.id.trial_btn_verify_haveCode: {
				openDeclareTrial();
				break;
			}
		}


		codeEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent evt) {
				// Tracked events that are not canceled pass through; otherwise center, enter and
				// tab hide the soft keyboard and submit the code. Returning false in every case
				// lets the field still handle the key itself.
				if ((evt.isTracking() && !evt.isCanceled())) {
					return false;
				}

				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_TAB:
						try {
							InputMethodManager imm = (InputMethodManager) getSystemService(
									Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									codeEditText.getWindowToken(), 0);

							submitCode();

							Thread.yield();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}

				return false;
			}
		});
	}
}
