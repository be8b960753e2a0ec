/*
 * Lists the matches that have analysis. On each resume it fetches the analysis menu and turns each
 * entry into a ChildItem row with match number, host and guest. Tapping a row opens
 * AnalysisDetailsActivity with a title, the match number and the match-day code. No request is
 * made while the session screen is locked.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballAnalysisBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysisMenu;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.ChildItem;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.NavigationHost;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class AnalysisActivity extends NavigationHost {

	public final void loadAnalysis() {
		if (session.lockedScreen) {
			return;
		}
		final String url = HorseApi.getInstance().getAnalysisMenuUrl();
		HttpXmlInfoLoader httpLoader = new HttpXmlInfoLoader(this);
		// Loading is dismissed for every response, but the list only changes while the screen is
		// in the foreground. Code "0" with a null or empty menu shows the empty view. Any other
		// code shows the server message if there is one.
		httpLoader.requestWithDialog(url, true,
				new ApiClient.ResponseCallback<FootballAnalysisBean>() {

					@Override
					public void onResult(ApiClient.ApiResponse response,
							FootballAnalysisBean resultObject) {
						Logger2.log(getLogTag(), "onResponse: " + response + ", "
								+ resultObject);
						dismissLoading();
						if (isForeground) {
							if ("0".equals(response.getCode())) {
								if (resultObject == null
										|| resultObject.getMiscAnalysisMenu() == null
										|| resultObject.getMiscAnalysisMenu()
												.size() < 1) {
									showEmptyView();
								} else {
									populateMatchList(resultObject
											.getMiscAnalysisMenu());
								}
							} else if (response.getMessage() != null) {
								showErrorDialog(response.getMessage());
							}
						}
					}
				});
	}

	/**
	 * Replaces the current rows with one row per menu entry, then shows the list and refreshes the
	 * adapter. Integer.parseInt throws NumberFormatException if a match number is not a plain
	 * integer, and that ends the loop.
	 */
	public final void populateMatchList(List<MiscAnalysisMenu> menuItems) {
		clearItems();

		for (MiscAnalysisMenu menu : menuItems) {
			ChildItem childItem = new ChildItem();
			childItem.matchNoView = new TextView(this);
			setLastFourDigits(
					formatMatchNo(Integer.parseInt(menu.getImatchnum())),
					childItem.matchNoView);
			// The raw match-number string is kept as the tag because the tap handler sends it as
			// ROW_ID; the visible text is only a formatted form of it.
			childItem.matchNoView.setTag(menu.getImatchnum());

			childItem.hostView = new TextView(this);
			childItem.hostView.setText(menu.getChost());

			childItem.guestView = new TextView(this);
			childItem.guestView.setText(menu.getCguest());

			// Sent as WEEK_VALUE when the row is tapped.
			childItem.matchDayCode = menu.getCmatchdaycode();
			items.add(childItem);
		}

		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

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
		setTitleText(getString(R.string.foot_other_analysis));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Object object = listView.getItemAtPosition(position);
				if (object instanceof ChildItem) {
					ChildItem item = (ChildItem) object;
					// Builds the title with no spaces, e.g. host "A" and guest "B" give "AVSB".
					String titleName = item.hostView.getText() + "VS"
							+ item.guestView.getText();
					Intent intent = new Intent();
					intent.putExtra("TITLE_NAME", titleName);
					intent.putExtra("ROW_ID", item.matchNoView.getTag()
							.toString());
					intent.putExtra("WEEK_VALUE", item.matchDayCode);
					openActivityWithGoButton(AnalysisDetailsActivity.class,
							intent);
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		FootballUtils.filterEnabled = false;
		EventLogger.logFbMoreStats(this);
		// Runs on every resume, so coming back from the details screen fetches the menu again.
		loadAnalysis();
	}
}
