/*
 * Runs a group activity whose root screen is InvestmentsPorTraitActivity and keeps one
 * ActivitySwitcher in a static field. The static getter and the instance override share that
 * field. onCreate records the instance, and only after that can getCachedHelper build a switcher.
 * obtainActivitySwitcher reuses any cached switcher and points it at this group.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.os.Bundle;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;
import unnamed.MeetingVideoController;

public class InvestmentsGroup extends BaseGroupActivity {

    public static InvestmentsGroup currentInstance;
    public static ActivitySwitcher cachedHelper;

    @Override
    public Class getRootActivityClass() {
        return InvestmentsPorTraitActivity.class;
    }

    // Lazily creates the switcher once a group instance exists.
    public static ActivitySwitcher getCachedHelper() {
        ActivitySwitcher activitySwitcher = cachedHelper;
        // Returns null when nothing is cached and no group has been created yet.
        if (activitySwitcher != null || currentInstance == null) {
            return activitySwitcher;
        }
        activitySwitcher = new ActivitySwitcher(currentInstance);
        cachedHelper = activitySwitcher;
        return activitySwitcher;
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        ActivitySwitcher activitySwitcher = cachedHelper;
        if (activitySwitcher == null) {
            cachedHelper = new ActivitySwitcher(this);
        } else {
            // A recreated group takes over the existing switcher instead of replacing it.
            activitySwitcher.setActivityGroup(this);
        }
        return cachedHelper;
    }

    @Override
    public boolean isBackIntercepted() {
        return MeetingVideoController.isBackHandled();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        currentInstance = this;
    }
}
