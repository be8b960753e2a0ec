/*
 * Lists the matches that have odds trends and opens a detail screen for a tapped match. Each
 * onResume first requests system parameters. On success it posts a task that requests the trend
 * menu for the day code of the first parameter record. The trend response then fills the inherited
 * items list shown through adapter. Both requests are skipped while the screen is locked, and both
 * responses are ignored once the activity has left the foreground.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballTrendBean;
import cc.quarovo.MangoPro.Http.bean.SysparBean;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistoryMenu;
import cc.quarovo.MangoPro.Http.bean.dto.Syspar;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.ChildItem;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.NavigationHost;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class TrendActivity extends NavigationHost {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.football_trend));
		// Only ChildItem rows open details. The title joins the shown match number, the host, "VS"
		// and the guest. ROW_ID carries the raw match number that addTrendRows stored in the
		// view's tag.
		listView.setOnItemClickListener(new ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Object tmp = TrendActivity.this.listView.getItemAtPosition(position);
				if (tmp instanceof ChildItem) {
					ChildItem item = (ChildItem)tmp;
					String label = item.matchNoView.getText().toString().trim()+" "+
							item.hostView.getText() + "VS"+
							item.guestView.getText();
					Intent temp = new Intent();
					temp.putExtra("TITLE_NAME", label);
					temp.putExtra("ROW_ID", item.matchNoView.getTag().toString());
					temp.putExtra("WEEK_VALUE", item.matchDayCode);
					openActivityWithGoButton(TrendDetailsActivity.class, temp);
				}

			}});
		
	}

	@Override
	public ResultCode buildRequest() {
		return null;
	}

	@Override
	public void onResponse(RecallInfoRequest.ResultData data) {
	}

	@Override
	public ActivitySwitcher getActivitySwitcher() {
		return MatchOtherGroupHost.obtainGroup();
	}

	@Override
	public void onResume() {
		super.onResume();
		FootballUtils.filterEnabled = true;
		EventLogger.logFbMoreTrends(this);
		refreshTrends();
	}

	/**
	 * A refresh starts from the system parameters because the trend request needs their day code.
	 */
	public final void refreshTrends() {
		fetchSyspar();
	}

	public final void fetchTrends(String weekCode) {
		if (session.lockedScreen)
			return;
		// The week code is mapped through weekdayNumbers before it goes into the URL.
		String url = HorseApi.getInstance().getOddsHistoryMenuUrl((String) FootballUtils.weekdayNumbers.get(weekCode));
		new HttpXmlInfoLoader(this).requestWithDialog(url, true,
				new ApiClient.ResponseCallback<FootballTrendBean>() {
					@Override
					public void onResult(ApiClient.ApiResponse response, FootballTrendBean menuBean) {
						Logger2.debug(AppConstants.LOG_TAG, "onResponse: "+response+", "+menuBean);
						dismissLoading();
						if (!isForeground)
							return;
						if ("0".equals(response.getCode())) {
							if (menuBean == null
									|| menuBean.getOddsHistoryMenu() == null
									|| menuBean.getOddsHistoryMenu().size() < 1) {
								// A missing or empty menu shows the empty view and leaves the
								// current items unchanged.
								showEmptyView();
								return;
							}
							addTrendRows(menuBean.getOddsHistoryMenu());
						} else {
							// some error
							if (response.getMessage() != null)
								showErrorDialog(response.getMessage());
						}
					}
				});
	}

	/**
	 * Replaces all items with one ChildItem per menu entry and notifies the adapter once at the
	 * end.
	 */
	private void addTrendRows(List list) {
		clearItems();
		listView.setVisibility(View.VISIBLE);
		for (Object object : list) {
			OddsHistoryMenu aMatch = (OddsHistoryMenu) object;
			ChildItem item = new ChildItem();
			item.matchNoView = new TextView(this);
			// The match number must parse as an int; a null or non-numeric value throws
			// NumberFormatException here.
			setLastFourDigits(formatMatchNo(Integer.parseInt(aMatch.getImatchno())), item.matchNoView);
			item.matchNoView.setTag(aMatch.getImatchno()); // match number
			item.hostView = new TextView(this);
			item.hostView.setText(aMatch.getChost());
			item.guestView = new TextView(this);
			item.guestView.setText(aMatch.getCguest());
			item.matchDayCode = aMatch.getImatchday();
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	public final void fetchSyspar() {
		if (session.lockedScreen)
			return;
		String url = HorseApi.getInstance().getSysparUrl();
		new HttpXmlInfoLoader(this).requestWithDialog(url, true,
				new ApiClient.ResponseCallback<SysparBean>() {
					@Override
					public void onResult(ApiClient.ApiResponse response, SysparBean sysparBean) {
						Logger2.debug(AppConstants.LOG_TAG, "onResponse: "+response+", "+sysparBean);
						dismissLoading();
						if (!isForeground)
							return;
						if ("0".equals(response.getCode())) {
							if (sysparBean == null
									|| sysparBean.getSyspar() == null
									|| sysparBean.getSyspar().size() < 1) {
								showEmptyView();
								return;
							}
							// The trend request is posted through taskRunner with handler instead
							// of being made inside this callback, and it uses only the day code of
							// the first parameter record.
							Runnable r = new Runnable() {
								public void run() {
									List sp = sysparBean.getSyspar();
									Syspar aRule = (Syspar) sp.get(0);
									fetchTrends(aRule.getDaycode());
								}
							};
							taskRunner.post(r, handler);
						} else {
							// some error
							if (response.getMessage() != null)
								showErrorDialog(response.getMessage());
						}
					}
				});
	}
}
