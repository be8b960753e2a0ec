/*
 * Configures logging and the server environment when the application object is built, and holds
 * process-wide static state: session data copies, feature flags, the global data cache and the
 * football day selections. Lifecycle callbacks registered in onCreate track live activities by
 * class name in a shared map, which exitApp and restartApp walk to finish screens. onTrimMemory
 * routes memory signals: a hidden UI only releases caches, while a process that is not foreground
 * and whose top task is not rooted at the splash screen is torn down by exitApp. onSessionReset
 * reads flags from fixed character positions of the service plan string.
 */
package cc.quarovo.MangoPro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cc.quarovo.MangoPro.activity.AdvertisementActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.football.matches.ui.MatchEventNewActivity;
import cc.quarovo.MangoPro.view.AdWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.AppInitializer;
import unnamed.AppLifecycle;
import unnamed.AppState;
import unnamed.ApiRequests;
import unnamed.ContextHelper;
import unnamed.DeviceIdPrefs;
import unnamed.EventLogger;
import unnamed.HomeSleepState;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.NotificationActionReceiver;
import unnamed.NotificationPrefs;
import unnamed.ProcessManager;
import unnamed.PushPreferences;
import unnamed.RaceBaseActivity;
import unnamed.ResourceIdTable;
import unnamed.ScreenSizeHelper;
import unnamed.ServerConfig;
import unnamed.ServerConfig.Environment;
import unnamed.ServerConfig.LoginMode;
import unnamed.SessionAuthenticator.SessionData;
import unnamed.StartupHelper;
import unnamed.StreamingApplication;
import unnamed.SwitchController;

/**
 * Main application class for MangoPRO.
 */
public class MangoPROApplication extends StreamingApplication {
    /**
     * Assigned in the constructor, so it stays null until the platform builds the application
     * object; restartIfSessionInvalid reaches the app through it.
     */
    public static MangoPROApplication instance2;

    /**
     * The constructor branches on this constant; with PRODUCTION the first branch is the one
     * taken.
     */
    public static final Environment environment = Environment.PRODUCTION;
    /**
     * Being false, the constructor sets the Logger2 level to ERROR and skips the block that turns
     * on debug output in the other classes.
     */
    public static final boolean debugMode = false;
    
    // Framework feature flags
    public static boolean defaultEnabled = true;
    public static Boolean trueFlag = Boolean.TRUE;
    public static Boolean falseFlag = Boolean.FALSE;

    public static boolean pushEnabled = true;
    public static boolean loggingEnabled = true;
    public static boolean legacyMode = false;
    public static boolean adsEnabled = true;
    public static boolean offlineMode = false;
    /** Tabs of the portrait investments screen */
    public static boolean oddsTrendsEnabled = true;
    public static boolean bigPegasusEnabled = true;
    /** Lets the football event screen show the welcome dialog */
    public static boolean showWelcome = true;
    /** Set while the football web page screen is open */
    public static boolean webViewActive = false;

    /**
     * Set in onSessionReset from the single character at index 13 of the service plan string.
     */
    public String planCode;

    /**
     * Cleared in onCreate and in both restart methods, each time together with the AppLifecycle
     * exit state.
     */
    public boolean exitFlag;
    public boolean foregroundFlag;
    /**
     * Maps an activity's component class name to the Activity. It is created lazily by the
     * lifecycle callbacks and set back to null by exitApp. Only the first live instance of a class
     * is stored, because put is skipped when the key already exists.
     */
    public HashMap activeActivities;

    /**
     * Opened in a VIEW intent by openHkjcApp when no launch intent exists for the target package.
     * It is also logged as the event's "uri" either way.
     */
    public String classicDownloadUrl = "https://m.hkjc.com/tc/download-classic-3-in-1.html";
    public String hkjcTvDownloadUrl = "https://m.hkjc.com/tc/download-hkjctv.html";
    public String racingTouchDownloadUrl = "https://m.hkjc.com/tc/download-racing-touch.html";

    // Framework data models
    public static SessionData servicePlan = null;
    /**
     * resetSession swaps in a new AppState, while releaseMemory empties the existing one in place.
     */
    public static AppState dataCache = new AppState();
    public static String meetingDate = null;
    public static String extraText = "";
    public static String pendingText = null;
    public static boolean initialFlag = true;
    /** Football match day and result day keys, "<day>_<code>" */
    public static String matchDayKey = "";
    public static String lastResultKey = "";
    /** The football match day and results day chosen (codes such as "SAT"), and the day's tab number "1".."8". */
    public String matchDay;
    public String resultDay;
    public String weekdayIndex;

    /**
     * instance2 is set before any other setup, so getInstance2 returns this object from
     * construction onward.
     */
    public MangoPROApplication() {
        super();
        instance2 = this;
        
        // Initialize framework logging
        Logger2.setLevel(debugMode ? Logger2.LogLevel.DEBUG : Logger2.LogLevel.ERROR);
        // Configure server environment
        if (environment == Environment.PRODUCTION) {
            ServerConfig.setEnvironment(Environment.PRODUCTION);
        } else if (environment == Environment.SAT_DEVELOPMENT) {
            ServerConfig.setEnvironment(Environment.SAT_DEVELOPMENT);
        } else {
            ServerConfig.setEnvironment(Environment.DEVELOPMENT);
        }
        // Only the debug build turns on verbose output in the streaming, race screen, switch and
        // server classes.
        if (debugMode) {
        	debugEnabled = true;
            RaceBaseActivity.debugEnabled = true;
            LightstreamClientManager.DEBUG = true;
            SwitchController.verboseEnabled = true;
        	ServerConfig.debugLogging = true;
        }
    }

    public static MangoPROApplication getInstance2() {
        return instance2;
    }

    /**
     * Always hands back a new SessionData, never the stored reference. If nothing is stored, the
     * object is built from five nulls.
     */
    public static SessionData getServicePlan() {
        if (servicePlan == null) {
            return new SessionData(null, null, null, null, null);
        } else {
            return new SessionData(servicePlan);
        }
    }

    /**
     * A null argument stores an all-null SessionData instead of null, so after any call
     * getServicePlan takes its copy branch.
     */
    public static void setServicePlan(SessionData sessionData) {
        if (sessionData == null) {
            servicePlan = new SessionData(null, null, null, null, null);
        } else
            servicePlan = new SessionData(sessionData);
    }

    /**
     * Match Event Activity Class.
     */
    public static Class getMatchEventActivityClass() {
        return MatchEventNewActivity.class;
    }

    /**
     * Clears the meeting date and the global data cache.
     */
    public void resetSession()  {
        // Both are static, so this clears the state for every screen in the process.
        meetingDate = null;
        dataCache = new AppState();
    }

    /**
     * Scans the running processes for one whose name equals this app's process name and whose
     * importance is IMPORTANCE_FOREGROUND. A null list gives false. An exception during the scan
     * is printed, and the result found so far is returned.
     */
    public boolean isProcessForeground() {
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        if(appProcesses == null) {
            return isForeground;
        }
        try {
            if (appProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getApplicationInfo().processName)) {
                        isForeground = true;
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return isForeground;
    }

    public boolean getExitFlag() {
        return exitFlag;
    }

    public boolean getForegroundFlag() {
        return foregroundFlag;
    }

    /**
     * getRunningTasks(1) asks only for the topmost task. Its base (root) activity, not its top
     * one, is compared with the SplashActivity component, so any task started from the splash
     * counts. An empty list gives false.
     */
    public boolean isSplashOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        if (tasks.size() > 0) {
            ComponentName splashName = (new Intent(getApplicationContext(), SplashActivity.class)).getComponent();
            if (tasks.get(0).baseActivity.equals(splashName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so that two trim callbacks cannot both walk and null the activity map. It
     * returns early when the splash roots the top task or the process is foreground. Otherwise it
     * runs in order: flush the event dispatcher, finish each tracked activity, drop the map, kill
     * background processes for this package, dismiss, then release ProcessManager resources.
     */
    public synchronized void exitApp() {
        boolean isOnTop = isSplashOnTop();
        boolean isForeground = isProcessForeground();
        if (isOnTop || isForeground) {
            return;
        }

        eventDispatcher.flush();

        if (activeActivities != null) {
            Set<String> keySet = activeActivities.keySet();
            for (String ap_class : keySet) {
                Activity activity = (Activity) activeActivities.get(ap_class);
                if (null != activity) {
                    activity.finish();
                }
            }
            // The size is read before clear, so it shows how many entries were finished.
            Log.d("MangoPROApplication", "onTrimMemory: " + activeActivities.size() + ", finish all.");
            activeActivities.clear();
            // With the map null, the next onActivityCreated starts a new one.
            activeActivities = null;
        }
        try {
            Log.e("MangoPROApplication", "onTrimMemory: killBackgroundProcess");
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Requires the kill-background-processes permission; any exception, such as a
            // SecurityException, is caught and logged so the remaining teardown still runs.
            am.killBackgroundProcesses(getPackageName());
        } catch (Exception e) {
            Log.e("MangoPROApplication", "onTrimMemory killBackgroundProcesses exception: " + e.toString());
            e.printStackTrace();
        }
        Log.e("MangoPROApplication", "onTrimMemory: killBackgroundProcess done.");
        dismiss();

        ProcessManager.getInstance().releaseResources(this);
    }

    /**
     * Tries the launch intent of the installed package first and falls back to a VIEW intent for
     * classicDownloadUrl. The event is logged only after startActivity returns. Any exception,
     * such as no activity handling the intent, is swallowed, and then nothing is logged.
     */
    public void openHkjcApp(Context context, String referrer) {
        try {
            Bundle evtBundle = new Bundle();
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.hkjc.bet");

            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(classicDownloadUrl);
                Logger2.info(getClassName(), "HKJC App uri: " + uri.toString());
                intent.setData(uri);
            }

            // The fallback URL is recorded even when the installed package was launched instead.
            evtBundle.putString("uri", classicDownloadUrl);
            evtBundle.putString("referrer", referrer);
            context.startActivity(intent);
            EventLogger.logHkjcLink(context, evtBundle);
        } catch (Exception e) {

        }
    }

    /**
     * Release framework caches and resources on low-memory signals.
     */
    public final void releaseMemory() {
        // Clear resource table entries
        ResourceIdTable.getInstance().reset();
        
        // Clear global data cache
        if (dataCache != null) {
            // Only the cache contents go; the same AppState object stays referenced by dataCache.
            dataCache.clear();
        }
    }

    /**
     * Register global activity tracking/finishing hooks.
     */
    public final void registerActivityTracking() {
        // Called once from onCreate. Application.onCreate runs before any activity is created, so
        // every activity is seen. A second call would add another callback with its own counter.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started minus stopped activities. It reaches zero when no activity of this app is
            // visible.
            private int activityStartCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The map may be null here because exitApp nulls it, so it is recreated on demand.
                if (getActiveActivities() == null) {
                    setActiveActivities(new HashMap());
                }
                String clsName = activity.getComponentName().getClassName();
                // A second instance of the same class is not stored; the first one stays in the
                // map.
                if (!getActiveActivities().containsKey(clsName)) {
                    getActiveActivities().put(clsName, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getActiveActivities() == null) {
                    setActiveActivities(new HashMap());
                }
                String clsName = activity.getComponentName().getClassName();
                // Removal is by class name, so destroying any instance of a class drops the entry,
                // even if the stored one is a different instance.
                if (getActiveActivities().containsKey(clsName)) {
                    getActiveActivities().remove(clsName);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ++activityStartCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so the branch runs when the last visible activity stops. Only
                // logging follows. For example, a splash-rooted top task with the process not
                // foreground logs a screen-off, and neither condition logs a home exit.
                if (--activityStartCount == 0) {
                    boolean isOnTop = isSplashOnTop();
                    boolean isForeground = isProcessForeground();

                    if (isOnTop && !isForeground) {
                        Log.i("HomeLaunch", "Not home exit, just screen off.");
                    } else if (!isOnTop && !isForeground) {
                        Log.i("HomeLaunch", "Home exit.");
                    } else {
                        Log.d("HomeLaunch", "Run and active in foreground");
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Clears both exit flags, then finishes every tracked activity except currentActivity. It then
     * starts the splash in a cleared task from currentActivity. If currentActivity is null or
     * already finishing, the other activities are finished but no splash is started.
     */
    public void restartApp(final Activity currentActivity) {
        Log.w("MangoPRO_FIX", "restartApp called from: " + (currentActivity != null ? currentActivity.getClass().getSimpleName() : "null"));
        if (debugEnabled) {
            Logger2.trace("MangoPROApplication", "restartApp called from: " + (currentActivity != null ? currentActivity.getClass().getSimpleName() : "null"));
        }
        this.setExitFlag(false);
        AppLifecycle.getInstance().setExitState(false);
        
        // Close all activities first
        if (activeActivities != null && activeActivities.size() > 0) {
            // Iterate over a copy to avoid ConcurrentModificationException
            ArrayList<Activity> activitiesToFinish = new ArrayList<>(activeActivities.values());
            for (Activity activity : activitiesToFinish) {
                // currentActivity is left to the restart below, which starts the splash from it.
                if (activity != null && activity != currentActivity) {
                    try {
                        // Skips activities already on their way out, so finish is not called on
                        // them a second time.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        if (debugEnabled) {
                            Logger2.warn("MangoPROApplication", "restartApp: Error finishing activities: " + e.getMessage());
                        }
                    }
                }
            }
        }
        
        // After closing all activities, restart from SplashActivity.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            try {
                Intent intent = new Intent(currentActivity, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task before the splash
                // starts, including second instances of a class that the map never held.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            } catch (Exception e) {
                if (debugEnabled) {
                    Logger2.warn("MangoPROApplication", "restartApp: Error starting SplashActivity: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Cold restart: Shows SplashActivity and kills process.
     */
    public void restartAppCold(final Activity currentActivity) {
        Log.w("MangoPRO_FIX", "restartAppCold called from: " + (currentActivity != null ? currentActivity.getClass().getSimpleName() : "null"));
        
        // The flags are cleared before the splash starts, so the new launch does not see an exit
        // in progress.
        this.setExitFlag(false);
        AppLifecycle.getInstance().setExitState(false);

        // 1. Bring up SplashActivity with a fresh task
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intent);
            // finishAffinity also finishes the activities below currentActivity that share its
            // affinity.
            currentActivity.finishAffinity();
        }

        // 2. Hard exit
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Private accessors used by the anonymous lifecycle callbacks to read and replace the map.
     */
    private void setActiveActivities(HashMap hashMap) {
        activeActivities = hashMap;
    }

    private HashMap getActiveActivities() {
        return activeActivities;
    }

    public void setExitFlag(boolean flag) {
        exitFlag = flag;
    }

    public void setForegroundFlag(boolean flag) {
        foregroundFlag = flag;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public void setResultDay(String resultDay) {
        this.resultDay = resultDay;
    }

    public String getWeekdayIndex() {
        return weekdayIndex;
    }

    public void setWeekdayIndex(String weekdayIndex) {
        this.weekdayIndex = weekdayIndex;
    }

    public void setPushEnabled(boolean enable) {
        // For example, enable=true turns notifications on and sets push paused to false.
        NotificationPrefs.getInstance().setNotificationOn(enable);
        // The notification preference takes the boolean; the push pause setting takes its inverse.
        ProcessManager.getInstance().setPushPaused(!enable);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when ContextHelper receives the
        // app.
        ContextHelper.install(this);
    }

    /**
     * Reads the plan from the streaming client and falls back to the saved pair when it is blank.
     * The plan must have at least 33 characters. Index 13 gives the plan code, index 21 equal to
     * "1" turns push on, index 31 equal to "1" clears the free flag, and index 32 equal to "A" or
     * "a" clears the ads flag.
     */
    @Override
    public void onSessionReset() {
        try {
            String svcPlan = lsClient.getServicePlan();
            String flagCarrier = getLogonSessionId();
            Logger2.debug("MangoPROApplication", "SvcPlan=" + svcPlan + ", flag: " + flagCarrier);
            // A null plan from the client throws here and lands in the catch, and then nothing is
            // saved.
            if (svcPlan.trim().length() <= 0) { // fall back
                String[] servicePlan = AppLifecycle.getInstance().getSavedServicePlan();
                // The saved pair is read as plan at index 0 and flag carrier at index 1, the same
                // order saveServicePlan receives them below.
                svcPlan = servicePlan[0];
                flagCarrier = servicePlan[1];
                Logger2.debug("MangoPROApplication", "MangoPROApplication Get SvcPlan By Prefs: " + svcPlan + ", " + flagCarrier);
            }

            if (svcPlan.trim().length() > 0) {
                // A shorter plan throws StringIndexOutOfBoundsException partway through; any
                // setters before it have already run, and saving is skipped.
                setPlanCode(svcPlan.substring(13, 14));
                setPushEnabled(svcPlan.substring(21, 22).equals("1"));
                AppLifecycle.getInstance().setFreeFlag(!svcPlan.substring(31, 32).equals("1"));
                AppLifecycle.getInstance().setAdsFlag(!svcPlan.substring(32, 33).toUpperCase().equals("A"));

                if (svcPlan.trim().length() > 0) {
                    Logger2.info("MangoPROApplication", "MangoPROApplication Save SvcPlan To Prefs: " + svcPlan + "," + flagCarrier);
                    // The plan is written back even when it came from the saved copy.
                    AppLifecycle.getInstance().saveServicePlan(svcPlan, flagCarrier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.warn("MangoPROApplication", "SetServicePlan=>Exception: " + e.toString());
        }
    }

    /**
     * Returns true only when both values are null or both are empty strings. One null and one
     * empty returns false. On true, it dismisses and navigates the current activity to the splash
     * with an empty intent; the log text carries neither value.
     */
    public static boolean restartIfSessionInvalid(String account, String token) {
        if (((account == null && token == null) || ("".equals(account) && ("".equals(token))))) {
            Logger2.warn("MangoPROApplication", "AppReStartOfToken: account=" + "&token=" + " is null/empty. Dismiss to restart app.");
            getInstance2().dismiss();
            Logger2.warn("MangoPROApplication", "AppReStartOfToken: to Splash...");
            getInstance2().eventDispatcher.navigate(getInstance2().getCurrentActivity(), SplashActivity.class, new Intent());
            return true;
        }
        return false;
    }

    @Override
    public Resources getResources() {
        // Runs on every call. Once the clamp is applied, the configuration reads 1.2, so the
        // branch is skipped until the system changes the scale again.
        Resources res = super.getResources();
        float fontScale = res.getConfiguration().fontScale;
        // Example: a fontScale of 1.3 is copied into a new Configuration, set to 1.2 and pushed
        // back with updateConfiguration; 1.2 or below is returned untouched.
        if (fontScale > 1.2) {
            Logger2.info("RESOURCE", "getResources(application): " + res.getConfiguration().fontScale);
            Configuration configuration = new Configuration(res.getConfiguration());
            configuration.fontScale = 1.2f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            Logger2.info("RESOURCE", "updateConfiguration(application): " + res.getConfiguration().fontScale);
        }

        return res;
    }

    @Override
    public void suspend() {
        super.suspend();
        // When the app was not started from the splash, the advertisement and home-sleep flags are
        // raised. Nothing here lowers them; they are only ever set to true.
        boolean isHomeScreen = NotificationActionReceiver.isStartedFromSplash(this);

        // The token itself is not written to the log
        Logger2.info("MangoPROApplication", "onSuspend: homeSleep=" + !isHomeScreen
                + ", before account=" + getConnectionUrl() + "&token=" + (getPassword() == null ? "null" : "***"));
        if (!isHomeScreen) {
            AdvertisementActivity.showAdvertisement = true;
            HomeSleepState.homeSleep = true;
        }
        Logger2.info("MangoPROApplication", "onSuspend: AD_SHOW=" + AdvertisementActivity.showAdvertisement);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.warn("RESOURCE", "onConfigurationChanged: " + newConfig.fontScale);
        super.onConfigurationChanged(newConfig);
        // The new configuration is saved before the clamp is reapplied.
        ScreenSizeHelper.saveLastConfiguration(newConfig);

        float fontScale = newConfig.fontScale;
        // Calling getResources reapplies the 1.2 cap to the application's resources after the
        // system changes the font scale.
        if (fontScale > 1.2) {
            getResources();
        }
    }

    @Override
    public void onCreate() {
        // AppLifecycle is initialised before its exit state is cleared, and the notification prefs
        // before anything calls setPushEnabled. The push environment is read from ServerConfig,
        // which the constructor already set.
        super.onCreate();
        AppInitializer.initialize();
        Log.w("MangoPRO_FIX", "Application.onCreate() called - FIXING CRASH LOOP");
        StartupHelper.initialize(this);
        DeviceIdPrefs.init(this);
        AppLifecycle.getInstance().init(this);
        // Clear exit flag and exit state
        Log.w("MangoPRO_FIX", "Clearing exit flags in Application.onCreate()");
        this.setExitFlag(false);
        AppLifecycle.getInstance().setExitState(false);
        Log.w("MangoPRO_FIX", "Exit flags cleared successfully");
        NotificationPrefs.getInstance().init(this);
        PushPreferences.getInstance().init(this);
        PushPreferences.getInstance().setEnvironment(ServerConfig.getEnvironment());
        
        // Reset busy map on app startup
        ApiRequests.resetBusyMap();
        
        // Clear AdWebView cached advertisements
        AdWebView.pruneCacheAsync(this, 0);
        
        // Registered last in onCreate, still before any activity exists.
        registerActivityTracking();
    }

    /**
     * The push server (TDPushService connects to it, the FCM token is uploaded to it): the push
     * host of the environment, through the server setting.
     */
    public String getPushHost() {
        // The trial flag from isTrialVersion selects which connect URL ServerConfig returns.
        return ServerConfig.getClientConnectUrl(isTrialVersion());
    }

    /** The environment of the servers, shown beside the push host */
    public String getServerLabel() {
        // The enum constant's name, such as PRODUCTION.
        return ServerConfig.getEnvironment().name();
    }

    public boolean isTrialVersion() {
        // True only for the BMPTRIAL login mode from the parent class.
        return super.getLoginMode() == LoginMode.BMPTRIAL;
    }

    @Override
    public void onTerminate() {
        Log.e("MangoPROApplication", "onTerminate cc.quarovo.MangoPro, proGoogle");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e("MangoPROApplication", "onTrimMemory: level=" + level + ", cc.quarovo.MangoPro, proGoogle");

        // A hidden UI is handled by releasing caches only, with no check of the foreground state.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            super.onTrimMemory(level);
            releaseMemory();
            return;
        }

        boolean isOnTop = isSplashOnTop();
        boolean isForeground = isProcessForeground();

        // When the splash roots the top task or the process is foreground, the signal is only
        // passed to super and nothing is torn down.
        if (isOnTop || isForeground) {
            Log.e("MangoPROApplication", "onTrimMemory: runningForeground=" + isOnTop + ", activeInForeground=" + isForeground + ", cc.quarovo.MangoPro, proGoogle");
            super.onTrimMemory(level);
            return;
        }

        // exitApp repeats both checks under its lock, so a state change between here and there
        // makes it return early.
        exitApp();
        super.onTrimMemory(level);
    }

}
