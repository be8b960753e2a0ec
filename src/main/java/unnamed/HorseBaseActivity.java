/*
 * Base activity for the horse-race screens. It handles status-bar padding, screen-size changes, a
 * bottom button bar built from cached tab items, and a trial-status check with its dialogs.
 * onCreate creates the status-bar and screen-size helpers, unless the system is restoring the
 * activity; in that case it restarts the app through the splash screen and returns early. Portrait
 * padding is applied in onStart and the landscape wrapper in applyLandscapeStatusBar, and the
 * statusBarPending flag keeps the two from both running. onResume checks the exit and foreground
 * flags, keeps the bottom bar in step with the tab items, and asks for trial status when the user
 * is logged in with no stored credentials.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.DeclareTrialActivity;
import cc.quarovo.MangoPro.activity.LogonActivity;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.activity.TrialExpiredActivity;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;

public abstract class HorseBaseActivity extends RaceBaseActivity implements ScreenListener {
    /**
     * Created in onCreate. It stays null when onCreate redirected to the splash screen, so every
     * use checks for null first.
     */
    public ScreenSizeHelper layoutHelper;
    /**
     * Gives the status bar height. While it is null, getStatusBarHeight returns 75, which is then
     * used as a pixel padding.
     */
    public StatusBarHelper statusBarHelper;
    /**
     * applyLandscapeStatusBar sets this to false, so the next onStart skips the portrait padding.
     * onStart sets it back to true after each check, so only one start is skipped.
     */
    public boolean statusBarPending = true;

    /**
     * Built by showNetworkError and shown after postDelayMillis. Dismissing clears it, and that
     * also stops a pending show, because the delayed runnable checks for null.
     */
    public MessageDialog networkErrorDialog;
    /**
     * Holds the dialog for the latest trial-status result. Each result replaces it, so pause and
     * destroy dismiss only the most recent one.
     */
    public MessageDialog statusDialog;
    /**
     * Stops requestTrialStatus from sending a second request while one is pending. The listener
     * sets it back to false when any result arrives.
     */
    public boolean requestInProgress = false;
    /** Delay in ms before a scheduled relogon and before the network error dialog shows. */
    public long postDelayMillis = 600;

    // ==================== ScreenListener ====================

    @Override
    public void onConnectionReport(final LightstreamClientManager.ConnectionStatus state) {
        // A forced close disconnects and suspends the session, then opens the logon screen with a
        // message string under the LogonExtraInfo extra. Any other status is ignored.
        if (state == LightstreamClientManager.ConnectionStatus.CLOSE_BY_FORCE) {
            if (session != null) {
                session.disconnect();
                session.suspend();
                session.isActive = true;
            }
            final Intent logonIntent = new Intent(context, LogonActivity.class);
            final Bundle extras = new Bundle();
            extras.putString("LogonExtraInfo", getString(2131951677));
            logonIntent.putExtras(extras);
            forwardActivity(LogonActivity.class, logonIntent);
        }
    }

    /** The horse screens stand on their own, outside the tab groups: no group navigator. */
    @Override
    public SwitchController createNavigator() {
        return null;
    }

    /** Without a group navigator a screen is opened directly, as on any other screen. */
    @Override
    public void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    // ==================== Layout ====================

    public void handleConfigurationChange(final Configuration newConfig) {
        // Forwards to the layout helper like onConfigurationChanged does, but without the super
        // call.
        if (layoutHelper != null) {
            layoutHelper.onConfigChanged(newConfig);
        }
    }

    public boolean isMeetingVideoActive() {
        // False while the layout helper is null, for example after a restore redirect.
        return layoutHelper != null && layoutHelper.isRecreating();
    }

    /**
     * The default only hides the loading indicator.
     */
    public void refreshData() { dismissLoading(); }

    /**
     * A subclass that returns false skips both the portrait padding in onStart and the landscape
     * wrapper.
     */
    public boolean usesStatusBarPadding() { return true; }

    /**
     * Read only when ScreenSizeHelper is built in onCreate, so a changed value has no effect
     * afterwards.
     */
    public boolean usesFloatingVideo() { return false; }

    public int getStatusBarHeight() {
        return statusBarHelper != null ? statusBarHelper.getHeight() : 75;
    }

    public void applyLandscapeStatusBar() {
        try {
            // Cleared before the early returns and any failure, so the next onStart skips the
            // portrait padding in every case.
            statusBarPending = false;
            if (!usesStatusBarPadding()) {
                return;
            }
            // The first child of the content frame is the root of the activity's own layout.
            final ViewGroup decorView = findViewById(android.R.id.content);
            if (decorView == null || decorView.getChildCount() < 1) {
                return;
            }
            View rootContent = decorView.getChildAt(0);
            View statusBarWrapper = rootContent;
            // The tag marks a wrapper made by an earlier call, so repeated calls reuse it instead
            // of nesting another wrapper.
            if (!"landscape_status_bar_wrap".equals(rootContent.getTag())) {
                // The root has to be detached first, because a view can have only one parent and
                // adding it to the wrapper would otherwise throw.
                decorView.removeView(rootContent);
                final LinearLayout wrapper = new LinearLayout(this);
                wrapper.setTag("landscape_status_bar_wrap");
                wrapper.setOrientation(LinearLayout.VERTICAL);
                wrapper.setBackgroundColor(ContextCompat.getColor(this, 2131099864));
                // Content without a background gets one, so the wrapper's colour shows only in the
                // padded strip above it.
                if (rootContent.getBackground() == null) {
                    rootContent.setBackgroundColor(ContextCompat.getColor(this, 2131099664));
                }
                wrapper.addView(rootContent, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                decorView.addView(wrapper, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                statusBarWrapper = wrapper;
            }
            // Once the window draws behind the system bars, the insets reach the listener below,
            // and the listener applies the top padding itself.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // Pad the wrapper by the top inset so content sits below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(statusBarWrapper,
                    (view, insets) -> {
                        view.setPadding(0,
                                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0,
                                0);
                        return insets;
                    }
            );
            // Requests a new inset pass, so the padding applies now rather than at the next layout
            // change.
            ViewCompat.requestApplyInsets(statusBarWrapper);
        } catch (Exception e) {
            // Failures are logged and not rethrown, so a layout problem here does not crash the
            // screen.
            Logger2.error("TAG",
                    "\u8655\u7406\u6a6b\u5c4f\u72c0\u614b\u6b04\u5931\u6557: " +
                            e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (layoutHelper != null) {
            layoutHelper.onConfigChanged(configuration);
        }
    }

    // ==================== Lifecycle ====================

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated this activity. No state is restored: the
        // exit flag and login state are cleared, and the app starts again from the splash screen.
        if (savedInstanceState != null) {
            Log.w("MangoPRO_FIX", "HorseBaseActivity.onCreate: System restore detected in "
                    + getClass().getSimpleName());
            Log.w("MangoPRO_FIX",
                    "Redirecting to SplashActivity (no state recovery supported)");

            ((MangoPROApplication) getApplicationContext()).setExitFlag(false);
            AppLifecycle.getInstance().setLoginState(false);

            // Restart app through SplashActivity
            final Intent i = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before the
            // splash screen starts.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            // Returning here leaves both helpers null. The later null checks on layoutHelper and
            // the 75 fallback for the status bar height cover that case.
            return;
        }
        statusBarHelper = new StatusBarHelper(this);
        this.statusBarHelper.setup(false);
        this.layoutHelper = new ScreenSizeHelper(this, usesFloatingVideo());
        this.layoutHelper.init();
    }

    @Override public void onStart() {
        super.onStart();
        // Portrait padding applies only when landscape handling did not run just before. For
        // example, a portrait start after applyLandscapeStatusBar skips it once.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && usesStatusBarPadding() && statusBarPending) {
            applyStatusBarPadding();
        }
        statusBarPending = true;
    }

    @Override public void onResume() {
        super.onResume();

        // When the layout helper reports that it handled the resume, every remaining check is
        // skipped for this call.
        if (layoutHelper != null && layoutHelper.checkOnResume()) {
            return;
        }

        // An exit flag restarts the app from this screen instead of resuming it.
        if (((MangoPROApplication) getApplicationContext()).getExitFlag()) {
            Log.w("MangoPRO_FIX", "HorseBaseActivity.onResume: Exit flag detected in "
                    + getClass().getSimpleName());
            ((MangoPROApplication) getApplicationContext()).restartApp(this);
            return;
        }

        // finish() only schedules the close, so the bottom bar and trial checks below still run in
        // this call.
        if (((MangoPROApplication) getApplicationContext()).getForegroundFlag()) {
            finish();
        }
        try {
            setupBottomBar();
            // Buttons are built when missing, and rebuilt when their count differs from the cached
            // tab items; for example, 4 buttons against 5 items triggers a rebuild. With no bottom
            // bar, bottomButtons stays null.
            if (this.bottomButtons == null || this.bottomButtons.length < 1) {
                buildBottomButtons();
            }
            if (this.bottomButtons != null
                    && this.bottomButtons.length != MangoPROApplication.dataCache.tabItems.size()) {
                buildBottomButtons();
            }
            updateBottomBar();
        } catch (Exception t) {
            t.printStackTrace();
        }
        if (layoutHelper != null) {
            layoutHelper.applyResources();
        }
        // Trial status is requested only for a logged-in session whose stored user name and
        // password are both empty strings.
        if (isSessionValid() && hasNoCredentials()) {
            requestTrialStatus();
        }
    }

    @Override public void onRestart() {
        super.onRestart();

        // Check Exit Flag
        if (((MangoPROApplication) getApplicationContext()).getExitFlag()) {
            Log.w("MangoPRO_FIX", "HorseBaseActivity.onRestart: Exit flag detected in "
                    + getClass().getSimpleName());
            ((MangoPROApplication) getApplicationContext()).restartApp(this);
            return;
        }

        if (((MangoPROApplication) getApplicationContext()).getForegroundFlag()) {
            finish();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // All dialogs and the loading indicator are closed when the screen is paused.
        dismissNetworkErrorDialog();
        dismissStatusDialog();
        dismissLoading();
    }

    @Override public void onDestroy() {
        if (layoutHelper != null) {
            layoutHelper.removeLayoutListener();
        }
        dismissNetworkErrorDialog();
        super.onDestroy();
        dismissStatusDialog();
        dismissLoading();
    }

    // ==================== Status Bar ====================

    public void applyStatusBarPadding() {
        // Pads the layout root by the status bar height so the content starts below the bar.
        // Layouts without that view are left unchanged.
        final View rootView = (ViewGroup) findViewById(2131297585);
        if (rootView != null) {
            rootView.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    // ==================== Session ====================

    public boolean isSessionValid() {
        return AppLifecycle.getInstance().isLoggedIn();
    }

    public boolean hasNoCredentials() {
        // Both values must equal the empty string; if either getter returns null, the result is
        // false.
        return "".equals(AppLifecycle.getInstance().getUserName()) && "".equals(AppLifecycle.getInstance().getPassword());
    }

    public void reloadAccountInfo() {
        // If the stored key and password cause the application to restart, nothing more happens.
        // Otherwise a relogon is scheduled after postDelayMillis.
        if (MangoPROApplication.restartIfSessionInvalid(session.getSessionKey(),
                session.getPassword())) {
            return;
        }
        final HorseBaseActivity self = this;
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                self.session.reLogon(null);
            }
        }, postDelayMillis);
    }

    private void requestTrialStatus() {
        if (requestInProgress) {
            return;
        }
        // The loading dialog shows before the flag is set and the request is sent, and the
        // listener hides it for every result.
        showLoadingMessage(
                getString(2131951705)); showLoadingDialog();
        requestInProgress = true;
        // The result decides what happens next. Status "0" does nothing, "1" and "5" open the
        // trial declaration screen, "2" opens the trial-expired screen, "6" shows the server
        // message with only a leave button, and any other status shows a cancelable retry dialog.
        session.sendStatusRequest(new FreeTrialVerifier.Listener() {
            @Override
            public void onResult(FreeTrialVerifier.Result result) {
                requestInProgress = false;
                dismissLoading();
                // This check runs before the status checks. A null result, a null status, or
                // hasError being false all lead to a non-cancelable dialog offering retry or
                // leave.
                if (result == null || !result.hasError || result.status == null) {
                    statusDialog = new MessageDialog(getDialogContext());
                    statusDialog.setCancelable(false);
                    statusDialog.setTitle(getString(2131952187));
                    statusDialog.setMessage(
                            getString(2131952192));
                    statusDialog.setPositiveButton(
                            getString(2131952439),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statusDialog.dismiss();
                                    // requestInProgress is already false here, so the retry sends
                                    // a new request.
                                    requestTrialStatus();
                                }
                            }).setNegativeButton(
                            getString(2131951709),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statusDialog.dismiss();
                                    // Leaving closes the horse screens and opens the navigation
                                    // screen.
                                    finishAndNavigate(true);
                                }
                            });
                    statusDialog.show();
                    return;
                }
                if ("0".equals(result.status)) {
                    return;
                } else if ("1".equals(result.status)) {
                    startDeclareTrial();
                    return;
                } else if ("2".equals(result.status)) {
                    openActivity(TrialExpiredActivity.class);
                    return;
                } else if ("5".equals(result.status)) {
                    startDeclareTrial();
                    return;
                } else if ("6".equals(result.status)) {
                    statusDialog = new MessageDialog(getDialogContext());
                    statusDialog.setCancelable(false);
                    statusDialog.setTitle(getString(2131952187));
                    // The server's message is shown unchanged, and the single button can only
                    // leave.
                    statusDialog.setMessage(result.errorMessage);
                    statusDialog.setPositiveButton(
                            getString(2131951709),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statusDialog.dismiss();
                                    finishAndNavigate(true);
                                }
                            });
                    statusDialog.show();
                    return;
                } else {
                    String errorMsg = result.errorMessage;
                    // An empty message is replaced by a fallback string.
                    if (errorMsg.length() < 1) {
                        errorMsg = getString(2131952455);
                    }
                    statusDialog = new MessageDialog(getDialogContext());
                    // Unlike the other two dialogs, this one can be cancelled, which closes it
                    // without retrying or leaving.
                    statusDialog.setCancelable(true);
                    statusDialog.setTitle(getString(2131952187));
                    statusDialog.setMessage(errorMsg);
                    statusDialog.setPositiveButton(
                            getString(2131952439),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statusDialog.dismiss();
                                    requestTrialStatus();
                                }
                            }).setNegativeButton(
                            getString(2131951709),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    statusDialog.dismiss();
                                    finishAndNavigate(true);
                                }
                            });
                    statusDialog.show();
                }
            }
        });
    }

    // ==================== Navigation ====================

    public void finishAndNavigate(final boolean navigateToNavigation) {
        // Resets the meeting info state and calls MainActivity.exitApp before finishing. With
        // navigateToNavigation, the navigation screen opens afterwards.
        MeetingInfoActivity.resetState();
        MainActivity.exitApp();
        this.finish();
        if (navigateToNavigation) {
            this.openActivity(
                    NavigationActivity.class);
            this.finish();
        }
    }

    public void startDeclareTrial() {
        final Intent declareTrialIntent = new Intent(getApplicationContext(),
                DeclareTrialActivity.class);
        // NO_USER_ACTION suppresses the user-leave callback for the activity being left.
        // REORDER_TO_FRONT brings an existing declaration screen forward instead of stacking a new
        // one.
        declareTrialIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        forwardActivity(DeclareTrialActivity.class, declareTrialIntent);
    }

    public String getScreenName() { return getCurrentTabName(); }

    public String getCurrentTabName() {
        // The live tab host takes precedence over the stored selectedTab. For example, tab 2 gives
        // HR_win_investment; any index outside 0 to 4 gives an empty name.
        int tab = MainActivity.selectedTab;
        if (MainActivity.tabHost != null) tab = MainActivity.tabHost.getCurrentTab();
        if (tab == 0) return "HR_race";
        if (tab == 1) return "HR_QQP";
        if (tab == 2) return "HR_win_investment";
        if (tab == 3) return "HR_results";
        if (tab == 4) return "HR_more";
        return "";
    }

    public void showNetworkError(String message) {
        // Nothing is shown for an activity that is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        try {
            // A null message falls back to a default string.
            if (message == null) message = getString(2131952398);
            networkErrorDialog = new MessageDialog(context);
            networkErrorDialog.setTitle(getString(2131952187));
            networkErrorDialog.setMessage(message);
            networkErrorDialog.setPositiveButton(
                    getString(2131952425),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissNetworkErrorDialog();
                            finishAndNavigate(true);
                        }
                    });
            // The show waits postDelayMillis (600 ms by default). When the delay ends, it checks
            // the activity state again and that the dialog was not dismissed in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) return;
                    if (networkErrorDialog != null) {
                        try {
                            networkErrorDialog.show();
                        } catch (Exception e) {
                            Logger2.error("HorseBaseActivity", "handleNetworkError show dialog failed: " + e.getMessage());
                        }
                    }
                }
            }, postDelayMillis);
        } catch (Exception e) {
            Logger2.error("HorseBaseActivity", "handleNetworkError failed: " + e.getMessage());
        }
    }

    public final void dismissNetworkErrorDialog() {
        if (networkErrorDialog != null) {
            // Errors from dismiss are ignored. The field is cleared either way, so a pending
            // delayed show finds null.
            try { networkErrorDialog.dismiss(); } catch (Exception ignored) {}
            networkErrorDialog = null;
        }
    }

    public void dismissStatusDialog() {
        if (statusDialog != null) {
            statusDialog.dismiss();
            statusDialog = null;
        }
    }

    // ==================== Common View Helpers ====================

    /** Sets up the shared views and the navbar back button. */
    public void initViews() {
        // Looks up the bottom bar, enables scrollbar fading, and hooks up the back button; any
        // view the layout lacks is skipped.
        setupBottomBar();
        final View scrollContent = findViewById(R.id.content_scrollview);
        if (scrollContent != null) {
            scrollContent.setScrollbarFadingEnabled(true);
        }
        // Attach navbar back button listener
        final View navBack = findViewById(R.id.navbar_backbtn);
        if (navBack != null) {
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { onNavigateUpClicked(); }
            });
        }
    }

    /**
     * Override in subclasses to handle the navbar back button click.
     * Default implementation does nothing.
     */
    public void onNavigateUpClicked() {}

    // ==================== Bottom Bar ====================

    public ViewGroup bottomBar;
    /**
     * Rebuilt in onResume when it is null, empty, or its length differs from the cached tab items.
     */
    public Button[] bottomButtons;

    /** Finds the bottom bar of the layout; a layout without one has no bottom bar. */
    public void setupBottomBar() {
        // Null when the layout has no bar, which turns buildBottomButtons and updateBottomBar into
        // no-ops.
        bottomBar = findViewById(R.id.menu_bar);
    }

    /** Rebuilds the buttons from the cached tab items, labelled with the items' text. */
    public void buildBottomButtons() {
        if (bottomBar == null) {
            return;
        }
        // The old buttons are removed first, so a rebuild never adds duplicates.
        bottomBar.removeAllViews();
        java.util.List items = MangoPROApplication.dataCache.tabItems;
        bottomButtons = new Button[items.size()];
        for (int i = 0; i < bottomButtons.length; i++) {
            Button button = new Button(this);
            button.setText(String.valueOf(items.get(i)));
            // The tag holds the item's index. Zero width with weight 1 splits the bar evenly, so 5
            // items give each button one fifth of the width.
            button.setTag(i);
            bottomBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bottomButtons[i] = button;
        }
    }

    /** The bar shows only while there are buttons. */
    public void updateBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(bottomButtons != null && bottomButtons.length > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
