/*
 * Hosts MatchResultActivity as the root of an activity group and keeps one ActivitySwitcher in a
 * static field, which the child also reaches through getSharedGroup.
 */
package cc.quarovo.MangoPro.football.activity.group;

import android.os.Bundle;

import cc.quarovo.MangoPro.football.activity.host.MatchResultActivity;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;

public class MatchResultGroupHost extends BaseGroupActivity {

    public static ActivitySwitcher groupTabs;
    public static MatchResultGroupHost host;

    // 共用的 GroupTabs，未建立時以最後建立的 host 建立
    public static ActivitySwitcher getSharedGroup() {
        // Returns null when no switcher exists yet and no host has run onCreate.
        if (groupTabs == null) {
            if (host != null) {
                groupTabs = new ActivitySwitcher(host);
            }
        }

        return groupTabs;
    }

    @Override
    public ActivitySwitcher obtainActivitySwitcher() {
        if (groupTabs == null) {
            groupTabs = new ActivitySwitcher(this);
        } else {
            // An existing switcher is rebound to this host instead of being replaced.
            groupTabs.setActivityGroup(this);
        }
        return groupTabs;
    }

    @Override
    public Class getRootActivityClass() {
        return MatchResultActivity.class;
    }

    @Override
    public void onCreate(Bundle intialBundle) {
        super.onCreate(intialBundle);
        // Set after super.onCreate, so getSharedGroup sees the most recently created host.
        host = this;
    }

    @Override
    public void onBackPressed() {
        // With no current child, the default back handling runs.
        if (getCurrentActivity() == null) {
            super.onBackPressed();
            return;
        }
        // The back press is passed to the current child activity.
        getCurrentActivity().onBackPressed();
    }

}
