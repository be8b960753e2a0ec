/*
 * Hosts the match-event screen group and keeps one ActivitySwitcher in a static field, so child
 * screens reach it through obtainGroup. Its root screen class comes from MangoPROApplication.
 */
package cc.quarovo.MangoPro.football.activity.group;

import android.os.Bundle;

import cc.quarovo.MangoPro.MangoPROApplication;

import unnamed.ActivitySwitcher;
import unnamed.BaseGroupActivity;

public class MatchEventGroupHost extends BaseGroupActivity {
	public static ActivitySwitcher group = null;
	public static MatchEventGroupHost inst = null;

	public static ActivitySwitcher obtainGroup() {
		// Returns null until a host has run onCreate, unless obtainActivitySwitcher already made
		// the switcher.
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
			// Keeps the same switcher object and points it at the newest host.
			group.setActivityGroup(this);
		}

		return group;
	}

	@Override
	public Class getRootActivityClass() {
		return MangoPROApplication.getMatchEventActivityClass();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inst = this;
	}

}
