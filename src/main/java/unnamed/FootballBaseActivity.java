package unnamed;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.activity.NavigationActivity;

import java.util.Calendar;

/**
 * Base of the football screens of the older tab tree. Such a screen runs inside the tab group
 * named by getActivitySwitcher: the screens it opens replace it in the group's window, and back
 * returns to the group's previous screen.
 */
public abstract class FootballBaseActivity extends HttpBaseActivity {

    /** The app, for the match and result days the match screens share. */
    public MangoPROApplication app;
    /** Set by a results screen once it has results to show. */
    public boolean hasResults;

    /**
     * The switcher of the tab group this screen runs in; null for a screen outside the groups.
     */
    public ActivitySwitcher getActivitySwitcher() {
        return null;
    }

    /**
     * Inside a group the next screen is switched into the group's window; otherwise, and for the
     * home screen, which leaves the groups, it is started as usual.
     */
    @Override
    public void navigateTo(Class cls, Intent intent) {
        ActivitySwitcher switcher = getActivitySwitcher();
        if (switcher == null || getParent() == null || cls == NavigationActivity.class) {
            super.navigateTo(cls, intent);
            return;
        }
        switcher.forwardActivity(this, cls, intent);
    }

    /**
     * Shows tab tabIndex of the football tab host and opens cls in that tab's group. Without a
     * group it is opened like any other screen.
     */
    public void openActivityInGroup(int tabIndex, ActivitySwitcher group, Class cls, Intent intent) {
        Activity tabs = getParent() != null ? getParent().getParent() : null;
        if (tabs instanceof TabActivity) {
            ((TabActivity) tabs).getTabHost().setCurrentTab(tabIndex);
        }
        if (group == null) {
            navigateTo(cls, intent);
            return;
        }
        group.forwardActivity(this, cls, intent);
    }

    /**
     * The name this screen is shown under: its client id of the streamed items (toString(), as
     * subscribeItem sends), so that the session passes their updates on while it is shown.
     */
    @Override
    public String getLogTag() {
        return toString();
    }

    /** Subscribes this screen to a streamed item; its updates reach listener. */
    public boolean subscribeItem(String item, ItemSubscription tag, ItemListener listener) {
        return session.subscribeItem(toString(), item, tag, listener);
    }

    /** The day's text for a day number 1 (Sunday) to 7 (Saturday). */
    public String getDayText(int day) {
        return (String) FootballUtils.digitWeekdays.get(String.valueOf(day));
    }

    /** Today's match day code, e.g. "SAT", the day shown when none was chosen. */
    public String getDefaultDay() {
        String[] codes = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        return codes[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The match number as shown in the lists. */
    public static String formatMatchNo(int matchNo) {
        return String.valueOf(matchNo);
    }

    /**
     * Back returns to the group's previous screen; at the group's root it leaves the group.
     */
    @Override
    public void onBackPressed() {
        ActivitySwitcher switcher = getActivitySwitcher();
        if (switcher != null && getParent() != null && switcher.goBack(this)) {
            return;
        }
        super.onBackPressed();
    }
}
