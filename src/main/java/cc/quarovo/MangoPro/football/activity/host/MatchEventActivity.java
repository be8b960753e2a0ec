/*
 * Shows the football match list for one match day or for all days: weekday tabs along the top, a
 * drawer list of sort options and league (union) codes, and a two-page pager for not-started or
 * in-progress matches and finished matches. With no matches loaded, buildRequest asks for system
 * parameters; onResponse takes the match day from the first row, and refreshMatches then runs
 * loadMatches, whose callback fills matchMap and calls countMatchesPerDay, which ends in
 * refreshAdapters. filterMatches picks match keys for the selected day, and loadMatchData
 * subscribes those keys to three live streams. Each stream listener posts its work to the handler
 * and patches MatchEntry objects in the fragment that was selected when the listener was built.
 * matchMap, selectedMatchDay, selectedWeek and the paging flag are shared by the tab clicks, the
 * pager listener and the stream listeners.
 */
package cc.quarovo.MangoPro.football.activity.host;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.EventLogger;
import unnamed.FootballBaseActivity;
import unnamed.FootballUtils;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.MatchDataLoader;
import unnamed.MatchEntry;
import unnamed.MessageDialog;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.ServerConfig;
import unnamed.SettingsManager;

/**
 * The session, app, context, handler, taskRunner, homeButton and the paused and foreground flags
 * used below are not declared in this class, so they come from FootballBaseActivity.
 */
public class MatchEventActivity extends FootballBaseActivity {
    public Toolbar toolbar;
    /**
     * Seven day tabs followed by the all tab; only the length is read, to size weekTabViews, so
     * index 7 is always the all tab.
     */
    public int[] weekViewIds = {
        R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4, R.id.week_5,
        R.id.week_6, R.id.week_7, R.id.week_all,
    };
    /**
     * Filled in onCreate in the same order as weekViewIds; a tab's index is the position used for
     * the per-day counts and for the weekday index minus one.
     */
    public TextView[] weekTabViews;
    public ListView unionListView;
    public NavigationView navigationView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static, so it is shared by every instance; loadMatches resets it to null before each list
     * request.
     */
    public static StringBuffer statusBuffer;
    /**
     * Static copy of column 0 of the first row in the last successful system-parameter response.
     */
    public static String lastMatchDay;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public TextView titleView;
    /**
     * Keyed by column 0 of each row, with the whole row as the value; insertion order is kept, so
     * filterMatches returns keys in the order the server sent them.
     */
    public Map matchMap = new LinkedHashMap();
    /**
     * Distinct entries of the form label,unionCode, where the label is fb_week followed by the
     * weekdayChinese value of the row's day; updateUnionLists splits them on the comma.
     */
    public ArrayList weekUnionPairs = new ArrayList();
    /**
     * Distinct values of column 14, in first-seen order; rebuilt by each countMatchesPerDay call.
     */
    public ArrayList unionCodes = new ArrayList();
    /**
     * Drawer entries for a single day: the two sort options first, then that day's union codes.
     */
    public String[] unions;
    /**
     * Drawer entries for the all view: the two sort options first, then every union code in the
     * data.
     */
    public String[] allUnions;
    public String selectedUnion;
    /**
     * Static; set to the sort text in onCreate and replaced by the clicked entry only when the all
     * view is active.
     */
    public static String selectedUnionName = "";
    public MatchOptionAdapter optionAdapter;
    /**
     * While true, each successful list load clicks the all tab; that click handler sets it to
     * false, so the automatic click happens at most once per instance.
     */
    public boolean autoSelectAll = true;
    public String sortByDateText;
    public String sortByNumberText;
    /**
     * Set by GoalUpdateListener when a match turns cut, cancelled or finished; cleared when the
     * user pages to tab 1.
     */
    public boolean needsRefresh = false;
    public MatchPagerAdapter pagerAdapter;
    /**
     * Set in onPageSelected and consumed once the pager comes to rest, so the reload runs once per
     * page change instead of during the swipe.
     */
    public boolean pageChanged = false;
    public String selectedWeek;
    public String selectedMatchDay;
    /**
     * One list reused by filterMatches; each call clears it, so callers must finish with the
     * returned list before the next call.
     */
    public List matchList;
    /**
     * Field list for the SPORTSGOALINFO subscription; GoalUpdateListener reads these names back
     * from each update.
     */
    public final String[] goalFieldNames = new String[]{
        "LsKey", "Imatchnum", "Chost", "Cguest", "ChostGoal", "CguestGoal", "Cstatus", "ItmOfGm", "ChostHtGoal", "CguestHtGoal", "Ccomment"};
    /**
     * True while the pager is dragging or settling; the three stream listeners drop updates while
     * it is set.
     */
    public boolean paging;
    /**
     * Couples page changes to resubscription: the stream listeners take their fragment once, at
     * construction, so a new subscription after the swipe binds them to the page now shown.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    public MatchEventActivity() {
        super();
        this.matchList = new ArrayList();
        this.paging = false;
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }

            @Override
            public void onPageScrollStateChanged(final int n) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE; any other value means the pager is still
                // moving.
                if (n == 0) {
                    MatchEventActivity.this.paging = false;
                    if (MatchEventActivity.this.pageChanged) {
                        MatchEventActivity.this.pageChanged = false;
                        // Rebuilds the three subscriptions with new listeners, which capture the
                        // fragment of the tab now selected.
                        MatchEventActivity.this.loadMatchData(MatchEventActivity.this.filterMatches());
                        if (MatchEventActivity.this.pagerAdapter != null) {
                            MatchEventActivity.this.pagerAdapter.refresh();
                        }
                    }
                }
                else {
                    // Any non-idle state blocks live updates until the pager settles again.
                    MatchEventActivity.this.paging = true;
                }
            }

            @Override
            public void onPageSelected(final int tabIndex) {
                // Only marks the change; the reload waits for the idle state in
                // onPageScrollStateChanged.
                MatchEventActivity.this.pageChanged = true;
                // Tab 1 is the finished page; when a goal update has moved a match into a final
                // status, the adapter is told to select that tab once and the flag is cleared.
                if (tabIndex == 1 && MatchEventActivity.this.needsRefresh) {
                    MatchEventActivity.this.pagerAdapter.selectTab(tabIndex);
                    MatchEventActivity.this.needsRefresh = false;
                }
            }
        };
    }

    /**
     * Counts matches per weekday and rebuilds weekUnionPairs and unionCodes from matchMap. A row
     * counts toward the first fb_day_of_week entry equal to its column 28, and tab i gets
     * "(count)" appended to its current text. For example, three rows whose column 28 equals entry
     * 2 turn tab 2's text T into T(3). The all tab shows the total map size, and
     * refreshAdapters(false) then rebuilds the drawer list without resubscribing.
     */
    public final void countMatchesPerDay() {
        final String[] stringArray = this.getResources().getStringArray(R.array.fb_day_of_week);
        // One counter per tab; a counter stays 0 when no fb_day_of_week entry at that index
        // matches, and that tab's text is then left unchanged.
        final int[] array = {0, 0, 0, 0, 0, 0, 0, 0};
        this.weekUnionPairs.clear();
        this.unionCodes.clear();
        // Iterates in LinkedHashMap order, so pairs and union codes are recorded in the order rows
        // were received.
        for (final String s : (Set<String>) this.matchMap.keySet()) {
            final String[] array2 = (String[]) this.matchMap.get(s);
            for (int i = 0; i < stringArray.length; ++i) {
                // A row whose column 28 matches no day entry adds nothing to the counts, the pairs
                // or the union codes.
                if (stringArray[i].equals(array2[28])) {
                    final int[] array3 = array;
                    final int n = i;
                    ++array3[n];
                    final String string = this.getString(R.string.fb_week);
                    final Map weekdayLabels = FootballUtils.weekdayChinese;
                    final StringBuilder sb = new StringBuilder();
                    sb.append(string);
                    sb.append((String) weekdayLabels.get(array2[28]));
                    final String string2 = sb.toString();
                    // Both the pair and the union code are checked before adding, so repeated
                    // leagues on the same day produce one entry.
                    if (!this.weekUnionPairs.contains(string2 + "," + array2[14])) {
                        this.weekUnionPairs.add(string2 + "," + array2[14]);
                    }
                    // Both branches break, so each row is counted against at most one day.
                    if (!this.unionCodes.contains(array2[14])) {
                        this.unionCodes.add(array2[14]);
                        break;
                    }
                    break;
                }
            }
        }
        for (int j = 0; j < this.weekTabViews.length; ++j) {
            if (array[j] != 0) {
                final String string3 = this.weekTabViews[j].getText().toString();
                final TextView textView = this.weekTabViews[j];
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(string3);
                sb2.append("(");
                sb2.append(array[j]);
                sb2.append(")");
                textView.setText((CharSequence) sb2.toString());
            }
        }
        // With an empty map, the all tab keeps its current text instead of showing (0).
        if (this.matchMap.size() != 0) {
            this.weekTabViews[7].setText((CharSequence) (this.getString(R.string.fb_select_bar_all) + "(" + this.matchMap.size() + ")"));
        }
        // false keeps the current subscriptions; only the day selection, the disabled tab and the
        // drawer list are refreshed.
        this.refreshAdapters(false);
    }

    /**
     * Creates the two pager pages, not started or in progress and finished, passing fragment_type
     * 0 or 1 so each MatchListFragment can tell which page it is. The adapter is built here but
     * attached to the ViewPager only in updateTitleAndPager.
     */
    public final void initTabs() {
        this.tabLayout = this.findViewById(R.id.tabLayout);
        final String[] array = {this.getResources().getString(R.string.fb_select_bar_not_start_in_progress), this.getResources().getString(R.string.fb_select_bar_match_finished)};
        final List list = new ArrayList();
        final List list2 = new ArrayList();
        for (int i = 0; i < 2; ++i) {
            final String s = array[i];
            this.tabLayout.addTab(this.tabLayout.newTab().setText(s));
            list.add(s);
            final Fragment tabFragment = new MatchListFragment();
            final Bundle arguments = new Bundle();
            arguments.putInt("fragment_type", i);
            tabFragment.setArguments(arguments);
            list2.add(tabFragment);
        }
        // The fragment list and the title list share indexes, so page i shows title array[i].
        this.pagerAdapter = new MatchPagerAdapter(this.getSupportFragmentManager(), list2, list);
    }

    /**
     * Requests the full match list; the returned ResultCode is passed on by refreshMatches to
     * handleResponse. On a non-"0" code, the callback shows the message and leaves matchMap as it
     * was.
     */
    public final ResultCode loadMatches() {
        MatchEventActivity.statusBuffer = null;
        return MatchDataLoader.requestMatchList(this.context, new RecallInfoRequest.ResultCallback() {
            @Override
            public void onResult(final RecallInfoRequest.ResultData matchDataPayload) {
                MatchEventActivity.this.dismissLoading();
                if (!matchDataPayload.code.equals("0")) {
                    MatchEventActivity.this.showErrorDialog(matchDataPayload.message);
                    return;
                }
                // Cleared before refilling, so matches missing from the new response drop out of
                // the map.
                MatchEventActivity.this.getMatchMap().clear();
                for (final String[] array : (List<String[]>)matchDataPayload.rows) {
                    // A repeated column-0 key replaces the earlier row but keeps the earlier
                    // position, because re-putting a key does not change LinkedHashMap order.
                    MatchEventActivity.this.getMatchMap().put(array[0], array);
                }
                MatchEventActivity.this.countMatchesPerDay();
                // Clicking the all tab runs the full selection path (day, drawer list,
                // subscriptions, title) instead of repeating it here.
                if (MatchEventActivity.this.autoSelectAll) {
                    MatchEventActivity.this.weekTabViews[7].performClick();
                }
            }
        });
    }

    /**
     * Subscribes the given match keys to three streams: list status, goals and corners. A null or
     * empty list returns at once and makes no subscription calls. Each stream uses a fixed name
     * built from the session key, and every call builds new listener objects, which take the
     * fragment of the currently selected tab.
     */
    public final void loadMatchData(final List list) {
        if (list != null) {
            final int size = list.size();
            if (size != 0) {
                // Copied into an array at once, so a later filterMatches call that clears
                // matchList does not change these subscriptions.
                final String[] items = new String[size];
                for (int i = 0; i < size; ++i) {
                    items[i] = (String) list.get(i);
                }
                // Only LsKey and Istatus are requested, matching what MatchListUpdateListener
                // reads.
                final ItemSubscription matchListRequest = new ItemSubscription("SPORTSMATCHLIST");
                matchListRequest.setItems(items);
                matchListRequest.setFields(new String[]{"LsKey", "Istatus"});
                // Each subscription name is the session key plus a fixed suffix, so the three
                // streams never share a name.
                this.subscribeItem(this.session.getSessionKey() + "_machlist", matchListRequest, new MatchListUpdateListener());
                final ItemSubscription request = new ItemSubscription("SPORTSGOALINFO");
                request.setItems(items);
                request.setFields(this.goalFieldNames);
                this.subscribeItem(this.session.getSessionKey() + "_goal", request, new GoalUpdateListener());
                final ItemSubscription request2 = new ItemSubscription("SPORTSCORNER");
                request2.setItems(items);
                request2.setFields(new String[]{"LsKey", "TotalCorner", "Ccomment"});
                this.subscribeItem(this.session.getSessionKey() + "_corner", request2, new CornerUpdateListener());
            }
        }
    }

    /**
     * Passes one match to MatchEventDetailsActivity: the match key, row id, match-day code, a week
     * label and a 21-value array. The receiver reads the array by position, so the order of values
     * in array must not change. Numeric fields are turned into strings with String.valueOf.
     */
    public void openMatchDetails(final MatchEntry matchEntry) {
        final Intent intent = new Intent();
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getString(R.string.fb_week));
        // If the selected week has no weekdayChinese entry, get returns null and StringBuilder
        // appends the text null.
        sb.append((String) FootballUtils.weekdayChinese.get(this.getSelectedWeek()));
        intent.putExtra("WEEK_VALUE", sb.toString());
        // REORDER_TO_FRONT brings an existing details instance forward instead of stacking a new
        // one; NO_USER_ACTION suppresses the user-leave hint on this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // guestHalfTimeFlag is only set by GoalUpdateListener when the update's CguestHtGoal is
        // "-1"; otherwise it keeps its earlier value.
        final String[] array = {matchEntry.detailValue0, matchEntry.detailValue1, matchEntry.detailValue2, matchEntry.detailValue3, matchEntry.detailValue4, String.valueOf(matchEntry.detailValue5), matchEntry.detailValue6, matchEntry.detailValue7, matchEntry.status, String.valueOf(matchEntry.detailValue9), String.valueOf(matchEntry.detailValue10), matchEntry.detailValue11, matchEntry.hostGoal, matchEntry.guestGoal, matchEntry.timeOfGame, matchEntry.statusText, matchEntry.hostHalfTimeGoal, matchEntry.guestHalfTimeGoal, matchEntry.totalCorner, matchEntry.detailValue19, matchEntry.guestHalfTimeFlag};
        intent.putExtra("ls_key", matchEntry.lsKey);
        intent.putExtra("handler", array);
        intent.putExtra("ROW_ID", matchEntry.rowId);
        intent.putExtra("MATCH_DAY_CODE", matchEntry.matchDayCode);
        this.navigateTo(MatchEventDetailsActivity.class, intent);
    }

    /**
     * Settles the day selection and rebuilds the drawer list. The day comes from selectedMatchDay
     * if set, else from the app's stored match day, else from getDefaultDay. The app's weekday
     * index and match day are updated only in the first case. With reload true, the match keys for
     * the day are also resubscribed.
     */
    public final void refreshAdapters(final boolean reload) {
        if (this.selectedMatchDay != null) {
            // weekdayNumbers turns the day code into the 1-based tab index string stored on the
            // app, which the disabled-tab step below reads back.
            final String s = (String) FootballUtils.weekdayNumbers.get(this.selectedMatchDay);
            this.app.setWeekdayIndex(s);
            this.app.setMatchDay(this.selectedMatchDay);
        }
        // These fallbacks run only when nothing was selected yet, so they do not write back to the
        // app.
        if (this.selectedMatchDay == null) {
            this.selectedMatchDay = this.app.getMatchDay();
        }
        if (this.selectedMatchDay == null) {
            this.selectedMatchDay = this.getDefaultDay();
        }
        this.setSelectedWeek(this.selectedMatchDay);
        // All tabs are enabled first, so at most one tab stays disabled after this step.
        if (!this.drawerLayout.isDrawerOpen((View) this.navigationView)) {
            for (final TextView textView : this.weekTabViews) {
                if (!textView.isEnabled()) {
                    textView.setEnabled(true);
                }
            }
            // The weekday index is 1-based, so index 1 disables tab 0. A disabled tab marks the
            // current selection. This is done only while the drawer is closed.
            this.weekTabViews[Integer.parseInt(this.app.getWeekdayIndex()) - 1].setEnabled(false);
        }
        this.updateUnionLists();
        // "ALL" is the day code of the all tab; its entries come from allUnions, while any other
        // day uses unions.
        if (this.selectedWeek.equals("ALL")) {
            this.optionAdapter = new MatchOptionAdapter(LayoutInflater.from(this), this.allUnions);
        }
        else {
            this.optionAdapter = new MatchOptionAdapter(LayoutInflater.from(this), this.unions);
        }
        this.unionListView.setAdapter(this.optionAdapter);
        // Called with true after a tab click; countMatchesPerDay passes false because no new day
        // has been chosen.
        if (reload) {
            this.loadMatchData(this.filterMatches());
        }
    }

    /** Shows or hides the shortcut bar to the betting app. */
    public void setBettingBarVisible(final boolean visible) {
        this.findViewById(R.id.select_bar_to_betting).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectedUnion(final String selectedUnion) {
        this.selectedUnion = selectedUnion;
    }

    public void setSelectedWeek(final String selectedWeek) {
        this.selectedWeek = selectedWeek;
    }

    /**
     * Shows a non-cancellable welcome dialog whose text is the account key from the streaming
     * client. It does nothing unless MangoPROApplication.showWelcome is set. It also needs either
     * the demo login mode, or account login together with plan code "2". An empty account key also
     * skips the dialog.
     */
    public final void showWelcomeDialog() {
        if (!MangoPROApplication.showWelcome) {
            return;
        }
        if (this.session.getLoginMode() == ServerConfig.LoginMode.TDLDEMO || (this.session.getLoginMode() == ServerConfig.LoginMode.ACCOUNTLOGIN && "2".equals(((MangoPROApplication)this.getApplicationContext()).getPlanCode()))) {
            final String welcomeMessage = this.session.lsClient.getAccountKey();
            if (!welcomeMessage.equals("")) {
                final MessageDialog dialog = new MessageDialog(this.getDialogContext());
                // Not cancellable, so the OK button is the only way to dismiss it.
                dialog.setCancelable(false);
                dialog.setTitle(this.getString(R.string.caption_welcome));
                dialog.setMessage(welcomeMessage);
                dialog.setPositiveButton(this.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Sets the header title for the current week or the all view, logs the page view, then
     * attaches the pager adapter and links the tab strip to the pager. It is called after every
     * week-tab and drawer click.
     */
    public final void updateTitleAndPager() {
        // Build the week label for the selected match day
        String weekLabel = this.getString(R.string.fb_week)
                + FootballUtils.weekdayChinese.get(this.getSelectedWeek());
        // Show "All Events" for ALL view, week-specific title otherwise
        if (this.selectedWeek.equals("ALL")) {
            this.titleView.setText(this.getString(R.string.fb_select_bar_all)
                    + this.getString(R.string.fb_event));
        }
        else {
            this.titleView.setText(weekLabel
                    + this.getString(R.string.fb_event));
        }

        EventLogger.logFbMatch(this);

        // initTabs builds pagerAdapter in onCreate, but the null checks keep this method from
        // failing if it runs before that.
        if (this.viewPager == null || this.pagerAdapter == null) {
            return;
        }
        try {
            // Any exception from attaching the adapter or linking the tabs is printed and ignored,
            // so the title and log above still take effect.
            this.viewPager.setAdapter(this.pagerAdapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds unions and allUnions for the selected week. Both start with the two sort texts, and
     * the one in the current sort setting comes first. Only the array for the current view gets
     * union codes: the all view fills allUnions, and a single day fills unions. For example, a day
     * label X with pairs X,A and Y,B and X,C and leagueOrderList [C, A] yields unions [sort1,
     * sort2, C, A].
     */
    public final void updateUnionLists() {
        final String selectedWeek = this.getSelectedWeek();
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getString(R.string.fb_week));
        sb.append((String) FootballUtils.weekdayChinese.get(selectedWeek));
        final String string = sb.toString();
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> list2 = new ArrayList<String>();
        final ArrayList<String> list3 = new ArrayList<String>();
        // Index 0 is the active sort mode, so unions[0] is always the sort text that getSortKey
        // falls back to.
        if (SettingsManager.getInstance().isSortByDate()) {
            list.add(0, this.sortByDateText);
            list.add(1, this.sortByNumberText);
            list3.add(0, this.sortByDateText);
            list3.add(1, this.sortByNumberText);
        }
        else {
            list.add(0, this.sortByNumberText);
            list.add(1, this.sortByDateText);
            list3.add(0, this.sortByNumberText);
            list3.add(1, this.sortByDateText);
        }
        // Index into allUnions for the copy at the end of the method.
        int n = 0;
        // For ALL, unions present in the data are listed first in leagueOrderList order. Codes
        // missing from leagueOrderList follow in pair order.
        if (string.equals(this.getString(R.string.fb_week_all))) {
            for (int i = 0; i < FootballUtils.leagueOrderList.size(); ++i) {
                if (this.unionCodes.contains(FootballUtils.leagueOrderList.get(i)) && !list3.contains(FootballUtils.leagueOrderList.get(i))) {
                    list3.add((String) FootballUtils.leagueOrderList.get(i));
                }
            }
            // Codes that leagueOrderList does not list are appended afterward, in the order their
            // pairs were recorded.
            for (int j = 0; j < this.weekUnionPairs.size(); ++j) {
                if (!list3.contains(((String) this.weekUnionPairs.get(j)).split(",")[1])) {
                    list3.add(((String) this.weekUnionPairs.get(j)).split(",")[1]);
                }
            }
        }
        else {
            // For a single day, only unions paired with that day's label are taken. They are
            // ordered by leagueOrderList first, with the rest appended in pair order.
            for (int k = 0; k < this.weekUnionPairs.size(); ++k) {
                if (string.equals(((String) this.weekUnionPairs.get(k)).split(",")[0])) {
                    list2.add(((String) this.weekUnionPairs.get(k)).split(",")[1]);
                }
            }
            // The contains check on list stops a code equal to a sort text from being added twice.
            for (int l = 0; l < FootballUtils.leagueOrderList.size(); ++l) {
                if (list2.contains(FootballUtils.leagueOrderList.get(l))) {
                    if (list.contains(FootballUtils.leagueOrderList.get(l))) {
                        continue;
                    }
                    list.add((String) FootballUtils.leagueOrderList.get(l));
                }
            }
            // Day codes not in leagueOrderList are appended in pair order after the ordered ones.
            for (int n3 = 0; n3 < list2.size(); ++n3) {
                if (!list.contains(list2.get(n3))) {
                    list.add((String) list2.get(n3));
                }
            }
        }
        // Arrays are rebuilt on every call, so adapters built earlier keep their old arrays until
        // they are replaced.
        final int size = list.size();
        this.unions = new String[size];
        for (int n2 = 0; n2 < size; ++n2) {
            this.unions[n2] = (String) list.get(n2);
        }
        final int size2 = list3.size();
        this.allUnions = new String[size2];
        while (n < size2) {
            this.allUnions[n] = (String) list3.get(n);
            ++n;
        }
    }

    /**
     * Hands navigation to the group host that this activity belongs to.
     */
    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchEventGroupHost.obtainGroup();
    }

    public Map getMatchMap() {
        return this.matchMap;
    }

    /**
     * Returns an empty string instead of null, so the map lookups and string building above get a
     * usable key.
     */
    public String getSelectedWeek() {
        if (this.selectedWeek != null) {
            return this.selectedWeek;
        }
        return "";
    }

    /**
     * The text the drawer adapter treats as the current choice: the selected union if non-empty,
     * else the text for the active sort mode.
     */
    public String getSortKey() {
        if (this.selectedUnion != null && !"".equals(this.selectedUnion)) {
            return this.selectedUnion;
        }
        if (SettingsManager.getInstance().isSortByDate()) {
            return this.sortByDateText;
        }
        return this.sortByNumberText;
    }

    /**
     * The first back press closes an open drawer. Otherwise it clicks homeButton if one exists.
     * super is not called, so back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen((View)this.navigationView)) {
            this.drawerLayout.closeDrawer((View)this.navigationView);
            return;
        }
        if (this.homeButton != null) {
            this.homeButton.performClick();
        }
    }

    /**
     * The drawer toggle must see configuration changes to keep its indicator in step.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    /**
     * Wires the view pieces in a fixed order: toolbar and drawer, then the pager tabs and the sort
     * texts, then the week tabs, drawer list and betting button. Data loading does not start here;
     * it starts from buildRequest. initTabs must run before any stream listener is built, because
     * listeners read pagerAdapter in their constructors.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.fb_event);
        // Marks this activity as the host of its activity group.
        this.setGroupHost(true);
        this.showWelcomeDialog();
        (this.toolbar = (Toolbar)this.findViewById(R.id.toolbar)).setTitle((CharSequence)"");
        this.setSupportActionBar(this.toolbar);
        final ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        // Starts the shared union name at the text for the active sort mode, before any drawer
        // choice is made.
        if (SettingsManager.getInstance().isSortByDate()) {
            MatchEventActivity.selectedUnionName = this.getString(R.string.fb_sort_date_Text);
        }
        else {
            MatchEventActivity.selectedUnionName = this.getString(R.string.fb_sort_number_Text);
        }
        this.navigationView = this.findViewById(R.id.fb_event_nav);
        (this.viewPager = (ViewPager)this.findViewById(R.id.viewPager)).addOnPageChangeListener(this.pageChangeListener);
        this.drawerLayout = this.findViewById(R.id.drawerLayout);
        // 0 is passed for both accessibility string ids.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, 0, 0);
        // Needs tabLayout from the layout set above, and must run before any stream listener or
        // refresh uses pagerAdapter.
        this.initTabs();
        this.sortByDateText = this.getString(R.string.fb_sort_date_Text);
        this.sortByNumberText = this.getString(R.string.fb_sort_number_Text);
        this.titleView = this.findViewById(R.id.fb_event_title);
        (this.weekTabViews = new TextView[this.weekViewIds.length])[0] = (TextView)this.findViewById(R.id.week_1);
        this.weekTabViews[1] = this.findViewById(R.id.week_2);
        this.weekTabViews[2] = this.findViewById(R.id.week_3);
        this.weekTabViews[3] = this.findViewById(R.id.week_4);
        this.weekTabViews[4] = this.findViewById(R.id.week_5);
        this.weekTabViews[5] = this.findViewById(R.id.week_6);
        this.weekTabViews[6] = this.findViewById(R.id.week_7);
        this.weekTabViews[7] = this.findViewById(R.id.week_all);
        // currentWeekIndex is captured per tab, so each click handler knows its own position.
        for (int i = 0; i < this.weekTabViews.length; ++i) {
            final int currentWeekIndex = i;
            this.weekTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Any tab click, including the automatic one from loadMatches, stops later
                    // loads from clicking the all tab again.
                    MatchEventActivity.this.autoSelectAll = false;
                    for (final TextView textView : MatchEventActivity.this.weekTabViews) {
                        if (!textView.isEnabled()) {
                            textView.setEnabled(true);
                        }
                    }
                    if (MatchEventActivity.this.drawerLayout.isDrawerOpen((View)MatchEventActivity.this.navigationView)) {
                        MatchEventActivity.this.drawerLayout.closeDrawer((View)MatchEventActivity.this.navigationView);
                    }
                    // The tab text may already carry a "(count)" suffix added by
                    // countMatchesPerDay, so only the first two characters are used as the key
                    // into weekdayCodes.
                    final String string = MatchEventActivity.this.weekTabViews[currentWeekIndex].getText().toString().substring(0, 2);
                    // weekdayCodes maps the two-character tab prefix to a day code, and
                    // weekdayNumbers maps that code to the 1-based index stored on the app.
                    MatchEventActivity.this.selectedMatchDay = (String)FootballUtils.weekdayCodes.get(string);
                    final String s = (String)FootballUtils.weekdayNumbers.get(MatchEventActivity.this.selectedMatchDay);
                    MatchEventActivity.this.app.setWeekdayIndex(s);
                    MatchEventActivity.this.app.setMatchDay(MatchEventActivity.this.selectedMatchDay);
                    // Disables the clicked tab to mark it as the current day.
                    MatchEventActivity.this.weekTabViews[currentWeekIndex].setEnabled(false);
                    MatchEventActivity.this.setSelectedWeek(MatchEventActivity.this.selectedMatchDay);
                    MatchEventActivity.this.updateUnionLists();
                    // The all branch is taken only when fb_select_bar_all equals the first two
                    // characters of the tab text.
                    if (string.equals(MatchEventActivity.this.getString(R.string.fb_select_bar_all))) {
                        final MatchEventActivity activity = MatchEventActivity.this;
                        activity.optionAdapter = activity.new MatchOptionAdapter(LayoutInflater.from(MatchEventActivity.this), MatchEventActivity.this.allUnions);
                    }
                    else {
                        final MatchEventActivity activity = MatchEventActivity.this;
                        activity.optionAdapter = activity.new MatchOptionAdapter(LayoutInflater.from(MatchEventActivity.this), MatchEventActivity.this.unions);
                    }
                    MatchEventActivity.this.unionListView.setAdapter(MatchEventActivity.this.optionAdapter);
                    // unions[0] is always the first sort text, in both views, so a new day resets
                    // the drawer choice to the active sort mode.
                    MatchEventActivity.this.setSelectedUnion(MatchEventActivity.this.unions[0]);

                    // Rebuilds the drawer list for the new day and resubscribes the streams for
                    // that day's match keys.
                    MatchEventActivity.this.refreshAdapters(true);
                    MatchEventActivity.this.updateTitleAndPager();
                }
            });
        }
        (this.unionListView = (ListView)this.findViewById(R.id.union_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
                if (MatchEventActivity.this.drawerLayout.isDrawerOpen((View)MatchEventActivity.this.navigationView)) {
                    MatchEventActivity.this.drawerLayout.closeDrawer((View)MatchEventActivity.this.navigationView);
                }

                // Resolve union name from the appropriate list
                try {
                    String unionName;
                    // selectedUnionName is updated only in the all view; a single-day choice
                    // changes selectedUnion alone.
                    if (MatchEventActivity.this.selectedWeek.equals("ALL")) {
                        unionName = MatchEventActivity.this.allUnions[n];
                        MatchEventActivity.selectedUnionName = unionName;
                    }
                    else {
                        unionName = MatchEventActivity.this.unions[n];
                    }
                    // After this, getSortKey returns the clicked text, so the drawer adapter shows
                    // that row as disabled.
                    MatchEventActivity.this.setSelectedUnion(unionName);
                    // Track league selection event for stats
                    final String weekString = (String) FootballUtils.weekdayChinese.get(MatchEventActivity.this.getSelectedWeek());
                    EventLogger.logFbMatchMenu(MatchEventActivity.this, weekString, unionName);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Refresh header title and load filtered matches for selected league
                MatchEventActivity.this.updateTitleAndPager();
                // filterMatches filters by day only, so the same day's keys are subscribed again
                // with new listeners.
                MatchEventActivity.this.loadMatchData(MatchEventActivity.this.filterMatches());
            }
        });
        final ImageButton imageButton = this.findViewById(R.id.select_bar_to_betting);
        // Visibility follows the betting setting each time the activity is created.
        if (!SettingsManager.getInstance().isBettingEnabled()) {
            imageButton.setVisibility(View.GONE);
        }
        else {
            imageButton.setVisibility(View.VISIBLE);
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The bar is hidden before the external app is opened, with FB_match passed as the
                // source.
                MatchEventActivity.this.setBettingBarVisible(false);
                MangoPROApplication.getInstance2().openHkjcApp(MatchEventActivity.this, "FB_match");
            }
        });
    }

    /**
     * The drawer toggle consumes home-button taps. When it does, the drawer list is redrawn so the
     * disabled row matches the current choice.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (this.optionAdapter != null && this.drawerToggle.onOptionsItemSelected(menuItem)) {
            this.optionAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Syncs the toggle indicator with the drawer state after any restore.
     */
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.drawerToggle.syncState();
    }

    /**
     * Clears the paused flag before super.onResume. When matches are already loaded, it flags a
     * new request. With an empty map the flag is left unchanged.
     */
    @Override
    public void onResume() {
        this.isPaused = false;
        if (!this.matchMap.isEmpty()) {
            this.setShouldRequest(true);
        }
        super.onResume();
    }

    /**
     * Sets the foreground flag before super.onStart.
     */
    @Override
    public void onStart() {
        this.isForeground = true;
        super.onStart();
    }

    @Override
    public ResultCode buildRequest() {
        final ResultCode result = ResultCode.NONE;
        // Recovers the application object if the base class has not set app yet.
        if (this.app == null) {
            this.app = (MangoPROApplication) getApplicationContext();
        }

        // With an empty map the match day is requested first; its result reaches onResponse,
        // which then loads the list. Otherwise only the subscriptions are rebuilt for the current
        // filter, and the result is always NONE.
        if (this.matchMap.isEmpty()) {
            return ApiRequests.requestSyspar(this.context, this);
        }

        this.loadMatchData(this.filterMatches());
        // Redraws the pager pages after resubscribing.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refresh();
        }
        return result;
    }

    /**
     * Handles the system-parameter response. A non-"0" code shows the message, and an empty or
     * missing row list stops here. Otherwise column 0 of the first row becomes the selected day
     * and lastMatchDay, and the full list is then requested.
     */
    @Override
    public void onResponse(RecallInfoRequest.ResultData payload) {
        this.dismissLoading();
        if (!payload.code.equals("0")) {
            this.showErrorDialog(payload.message);
            return;
        }
        final List rows = payload.rows;
        if (rows == null || rows.isEmpty()) {
            return;
        }
        if (rows.size() > 0) {
            this.selectedMatchDay = ((String[]) rows.get(0))[0];
            MatchEventActivity.lastMatchDay = ((String[]) rows.get(0))[0];
            // The key joins columns 0 and 2 of the first row with an underscore; for example, D
            // and K give D_K.
            MangoPROApplication.matchDayKey = ((String[]) rows.get(0))[0] + "_" + ((String[]) rows.get(0))[2];
        }
        // The day is set first, so refreshAdapters can use it once the list arrives.
        this.refreshMatches();
    }

    /**
     * Starts the list request and passes its result code to handleResponse.
     */
    public final void refreshMatches() {
        this.handleResponse(this.loadMatches());
    }

    /**
     * Refills matchList with the match keys for selectedMatchDay. "ALL" takes every key. Any other
     * day takes keys that start with the day code, so day D keeps D1 and D12 but not E1. Keys keep
     * matchMap order.
     */
    public final List filterMatches() {
        this.matchList.clear();
        for (final String s : (Set<String>) this.matchMap.keySet()) {
            if (this.selectedMatchDay.equals("ALL")) {
                this.matchList.add(s);
            }
            else if (s.startsWith(this.selectedMatchDay)) {
                this.matchList.add(s);
            }
        }
        return this.matchList;
    }

    // =========================================================================
    // Inner classes
    // =========================================================================

    public class MatchOptionAdapter extends BaseAdapter {
        /**
         * Drawer list adapter over a fixed array of sort texts and union codes; the row matching
         * getSortKey is shown disabled to mark the current choice.
         */
        public LayoutInflater inflater;
        public String[] unions;

        public MatchOptionAdapter(final LayoutInflater inflater, final String[] unions) {
            super();
            this.inflater = inflater;
            this.unions = unions;
        }

        /**
         * The count is the array length, so an adapter built over an empty array shows no rows.
         */
        @Override
        public int getCount() {
            return this.unions.length;
        }

        @Override
        public Object getItem(final int n) {
            return this.unions[n];
        }

        /**
         * Every row has id 1, so clicks are resolved by position in the activity's click listener.
         */
        @Override
        public long getItemId(final int n) {
            return 1L;
        }

        /**
         * A fresh view is inflated for each call, and each row's enabled state is worked out again
         * from getSortKey.
         */
        @Override
        public View getView(final int n, final View view, final ViewGroup viewGroup) {
            final View inflate = this.inflater.inflate(R.layout.hkjc_changeventmsg_textview, (ViewGroup)null);
            final TextView textView = (TextView)inflate;
            final String string = this.getItem(n).toString();
            textView.setText((CharSequence)string);
            // Only text equality is checked, so a union code equal to a sort text would disable
            // both rows.
            textView.setEnabled(!string.equals(MatchEventActivity.this.getSortKey()));
            return inflate;
        }
    }

    /**
     * Receives list-status updates and writes Istatus into the matching MatchEntry's status. A
     * null Istatus is stored as "-1", and the fragment list is then redrawn.
     */
    public class MatchListUpdateListener implements ItemListener
    {
        public MatchListFragment tabFragment;

        public MatchListUpdateListener() {
            super();
            // Binds to the fragment of the tab selected at construction; pages added later do not
            // receive this listener's updates.
            this.tabFragment = (MatchListFragment)MatchEventActivity.this.pagerAdapter.getFragment(MatchEventActivity.this.tabLayout.getSelectedTabPosition());
        }

        public void onEndOfSnapshot(final int n) {
        }

        @Override
        public void onItemUpdate(final String s, final int n, final String s2, final ItemUpdate itemUpdate) {
            // The entry change and redraw run in the posted task, through taskRunner with the
            // activity handler, not in the update callback.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Updates that arrive while the pager moves are dropped; the resubscription
                    // after it settles restores them.
                    if (MatchEventActivity.this.paging) {
                        return;
                    }
                    final String value = itemUpdate.getValue("LsKey");
                    String s = null;
                    final String value2 = itemUpdate.getValue("Istatus");
                    if (MatchListUpdateListener.this.tabFragment == null) {
                        return;
                    }
                    // entries is keyed by LsKey; an update for a match not shown on this page is
                    // ignored.
                    final MatchEntry matchEntry = (MatchEntry)MatchListUpdateListener.this.tabFragment.entries.get(value);
                    if (matchEntry == null) {
                        return;
                    }
                    if (value2 != null) {
                        s = value2;
                    }
                    else {
                        s = "-1";
                    }
                    matchEntry.status = s;
                    try {
                        if (MatchListUpdateListener.this.tabFragment != null) {
                            MatchListUpdateListener.this.tabFragment.refreshList();
                        }
                    }
                    catch (Exception ex) {
                        ((Throwable)ex).printStackTrace();
                    }
                }
            };
            // Posting on every update means each change redraws the whole fragment list.
            MatchEventActivity.this.taskRunner.post(runnable, MatchEventActivity.this.handler);
        }

        public void onError(final Object info) {
        }
    }

    /**
     * Receives goal updates and writes scores, half-time scores, status text and game time into
     * the matching MatchEntry, then redraws the fragment list. Full-time goals that are null or
     * "-1" become "0". Missing half-time goals become "-1", and a missing status becomes "--". A
     * final status also changes the match's row in matchMap and sets needsRefresh.
     */
    public class GoalUpdateListener implements ItemListener
    {
        public MatchListFragment tabFragment;

        public GoalUpdateListener() {
            super();
            // Like the other listeners, it targets the page selected when loadMatchData built it.
            this.tabFragment = (MatchListFragment)MatchEventActivity.this.pagerAdapter.getFragment(MatchEventActivity.this.tabLayout.getSelectedTabPosition());
        }

        public void onEndOfSnapshot(final int n) {
        }

        @Override
        public void onItemUpdate(final String s, final int n, final String s2, final ItemUpdate itemUpdate) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (MatchEventActivity.this.paging) {
                        return;
                    }
                    final String value = itemUpdate.getValue("LsKey");
                    if (GoalUpdateListener.this.tabFragment == null) {
                        return;
                    }
                    final MatchEntry matchEntry = (MatchEntry)GoalUpdateListener.this.tabFragment.entries.get(value);
                    if (matchEntry == null) {
                        return;
                    }
                    // Score values are stored as strings; no number parsing is done here.
                    final String value2 = itemUpdate.getValue("ChostGoal");
                    final String value3 = itemUpdate.getValue("CguestGoal");
                    String s = "0";
                    String s2;
                    // For example, "-1" or null gives host goal "0", while "2" is stored as "2".
                    if (value2 == null || "-1".equals(value2)) {
                        s2 = "0";
                    }
                    else {
                        s2 = value2;
                    }
                    matchEntry.hostGoal = s2;
                    // Guest goal follows the same rule: null or "-1" becomes "0".
                    if (value3 == null) {
                        s = "0";
                    }
                    else {
                        s = value3;
                        if ("-1".equals(value3)) {
                            s = "0";
                        }
                    }
                    matchEntry.guestGoal = s;
                    // Half-time goals keep "-1" as sent, and only null is replaced by "-1".
                    final String value4 = itemUpdate.getValue("ChostHtGoal");
                    String value5 = itemUpdate.getValue("CguestHtGoal");
                    String s3;
                    // Unlike the full-time goals, an incoming "-1" half-time goal is stored
                    // unchanged.
                    if (value4 == null) {
                        s3 = "-1";
                    }
                    else {
                        s3 = value4;
                    }
                    matchEntry.hostHalfTimeGoal = s3;
                    if (value5 == null) {
                        value5 = "-1";
                    }
                    matchEntry.guestHalfTimeGoal = value5;
                    String s4;
                    // A missing Cstatus is shown as "--".
                    if (itemUpdate.getValue("Cstatus") != null) {
                        s4 = itemUpdate.getValue("Cstatus");
                    }
                    else {
                        s4 = "--";
                    }
                    String s5 = s4;
                    if (s4 == null) {
                        s5 = "--";
                    }
                    matchEntry.statusText = s5;
                    // The update's LsKey is also a matchMap key, because loadMatchData subscribes
                    // the map's own keys; the row is changed in place.
                    final String[] array = (String[])MatchEventActivity.this.getMatchMap().get(value);
                    if (array != null && array.length > 0) {
                        // Column 21 of the row mirrors the live status text, so openMatchDetails
                        // and later filters see the latest status.
                        array[21] = matchEntry.statusText;
                        if (MatchEventActivity.this.getMatchMap().keySet().contains(value) && (matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_cut)) || matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_cancle)) || matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_finish)))) {
                            if (matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_cut))) {
                                // Column 15 gets a fixed code for each final status: "5" for cut,
                                // "2" for cancelled, "9" for finished.
                                array[15] = "5";
                            }
                            else if (matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_cancle))) {
                                array[15] = "2";
                            }
                            else if (matchEntry.statusText.equals(MatchEventActivity.this.getString(R.string.fb_finish))) {
                                array[15] = "9";
                            }
                            // Flags the finished page so that paging to tab 1 makes the adapter
                            // select it again.
                            MatchEventActivity.this.needsRefresh = true;
                        }
                    }
                    String value6;
                    // "-1" becomes "0"; a missing ItmOfGm is stored as null.
                    final String s6 = value6 = itemUpdate.getValue("ItmOfGm");
                    if ("-1".equals(s6)) {
                        value6 = "0";
                    }
                    matchEntry.timeOfGame = value6;
                    // guestHalfTimeFlag is written only when CguestHtGoal is exactly "-1", so
                    // other values leave the earlier flag in place.
                    final String value7 = itemUpdate.getValue("CguestHtGoal");
                    if (value7 != null && "-1".equals(value7)) {
                        matchEntry.guestHalfTimeFlag = value7;
                    }
                    try {
                        if (GoalUpdateListener.this.tabFragment != null) {
                            GoalUpdateListener.this.tabFragment.refreshList();
                        }
                    }
                    catch (Exception ex) {
                        ((Throwable)ex).printStackTrace();
                    }
                }
            };
            MatchEventActivity.this.taskRunner.post(runnable, MatchEventActivity.this.handler);
        }

        public void onError(final Object info) {
        }
    }

    /**
     * Receives corner updates and writes TotalCorner into the matching MatchEntry, storing "-1"
     * when the field is missing. It then redraws the fragment list, under the same paging and
     * lookup rules as the other two listeners.
     */
    public class CornerUpdateListener implements ItemListener
    {
        public MatchListFragment tabFragment;

        public CornerUpdateListener() {
            super();
            this.tabFragment = (MatchListFragment)MatchEventActivity.this.pagerAdapter.getFragment(MatchEventActivity.this.tabLayout.getSelectedTabPosition());
        }

        public void onEndOfSnapshot(final int n) {
        }

        @Override
        public void onItemUpdate(final String s, final int n, final String s2, final ItemUpdate itemUpdate) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (MatchEventActivity.this.paging) {
                        return;
                    }
                    final String value = itemUpdate.getValue("LsKey");
                    if (CornerUpdateListener.this.tabFragment == null) {
                        return;
                    }
                    final MatchEntry matchEntry = (MatchEntry)CornerUpdateListener.this.tabFragment.entries.get(value);
                    if (matchEntry == null) {
                        return;
                    }
                    // The corner total is stored as a string without parsing.
                    final String value2 = itemUpdate.getValue("TotalCorner");
                    String s;
                    if (value2 == null) {
                        s = "-1";
                    }
                    else {
                        s = value2;
                    }
                    matchEntry.totalCorner = s;
                    try {
                        if (CornerUpdateListener.this.tabFragment != null) {
                            CornerUpdateListener.this.tabFragment.refreshList();
                        }
                    }
                    catch (Exception ex) {
                        ((Throwable)ex).printStackTrace();
                    }
                }
            };
            // Runs through the same taskRunner and handler as the other listeners, so corner, goal
            // and status changes to one entry are applied one at a time.
            MatchEventActivity.this.taskRunner.post(runnable, MatchEventActivity.this.handler);
        }

        public void onError(final Object info) {
        }
    }
}
