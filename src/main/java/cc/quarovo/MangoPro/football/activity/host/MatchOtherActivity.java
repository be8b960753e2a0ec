/*
 * Root screen of the "other" group. It binds ten buttons from its layout, and each one opens the
 * screen paired with it through the switcher of MatchOtherGroupHost. The two entries that share
 * RankActivity also get a ROW_ID extra; every other entry opens through openActivityAndReset.
 */
package cc.quarovo.MangoPro.football.activity.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.other.AnalysisActivity;
import cc.quarovo.MangoPro.football.activity.other.BroadCastActivity;
import cc.quarovo.MangoPro.football.activity.other.CupActivity;
import cc.quarovo.MangoPro.football.activity.other.NewsActivity;
import cc.quarovo.MangoPro.football.activity.other.NotificationMessageActivity;
import cc.quarovo.MangoPro.football.activity.other.RaceProcessActivity;
import cc.quarovo.MangoPro.football.activity.other.RankActivity;
import cc.quarovo.MangoPro.football.activity.other.ReferralActivity;
import cc.quarovo.MangoPro.football.activity.other.TrendActivity;

import unnamed.ActivitySwitcher;
import unnamed.FootballBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class MatchOtherActivity extends FootballBaseActivity {

	/**
	 * Parallel to activityClasses: the button at index i opens activityClasses[i], so both arrays
	 * must keep the same order and length.
	 */
	public final int[] buttonIds = new int[] { R.id.foot_tv_btn,
			R.id.foot_broadcast_btn, R.id.foot_cup_btn, R.id.foot_race_btn,
			R.id.foot_bet_btn, R.id.foot_optionalBet_btn,
			R.id.foot_bounsCalculation_btn, R.id.foot_library_btn,
			R.id.foot_analysis_btn, R.id.foot_message_btn };

	/**
	 * Relies on buttonIds being set first, since instance fields initialise in declaration order.
	 */
	public final int buttonCount = buttonIds.length;
	public final Button[] buttons = new Button[buttonCount];
	public Class[] activityClasses = new Class[] { NewsActivity.class,
			BroadCastActivity.class, CupActivity.class,
			RaceProcessActivity.class, RankActivity.class, RankActivity.class,
			ReferralActivity.class, AnalysisActivity.class,
			TrendActivity.class, NotificationMessageActivity.class };

	@Override
	public ActivitySwitcher getActivitySwitcher() {
		return MatchOtherGroupHost.obtainGroup();
	}

	@Override
	public ResultCode buildRequest() {
		return null;
	}

	@Override
	public void onResponse(RecallInfoRequest.ResultData resultData) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.foot_match_other_host);
		setGroupHost(true);

		for (int i = 0; i < buttonCount; ++i) {
			// Copied into a final local so each listener keeps its own index.
			final int index = i;
			buttons[index] = findViewById(buttonIds[index]);
			buttons[index].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Class activityClass = activityClasses[index];
					// Chosen by simple class name, so any class whose name contains "Rank" takes
					// this path; here that means indices 4 and 5, both RankActivity.
					if (activityClass.getSimpleName().contains("Rank")) {
						Intent intent = new Intent();
						// Index 4 sends ROW_ID 0 and index 5 sends ROW_ID 1, so the two buttons
						// open the same class with different values.
						if (index == 4) {
							intent.putExtra("ROW_ID", 0);
						} else if (index == 5) {
							intent.putExtra("ROW_ID", 1);
						}
						openActivityWithIntent(activityClass, intent);
					} else {
						openActivityAndReset(activityClass);
					}

				}

			});
		}

	}

}
