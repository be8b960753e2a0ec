/*
 * Runs the results screens as an activity group whose root is always ResultsActivity. One static
 * ActivitySwitcher, separate from RaceGroup's, is created or rebound to the current group by
 * obtainActivitySwitcher. ResultsActivity reaches it through getCachedHolder, which returns null
 * while no switcher exists and no group has run onCreate.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.os.Bundle;

import unnamed.ActivitySwitcher;
import unnamed.MeetingVideoController;
import unnamed.BaseGroupActivity;

public class ResultsGroup extends BaseGroupActivity {

    public static ActivitySwitcher cachedHolder;
    public static ResultsGroup currentInstance;

    public static ActivitySwitcher getCachedHolder() {
        if (cachedHolder == null && currentInstance != null) {
            cachedHolder = new ActivitySwitcher(currentInstance);
        }
        return cachedHolder;
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        if (cachedHolder == null) {
            cachedHolder = new ActivitySwitcher(this);
        } else {
            cachedHolder.setActivityGroup(this);
        }
        return cachedHolder;
    }

    @Override
    public Class getRootActivityClass() {
        return ResultsActivity.class;
    }

    @Override
    public boolean isBackIntercepted() {
        // Back presses are treated as intercepted while MeetingVideoController reports that it has
        // handled back.
        return MeetingVideoController.isBackHandled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
    }
}
