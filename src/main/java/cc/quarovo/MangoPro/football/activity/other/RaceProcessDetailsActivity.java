/*
 * Shows one match's event timeline as an HTML page. loadIntentData copies the intent extras into
 * fields and sets a "home vs away" title, and createRacePresenter passes matchData entries 0–3 to
 * a RaceProcessPresenter. When a request finishes with status "0", onRequestResult posts
 * buildRaceHtml after loadDelay. That method turns the ';'-separated event records into HTML lines
 * and hands the page to showHtml. It falls back to showNoData for an empty list, or to
 * showFinishedHtml when a record is null. Both the back key and the back button open
 * RaceProcessContentActivity with the same extras.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.BaseHtmlActivity;
import unnamed.BasePresenter;
import unnamed.FootballUtils;
import unnamed.Logger2;
import unnamed.PresenterCallback;
import unnamed.RaceBaseActivity;
import unnamed.RaceProcessPresenter;

public class RaceProcessDetailsActivity extends BaseHtmlActivity {
    /**
     * Array from the "handler" extra, passed on unchanged to RaceProcessContentActivity.
     */
    public String[] handlers;
    /**
     * From the "datas" extra. Entries 0–3 go to the presenter, 1 and 2 are the team names, 3 is
     * the date-time string and 4 is shown in the finish lines, so at least five entries are
     * needed.
     */
    public String[] matchData;
    /**
     * Starts empty but is overwritten by getStringExtra, which can return null. A null value
     * leaves out both ls_key and tab_key.
     */
    public String lsKey = "";
    public String backButtonValue = "";

    public static void onTitleClick(RaceProcessDetailsActivity raceProcessDetailsActivity) {
        raceProcessDetailsActivity.openProcessContent();
    }

    public static void onDataLoaded(RaceProcessDetailsActivity raceProcessDetailsActivity, java.util.List list) {
        raceProcessDetailsActivity.buildRaceHtml(list);
    }

    private void openProcessContent() {
        Intent intent = new Intent();
        if (this.lsKey != null) {
            intent.putExtra("ls_key", this.lsKey);
            intent.putExtra("tab_key", true);
        }
        // Keeps only the text before the first "-" of the back button label, e.g. "Cup-Round 3"
        // gives "Cup"; a label without "-" is sent whole.
        intent.putExtra("TITLE_NAME", backButton.getText().toString().split("-")[0]);
        intent.putExtra("GO_BUTTON_VALUE", this.backButtonValue);
        intent.putExtra("handler", this.handlers);
        switchActivity(RaceProcessContentActivity.class, intent);
    }

    private static String htmlText(String s) {
        // Escapes HTML special characters; null passes through, and StringBuilder then appends the
        // text "null".
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    // Builds the event timeline page from the loaded event records
    private void buildRaceHtml(java.util.List list) {
        // A null list counts as empty and shows the no-data state.
        int size = list != null ? list.size() : 0;
        if (size < 1) {
            showNoData();
            return;
        }
        StringBuilder sb = new StringBuilder("");
        sb.append(htmlHeader);
        String[] dateTime = FootballUtils.splitDateTime(this.matchData[3]);
        if (dateTime == null) dateTime = new String[]{"", ""};
        // A date with a slash has its first two parts swapped, e.g. "03/15" is written as "15/03";
        // a date without a slash is written as is.
        String[] dateParts = dateTime[0].split("/");
        if (dateParts.length > 1) {
            sb.append(htmlText(dateParts[1]));
            sb.append("/");
            sb.append(htmlText(dateParts[0]));
        } else {
            sb.append(htmlText(dateTime[0]));
        }
        sb.append(" ");
        sb.append(htmlText(dateTime[1]));
        sb.append("<br>");
        if (size <= 0) {
            showFinishedHtml();
            return;
        }
        boolean halfTimeShown = false;
        String finalLine = null;
        String score = null;
        int i = 0;
        while (i < size) {
            // Only the first element of each record is read. It holds events separated by ';', and
            // a null value abandons the timeline for the finished header.
            String record = ((String[]) list.get(i))[0];
            if (record == null) {
                showFinishedHtml();
                return;
            }
            for (String event : record.split(";")) {
                // Fields used by index: 0 ("R" marks a red card), 2 (event type), 3 (shown in blue
                // before fb_fraction), 4 and 5 (home and away score), and 8 (shown text).
                String[] fields = event.split("/");
                if ("00".equals(fields[2])) {
                    // Type "00" updates the running score. Integer.parseInt drops leading zeros,
                    // so "01" and "2" give "1 : 2".
                    String homeScore = fields[4] != null ? "" + Integer.parseInt(fields[4]) : "";
                    String awayScore;
                    if (fields[5] != null) {
                        awayScore = "" + Integer.parseInt(fields[5]);
                    } else {
                        awayScore = "";
                    }
                    score = homeScore + " : " + awayScore;
                } else if ("01".equals(fields[2])) {
                    // The first "01" event writes the first-half line with the running score, or "
                    // 0 : 0" when none was seen yet. Every "01" event also sets the closing line
                    // from matchData[4].
                    if (!halfTimeShown) {
                        if (score != null) {
                            score = getString(R.string.fb_first_half_is_over) + score;
                            sb.append(score);
                            sb.append("<br>");
                        } else {
                            sb.append(getString(R.string.fb_first_half_is_over) + " 0 : 0");
                            sb.append("<br>");
                        }
                    }
                    finalLine = getString(R.string.fb_its_over) + htmlText(matchData[4]);
                    halfTimeShown = true;
                }
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                sb.append("<font color=\"#0000ff\">");
                // A one-character value gets two extra spaces so it lines up with two-character
                // values.
                if (fields[3].length() == 1) {
                    sb.append("&nbsp;&nbsp;" + htmlText(fields[3]) + getString(R.string.fb_fraction));
                } else {
                    sb.append(htmlText(fields[3]) + getString(R.string.fb_fraction));
                }
                sb.append("</font>");
                // Events other than "R" show the score and the text; "R" events show the red-card
                // label and the text in red.
                if (fields[0] == null || !"R".equals(fields[0])) {
                    sb.append(fields[4] != null ? " " + Integer.parseInt(fields[4]) : "");
                    sb.append(" : ");
                    sb.append(fields[5] != null ? ("" + Integer.parseInt(fields[5])) + "<font color=\"#0000ff\">" : " <font color=\"#0000ff\">");
                    sb.append("&nbsp;");
                    sb.append(htmlText(fields[8]));
                    sb.append("</font>");
                    sb.append("<br>");
                } else {
                    sb.append("<font color=\"#FE3A3A\">");
                    sb.append(getString(R.string.fb_red_card));
                    sb.append(htmlText(fields[8]));
                    sb.append("</font>");
                    sb.append("<br>");
                }
            }
            i++;
        }
        // Without any "01" event, the closing line uses the last running score, or nothing when no
        // "00" event came.
        if (finalLine == null) {
            sb.append(getString(R.string.fb_its_over));
            sb.append(score != null ? score : "");
            sb.append("<br>");
        } else {
            sb.append(finalLine);
            sb.append("<br>");
        }
        sb.append("</body></html>");
        if (RaceBaseActivity.debugEnabled) {
            Logger2.d("TAG", "html: " + sb.toString());
        }
        showHtml(sb.toString());
    }

    @Override
    public ActivitySwitcher getGroupHostControl() {
        Intent intent = getIntent();
        // A true tab_key extra selects MatchEventGroupHost; a false or missing extra, or a null
        // intent, selects MatchOtherGroupHost.
        return (intent != null ? intent.getBooleanExtra("tab_key", false) : false) ? MatchEventGroupHost.obtainGroup() : MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public BasePresenter createRacePresenter() {
        return RaceProcessPresenter.newInstance(appContext, this.matchData[0], this.matchData[1], this.matchData[2], this.matchData[3], this);
    }

    @Override
    public void onRequestResult(PresenterCallback.StatusInfo info) {
        hideLoading();
        // Only status "0" counts as success. The page is built on uiHandler after loadDelay, and a
        // null record list then ends in showNoData.
        if (info.statusCode.equals("0")) {
            uiHandler.postDelayed(() -> {
                java.util.List list = info.records;
                RaceProcessDetailsActivity activity = RaceProcessDetailsActivity.this;

                activity.buildRaceHtml(list);
            }, loadDelay);
        } else {
            showMessage(info.message);
        }
    }

    @Override
    public void loadIntentData() {
        Intent dataIntent = getStartIntent();
        if (dataIntent != null) {
            lsKey = dataIntent.getStringExtra("ls_key");
            handlers = dataIntent.getStringArrayExtra("handler");
            // This label is later split on "-" by openProcessContent to form TITLE_NAME.
            backButton.setText(dataIntent.getStringExtra("TITLE_NAME"));
            String[] stringArrayExtra = dataIntent.getStringArrayExtra("datas");
            // A missing or empty "datas" array leaves matchData and the title unchanged.
            if (stringArrayExtra != null && stringArrayExtra.length > 0) {
                matchData = stringArrayExtra;

                // Gives a title such as "Home vs Away" from entries 1 and 2.
                String s = matchData[1] + " vs " + matchData[2];

                titleView.setText(s);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFloatFromString(R.string.fb_title_change_width));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // -1 is MATCH_PARENT, and rule 1 is RelativeLayout.RIGHT_OF, so the title fills
                // the space right of the back button.
                layoutParams.width = -1;
                layoutParams.addRule(1, R.id.fb_button_back);
                titleView.setLayoutParams(layoutParams);
            }
            // Read from "BACK_BUTTON_VALUE" but forwarded as "GO_BUTTON_VALUE" by
            // openProcessContent.
            backButtonValue = dataIntent.getStringExtra("BACK_BUTTON_VALUE");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish this screen; it opens the content activity instead.
        openProcessContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Overrides any earlier click handling so the back button acts like the back key.
        backButton.setOnClickListener((View.OnClickListener) view -> onTitleClick(RaceProcessDetailsActivity.this));
    }

    // Shows only the match header with the finished marker
    public final void showFinishedHtml() {
        // Used when a record is null. It builds a header with matchData[4] and the red finish
        // label, then the date, both team names in blue and the time.
        String[] dateTime = FootballUtils.splitDateTime(matchData[3]);
        if (dateTime == null) {
            dateTime = new String[]{"", ""};
        }
        StringBuilder sb = new StringBuilder("");
        sb.append(htmlHeader);
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
        sb.append("&nbsp;&nbsp;&nbsp;");
        sb.append(htmlText(matchData[4]));
        sb.append("&nbsp;&nbsp;");
        sb.append("<font color=\"#FE3A3A\">");
        sb.append(getString(R.string.fb_finish));
        sb.append("</font>");
        sb.append("<br>");
        sb.append(htmlText(dateTime[0]));
        sb.append("<font color=\"#0000ff\">");
        sb.append(htmlText(matchData[1]));
        sb.append("</font>");
        sb.append(" VS ");
        sb.append("<font color=\"#0000ff\">");
        sb.append(htmlText(matchData[2]));
        sb.append("</font>");
        sb.append(" " + htmlText(dateTime[1]));
        sb.append("</body></html>");
        if (RaceBaseActivity.debugEnabled) {
            Logger2.d("TAG", "html: " + sb.toString());
        }
        showHtml(sb.toString());
    }
}
