/*
 * Hosts horse-race screens as an activity group whose root is the overseas or the local race
 * activity, chosen by the meeting type each time it is asked. One ActivitySwitcher lives in a
 * static field shared by every instance. obtainActivitySwitcher creates it or rebinds it to the
 * current group, and getCachedHolder lets other code reach it, building it from the last created
 * group if needed.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.os.Bundle;

import unnamed.ActivitySwitcher;
import unnamed.BaseFrameActivity;
import unnamed.MeetingVideoController;
import unnamed.BaseGroupActivity;

public class RaceGroup extends BaseGroupActivity {

    public static ActivitySwitcher cachedHolder;
    /**
     * Set in onCreate; getCachedHolder uses it to build the switcher lazily.
     */
    public static RaceGroup currentInstance;

    public static ActivitySwitcher getCachedHolder() {
        if (cachedHolder == null && currentInstance != null) {
            cachedHolder = new ActivitySwitcher(currentInstance);
        }
        return cachedHolder;
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        // A new group rebinds the existing switcher instead of building another, so the switcher
        // outlives any single group instance.
        if (cachedHolder == null) {
            cachedHolder = new ActivitySwitcher(this);
        } else {
            cachedHolder.setActivityGroup(this);
        }
        return cachedHolder;
    }

    @Override
    public Class getRootActivityClass() {
        return BaseFrameActivity.isOverseasMeeting() ? HorseRaceOverSeasActivity.class : HorseRaceActivity.class;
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
