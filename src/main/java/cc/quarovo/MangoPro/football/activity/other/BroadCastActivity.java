/*
 * Shows broadcast news as one HTML page: each resume fetches the news list, joins the messages
 * after htmlHeader and displays them. The home button and the back key both go through
 * returnToMatchList. It reopens the match details screen in the event group with the row, ls_key
 * and handler data from the pending intent, or else opens MatchOtherActivity.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballNewsBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscNewsInfo;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchEventDetailsActivity;
import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HtmlContentActivity;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class BroadCastActivity extends HtmlContentActivity {
	/**
	 * Text of R.string.go; while the home button still shows it, returnToMatchList opens
	 * MatchOtherActivity.
	 */
	public String defaultTitle;
	public String goButtonValue;
	public String lsKey;
	public String[] handlerData;

	@Override
	public void onHostRefresh() {
		super.onHostRefresh();
		// An intent from the calling screen puts the shortened match value on the home button and
		// keeps the keys needed to go back; without one the button shows the default label.
		final Intent intent = getPendingIntent();
		if (intent != null) {
			goButtonValue = intent.getStringExtra("GO_BUTTON_VALUE");
			setLastFourDigits(goButtonValue, homeButton);
			lsKey = intent.getStringExtra("ls_key");
			handlerData = intent.getStringArrayExtra("handler");
		} else {
			homeButton.setText(defaultTitle);
		}
	}

	public final void loadBroadcasts() {
		if (session.lockedScreen) {
			return;
		}
		String url = HorseApi.getInstance().getNewsUrl("2");
		final HttpXmlInfoLoader httpLoader = new HttpXmlInfoLoader(this);
		httpLoader.requestWithDialog(url, true,
				new ApiClient.ResponseCallback<FootballNewsBean>() {

					@Override
					public void onResult(ApiClient.ApiResponse response,
							FootballNewsBean resultObject) {

						Logger2.log(getLogTag(), "onResponse: " + response + ", "
								+ resultObject);
						// Loading is dismissed for every response, but the page only changes while
						// the screen is in the foreground.
						dismissLoading();
						if (isForeground) {
							if ("0".equals(response.getCode())) {
								if (resultObject == null
										|| resultObject.getMiscNewsInfo() == null
										|| resultObject.getMiscNewsInfo()
												.size() < 1) {
									showEmptyState();
								} else {
									buildBroadcastHtml(resultObject
											.getMiscNewsInfo());
								}
							} else if (response.getMessage() != null) {
								showErrorDialog(response.getMessage());
							}
						}
					}
				});
	}

	private void buildBroadcastHtml(List<MiscNewsInfo> newsList) {

		StringBuilder strBuf = new StringBuilder("");
		strBuf.append(htmlHeader);
		for (MiscNewsInfo news : newsList) {
			// Newlines inside a message become <br>, and messages are separated by two breaks.
			String content = news.getCmessage().replaceAll("[\n]", "<br>");
			strBuf.append(content).append("<br><br>");
		}
		strBuf.append("</body></html>");

		if (RaceBaseActivity.debugEnabled) {
			Logger2.log("TAG", "strBuf -- > " + strBuf.toString());
		}
		showHtml(strBuf.toString());
	}

	private void returnToMatchList() {
		// Both conditions must hold: the button shows something other than the default label, and
		// a non-empty match value arrived. If GO_BUTTON_VALUE is absent, for example, control goes
		// to MatchOtherActivity.
		if (!defaultTitle.equals(homeButton.getText())
				&& (goButtonValue != null && !"".equals(goButtonValue))) {
			final Intent intent = new Intent();
			if (defaultTitle != null) {
				intent.putExtra("ROW_ID", goButtonValue);
			}
			intent.putExtra("ls_key", lsKey);
			if (handlerData != null) {
				intent.putExtra("handler", handlerData);
			}
			setShouldRequest(true);
			// Uses the event group's switcher, not this group's, so the details screen opens in
			// the event group.
			this.openActivityInGroup(0,
					MatchEventGroupHost.obtainGroup(),
					MatchEventDetailsActivity.class, intent);
		} else {
			openActivity(MatchOtherActivity.class);
		}
	}

	@Override
	public void onBackPressed() {
		returnToMatchList();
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
		defaultTitle = getString(R.string.go);
		setTitleText(getString(R.string.foot_preview_tvBroadCast));

	}

	@Override
	public void onResume() {
		super.onResume();
		EventLogger.logFbMoreTv(this);
		loadBroadcasts();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set again on every start, so the home button and the back key follow the same path.
		this.homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnToMatchList();
			}

		});
	}

}
