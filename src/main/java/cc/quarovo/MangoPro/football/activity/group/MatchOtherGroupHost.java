/*
 * Hosts the screen group rooted at MatchOtherActivity and keeps one static ActivitySwitcher. Child
 * screens fetch it through obtainGroup, and each new host rebinds it to itself.
 */
package cc.quarovo.MangoPro.football.activity.group;

import android.os.Bundle;

import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;

public class MatchOtherGroupHost extends BaseGroupActivity {
	public static ActivitySwitcher group = null;
	public static MatchOtherGroupHost inst = null;

	public static ActivitySwitcher obtainGroup() {
		// Gives null until some host has set inst, unless obtainActivitySwitcher built the
		// switcher first.
		if (group == null && inst != null) {
			group = new ActivitySwitcher(inst);
		}

		return group;
	}

	@Override
	public ActivitySwitcher obtainActivitySwitcher() {
		if (group == null) {
			group = new ActivitySwitcher(this);
		} else {
			group.setActivityGroup(this);
		}

		return group;
	}

	@Override
	public Class getRootActivityClass() {
		return MatchOtherActivity.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inst = this;
	}

}
