/*
 * Builds one HTML page of match analysis from six sections that are fetched one after another.
 * loadFirstSection requests the "200" section. Each response then makes requestSection fetch the
 * next index of sectionArray, up to index 5. renderSection appends every section to htmlBuffer,
 * and the page is shown once the section at index 5 ("204") is rendered. onHostRefresh takes rowId
 * and weekValue from the pending intent, onResume clears the buffer before each new chain, and
 * chainId lets responses from an older chain be dropped.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballAnalysisDetailsBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysis;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HtmlContentActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class AnalysisDetailsActivity extends HtmlContentActivity {

	/**
	 * Section codes in request order; renderSection closes the HTML after "204", and the page is
	 * shown only while requestIndex is 5.
	 */
	public static String[] sectionArray = new String[] { "200", "203", "202",
			"201", "205", "204" };

	/**
	 * Heading texts, indexed by the slot renderSection picks for each section code.
	 */
	public static String[] sectionTextArray = new String[6];

	public String weekValue;
	public String rowId;
	/**
	 * Static, so it is shared by every instance. It selects the section for the next request and
	 * tells renderSection when the last section is being rendered.
	 */
	public static int requestIndex = 1;
	/**
	 * Each loadFirstSection increments it, and callbacks return early once it no longer matches
	 * the value they captured.
	 */
	private int chainId;

	public final int[] sectionTitleIds = new int[] {
			R.string.foot_other_analysis_news, R.string.foot_pta_overview,
			R.string.foot_other_analysis_backdata,
			R.string.foot_other_analysis_reference,
			R.string.foot_other_analysis_singlePlay_select };

	public int fontsize = 25;
	public int fontsize2 = 5;
	public int fontsize3 = 4;
	public String htmlTemplate = "<html><body>"
			+ "<style type=\"text/css\">body {font-size:%s;}table {font-size:25;}</style>";
	public StringBuffer htmlBuffer = new StringBuffer("");

	@Override
	public void onHostRefresh() {

		// Without a pending intent, rowId and weekValue keep whatever values they held before.
		final Intent intent = getPendingIntent();
		if (intent != null) {
			homeButton.setText(intent.getStringExtra("GO_BUTTON_VALUE"));
			titleText.setText(intent.getStringExtra("TITLE_NAME"));
			rowId = intent.getStringExtra("ROW_ID");
			weekValue = intent.getStringExtra("WEEK_VALUE");
		}
	}

	public final void loadFirstSection() {
		// Incremented before the lock check, so even a skipped load makes callbacks still pending
		// from an earlier chain return early.
		final int chain = ++chainId;
		if (session.lockedScreen) {
			return;
		}
		showLoading();
		final String url = HorseApi.getInstance().getAnalysisDetailsUrl(
				sectionArray[0], weekValue, rowId);
		final HttpXmlInfoLoader httpLoader = new HttpXmlInfoLoader(null);
		httpLoader.requestWithDialog(
				url,
				true,
				new ApiClient.ResponseCallback<FootballAnalysisDetailsBean>() {

					@Override
					public void onResult(ApiClient.ApiResponse response,
							FootballAnalysisDetailsBean resultObject) {

						Logger2.log(getLogTag(), "onResponse: " + response + ", "
								+ resultObject);

						// Drops the response if the screen has left the foreground or a newer load
						// has started.
						if (!isForeground || chain != chainId) {
							return;
						}

						if (!"0".equals(response.getCode())) {
							if (response.getMessage() != null) {
								showErrorDialog(response.getMessage());
							}
							dismissLoading();
							return;
						}

						final List<MiscAnalysis> analysisData = resultObject
								.getMiscAnalysis();
						// Section 0 is rendered, then requestIndex is reset to 1 to start the
						// chain for the other five sections.
						renderSection(analysisData, sectionArray[0]);
						requestIndex = 1;
						requestSection();
					}
				});
	}

	// Requests the remaining sections one after another; the page is shown once the last one arrives.
	public final void requestSection() {

		// Reads chainId without changing it, so all requests in one chain share the value set by
		// loadFirstSection.
		final int chain = chainId;
		if (RaceBaseActivity.debugEnabled) {
			Logger2.log("TAG", "request index : " + requestIndex);
		}
		final String url = HorseApi.getInstance().getAnalysisDetailsUrl(
				sectionArray[requestIndex], weekValue, rowId);
		final HttpXmlInfoLoader httpLoader = new HttpXmlInfoLoader(null);
		httpLoader.requestWithDialog(
				url,
				true,
				new ApiClient.ResponseCallback<FootballAnalysisDetailsBean>() {

					@Override
					public void onResult(ApiClient.ApiResponse response,
							FootballAnalysisDetailsBean resultObject) {

						Logger2.log(getLogTag(), "onResponse: " + response + ", "
								+ resultObject);

						if (!isForeground || chain != chainId) {
							return;
						}

						// Once the last section answers, loading is dismissed here whatever the
						// result. Earlier sections dismiss only on error, so each chain dismisses
						// once: at its first error or at the last section.
						if (requestIndex == 5) {
							dismissLoading();
						}

						if (!"0".equals(response.getCode())) {
							if (response.getMessage() != null) {
								showErrorDialog(response.getMessage());
							}
							if (requestIndex != 5) {
								dismissLoading();
							}
							return;
						}

						final List<MiscAnalysis> analysisData = resultObject
								.getMiscAnalysis();
						renderSection(analysisData, sectionArray[requestIndex]);
						// After index 5 is rendered this becomes 6, which stops the recursion;
						// indices 1 to 5 make five requests after the first one.
						++requestIndex;

						if (requestIndex > 0 && requestIndex < 6) {
							requestSection();
						}
					}
				});
	}

	/**
	 * Appends one section's messages to htmlBuffer and rebuilds the display string from the whole
	 * buffer. That string is passed to showHtml only when requestIndex is 5.
	 */
	public final void renderSection(List<MiscAnalysis> analysisList,
			String sectionTag) {

		String sectionText = "";
		// "200" and "203" share heading slot 0. "203" text is appended without a heading, so it
		// reads as part of the "200" block.
		if ("200".equals(sectionTag) || "203".equals(sectionTag)) {
			sectionText = sectionTextArray[0];
			emptyView.setVisibility(View.VISIBLE);
		} else if ("202".equals(sectionTag)) {
			sectionText = sectionTextArray[2];
		} else if ("201".equals(sectionTag)) {
			sectionText = sectionTextArray[3];
		} else if ("205".equals(sectionTag)) {
			sectionText = sectionTextArray[4];
		} else if ("204".equals(sectionTag)) {
			sectionText = sectionTextArray[5];
		}

		String sectionData = "";
		if (analysisList != null) {
			for (MiscAnalysis miscAnalysis : analysisList) {
				// Each message is handled on its own, and a null message adds nothing.
				sectionData = miscAnalysis.getCmessage() == null ? null
						: miscAnalysis.getCmessage().toString();
				if (sectionData != null) {
					if (sectionData.startsWith("[")) {
						// String.replace removes every "[" in the message, not only the leading
						// one; the "]" step below works the same way.
						sectionData = sectionData.replace("[", "");
					}

					if (sectionData.endsWith("]")) {
						sectionData = sectionData.replace("]", "");
					}

					if (sectionData.contains(">>")) {
						sectionData = sectionData.replaceAll(">>", ">");
					}

					// Server font sizes become placeholders 5 and 4, which are later replaced by
					// the configured sizes. For example, size="80" becomes size="5", and then
					// size="N" where N is fontsize2.
					if (sectionData.contains("size=\"80\"")) {
						sectionData = sectionData.replaceAll("size=\"80\"",
								"size=\"5\"");
					}

					if (sectionData.contains("size=\"70\"")) {
						sectionData = sectionData.replaceAll("size=\"70\"",
								"size=\"4\"");
					}

					if ("200".equals(sectionTag)) {
						// Newlines become <br> here and in the default branch; "203" text is
						// appended as it is.
						sectionData = sectionData.replaceAll("[\n]", "<br>");

						htmlBuffer.append("<h2>").append(sectionText)
								.append("</h2>").append(sectionData)
								.append("<br>");
					} else if ("203".equals(sectionTag)) {
						htmlBuffer.append(sectionData).append("<br>");
					} else {
						sectionData = sectionData.replaceAll("[\n]", "<br>");

						htmlBuffer.append("<h2>").append(sectionText)
								.append("</h2>").append(sectionData)
								.append("<br>").append("<br>");
					}
				}
			}
		}

		// The body and html tags are closed only after the last section.
		if ("204".equals(sectionTag)) {
			htmlBuffer.append("</body>").append("</html>");
		}

		// The size replacements act on this copy only, so htmlBuffer keeps the placeholder sizes
		// and every call rescans the whole page.
		String showHtml = htmlBuffer.toString();
		if (showHtml.contains("size=\"5\"")) {
			showHtml = showHtml.replace("size=\"5\"", "size=\"" + fontsize2
					+ "\"");
		}

		if (showHtml.contains("size=\"4\"")) {
			showHtml = showHtml.replace("size=\"4\"", "size=\"" + fontsize3
					+ "\"");
		}

		if (RaceBaseActivity.debugEnabled) {
			Logger2.log("TAG", "html:  <->" + showHtml);
		}

		if (requestIndex == 5) {
			showHtml(showHtml);
		}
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

		// Fills six heading slots from five title ids. Slots 0 and 1 use sectionTitleIds[0], then
		// slot 2 uses [1] and so on up to slot 5 using [4]. For example, section "204" reads slot
		// 5, the single-play title.
		for (int i = 0; i < 6; ++i) {
			if (i < 2) {
				sectionTextArray[i] = getResources().getString(
						sectionTitleIds[0]);
			} else {
				sectionTextArray[i] = getResources()
						.getString(sectionTitleIds[i - 1]);
			}
		}

		fontsize = getIntResource(R.string.html_font_size);
		fontsize2 = getIntResource(R.string.html_font_size_2);
		fontsize3 = getIntResource(R.string.html_font_size_3);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears the previous page so the new chain starts from the styled header, whose %s takes
		// fontsize.
		htmlBuffer.delete(0, htmlBuffer.length());
		htmlTemplate = String.format(htmlTemplate, fontsize);
		htmlBuffer.append(htmlTemplate);

		EventLogger.logFbMoreStatsMatch(this, titleText.getText().toString());
		// Each resume starts a fresh chain, which also invalidates any callbacks still pending.
		loadFirstSection();
	}
}
