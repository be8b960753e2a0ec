/*
 * Runs a group activity whose root screen is picked at each call from
 * MangoPROApplication.adsEnabled: MoreActivityNew when the flag is true, MoreActivity otherwise. A
 * single ActivitySwitcher lives in a static field. onCreate stores the instance so that
 * getCachedHelper can build the switcher lazily. obtainActivitySwitcher reuses the switcher and
 * points it at the current group.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.app.Activity;
import android.os.Bundle;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MoreActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MoreActivityNew;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;
import unnamed.MeetingVideoController;

public class MoreGroup extends BaseGroupActivity {
    public static MoreGroup currentInstance;
    public static ActivitySwitcher cachedHelper;

    // Lazily creates the switcher once a group instance exists.
    public static ActivitySwitcher getCachedHelper() {
        // Null comes back until onCreate has set currentInstance.
        if (cachedHelper != null || currentInstance == null) {
            return cachedHelper;
        }
        cachedHelper = new ActivitySwitcher(currentInstance);
        return cachedHelper;
    }

    /**
     * Reads the static instance field of whichever class getActivityClass would pick, so the two
     * agree as long as the flag does not change between calls.
     */
    public static Activity getActiveActivity() {
        if (MangoPROApplication.adsEnabled) {
            return MoreActivityNew.currentActivity;
        } else {
            return MoreActivity.activityInstance;
        }
    }

    public static Class getActivityClass() {
        return MangoPROApplication.adsEnabled ? MoreActivityNew.class : MoreActivity.class;
    }

    @Override
    public Class getRootActivityClass() {
        return getActivityClass();
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        if (cachedHelper == null) {
            cachedHelper = new ActivitySwitcher(this);
        } else {
            // Re-targeting keeps one switcher object across group instances.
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
