package unnamed;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the tab groups. A group hosts its screens in its own window: the switcher starts each
 * child activity through the group's LocalActivityManager and sets the child's decor view as the
 * group's content, keeping the history for going back.
 *
 * The switcher is kept by the subclass (usually in a static field shared with its screens), so
 * it outlives one group instance; obtainActivitySwitcher rebinds it to the current group.
 */
public abstract class BaseGroupActivity extends ActivityGroup {

    /**
     * The switcher bound to this group.
     */
    public abstract ActivitySwitcher obtainActivitySwitcher();

    /**
     * The first screen shown when the group is created.
     */
    public abstract Class getRootActivityClass();

    /**
     * When true the back key is consumed before the group is left, e.g. while a video is shown
     * full screen.
     */
    public boolean isBackIntercepted() {
        return false;
    }

    /**
     * A new group starts over at its root screen: the history left by an earlier group instance
     * is cleared first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySwitcher switcher = obtainActivitySwitcher();
        switcher.clearActivities();
        switcher.forwardActivity(this, getRootActivityClass(), new Intent());
    }

    /**
     * Reached when the switcher goes back past the root screen; it leaves the group, which leaves
     * the tab host around it.
     */
    @Override
    public void onBackPressed() {
        if (isBackIntercepted()) {
            return;
        }
        super.onBackPressed();
    }
}
