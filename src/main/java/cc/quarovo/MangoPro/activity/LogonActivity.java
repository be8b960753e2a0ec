/*
 * Collects a user name and password and starts an asynchronous logon through the inherited
 * session, with this activity as the AuthListener that receives the result. Input runs through
 * attemptLogon, which rejects non-ASCII text with a shake, stops when there is no connection,
 * clears the stored service plan and shows loading only if session.logon accepts the request.
 * LS_UserClient_Authentication_Response then stores the credentials on status "0" and either opens
 * NavigationActivity or shows a dialog first. The inherited trialDialog field is reused by every
 * dialog here: intent messages, server notices, logon responses and errors. Startup shows a
 * message carried by the launching intent if there is one, otherwise a server notice, and onResume
 * can fill in stored credentials and log on by itself.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;
import unnamed.AsyncExecutor;
import unnamed.AuthListener;
import unnamed.AuthResponse;
import unnamed.Globals;
import unnamed.EventLogger;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.NoticeService;
import unnamed.SystemInfo;

/**
 * activity designed for getting the username/password of the user. Performs
 * logon.
 */
public class LogonActivity extends BaseActivity implements 
	View.OnClickListener,
	AuthListener {
	
	private EditText userNameInput;
	private EditText passwordInput;
	/**
	 * Applied as an InputFilter.LengthFilter to both fields in onCreate, so typed or pasted text
	 * is cut to 12 characters as it is entered rather than rejected at logon.
	 */
	private final int maxInputLength = 12; // max input length for username/password edittext
	
	/**
	 * Shared by both text fields, so the keyboard rises whenever either gains focus, including
	 * through the clearFocus/requestFocus pairs used after a shake or a clear.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				showSoftKeyboard(v);
			}
		}
	};
	
	private void showSoftKeyboard(View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks the input method to appear even when the focus change did not come from
		// a touch.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Checks run in order: user name ASCII, password ASCII, network, then logon. Any failure
	 * returns before session.logon, so no loading dialog appears. The user name is trimmed but the
	 * password is sent exactly as typed, so leading or trailing spaces in a password count.
	 */
	private void attemptLogon() {
		// get the string from type box.
		// For username
		String userName = userNameInput.getText().toString().trim();
			
		if (!NetworkUtils.isAscii(userName)) {
			
			// The feedback is a 300 ms shake on the offending field, then clearFocus and
			// requestFocus, which puts the cursor back there and, through focusChangeListener,
			// reopens the keyboard.
			Animation shake = AnimationUtils.loadAnimation(LogonActivity.this, R.anim.shake_error);
			shake.setDuration(300);
			findViewById(R.id.username_edittext).startAnimation(shake);
			findViewById(R.id.username_edittext).clearFocus();
			findViewById(R.id.username_edittext).requestFocus();
			
			return;
		}
				
		String password = passwordInput.getText().toString();
		
		if (!NetworkUtils.isAscii(password)) {
			
			Animation shake = AnimationUtils.loadAnimation(LogonActivity.this, R.anim.shake_error);
			shake.setDuration(300);
			passwordInput.startAnimation(shake);
			passwordInput.clearFocus();
			passwordInput.requestFocus();
			
			return;
		}		
		
	    hideKeyboard();
		
		// With no connection the error dialog is shown and the stored service plan is left as it
		// was.
		if (!SystemInfo.isConnected(this)) {
			showErrorDialog(getString(R.string.errNetworkConnectionUnavailable));
			return;
		}
		// clear the stored service plan
		MangoPROApplication.setServicePlan(null);
		// Loading appears only when session.logon reports that the request started; the result
		// arrives later in LS_UserClient_Authentication_Response, which dismisses it first.
		if (session.logon(userName, password, this)) {
			showLoading(getString(R.string.login_msg));
		}
	}

	@Override
	public void onClick(View v) {
		// The two clear buttons empty their field and refocus it. The register button opens no
		// screen here: it runs onBackPressed, so it leaves through the same debugEnabled check.
		int id = v.getId();
		switch (id) {
			case R.id.search_username_clear: // username edittext
				((EditText) findViewById(R.id.username_edittext)).setText("");
				findViewById(R.id.username_edittext).clearFocus();
				findViewById(R.id.username_edittext).requestFocus();
			break;
	
			case R.id.search_password_clear: // password edittext
				((EditText) findViewById(R.id.password_edittext)).setText("");
				findViewById(R.id.password_edittext).clearFocus();
				findViewById(R.id.password_edittext).requestFocus();
			break;

			case R.id.sign_in_button: // for sign in
				hideKeyboard();
				attemptLogon();
				
				break;
			case R.id.register_button:
				hideKeyboard();
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_activity);
		
		findViewById(R.id.search_username_clear).setOnClickListener(this);
		findViewById(R.id.search_password_clear).setOnClickListener(this);
		
		((TextView) findViewById(R.id.text_subtitle)).setText(buildSubtitle());
		
		// restrict input length to 12
		userNameInput = findViewById(R.id.username_edittext);
		// Each field gets its own one-element filter array, which replaces any filters the layout
		// set.
		InputFilter[] inputFilterUserName = new InputFilter[] {
				new InputFilter.LengthFilter(LogonActivity.this.maxInputLength)
		};
		userNameInput.setFilters(inputFilterUserName);
		
		passwordInput = findViewById(R.id.password_edittext);
		InputFilter[] inputFilterPassword = new InputFilter[] {
				new InputFilter.LengthFilter(LogonActivity.this.maxInputLength)
		};
		passwordInput.setFilters(inputFilterPassword);
		
		userNameInput.setOnFocusChangeListener(focusChangeListener);
		passwordInput.setOnFocusChangeListener(focusChangeListener);
		// The keyboard's Done action on the password field takes the same path as the sign-in
		// button; other actions return false so the default handling still applies.
		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_DONE) {
	                hideKeyboard();
	                attemptLogon();
	                handled = true;
	            }
	            return handled;
	        }
    	});
		
		findViewById(R.id.register_button).setOnClickListener(this);
		findViewById(R.id.sign_in_button).setOnClickListener(this);

		// When the launching intent carries a message, that message is scheduled and the server
		// notice is skipped, so the two never compete for trialDialog at startup.
		if (!handleLogonIntent(getIntent(), 300)) {
			showServerNotice();
		}
	}

	@Override
	public void onBackPressed() {
		// on back pressed, go back if the flag is set, 
		// otherwise exit the application
		if (debugEnabled) {
			super.onBackPressed();
		} else {
			exitApp();
		}
	}
	
	/**
	 * Returns true only when the extras hold a non-empty "LogonExtraInfo" string. The dialog is
	 * posted through AsyncExecutor to the inherited handler after delay milliseconds, so true
	 * means only that a message was scheduled. onNewIntent uses the same path, with the same 300
	 * ms delay.
	 */
	private boolean handleLogonIntent(Intent intent, int delay) {
		if (Globals.logEnabled) {
			Logger2.info(getClassNameCached(), "GetValidateIntentMessage=>Check for Intent");
		}
		if (intent == null)
			return false;
		final Bundle savedState = intent.getExtras();
		if (savedState == null)
			return false;
		final String logonInfo = savedState.getString("LogonExtraInfo");
		if ((logonInfo != null) && (logonInfo.length() > 0)) {
			
			if (Globals.logEnabled) {
				Logger2.info(getClassNameCached(), "GetValidateIntentMessage=> " + logonInfo);
			}
		
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						trialDialog = new MessageDialog(LogonActivity.getActivityContext(LogonActivity.this));
						trialDialog.setCancelable(true);
						trialDialog.setTitle(getString(R.string.noticeText));
						trialDialog.setMessage(logonInfo);
						trialDialog.setPositiveButton(getString(R.string.buttonOKText), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trialDialog.dismiss();
							}
						});
						trialDialog.show();
					} catch (Exception e) {
						
					}

				}
			};
			
			AsyncExecutor.getInstance().postDelayed(runnable, handler, delay);
			
			return true;
		}
		
		return false;	
	}
	
	/**
	 * Static accessor for the inherited context field, used by the runnable in handleLogonIntent
	 * to build its dialog.
	 */
	private static Context getActivityContext(LogonActivity logonActivity) {
		return logonActivity.context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any dialog left open before the pause is closed when the activity comes back.
		if (trialDialog != null)
			trialDialog.dismiss();

		// Read on every resume, so auto logon runs again on each return for as long as the
		// launching intent keeps this extra set to true.
		final boolean isAutoLogon = getIntent().getBooleanExtra(
				"LogonExtraInfo_IsAutoLogon", false);

		if (isAutoLogon) {
			final String userName = AppLifecycle.getInstance().getUserName();
			final String password = AppLifecycle.getInstance().getPassword();
			
			if (Globals.logEnabled) {
				Logger2.info("LogonActivity", "UserName=" + userName);
			}
			
			// Both stored values must differ from the empty string. They are put into the fields
			// so that attemptLogon reads them through the same checks as typed input.
			if (!"".equals(userName) && !"".equals(password)) {
				userNameInput.setText(userName);
				passwordInput.setText(password);
				
				hideKeyboard();
				attemptLogon();
				return;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// dismiss loading dialog
		dismissLoading();	
		// Dropped on each pause, so later reads of the current intent, including the copy made in
		// openNavigation, no longer carry this extra.
		getIntent().removeExtra("PARAM_DATA_BUNDLE");
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Globals.logEnabled) {
			Logger2.info(getClassNameCached(), "New Intent Received");
		}
		handleLogonIntent(intent, 300);
	}
	
	@Override
	public void openNavigation() {
		// Copies the current intent with its extras, retargets it at NavigationActivity with
		// FLAG_ACTIVITY_REORDER_TO_FRONT so an existing instance comes forward, and finishes this
		// activity so Back does not return here.
		final Intent result = new Intent(getIntent());
		result.setClass(this, NavigationActivity.class);
		
		result.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	
		navigateTo(NavigationActivity.class, result);
		finish();
	}

	/**
	 * Only responses with success set and a non-null statusCode reach the dialog logic. An empty
	 * code shows the network error text in the notice dialog, "0" is a successful logon, and any
	 * other code shows response.errorMessage with an OK button that only dismisses. Everything
	 * else ends in showErrorDialog.
	 */
	@Override
	public void LS_UserClient_Authentication_Response(final AuthResponse response) {

		dismissLoading();
		
		if (response.success && response.statusCode != null) {
			
			View.OnClickListener posListener = null;
			
			if (response.statusCode.equals("")) {
				response.errorMessage = getString(R.string.errNetworkConnectionUnavailable);
			} else if (response.statusCode.equals("0")) {
				// success
				final String username = userNameInput.getText().toString().trim();
				final String password = passwordInput.getText().toString();
				
				// When a different user than the stored one logs on, the advertisement flags are
				// reset so the ad shows for the new account. The typed credentials then replace
				// the stored ones that onResume uses for auto logon.
				if (!username.equals(AppLifecycle.getInstance().getUserName())) {
					AdvertisementActivity.showAdvertisement = true;
					AppLifecycle.getInstance().setAdShown(false);
				}
				AppLifecycle.getInstance().setUserName(username);
				AppLifecycle.getInstance().setPassword(password);

				EventLogger.logLogin(this, username);
				
				// With no message the push token is registered and navigation happens at once;
				// with a message the same two steps wait for the dialog's OK button.
				if (response.errorMessage == null ||
					response.errorMessage.length() == 0) {
					SystemInfo.registerPushToken(getApplicationContext());
					openNavigation();
					return;
				} else {

					posListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (trialDialog != null) {
								trialDialog.dismiss();
							}
							SystemInfo.registerPushToken(getApplicationContext());
							openNavigation();
						}
					};
				}
			}
			
			// show the message which is from response
			trialDialog = new MessageDialog(context);
			trialDialog.setTitle(getString(R.string.noticeText));
			trialDialog.setMessage(response.errorMessage);
			trialDialog.setCancelable(true);

			// positive button and its action
			trialDialog.setPositiveButton(getString(R.string.buttonOKText),
					posListener == null ? new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (trialDialog != null) {
								trialDialog.dismiss();
							}
						}
					} : posListener);

			// negative button and its action
			if (response.url != null && response.url.length() > 0) {
				// Added only when the response has a non-empty url. The label comes from
				// response.linkText, and the button opens the url with ACTION_VIEW.
				trialDialog.setNegativeButton(response.linkText, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trialDialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(response.url));
								startActivity(intent);
							}
						});
			}
			
			trialDialog.show();
			return;
		}
		// failed
		showErrorDialog(getString(R.string.errNetworkConnectionUnavailable));
	}

	/**
	 * Asks for a notice only while connected. A failed request or an empty message is ignored. The
	 * dialog is built in a runnable posted to the inherited handler and is not cancelable, so only
	 * its button closes it; the button text falls back to the OK string when the notice gives
	 * none.
	 */
	private void showServerNotice() {
		if (!SystemInfo.isConnected(this))
			return;
		session.requestNotice(new NoticeService.NoticeCallback() {
			@Override
			public void onNotice(boolean success, final NoticeService.Notice notice) {
				if (!success)
					return;
				if (notice.message == null || notice.message.length() == 0)
					return;

				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						String buttonText = notice.buttonText;
						if (buttonText == null || buttonText.length() == 0)
							buttonText = getString(R.string.buttonOKText);

						// show the message
						trialDialog = new MessageDialog(getDialogContext());
						trialDialog.setTitle(notice.title);
						trialDialog.setMessage(notice.message);
						trialDialog.setPositiveButton(buttonText,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										trialDialog.dismiss();
									}
								});
						trialDialog.setCancelable(false);
						trialDialog.show();
					}
				};
				
				AsyncExecutor.getInstance().post(runnable, handler);
			}
		});
	}
	
	/**
	 * Dismisses and drops any current dialog before building the new one, so this field never
	 * holds two dialogs on screen at once.
	 */
	public void showErrorDialog(String errorMessage) {
		
		if(trialDialog != null) {
			trialDialog.dismiss();
			trialDialog = null;
		}
			
		trialDialog = new MessageDialog(context);
		// show the error message
		trialDialog.setTitle(getString(R.string.errorTitleText));
		trialDialog.setMessage(errorMessage);
		trialDialog.setPositiveButton(getString(R.string.buttonOKText),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						trialDialog.dismiss();
					}
				});
		trialDialog.setCancelable(true);
		trialDialog.show();
	}
	
}
