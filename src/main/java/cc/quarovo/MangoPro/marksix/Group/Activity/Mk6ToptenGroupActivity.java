package cc.quarovo.MangoPro.marksix.Group.Activity;

import android.os.Bundle;

import cc.quarovo.MangoPro.marksix.Activity.Mk6ToptenActivity;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;

public class Mk6ToptenGroupActivity extends BaseGroupActivity {
    public static ActivitySwitcher sharedGroup = null;
    public static Mk6ToptenGroupActivity instance = null;


    // Lazily creates the shared switcher once an instance of this group exists.
    public static ActivitySwitcher obtainSharedGroup() {
        if (sharedGroup == null
                && instance != null) {
            sharedGroup = new ActivitySwitcher(instance);
        }
        return sharedGroup;
    }

    /**
     * The switcher is static and outlives any one activity, so an existing one is rebound to this
     * instance rather than replaced; a new one is made only on first use.
     */
    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        if (sharedGroup == null) {
            sharedGroup = new ActivitySwitcher(this);
        } else {
            sharedGroup.setActivityGroup(this);
        }
        return sharedGroup;
    }


    @Override
    public Class getRootActivityClass() {
        return Mk6ToptenActivity.class;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, obtainSharedGroup returns null unless obtainActivitySwitcher has already built the
        // switcher.
        instance = Mk6ToptenGroupActivity.this;
    }
}
