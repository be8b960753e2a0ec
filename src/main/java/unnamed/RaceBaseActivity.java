/*
 * Base screen for race pages: it ties the activity lifecycle to a shared streaming session, builds
 * the race-number button bar, fills the header and runner data from the shared dataCache, and
 * loads and plays replay video links. Item subscriptions on the session are keyed by
 * this.toString(), so they stay per screen instance: onResume registers listeners and updates
 * items, onPause and onStop suspend or drop them, and onDestroy drops them. Subclasses supply
 * createNavigator and override empty hooks such as onSessionReady, onRacesLoaded, onPriceUpdate
 * and createRequest. The two HTTP callbacks act on their results only while resumed is true.
 * raceType, the screen size, display and debugEnabled are static and shared by all screens.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.MangoPro.Http.bean.HorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.HorseVideoLinkBean;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.Http.bean.dto.VideoLink;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.DeclareTrialActivity;
import cc.quarovo.MangoPro.activity.GuidePagerActivity;
import cc.quarovo.MangoPro.activity.LogonActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.activity.TrialExpiredActivity;
import cc.quarovo.MangoPro.activity.VerifyActiveCodeActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.InvestmentsGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.more.ShangSaiPaiCaiActivity;
import cc.quarovo.MangoPro.horserace.player.PlayerVideoActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import com.lightstreamer.client.ItemUpdate;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RaceBaseActivity extends AppBaseActivity
        implements View.OnClickListener, ItemListener, ActivityProvider, ScreenListener, ReporterTicker.TickListener,
        RecallInfoRequest.ResultCallback {

    /**
     * Simple class name of the concrete screen, read through getTag for log output;
     * getClassNameCached gives the full name instead.
     */
    public String tag = this.getClass().getSimpleName();

    /**
     * fieldCount and fieldNames are set together by setFieldNames and drive the loop in
     * onItemUpdate; while unset, fieldCount is 0 and updates produce an empty value map.
     */
    public int fieldCount;
    public String[] fieldNames;
    /**
     * Static, so one switch turns the debug logging on or off for every screen at once.
     */
    public static boolean debugEnabled;
    /**
     * Created by the subclass's createNavigator in onCreate; goBack, reportActivity and the open
     * methods do nothing while it is null, and onPause and onStop treat a null controller as
     * foreground.
     */
    public SwitchController switchController = null;
    /**
     * Set to this in onCreate; the click listeners compare its simple class name with the group's
     * current activity to tell whether this screen is the one on top.
     */
    public Context context;

    /**
     * Built with this instance at field initialisation; onResume, setContentView, back handling
     * and onDestroy each forward to it.
     */
    public final MeetingVideoController lifecycleHelper = new MeetingVideoController(this);

    /**
     * Lazy cache for getClassNameCached.
     */
    public String className = null;

    /**
     * True only from the end of onResume until onPause or onStop; the bookmark and video-link
     * callbacks drop their results while it is false.
     */
    public boolean resumed;

    /**
     * Shared streaming application, fetched in onCreate; the lifecycle methods call it without
     * null checks, except onPause.
     */
    public StreamingApplication session;

    /**
     * Window width in pixels, measured once in onCreate; updateScrollButtons subtracts it from the
     * width of the button row.
     */
    public int windowWidth;

    /**
     * When false, onResume still registers listeners but skips session.updateAllItems.
     */
    public boolean registerOnResume = true;

    public TextView headerTitle;
    public TextView headerSubtitle;
    public TextView headerInfo;
    public TextView infoLabel1;
    public TextView infoValue1;
    public TextView infoValue2;
    public View backView;
    /** The header bar holding the views above. */
    public View headerView;

    public final int maxButtons = 8;
    public Button selectedButton;
    public Button scrollLeftButton;
    public Button scrollRightButton;
    public HorizontalScrollView raceScroll;
    /**
     * One button per entry of raceList, index-aligned with it; rebuilt by buildRaceButtons and
     * walked by updateRaceButtons.
     */
    public Button[] raceButtons;
    public SpinnerProgressDialog loadingDialog;
    public int colorPrimary;
    public int colorSecondary;
    public int colorTertiary;
    public PopupDialog popupDialog;
    public MessageDialog messageDialog;

    public Handler handler = new Handler();
    public AsyncExecutor taskRunner;
    /**
     * Images paired by index with dataCache.runners when silks finish loading: image i shows the
     * silk of runner i.
     */
    public List clothImages = new ArrayList();
    public ClothImageLoader dataTask;
    /**
     * Static copies of the display size, refreshed by updateScreenSize from display; all screens
     * see the last values written.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set in onCreate before the first updateScreenSize, which reads it; onStart and
     * onConfigurationChanged rely on that order.
     */
    public static Display display;

    /**
     * Static, so the source chosen by the last setRaceType call applies to openVideoLink on every
     * screen: 1 uses the app meeting date and race number, 2 the values held by
     * ShangSaiPaiCaiActivity.
     */
    public static int raceType;
    public TextView raceReplayView;
    public TextView patrolReplayView;
    public TextView leadingHorseView;

    public String screenId = "";

    /**
     * Handed to the PopupDialog built in updateRaceButtons; it acts only when this screen is the
     * current activity of the InvestmentsGroup, hiding the popup before going back.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (InvestmentsGroup.getCachedHelper() != null && InvestmentsGroup.getCachedHelper().getActivityGroup() != null) {
                Activity curActivity = InvestmentsGroup.getCachedHelper().getActivityGroup().getCurrentActivity();
                if (context.getClass().getSimpleName().equals(curActivity.getClass().getSimpleName())) {
                    if (getPopupDialog(RaceBaseActivity.this) != null && getPopupDialog(RaceBaseActivity.this).isShowing()) {
                        getPopupDialog(RaceBaseActivity.this).hide();
                    }
                    onBackPressed();
                }
            }
        }
    };

    /**
     * Race bar click: reads the race, blocks races above 2 for unpaid users on the current screen,
     * then moves the selection and reloads. Without trueFlag nothing is read from the tag, so
     * position and raceNo both stay 0.
     */
    public View.OnClickListener raceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            int position = 0;
            int raceNo = 0;
            if (MangoPROApplication.trueFlag) {
                try {
                    // A missing tag, an index outside raceList or a non-numeric race number all
                    // end in the catch and leave raceNo 0, which is not above 2 and so skips the
                    // paid check below.
                    position = (Integer) btn.getTag();
                    RaceInfo raceinfo = (RaceInfo) MangoPROApplication.dataCache.raceList.get(position);
                    if (raceinfo != null) {
                        raceNo = Integer.parseInt(raceinfo.getRace_no());
                    } else {
                        raceNo = 0;
                    }
                } catch (Exception e1) {
                    raceNo = 0;
                }
            }
            if (InvestmentsGroup.getCachedHelper() != null && InvestmentsGroup.getCachedHelper().getActivityGroup() != null) {
                Activity curActivity = InvestmentsGroup.getCachedHelper().getActivityGroup().getCurrentActivity();
                if (context.getClass().getSimpleName().equals(curActivity.getClass().getSimpleName())) {

                    // Example: a button whose race_no is "5" on an unpaid account shows
                    // LimitedPopupDialog and returns before the selection changes; race_no "2"
                    // goes on.
                    if (raceNo > 2) {
                        if (!AppLifecycle.getInstance().isPaidUser()) {
                            LimitedPopupDialog limitedPopupDialog = new LimitedPopupDialog(getDialogContext());
                            limitedPopupDialog.show();
                            return;
                        }

                    }
                }
            }
            // The old button is re-enabled and the new one disabled, so the selected race can't be
            // clicked again until another one is chosen.
            MangoPROApplication.dataCache.selectedRaceIndex = position;
            if (getSelectedButton(RaceBaseActivity.this) != null) {
                getSelectedButton(RaceBaseActivity.this).setSelected(false);
                getSelectedButton(RaceBaseActivity.this).setPressed(false);
                getSelectedButton(RaceBaseActivity.this).setEnabled(true);
            }

            btn.setSelected(true);
            btn.setPressed(true);
            btn.setEnabled(false);
            setSelectedButton(RaceBaseActivity.this, btn);
            // Only ResultsActivity switches raceType to 1 here, which also rebinds the replay
            // views and reloads the video links.
            if (context.getClass().getSimpleName().equals("ResultsActivity")) {
                setRaceType(1);
            }
            // Order: drop this screen's subscriptions, tell MeetingInfoActivity the race, then let
            // the subclass reload in onSessionReady.
            updateSessionStateNow();
            MeetingInfoActivity.selectRace(raceNo);
            onSessionReady();
        }
    };

    /**
     * Back arrow in the header: a stand-alone screen finishes itself; one hosted in a parent goes
     * back through switchController.
     */
    public View.OnClickListener headerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Activity parent = RaceBaseActivity.this.getParent();
            if (parent == null) {
                RaceBaseActivity.this.finish();
            } else {
                goBack();
            }
        }
    };

    /**
     * Replay URLs by name, filled by loadVideoLinks; onClick reads the keys RaceReplay,
     * PatrolReplay and LeadingHorse.
     */
    public Map replayLinks = new HashMap();

    /**
     * Placeholders in replay links, replaced in openVideoLink: dateRaceToken by buildDateToken and
     * yearDateRaceToken by buildDatePath.
     */
    public final String dateRaceToken = "_DATE_RACE_";
    public final String yearDateRaceToken = "/YEAR/DATE/RACE/";

    /**
     * Runs when ClothImageLoader finishes; it pairs runners and images up to the shorter of the
     * two and sets only drawables already in silkDrawables, so a runner whose silk is still null
     * keeps its old image.
     */
    public ClothImageLoader.Callback horseClothListener = new ClothImageLoader.Callback() {

        @Override
        public void onFinished() {
            try {
                dismissLoading();
                Drawable drawable;
                int length = MangoPROApplication.dataCache.runners.length;
                for (int index = 0; index < length && index < clothImages.size(); index++) {
                    RunnerInfo runner = MangoPROApplication.dataCache.runners[index];
                    ImageView view = (ImageView) clothImages.get(index);
                    String horse_code = runner.getHorse_code();
                    drawable = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(horse_code);
                    if (drawable != null && view != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            } catch (Exception e1) {
                Logger2.info(getTag(RaceBaseActivity.this), "update horse cloth exception!");
            }
        }
    };

    /**
     * Called once in onCreate; the result becomes switchController and may be null.
     */
    public abstract SwitchController createNavigator();

    /**
     * Static accessors like this one let the anonymous listeners and Runnables read fields through
     * the outer instance.
     */
    public static String getTag(RaceBaseActivity activity) {
        return activity.tag;
    }

    /**
     * Fills the runner array of the current race from the loaded runner list,
     * adding empty runners for unused starter numbers.
     */
    public static void buildRunnerArray() {
        // Does nothing on an empty runnerList, so the previous runners array stays. Example with
        // runnerCount 4 and starters 1, 3 and 6: starter 6 is skipped, slots 0 and 2 hold the
        // runners, and slots 1 and 3 get blank runners numbered 2 and 4.
        if (MangoPROApplication.dataCache.runnerList.size() > 0) {
            AppState cache = MangoPROApplication.dataCache;
            cache.runners = new RunnerInfo[cache.runnerCount];
            for (RunnerInfo runner : (List<RunnerInfo>) cache.runnerList) {
                String raceNo = runner.getRace_no();
                if (raceNo != null && !"".equals(raceNo)) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric starter_no,
                    // and nothing in this method catches it.
                    int starterNo = Integer.valueOf(runner.getStarter_no());
                    AppState current = MangoPROApplication.dataCache;
                    int maxRunners = current.runnerCount;
                    if (starterNo > maxRunners) {
                        continue;
                    }
                    if (starterNo <= maxRunners) {
                        RunnerInfo[] runners = current.runners;
                        starterNo--;
                        runners[starterNo] = runner;
                    }
                }
                // Every runner, placed or not, gets a null placeholder in silkDrawables;
                // loadRunnerData treats null entries as silks still to load.
                String horseCode = runner.getHorse_code();
                if (!MangoPROApplication.dataCache.silkDrawables.containsKey(horseCode)) {
                    MangoPROApplication.dataCache.silkDrawables.put(horseCode, null);
                }
            }
            int length = MangoPROApplication.dataCache.runners.length;
            for (int index = 0; index < length; index++) {
                if (MangoPROApplication.dataCache.runners[index] == null) {
                    RunnerInfo empty = new RunnerInfo();
                    empty.setStarter_no(String.valueOf(index + 1));
                    MangoPROApplication.dataCache.runners[index] = empty;
                }
            }
            // Arrays.sort on objects uses their natural ordering, so RunnerInfo must be
            // Comparable; the blanks fill every slot, so no null reaches the sort.
            Arrays.sort(MangoPROApplication.dataCache.runners);
            AppState current = MangoPROApplication.dataCache;
            // Cached under the current raceKey, replacing any array stored for that race.
            current.runnersByRace.put(current.raceKey, current.runners);
        }
    }

    /**
     * Asks the controller to refresh; does nothing without one.
     */
    public void resetNavigation() {
        if (switchController != null) {
            switchController.refresh();
        }
    }

    /**
     * The override configuration is applied before super.attachBaseContext, so resources built for
     * this context already use it.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        if (DeviceUtils.hasConfigOverride()) {
            Configuration configuration = DeviceUtils.createOverrideConfiguration(newBase);
            if (configuration != null) {
                applyOverrideConfiguration(configuration);
            }
        }
        super.attachBaseContext(newBase);
    }

    /**
     * Screen size and the DeviceUtils configuration are refreshed after super so they reflect
     * newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "onConfigurationChanged: " + newConfig.toString());
        }
        super.onConfigurationChanged(newConfig);
        updateScreenSize();
        DeviceUtils.refreshConfig(this);
    }

    /**
     * Order matters: session and switchController exist before updateSessionState uses session,
     * and display is set before updateScreenSize reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "Activity onCreate");
        }

        super.onCreate(savedInstanceState);

        taskRunner = AsyncExecutor.getInstance();
        WindowManager mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // API 30 and later read the current window bounds; older versions fall back to the default
        // display's metrics.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 30) {
            windowWidth = mWindowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics dimension = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dimension);
            windowWidth = dimension.widthPixels;
        }

        resumed = false;

        loadColors();

        session = StreamingApplication.getInstance();

        switchController = createNavigator();
        // context must be set before any click listener runs, since the listeners call
        // context.getClass().
        context = this;

        // Clears any subscriptions left under this instance's id before the screen starts.
        updateSessionState();

        display = getWindowManager().getDefaultDisplay();
        updateScreenSize();
    }

    /**
     * View release is guarded by try, so a failure there still lets the session unsubscribe this
     * screen and lets the helper and super run.
     */
    @Override
    public void onDestroy() {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "Activity onDestroy");
        }

        View view = null;
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            // Only the first child of the content frame is released, together with its whole
            // subtree.
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView != null && contentView.getChildCount() != 0) {
                view = contentView.getChildAt(0);
            }
            if (view != null) {
                releaseViews(view);
            }
        } catch (Exception e) {
            Logger2.error(getClassNameCached(), e.toString());
            e.printStackTrace();
        }

        session.unsubscribeAllItems(this.toString());
        lifecycleHelper.onHostDestroyed(this);
        super.onDestroy();
    }

    /**
     * Listeners are removed first. A screen that is no longer foreground drops its subscriptions;
     * one still foreground only suspends them so onResume can update them again. Exceptions are
     * printed and swallowed.
     */
    @Override
    public void onPause() {
        try {
            resumed = false;

            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "Activity onPause");
            }

            unregisterAllItems();

            if (session != null) {
                // A null controller counts as foreground.
                boolean isForeground = (switchController != null) ? switchController.isForeground() : true;
                if (!isForeground) {
                    session.unsubscribeAllItems(this.toString());
                } else {
                    session.suspendAllItems(this.toString());
                }

                session.onPauseAction();
            }
            super.onPause();

            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "Activity onPause Done");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android calls onStart right after onRestart, so checkSessionRecovery runs twice on a
     * restart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.info("MangoPROApplication", "onRestart " + getClass().getSimpleName());
        if (switchController != null) {
            Logger2.debug("MangoPROApplication", "onRestart: appUIRecovery=" + session.recoverUiOnUnlock + ", actList=" + switchController.getActivityCount() + ", account=" + session.getConnectionUrl());
        }

        checkSessionRecovery();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "**** onRestoreInstanceState called. ****");
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Order: session resume, mark this screen active, register listeners, update items, then set
     * resumed and bind the helper with a null view.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();

            session.onResumeAction();

            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "Activity onResume");
            }
            session.setActiveActivity(this, this.toString());

            registerAllItems();

            if (registerOnResume == true) {
                session.updateAllItems(this.toString());
            }

            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "Activity onResume Done");
            }

            resumed = true;
            attachHelperView(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "**** onSaveInstanceState called. ****");
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        updateScreenSize();
        super.onStart();
        Logger2.info("MangoPROApplication", "onStart " + getClass().getSimpleName());
        if (switchController != null) {
            Logger2.debug("MangoPROApplication", "onStart: appUIRecovery=" + session.recoverUiOnUnlock + ", actList=" + switchController.getActivityCount() + ", account=" + session.getConnectionUrl());
        }

        checkSessionRecovery();
    }


    /**
     * Subscriptions are suspended or dropped as in onPause, then the session's fate is decided
     * from the current activity.
     */
    @Override
    public void onStop() {
        resumed = false;

        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "Activity onStop Starts");
        }

        boolean isForeground = (switchController != null) ? switchController.isForeground() : true;
        if (!isForeground) {
            session.unsubscribeAllItems(this.toString());
        } else {
            session.suspendAllItems(this.toString());
        }

        boolean terminateApp = false;
        boolean exitApp = false;
        Activity curActivity = session.getCurrentActivity();
        PhoneStateMonitor.PhoneState curPhoneState = null;

        // Outcomes: no current activity dismisses the session; with screen-lock events, being the
        // current activity only suspends it; otherwise being current while the phone is IDLE
        // dismisses it. Any other case leaves the session alone.
        if (curActivity != null) {
            if (session.isUsingScreenLockEvents()) {
                if (debugEnabled) {
                    Logger2.debug(getClassNameCached(), "onStop: Not App Exit Option");
                }
                if (curActivity.equals(this)) {
                    exitApp = true;
                    terminateApp = false;
                }
            } else {
                if (debugEnabled) {
                    Logger2.debug(getClassNameCached(), "onStop: Looking for PhoneState");
                }
                curPhoneState = session.getPhoneState();
                if ((curActivity.equals(this)) && ((curPhoneState == PhoneStateMonitor.PhoneState.IDLE))) {
                    exitApp = true;
                    terminateApp = true;
                }
            }
        } else {
            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "onStop: CurActivity is null");
            }
            exitApp = true;
            terminateApp = true;
        }

        if (exitApp == true) {
            if (debugEnabled) {
                Logger2.debug(getClassNameCached(), "OnStop: terminatingApp=" + terminateApp);
            }
            if (terminateApp == true) {
                session.dismiss();
            } else {
                session.suspend();
            }
        }

        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "Activity onStop Done");

        }
        super.onStop();

    }

    /**
     * The helper gets the back press first; Activity.onBackPressed is never called, so without
     * switchController back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "Activity onBackPressed");
        }
        if (isBackHandled()) {
            return;
        }
        goBack();
    }

    /**
     * All three setContentView forms apply the device view settings and restore the video dock
     * only after the views exist.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        DeviceUtils.applyViewSettings(this);
        attachHelper();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        DeviceUtils.applyViewSettings(this);
        attachHelper();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        DeviceUtils.applyViewSettings(this);
        attachHelper();
    }

    /**
     * Each replay view opens its link in the player; a key missing from replayLinks gives null,
     * which openVideoLink answers with the unavailable toast.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
            case R.id.race_replay: {
                openVideoLink((String) replayLinks.get("RaceReplay"),
                        getString(R.string.race_replay), true);
            }
            break;
            case R.id.patrol_replay: {
                openVideoLink((String) replayLinks.get("PatrolReplay"),
                        getString(R.string.patrol_replay), true);
            }
            break;
            case R.id.leading_horse: {
                openVideoLink((String) replayLinks.get("LeadingHorse"),
                        getString(R.string.leading_horse), true);
            }
        }

    }

    /**
     * setFieldNames() must be called first, because item updates are parsed by those fields.
     * Example: race key "ST-3" subscribes the streaming item "ST-3", kept under "horse_sid_winST-3".
     */
    public void subscribeWinPool(String raceNO) {

        // The subscription is built once and reused unchanged for the single retry after
        // connectIfNeeded.
        ItemSubscription item = new ItemSubscription("HORSEWINPAY");
        item.setItem(raceNO);
        item.setFields(fieldNames);

        String itemName = "horse_sid_win" + raceNO;
        boolean isConnectStatus = subscribeItem(itemName, item, this);
        if (!isConnectStatus) {
            // retry
            if (debugEnabled) {
                Logger2.info(tag, "isConnectStatus = " + isConnectStatus + " retry...");
            }

            // Only one retry; a second failure is logged and nothing else happens.
            session.connectIfNeeded();
            isConnectStatus = subscribeItem(itemName, item, this);
        }
        if (debugEnabled) {
            Logger2.info(tag, tag + "isConnectStatus=" + isConnectStatus);
        }
    }

    /**
     * Delegates to getCurrentPageName, which is empty unless a subclass overrides it.
     */
    @Override
    public String getPageName() {
        return getCurrentPageName();
    }

    /**
     * Marks the button of the selected race and scrolls the race bar to it.
     */
    public void updateRaceButtons() {
        // The section is shown only when raceList has more than one race.
        setRaceSectionVisible(true);
        Button[] buttons = this.raceButtons;
        // Needs at least two buttons and an InvestmentsGroup with a current activity; otherwise
        // only the section visibility changes.
        if (buttons != null && buttons.length > 1 && InvestmentsGroup.getCachedHelper() != null
                && InvestmentsGroup.getCachedHelper().getActivityGroup() != null) {
            Activity curActivity = InvestmentsGroup.getCachedHelper().getActivityGroup().getCurrentActivity();
            boolean isCurrent = context.getClass().getSimpleName().equals(curActivity.getClass().getSimpleName());
            // A new PopupDialog on each call, built on the parent context when defaultEnabled is
            // set, else on context.
            this.popupDialog = new PopupDialog(MangoPROApplication.defaultEnabled ? getDialogContext() : context, backClickListener);
            int length = this.raceButtons.length;
            for (int index = 0; index < length; index++) {
                Button button = this.raceButtons[index];
                if (button != null) {
                    int selected;
                    // Index of the selected race: selectedRaceIndex with trueFlag, else raceNo
                    // minus 1, so raceNo "3" selects index 2; a non-numeric raceNo throws.
                    if (MangoPROApplication.trueFlag) {
                        selected = MangoPROApplication.dataCache.selectedRaceIndex;
                    } else {
                        selected = Integer.parseInt(MangoPROApplication.dataCache.raceNo) - 1;
                    }
                    // This block sits inside the loop, so while it holds, onSessionReady runs once
                    // per non-null button; the isShowing check keeps the popup from being shown
                    // twice.
                    if (isCurrent && selected > 1 && !AppLifecycle.getInstance().isPaidUser()) {
                        Dialog dialog = this.popupDialog;
                        if (dialog != null && !dialog.isShowing()) {
                            this.popupDialog.show();
                        }
                        onSessionReady();
                    }
                    if (index == selected) {
                        button.setSelected(true);
                        button.setPressed(true);
                        button.setEnabled(false);
                        selectedButton = button;
                        // Arrows appear only when the buttons outnumber getVisibleButtonLimit.
                        // Example: 10 buttons, limit 8, selected index 8 shows the left arrow and
                        // scrolls to the right end; index 3 shows the right arrow and scrolls to
                        // the left end.
                        if (length > getVisibleButtonLimit()) {
                            scrollLeftButton.setVisibility(View.GONE);
                            scrollRightButton.setVisibility(View.VISIBLE);
                            int scrollDirection;
                            if (index > 6) {
                                scrollLeftButton.setVisibility(View.VISIBLE);
                                scrollRightButton.setVisibility(View.GONE);
                                scrollDirection = View.FOCUS_RIGHT;
                            } else {
                                scrollDirection = View.FOCUS_LEFT;
                            }
                            View scroll = this.raceScroll;
                            if (scroll != null) {
                                final int direction = scrollDirection;
                                // Posted to the view's queue instead of run at once, so the scroll
                                // happens after the pending layout.
                                scroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getRaceScroll(RaceBaseActivity.this).fullScroll(direction);
                                    }
                                });
                            }
                        }
                    } else {
                        button.setSelected(false);
                        button.setPressed(false);
                        button.setEnabled(true);
                    }
                }
            }
        }
    }

    public void onPriceUpdate(RaceResultData info) {

    }

    /**
     * Must be called before subscribeWinPool and before updates arrive; a null array throws here.
     */
    public void setFieldNames(String[] fieldNames) {
        this.fieldCount = fieldNames.length;
        this.fieldNames = fieldNames;
    }

    /**
     * Position 0 is ignored. A null or empty field value becomes "---"; six known names are copied
     * into RaceResultData only when not "---", and every value goes into valuesByIndex keyed by
     * field index. Example: fields Win_HF and Pla_HF with Win_HF empty give {0: "---", 1: value}
     * and only setPlaHf.
     */
    @Override
    public void onItemUpdate(String itemName, int itemPos, String itemKey, ItemUpdate itemUpdate) {
        if (itemPos == 0) {
            return;
        }
        try {
            Map valueMap = new HashMap();
            RaceResultData raceResultData = new RaceResultData();
            String log = "";
            if (debugEnabled) {
                log += "count--->>" + fieldCount + "\n";
            }

            for (int i = 0; i < fieldCount; i++) {
                String name = fieldNames[i];

                String value = itemUpdate.getValue(name);
                if (value == null || "".equals(value)) {
                    value = "---";
                }

                if (!"---".equals(value)) {
                    if (name.equals("Win_HF")) {
                        raceResultData.setWinHf(value);
                    } else if (name.equals("Pla_HF")) {
                        raceResultData.setPlaHf(value);
                    } else if (name.equals("WinDrop20")) {
                        raceResultData.winDrop20 = value;
                    } else if (name.equals("WinDrop50")) {
                        raceResultData.winDrop50 = value;
                    } else if (name.equals("PlaDrop20")) {
                        raceResultData.plaDrop20 = value;
                    } else if (name.equals("PlaDrop50")) {
                        raceResultData.plaDrop50 = value;
                    }
                }

                valueMap.put(i, value);
                if (debugEnabled) {
                    log += name + "---->" + value + "\n";
                }
            }
            raceResultData.valuesByIndex = valueMap;
            if (debugEnabled) {
                Logger2.info(tag, tag + log);
            }
            // Any exception, including one from onPriceUpdate, is printed and the update is
            // dropped.
            onPriceUpdate(raceResultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the race card for the meeting date, race number and venue held in shared state, then
     * calls the hooks when it completes.
     */
    public class RaceDataTask extends BaseLoadingTask {
        public RaceDataTask(Context context) {
            super(context);
        }

        public RaceDataTask(Context context, boolean loadError) {
            super(context, "", loadError);
        }

        @Override
        public Void doInBackground(String... filepath) {
            if (debugEnabled) {
                Logger2.info("TAG", "horse meetingDate : " + MangoPROApplication.meetingDate + ", raceNo : " + MangoPROApplication.dataCache.raceNo + " , Venue : " + MangoPROApplication.dataCache.venue);
            }
            Map paramMap = new HashMap();
            paramMap.put("MeetingDate", MangoPROApplication.meetingDate);
            paramMap.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            paramMap.put("Venue", MangoPROApplication.dataCache.venue);

            List data = RaceDataLoader.loadRaceCard(paramMap);
            // runnerList is cleared even when the load fails, so a null result leaves it empty; a
            // non-null one replaces the list object.
            MangoPROApplication.dataCache.runnerList.clear();
            if (data != null) {
                MangoPROApplication.dataCache.runnerList = data;
            }

            return super.doInBackground(filepath);
        }

        /**
         * Cancels a running load with interruption, then always calls onLoadCancelledHook.
         */
        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            onLoadCancelledHook();
        }

        @Override
        public void onCancelled() {
            // Skips the base cancel handling once isDestroyed() is true.
            if (!isDestroyed()) {
                super.onCancelled();
            }
        }

        /**
         * After the base handling, onRacesLoaded runs first, then onSessionReadyHook.
         */
        @Override
        public void onPostExecute(final Void result) {
            super.onPostExecute(result);
            onRacesLoaded();
            onSessionReadyHook();
        }

    }

    /**
     * Empty hook, called after RaceDataTask finishes and after onRacesLoaded.
     */
    public void onSessionReadyHook() {

    }

    public void onRacesLoaded() {

    }

    /**
     * Empty hook, called when RaceDataTask's onBack runs.
     */
    public void onLoadCancelledHook() {

    }

    /**
     * Reads an integer stored as a string resource; a missing id or non-numeric text returns def.
     */
    public final int getIntResource(int id, int def) {
        try {
            String textSize = getResources().getString(id);
            return Integer.parseInt(textSize);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Empty callbacks for the connection and tick listeners registered in registerAllItems.
     */
    @Override
    public void onConnectionReport(LightstreamClientManager.ConnectionStatus status) {
    }

    @Override
    public void onReporterTick(int count) {
    }

    /**
     * Empty hook, run after a race change and from updateRaceButtons.
     */
    public void onSessionReady() {
    }

    /**
     * Removes the listed items from this screen's entries in the session.
     */
    public void sendList(List items) {
        session.unsubscribeListItem(this.toString(), items);
    }

    public void sendMessage(String item) {
        session.unsubscribeItem(this.toString(), item);
    }

    /**
     * Runs at the start of loadRunnerData, after the loading dialog is dismissed.
     */
    public void onBeforeLoad() {
    }

    /**
     * Only the first and last runners in runnerList are checked; if either silk is missing, the
     * loader runs with horseClothListener. An empty silkDrawables map skips the load, and an empty
     * runnerList throws inside the try and is ignored.
     */
    public void loadRunnerData() {
        dismissLoading();
        onBeforeLoad();

        try {
            List data = MangoPROApplication.dataCache.runnerList;
            Map clothDrawables = MangoPROApplication.dataCache.silkDrawables;
            if (clothDrawables != null && clothDrawables.size() > 0 && data != null) {
                if (MangoPROApplication.dataCache.silkDrawables.get(((RunnerInfo) data.get(0)).getHorse_code()) == null ||
                        MangoPROApplication.dataCache.silkDrawables.get(((RunnerInfo) data.get(data.size() - 1)).getHorse_code()) == null) {
                    dataTask = new ClothImageLoader(getDialogContext(), false, horseClothListener);
                    dataTask.execute();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Skipped while the screen is locked. Code "0" means success: the bookmarks map is rebuilt
     * keyed by horse code, with a later duplicate replacing an earlier one. loadRunnerData follows
     * either outcome, but only while resumed.
     */
    public void loadHorseBookmarks() {

        if (session.lockedScreen) {
            return;
        }

        String url = HorseApi.getInstance()
                .getBookmarkListUrl();

        HttpXmlInfoLoader request = new HttpXmlInfoLoader(this);
        request.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseBookmarkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseBookmarkBean data) {
                Logger2.info("TAG", "onResponse: " + response + ", " + data);
                // The loading dialog is dismissed even when the screen is no longer resumed.
                dismissLoading();
                if (resumed) {
                    if (!"0".equals(response.getCode())) {
                        if (response.getMessage() != null) {
                            showErrorDialog(response.getMessage());
                        }
                    } else {
                        // A null data or a null list ends in the empty catch, leaving the map
                        // cleared.
                        try {
                            MangoPROApplication.dataCache.horseBookmarks.clear();
                            List horseBookmarks = data.getHorseBookmark();
                            for (int i = 0; i < horseBookmarks.size(); i++) {
                                HorseBookmark bookmark = (HorseBookmark) horseBookmarks.get(i);
                                MangoPROApplication.dataCache.horseBookmarks.put(bookmark.getHorseCode(), bookmark);
                            }
                        } catch (Exception e) {
                        }
                    }
                    loadRunnerData();
                }
            }
        });
    }

    /**
     * Binds the helper's buttons to view; onResume passes null.
     */
    public void attachHelperView(View view) {
        lifecycleHelper.bindButtons(view);
    }

    public final void attachHelper() {
        lifecycleHelper.restoreVideoDock(this);
    }

    /**
     * Header views are looked up by fixed ids; any of them can be null if the layout lacks it, and
     * only the back view is null-checked before use.
     */
    public void bindHeaderViews() {
        headerTitle = findViewById(2131298478);
        headerSubtitle = findViewById(2131298508);
        headerInfo = findViewById(2131298497);
        infoLabel1 = findViewById(2131298481);
        infoValue1 = findViewById(2131298469);
        infoValue2 = findViewById(2131298485);
        headerView = findViewById(R.id.header_frame);
        View view = findViewById(2131298404);
        backView = view;
        if (view != null) {
            view.setOnClickListener(headerClickListener);
        }
    }

    /**
     * Needs bindHeaderViews first; with no title view it does nothing. Once the title exists, the
     * subtitle and info views are used unchecked, while the label group is optional.
     */
    public void updateHeader() {
        TextView title = headerTitle;
        if (title != null) {
            title.setText(FormatUtils.raceNames[MangoPROApplication.dataCache.titleIndex]);
            headerSubtitle.setText(FormatUtils.formatText(MangoPROApplication.dataCache.subtitleValue));
            headerInfo.setText(FormatUtils.formatText(MangoPROApplication.dataCache.infoValue));
            TextView label = this.infoLabel1;
            if (label != null) {
                label.setText(MangoPROApplication.dataCache.infoLabelText);
                infoValue1.setText(MangoPROApplication.dataCache.infoValue1Text);
                infoValue2.setText(MangoPROApplication.dataCache.infoValue2Text);
            }
            // Small screens shrink the text in sp: header views get the resource value minus 1 and
            // info views minus 3, so the default 18 gives 17 and 15.
            if (ScreenUtils.isSmallScreen(this)) {
                int textSize = getIntResource(2131952313, 18);
                TextView titleView = headerTitle;
                float headerSize = textSize - 1;
                titleView.setTextSize(headerSize);
                headerSubtitle.setTextSize(headerSize);
                headerInfo.setTextSize(headerSize);
                TextView infoLabel = this.infoLabel1;
                if (infoLabel != null) {
                    textSize -= 3;
                    float infoSize = textSize;
                    infoLabel.setTextSize(infoSize);
                    infoValue1.setTextSize(infoSize);
                    infoValue2.setTextSize(infoSize);
                }
            }
        }
    }

    /**
     * Stores the static raceType, binds the three replay views to this click handler and reloads
     * the links; the layout must contain all three ids or this throws.
     */
    public void setRaceType(int type) {
        raceType = type;
        raceReplayView = findViewById(R.id.race_replay);
        patrolReplayView = findViewById(R.id.patrol_replay);
        leadingHorseView = findViewById(R.id.leading_horse);

        raceReplayView.setOnClickListener(this);
        patrolReplayView.setOnClickListener(this);
        leadingHorseView.setOnClickListener(this);
        loadVideoLinks();
    }

    /**
     * replayLinks is cleared before the locked-screen check, so a locked screen ends with no
     * links. On success, entries with a blank name are skipped, a later duplicate name wins, and
     * RaceReplay is then checked for reachability, which enables or disables all three replay
     * views.
     */
    public void loadVideoLinks() {

        replayLinks.clear();

        if (session.lockedScreen) {
            return;
        }

        String url = HorseApi.getInstance()
                .getVideoLinkUrl();

        HttpXmlInfoLoader request = new HttpXmlInfoLoader(null);
        request.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseVideoLinkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseVideoLinkBean data) {
                Logger2.info(getTag(RaceBaseActivity.this), "onResponse: " + response + ", " + data);
                if (resumed) {
                    if (!"0".equals(response.getCode())) {
                        if (response.getMessage() != null) {
                            showErrorDialog(response.getMessage());
                        }
                    } else {
                        // An empty or missing list shows the video error instead.
                        if (data == null || data.getVideoLinks() == null || data.getVideoLinks().size() < 1) {
                            showErrorDialog(getString(R.string.err_video));
                            return;
                        }
                        for (int i = 0; i < data.getVideoLinks().size(); i++) {
                            String name = ((VideoLink) data.getVideoLinks().get(i)).getName();
                            if (name == null || "".equals(name)) {
                                continue;
                            }
                            String link = ((VideoLink) data.getVideoLinks().get(i)).getLink();
                            replayLinks.put(name, link);
                        }
                        openRaceVideo(RaceBaseActivity.this, (String) replayLinks.get("RaceReplay"),
                                getString(R.string.race_replay), false);
                    }
                }
            }
        });
    }

    public String getCurrentPageName() {
        return "";
    }

    /**
     * Returns whatever canSubscribe returns, true by default.
     */
    @Override
    public boolean isFullscreen() {
        return canSubscribe();
    }

    /**
     * True when the video helper consumed the back press.
     */
    public boolean isBackHandled() {
        return lifecycleHelper.consumeBackPress();
    }

    /**
     * Kept in messageDialog so the OK button and dismissMessage can close it; failures to build or
     * show it are ignored.
     */
    public void showErrorDialog(String text) {

        try {
            MessageDialog dialog = new MessageDialog(getDialogContext())
                    .setTitle(getString(R.string.app_name))
                    .setMessage(text)
                    .setPositiveButton("OK", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissMessage();
                        }
                    });

            messageDialog = dialog;
            dialog.show();

        } catch (Exception e) {
        }
    }

    /** A short message over the screen. */
    public void showMessage(String text) {
        Toast.makeText(getDialogContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Dialogs and toasts attach to the parent's window when this screen is hosted inside another
     * activity.
     */
    public Context getDialogContext() {
        if (getParent() == null)
            return this;
        else
            return getParent();
    }

    /**
     * The dialog is created once and reused; cancelling it closes it and runs onBackPressed, so
     * cancelling a load leaves the screen.
     */
    public void showLoadingDialog() {
        try {
            dismissLoading();
            if (loadingDialog == null) {
                loadingDialog = new SpinnerProgressDialog(getDialogContext());
            }

            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (getLoadingDialog(RaceBaseActivity.this) != null && getLoadingDialog(RaceBaseActivity.this).isShowing()) {
                        getLoadingDialog(RaceBaseActivity.this).dismiss();
                    }
                    onBackPressed();
                }
            });

            loadingDialog.show();
        } catch (Exception e) {
            Logger2.info("TAG", "dialog error: " + e.getMessage());
        }
    }

    /**
     * Sets the message without showing the dialog; a dialog already created by showLoadingDialog
     * keeps its style and only gets the new message.
     */
    public void showLoadingMessage(String msg) {
        try {
            dismissLoading();
            if (loadingDialog == null) {
                loadingDialog = new SpinnerProgressDialog(getDialogContext(), ProgressDialog.STYLE_SPINNER);
            }
            loadingDialog.setMessage(msg);
        } catch (Exception e) {
            Logger2.info("TAG", "dialog error: " + e.getMessage());
        }
    }

    /**
     * Keeps the dialog object so it can be reused.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing before the first showErrorDialog.
     */
    public void dismissMessage() {
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    @Override
    public Activity getActivity() {
        return getActivityRef();
    }

    /**
     * Asks the controller to reload this screen's class.
     */
    public void reportActivity() {
        if (switchController != null) {
            switchController.reloadActivity(getClass());
        }
    }

    public void goBack() {
        if (switchController != null) {
            switchController.goBack(this);
        }
    }

    /**
     * openActivity goes to startActivityFor and openActivity2 to openActivity on the controller,
     * each with an empty Intent.
     */
    public void openActivity(Class cls) {
        navigationForResult(cls, new Intent());
    }

    public final void navigationForResult(Class cls, Intent intent) {
        if (switchController != null) {
            switchController.startActivityFor(this, cls, intent);
        }
    }

    /**
     * Prefers the session's eventDispatcher and falls back to this screen's controller;
     * forwardActivity below uses the opposite order.
     */
    public void navigateWithFallback(Class cls, Intent intent) {
        SwitchController controller = session.eventDispatcher;
        if (controller != null) {
            controller.forwardActivity(this, cls, intent);
        } else if (switchController != null) {
            switchController.forwardActivity(this, cls, intent);
        }
    }

    public void openActivity2(Class cls) {
        navigateToWith(cls, new Intent());
    }

    public void navigateToWith(Class cls, Intent intent) {
        if (switchController != null) {
            switchController.openActivity(this, cls, intent);
        }
    }

    public void forwardActivity(Class cls, Intent intent) {
        if (switchController != null) {
            switchController.forwardActivity(this, cls, intent);
        } else if (session.eventDispatcher != null) {
            session.eventDispatcher.forwardActivity(this, cls, intent);
        }
    }

    /**
     * playVideo true starts PlayerVideoActivity with the filled-in link; false only checks the
     * link in the background and toggles the replay views. A null or empty link, or any exception,
     * shows the unavailable toast.
     */
    public final void openVideoLink(String link, String displayName, boolean playVideo) {
        try {
            if (link != null && link.length() >= 1) {
                String meetingDate = "";
                String raceNo = "";
                // Any raceType other than 1 or 2 leaves both values empty: the date becomes "" and
                // the race "01", so "_DATE_RACE_" turns into "__01_".
                if (raceType == 1) {
                    meetingDate = MangoPROApplication.meetingDate;
                    raceNo = MangoPROApplication.dataCache.raceNo;
                } else if (raceType == 2) {
                    meetingDate = ShangSaiPaiCaiActivity.meetingDate;
                    raceNo = String.valueOf(ShangSaiPaiCaiActivity.selectedItemId);
                }

                link = link.replace(yearDateRaceToken, buildDatePath(meetingDate, raceNo));
                link = link.replace(dateRaceToken, buildDateToken(meetingDate, raceNo));
                if (debugEnabled) {
                    Logger2.info(tag, "link: " + link);
                }
                if (playVideo) {
                    Intent intent = new Intent(this, PlayerVideoActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("displayName", displayName);
                    startActivity(intent);
                } else {
                    LinkReachabilityTask reachabilityTask = new LinkReachabilityTask(this, link);
                    taskRunner.execute(reachabilityTask);
                }
            } else {
                Toast.makeText(this, getString(R.string.unavailable), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.unavailable), Toast.LENGTH_LONG).show();
        }
    }

    public void onRacesLoadedHookPlaceholder() {
    }

    /**
     * Updates the height and width values of the screen.
     */
    public final void updateScreenSize() {
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    /**
     * GET with 30-second connect and read timeouts; only response code 200 counts as reachable,
     * and any failure, including a malformed URL, gives false. The connection is always
     * disconnected. It blocks, so it must run off the main thread.
     */
    public final boolean isLinkReachable(String link) {
        boolean reachable;
        try {
            URL videoLink = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) videoLink.openConnection();
            connection.setRequestMethod("GET");

            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            try {
                connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
                connection.disconnect();
                return false;
            }

            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } finally {
                connection.disconnect();
            }

            reachable = responseCode == HttpURLConnection.HTTP_OK;
        } catch (Exception e1) {
            e1.printStackTrace();
            reachable = false;
        }
        return reachable;
    }

    /**
     * Static bridges used by LinkReachabilityTask and the video-link callback.
     */
    public static boolean checkLinkReachable(RaceBaseActivity activity, String link) {
        return activity.isLinkReachable(link);
    }

    public static void openRaceVideo(RaceBaseActivity activity, String link, String displayName, boolean playVideo) {
        activity.openVideoLink(link, displayName, playVideo);
    }

    /**
     * Example with meetingDate "dd/MM/yy" and race "3": "/20yy/20yyMMdd/" plus "03" plus "/" gives
     * "/20yy/20yyMMdd/03/", which replaces "/YEAR/DATE/RACE/" with its slashes kept.
     */
    public String buildDatePath(String meetingDate, String aRaceNo) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatMeetingDate(meetingDate, true))
                .append(formatRaceNo(true, aRaceNo))
                .append("/");
        return sb.toString();
    }

    /**
     * Null or empty becomes "01", and a single character gets a leading zero, so "3" gives "03"
     * and "12" stays. With isEnglish false the result is parsed back, "03" giving "3", and
     * non-numeric text throws.
     */
    public final String formatRaceNo(boolean isEnglish, String raceNo) {
        String result;
        if (raceNo == null || "".equals(raceNo)) {
            raceNo = "01";
        }

        if (raceNo.length() > 1) {
            result = raceNo;
        } else {
            result = "0" + raceNo;
        }
        if (isEnglish)
            return result;
        else {
            return "" + Integer.parseInt(result);
        }
    }

    /**
     * Example: "dd/MM/yy" and race "3" give "_20yyMMdd_03_", which replaces "_DATE_RACE_".
     */
    public String buildDateToken(String meetingDate, String raceNo) {

        StringBuilder sb = new StringBuilder("_")
                .append(formatMeetingDate(meetingDate, false))
                .append("_")
                .append(formatRaceNo(true, raceNo))
                .append("_");

        return sb.toString();
    }

    /**
     * Expects ddMMyy once slashes are removed, and puts the year in the 2000s. isSlash true gives
     * "/20yy/20yyMMdd/" and false gives "20yyMMdd"; null, or fewer than six characters, gives "".
     */
    public final String formatMeetingDate(String meetingDate, boolean isSlash) {
        String dateString;
        try {
            meetingDate = meetingDate.replace("/", "");
            String meetingYear = "20" + meetingDate.substring(4, 6);
            String meetingMonth = meetingDate.substring(2, 4);
            String meetingDay = meetingDate.substring(0, 2);
            if (isSlash) {
                dateString = "/" + meetingYear + "/" + meetingYear + meetingMonth + meetingDay + "/";
            } else {
                dateString = meetingYear + meetingMonth + meetingDay;
            }
            Logger2.info("TAG", "meetingDateFormatString: " + dateString);
        } catch (Exception e) {
            e.printStackTrace();
            dateString = "";
        }
        return dateString;
    }

    public Activity getActivityRef() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Default true; isFullscreen returns this value.
     */
    public boolean canSubscribe() {
        return true;
    }

    /**
     * A subscription index of -1 means this screen has no entry for itemName.
     */
    public boolean hasSubscribed(String itemName) {
        return session.getSubscriptionIndex(this.toString(), itemName) != -1;
    }

    public boolean isLoggedIn() {
        return session.isConnected();
    }

    /**
     * A failed session subscribe still returns true when this screen already holds itemName, so a
     * repeated subscription counts as success.
     */
    public boolean subscribeItem(String item, ItemSubscription tem, ItemListener listener) {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "LightStreamerSubscribeItem: " + tem.toString());
        }

        String id = this.toString();
        boolean isConnected = session.subscribeItem(id, item, tem, listener);
        if (!isConnected) {
            return hasSubscribed(item);
        }

        return isConnected;
    }

    /**
     * The three lists are parallel by index; a size mismatch returns false before the session is
     * called.
     */
    public boolean subscribeItems(List itemNames, List subscriptions, List listeners) {
        if (itemNames.size() != subscriptions.size()) {
            return false;
        }
        return itemNames.size() == listeners.size()
                && session.subscribeItems(this.toString(), itemNames, subscriptions, listeners);
    }

    /**
     * Falls back to a black status bar when tinting isn't in effect for isTransparent.
     */
    public void applyStatusBar(boolean isTransparent) {
        StatusBarUtils.enableStatusBarTint(this, true);
        StatusBarUtils.applyStatusBarInset(this);

        if (!StatusBarUtils.isStatusBarTinted(this, isTransparent)) {
            final int color = Color.BLACK;
            StatusBarUtils.setStatusBarColor(this, color);
        }
    }

    /**
     * With fewer than two races the section is hidden whatever visible says; a layout without the
     * section is left alone.
     */
    public void setRaceSectionVisible(boolean visible) {
        View raceBar = findViewById(R.id.raceSection);
        if (raceBar != null) {
            boolean hasRaceBar = hasMultipleRaces();
            if (!hasRaceBar) {
                raceBar.setVisibility(View.GONE);
                return;
            }
            raceBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public final boolean hasMultipleRaces() {
        List raceList = MangoPROApplication.dataCache.raceList;
        return raceList != null
                && raceList.size() > 1;
    }

    /**
     * Needs the button list view and at least two races, else it hides the section. Builds one
     * square button per race with a zero-width white spacer between neighbours, so n races add n-1
     * spacers.
     */
    public void buildRaceButtons() {

        // clear existing buttons
        ViewGroup layout = (LinearLayout) findViewById(R.id.raceButtonList);
        List raceList = MangoPROApplication.dataCache.raceList;
        if (layout == null || raceList == null || raceList.size() < 2) {
            setRaceSectionVisible(false);
            return;
        }
        layout.removeAllViews();
        setRaceSectionVisible(true);

        int count = raceList.size();
        raceButtons = new Button[count];
        int intValue = (int) getResources().getDimension(R.dimen.race_btn_size);
        int btnSize = intValue;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnSize, btnSize);
        layoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, btnSize);

        // A non-numeric race_btn_text_size throws here.
        int textSize = Integer.parseInt(getString(R.string.race_btn_text_size));
        int raceNo = 0;
        String selectedRaceNo;

        raceScroll = findViewById(R.id.raceScroll);
        // Returns false so the scroll view still handles the touch; each touch re-evaluates the
        // arrows only when the buttons overflow.
        raceScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (count > visibleButtonLimitOf(RaceBaseActivity.this))
                    updateScrollVisibility(RaceBaseActivity.this, count);
                return false;
            }
        });

        scrollLeftButton = findViewById(R.id.left);
        scrollRightButton = findViewById(R.id.right);

        // With trueFlag the selection is matched by index string, else by the race_no text, so
        // "03" and "3" do not match.
        if (MangoPROApplication.trueFlag) {
            selectedRaceNo = String.valueOf(MangoPROApplication.dataCache.selectedRaceIndex);
        } else {
            selectedRaceNo = MangoPROApplication.dataCache.raceNo;
        }

        for (int index = 0; index < count; index++) {
            RaceInfo raceInfo = (RaceInfo) raceList.get(index);
            raceNo = Integer.parseInt(raceInfo.getRace_no());
            Button button = new Button(this);

            button.setLayoutParams(layoutParams);
            button.setText("" + raceNo);
            ColorStateList colorState = getResources().getColorStateList(
                    R.color.red_button);
            button.setTextColor(colorState);
            // Two-digit race numbers get their size in dip; the one-argument setTextSize uses sp.
            if (raceNo > 9) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            } else {
                button.setTextSize(textSize);
            }
            button.setBackgroundResource(R.drawable.btn_raceno);
            button.setOnClickListener(raceClickListener);
            // The tag is the list index with trueFlag, else the race number; raceClickListener
            // reads it only with trueFlag.
            if (MangoPROApplication.trueFlag) {
                button.setTag(index);
            } else {
                button.setTag(raceNo);
            }
            if (selectedRaceNo.equals(MangoPROApplication.trueFlag ? String.valueOf(index) : raceInfo.getRace_no())) {
                if (count > getVisibleButtonLimit()) {
                    scrollRightButton.setVisibility(View.VISIBLE);
                    scrollLeftButton.setVisibility(View.VISIBLE);
                    // Same threshold as updateRaceButtons: past index 6 the bar starts at its
                    // right end with only the left arrow.
                    if (index > 6) {
                        raceScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                getRaceScroll(RaceBaseActivity.this).fullScroll(View.FOCUS_RIGHT);
                            }
                        });
                        scrollRightButton.setVisibility(View.GONE);
                    } else {
                        scrollLeftButton.setVisibility(View.GONE);
                    }
                }
            }

            raceButtons[index] = button;

            layout.addView(button);
            if (index < raceList.size() - 1) {
                View view = new View(this);
                view.setLayoutParams(spaceParams);
                view.setBackgroundResource(R.color.white);
                layout.addView(view);
            }
        }
    }

    /**
     * Detaches background drawable callbacks and removes children depth first. AdapterView
     * children are still visited, but removeAllViews is skipped because AdapterView throws
     * UnsupportedOperationException for it.
     */
    public final void releaseViews(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    releaseViews(group.getChildAt(index));
                }
                // adapter views do not support removeAllViews
                if (view instanceof AdapterView) {
                    return;
                }
                group.removeAllViews();
            }
        }
    }

    public static Button getSelectedButton(RaceBaseActivity racecardActivity) {
        return racecardActivity.selectedButton;
    }

    public static void setSelectedButton(RaceBaseActivity racecardActivity, Button button) {
        racecardActivity.selectedButton = button;
    }

    public static HorizontalScrollView getRaceScroll(RaceBaseActivity racecardActivity) {
        return racecardActivity.raceScroll;
    }

    public static int visibleButtonLimitOf(RaceBaseActivity racecardActivity) {
        return racecardActivity.getVisibleButtonLimit();
    }

    public static Button getScrollRightButton(RaceBaseActivity racecardActivity) {
        return racecardActivity.scrollRightButton;
    }

    public static void updateScrollVisibility(RaceBaseActivity racecardActivity, int count) {
        racecardActivity.updateScrollButtons(count);
    }

    /**
     * Runs through taskRunner.postDelayed with the handler and a 200 value, and skips finishing or
     * destroyed screens. The left arrow shows once scrollX reaches count; the right arrow shows
     * while scrollX is at most count times the selected button's width minus windowWidth. Example:
     * 10 buttons 100 px wide on a 720 px window show it up to scrollX 280.
     */
    public final void updateScrollButtons(final int count) {
        Runnable run = new Runnable() {
            public void run() {
                try {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (getScrollLeftButton(RaceBaseActivity.this) != null
                            && getScrollRightButton(RaceBaseActivity.this) != null
                            && getRaceScroll(RaceBaseActivity.this) != null
                            && getSelectedButton(RaceBaseActivity.this) != null) {
                        getScrollLeftButton(RaceBaseActivity.this)
                                .setVisibility(
                                        getRaceScroll(RaceBaseActivity.this).getScrollX() >= count
                                                ?
                                                View.VISIBLE
                                                :
                                                View.GONE
                                );
                        getScrollRightButton(RaceBaseActivity.this)
                                .setVisibility(
                                        getRaceScroll(RaceBaseActivity.this).getScrollX()
                                                <=
                                                (count
                                                        * getSelectedButton(RaceBaseActivity.this).getWidth())
                                                - windowWidth
                                                ?
                                                View.VISIBLE
                                                :
                                                View.GONE
                                );
                    }
                } catch (Exception e) {
                    Logger2.error("Abstract_Activity_Framework", "changeScrollingStatus failed: " + e.getMessage());
                }
            }
        };
        taskRunner.postDelayed(run, handler, 200);
    }

    public static SpinnerProgressDialog getLoadingDialog(RaceBaseActivity raceBaseActivity) {
        return raceBaseActivity.loadingDialog;
    }

    public static PopupDialog getPopupDialog(RaceBaseActivity raceBaseActivity) {
        return raceBaseActivity.popupDialog;
    }

    /**
     * 8 with defaultEnabled, else 13; having more buttons than this turns on the scroll arrows.
     */
    public final int getVisibleButtonLimit() {
        return MangoPROApplication.defaultEnabled ? 8 : 13;
    }

    public static Button getScrollLeftButton(RaceBaseActivity racecardActivity) {
        return racecardActivity.scrollLeftButton;
    }

    /**
     * Optional listener interfaces are registered only when the subclass implements them; the
     * connection and tick listeners always are. unregisterAllItems undoes this in reverse order
     * from onPause.
     */
    public final void registerAllItems() {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "RegisterAllItems starts");
        }

        if (this instanceof OrientationDetector.OrientationListener) {
            session.addOrientationListener((OrientationDetector.OrientationListener) this);
        }

        if (this instanceof NetworkMonitor.NetworkListener) {
            session.addNetworkListener((NetworkMonitor.NetworkListener) this);
        }

        if (this instanceof ScreenMonitor.ScreenStateListener) {
            session.addScreenStateListener((ScreenMonitor.ScreenStateListener) this);
        }

        session.addConnectionListener(this);

        session.addTickListener(this);

        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "RegisterAllItems end");
        }
    }

    public final void unregisterAllItems() {
        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "UnregisterAllItems starts");
        }

        session.removeTickListener(this);
        session.removeConnectionListener(this);

        if (this instanceof NetworkMonitor.NetworkListener) {
            session.removeNetworkListener((NetworkMonitor.NetworkListener) this);
        }

        if (this instanceof ScreenMonitor.ScreenStateListener) {
            session.removeScreenStateListener((ScreenMonitor.ScreenStateListener) this);
        }

        if (this instanceof OrientationDetector.OrientationListener) {
            session.removeOrientationListener((OrientationDetector.OrientationListener) this);
        }

        if (debugEnabled) {
            Logger2.debug(getClassNameCached(), "UnregisterAllItems End");
        }
    }

    /**
     * Both variants drop every subscription under this screen's id; onCreate uses the first and
     * race clicks the second.
     */
    public void updateSessionState() {
        session.unsubscribeAllItems(this.toString());
    }

    public void updateSessionStateNow() {
        session.unsubscribeAllItems(this.toString());
    }

    /**
     * Full class name plus a fresh id from StreamingApplication.nextUniqueId, giving a different
     * key on each call.
     */
    public String getSessionKey() {
        return getClassNameCached() + String.valueOf(StreamingApplication.nextUniqueId());
    }

    /**
     * Read once in onCreate.
     */
    public final void loadColors() {
        colorPrimary = getResources().getColor(R.color.primary);
        colorSecondary = getResources().getColor(R.color.secondary);
        colorTertiary = getResources().getColor(R.color.tertiary);
    }

    /**
     * Full name from getName, unlike tag's simple name; used as the log tag of the lifecycle
     * messages.
     */
    public String getClassNameCached() {
        if (className == null) {
            className = this.getClass().getName();
        }
        return className;
    }

    /**
     * Skipped for the splash, guide, logon, trial and activation screens. Acts only when
     * recoverUiOnUnlock is set and the stored session key and password are both empty: with no
     * tracked activities the session is dismissed and a relaunch is scheduled, otherwise
     * restartIfSessionInvalid gets the empty credentials.
     */
    public void checkSessionRecovery() {
        if ((Object) this instanceof SplashActivity ||
                (Object) this instanceof GuidePagerActivity ||
                (Object) this instanceof LogonActivity ||
                (Object) this instanceof DeclareTrialActivity ||
                (Object) this instanceof VerifyActiveCodeActivity ||
                (Object) this instanceof TrialExpiredActivity
        ) {
            return;
        }
        if (session.recoverUiOnUnlock && (session.getSessionKey().length() == 0 && session.getPassword().length() == 0)) {
            if (switchController == null || switchController.getActivityCount() == 0) {
                session.dismiss();
                // schedule a restart of the app one second from now
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                int mPendingIntentId = 0;
                // One-shot and immutable, with request code 0; AlarmManager.RTC fires on
                // wall-clock time and does not wake the device.
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
            } else {
                MangoPROApplication.restartIfSessionInvalid(session.getSessionKey(),
                        session.getPassword());
            }
        }
    }

    /**
     * Data requests through ApiRequests: loadData shows the loading dialog and sends the screen's
     * request; the answer comes back through onResult to onRequestResult.
     */
    public boolean isRequestEnabled() {
        return true;
    }

    /** Sends the screen's request with this screen as the callback; NONE when it has none. */
    public ResultCode createRequest() {
        return ResultCode.NONE;
    }

    public void onRequestResult(RecallInfoRequest.ResultData resultData) {
    }

    /**
     * On OK the loading dialog stays up until the subclass's result handling closes it; with the
     * default createRequest, which returns NONE, the dialog is dismissed at once.
     */
    public void loadData() {
        if (!isRequestEnabled()) {
            return;
        }
        showLoadingDialog();
        ResultCode code = createRequest();
        // Nothing sent: close the dialog again, and tell the user when the request was refused.
        if (code != ResultCode.OK) {
            dismissLoading();
            if (code == ResultCode.SYSTEM_BUSY) {
                showMessage(code.getMessage());
            }
        }
    }

    /**
     * Forwards the request callback to onRequestResult, which is empty by default.
     */
    @Override
    public void onResult(RecallInfoRequest.ResultData resultData) {
        onRequestResult(resultData);
    }
}
