/*
 * Shows finished football match results for one weekday. It picks a day, asks MatchDataLoader for
 * that day's rows, and turns each row into a MatchEntry in the result list. buildRequest chooses
 * the day; when the app has no match day yet, createLoadCallback first fetches base data through
 * ApiRequests.requestSyspar and picks the day from it. Results come back through onResponse, which
 * posts populateResults through taskRunner; populateResults filters rows by the chosen sort label
 * or league, builds the drawer's league list and sorts by date when asked. The static
 * selectedTournament and loadCount are shared with any later instance of this activity.
 */
package cc.quarovo.MangoPro.football.activity.host;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchResultGroupHost;

import com.google.android.material.navigation.NavigationView;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.EventLogger;
import unnamed.FootballBaseActivity;
import unnamed.FootballUtils;
import unnamed.MatchDataLoader;
import unnamed.MatchEntry;
import unnamed.MatchResultAdapter;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.ResultPlaceholderAdapter;
import unnamed.ResultRecyclerAdapter;
import unnamed.SettingsManager;
import unnamed.UnionListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 賽果
 */
public class MatchResultActivity  extends FootballBaseActivity
        implements MatchResultAdapter.ResultClickListener {

    /**
     * Static, so a later instance reuses the chosen day; buildRequest recomputes it only while
     * loadCount is 0 or below.
     */
    public static String selectedTournament; // 選中的比賽日
    /**
     * Counts responses in onResponse; onCreate resets it to 0, so the first buildRequest after
     * creation takes the previous day.
     */
    public static int loadCount; // 載入次數

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public RecyclerView resultList;
    public LinearLayoutManager layoutManager;
    public MatchResultAdapter adapter;
    /**
     * Holds the MatchEntry items built by addMatch; the same list is given to adapter in onCreate,
     * and clearLists empties it before each populate.
     */
    public List resultItems;
    public TextView leftLabel;

    public ListView unionList;

    public UnionListAdapter unionAdapter;
    public Toolbar toolbar;

    public TextView[] weekButtons;
    public String[] sortOptions;
    public String sortMode;
    public String selectedWeek;
    /**
     * Last rows delivered by onResponse; a tap in the league list re-runs populateResults on these
     * without a new request.
     */
    public List filteredMatches;

    /**
     * Eight buttons, matched by index to weekNames; the last one is hidden in onCreate.
     */
    public int[] weekButtonIds = { // 项目栏位ID
        R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4,
        R.id.week_5, R.id.week_6, R.id.week_7, R.id.week_all
    };

    /**
     * Sunday first, and index 7 is ALL, which is why the previous-day step from SUN uses length-2
     * ("SAT") and not the last entry.
     */
    public final String[] weekNames = {
         "SUN",
         "MON",
         "TUE",
         "WED",
         "THU",
         "FRI",
         "SAT",
         "ALL"
    };

    /**
     * League names for the drawer; buildSortOptions also inserts the two sort labels at its front,
     * so after a populate it holds both.
     */
    public List unionNames = new ArrayList();
    /**
     * Distinct values of column 15 in first-seen order, rebuilt on each populate with a non-null
     * list.
     */
    public List matchLeagues = new ArrayList();
    public String allTournamentText;

    /**
     * Returns the code from requestSyspar. Its callback picks the day from the first returned row
     * and loads that day's results with this activity as receiver, so they arrive in onResponse.
     */
    public final ResultCode createLoadCallback() {
        Context ctx = context;
        RecallInfoRequest.ResultCallback cb =
        new RecallInfoRequest.ResultCallback(){

            @Override
            public void onResult(RecallInfoRequest.ResultData l) {
                /*
                 * 隱藏進度畫面。
                 */
                dismissLoading();
                final RecallInfoRequest.ResultData payload = l;
                // Any code other than "0" is a failure: the server message is shown and no load
                // starts.
                if ( ! payload.code.equals("0")) {
                    showMessage(payload.message);
                    return;
                }

                // The rest runs through taskRunner on handler, as onResponse does for results.
                Runnable r = new Runnable() {
                    public void run() {
                        List matchList = payload.rows;

                        if (matchList != null
                                && matchList.size() > 0) {
                            String[] firstRow  = (String[]) matchList.get(0);
                            String dateName = firstRow[0]; // 當前比數來自哪一天

                            // Only fills the day when none is chosen yet. Example: first-row day
                            // "MON" (index 1) gives "SUN", and "SUN" wraps to "SAT". A day name
                            // not in weekNames leaves selectedTournament null.
                            if ((selectedTournament == null) &&
                                    (dateName != null)) {
                                for (int idx = 0; idx < weekNames.length; idx ++) {
                                    if (dateName.equals(weekNames[idx])) {
                                        // 取前一天，星期日的前一天為星期六
                                        if (idx == 0) {
                                            selectedTournament = weekNames[weekNames.length-2];
                                        } else {
                                            selectedTournament = weekNames[idx - 1];
                                        }
                                        break;
                                    }
                                }
                            }

                            app.setResultDay(selectedTournament);
                            // The first row's day and third column joined by an underscore, e.g.
                            // "MON" and "X" give "MON_X".
                            MangoPROApplication.lastResultKey =
                                    dateName + "_" + firstRow[2];
                            MatchDataLoader.loadResults(
                                    context,
                                    selectedTournament,
                                    MatchResultActivity.this
                            );
                        } else {
                            // No rows: show the empty list and the default sort options without
                            // loading results.
                            setupUnionAdapter();
                        }
                    }
                };
                taskRunner.post(r, handler);
            }
        };
        return ApiRequests.requestSyspar(ctx, cb);
    }

    /**
     * 沒有賽果時顯示空白清單及預設排序選項
     */
    private void setupUnionAdapter() {
        // Marks that there is nothing to show; buildRequest sets it back to true only when
        // filteredMatches has rows.
        hasResults = false;
        if (!unionNames.isEmpty()) {
            unionNames.clear();
        }
        // With unionNames just emptied, sortOptions holds only the two sort labels, the preferred
        // one first, and that one is selected.
        buildSortOptions(unionNames);
        LayoutInflater li = LayoutInflater.from(this);

        resultList.setAdapter(new ResultPlaceholderAdapter(li));
        unionAdapter = new UnionListAdapter(li, sortOptions);
        unionAdapter.setSelectedItem(sortOptions[0]);
        unionList.setAdapter(unionAdapter);
    }

    /**
     * Empties both lists before populateResults refills them; unionNames still holds the sort
     * labels buildSortOptions put there last time.
     */
    private void clearLists() {
        if (!resultItems.isEmpty()) {
            resultItems.clear();
        }
        if (!unionNames.isEmpty()) {
            unionNames.clear();
        }
    }

    public static String getSelectedTournament() {
        return selectedTournament;
    }
    public static void setSelectedTournament(String name) {
        selectedTournament = name;
    }

    public String getSortMode() {
        // An explicit choice from the drawer wins; null or empty falls back to the default label
        // picked by the date-sort setting.
        if (sortMode != null && !"".equals(sortMode)) {
            return sortMode;
        }
        if (SettingsManager.getInstance().isSortByDate()) {
            return getString(R.string.fb_sort_date_Text);
        }
        return getString(R.string.fb_sort_number_Text);
    }

    public String getSelectedWeek() {
        // Never returns null, since the value is used as a key into weekdayChinese for the title.
        return selectedWeek == null ? "" : selectedWeek;
    }

    /**
     * 顯示賽果並建立聯賽篩選清單
     */
    public final void populateResults(List data) {
        // The day falls back in turn to the app's match day and then to getDefaultDay; its
        // weekdayNumbers id is stored on app and decides which week button is disabled.
        List jsonList = data;
        boolean sorDate, isAllSort;
        String sortName;

        if (selectedTournament == null) {
            selectedTournament = app.getMatchDay();
        }

        if (selectedTournament == null) {
            // 未选择赛事，则使用默认值
            selectedTournament = getDefaultDay();
        }

        if (selectedTournament != null) {
            final String strTournamentId = (String) FootballUtils.weekdayNumbers.get(selectedTournament);
            app.setWeekdayIndex(strTournamentId);
        }

        // Week buttons are only updated while the drawer is closed: all are enabled, then the one
        // for the day is disabled to mark it.
        if (!drawerLayout.isDrawerOpen(navigationView)) {
            for (TextView weekButton: weekButtons) {
                if (!weekButton.isEnabled()) {
                    weekButton.setEnabled(true);
                }
            }
            setSelectedWeek(selectedTournament.trim());
            // The week id is 1-based, so "3" selects weekButtons[2]. selectedTournament must be
            // non-null here and map through weekdayNumbers to "1".."8". Otherwise trim, parseInt or the
            // array index throws.
            int weekIdx = Integer.parseInt(app.getWeekdayIndex()) - 1;
            weekButtons[weekIdx].setEnabled(false);
        }

        final String mainTitle = getString(R.string.fb_week) + (String) FootballUtils.weekdayChinese.get(getSelectedWeek());
        leftLabel.setText(mainTitle + getString(R.string.fb_result));
        final String currentSortLabel = getSortMode();
        // Clearing here drops entries from any earlier populate, so a drawer tap rebuilds from
        // filteredMatches instead of adding to the old list.
        clearLists();
        EventLogger.logFbMatchFinished(this);

        // An empty list shows the placeholder; a null list skips the building below and reuses the
        // previous sortOptions.
        if (jsonList != null && jsonList.size() < 1) {
            // 無賽事
            setupUnionAdapter();
            return;
        }

        Iterator it;
        // A sort label (date or number) keeps every row; any other label is a league name and
        // keeps only rows whose column 15 equals it. Only the date label also sorts the entries
        // afterwards.
        sorDate = currentSortLabel.contains(getString(R.string.fb_sort_date));
        isAllSort = currentSortLabel.contains(getString(R.string.fb_sort_number)) || sorDate;

        if (jsonList != null) {
            matchLeagues.clear();
            for (it = jsonList.iterator(); it.hasNext();) {
                String[] match = (String[])it.next();
                sortName = match[15];
                if (isAllSort) {
                    addMatch(match);
                } else {
                    if (currentSortLabel.equals(sortName)) {
                        addMatch(match);
                    }
                }
                // Leagues are gathered from all rows, not just the kept ones, so the drawer lists
                // every league of the day.
                if (!matchLeagues.contains(sortName)) {
                    matchLeagues.add(sortName);
                }
            }

            // Leagues in leagueOrderList come first, in that order. The rest follow in first-seen
            // order, so order [A,B] with data leagues [C,B] gives [B,C].
            for (int idx = 0; idx < FootballUtils.leagueOrderList.size(); idx++) {
                if (matchLeagues.contains(FootballUtils.leagueOrderList.get(idx)) &&
                        ! unionNames.contains(FootballUtils.leagueOrderList.get(idx))) {
                    unionNames.add(FootballUtils.leagueOrderList.get(idx));
                }
            }

            for (int idx = 0; idx < matchLeagues.size(); idx++) {
                if (!unionNames.contains(matchLeagues.get(idx))) {
                    unionNames.add(matchLeagues.get(idx));
                }
            }
            final ResultRecyclerAdapter resultAdapter = new ResultRecyclerAdapter(adapter, resultList);
            resultList.setAdapter(resultAdapter);
            // Turns unionNames into sortOptions with the two sort labels put in front.
            buildSortOptions(unionNames);
        }

        // Sorts by MatchEntry's natural order; any exception is printed and the list stays in row
        // order.
        if (sorDate) {
            try {
                if (resultItems != null &&
                        resultItems.size() > 0) {
                    Collections.sort(resultItems);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        LayoutInflater li = LayoutInflater.from(this);
        unionAdapter = new UnionListAdapter(li, sortOptions);
        // Marks the label in use, so a league chosen in the drawer stays highlighted after the
        // rebuild.
        unionAdapter.setSelectedItem(currentSortLabel);
        unionList.setAdapter(unionAdapter);
    }

    /**
     *  添加比赛信息到结果列表
     */
    public final void addMatch(String[] data) {
        // Maps one server row by column: 0 id, 1 and 2 team names cut at the first "/" (e.g.
        // "Alpha/B" gives "Alpha"), 3 date and time, 4 its first two chars, 5 and 6 scores, 7
        // result note, 9 day number, 10 to 14 status, state, extras and remark. Columns 9 and 11
        // must hold integer strings and column 4 at least two chars, or parseInt or substring
        // throws. Missing values become "--", status "-1", state 0 and extras "0"; "-1" in columns
        // 7, 12 and 13 counts as missing.
        if (data != null && data.length > 0) {
            MatchEntry info = new MatchEntry(this);
            info.matchId = data[0];
            info.dayText = getDayText(Integer.parseInt(data[9]));
            info.homeName = (data[1] != null) ? data[1].split("/")[0] : "--";
            info.awayName = (data[2] != null) ? data[2].split("/")[0] : "--";
            String[] status = FootballUtils.splitDateTime(data[3]);
            // A date-time that splitDateTime cannot split leaves both date and time empty.
            if (status == null) {
                status = new String[]{"", ""};
            }
            info.dateText = status[0];
            info.timeText = status[1];
            info.shortCode = data[4].substring(0, 2);
            info.homeScore = (data[5] != null) ? data[5] : "--";
            info.awayScore = (data[6] != null) ? data[6] : "--";
            info.resultNote = (data[7] != null && !"-1".equals(data[7])) ? data[7] : "--";
            info.remark = (data[14] != null) ? data[14] : "--";
            info.statusCode = (data[10] != null) ? data[10] : "-1";
            info.stateValue = (data[11] != null) ? Integer.parseInt(data[11]) : 0;
            info.homeExtra = (data[12] != null && !"-1".equals(data[12])) ? data[12] : "0";
            info.awayExtra = (data[13] != null && !"-1".equals(data[13])) ? data[13] : "0";
            info.alertType = "NONE";
            resultItems.add(info);
        }
    }

    /**
     * Returns the field's array itself, so a change made by a caller changes weekNames here too.
     */
    public String[] getAllWeekNames() {
        return weekNames;
    }

    /**
     * Inserts the two sort labels at the front of the given list, preferred label first, and
     * copies the whole list into sortOptions. The list is changed in place, so passing unionNames
     * leaves the labels in it; null starts from a new list. Example: leagues [A, B] with date sort
     * preferred give [date, number, A, B].
     */
    public final void buildSortOptions(List details) {
        List sorted = details;
        if (sorted == null) {
            sorted = new ArrayList();
        }

        if (SettingsManager.getInstance().isSortByDate()) {
            sorted.add(0, getString(R.string.fb_sort_date_Text));
            sorted.add(1, getString(R.string.fb_sort_number_Text));
        } else {
            sorted.add(0, getString(R.string.fb_sort_number_Text));
            sorted.add(1, getString(R.string.fb_sort_date_Text));
        }

        sortOptions = (String[]) sorted.toArray(new String[sorted.size()]);

    }

    public void setSortMode(String mode) {
        sortMode = mode;
    }
    public void setSelectedWeek(String week) {
        selectedWeek = week;
    }

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        // Every instance uses the switcher held by MatchResultGroupHost, which is null until a
        // host exists.
        return MatchResultGroupHost.getSharedGroup();
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData data) {
        // Receives the rows requested through MatchDataLoader.loadResults. The count rises on
        // every response, failed ones too, so later buildRequest calls keep selectedTournament.
        dismissLoading();
        loadCount++;
        final RecallInfoRequest.ResultData payload = data;
        if ( ! payload.code.equals("0")) {
            showMessage(payload.message);
            return;
        }
        // Stores the rows and populates from them through taskRunner on handler.
        Runnable deliverTo = new Runnable() {
            public void run() {
                filteredMatches = payload.rows;
                populateResults(filteredMatches);
            }
        };
        taskRunner.post(deliverTo, handler);
    }

    @Override
    public ResultCode buildRequest() {
        // Chooses the day to load. Without a match day on app it defers to createLoadCallback and
        // returns its code; otherwise it returns OK whether or not a load started.
        String query;

        if (filteredMatches != null && filteredMatches.size() > 0) {
            hasResults = true;
        }

        if (app == null) {
            app = (MangoPROApplication)
                    getApplicationContext();
        }
        if (app.getMatchDay() == null) {
            return createLoadCallback();
        }

        // 首次載入時取前一天的賽果
        if (loadCount <= 0) {
            // A non-empty lastMatchDay from MatchEventActivity is preferred over the app's match
            // day.
            if (MatchEventActivity.lastMatchDay == null ||
                    MatchEventActivity.lastMatchDay.equals("")) {
                query = app.getMatchDay();
            } else {
                query = MatchEventActivity.lastMatchDay;
            }

            // Same previous-day step as in createLoadCallback: "WED" gives "TUE" and "SUN" gives
            // "SAT"; a value not in weekNames is used as is.
            for (int idx = 0; idx < weekNames.length; idx ++) {
                if (query.equals(weekNames[idx])) {
                    if (idx == 0) {
                        query = weekNames[weekNames.length-2];
                    } else {
                        query = weekNames[idx-1];
                    }
                    break;
                }
            }
            selectedTournament = query;
        } else {
            query = selectedTournament;
        }

        // With no day chosen, the base-data request picks one and loads it; its return code is
        // dropped here.
        if (query == null) {
            createLoadCallback();
        } else {
            MatchDataLoader.loadResults(context, query, MatchResultActivity.this);
        }
        return ResultCode.OK;
    }


    @Override
    public void onItemExpanded(final int index) {
        // 忽略 0-3
        if (index > 3 && index == adapter.getItemCount() - 1) {
            // Only for the last item past index 3: scroll near it first, then after 200 ms to the
            // item itself. With 10 items, index 9 scrolls to 7, then to 9.
            resultList.smoothScrollToPosition(index - 2);
            Runnable move = new Runnable() {
                @Override
                public void run() {
                    resultList.smoothScrollToPosition(index);
                }
            };
            taskRunner.postDelayed(move, handler, 200);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise the back press acts as a click on homeButton,
        // and nothing happens when there is none.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
            return;
        }
        View back = homeButton;
        if (back != null) {
            back.performClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle needs configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After restore, syncState sets the toggle's indicator to match whether the drawer is
        // open.
        drawerToggle.syncState();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_goal_result);
        setGroupHost(true);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

        drawerLayout = findViewById(R.id.drawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
        navigationView = findViewById(R.id.fb_goal_result_nav);
        resultList = (RecyclerView) findViewById(R.id.fb_goal_result_list);
        layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager( layoutManager );

        leftLabel = findViewById(R.id.main_title_label);
        leftLabel.setText(getString(R.string.fb_result)
        );

        findViewById(R.id.set_goal_alert_btn).setVisibility(View.GONE);
        resultItems = new ArrayList();
        // Gets the same resultItems list that addMatch fills and reports item expansion back
        // through setListener.
        adapter = new MatchResultAdapter((ArrayList) resultItems, getParent(), true);
        adapter.setListener(this);
        loadCount = 0;
        allTournamentText = getString(R.string.fb_allTournament_Text);

        weekButtons = new TextView[weekButtonIds.length];
        for (int idx = 0; idx < weekButtons.length; idx++) {
            weekButtons[idx] = findViewById(weekButtonIds[idx]);
            // Index 7 is the ALL button, which is hidden.
            if (idx == 7) {
                weekButtons[idx].setVisibility(View.GONE);
            }
            final int index = idx;
            weekButtons[idx].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Disables only the tapped button, resets the drawer to the single
                    // all-tournament entry, and loads the day mapped from the button's text; any
                    // exception is printed and ignored.
                    try{
                        for (TextView weekButton: weekButtons) {
                            if (!weekButton.isEnabled()) {
                                weekButton.setEnabled(true);
                            }
                        }
                        if (drawerLayout.isDrawerOpen(navigationView)) {
                            drawerLayout.closeDrawer(navigationView);
                        }
                        weekButtons[index].setEnabled(false);
                        String key = weekButtons[index].getText().toString();
                        // The button text is mapped through weekdayCodes. The resulting id becomes
                        // both the shown week and selectedTournament for the reload.
                        String weekId = (String) FootballUtils.weekdayCodes.get(key);

                        setSelectedWeek(weekId);
                        sortOptions = new String[1];
                        sortOptions[0] = allTournamentText;
                        unionAdapter = new UnionListAdapter(
                                LayoutInflater.from(MatchResultActivity.this), sortOptions);
                        unionList.setAdapter(unionAdapter);
                        showLoading();
                        selectedTournament = weekId;
                        MatchDataLoader.loadResults(
                                context,
                                getSelectedTournament(),
                                MatchResultActivity.this
                        );
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        // Assigned after the week-button loop; those click handlers only read unionList when
        // tapped, after onCreate has returned.
        unionList = findViewById(R.id.union_list);
        unionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView query, View view, final int position, long id) {
                // Logs the tapped entry with the current week, then applies it as the sort mode
                // and re-populates from filteredMatches without a new request.
                EventLogger.logFbMatchMenu(MatchResultActivity.this, getSelectedWeek(), (String) unionAdapter.getItem(position));
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                }
                drawerLayout.closeDrawer(navigationView);
                setSortMode((String) unionAdapter.getItem(position));
                populateResults(filteredMatches);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 讓ActionBar可以啟動drawerLayout
        if (drawerToggle.onOptionsItemSelected(item)) {

            // When the toggle handled the tap, the result list is redrawn and the item counts as
            // handled.
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
