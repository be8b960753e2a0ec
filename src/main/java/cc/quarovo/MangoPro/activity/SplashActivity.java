/*
 * Runs the first screen: it restores saved credentials, fades in a logo and three rotated images,
 * then decides whether to check the device identifier with the server, open the welcome screen,
 * prompt for logon or log on with stored details. Navigation targets are not opened at once;
 * forwardToLogon and openNavigation store nextClass and nextIntent and call postLaunch, which
 * makes launchRunnable poll every 300 ms until all three image fades have ended. onCreate creates
 * the animations and handler2 that onResume and postLaunch use, and onPause removes everything
 * queued on handler2. Login state is shared through the AppLifecycle singleton.
 */
package cc.quarovo.MangoPro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import unnamed.AccountProvider;
import unnamed.AppLifecycle;
import unnamed.CredentialUtils;
import unnamed.DeviceIdPrefs;
import unnamed.EventLogger;
import unnamed.Globals;
import unnamed.ImeiRequest;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.OrientationDetector;
import unnamed.ServerConfig;
import unnamed.SystemInfo;

/**
 * Splash Activity class.
 */
public class SplashActivity extends BaseActivity {
	/**
	 * Most recent dialog shown by checkLoginState or requestImeiLogin; onPause dismisses it so it
	 * does not stay up over a paused screen.
	 */
	public MessageDialog dialog;
	/**
	 * Logo fade of 1000 ms, started in onResume; launchRunnable does not wait on it.
	 */
	public Animation fadeAnimation;
	/**
	 * The three image fades; launchRunnable checks hasEnded on all three before leaving the
	 * screen.
	 */
	public Animation firstAnimation;
	public Animation secondAnimation;
	public Animation thirdAnimation;
	/**
	 * Created in onCreate; carries the launch polling and the locked-screen delay, all of which
	 * onPause removes.
	 */
	public Handler handler2 = null;

	/**
	 * Set together by forwardToLogon or openNavigation; launchRunnable navigates only once both
	 * are non-null.
	 */
	public Intent nextIntent;
	public Class nextClass;

	/**
	 * Builds a logon intent carrying strExtraInfo under "LogonExtraInfo" and the incoming data
	 * bundle, then queues it through postLaunch instead of starting it, so the splash fades can
	 * finish first.
	 */
	public final void forwardToLogon(boolean bFlushStaticInfo, String strExtraInfo) {
		if (Globals.debugMode) {
			Logger2.info(getLogTag(),
					"forwardToAccountLogin performed with FlushInfo="
							+ bFlushStaticInfo);
		}

		if (bFlushStaticInfo) {
			flushStaticInfo();
		}

		// forward to Logon
		// Set Bundle Data to pass to next Activity
		Bundle b = new Bundle();
		b.putString("LogonExtraInfo", strExtraInfo);

		nextClass = LogonActivity.class;
		nextIntent = new Intent(this.getApplicationContext(), LogonActivity.class);
		// REORDER_TO_FRONT brings an existing logon screen forward instead of stacking a new one;
		// NO_USER_ACTION keeps this screen's user-leave callback from firing.
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		nextIntent.putExtras(b);

		Bundle dataBundle = getIntent().getBundleExtra("PARAM_DATA_BUNDLE");
		if (dataBundle != null) {
			Logger2.info("ZOR", "forward: " + dataBundle.getBoolean("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE"));
		}

		// Copied from the current intent as it is now; after onPause has removed the extra this
		// puts null.
		nextIntent.putExtra("PARAM_DATA_BUNDLE", getIntent().getBundleExtra("PARAM_DATA_BUNDLE"));

		postLaunch();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		super.appState.recoverUiOnUnlock = false;

		if (Globals.debugMode) {
			Logger2.debug("SplashActivity", "create instance success.");
		}

		// Each launch starts logged off; checkLoginState later decides whether to log on again.
		AppLifecycle.getInstance().setLoggedOn(false);

		updateOrientation();

		String strUserName = AppLifecycle.getInstance().getUserName();
		String strPassword = AppLifecycle.getInstance().getPassword();

		// if user name and password has, no need to get account again.
		if ("".equals(strUserName) && "".equals(strPassword)) {
			try {
				String strDeviceId = null;

				AccountProvider.AccountRecord accountRecord = AccountProvider.queryAccount(
						getContentResolver());

				// If the new database has a record, decode it from there,
				// otherwise use the old one.
				if (accountRecord != null) {
					// The password is decoded first because its plain value is then the second
					// argument when decoding the user name; swapping the two calls would change
					// the inputs of both.
					strPassword = CredentialUtils.decode(
							accountRecord.getPassword(),
							accountRecord.getUserName());
					strUserName = CredentialUtils.decode(
							accountRecord.getUserName(),
							strPassword);
				} else {
					// Legacy record values are used as stored, with no decoding step.
					accountRecord = AccountProvider.queryLegacyAccount(
							getContentResolver());

					if (accountRecord != null) {
						strUserName = accountRecord.getUserName();
						strPassword = accountRecord.getPassword();
					}
				}

				// Stored only when both values are non-empty, so a record with one blank field
				// leaves AppLifecycle unchanged.
				if (!TextUtils.isEmpty(strUserName)
						&& !TextUtils.isEmpty(strPassword)) {
					AppLifecycle.getInstance().setUserName(strUserName);
					AppLifecycle.getInstance().setPassword(strPassword);
					AppLifecycle.getInstance().setAccountCleared(false);
				}

				if (accountRecord != null) {
					strDeviceId = accountRecord.getDeviceId();
					// Saved only when non-blank after trimming, so an id of "  " is skipped.
					if (null != strDeviceId
							&& !"".equals(strDeviceId.trim())) {
						DeviceIdPrefs.saveDeviceId(strDeviceId);
					}
				}
			} catch (Exception ex) {
				// Any failure while reading or decoding is logged and start-up continues, possibly
				// without restored credentials.
				Logger2.error("SplashActivity", "Exception " + ex.getMessage(), ex);
			}
		}

		// Order matters: shouldShowWelcome opens the welcome screen as a side effect, so it runs
		// only when no credentials exist and the device check is already done; the splash then
		// finishes before any animation is set up.
		if (!hasCredentials() && AppLifecycle.getInstance().isImeiChecked() && this.shouldShowWelcome()) {
			finish();
			return;
		}

		// Load Animation
		fadeAnimation = AnimationUtils.loadAnimation(
				context,
				android.R.anim.fade_in);
		fadeAnimation.setDuration(1000);

		// Any exception while decoding or rotating is caught, leaving the image views as the
		// layout set them and letting setup continue.
		try {
			// Each image is rotated by its own angle (15, -6 and -190 degrees) with filtering,
			// then drawn at alpha 250 of 255.
			ImageView imgTDStockImageView = findViewById(R.id.imgTDStockIcon);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.td_splash_img_rabbit_01);
			Matrix matrix = new Matrix();
			matrix.postRotate(15);
			Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			BitmapDrawable bmDrawable = new BitmapDrawable(bmRotated);
			bmDrawable.setAlpha(250);
			imgTDStockImageView.setImageDrawable(bmDrawable);

			ImageView imgTDStockImageView2 = findViewById(R.id.imgTDStockIcon2);
			Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.td_splash_img_rabbit_02);
			Matrix matrix2 = new Matrix();
			matrix2.postRotate(-6);
			Bitmap bmRotated2 = Bitmap.createBitmap(bitmap2, 0, 0,
					bitmap2.getWidth(), bitmap2.getHeight(), matrix2, true);

			BitmapDrawable bmDrawable2 = new BitmapDrawable(bmRotated2);
			bmDrawable2.setAlpha(250);
			imgTDStockImageView2.setImageDrawable(bmDrawable2);

			ImageView imgTDStockImageView3 = findViewById(R.id.imgTDStockIcon3);
			Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.td_splash_img_rabbit_03);
			Matrix matrix3 = new Matrix();
			matrix3.postRotate(-190);
			Bitmap bmRotated3 = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(),
					matrix3, true);

			BitmapDrawable bmDrawable3 = new BitmapDrawable(bmRotated3);
			bmDrawable3.setAlpha(250);
			imgTDStockImageView3.setImageDrawable(bmDrawable3);
		} catch (Exception ex) {
		}

		TextView lblSlogonTextView = findViewById(R.id.lblSlogon);
		String sloganText = getSloganText();

		lblSlogonTextView.setText(sloganText);

		firstAnimation = AnimationUtils.loadAnimation(
				context, android.R.anim.fade_in);
		firstAnimation.setDuration(500);
		secondAnimation = AnimationUtils.loadAnimation(
				context, android.R.anim.fade_in);
		secondAnimation.setDuration(500);
		thirdAnimation = AnimationUtils.loadAnimation(
				context, android.R.anim.fade_in);
		thirdAnimation.setDuration(500);

		// Offsets stagger the images: first runs 0 to 500 ms, third 500 to 1000 ms and second 1000
		// to 1500 ms after onResume starts them, so launchRunnable can navigate at its first check
		// after about 1500 ms.
		thirdAnimation.setStartOffset(500);
		secondAnimation.setStartOffset(1000);

		handler2 = new Handler();

		if (Globals.debugMode) {
			Logger2.debug(getLogTag(), "create a new instance !");
		}
	}

	@Override
	public void exitApp() {
		if (Globals.debugMode) {
			Logger2.info(getLogTag(), "***** exitApp *****");
		}

		finish();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void openNavigation() {
		super.openNavigation();

		nextClass = NavigationActivity.class;
		nextIntent = new Intent(getIntent());
		nextIntent.setClass(getApplicationContext(), NavigationActivity.class);
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		postLaunch();
	}

	/**
	 * Cancels any queued launch check first so an older target cannot open while a login starts.
	 * Without a connection it shows a dialog whose OK ends the app; otherwise it prompts for logon
	 * when either stored value is empty, or logs on with both.
	 */
	public final void checkLoginState() {
		handler2.removeCallbacks(launchRunnable);

		if (!SystemInfo.isConnected(this)) {
			dialog = new MessageDialog(context);
			dialog.setTitle(this.getString(R.string.td_system_name));
			dialog.setMessage(this.getString(R.string.td_error_connect_server_failure));
			dialog.setPositiveButton(this.getString(R.string.td_ok), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					exitApp();
				}
			});

			dialog.show();
			return;
		}

		// Set before either branch, so promptLogon and loginWithAccount both run with it true.
		autoLogon = true;
		String strUserName = AppLifecycle.getInstance().getUserName();
		String strPassword = AppLifecycle.getInstance().getPassword();

		if ("".equals(strUserName) || "".equals(strPassword)) {
			promptLogon();
		} else {
			loginWithAccount(strUserName, strPassword);
		}
	}

	/**
	 * Navigates when all three image fades have ended and a target is set; otherwise it re-queues
	 * itself through postLaunch, so each unfinished check adds another 300 ms wait.
	 */
	public Runnable launchRunnable = new Runnable() {
		@Override
		public void run() {
			if (Globals.debugMode) {
				Logger2.info(getLogTag(), firstAnimation.hasEnded() + ","
						+ secondAnimation.hasEnded() + ","
						+ thirdAnimation.hasEnded());
			}
			if (firstAnimation.hasEnded() && secondAnimation.hasEnded()
					&& thirdAnimation.hasEnded()) {
				if (nextIntent != null && nextClass != null) {
					if (Globals.debugMode) {
						Logger2.info(getLogTag(), "** Splash Activity is done, Moving out **");
					}

					navigateTo(nextClass, nextIntent);
				} else {
					postLaunch();
				}
			} else {
				postLaunch();
			}

		}
	};

	/**
	 * Removing first keeps at most one check pending; nothing is queued while isForeground is
	 * false, so polling stops in the background and a later call must start it again.
	 */
	public final void postLaunch() {
		handler2.removeCallbacks(launchRunnable);
		if (isForeground)
			handler2.postDelayed(launchRunnable, 300);
	}

	/**
	 * Opens the welcome screen and returns true on a first welcome, or on a first logon that is
	 * also a first free trial; with welcome false, logon true and trial false it returns false and
	 * opens nothing. Callers finish the splash on true.
	 */
	public final boolean shouldShowWelcome() {
		boolean isFirstWelcome = AppLifecycle.getInstance().isFirstWelcome();
		boolean isFirstLogon = AppLifecycle.getInstance().isFirstLogon();
		boolean isFirstFreeTrial = AppLifecycle.getInstance().isFirstFreeTrial();

		if (Globals.debugMode) {
			Logger2.debug("SplashActivity", "IsFirstWelcome=" + isFirstWelcome
					+ ",IsFirstLogon=" + isFirstLogon
					+ ",IsFirstFreeTrial=" + isFirstFreeTrial);
		}

		if (isFirstWelcome || (isFirstLogon && isFirstFreeTrial)) {
			openWelcome();
			return true;
		}
		return false;
	}

	/**
	 * Sends the device identifier to the check URL and handles the reply in a callback; offline it
	 * shows the same exit dialog as checkLoginState.
	 */
	public final void requestImeiLogin(String strIMEI) {
		if (!SystemInfo.isConnected(this)) {
			dialog = new MessageDialog(context);
			dialog.setTitle(this.getString(R.string.td_system_name));
			dialog.setMessage(this.getString(R.string.td_error_connect_server_failure));
			dialog.setPositiveButton(this.getString(R.string.td_ok), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					exitApp();
				}
			});

			dialog.show();
			return;
		}

		String strURI = ServerConfig.getCheckImeiUrl(strIMEI);

		ImeiRequest imeiRequest = new ImeiRequest(this,
				strURI, ServerConfig.getPort());
		imeiRequest.send(new ImeiRequest.ImeiCallback() {
			@Override
			public void onResponse(ImeiRequest.ImeiResponse response) {
				Logger2.info("SplashActivity",
						"TDStockReqIMEI_Response: " + response.message +
								", " + response.status);

				// Status "0" returns credentials: they are stored, the device is marked checked
				// and the login check runs with them.
				if ("0".equals(response.status)) {
					AppLifecycle.getInstance().setImeiChecked();
					AppLifecycle.getInstance().setUserName(response.userName);
					AppLifecycle.getInstance().setPassword(response.password);
					AppLifecycle.getInstance().setAccountCleared(false);

					proceedToNext();

					return;
				} else if ("1".equals(response.status)) {
					// Status "1" marks the device checked without credentials; the welcome screen
					// opens if due, otherwise the normal login check runs.
					AppLifecycle.getInstance().setImeiChecked();

					if (shouldShowWelcome()) {
						Logger2.debug("SplashActivity", "GOTOWelcome~");

						finish();
						return;
					}
					proceedToNext();
					return;
				}

				// Unknown response: tell the user and leave the app
				dialog = new MessageDialog(context);
				dialog.setTitle(getString(R.string.td_system_name));
				dialog.setMessage(getString(2131951753));
				dialog.setPositiveButton(getString(R.string.td_ok), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						exitApp();
					}
				});

				dialog.show();
			}
		});
	}

	/**
	 * True only when both stored values are non-empty.
	 */
	public final boolean hasCredentials() {
		String strUserName = AppLifecycle.getInstance().getUserName();
		String strPassword = AppLifecycle.getInstance().getPassword();
		return strUserName.length() > 0 && strPassword.length() > 0;
	}

	/**
	 * Consumes the application exit flag, resetting it and marking the user logged off, before the
	 * login check; onRestart does the same reset.
	 */
	public final void proceedToNext() {
		if (((MangoPROApplication) this.getApplicationContext()).getExitFlag()) {
			((MangoPROApplication) this.getApplicationContext()).setExitFlag(false);
			AppLifecycle.getInstance().setLoggedOn(false);
		}

		checkLoginState();
	}

	public final void updateOrientation() {
		int requestedOrientation = getRequestedOrientation();
		// Sensor rotation is held off while the display is read, and the earlier request is put
		// back at the end.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		int rotation = Globals.display.getOrientation();
		if (Globals.debugMode) {
			Logger2.info(getLogTag(), "Rotation Value=" + rotation);
		}

		int screenHeight, screenWidth;

		// Rotation 0 keeps the stored sizes; any other value swaps them, so 1080 by 1920 at
		// rotation 1 becomes 1920 wide by 1080 high and counts as landscape. Equal sizes count as
		// portrait.
		if (rotation == 0)
		{
			screenWidth = Globals.screenWidth;
			screenHeight = Globals.screenHeight;
		} else {
			screenWidth = Globals.screenHeight;
			screenHeight = Globals.screenWidth;
		}

		if (screenWidth > screenHeight) {
			appState.setOrientation(OrientationDetector.Orientation.LANDSCAPE);
		} else {
			appState.setOrientation(OrientationDetector.Orientation.PORTRAIT);
		}

		setRequestedOrientation(requestedOrientation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splash, menu);
		return true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Save the new intent for later processing
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_account_login:
				forwardToLogon(true, null);
				break;
			case R.id.menu_account_logout:
				((MangoPROApplication) this.getApplicationContext()).setExitFlag(true);
				exitApp();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onPause() {
		// Stops polling and any delayed step, and closes any dialog so nothing fires while paused.
		handler2.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPause();
		// Removes the forwarded data bundle from this screen's intent, so intents built after the
		// pause no longer carry it.
		getIntent().removeExtra("PARAM_DATA_BUNDLE");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (((MangoPROApplication) this.getApplicationContext()).getExitFlag()) {
			((MangoPROApplication) this.getApplicationContext()).setExitFlag(false);
			AppLifecycle.getInstance().setLoggedOn(false);
		}
	}

	@Override
	public void onResume() {
		// Session state is reset before super.onResume runs, when appState exists.
		if (appState != null) {
			appState.onResumeAction();

			appState.resetSession();
		}

		super.onResume();

		EventLogger.logAppOpen(this);

		// Load Animation
		View view = findViewById(R.id.lo_logo);
		view.startAnimation(fadeAnimation);

		// These are the three fades whose end launchRunnable waits for.
		findViewById(R.id.imgTDStockIcon).startAnimation(firstAnimation);
		findViewById(R.id.imgTDStockIcon2).startAnimation(secondAnimation);
		findViewById(R.id.imgTDStockIcon3).startAnimation(thirdAnimation);

		refreshState();

		// Without credentials and before the device check, a non-empty identifier goes to the
		// server and the reply decides what follows; with no identifier the welcome screen may
		// open and the splash finishes. In every other case the login check below runs.
		if (!hasCredentials()) {
			if (!AppLifecycle.getInstance().isImeiChecked()) {
				String strIMEI = AppLifecycle.getInstance().getImei();
				if (strIMEI.length() > 0) {
					requestImeiLogin(strIMEI);
					return;
				} else if (shouldShowWelcome()) {
					Logger2.debug("SplashActivity", "GOTOWelcome~");

					finish();
					return;
				}
			}
		}

		// On a locked screen the login check waits 500 ms on handler2, so an onPause before then
		// cancels it.
		if (appState.lockedScreen) {
			Logger2.info("SplashActivity",
					"screenIsLocked, delayed 500ms to launch");

			handler2.postDelayed(new Runnable() {
				@Override
				public void run() {
					proceedToNext();
				}
			}, 500);
		} else {
			Logger2.info("SplashActivity", "no screenIsLocked, launch");
			proceedToNext();
		}
	}
}
