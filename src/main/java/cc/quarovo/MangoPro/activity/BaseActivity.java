/*
 * Base screen for the app that moves the user between the logon, guide, navigation,
 * trial-declaration and activation-code screens through navigateTo. It starts account and trial
 * logins on the inherited session and turns their asynchronous callbacks into navigation or
 * MessageDialog prompts. onResume and onRestart restart the app when the application-wide exit
 * flag is set; otherwise onResume either rechecks trial status or clears suspension, and onPause
 * and onDestroy close every dialog. Suspension, trial-pending and saved-credential state lives in
 * the AppLifecycle singleton, so all activities share it, while loadingDialog and trialDialog
 * belong to each activity.
 */
package cc.quarovo.MangoPro.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;
import unnamed.AuthListener;
import unnamed.AuthResponse;
import unnamed.DeviceInfo2;
import unnamed.EventLogger;
import unnamed.FreeTrialVerifier;
import unnamed.HomeSettings;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.RaceBaseActivity;
import unnamed.ScreenListener;
import unnamed.ServerConfig;
import unnamed.SessionAuthenticator.SessionData;
import unnamed.SystemInfo;
import unnamed.TrialActivator;

/**
 * session, context, isRunning, navigateTo, showLoading, dismissLoading and setStatusBar are not
 * declared here, so they come from unnamed.BaseActivity; each subclass shares this login and trial
 * flow through them.
 */
public abstract class BaseActivity extends unnamed.BaseActivity implements ScreenListener {
    /**
     * Log tag used only by the exit-flag warnings in onRestart and onResume.
     */
    private static final String TAG_BASE_ACTIVITY_FIX = "MangoPRO_FIX";

    /**
     * Uses BaseActivity.class rather than getClass(), so every subclass logs under the same
     * "BaseActivity" tag.
     */
    public final String tag = BaseActivity.class.getSimpleName();

    public Handler handler = new Handler();
    /**
     * Stops checkTrialStatus from sending overlapping status requests: it is set before the
     * request and cleared first thing in the callback, and while it is true further calls return
     * at once.
     */
    public boolean trialChecking = false;

    /**
     * Holds the error dialog built by showErrorDialog; dismissLoadingDialog closes it, and
     * onDestroy drops the reference.
     */
    public MessageDialog loadingDialog;

    /**
     * When true, autoLogin shows no spinner and sends failures to LogonActivity carrying this flag
     * instead of showing an in-place error; checkTrialStatus also uses it to choose the retry
     * dialog's negative-button label.
     */
    public boolean autoLogon = false;

    public static boolean debugEnabled;

    /**
     * Shared by the trial and login prompts: each new prompt replaces the reference, and
     * dismissMessage closes whichever one is current.
     */
    public MessageDialog trialDialog;

    /** The paid banner, request key and switches that the home screen reads. */
    public HomeSettings settings = HomeSettings.getInstance();

    /**
     * Tears down in a fixed order. The exit flag goes first, so any activity that is restarted or
     * resumed later restarts the app instead of showing stale state. Then the lifecycle is marked
     * as exiting, notifications are cancelled, the activity finishes and the session disconnects,
     * and the process is killed last, so no code after the signal runs.
     */
    public void exitApp() {
        // 設置全局退出標記
        ((MangoPROApplication) getApplicationContext()).setExitFlag(true);
        if (RaceBaseActivity.debugEnabled)
            Logger2.logInfo(tag, "***** exitAllApp *****");

        AppLifecycle.getInstance().setExiting(true);
        cancelNotifications();
        finish();
        // A failing disconnect is swallowed so that it cannot stop the process kill below.
        try {
            session.disconnect();
        } catch (Exception ignored){
        }

        // Send SIGKILL to this process
        android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
    }

    /**
     * Same as openLogonWithAutoLogon with the auto-logon extra set to false.
     */
    public void openLogon(String errorMsg) {
        openLogonWithAutoLogon(errorMsg, false);
    }

    /**
     * The message travels under "LogonExtraInfo" and the flag under "LogonExtraInfo_IsAutoLogon";
     * setFlags replaces any earlier flags with REORDER_TO_FRONT, which brings an existing
     * LogonActivity forward.
     */
    public void openLogonWithAutoLogon(String errorMsg, boolean isAutoLogon) {
        Bundle bundle = new Bundle();
        bundle.putString("LogonExtraInfo", errorMsg); //put string to bundle
        Intent i = new Intent(this, LogonActivity.class);
        i.putExtra("LogonExtraInfo_IsAutoLogon", isAutoLogon);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtras(bundle);
        navigateTo(LogonActivity.class, i);
    }

    public void openGuidePage() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        navigateTo(GuidePagerActivity.class, intent);
    }

    public void openNavigation() {
        // Copies the current intent so its extras reach NavigationActivity; the setFlags call
        // below replaces the copied flags with REORDER_TO_FRONT alone.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        navigateTo(NavigationActivity.class, intent);
    }

    public void openDeclareTrial() {
        Intent i = new Intent(getApplicationContext(), DeclareTrialActivity.class);
        // NO_USER_ACTION keeps the outgoing activity from treating this switch as a user-initiated
        // leave (no onUserLeaveHint).
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        navigateTo(DeclareTrialActivity.class, i);
    }

    public void openVerifyActiveCode(String msg) {
        // On the verification screen itself the error is shown in place rather than navigating to
        // the same screen.
        if (this instanceof VerifyActiveCodeActivity) {
            showErrorDialog(msg);
        } else {
            Intent i = new Intent(getApplicationContext(), VerifyActiveCodeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            i.putExtra("ErrorMessage", msg);
            navigateTo(VerifyActiveCodeActivity.class, i);
        }
    }

    /**
     * Label is tab_demo in demo mode and tab_navigation otherwise, followed by the environment
     * label; for example demo mode in production yields tab_demo + " L" + app version.
     */
    public String buildTitle() {
        String tab4;
        if (AppLifecycle.getInstance().isDemoMode()) {
            tab4 = getString(R.string.tab_demo);
        } else {
            tab4 = getString(R.string.tab_navigation);
        }

        return tab4 + getEnvironmentLabel();
    }

    /**
     * Result is tab_track, then the environment label, then three trailing spaces.
     */
    public String buildSubtitle() {
        String allStr = getString(R.string.tab_track);
        StringBuilder sb = new StringBuilder(allStr);
        return sb.append(getEnvironmentLabel()).append("   ").toString();
    }

    /**
     * Maps the session environment to a letter and appends the app version: with version v,
     * PRODUCTION gives " Lv" and SAT_DEVELOPMENT gives " Sv"; any other environment gives " Dv"
     * followed by the environment_dev string.
     */
    public final String getEnvironmentLabel() {
        String tag;
        String desc = "";
        if (session.getEnvironment() == ServerConfig.Environment.PRODUCTION) {
            tag = " L";
        } else if (session.getEnvironment() == ServerConfig.Environment.SAT_DEVELOPMENT) {
            tag = " S";
        } else {
            desc = getString(R.string.environment_dev);
            tag = " D";
        }
        tag = tag + DeviceInfo2.getAppVersion() + desc;
        return tag;
    }

    /**
     * Reacts only to CLOSE_BY_FORCE. The session is disconnected and suspended with isActive set
     * to true, then LogonActivity opens with the stream_api_session_close message; other statuses
     * are ignored.
     */
    @Override
    public void onConnectionReport(LightstreamClientManager.ConnectionStatus status) {
        if(status == LightstreamClientManager.ConnectionStatus.CLOSE_BY_FORCE) {

            if(session != null) {
                session.disconnect();
                session.suspend();
                session.isActive = true;
            }
            Intent loginIntent = new Intent(context, LogonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LogonExtraInfo", getString(R.string.stream_api_session_close));
            loginIntent.putExtras(bundle);
            navigateTo(LogonActivity.class, loginIntent);
        }
    }

    @Override
    public void dismissMessage() {
        if (trialDialog != null) {
            trialDialog.dismiss();
        }
    }

    /**
     * An empty string is replaced by the server-connection failure text; any other value, null
     * included, is shown as given. Exceptions from building or showing the dialog are swallowed,
     * so this error path cannot itself crash the screen.
     */
    @Override
    public void showErrorDialog(String error) {
        String msg;
        if ("".equals(error)) {
            msg = getString(R.string.exception_msg_server_connection_fails);
        } else {
            msg = error;
        }
        try {
            loadingDialog = new MessageDialog(this);
            loadingDialog.setTitle(getString(R.string.exception_dialog_title));
            loadingDialog.setMessage(msg);
            loadingDialog.setPositiveButton(getString(R.string.close_dialog_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });

            loadingDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Account login: ACCOUNTLOGIN mode makes autoLogin call session.logon with these credentials.
     */
    public void loginWithAccount(String account, String password) {
        autoLogin(account, password, ServerConfig.LoginMode.ACCOUNTLOGIN);
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Turns off auto logon, marks the password as cleared and deletes the last account name and
     * password keys; commit writes synchronously, so the keys are gone before this returns.
     */
    public void clearSavedLogin() {
        AppLifecycle.getInstance().setAutoLogonDisabled(true);
        AppLifecycle.getInstance().setPasswordCleared(true);

        SharedPreferences.Editor editor = AppLifecycle.getInstance().getPreferenceEditor();

        editor.remove("preference_last_account_name");
        editor.remove("preference_last_account_pwd");

        editor.commit();
    }

    public Context getDialogContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * After the superclass runs, both dialogs are dismissed and their references dropped, so no
     * dialog tied to this destroyed activity stays reachable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAllDialogs();
        loadingDialog = null;
        trialDialog = null;
    }

    /**
     * Closes the spinner, the error dialog and the trial dialog; this is the same set that
     * dismissAllDialogs covers.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
        dismissLoadingDialog();
        dismissMessage();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // 檢查應用程式是否已被標記為退出狀態
        if (((MangoPROApplication) getApplicationContext()).getExitFlag()) {
            Log.w(TAG_BASE_ACTIVITY_FIX, "BaseActivity.onRestart: Exit flag detected in " + this.getClass().getSimpleName());
            ((MangoPROApplication) getApplicationContext()).restartApp(BaseActivity.this);
        }
    }

    /**
     * The exit-flag check returns early so a restart skips the trial logic. Otherwise a status
     * check runs only when the app is suspended and both the saved account and password are empty
     * strings; in any other case suspension is simply cleared, for example when suspended with a
     * saved account of "x".
     */
    @Override
    public void onResume() {
        super.onResume();

        // 檢查應用程式是否已被標記為退出狀態
        if (((MangoPROApplication) getApplicationContext()).getExitFlag()) {
            Log.w(TAG_BASE_ACTIVITY_FIX, "BaseActivity.onResume: Exit flag detected in " + this.getClass().getSimpleName());
            ((MangoPROApplication) getApplicationContext()).restartApp(BaseActivity.this);
            return;
        }

        dismissAllDialogs();
        if (isSuspended() && hasNoSavedCredentials()) {
            checkTrialStatus();
        } else {
            setSuspended(false);
        }
    }

    /**
     * Does nothing when no view has focus or the input method is inactive; any failure is logged
     * under getClassNameCached instead of being thrown.
     */
    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logger2.logError(getClassNameCached(), "HideKeyBoard: " + e.toString());
        }
    }

    public boolean isSuspended() {
        return AppLifecycle.getInstance().isSuspended();
    }

    /**
     * True only when both stored values equal "" exactly; a null account or password counts as not
     * empty here.
     */
    public boolean hasNoSavedCredentials() {
        String userName = AppLifecycle.getInstance().getSavedAccount();
        String password = AppLifecycle.getInstance().getSavedPassword();

        return "".equals(userName) && "".equals(password);
    }

    /**
     * Builds the callback first, then sends the request: BMPTRIAL calls loginWithTrial and ignores
     * userName and password (startTrial passes nulls), and any other mode calls logon. A false
     * return means the request was not sent, so the logon screen opens with the connection-failure
     * message; otherwise a spinner shows unless autoLogon is set.
     */
    public void autoLogin(final String userName, final String password, final ServerConfig.LoginMode loginMode) {
        if (RaceBaseActivity.debugEnabled) {
            Logger2.logInfo(tag, "AutoLoginMode=>"+loginMode + "," + autoLogon + "," + isRunning);
            Logger2.logInfo(tag, "AutoLoginMode=>UserName=" + userName + ",password=***");
        }
        final AuthListener listener = new AuthListener() {
            @Override
            public void LS_UserClient_Authentication_Response(final AuthResponse response) {
                // The spinner is closed before the isRunning check, so it disappears even when the
                // response is otherwise dropped.
                dismissLoading();
                if (isRunning) {
                    if (RaceBaseActivity.debugEnabled && response != null) Logger2.logDebug(tag, "AutoLogonToApp=>callback: statusCode=" + response.statusCode + ", errMsg=" + response.errorMessage);
                    if(response != null && response.success) {
                        if(response.statusCode != null) {
                            // Successful status "0": the response fields are stored as the service
                            // plan, the login event is logged, the push token is registered and
                            // the navigation screen opens, in that order.
                            if (response.statusCode.equals("0")) {
                                MangoPROApplication.setServicePlan(new SessionData(response.statusCode, response.errorTitle, response.errorMessage, response.linkText, response.url));
                                EventLogger.logLogin(BaseActivity.this, userName);
                                SystemInfo.registerPushToken(BaseActivity.this.getApplicationContext());
                                openNavigation();
                            } else if (response.statusCode != null && response.statusCode.equals("0")) {
                                if (!("".equals(response.errorMessage.trim())) && loginMode == ServerConfig.LoginMode.BMPTRIAL) {
                                    if (trialDialog != null) {
                                        trialDialog.dismiss();
                                        trialDialog = null;
                                    }
                                    trialDialog = new MessageDialog(getDialogContext());
                                    trialDialog.setCancelable(true);
                                    trialDialog.setTitle(getString(R.string.exception_dialog_title));
                                    trialDialog.setMessage(response.errorMessage);
                                    trialDialog.setPositiveButton(getString(R.string.trial_start_btn), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            trialDialog.dismiss();
                                            startTrial();
                                        }
                                    }).setNegativeButton(getString(R.string.trial_cancel_btn), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            trialDialog.dismiss();
                                        }
                                    });
                                    try {
                                        trialDialog.show();
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    openLogon(response.errorMessage);
                                }
                            } else if(response.statusCode != null && response.statusCode.equals("101")) {
                                trialDialog = new MessageDialog(context);
                                trialDialog.setCancelable(false);
                                trialDialog.setTitle(getString(R.string.exception_dialog_title));
                                trialDialog.setMessage(response.errorMessage);

                                final String actionUrl = response.url;
                                if (null != actionUrl && actionUrl.length() != 0) {
                                    trialDialog.setPositiveButton(getString(R.string.trial_cancel_btn), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            trialDialog.dismiss();
                                            exitApp();
                                        }
                                    }).setNegativeButton(response.linkText, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            trialDialog.dismiss();
                                            if (actionUrl.length() == 0) {
                                                return;
                                            }

                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(actionUrl);
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    trialDialog.setPositiveButton(getString(R.string.trial_cancel_btn), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            trialDialog.dismiss();
                                            exitApp();
                                        }
                                    });
                                }

                                try {
                                    trialDialog.show();
                                } catch (Exception ignored) {
                                }

                            } else {
                                // Any other status code returns to the logon screen with the
                                // server's message and the current autoLogon flag.
                                if (RaceBaseActivity.debugEnabled) Logger2.logInfo(tag, "Fail on AutoLogin resultCode=" + response.statusCode);
                                openLogonWithAutoLogon(response.errorMessage, autoLogon);
                            }
                        } else {
                            // A successful response with a null status code counts as a connection
                            // failure: in auto mode it goes to the logon screen, otherwise the
                            // error dialog shows in place.
                            if (autoLogon) {
                                openLogonWithAutoLogon(getString(R.string.exception_msg_server_connection_fails), autoLogon);
                            } else {
                                showErrorDialog(getString(R.string.exception_msg_server_connection_fails));
                            }
                        }
                    } else {
                        // A null or unsuccessful response is handled the same way as a missing
                        // status code.
                        if (autoLogon) {
                            openLogonWithAutoLogon(getString(R.string.exception_msg_server_connection_fails), autoLogon);
                        } else {
                            showErrorDialog(getString(R.string.exception_msg_server_connection_fails));
                        }
                    }
                } else {
                    if (RaceBaseActivity.debugEnabled) Logger2.logDebug(tag, "Was a quick exit");
                }
            }
        };
        boolean status;
        if (ServerConfig.LoginMode.BMPTRIAL == loginMode) {
            status = session.loginWithTrial(listener);
        } else {
            status = session.logon(userName, password, listener);
        }
        if (RaceBaseActivity.debugEnabled) Logger2.logInfo(tag, "AutoLogonToApp=>status:"+status + "," + autoLogon);
        if (!status) {
            openLogon(getString(R.string.exception_msg_server_connection_fails));
        } else {
            if (!autoLogon) showLoading(getString(R.string.login_msg));
        }
    }

    /**
     * Every layout set through this method also calls setStatusBar(false), so subclasses get the
     * status-bar setup without calling it themselves.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setStatusBar(false);
    }

    /**
     * Shows or hides the window's title (action) bar.
     */
    public void setTitleBarVisible(boolean visible) {
        // getSupportActionBar is null when the theme has no action bar; the call is then a no-op.
        if (getSupportActionBar() != null) {
            if (visible) getSupportActionBar().show(); else getSupportActionBar().hide();
        }
    }

    /**
     * Writes to the AppLifecycle singleton, which isSuspended reads, so the state is shared by all
     * activities.
     */
    public void setSuspended(boolean enabled) {
        AppLifecycle.getInstance().setSuspendedState(enabled);
    }

    /**
     * Sends the code through sendPasswordRequest; the spinner closes before either outcome. Status
     * "0" starts the trial login; anything else goes back to activation-code entry with the error,
     * or shows it in place when already on that screen.
     */
    public void activateTrial(String activeCode) {
        if (RaceBaseActivity.debugEnabled) Logger2.logInfo(tag, "TrialActivation: " + activeCode);
        showLoading(getString(R.string.trial_activating_account));
        session.sendPasswordRequest(activeCode, new TrialActivator.Listener() {
            @Override
            public void onResult(TrialActivator.Result res) {
                if (RaceBaseActivity.debugEnabled)
                    Logger2.logInfo(tag, "TDStockReqFreeTrailActivation_Response=>Status: " + res.status + "," + res.errorMessage);
                dismissLoading();
                if("0".equals(res.status)) {
                    startTrial();
                }  else {
                    openVerifyActiveCode(res.errorMessage);
                }
            }
        });
    }

    /**
     * Clears the trial-pending flag before the trial login starts; null credentials are fine
     * because BMPTRIAL mode does not use them.
     */
    public void startTrial() {
        AppLifecycle.getInstance().setTrialPending(false);
        autoLogin(null, null, ServerConfig.LoginMode.BMPTRIAL);
    }

    public void dismissAllDialogs() {
        dismissLoading();
        dismissLoadingDialog();
        dismissMessage();
    }

    /**
     * Asks the server for trial status and routes on the answer; trialChecking keeps a second call
     * from sending another request while one is pending.
     */
    public void checkTrialStatus() {
        if (RaceBaseActivity.debugEnabled)
            Logger2.logDebug(tag, "TrialQueryAuth, isTrialChecking=" + trialChecking);

        if (trialChecking)
            return;

        showLoading(getString(R.string.grs_001m4));
        trialChecking = true;

        session.sendStatusRequest(new FreeTrialVerifier.Listener() {
            @Override
            public void onResult(FreeTrialVerifier.Result result) {
                // Cleared first so that the retry button below can call checkTrialStatus again.
                trialChecking = false;
                if (RaceBaseActivity.debugEnabled)
                    Logger2.logDebug(tag, "CheckTrialStatus: " + result.status + ", " + result.errorMessage + ",suspend: " + isSuspended());

                dismissLoading();

                // Shows a non-cancelable connection-failure dialog: the positive button retries by
                // calling checkTrialStatus again, and the negative one exits the app.
                if (result == null || !result.hasError || result.status == null) {
                    trialDialog = new MessageDialog(getDialogContext());
                    trialDialog.setCancelable(false);
                    trialDialog.setTitle(getString(R.string.exception_dialog_title));
                    trialDialog.setMessage(getString(R.string.exception_msg_server_connection_fails));
                    trialDialog.setPositiveButton(getString(R.string.trial_start_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trialDialog.dismiss();
                            checkTrialStatus();
                        }
                    }).setNegativeButton(getString(autoLogon ? R.string.tradetab_close_btn : R.string.trial_cancel_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trialDialog.dismiss();
                            exitApp();
                        }
                    });
                    try {
                        trialDialog.show();
                    } catch (Exception ignored) {
                    }
                } else {
                    // Status "0" clears suspension when suspended and otherwise starts the trial
                    // login; "1" and "5" open DeclareTrialActivity, "2" opens
                    // TrialExpiredActivity, and "6" shows the server message with a single button
                    // that exits.
                    if ("0".equals(result.status)) {

                        if (isSuspended()) {
                            setSuspended(false);
                        } else {
                            startTrial();
                        }
                    } else if ("1".equals(result.status)) {
                        openDeclareTrial();
                    } else if ("2".equals(result.status)) {
                        openActivity(TrialExpiredActivity.class);
                    } else if ("5".equals(result.status)) {
                        openDeclareTrial();
                    } else if ("6".equals(result.status)) {
                        trialDialog = new MessageDialog(getDialogContext());
                        trialDialog.setCancelable(true);
                        trialDialog.setTitle(getString(R.string.exception_dialog_title));
                        trialDialog.setMessage(result.errorMessage);
                        trialDialog.setPositiveButton(getString(R.string.tradetab_close_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trialDialog.dismiss();
                                exitApp();
                            }
                        });
                        try {
                            trialDialog.show();
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Any other status shows the server message, or invalid_ref_key when that
                        // message is empty, and both buttons exit the app.
                        String errMsg = "";
                        if (result.errorMessage.length() >= 1) {
                            errMsg = result.errorMessage;
                        } else {
                            errMsg = getString(R.string.invalid_ref_key);
                        }

                        trialDialog = new MessageDialog(getDialogContext());
                        trialDialog.setCancelable(true);
                        trialDialog.setTitle(getString(R.string.exception_dialog_title));
                        trialDialog.setMessage(errMsg);
                        trialDialog.setPositiveButton(getString(R.string.trial_start_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trialDialog.dismiss();
                                exitApp();
                            }
                        }).setNegativeButton(getString(R.string.tradetab_close_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trialDialog.dismiss();
                                exitApp();
                            }
                        });
                        try {
                            trialDialog.show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * cancelAll removes every notification this app has posted; exitApp calls it before the
     * process is killed.
     */
    public void cancelNotifications() {
        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
