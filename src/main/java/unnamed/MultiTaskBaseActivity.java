/*
 * Abstract base activity that ties each screen to the shared session, the trial check and the
 * per-mode data load. On resume it restarts the app if the exit flag is set and rebuilds the
 * bottom menu from the cached menu items. It then clears dialogs and loading and, when logged in,
 * either waits for mode data, sends the trial status request or starts the mode flow. The mode
 * flow registers this activity with MeetingChangeManager, and onResult then resets the cache,
 * shows an error dialog or calls onFirstLoad. A forced connection close sends the user to the
 * logon screen, and other lost states ask for a re-logon through requestRefresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.DeclareTrialActivity;
import cc.quarovo.MangoPro.activity.LogonActivity;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.activity.TrialExpiredActivity;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;

/**
 * Base Activity class that handles -
 * <ul>
 * <li>provide access to the MangoPROApplication</li>
 * <li>check the trial status and load the data of the mode on resume</li>
 * <li>disconnect and launch Login Activity when the connection is closed by
 * force.</li>
 * </ul>
 *
 */
public abstract class MultiTaskBaseActivity extends RaceBaseActivity implements
        ScreenListener ,MeetingChangeManager.Listener{

    /**
     * Log tag taken from the concrete subclass's simple name, so each screen logs under its own
     * name.
     */
    public final String				tag						= getClass()
                                                                    .getSimpleName();
    public MangoPROApplication 	application;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity; requestRefresh passes it to taskRunner.post.
     */
    public Handler					handler					= new Handler();
    /**
     * Set by startModeFlow and cleared in onDestroy; stopChangeWatcher skips it while it is null.
     */
    public MeetingChangeManager 		changeManager;
    /**
     * When false, the next onResume and a status "0" trial result both skip startModeFlow;
     * onResume sets it back to true at its end, so clearing it covers one resume only.
     */
    public boolean				checkOnResume			= true;
    public StatusBarHelper	statusBarHelper;
    /**
     * Lets a subclass skip status bar padding for one onStart; onStart sets it back to true
     * afterwards.
     */
    public boolean paddingOnStart = true;

    /**
     * Handle the change of the connection state.
     *
     * @param state the new state of the connection
     */
    @Override
	public void onConnectionReport(LightstreamClientManager.ConnectionStatus state)
    {
        // Closed by force: stop the service and go back to the logon screen
        if (state == LightstreamClientManager.ConnectionStatus.CLOSE_BY_FORCE)
        {
            // Only a non-null session is disconnected and suspended; the switch to the logon
            // screen happens either way.
            StreamingApplication current = session;
            if (current != null)
            {
                current.disconnect();
                session.suspend();
                session.isActive = true;
            }
            Intent intent = new Intent(context, LogonActivity.class);

            // The logon screen receives the explanation text under the LogonExtraInfo key.
            Bundle extras = new Bundle();
            extras.putString("LogonExtraInfo", getString(R.string.strLogonExtraInfo));
            intent.putExtras(extras);

            forwardActivity(LogonActivity.class, intent);
            // Returning here keeps a forced close from also reaching requestRefresh below.
            return;
        }
        // CONNECTED and CLOSE_BY_CONNECTION_DROP do nothing here, and no re-logon is requested
        // while session.connecting is true.
        if (state != LightstreamClientManager.ConnectionStatus.CONNECTED && !session.connecting
                && state != LightstreamClientManager.ConnectionStatus.CLOSE_BY_CONNECTION_DROP)
        {
            requestRefresh();
        }
    }

    /**
     * Return the activity context
     *
     * @return the activity context
     */
    public Context getActivityContext() {
        // When this activity is embedded in a parent activity, dialogs use the parent as their
        // context; otherwise they use this activity.
        Context c = this.getParent();
        if(c == null)
            return this;
        else
            return this.getParent();
    }

    /**************************************************************************************
     * for Trial start
     **************************************************************************************/
    public boolean			trialChecking		= false;

    /**
     * Sends one trial status request at a time; the loading dialog stays up until the result
     * callback dismisses it.
     */
    private void checkTrialStatus()
    {
        if (Globals.debugEnabled)
        {
            Logger2.debug(tag, "TrialQueryAuth, isTrialChecking=" + trialChecking);
        }

        if (trialChecking)
        {
            return;
        }
        else
        {
            showLoadingMessage(getString(R.string.get_trial_status)); showLoadingDialog();
            // Set before sending, so a second call made while the request runs, for example from
            // onResume, returns at once.
            trialChecking = true;
            session.sendStatusRequest(new FreeTrialVerifier.Listener() {
                @Override
                public void onResult(FreeTrialVerifier.Result result)
                {
                    // Cleared first so the Recheck buttons below can call checkTrialStatus again.
                    trialChecking = false;

                    if (Globals.debugEnabled)
                    {
                        Logger2.debug(tag, "CheckTrialStatus: " + result.status + ", " + result.errorMessage);
                    }

                    dismissLoading();
                    // Statuses are matched as strings: "0" continues to the mode flow, "1" and "5"
                    // open the declare trial screen, "2" opens the expired screen, "6" shows an
                    // alert with only an exit button, and any other value shows an alert offering
                    // recheck or exit.
                    if (result != null && result.hasError && result.status != null) {
                    if ("0".equals(result.status)) {
                        // Honours checkOnResume, so a screen that opted out of the load does not
                        // start it from here either.
                        if (checkOnResume) {
                                startModeFlow();
                            }
                    }
                    else if ("1".equals(result.status))
                        {
                        launchDeclareTrial();
                        }
                    else if ("2".equals(result.status))
                        {
                        openActivity(TrialExpiredActivity.class);
                        }
                    else if ("5".equals(result.status))
                        {
                            launchDeclareTrial();
                        }
                    else if ("6".equals(result.status))
                    {
                        // A cancelable alert whose single button dismisses it and exits the app.
                        messageDialog=new MessageDialog(getActivityContext());
                        messageDialog.setCancelable(true);
                        messageDialog.setTitle(getString(R.string.program_alert));
                        messageDialog.setMessage(result.errorMessage);
                        messageDialog.setPositiveButton(
                                    getString(R.string.btn_cancel),
                                new android.view.View.OnClickListener() {
                                @Override
                                        public void onClick(View v)
                                        {

                                            dismissMessage();

                                        exitApp();
                                    }
                                });

                        // Any exception from show() is ignored, so the result callback returns
                        // normally and no dialog appears.
                        try
                        {
                            messageDialog.show();
                        }

                        catch (Exception ex)
                        {
                        }
                        }
                    else
                        {
                        // An empty error message falls back to the generic alert text; for example
                        // "" shows the resource text, while "Busy" stays "Busy".
                        String message = result.errorMessage.length() < 1 ? getString(R.string.program_alert_text) : result.errorMessage;

                        messageDialog=new MessageDialog(getActivityContext());
                        messageDialog.setCancelable(true);
                        messageDialog.setTitle(getString(R.string.program_alert));
                        messageDialog.setMessage(message);

                        messageDialog.setPositiveButton(
                                    getString(R.string.btn_recheck),
                                new android.view.View.OnClickListener() {
                                @Override
                                    public void onClick(View arg0)
                                {

                                        dismissMessage();

                                        // Recheck reruns the whole request, including the loading
                                        // dialog.
                                        checkTrialStatus();

                                    }
                            }).setNegativeButton(
                                    getString(R.string.btn_cancel),
                                new android.view.View.OnClickListener() {
                                @Override
                                    public void onClick(View arg0)
                                {

                                        dismissMessage();

                                        exitApp();
                                    }
                                });

                        try
                        {
                            messageDialog.show();
                        }
                        catch (Exception ex)
                        {
                        }
                        }
                    // Returning here means the dialog below appears only when the result is null,
                    // has no status, or lacks the required error flag.
                    return;
                    }

                    // No valid status received: offer to check again or exit
                    messageDialog=new MessageDialog(getActivityContext());
                    // Not cancelable, so the user has to choose either recheck or exit.
                    messageDialog.setCancelable(false);
                    messageDialog.setTitle(getString(R.string.program_alert));
                    messageDialog.setMessage(getString(2131952192));

                    messageDialog.setPositiveButton(
                                getString(R.string.btn_recheck),
                            new android.view.View.OnClickListener() {
                            @Override
                                public void onClick(View arg0)
                            {

                                    dismissMessage();

                                    checkTrialStatus();

                                }
                        }).setNegativeButton(
                                getString(R.string.btn_cancel),
                            new android.view.View.OnClickListener() {
                            @Override
                                public void onClick(View arg0)
                            {

                                    dismissMessage();

                                    exitApp();
                                }
                            });

                    try
                    {
                        messageDialog.show();
                    }
                    catch (Exception ex)
                    {
                    }
                    }
                });
        }
    }

    private void launchDeclareTrial()
    {
        Intent intent = new Intent(getApplicationContext(), DeclareTrialActivity.class);
        // NO_USER_ACTION suppresses this activity's user-leaving callback, and REORDER_TO_FRONT
        // brings an existing declare trial activity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Class clz = DeclareTrialActivity.class;
        forwardActivity(clz, intent);
    }
    /**
     * Resets meeting state, finishes this activity, disconnects the session while ignoring any
     * failure, and then sends SIGNAL_QUIT to its own process.
     */
    public void exitApp()
    {
        if (Globals.debugEnabled)
        {
            Logger2.error(tag, "***** exitApp *****");
        }
        MeetingInfoActivity.resetState();
        finish();
        try
        {
            session.disconnect();
        }
        catch (Exception ex)	{}
        int myPid = android.os.Process.myPid();
        android.os.Process.sendSignal(myPid, android.os.Process.SIGNAL_QUIT);
    }

    /**************************************************************************************
     * for trial end
     **************************************************************************************/

    public final void showErrorDialog(String errorMessage)
    {
        // Any failure while building or showing the dialog is swallowed, so callers never see an
        // error.
        try
        {
            final MessageDialog dialog = new MessageDialog(getActivityContext());
            dialog.setTitle(getString(R.string.program_alert));

            dialog.setMessage(errorMessage);
            dialog.setCancelable(false);

            // OK resets meeting state, calls MainActivity.exitApp, finishes this screen and opens
            // the navigation screen.
            dialog.setPositiveButton(
                    getString(R.string.btn_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            MeetingInfoActivity.resetState();
                            MainActivity.exitApp();
                            MultiTaskBaseActivity.this.finish();
                            openActivity(NavigationActivity.class);
                        }
                    });

            dialog.show();
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the system recreated the activity. Instead of
        // restoring it, the code clears the exit flag and the login state and restarts from the
        // splash screen.
        if (savedInstanceState != null) {
            Log.w("MangoPRO_FIX", "MultiTaskBaseActivity.onCreate: System restore detected in " + getClass().getSimpleName());
            Log.w("MangoPRO_FIX", "Redirecting to SplashActivity (no state recovery supported)");
            ((MangoPROApplication) getApplicationContext()).setExitFlag(false);
            AppLifecycle.getInstance().setLoginState(false);
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so no
            // recreated screen is left behind the splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning before the fields below are set leaves application and statusBarHelper
            // null in this finished instance.
            return;
        }
        messageDialog = null;
        // onRestart and onResume check application for null because the restore path above never
        // sets it.
        this.application = (MangoPROApplication) this.getApplicationContext();
        statusBarHelper=new StatusBarHelper(this);
        statusBarHelper.setup(true);

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Padding is applied only when the subclass allows it and paddingOnStart was not cleared
        // since the last onStart.
        if (shouldPadStatusBar() && paddingOnStart) {
            applyStatusBarPadding();
        }
        paddingOnStart = true; // reset for next time
    }
    /**
     * Subclasses override this to opt out of status bar padding.
     * Default is true = always pad.
     */
    public boolean shouldPadStatusBar() {
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        resetState();
        messageDialog = null;
        changeManager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs and loading are cleared on every pause, so a trial dialog shown before pausing
        // is gone on return and onResume runs the checks again.
        resetState();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The exit flag wins: the app restarts and the foreground check is skipped.
        if (application != null && application.getExitFlag()) {
            Log.w("MangoPRO_FIX", "MultiTaskBaseActivity.onRestart: Exit flag detected in " + getClass().getSimpleName());
            application.restartApp(this);
            return;
        }
        // With the foreground flag set, the activity finishes itself instead of showing again.
        if (application != null && application.getForegroundFlag()) {
            finish();
        }
    }

    /**
     * Restart the app if the exit flag is set; otherwise rebuild the menu
     * buttons, reset the state and, when logged in, check the trial status
     * or load the data of the mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (application != null && application.getExitFlag()) {
            Log.w("MangoPRO_FIX", "MultiTaskBaseActivity.onResume: Exit flag detected in " + getClass().getSimpleName());
            application.restartApp(this);
            return;
        }
        // Menu failures are printed and ignored so that the login and trial checks below still
        // run.
        try {
            initMenu();
            // Buttons are rebuilt when none exist yet or their count differs from the cached
            // items; for example, 3 buttons against 4 items triggers a rebuild.
            if(menuButtons == null || menuButtons.length < 1) buildMenuButtons();
            if( menuButtons != null && menuButtons.length != MangoPROApplication.dataCache.menuItems.size()) buildMenuButtons();
            refreshMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() does not return early, so the checks below still run on a finishing activity.
        if (application != null && application.getForegroundFlag()) {
            finish();
        }
        resetState();
        if(isLoggedIn()) {
            // While the loading flag is set, only the loading message is shown. Otherwise empty
            // credentials start the trial check, and non-empty ones start the mode flow if
            // checkOnResume allows it.
            if(checkOnResume && !isModeReady()) {
                setLoadingFlag(true);
                showLoadingMessage(getString(R.string.getting_mode_type));
            } else {
                if (isCredentialsEmpty()) {
                    checkTrialStatus();
                } else {
                    if (checkOnResume) {
                        startModeFlow();
                    }
                }
            }
        }
        // Reset at the end so that an opt-out by a subclass covers this resume only.
        checkOnResume = true;
    }

    public final void startModeFlow()
    {
        // Mark six mode loads nothing here and only clears the loading flag.
        if(getModeType() == MeetingChangeManager.GameType.MARKSIX_TYPE)
        {
            setLoadingFlag(false);
            return;
        }

        // The shared manager is initialised again on each flow with this activity as its listener,
        // so onResult is called on this activity.
        changeManager = MeetingChangeManager.getInstance();
        changeManager.init(getActivityContext(), this);

        MeetingChangeManager.GameType gameType = getModeType();
        // Horse mode asks the manager for race infos, football mode only clears the loading flag,
        // and any other type does nothing.
        switch(gameType) {

            case HORSE_TYPE:
            changeManager.loadRaceInfos(getModeType());
                break;

            case FOOTBALL_TYPE:
            {
                setLoadingFlag(false);
            }

            break;
        }
    }

    @Override
    public void onResult(boolean isChange, boolean isInvalid, MeetingChangeManager.GameType gameType)
    {
        if(Globals.debugEnabled)
        {
            Logger2.debug("TAG", "multi-ChangeResponse check: "
                    +isChange+"isInvalid: "+isInvalid+",type: "+gameType);
        }

        // NONE is treated as a data error and ends in the dialog that exits the app.
        if(gameType == MeetingChangeManager.GameType.NONE)
        {
            showErrorDialog(getString(R.string.data_error));
            return ;
        }

        // A changed horse meeting drops the cached data before onFirstLoad runs.
        if(isChange && gameType == MeetingChangeManager.GameType.HORSE_TYPE)
        {
            MangoPROApplication.dataCache.reset();
        }


        // An invalid result shows the closing dialog instead of loading; a valid one passes
        // isChange on to onFirstLoad.
        if(isInvalid)
        {
            showErrorDialog(getString(R.string.app_closing_soon));
        }
        else {
            onFirstLoad(isChange);
        }


    }

    /**
     * Only dismisses the manager's dialog; changeManager itself is kept until onDestroy.
     */
    public void stopChangeWatcher() {
        if(changeManager != null)
        {
            changeManager.dismissDialog();
        }
    }

    /**
     * Each subclass names its mode, which decides the branch startModeFlow takes.
     */
    public abstract MeetingChangeManager.GameType getModeType();

    public boolean isLoggedIn() {
        return AppLifecycle.getInstance().isLoggedIn();
    }

    /**
     * Check if user's credentials is empty.
     *
     * @return true if both username and account key is empty string; otherwise false.
     */
    public final boolean isCredentialsEmpty() {
        String userId = AppLifecycle.getInstance().getUserId();
        String accountKey = AppLifecycle.getInstance().getAccountKey();

        // Both values must equal ""; a null counts as not empty, so a null userId with an empty
        // key gives false.
        return "".equals(userId) && "".equals(accountKey);
    }

    /**
     * Reset the state of the activity: dismiss the alert dialog, stop the
     * change watcher and hide the progress.
     */
    public void resetState() {
    	dismissMessage();
    	stopChangeWatcher();

    	dismissLoading();
    }

    /**
     * The loading flag lives in AppLifecycle and is shared by all screens; isModeReady reads it
     * back.
     */
    public void setLoadingFlag(boolean isLoading) {
		AppLifecycle.getInstance().setLoading(isLoading);
    }

    public void showNoticeDialog() {
        new LimitedPopupDialog(getActivityContext()).show();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // The flag is set while the app is in the background, so the next onResume only shows the
        // loading message instead of starting the trial check or the mode flow.
        boolean isPause = ! SystemInfo.isAppInForeground(getApplicationContext());
    	setLoadingFlag(isPause);
    }


    public void requestRefresh() {
        // If the application restarts because of an invalid session, no re-logon is posted.
        if (MangoPROApplication.restartIfSessionInvalid(session.getSessionKey(), session.getPassword())) {
            return;
        }
        // reLogon runs through taskRunner with this activity's handler rather than inline.
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                session.reLogon(null);
            }
        }, handler);
    }

    public void applyStatusBarPadding() {
        // Only top padding is set; any other padding the view had is replaced with zero.
        ViewGroup vg = findViewById(2131297585);
        if (vg != null) {
            int statusHeight = getStatusBarHeight();
            vg.setPadding(0, statusHeight, 0, 0);
        }
    }

    public int getStatusBarHeight() {
        // Falls back to a fixed height until onCreate has created statusBarHelper.
        if (statusBarHelper != null) {
            return statusBarHelper.getHeight();
        }
        return 75;
    }

    /**************************************************************************************
     * bottom menu: one button per entry of dataCache.menuItems
     **************************************************************************************/
    public ViewGroup menuBar;
    public Button[] menuButtons;

    /** Finds the menu bar of the layout; a layout without one has no menu. */
    public void initMenu() {
        menuBar = findViewById(R.id.menu_bar);
    }

    /** Rebuilds the buttons from the cached menu items, labelled with the items' text. */
    public void buildMenuButtons() {
        if (menuBar == null) {
            return;
        }
        // Old buttons are removed first, so repeated builds never duplicate them.
        menuBar.removeAllViews();
        java.util.List items = MangoPROApplication.dataCache.menuItems;
        menuButtons = new Button[items.size()];
        for (int i = 0; i < menuButtons.length; i++) {
            Button button = new Button(this);
            button.setText(String.valueOf(items.get(i)));
            // Each button is tagged with its item index; for example, the third button gets 2.
            button.setTag(i);
            // Width 0 with weight 1 splits the width evenly when the bar is a horizontal
            // LinearLayout; for example, 4 buttons each take a quarter.
            menuBar.addView(button, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            menuButtons[i] = button;
        }
    }

    /** The bar shows only while there are menu buttons. */
    public void refreshMenu() {
        if (menuBar != null) {
            menuBar.setVisibility(menuButtons != null && menuButtons.length > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The mode's data is ready unless a load of it is under way (the loading flag). */
    public boolean isModeReady() {
        return !AppLifecycle.getInstance().isLoading();
    }
}
