/*
 * Shows the previous-win dividend table for the selected race, built from a server row set and the
 * race's runner list. createRequest picks the race, moving race 1 on to race 2, and builds the
 * dividend request. onRequestResult stores the returned rows in resultSets and calls loadRunners
 * on the task runner. loadRunners fills runners from the shared dataCache, or starts a background
 * load when that is empty or a reload is forced, and both paths end in renderResults.
 * renderResults turns the first row set, and a second one if present, into four-column rows shown
 * by the two list adapters.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppState;
import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.BaseFrameActivity;
import unnamed.BaseLoadingTask;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.FormatUtils;
import unnamed.RaceBaseActivity;
import unnamed.RaceDataLoader;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class MaBaoPrevWinActivity extends BaseFrameActivity {
    /**
     * Static and shared with the More menu: createRequest here and every More button tap set it
     * back to null, and this class never reads it.
     */
    public static String cachedRaceKey = null;
    /**
     * Backing list handed to firstAdapter in onCreate. renderResults clears and refills this same
     * list, so the adapter keeps its reference. Each entry is a String[4] of row number, horse
     * name, dividend and odds.
     */
    public List<String[]> firstRows;
    public ListView firstListView;
    public ResultRowAdapter firstAdapter;
    public TextView summaryText;
    public TextView emptyText;
    public TextView firstGateLabel;
    public TextView firstValueText;
    /**
     * Stays null until initSecondList first runs, which happens only when a response carries more
     * than one row set.
     */
    public List<String[]> secondRows;
    public ListView secondListView;
    public SecondResultRowAdapter secondAdapter;
    public TextView secondGateLabel;
    public TextView secondValueText;
    public ImageButton homeButton;
    public LinearLayout resultPanel;
    public LinearLayout secondResultPanel;
    public ImageButton backButton;

    /**
     * Row sets from the last successful response. Index 0 drives the first panel and index 1, when
     * present, the second; any further sets are ignored.
     */
    public List<String[]> resultSets = new ArrayList<>();
    /**
     * Runners for the current race, rebuilt by loadRunners or by a load task before each render.
     * For overseas meetings it holds only the first runner of each cached group.
     */
    public List<RunnerInfo> runners = new ArrayList<>();
    /**
     * One-shot flag set when createRequest moves the selection to race 2. loadRunners clears it and
     * then loads runners fresh instead of using the cache.
     */
    public boolean forceReload;

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    /**
     * These static helpers let the anonymous listeners and inner tasks reach the outer activity's
     * members through an explicit instance.
     */
    public static Context contextOf(MaBaoPrevWinActivity activity) {
        return activity.getTopContext();
    }

    public static void startActivityOf(MaBaoPrevWinActivity activity, Class cls, Intent intent) {
        activity.forwardActivity(cls, intent);
    }

    /**
     * Delegates to RaceBaseActivity.buildRunnerArray. PrevWinLoadTask calls it after fetching the
     * race card and before it reads runnersByRace.
     */
    public static void resetStore() {
        RaceBaseActivity.buildRunnerArray();
    }

    public static List<String[]> getResultSets(MaBaoPrevWinActivity activity) {
        return activity.resultSets;
    }

    public static void populateRunners(MaBaoPrevWinActivity activity) {
        activity.loadRunners();
    }

    public static List<RunnerInfo> getRunners(MaBaoPrevWinActivity activity) {
        return activity.runners;
    }

    public static void renderResults(MaBaoPrevWinActivity activity) {
        activity.renderResults();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_win);
        bindHeaderViews();
        this.homeButton = findViewById(R.id.headborder_home);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View view) {
                // The intent asks for an existing MeetingInfoActivity to be reordered to the
                // front, and the override plays a slide from the left.
                Intent navIntent = new Intent(contextOf(MaBaoPrevWinActivity.this), MeetingInfoActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityOf(MaBaoPrevWinActivity.this, MeetingInfoActivity.class, navIntent);
                MaBaoPrevWinActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        this.backButton = findViewById(R.id.headborder_back);
        // The header back button uses the shared headerClickListener, and onBackPressed clicks
        // this button, so the hardware back key and the header button behave the same.
        this.backButton.setOnClickListener(headerClickListener);
        // The search button is hidden on this page.
        findViewById(R.id.headborder_search).setVisibility(View.GONE);
        this.summaryText = findViewById(R.id.live_pool_text);
        this.emptyText = findViewById(R.id.meeting_info_no_data);
        this.firstGateLabel = findViewById(R.id.quinella_key1);
        this.firstValueText = findViewById(R.id.quinella_value1);
        this.resultPanel = findViewById(R.id.prev_result_panel1);
        this.secondResultPanel = findViewById(R.id.prev_result_panel2);
        this.firstListView = findViewById(R.id.meeting_info_prev_winlist);
        this.firstListView.setScrollbarFadingEnabled(true);
        this.firstRows = new ArrayList();
        this.firstAdapter = new ResultRowAdapter(this, this.firstRows);
        this.firstListView.setAdapter(this.firstAdapter);
    }

    @Override
	public void onResume() {
        super.onResume();
        updateButtonVisibility();
        // With no parent activity, the page runs standalone: the right header group loses its
        // padding and the back view, if it is a Button, is labelled with the More string.
        if (getParent() == null) {
            checkOnResume = false;
            View headRightGroup = findViewById(R.id.headborder_right_btn);
            if (headRightGroup != null) {
                headRightGroup.setPadding(0, 0, 0, 0);
            }
            View backView = this.backView;
            if (backView != null && (backView instanceof Button)) {
                ((Button) backView).setText(getString(R.string.mp_more));
            }
        }
        // When isLoggedIn() is true, the method returns here, so neither the page event is logged
        // nor the header refreshed.
        if (isLoggedIn()) {
            return;
        }
        AppState s = MangoPROApplication.dataCache;
        EventLogger.logHrVenueMoreDoubleWin(this, s.meetingCode, s.venue, s.raceNo);
        updateHeader();
    }

    @Override
	public void onBackPressed() {
        this.backButton.performClick();
    }

    @Override
	public void onFirstLoad(boolean firstLoad) {
        // The header is refreshed only on the first load, but loadData runs on every call.
        if (firstLoad) {
            updateHeader();
        }
        loadData();
    }

    /**
     * Exactly one of the two header buttons is visible. With a parent activity, home is shown (0)
     * and back is GONE (8); standalone, back is shown and home is GONE.
     */
    public final void updateButtonVisibility() {
        View home = this.homeButton;
        int i = 0;
        if (home != null) {
            home.setVisibility(getParent() == null ? 8 : 0);
        }
        View back = this.backButton;
        if (back != null) {
            if (getParent() != null) {
                i = 8;
            }
            back.setVisibility(i);
        }
    }

    @Override
	public ResultCode createRequest() {
        cachedRaceKey = null;
        AppState s = MangoPROApplication.dataCache;
        String raceNo = s.raceKey;
        this.forceReload = false;
        // When race 1 is selected, MeetingInfoActivity.selectRace(2) moves the selection to race 2
        // and raceKey is read again. The request and the later runner lookup then both use race
        // 2's key, and forceReload makes loadRunners fetch runners rather than trust the cache.
        if ("1".equals(s.raceNo)) {
            MeetingInfoActivity.firstRaceSelection = true;
            MeetingInfoActivity.selectRace(2);
            this.forceReload = true;
            raceNo = MangoPROApplication.dataCache.raceKey;
        }
        updateHeader();
        return ApiRequests.requestDividendFromPrevWin(this.context, raceNo, BaseFrameActivity.isOverseasMeeting(), this);
    }

    @Override
	public void onRequestResult(final RecallInfoRequest.ResultData response) {
        dismissLoading();
        // resultSets is emptied at once, even when the response fails, but the new rows are only
        // added inside the posted runnable. loadRunners therefore always sees the complete new
        // set.
        getResultSets(this).clear();
        // Code "0" marks success; any other code shows response.message in an error dialog and
        // leaves resultSets empty.
        if (response.code.equals("0")) {
            this.taskRunner.post(new Runnable() {
                @Override
				public void run() {
                    MaBaoPrevWinActivity.getResultSets(MaBaoPrevWinActivity.this).addAll(response.rows);
                    MaBaoPrevWinActivity.populateRunners(MaBaoPrevWinActivity.this);
                }
            }, this.handler);
        } else {
            showErrorDialog(response.message);
        }
    }

    public final void loadRunners() {
        List<String[]> list = this.resultSets;
        // With no row sets, the page shows the no-data text and leaves runners untouched.
        if (list == null || list.isEmpty()) {
            this.resultPanel.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        getRunners(this).clear();
        String raceNo = MangoPROApplication.dataCache.raceKey;
        List<RunnerInfo> innerList;
        // Overseas runners are cached per race key as a list of groups, and each group's first
        // runner stands for it. Every group must hold at least one runner.
        if (BaseFrameActivity.isOverseasMeeting()) {
            List<List<RunnerInfo>> cached = (List<List<RunnerInfo>>) MangoPROApplication.dataCache.overseasRunnerMap.get(raceNo);
            if (cached != null) {
                int size = cached.size();
                for (int i = 0; i < size; i++) {
                    innerList = cached.get(i);
                    RunnerInfo runner = innerList.get(0);
                    getRunners(this).add(runner);
                }
            }
        } else {
            // Local runners are cached as an array per race key. A null or empty entry leaves
            // runners empty, which triggers a load below.
            RunnerInfo[] cached = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(raceNo);
            if (cached != null && cached.length > 0) {
                Collections.addAll(getRunners(this), cached);
            }
        }
        // A load task runs when race 1 was redirected or nothing was cached; otherwise cached
        // runners are rendered straight away. forceReload is cleared first, so it applies once.
        if (this.forceReload || getRunners(this).isEmpty()) {
            this.forceReload = false;
            startLoadTask();
        } else {
            renderResults();
        }
    }

    /**
     * Local meetings refetch the race card and overseas ones use the cache task. Both are built on
     * the dialog context and end in renderResults.
     */
    public final void startLoadTask() {
        if (!BaseFrameActivity.isOverseasMeeting()) {
            new PrevWinLoadTask(getDialogContext()).execute(new String[0]);
        } else {
            new PrevWinCacheLoadTask(getDialogContext()).execute(new String[0]);
        }
    }

    /**
     * Rows are indexed by starter number, so row n shows runner n's name next to the values at
     * position n of the row set. A number with no runner gets an empty name but still shows its
     * values.
     */
    public final void renderResults() {
        if (getRunners(this).isEmpty()) {
            this.resultPanel.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        this.firstRows.clear();
        this.resultPanel.setVisibility(View.VISIBLE);
        this.secondResultPanel.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.GONE);
        // Layout of a row set as used here: element 0 is the gate label, and the second-to-last
        // element goes through FormatUtils.formatTimeColon into the summary. The last element is
        // the value text; dividends and odds sit in between.
        String[] primary = getResultSets(this).get(0);
        int maxRows = getMaxRows();
        int payoutIndex = primary.length - 2;
        int dividendIndex = primary.length - 1;
        this.summaryText.setText(FormatUtils.formatTimeColon(getStringAt(primary, payoutIndex)));
        this.firstGateLabel.setText("首關" + getStringAt(primary, 0) + ".");
        this.firstValueText.setText(getStringAt(primary, dividendIndex));
        int runnerCount = MangoPROApplication.dataCache.runnerCount;
        // The array has one slot per runner in dataCache.runnerCount. Slots with no matching
        // runner stay null, and those rows get an empty name.
        RunnerInfo[] placed = new RunnerInfo[runnerCount];
        for (RunnerInfo runner : getRunners(this)) {
            // starter_no must parse as an integer from 1 upward. Numbers above runnerCount are
            // skipped, and a repeated number keeps the later runner. Example: with runnerCount 12,
            // starter "5" lands in placed[4] and starter "13" is dropped.
            int index = Integer.parseInt(runner.getStarter_no());
            if (index <= runnerCount) {
                placed[index - 1] = runner;
            }
        }
        List<RunnerInfo> placedList = Arrays.asList(placed);
        // placedList.size() equals runnerCount, so a local meeting with 16 runners shows 14 rows,
        // while an overseas one shows all of them.
        int displayCount = limitRowCount(placedList.size());
        // a runner's values sit at its number and at its number + getMaxRows()
        for (int row = 1; row <= displayCount; row++) {
            String name = "";
            String[] rowData = new String[4];
            rowData[0] = row + "";
            rowData[1] = name;
            if (row - 1 < placedList.size()) {
                RunnerInfo runner = placedList.get(row - 1);
                if (runner != null) {
                    rowData[1] = runner.getHorse_cname();
                }
            }
            // Example for a local meeting (maxRows 14), row 3: the dividend comes from primary[3]
            // and the odds from primary[17]. An odds of "5" becomes "+5", "-2" stays as is, and a
            // missing or "N/A" entry becomes "---".
            String dividend = formatValue(getStringAt(primary, row));
            String odds = formatValue(getStringAt(primary, row + maxRows));
            // Only values without a minus sign get the "+" prefix, so negative values and the
            // "---" placeholder keep their text; the adapters colour odds by that sign.
            if (!odds.contains("-") && !"---".equals(odds)) {
                odds = "+" + odds;
            }
            rowData[2] = dividend;
            rowData[3] = odds;
            this.firstRows.add(rowData);
        }
        this.firstAdapter.notifyDataSetChanged();
        FootballUtils.setListViewHeight(this.firstListView, 0);
        // The second panel was hidden above and is shown only for a second row set. It reuses
        // displayCount, placedList and maxRows from the first, and the summary text stays from the
        // first set.
        if (getResultSets(this).size() > 1) {
            this.secondResultPanel.setVisibility(View.VISIBLE);
            initSecondList();
            String[] secondary = getResultSets(this).get(1);
            int secondDividendIndex = secondary.length - 1;
            this.secondGateLabel.setText("首關" + getStringAt(secondary, 0) + ".");
            this.secondValueText.setText(getStringAt(secondary, secondDividendIndex));
            for (int row = 1; row <= displayCount; row++) {
                String name = "";
                String[] rowData = new String[4];
                rowData[0] = row + "";
                rowData[1] = name;
                if (row - 1 < placedList.size()) {
                    RunnerInfo runner = placedList.get(row - 1);
                    if (runner != null) {
                        rowData[1] = runner.getHorse_cname();
                    }
                }
                String dividend = formatValue(getStringAt(secondary, row));
                String odds = formatValue(getStringAt(secondary, row + maxRows));
                if (!odds.contains("-") && !"---".equals(odds)) {
                    odds = "+" + odds;
                }
                rowData[2] = dividend;
                rowData[3] = odds;
                this.secondRows.add(rowData);
            }
            this.secondAdapter.notifyDataSetChanged();
            FootballUtils.setListViewHeight(this.secondListView, 0);
        }
    }

    /**
     * Offset from a dividend's index to its odds' index in a row set: 34 for overseas meetings, 14
     * for local ones.
     */
    public final int getMaxRows() {
        return BaseFrameActivity.isOverseasMeeting() ? 34 : 14;
    }

    /**
     * Local meetings are capped at 14 rows; overseas counts pass through unchanged.
     */
    public final int limitRowCount(int count) {
        return BaseFrameActivity.isOverseasMeeting() ? count : Math.min(count, 14);
    }

    /**
     * A null array or an out-of-range index yields null, which formatValue turns into "---", so
     * short row sets render placeholders.
     */
    public final String getStringAt(String[] data, int index) {
        if (data == null || index < 0 || index >= data.length) {
            return null;
        }
        return data[index];
    }

    /**
     * The second panel's views and adapter are bound once, on first use. The clear at the end runs
     * on every call, so repeated renders replace rows rather than append them.
     */
    public final void initSecondList() {
        if (this.secondGateLabel == null || this.secondListView == null) {
            this.secondGateLabel = findViewById(R.id.quinella_key2);
            this.secondValueText = findViewById(R.id.quinella_value2);
            this.secondListView = findViewById(R.id.meeting_info_prev_winlist2);
            this.secondListView.setScrollbarFadingEnabled(true);
            this.secondRows = new ArrayList();
            this.secondAdapter = new SecondResultRowAdapter(this, this.secondRows);
            this.secondListView.setAdapter(this.secondAdapter);
        }
        this.secondRows.clear();
    }

    /**
     * Null, empty and "N/A" all display as the "---" placeholder, which the adapters show in grey.
     */
    public final String formatValue(String value) {
        if (value == null || "".equals(value)) {
            return "---";
        }
        return value.equals("N/A") ? "---" : value;
    }

    /**
     * Load task for local meetings. It refetches the race card for the current meeting date, race
     * number and venue in the background, then rebuilds runners on the main thread and renders.
     */
    public class PrevWinLoadTask extends BaseLoadingTask {
        public PrevWinLoadTask(Context context) {
            super(context);
        }

        @Override
		public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            MaBaoPrevWinActivity.this.onBackPressed();
        }

        @Override
		public Void doInBackground(String... args) {
            HashMap<String, String> params = new HashMap<>();
            params.put("MeetingDate", MangoPROApplication.meetingDate);
            // The race card is requested with dataCache.raceNo, not raceKey; raceKey is the key
            // used to read runnersByRace afterwards.
            params.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            params.put("Venue", MangoPROApplication.dataCache.venue);
            List data = RaceDataLoader.loadRaceCard(params);
            // The shared runnerList is cleared first. It is then replaced by the fetched list
            // itself, and a null fetch leaves it empty.
            MangoPROApplication.dataCache.runnerList.clear();
            if (data != null) {
                MangoPROApplication.dataCache.runnerList = data;
            }
            return super.doInBackground(args);
        }

        @Override
		public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // runners is cleared and refilled from runnersByRace here, on the main thread, after
            // resetStore has run. If nothing is found, renderResults shows the empty-data text.
            MaBaoPrevWinActivity.resetStore();
            MaBaoPrevWinActivity.getRunners(MaBaoPrevWinActivity.this).clear();
            AppState s = MangoPROApplication.dataCache;
            RunnerInfo[] runners = (RunnerInfo[]) s.runnersByRace.get(s.raceKey);
            if (runners != null && runners.length > 0) {
                Collections.addAll(MaBaoPrevWinActivity.getRunners(MaBaoPrevWinActivity.this), runners);
            }
            MaBaoPrevWinActivity.renderResults(MaBaoPrevWinActivity.this);
        }
    }

    /**
     * Renders firstRows into prevwin_meeting_info_item rows. A RowHolder kept as the view's tag
     * lets recycled views skip the findViewById lookups.
     */
    public class ResultRowAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<String[]> items;

        public ResultRowAdapter(Context context, List<String[]> data) {
            this.inflater = LayoutInflater.from(context);
            this.items = data;
        }

        @Override
		public int getCount() {
            return this.items.size();
        }

        @Override
		public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
		public long getItemId(int position) {
            return (long) position;
        }

        @Override
		public View getView(int i, View convertView, ViewGroup parent) {
            RowHolder holder;
            int highlightColor;
            View root;
            if (convertView == null) {
                holder = new RowHolder();
                root = this.inflater.inflate(R.layout.prevwin_meeting_info_item, null);
                holder.rankText = root.findViewById(R.id.rank);
                holder.horseNameText = root.findViewById(R.id.horse_name);
                holder.resultText = root.findViewById(R.id.result);
                holder.oddsText = root.findViewById(R.id.difference_data);
                root.setTag(holder);
                highlightColor = MaBaoPrevWinActivity.this.getResources().getColor(R.color.hr_blue_line);
            } else {
                highlightColor = Color.BLUE;
                root = convertView;
                holder = (RowHolder) convertView.getTag();
            }
            String[] rowData = this.items.get(i);
            holder.rankText.setText(rowData[0]);
            holder.horseNameText.setText(rowData[1]);
            holder.resultText.setText(rowData[2]);
            holder.oddsText.setText(rowData[3]);
            // A scratched entry ("SCR") shows its result in grey; any other result uses
            // highlightColor.
            if ("SCR".equals(rowData[2])) {
                holder.resultText.setTextColor(Color.GRAY);
            } else {
                holder.resultText.setTextColor(highlightColor);
            }
            // Odds colours: "---" is grey, "+0" is black, other "+" values use highlightColor, and
            // anything without "+" (negative values) is red.
            if ("---".equals(rowData[3])) {
                holder.oddsText.setTextColor(Color.GRAY);
            } else if (rowData[3].contains("+")) {
                if ("+0".equals(rowData[3].trim())) {
                    holder.oddsText.setTextColor(Color.BLACK);
                } else {
                    holder.oddsText.setTextColor(highlightColor);
                }
            } else {
                holder.oddsText.setTextColor(Color.RED);
            }
            // Rows alternate background colours by position: odd indexes use the odd colour and
            // even ones the even colour.
            if (i % 2 != 0) {
                root.setBackgroundResource(R.color.mp_listitem_bg_odd);
            } else {
                root.setBackgroundResource(R.color.mp_listitem_bg_even);
            }
            return root;
        }
    }

    /**
     * View holder for one result row, stored as the row view's tag by both adapters.
     */
    public class RowHolder {
        public TextView horseNameText;
        public TextView oddsText;
        public TextView rankText;
        public TextView resultText;

        public RowHolder() {
        }
    }

    /**
     * Renders secondRows with the same layout, holder and colour rules as ResultRowAdapter.
     */
    public class SecondResultRowAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<String[]> items;

        public SecondResultRowAdapter(Context context, List<String[]> data) {
            this.inflater = LayoutInflater.from(context);
            this.items = data;
        }

        @Override
		public int getCount() {
            return this.items.size();
        }

        @Override
		public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
		public long getItemId(int position) {
            return (long) position;
        }

        @Override
		public View getView(int i, View convertView, ViewGroup parent) {
            RowHolder holder;
            int highlightColor;
            View root;
            if (convertView == null) {
                holder = new RowHolder();
                root = this.inflater.inflate(R.layout.prevwin_meeting_info_item, null);
                holder.rankText = root.findViewById(R.id.rank);
                holder.horseNameText = root.findViewById(R.id.horse_name);
                holder.resultText = root.findViewById(R.id.result);
                holder.oddsText = root.findViewById(R.id.difference_data);
                root.setTag(holder);
                highlightColor = MaBaoPrevWinActivity.this.getResources().getColor(R.color.hr_blue_line);
            } else {
                highlightColor = Color.BLUE;
                root = convertView;
                holder = (RowHolder) convertView.getTag();
            }
            String[] rowData = this.items.get(i);
            holder.rankText.setText(rowData[0]);
            holder.horseNameText.setText(rowData[1]);
            holder.resultText.setText(rowData[2]);
            holder.oddsText.setText(rowData[3]);
            if ("SCR".equals(rowData[2])) {
                holder.resultText.setTextColor(Color.GRAY);
            } else {
                holder.resultText.setTextColor(highlightColor);
            }
            if ("---".equals(rowData[3])) {
                holder.oddsText.setTextColor(Color.GRAY);
            } else if (rowData[3].contains("+")) {
                if ("+0".equals(rowData[3].trim())) {
                    holder.oddsText.setTextColor(Color.BLACK);
                } else {
                    holder.oddsText.setTextColor(highlightColor);
                }
            } else {
                holder.oddsText.setTextColor(Color.RED);
            }
            if (i % 2 != 0) {
                root.setBackgroundResource(R.color.mp_listitem_bg_odd);
            } else {
                root.setBackgroundResource(R.color.mp_listitem_bg_even);
            }
            return root;
        }
    }

    /**
     * Load task for overseas meetings. Its background work is RaceDataTask's own; afterwards it
     * rebuilds runners from the groups returned by fillRunnerGaps and renders.
     */
    public class PrevWinCacheLoadTask extends RaceDataTask {
        public PrevWinCacheLoadTask(Context context) {
            super(context);
        }

        /**
         * Same cancel-then-back handling as PrevWinLoadTask.onBack.
         */
        @Override
		public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            MaBaoPrevWinActivity.this.onBackPressed();
        }

        @Override
		public Void doInBackground(String... args) {
            return super.doInBackground(args);
        }

        @Override
		public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runners are cleared before refilling, so earlier entries never mix with the groups
            // loaded here.
            MaBaoPrevWinActivity.getRunners(MaBaoPrevWinActivity.this).clear();
            List<List<RunnerInfo>> runnerGroups = BaseFrameActivity.fillRunnerGaps();
            int groupCount = runnerGroups.size();
            for (int i = 0; i < groupCount; i++) {
                List<RunnerInfo> innerList = runnerGroups.get(i);
                // As in loadRunners' overseas branch, each group's first runner represents it, so
                // every group must be non-empty.
                RunnerInfo runner = innerList.get(0);
                MaBaoPrevWinActivity.getRunners(MaBaoPrevWinActivity.this).add(runner);
            }
            MaBaoPrevWinActivity.renderResults(MaBaoPrevWinActivity.this);
        }
    }
}
