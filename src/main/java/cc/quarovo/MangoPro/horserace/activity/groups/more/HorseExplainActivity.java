/*
 * Shows a fixed remarks page within the MoreGroup navigation, binding the shared header views and
 * logging a remarks event on every resume.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.os.Bundle;

import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import unnamed.ActivitySwitcher;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;

/**
 * Remarks page with no live data, so onFirstLoad is empty.
 */
public class HorseExplainActivity extends BaseFrameActivity {
    @Override
    public void onFirstLoad(boolean z) {
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493034);
        bindHeaderViews();
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume runs, so the base class reads false during its resume.
        this.checkOnResume = false;
        EventLogger.logHrMoreRemarks(this);
        super.onResume();
    }
}
