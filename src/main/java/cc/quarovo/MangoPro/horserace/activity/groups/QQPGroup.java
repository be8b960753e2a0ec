/*
 * Runs the group activity whose root screen is QQPActivity; both QQPActivity and QQPOseasActivity
 * take their navigator from its getCachedHelper. onCreate stores the instance so the static
 * switcher can be built lazily. obtainActivitySwitcher reuses any cached switcher and points it at
 * the current group.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.os.Bundle;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;
import unnamed.MeetingVideoController;

public class QQPGroup extends BaseGroupActivity {
    public static QQPGroup currentInstance;
    public static ActivitySwitcher cachedHelper;

    // Lazily creates the switcher once a group instance exists.
    public static ActivitySwitcher getCachedHelper() {
        // Null is returned before any group instance exists.
        if (cachedHelper != null || currentInstance == null) {
            return cachedHelper;
        }
        cachedHelper = new ActivitySwitcher(currentInstance);
        return cachedHelper;
    }

    @Override
    public Class getRootActivityClass() {
        return QQPActivity.class;
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        if (cachedHelper == null) {
            cachedHelper = new ActivitySwitcher(this);
        } else {
            cachedHelper.setActivityGroup(this);
        }
        return cachedHelper;
    }

    @Override
    public boolean isBackIntercepted() {
        return MeetingVideoController.isBackHandled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
    }
}
