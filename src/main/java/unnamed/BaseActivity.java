package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.GuidePagerActivity;
import cc.quarovo.MangoPro.activity.LogonActivity;

/**
 * Base of the app's own screens (start, logon, home, settings and the football pages). It ties
 * the screen to the streaming session, tracks whether the screen is running and in the
 * foreground, owns the loading and message dialogs and opens other screens.
 */
public abstract class BaseActivity extends AppBaseActivity {

    /**
     * Set by the guide, the logout in Settings and the trial-expired screen; read when the flow
     * comes back to the start screens.
     */
    public static boolean guideDismissed;
    public static boolean logoutRequested;
    public static boolean trialAcknowledged;

    public Context context;
    /**
     * The streaming session. appState is the same object under the name the start screens use.
     */
    public StreamingApplication session;
    public StreamingApplication appState;

    public Handler handler = new Handler();
    public AsyncExecutor taskRunner;

    /** True from onCreate until onDestroy. */
    public boolean isRunning;
    /** True from onResume until onPause. */
    public boolean isForeground;

    public String className = null;

    public LoadingDialog progressDialog;
    public MessageDialog messageDialog;

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * The fully qualified class name, computed once.
     */
    public String getClassNameCached() {
        if (className == null) {
            className = getClass().getName();
        }
        return className;
    }

    /**
     * A screen hosted inside a parent group shows its dialogs through the parent's window.
     */
    public Context getDialogContext() {
        if (getParent() == null)
            return this;
        else
            return getParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        session = StreamingApplication.getInstance();
        appState = session;
        taskRunner = AsyncExecutor.getInstance();
        isRunning = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (session != null) {
            session.setActiveActivity(this, getLogTag());
        }
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        dismissLoading();
        dismissMessage();
        progressDialog = null;
        messageDialog = null;
        super.onDestroy();
    }

    // ==================== Navigation ====================

    /**
     * Opens cls with the given intent (its flags and extras are kept); a null intent opens it
     * plainly.
     */
    public void navigateTo(Class cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void openActivity(Class cls) {
        navigateTo(cls, new Intent());
    }

    public void openNavigation() {
        Intent intent = new Intent(getIntent());
        intent.setClass(this, cc.quarovo.MangoPro.activity.NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        navigateTo(cc.quarovo.MangoPro.activity.NavigationActivity.class, intent);
    }

    /**
     * Opens the guide (welcome) pages and leaves this screen.
     */
    public void openWelcome() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        navigateTo(GuidePagerActivity.class, intent);
        finish();
    }

    /**
     * Opens the logon screen for the user to enter an account.
     */
    public void promptLogon() {
        Intent intent = new Intent(this, LogonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        navigateTo(LogonActivity.class, intent);
        finish();
    }

    /**
     * Drops the session's cached logon and service data so the next start reads them afresh.
     */
    public void flushStaticInfo() {
        if (session != null) {
            session.clearLogonCredentials();
        }
    }

    /**
     * Tells the session that this screen is the active one again.
     */
    public void refreshState() {
        if (session != null) {
            session.setActiveActivity(this, getLogTag());
        }
    }

    public String getSloganText() {
        return getString(R.string.app_slogan);
    }

    // ==================== Connection hooks ====================

    /**
     * Streaming connection status; screens override what they need.
     */
    public void onConnectionStatusChanged(LightstreamClientManager.ConnectionStatus status) {
    }

    /**
     * Network availability; screens override what they need.
     */
    public void onNetworkChanged(boolean available) {
    }

    // ==================== Dialogs ====================

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getDialogContext());
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Logger2.info(getLogTag(), "dialog error: " + e.getMessage());
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A single-button message; the button closes it.
     */
    public void showMessage(String text) {
        try {
            dismissMessage();
            messageDialog = new MessageDialog(getDialogContext())
                    .setTitle(getString(R.string.app_name))
                    .setMessage(text)
                    .setPositiveButton(getString(R.string.close_dialog_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissMessage();
                        }
                    });
            messageDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void showErrorDialog(String error) {
        showMessage(error);
    }

    public void dismissMessage() {
        if (messageDialog != null) {
            try {
                messageDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
