/*
 * Shows one tournament's team fixtures as a list that can grow at both ends. buildRequest asks for
 * the first page (direction 1, empty date), and onResponse posts the rows to updateAdapter.
 * updateAdapter sorts them by date, frames a page of 20 or more rows with the static headerRow
 * and, when the first two rows came in ascending order, footerRow, then appends everything to the
 * static allRows. Tapping the first or last marker row fetches the page before or after the
 * neighbouring row's date, and prependPage or appendPage swaps that marker for the new rows.
 * populateRows then rebuilds the MatchRowHolder list behind rowAdapter, and both the back key and
 * goButton leave through goToDetail.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.Logger2;
import unnamed.MatchRowHolder;
import unnamed.NavigationHost;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.RowListAdapter;

public class RaceProcessContentActivity
extends NavigationHost
implements RecallInfoRequest.ResultCallback {
    /**
     * Read from the "handler" extra and passed unchanged to RankSubContentActivity by goToDetail.
     */
    public String[] handlerValues;
    /**
     * Set from the "ls_key" extra; while non-null, goToDetail always takes the
     * RankSubContentActivity branch and forwards it together with tab_key true.
     */
    public String lsKey;
    public String raceTitle;
    /**
     * Static, so all instances share it; created in onCreate and emptied by buildRequest. It holds
     * every displayed entry, marker rows included, in display order, and appendPage and
     * prependPage remove its last and first entry expecting a marker there.
     */
    public static List allRows;
    /**
     * Six-column marker row put at the top of a full page; sortByDate finds it with indexOf, which
     * for arrays matches this exact object only.
     */
    public static String[] headerRow;
    public static String[] footerRow;
    /**
     * Raw "GO_BUTTON_VALUE" extra; the text before its first underscore becomes the go button's
     * tag and usually its label.
     */
    public String goButtonValue;
    /**
     * Same text as the prefix that populateRows and the click handler test on the date column to
     * recognise marker rows.
     */
    public final String downloadLabel = "\u4e0b\u8f09";
    public RowListAdapter rowAdapter;
    /**
     * MatchRowHolder items backing rowAdapter, rebuilt from allRows by every populateRows call.
     */
    public List rows;
    /**
     * Static buffers for the pages fetched by loadPreviousPage, loadNextPage and the first
     * request; each is replaced by the reply's rows inside the posted runnable.
     */
    public static List prevPageList;
    public static List nextPageList;
    public static List currentList;

    /**
     * True when strDate, read as yyyy-MM-dd, is today or later. parse reads only the leading date,
     * so a trailing time is ignored. A parsed date sits at midnight and is not after the current
     * moment, so today is caught by comparing formatted strings and later days by after. Yesterday
     * fails both tests, and an unparseable string gives false.
     */
    public final boolean isToday(String strDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sf.parse(strDate);
        }
        catch (ParseException e) {
        }
        Date date2 = new Date();
        return date1 != null && (sf.format(date1).equals(sf.format(date2)) || date1.after(date2));
    }

    public final void clearRows() {
        if (!this.rows.isEmpty()) {
            this.rows.clear();
        }
    }

    /**
     * Fills the fields from the start intent and sets the title to raceTitle, a hyphen and a
     * string resource. A title over five characters gets a smaller dip size from a resource, and a
     * null intent leaves every field unset.
     */
    @Override
    public void initFromIntent() {
        Intent intent = this.getStartIntent();
        if (intent != null) {
            this.lsKey = intent.getStringExtra("ls_key");
            this.handlerValues = intent.getStringArrayExtra("handler");
            this.raceTitle = intent.getStringExtra("TITLE_NAME");
            String tag = intent.getStringExtra("TITLE_GROUP");
            String team = this.getString(2131951942);
            String newTitle = this.raceTitle + "-" + team;
            this.titleText.setText((CharSequence)newTitle);
            if (this.titleText.getText().length() > 5) {
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.getIntResource(2131951935));
            }
            EventLogger.logFbMoreFixturesTournamentTeams(this, tag, this.raceTitle);
            this.goButtonValue = intent.getStringExtra("GO_BUTTON_VALUE");
            // If goButtonValue contains the resource string, the button shows exactly that string;
            // otherwise it shows the text before the first underscore. Either way the tag is that
            // leading part, which goToDetail sends as TITLE_NAME. Example: "X_Y" is shown and
            // tagged as "X".
            if (this.goButtonValue != null) {
                String completed = this.getString(2131951930);
                if (this.goButtonValue.contains(completed)) {
                    this.goButton.setText((CharSequence)completed);
                } else {
                    String[] valueArrays = this.goButtonValue.split("_");
                    this.goButton.setText((CharSequence)valueArrays[0]);
                }
                String[] valueArrays = this.goButtonValue.split("_");
                this.goButton.setTag(valueArrays[0]);
            }
        }
    }

    /**
     * Fetches the next page, keyed by the date of the last match row. The rows are appended by
     * appendPage through taskRunner and handler.
     */
    public final void loadNextPage(String date) {
        this.showLoading();
        ApiRequests.requestFixtureTeammatch(this.context, 2, this.raceTitle, date, new RecallInfoRequest.ResultCallback(){

            @Override
            public void onResult(RecallInfoRequest.ResultData resultData) {
                RaceProcessContentActivity.this.dismissLoading();
                // The buffer is reset on every reply, success or failure, before the code is
                // checked; a code other than "0" only shows the server message.
                if (nextPageList != null) {
                    nextPageList.clear();
                } else {
                    nextPageList = new ArrayList();
                }
                if (!resultData.code.equals("0")) {
                    RaceProcessContentActivity.this.showMessage(resultData.message);
                } else {
                    Runnable runnable = new Runnable(){

                        @Override
                        public void run() {
                            nextPageList = resultData.rows;
                            RaceProcessContentActivity.this.appendPage();
                        }
                    };
                    // appendPage runs through taskRunner.post with handler rather than directly
                    // inside this callback.
                    RaceProcessContentActivity.this.taskRunner.post(runnable, RaceProcessContentActivity.this.handler);
                    RaceProcessContentActivity.this.rowAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Counterpart of loadNextPage with direction 0: fetches the rows before the given date into
     * prevPageList and hands them to prependPage through taskRunner.
     */
    public final void loadPreviousPage(String date) {
        this.showLoading();
        ApiRequests.requestFixtureTeammatch(this.context, 0, this.raceTitle, date, new RecallInfoRequest.ResultCallback(){

            @Override
            public void onResult(RecallInfoRequest.ResultData resultData) {
                if (prevPageList != null) {
                    prevPageList.clear();
                } else {
                    prevPageList = new ArrayList();
                }
                RaceProcessContentActivity.this.dismissLoading();
                if (!resultData.code.equals("0")) {
                    RaceProcessContentActivity.this.showMessage(resultData.message);
                } else {
                    Runnable runnable = new Runnable(){

                        @Override
                        public void run() {
                            prevPageList = resultData.rows;
                            RaceProcessContentActivity.this.prependPage();
                        }
                    };
                    RaceProcessContentActivity.this.taskRunner.post(runnable, RaceProcessContentActivity.this.handler);
                    RaceProcessContentActivity.this.rowAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Chooses the group host from the boolean "tab_key" extra of getIntent: true gives
     * MatchEventGroupHost, false or absent gives MatchOtherGroupHost. goToDetail sets this flag
     * whenever lsKey is known.
     */
    @Override
    public ActivitySwitcher getActivitySwitcher() {
        Intent intent = this.getIntent();
        boolean isFromMatchEventGroup = false;
        if (intent != null) {
            isFromMatchEventGroup = intent.getBooleanExtra("tab_key", false);
        }
        if (isFromMatchEventGroup) {
            return MatchEventGroupHost.obtainGroup();
        }
        return MatchOtherGroupHost.obtainGroup();
    }

    /**
     * Splits a date-time string with FootballUtils.splitDateTime and shows the first part in red,
     * then, if a non-empty second part exists, a newline and that part in black. Null or blank
     * input gives an empty string, and a null result or null first part returns raw unchanged.
     */
    public final CharSequence formatTitle(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return "";
        }
        try {
            String[] parts = FootballUtils.splitDateTime(raw);
            if (parts != null && parts[0] != null) {
                int dateColor = Color.RED;
                int tagAttr = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                SpannableStringBuilder ssb = new SpannableStringBuilder((CharSequence)parts[0]);
                ssb.setSpan((Object)new ForegroundColorSpan(dateColor), 0, ssb.length(), tagAttr);
                if (parts.length > 1 && parts[1] != null && parts[1].length() > 0) {
                    int start = ssb.length();
                    ssb.append('\n').append((CharSequence)parts[1]);
                    // The black span starts at start + 1 so the inserted newline stays outside it.
                    ssb.setSpan((Object)new ForegroundColorSpan(Color.BLACK), start + 1, ssb.length(), tagAttr);
                }
                return ssb;
            }
        }
        catch (Exception e) {
            // fall back to "dd/MM" taken from the leading yyyy-MM-dd part
            String[] arr;
            String[] tokens = raw.trim().split("\\s+");
            String datePart = tokens[0];
            // Only a first token with exactly three hyphen-separated parts is reformatted; any
            // other shape falls through and raw is returned as is.
            if ((arr = datePart.split("-")).length == 3) {
                return arr[2] + "/" + arr[1];
            }
        }
        return raw;
    }

    /**
     * Leaves this screen. If the button text contains a resource string or lsKey is set, it opens
     * RankSubContentActivity with ROW_ID 0, the button tag as TITLE_NAME and the handler values,
     * adding tab_key and ls_key when lsKey exists. Otherwise the text before the first hyphen
     * becomes ls_key for RaceProcessActivity, with another resource string as GO_BUTTON_VALUE.
     */
    public final void goToDetail() {
        String text = this.goButton.getText().toString();
        Intent intent = new Intent();
        if (text.contains((CharSequence)this.getString(2131951902)) || this.lsKey != null) {
            intent.putExtra("ROW_ID", 0);
            intent.putExtra("TITLE_NAME", (String)this.goButton.getTag());
            if (this.lsKey != null) {
                intent.putExtra("tab_key", true);
                intent.putExtra("ls_key", this.lsKey);
            }
            intent.putExtra("handler", this.handlerValues);
            this.openActivityWithGoButton(RankSubContentActivity.class, intent);
        } else {
            String competitionKey = text.split("-")[0];
            intent.putExtra("ls_key", competitionKey);
            intent.putExtra("GO_BUTTON_VALUE", this.getString(2131951900));
            this.openActivityWithGoButton(RaceProcessActivity.class, intent);
        }
    }

    /**
     * True when strDate2 falls on or after strDate1 by calendar day; before is strict, so equal
     * dates give true. A parse failure on either string leaves date2 null, so the result is then
     * true as well.
     */
    public final boolean isNotBefore(String strDate1, String strDate2) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sf.parse(strDate1);
            date2 = sf.parse(strDate2);
        }
        catch (ParseException e) {
        }
        return date2 == null || !date2.before(date1);
    }

    /**
     * Empties the shared allRows before requesting the first page; this activity is the callback,
     * so the reply arrives in onResponse.
     */
    @Override
    public ResultCode buildRequest() {
        if (allRows != null && !allRows.isEmpty()) {
            allRows.clear();
        }
        return ApiRequests.requestFixtureTeammatch(this.context, 1, this.raceTitle, "", this);
    }

    /**
     * On code "0" a runnable stores the rows in currentList and calls updateAdapter; any other
     * code shows the server message and leaves the list as it was.
     */
    @Override
    public void onResponse(RecallInfoRequest.ResultData rd) {
        this.dismissLoading();
        if (!rd.code.equals("0")) {
            this.showMessage(rd.message);
        } else {
            Runnable runnable = new Runnable(){

                @Override
                public void run() {
                    currentList = rd.rows;
                    RaceProcessContentActivity.this.updateAdapter();
                }
            };
            this.taskRunner.post(runnable, this.handler);
        }
    }

    public final void updateAdapter() {
        this.clearRows();
        int dataSize = currentList != null ? currentList.size() : 0;
        // An empty page, or one whose first row has a null or empty date, shows the empty view and
        // leaves allRows untouched.
        if (dataSize == 0 || ((String[]) currentList.get(0))[0] == null || ((String[]) currentList.get(0))[0].equals("")) {
            this.showEmptyView();
            return;
        }
        if (currentList.size() > 1) {
            // Taken from the first two rows before sorting, so it reflects the order the server
            // sent; only an ascending first pair earns a footer. A single-row page skips sorting
            // and markers. Example: 25 rows with the first pair ascending become headerRow, 25
            // sorted rows and footerRow, so 27 entries go into allRows.
            boolean notBefore = this.isNotBefore(((String[]) currentList.get(0))[0], ((String[]) currentList.get(1))[0]);
            if (RaceBaseActivity.debugEnabled) {
                Logger2.log("TAG", " updateAdapter 1 : " + dataSize);
            }
            RaceProcessContentActivity.sortByDate(currentList);
            // a full page gets "load more" rows at its ends
            if (dataSize >= 20) {
                currentList.add(0, headerRow);
                if (notBefore) {
                    currentList.add(footerRow);
                }
            }
            if (RaceBaseActivity.debugEnabled) {
                Logger2.log("TAG", " updateAdapter 2 : " + currentList.size());
            }
        }
        // Appends rather than replaces, relying on buildRequest having cleared allRows first.
        allRows.addAll(currentList);
        this.populateRows(allRows);
    }

    /**
     * Builds one MatchRowHolder per six-column String[] entry: date, home, away, score, note and
     * match info. The TextViews are never added to a layout; they only carry text and tags for
     * rowAdapter. Home and away get a Boolean tag that is true when the team equals raceTitle.
     * Finishing with setAdapter and setSelectionFromTop(0, 0) returns the list to its first row
     * after every page load.
     */
    private void populateRows(List dataList) {
        boolean hasHighlighted = false;
        this.clearRows();
        for (String[] data : (List<String[]>) dataList) {
            MatchRowHolder item = new MatchRowHolder();
            item.dateView = new TextView(this);
            // Marker rows and null dates keep their raw text, while all others go through
            // formatTitle. The raw date is kept as the tag, which the click handler reads to build
            // the page key.
            item.dateView.setText(data[0] == null || data[0].startsWith("\u4e0b\u8f09") ? data[0] : (CharSequence)this.formatTitle(data[0]));
            item.dateView.setTag((Object)data[0]);
            item.homeView = new TextView(this);
            item.homeView.setText(data[1] != null ? data[1] : "");
            item.homeView.setTag(data[1] != null && data[1].equals(this.raceTitle) ? Boolean.TRUE : Boolean.FALSE);
            item.vsView = new TextView(this);
            item.awayView = new TextView(this);
            item.awayView.setText(data[2] != null ? data[2] : "");
            item.awayView.setTag(data[2] != null && data[2].equals(this.raceTitle) ? Boolean.TRUE : Boolean.FALSE);
            item.scoreView = new TextView(this);
            item.scoreView.setText(data[3] != null ? data[3] : "");
            // only the first row dated today or later is highlighted
            boolean isToday = this.isToday(data[0]);
            boolean highlight = false;
            if (isToday && !hasHighlighted) {
                hasHighlighted = true;
                highlight = true;
            }
            item.scoreView.setTag(highlight ? Boolean.TRUE : Boolean.FALSE);
            item.noteView = new TextView(this);
            item.noteView.setText(data[4] != null ? data[4] : "");
            item.matchInfo = data[5] != null ? data[5] : "";
            this.rows.add(item);
        }
        this.listView.setVisibility(View.VISIBLE);
        this.listView.setAdapter(this.rowAdapter);
        this.listView.setSelectionFromTop(0, 0);
    }

    // bubble sort by the date column, keeping the header/footer rows at the ends
    public static void sortByDate(List list) {
        if (list == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        int headerIndex = list.indexOf(headerRow);
        if (headerIndex != -1) {
            list.remove(headerIndex);
        }
        // The footer is searched after the header is removed, so footerIndex only shows whether it
        // was present, not where it was.
        int footerIndex = list.indexOf(footerRow);
        if (footerIndex != -1) {
            list.remove(footerIndex);
        }
        Date outerDate = null;
        Date innerDate = null;
        for (int i = 0; i < list.size(); ++i) {
            for (int j = 0; j < list.size() - i - 1; ++j) {
                try {
                    outerDate = formatter.parse(((String[]) list.get(j))[0]);
                    innerDate = formatter.parse(((String[]) list.get(j + 1))[0]);
                }
                catch (ParseException e) {
                    continue;
                }
                if (innerDate == null || !innerDate.before(outerDate)) continue;
                String[] current = (String[]) list.get(j);
                String[] next = (String[]) list.get(j + 1);
                String temp = current[0];
                current[0] = next[0];
                next[0] = temp;
                temp = current[1];
                current[1] = next[1];
                next[1] = temp;
                temp = current[2];
                current[2] = next[2];
                next[2] = temp;
                temp = current[3];
                current[3] = next[3];
                next[3] = temp;
                temp = current[4];
                current[4] = next[4];
                next[4] = temp;
                temp = current[5];
                current[5] = next[5];
                next[5] = temp;
            }
        }
        if (headerIndex != -1) {
            list.add(0, headerRow);
        }
        if (footerIndex != -1) {
            list.add(footerRow);
        }
    }

    /**
     * Back is routed through goToDetail, so it opens the same screen as goButton.
     */
    @Override
    public void onBackPressed() {
        this.goToDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // allRows and both marker rows are created here, before any request can fill or frame a
        // page.
        this.rows = new ArrayList();
        allRows = new ArrayList();
        this.rowAdapter = new RowListAdapter(LayoutInflater.from(this), this.rows, this.getResources(), true);
        String[] header = new String[6];
        header[0] = this.getString(2131951838);
        header[1] = "";
        header[2] = "";
        header[3] = "";
        header[4] = "";
        header[5] = "";
        headerRow = header;
        // Both markers take their first column from string resources and leave the other five
        // empty, so populateRows shows no teams, score or note for them.
        footerRow = new String[]{this.getString(2131951837), "", "", "", "", ""};
        this.listView.setAdapter(this.rowAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object object = RaceProcessContentActivity.this.listView.getItemAtPosition(position);
                if (object instanceof MatchRowHolder) {
                    MatchRowHolder listItem = (MatchRowHolder)object;
                    String strDate = listItem.dateView.getText().toString();
                    // the first and last rows load the previous and next pages
                    if (strDate.startsWith("\u4e0b\u8f09") && position == 0) {
                        // The key is the raw date tag of the row just below the header, with
                        // spaces turned into underscores; the footer branch uses the row just
                        // above it the same way. Example: a tag "D T" is sent as "D_T".
                        String strDate2 = ((MatchRowHolder)RaceProcessContentActivity.this.listView.getItemAtPosition(position + 1)).dateView.getTag().toString();
                        strDate2 = strDate2.replace(" ", "_");
                        RaceProcessContentActivity.this.loadPreviousPage(strDate2);
                    } else if (strDate.startsWith("\u4e0b\u8f09") && position == RaceProcessContentActivity.this.listView.getCount() - 1) {
                        String strDate2 = ((MatchRowHolder)RaceProcessContentActivity.this.listView.getItemAtPosition(position - 1)).dateView.getTag().toString();
                        strDate2 = strDate2.replace(" ", "_");
                        RaceProcessContentActivity.this.loadNextPage(strDate2);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        this.goButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                RaceProcessContentActivity.this.goToDetail();
            }
        });
    }

    /**
     * Replaces the trailing footer with the next page. The fetched rows are sorted, get a new
     * footer only when 20 or more arrived, and go at the end of allRows. An empty page, or one
     * with a null first date, removes the footer and adds nothing, leaving no footer to tap.
     */
    public final void appendPage() {
        // drop the trailing "load more" row before adding the next page
        allRows.remove(allRows.size() - 1);
        int size = nextPageList != null ? nextPageList.size() : 0;
        if (nextPageList != null && size > 0 && ((String[]) nextPageList.get(0))[0] != null) {
            RaceProcessContentActivity.sortByDate(nextPageList);
            if (size >= 20) {
                nextPageList.add(footerRow);
            }
            allRows.addAll(nextPageList);
        }
        this.populateRows(allRows);
    }

    /**
     * Mirrors appendPage at the front: the header is dropped, the sorted page gets a new headerRow
     * when it holds 20 or more rows, and addAll(0, …) puts it ahead of the existing rows.
     */
    public final void prependPage() {
        // drop the leading "load more" row before adding the previous page
        allRows.remove(0);
        int size = prevPageList != null ? prevPageList.size() : 0;
        if (prevPageList != null && size > 0 && ((String[]) prevPageList.get(0))[0] != null) {
            RaceProcessContentActivity.sortByDate(prevPageList);
            if (size >= 20) {
                prevPageList.add(0, headerRow);
            }
            allRows.addAll(0, prevPageList);
        }
        this.populateRows(allRows);
    }
}
