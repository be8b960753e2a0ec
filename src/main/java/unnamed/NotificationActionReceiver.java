/*
 * Handles the app's notification broadcasts. onReceive compares the action with two action strings
 * formatted with the package name. The delete action only forwards the notification id to
 * NotificationIdHandler. The other action reads a data bundle, forwards the same id, and then
 * picks a target activity. That choice depends on whether an app process exists, whether the
 * current task is rooted at the splash or guide screen, the game type, and which activity is on
 * top. Horse messages may first check race data through HorseDataManager, and setNotificationClass
 * maps horse message types to detail screens. Some routes change static state of other activities
 * (tab hosts, pending flags, cached keys) and start nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import cc.quarovo.MangoPro.activity.GuidePagerActivity;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.activity.SettingActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.football.activity.FootballMainActivity;
import cc.quarovo.MangoPro.football.activity.other.NotificationMessageActivity;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.ResultsActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.ChangeEventMsgActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPrevWinActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RaceNotificationActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TieShi_ItemActivity;
import cc.quarovo.MangoPro.marksix.Activity.Mark6MainTabActivity;
import cc.quarovo.MangoPro.marksix.Activity.Mk6InfoActivity;

import java.util.List;

public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Holds the receiver that getInstance creates on first use and returns afterwards.
     */
    public static NotificationActionReceiver instance;

    /**
     * Creates the receiver on the first call; while the field stays non-null, later calls return
     * that same object.
     */
    public static NotificationActionReceiver getInstance() {
        if (instance == null) {
            instance = new NotificationActionReceiver();
        }
        return instance;
    }

    /**
     * Each construction writes one info log line, so getInstance logs only when it creates the
     * object.
     */
    public NotificationActionReceiver() {
        Logger2.info("NotificationClientManager", "NotificationDeleteReceiver: register.");
    }

    // True when the root activity of the current task is the splash or guide screen
    public static boolean isStartedFromSplash(Context paramContext) {
        boolean bool = false;

        try {
            // Returns false when the manager is missing, when no task comes back, or when anything
            // in the lookup throws; for example, a null baseActivity makes the equals call raise
            // NullPointerException, which the catch turns into false.
            ActivityManager localActivityManager = (ActivityManager) paramContext.getSystemService("activity");

            List<ActivityManager.RunningTaskInfo> localList;

            if (localActivityManager != null) {
                // Asks for one task only, the most recent one, so only the foreground task's root
                // is compared.
                localList = localActivityManager
                        .getRunningTasks(1);

                if (localList != null
                        && localList.size() > 0) {
                    // Both targets are ComponentName values built from this context's package, so
                    // a same-named class in another package does not match.
                    if (localList.get(0).baseActivity.equals(new Intent(
                            paramContext, SplashActivity.class
                    ).getComponent())
                            || localList.get(0).baseActivity.equals(new Intent(
                            paramContext, GuidePagerActivity.class
                    ).getComponent())) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                }

                return bool;
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * Same lookup as isStartedFromSplash, but it compares the most recent task's top activity, not
     * its root, with cls; a missing manager, an empty list or any exception gives false.
     */
    public static boolean isTopActivity(Context context, Class<?> cls) {
        boolean bool = false;

        try {
            ActivityManager localActivityManager = (ActivityManager) context.getSystemService("activity");

            List<ActivityManager.RunningTaskInfo> tasks;

            if (localActivityManager != null) {
                tasks = localActivityManager
                        .getRunningTasks(1);

                if (tasks != null
                        && tasks.size() > 0
                        && tasks.get(0).topActivity
                        .equals(new Intent(context, cls
                        ).getComponent())) {
                    bool = true;
                }
            }
        } catch (Exception ignored) {
        }
        return bool;
    }

    /**
     * Blank ids are dropped: null, empty or whitespace-only ids such as "  " (trimmed length 0)
     * never reach NotificationIdHandler.
     */
    public final void handleNotificationId(Context context, String notificationId) {
        if (notificationId != null && notificationId.trim().length() > 0) {
            NotificationIdHandler.handle(context, notificationId);
        }
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        Intent localIntent;
        BaseBundle localBundle;

        String dataString = paramIntent.getAction();
        Logger2.info("NotificationClientManager", "onReceive: " + dataString);

        // Both action strings are formatted with the package name
        String notificationDeleteReceiver = String.format(
                paramContext.getString(2131951674),
                paramContext.getPackageName());

        // Delete action: only the top-level string extra is read, no data bundle is needed, and
        // nothing is started.
        if (notificationDeleteReceiver.equals(dataString)) {
            String paramText = paramIntent.getStringExtra("param.notification.id");
            handleNotificationId(paramContext, paramText);
            return;
        }

        String notificationReceiver = String.format(
                paramContext.getString(2131951673),
                paramContext.getPackageName());

        // Any action other than these two is ignored.
        if (!notificationReceiver.equals(dataString)) {
            return;
        }

        // This action needs its data bundle; without it even the notification id is not handled.
        localBundle = paramIntent.getBundleExtra("PARAM_DATA_BUNDLE");
        if (localBundle == null) {
            return;
        }

        String notificationId = localBundle.getString("param.notification.id");
        handleNotificationId(paramContext, notificationId);

        // Works on a copy so the received extras travel to the started activity. setFlags replaces
        // every flag on the copy with FLAG_ACTIVITY_NEW_TASK, which Android requires when a
        // non-activity context starts an activity.
        localIntent = new Intent(paramIntent);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // These two booleans pick one of the three routes below: task rooted at splash or guide
        // with a process, no process, or a process with some other root.
        boolean isAppRunning = !AppLifecycle.getInstance().noAppProcess();
        boolean running = isStartedFromSplash(paramContext);
        Logger2.debug("NotificationClientManager", "appProcess=" + isAppRunning
                + ", running=" + running);

        String title = localBundle.getString("title");
        String horseArg = localBundle.getString("raceno");
        // Two different ints are read from the bundle: messagetypeid holds the detailed kind
        // compared with values such as 231 and 235, while messagetype, read further down, is
        // compared with the game types.
        int notificationType = localBundle.getInt("messagetypeid");

        Logger2.debug("NotificationClientManager", "iMessageId=" + notificationType
                + ", iMessageTitle=" + title
                + ", raceNoStr=" + horseArg);

        // With no app process, types 235 and 231 set the pending flag and check race data here,
        // before the no-process route sends the intent to SplashActivity.
        if (!isAppRunning) {
            if (notificationType == 235
                    || notificationType == 231) {
                NavigationActivity.horseForwardPending = true;
                HorseDataManager.getInstance()
                        .checkRaceData(title, horseArg);
            }
        }


        int int_messagetype = localBundle.getInt("messagetype");

        // First route: an app process exists and the task is rooted at the splash or guide screen,
        // so the game type decides the target.
        if (isAppRunning
                && running) {
            if (int_messagetype == NotificationHelper.GameType.Soccer.getValue()) {
                // topSoccer only feeds the log line below and takes no part in the routing.
                boolean topSoccer = isTopActivity(paramContext, FootballMainActivity.class);
                Logger2.debug("NotificationClientManager", "topSoccer=" + topSoccer);
                // While the football module is active, only refresh the message list and start
                // nothing.
                if (FootballMainActivity.isModuleActive()) {
                    NotificationMessageActivity.refreshIfActive();
                    return;
                }
                // NavigationActivity is reused when it is on top; otherwise the message list
                // activity opens.
                if (isTopActivity(paramContext, NavigationActivity.class)) {
                    localIntent.setClass(paramContext, NavigationActivity.class);

                } else {
                    localIntent.setClass(paramContext, NotificationMessageActivity.class);
                }


            } else if (int_messagetype == NotificationHelper.GameType.Horse.getValue()) {
                boolean topHorse = isTopActivity(paramContext, MainActivity.class);
                Logger2.debug("NotificationClientManager", "topHorse=" + topHorse);

                // needsHorseData decides whether the race named by title and raceno must be
                // checked before routing.
                if (HorseDataManager.getInstance().needsHorseData(notificationType)) {

                    boolean isMatch = HorseDataManager.getInstance().checkRaceData(title, horseArg);
                    Logger2.log("NotificationClientManager", "needHorseData onReceive: " + isMatch + "," + notificationType + "," + topHorse);

                    // No matching race data: the code sets the pending flag and starts
                    // NavigationActivity at once, skipping the tab handling below.
                    if (!isMatch) {
                        NavigationActivity.horseForwardPending = true;
                        localIntent.setClass(paramContext, NavigationActivity.class);
                        Logger2.info("NotificationClientManager", "actIntent=" + localIntent.getComponent());
                        if (localIntent.getComponent() == null) {
                            localIntent.setClass(paramContext, SplashActivity.class);
                        }
                        paramContext.startActivity(localIntent);
                        return;
                    }

                    // When the horse main activity is on top, nothing new is started; the visible
                    // tab is switched in place and the method returns.
                    if (topHorse) {
                        int topTabIndex = HorseDataManager.getInstance().getTabIndex(notificationType);
                        // j falls back to 1 when no tab host exists. Example: getTabIndex gives 3
                        // and the current tab is 0, so tab 3 is selected and
                        // navigateToNotification(3, type) runs; if tab 3 were already current,
                        // only ResultsActivity is refreshed.
                        int j = MainActivity.tabHost != null ? MainActivity.tabHost.getCurrentTab() : 1;
                        if(topTabIndex == 3){
                            if(j == 3){
                                ResultsActivity.refreshCurrent();
                                return;
                            }
                            if (MainActivity.tabHost != null) {
                                TabUtils.selectTab(MainActivity.tabHost, topTabIndex);
                            }
                            MainActivity mainActivity = MainActivity.instance;
                            if (mainActivity != null) {
                                mainActivity.navigateToNotification(topTabIndex, notificationType);
                            }
                            return;
                        }

                        // Any tab index other than 3 is routed to tab 4. Selection is skipped when
                        // tab 4 is already current, but navigateToNotification(4, type) still
                        // runs.
                        if (j != 4
                                && MainActivity.tabHost != null) {
                            TabUtils.selectTab(MainActivity.tabHost, 4);
                        }
                        MainActivity mainActivity = MainActivity.instance;
                        if (mainActivity != null) {
                            mainActivity.navigateToNotification(4, notificationType);
                        }
                        return;
                    }

                    // Horse screen not on top: setNotificationClass picks the detail activity, and
                    // the common startActivity at the end opens it.
                    setNotificationClass(paramContext, localIntent, title, notificationType);

                } else {
                    // Without the race check, the same on-top handling applies, but always toward
                    // tab 4.
                    Logger2.log("NotificationClientManager", "no needHorseData onReceive: " + notificationType + "," + topHorse);
                    if (topHorse) {
                        int j = MainActivity.tabHost != null ? MainActivity.tabHost.getCurrentTab() : 1;
                        if (j != 4
                                && MainActivity.tabHost != null) {
                            TabUtils.selectTab(MainActivity.tabHost, 4);
                        }
                        MainActivity mainActivity = MainActivity.instance;
                        if (mainActivity != null) {
                            mainActivity.navigateToNotification(4, notificationType);
                        }
                        return;
                    }
                    setNotificationClass(paramContext, localIntent, title, notificationType);

                }

            } else if (int_messagetype == NotificationHelper.GameType.Mark6.getValue()) {


                // All three checks run before branching; Mark6 on top takes precedence, then
                // navigation or settings, otherwise the info screen.
                boolean topMark6 = isTopActivity(paramContext, Mark6MainTabActivity.class);
                boolean topNavigation = isTopActivity(paramContext, NavigationActivity.class);
                boolean topSettings = isTopActivity(paramContext, SettingActivity.class);
                Logger2.debug("NotificationClientManager", "topMark6=" + topMark6);


                // With Mark6 on top, tab 0 is selected and the method returns only if the tab host
                // exists; otherwise control reaches the common start at the end without this
                // branch setting a class.
                if (topMark6) {
                    if (Mark6MainTabActivity.tabHost != null) {
                        TabUtils.selectTab(Mark6MainTabActivity.tabHost, 0);
                        return;
                    }
                } else if (topNavigation
                        || topSettings) {
                    // Navigation or settings on top: NavigationActivity is started at once.
                    localIntent.setClass(paramContext, NavigationActivity.class);
                    Logger2.info("NotificationClientManager", "actIntent=" + localIntent.getComponent());
                    if (localIntent.getComponent() == null) {
                        localIntent.setClass(paramContext, SplashActivity.class);
                    }
                    paramContext.startActivity(localIntent);
                    return;

                } else {
                    localIntent.setClass(paramContext, Mk6InfoActivity.class);
                }

            } else {
                // Any other game type goes to NavigationActivity.
                localIntent.setClass(paramContext, NavigationActivity.class);
            }
        } else if (!isAppRunning) {
            localIntent.setClass(paramContext, SplashActivity.class);

        } else {

            if (int_messagetype == NotificationHelper.GameType.Horse.getValue()) {
                boolean isMatch = HorseDataManager.getInstance().checkRaceData(title, horseArg);
                // Here 231 and 235 without matching race data only set the pending flag. Other
                // horse cases run setNotificationClass; its extras and static race keys stay in
                // effect even though the class is set to NavigationActivity just below.
                if (!isMatch
                        && (notificationType == 235
                        || notificationType == 231)) {
                    NavigationActivity.horseForwardPending = true;
                } else {
                    setNotificationClass(paramContext, localIntent, title, notificationType);
                }
            }


            // Every case of this route ends at NavigationActivity.
            localIntent.setClass(paramContext, NavigationActivity.class);

        }
        Logger2.info("NotificationClientManager", "actIntent=" + localIntent.getComponent());
        // An intent with no component is redirected to SplashActivity before starting.
        if (localIntent.getComponent() == null) {
            localIntent.setClass(paramContext, SplashActivity.class);
        }
        paramContext.startActivity(localIntent);
    }

    /**
     * Only sets the target class, plus extras or static keys for some types; starting the activity
     * is left to the caller. Example: 232 puts the title under INTENT_KEY_SPECAIL_ITEM and targets
     * ResultsActivity, while 299 matches no case and targets NavigationActivity.
     */
    public final void setNotificationClass(Context paramContext, Intent paramIntent, String alertTitle, int notificationType) {

        Logger2.log("NotificationClientManager", "horeNotificationClass: " + notificationType);

        // Starting value kept for 234 and 236, which break out without reassigning cls.
        Class<?> cls = TieShi_ItemActivity.class;

        switch (notificationType) {

            case 238:
                cls = RaceNotificationActivity.class;
                break;
            case 233:
                cls = ChangeEventMsgActivity.class;
                break;
            case 232:
            case 231:
                paramIntent.putExtra("INTENT_KEY_SPECAIL_ITEM", alertTitle);
                cls = ResultsActivity.class;
                break;
            case 237:
            case 235:
                // The title is stored both in a static field of MaBaoPrevWinActivity and as an
                // intent extra.
                MaBaoPrevWinActivity.cachedRaceKey = alertTitle;
                paramIntent.putExtra("INTENT_KEY_SPECAIL_ITEM", alertTitle);
                cls = MaBaoPrevWinActivity.class;
                break;
            case 234:
                // Types 234 and 236 differ only in which string resource is stored as
                // TieShi_ItemActivity's race key.
                TieShi_ItemActivity.savedRaceKey = paramContext.getString(2131952180);
                break;
            case 236:
                TieShi_ItemActivity.savedRaceKey = paramContext.getString(2131952179);
                break;
            default:
                cls = NavigationActivity.class;
                break;
        }

        paramIntent.setClass(paramContext, cls);

    }
}
