/*
 * Shows the odds history of one match in four tabs. Tab 0 stacks three list views for HAD, FHA and
 * HHAD inside a ScrollView, and tabs 1 to 3 share mainListView for HDC, HIL and ODD_EVEN. The
 * first click on a tab calls fetchOddsHistory; its TrendLoadCallback posts a TrendApplyTask, which
 * calls back into the apply and set methods here to build row holders and adapters. The selected
 * tab, the per-tab loaded flags and the HDC, HIL and ODD_EVEN lists are static, so they outlive
 * one instance; onCreate and onStop reset the flags. rowId and weekValue come from onHostRefresh
 * and are passed to every fetch.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballTrendDetailsBean;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistory;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.AsyncExecutor;
import unnamed.CompactRowHolder;
import unnamed.DetailRowHolder;
import unnamed.EmptyListAdapter;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.ItemRowHolder;
import unnamed.FootballBaseActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.MatchRowAdapters;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.TabRowHolder;

public class TrendDetailsActivity extends FootballBaseActivity {


    /**
     * Same order as betTypeCodes; showEmptyForType and addTypedRow use it to choose which list
     * view or row list is affected.
     */
    public enum OddsType {
		HAD, FHA, HHAD, HDC, HIL, ODD_EVEN;

        /**
         * Builds a new array on each call, so one caller's changes never reach another caller.
         */
        public static OddsType[] allTypes() {
            return new OddsType[]{HAD, FHA, HHAD, HDC, HIL, ODD_EVEN};
        }

    }

    /**
     * Shared by tabs 1 to 3; the tab 0 lists live in scrollView instead, and every tab click
     * switches between the two.
     */
    public ListView mainListView;
    public ScrollView scrollView;
    public ListView hadListView;
    public ListView fhaListView;
    public ListView hhadListView;

    /**
     * Row holders per bet type. The first three feed the tab 0 list views; the last three are
     * rebuilt by setOddEvenResults for whichever of tabs 1 to 3 is selected.
     */
    public List hadRows;
    public List fhaRows;
    public List hhadRows;
    public List hdcRows;
    public List hilRows;
    public List oddEvenRows;

    /**
     * Array position is the tab index, so tab 0 is the view with id odds_type_4; tabButtons and
     * loadedFlags follow the same order and length.
     */
    public int buttonIds[] = {R.id.odds_type_4, R.id.odds_type_3,
            R.id.odds_type_2, R.id.odds_type_1};
    public Button tabButtons[] = new Button[buttonIds.length];
    /**
     * Both hold the current tab index. selectTab reads selectedButton to restore the previous
     * button, and selectedTab picks the rows in setOddEvenResults and the tab clicked on resume.
     * Being static, both carry over to a new instance.
     */
    public static int selectedButton;
    public static int selectedTab = 0;
    public String rowId;
    public String weekValue;

    public MatchRowAdapters adapterSet;

    /**
     * Order matters: the tab 0 loop fetches positions 0 to 2, tabs 1 to 3 fetch positions 3 to 5,
     * and fetchOddsHistory maps a position back to a tab with max(0, i - 2).
     */
    public static final String[] betTypeCodes = {"HAD", "FHA", "HHAD", "HDC", "HIL", "ODD_EVEN"};

    /**
     * One flag per tab, set when its fetch starts so later clicks redraw instead of fetching
     * again.
     */
    public static boolean[] loadedFlags = new boolean[4];
    /**
     * Last lists received for HDC, HIL and ODD_EVEN, written by TrendApplyTask and redrawn when
     * their tab is clicked again.
     */
    public static List hdcData, hilData, oddEvenData;

    @Override
    public void onResponse(RecallInfoRequest.ResultData rsp) {
        return;
    }

    @Override
    public ResultCode buildRequest() {
        return null;
    }

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.football_trend_details_activity);

        mainListView = findViewById(R.id.lvbettings_odds);
        scrollView = findViewById(R.id.scrollView);

        hadListView = findViewById(R.id.lvbettings_odds_had);
        fhaListView = findViewById(R.id.lvbettings_odds_fha);
        hhadListView = findViewById(R.id.lvbettings_odds_hhad);

        hadRows = new ArrayList();
        fhaRows = new ArrayList();
        hhadRows = new ArrayList();
        hdcRows = new ArrayList();
        hilRows = new ArrayList();
        oddEvenRows = new ArrayList();

        // Binds each button to its tab index and clears that tab's flag, since the static flags
        // may still be set by an earlier instance.
        for ( int i = 0 ; i < tabButtons.length; i++ ) {
            Button tabButton = findViewById(buttonIds[i]);
            tabButtons[i] = tabButton;
            loadedFlags[i] = false;
        }
        titleText = (TextView) findViewById(R.id.title_text);
        homeButton = (Button) findViewById(R.id.home_button);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners must be attached before selectTabButton, whose performClick runs the stored
        // tab's listener and so starts its first load.
        initTabClickAction();
        selectTabButton();
        EventLogger.logFbMoreTrendsMatch(this,titleText.getText().toString());
    }

    private void initTabClickAction() {
        for ( int i = 0 ; i < tabButtons.length; i++ ) {
            final int index = i;
            tabButtons[index].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // selectTab runs first, so selectedTab already holds this index when the load
                    // or redraw below reads it.
                    selectTab(index);
                    if ( index == 0 ) {
                        scrollView.setVisibility(View.VISIBLE);
                        mainListView.setVisibility(View.INVISIBLE);
                        // On a later click of tab 0 nothing is redrawn: its three list views keep
                        // their adapters, so showing scrollView is enough.
                        if(!loadedFlags[0]) {
                            loadedFlags[0] = true;
                            showLoading();
                            // HAD, FHA and HHAD are all shown on the first tab
                            Runnable fetchRunnable = new Runnable() {
                                public void run() {
                                    for (int i = 0; i < 3; i++) {
                                        fetchOddsHistory
                                                (
                                                    TrendDetailsActivity.this.weekValue,
                                                    TrendDetailsActivity.this.rowId,
                                                    betTypeCodes[i]
                                                );
                                    }
                                }
                            };
                            // The three requests are started together after a delay of 200 through
                            // taskRunner, each with its own TrendLoadCallback.
                            taskRunner.postDelayed(fetchRunnable, handler, 200);
                        }


                    } else if (index == 1) {
                        scrollView.setVisibility(View.INVISIBLE);
                        mainListView.setVisibility(View.INVISIBLE);
                        // The flag is set before the reply arrives, so a click in between redraws
                        // whatever is cached, possibly the empty view; fetchOddsHistory clears the
                        // flag when it cannot send.
                        if ( !loadedFlags[1] ) {
                            loadedFlags[1] = true;
                            showLoading();
                            fetchOddsHistory
                                    (
                                            TrendDetailsActivity.this.weekValue,
                                            TrendDetailsActivity.this.rowId,
                                            betTypeCodes[3]
                                    );
                        }
                        else {
                        	
                            // Redraws from the cache; setOddEvenResults picks the row type from
                            // selectedTab, which selectTab has just set to 1.
                            setOddEvenResults(hdcData);
                        }

                    } else if ( index == 2 ) {
                        scrollView.setVisibility(View.INVISIBLE);
                        mainListView.setVisibility(View.INVISIBLE);

                        if ( !loadedFlags[2] ) {
                            loadedFlags[2] = true;
                            showLoading();
                            fetchOddsHistory
                                    (
                                            TrendDetailsActivity.this.weekValue,
                                            TrendDetailsActivity.this.rowId,
                                            betTypeCodes[4]
                                    );
                            
                        }
                        else {
                        	
                            // Same redraw for HIL, read as tab 2 rows.
                            setOddEvenResults(hilData);
                        }

                    } else if ( index == 3 ) {
                        scrollView.setVisibility(View.INVISIBLE);
                        mainListView.setVisibility(View.INVISIBLE);
                        if ( !loadedFlags[3] ) {
                            showLoading();
                            loadedFlags[3] = true;
                            fetchOddsHistory
                                    (
                                            TrendDetailsActivity.this.weekValue,
                                            TrendDetailsActivity.this.rowId,
                                            betTypeCodes[5]
                                    );
                        }
                        else {
                        	
                            // Same redraw for ODD_EVEN, read as tab 3 rows.
                            setOddEvenResults(oddEvenData);
                        }

                    }

                }
            });

        }

    }

    /**
     * Clicks the stored tab, which selects it and loads or redraws its data; after onStop this is
     * tab 0.
     */
    public final void selectTabButton() {
        tabButtons[selectedTab].performClick();
    }

    @Override
    public void onHostRefresh() {
        // The extras come from the pending intent; when it is null, the title, button text, rowId
        // and weekValue keep their previous values.
        Intent intent = getPendingIntent();
        if (intent != null) {
            String title = intent.getStringExtra("TITLE_NAME");
            String go_button_str = intent.getStringExtra("GO_BUTTON_VALUE");
            homeButton.setText(go_button_str);
            
            // The title is stretched to full width to the right of the home button, with its font
            // size taken from a dimension resource in pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.home_button);
            titleText.setText(title);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_bar_font_size));
            titleText.setLayoutParams(layoutParams);
            rowId = intent.getStringExtra("ROW_ID");
            weekValue = intent.getStringExtra("WEEK_VALUE");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToTrendList();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flags forces fresh requests on the next visit, and selecting tab 0 makes
        // the next onResume open on it.
        for (int i = 0; i < 4; i++) {
            loadedFlags[i] = false;
        }
        selectTab(0);
    }

    @Override
    public void onBackPressed() {
        // Back and the home button both leave through returnToTrendList instead of the default
        // back handling.
        returnToTrendList();
    }

    /**
     * Clears only the tab 0 rows; the HDC, HIL and ODD_EVEN rows are cleared each time
     * setOddEvenResults redraws.
     */
    private void returnToTrendList() {
        clearPrimaryRows();
        selectTab(0);
        openActivity(TrendActivity.class);
    }

    public final void fetchOddsHistory(String weekValue, String rowId, String oddsType) {

        // When offline, this hides progress, marks the tab unloaded and returns with no request
        // and no callback.
        if (appState.lockedScreen) {
            // Maps the bet type position back to its tab. HAD, FHA and HHAD (0 to 2) all give tab
            // 0, HDC (3) gives tab 1 and ODD_EVEN (5) gives tab 3, so that tab fetches again on
            // its next click.
            for (int i = 0; i < betTypeCodes.length; i++) {
                if (betTypeCodes[i].equals(oddsType)) {
                    loadedFlags[Math.max(0, i - 2)] = false;
                }
            }
            dismissLoading();
            return;
        }

        // Each call builds its own loader and callback, so replies for different bet types are
        // handled separately; the callback carries oddsType, which picks the branch in
        // TrendApplyTask.
        String url = HorseApi.getInstance().buildTrendDetailsUrl(weekValue, rowId, oddsType);

        HttpXmlInfoLoader bettingOddsHistoryTaskHttpXmlInfoLoader
                = new HttpXmlInfoLoader(this);

        ApiClient.ResponseCallback<FootballTrendDetailsBean> loadCallback =
                new TrendLoadCallback(this, oddsType);
        bettingOddsHistoryTaskHttpXmlInfoLoader.requestWithDialog(
                url, true, loadCallback
        );

    }

    /**
     * Each call builds a fresh MatchRowAdapters over oddsData and stores it in adapterSet, so
     * adapterSet always belongs to the list drawn last; TrendApplyTask relies on this when it
     * notifies through getAdapterSet. tabType 0 to 3 picks one of the set's four adapters, and any
     * other value returns null.
     */
    public final BaseAdapter createTabAdapter(List oddsData, int tabType) {
		adapterSet = new MatchRowAdapters(LayoutInflater.from(this), oddsData);
		
    	BaseAdapter adapter = null;
    	
    	if ( tabType == 0  ) {
    		adapter = adapterSet.detailAdapter;
    	}
    	else if ( tabType == 1  ) {
    		adapter = adapterSet.tabAdapter;
    	}
    	else if ( tabType == 2  ) {
    		adapter = adapterSet.compactAdapter;
    	}
    	else if ( tabType == 3  ) {
    		adapter = adapterSet.rowAdapter;
    	}
    	
    	if ( adapter != null ) {
    		adapter.notifyDataSetChanged();
    	}
    	return adapter;
    	
    }

    /**
     * Null or empty lists are skipped; the list objects are kept, and the next apply fills them
     * again.
     */
    public final void clearPrimaryRows() {
        if ( hadRows != null && !hadRows.isEmpty() ) {
            hadRows.clear();
        }
        if ( fhaRows != null && !fhaRows.isEmpty() ) {
            fhaRows.clear();
        }
        if ( hhadRows != null && !hhadRows.isEmpty() ) {
            hhadRows.clear();
        }

    }

    public final void clearSecondaryRows() {
        if ( hdcRows != null && !hdcRows.isEmpty() ) {
            hdcRows.clear();
        }
        if ( hilRows != null && !hilRows.isEmpty() ) {
            hilRows.clear();
        }
        if ( oddEvenRows != null && !oddEvenRows.isEmpty() ) {
            oddEvenRows.clear();
        }

    }

    public final void selectTab(int tabIndex) {
        // Restores the previously selected button before marking the new one; selectedButton
        // starts at 0, so the first call restores tab 0.
        tabButtons[selectedButton].setEnabled(true);
        tabButtons[selectedButton].setSelected(false);
        tabButtons[selectedButton].setTextColor(getResources().getColor(R.color.fb_tab_text_color));

        // The current tab's button is disabled, so it ignores taps until another tab is chosen.
        tabButtons[tabIndex].setEnabled(false);
        tabButtons[tabIndex].setSelected(true);
        tabButtons[tabIndex].setTextColor(getResources().getColor(R.color.fb_tab_text_color_on));

        selectedButton = tabIndex;
        selectedTab = tabIndex;
    }

    public final void showEmptyForType(OddsType type) {
        if ( type == null ) {
            return;
        }
        
        EmptyListAdapter emptyAdapter = new EmptyListAdapter(LayoutInflater.from(this));
        
        // HAD, FHA and HHAD each empty their own list view; every other type, ODD_EVEN included,
        // empties mainListView.
        if ( type == OddsType.HAD ) {
            hadListView.setAdapter(emptyAdapter);
            FootballUtils.setListViewHeight(hadListView, 0);
        }
        else if ( type == OddsType.FHA ) {
            fhaListView.setAdapter(emptyAdapter);
            FootballUtils.setListViewHeight(fhaListView, 0);
        }
        else if ( type == OddsType.HHAD ) {
            hhadListView.setAdapter(emptyAdapter);
            FootballUtils.setListViewHeight(hhadListView, 0);
        }
        else {
            mainListView.setAdapter(emptyAdapter);
            FootballUtils.setListViewHeight(mainListView, 0);
        }

    }

    /**
     * Builds one DetailRowHolder of new TextViews from an entry. codds1, codds3 and codds2 fill
     * the second line and the match number, the split timestamp is joined with a space, and the
     * handicap and its flipped form fill the third line. Only HAD, FHA and HHAD rows are stored;
     * rows of other types are built and dropped.
     */
    public final void addTypedRow(OddsHistory oddsHistory, OddsType oddsType) {
        DetailRowHolder rowHolder = new DetailRowHolder();
        rowHolder.secondLineFirstText = new TextView(TrendDetailsActivity.this);
        rowHolder.secondLineFirstText.setText(oddsHistory.getCodds1());
        rowHolder.secondLineSecondText = new TextView(TrendDetailsActivity.this);
        rowHolder.secondLineSecondText.setText(oddsHistory.getCodds3());
        rowHolder.matchNumText = new TextView(TrendDetailsActivity.this);
        rowHolder.matchNumText.setText(oddsHistory.getCodds2());
        rowHolder.firstLineFirstText = new TextView(TrendDetailsActivity.this);
        String[] dualDates = FootballUtils.splitDateTime(oddsHistory.getCtimestamp());
        if ( dualDates != null ) {
            rowHolder.firstLineFirstText.setText(dualDates[0]+" "+dualDates[1]);
        }

        // the opposite side's handicap: the sign is flipped
        String negandi = oddsHistory.getChandi();
        // Only handicaps longer than one character are flipped. "-1" becomes "+1" and "+0.5"
        // becomes "-0.5", an unsigned value such as "10" becomes empty, and a one-character value
        // such as "0" is shown unchanged. The handicap must be non-null.
        if ( negandi.length() > 1 ) {
            if ( negandi.contains("-") ) {
                negandi = "+";
                negandi += oddsHistory.getChandi().substring(1,oddsHistory.getChandi().length());
            }
            else if (negandi.contains("+") ) {
                negandi = "-";
                negandi += oddsHistory.getChandi().substring(1,oddsHistory.getChandi().length());
            }
            else {
                negandi = "";
            }
        }
        TextView dualTxt3 = new TextView(TrendDetailsActivity.this);
        dualTxt3.setText(oddsHistory.getChandi());
        rowHolder.thirdLineSecondText = dualTxt3;

        TextView dualTxt4 = new TextView(TrendDetailsActivity.this);
        dualTxt4.setText(negandi);
        rowHolder.thirdLineThirdText = dualTxt4;

        rowHolder.poolType = oddsType.toString();
        if ( OddsType.HAD.equals(oddsType) ) {
            hadRows.add(rowHolder);
        }
        else if ( OddsType.FHA.equals(oddsType) ) {
            fhaRows.add(rowHolder);
        }
        else if ( OddsType.HHAD.equals(oddsType) ) {
            hhadRows.add(rowHolder);
        }

    }

    /**
     * Appends a row per entry, then binds hadListView to a detail adapter over hadRows. An empty
     * list shows the empty view, while a null list builds nothing and only resizes the view. The
     * first entry with a null codds1 switches the view to empty, but rows already appended stay in
     * hadRows until the next clear.
     */
    public final void applyHadResults(List oddsHistory) {
    	mainListView.setVisibility( View.INVISIBLE );
        if ( oddsHistory != null && oddsHistory.size() < 1 ) {
            showEmptyForType(OddsType.HAD);
            return;
        }
        else if ( oddsHistory != null && oddsHistory.size() > 0 ) {

            Iterator iterator = oddsHistory.iterator();
            while (iterator.hasNext()) {
                OddsHistory oddsHistory1 = (OddsHistory) iterator.next();
                if(oddsHistory1.getCodds1() == null) {
                    showEmptyForType(OddsType.HAD);
                    return;
                }
                addTypedRow(oddsHistory1, OddsType.HAD);
            }
            hadListView.setAdapter(createTabAdapter(hadRows, 0));
        }
        FootballUtils.setListViewHeight(hadListView, 0);

    }

    /**
     * Same steps as applyHadResults for FHA, except that mainListView is left as it is.
     */
    public final void applyFhaResults(List oddsHistory) {
        if ( oddsHistory != null && oddsHistory.size() < 1 ) {
            showEmptyForType(OddsType.FHA);
            return;
        }
        else if ( oddsHistory != null && oddsHistory.size() > 0 ) {

            Iterator iterator = oddsHistory.iterator();
            while (iterator.hasNext()) {
                OddsHistory oddsHistory1 = (OddsHistory) iterator.next();
                if(oddsHistory1.getCodds1() == null) {
                    showEmptyForType(OddsType.FHA);
                    return;
                }
                addTypedRow(oddsHistory1, OddsType.FHA);
            }
            fhaListView.setAdapter(createTabAdapter(fhaRows, 0));
        }
        FootballUtils.setListViewHeight(fhaListView, 0);
    }

    /**
     * Same steps for HHAD, and it also hides the loading indicator once the list is drawn; the
     * early returns skip that step.
     */
    public final void applyHhadResults(List oddsHistory) {
        if ( oddsHistory != null && oddsHistory.size() < 1 ) {
            showEmptyForType(OddsType.HHAD);
            return;
        }
        else if ( oddsHistory != null && oddsHistory.size() > 0 ) {

            Iterator iterator = oddsHistory.iterator();
            while (iterator.hasNext()) {
                OddsHistory oddsHistory1 = (OddsHistory) iterator.next();
                if(oddsHistory1.getCodds1() == null) {
                    showEmptyForType(OddsType.HHAD);
                    return;
                }
                addTypedRow(oddsHistory1, OddsType.HHAD);
            }
            hhadListView.setAdapter(createTabAdapter(hhadRows, 0));
        }
        FootballUtils.setListViewHeight(hhadListView, 0);
        dismissLoading();
    }

    /**
     * Builds an HDC row. chandi is split on "/" and each part loses a leading "+", so "+1/-1"
     * shows "1" and "-1". fourthText is created only when a second part exists, so a value with no
     * "/" leaves it null.
     */
    public final void addHdcRow(OddsHistory oddsHistory) {
        TabRowHolder rowHolder = new TabRowHolder();
        rowHolder.secondText = new TextView(TrendDetailsActivity.this);
        rowHolder.secondText.setText(oddsHistory.getCodds1());
        rowHolder.matchNumText = new TextView(TrendDetailsActivity.this);
        rowHolder.matchNumText.setText(oddsHistory.getCodds2());
        rowHolder.thirdText = new TextView(TrendDetailsActivity.this);
        String hdcLine = "";

        String[] scores = oddsHistory.getChandi().split("/");
        if (scores.length > 0) {

            String homeScore = scores[0];
            if (homeScore.contains("+")) {
                hdcLine = homeScore.substring(1,homeScore.length());
            }
            else {
                hdcLine = scores[0];
            }
            rowHolder.thirdText.setText(hdcLine);
        }

        if (scores.length > 1) {
            hdcLine = "";
            String awayScore = scores[1];
            if (awayScore.contains("+")) {
                hdcLine = awayScore.substring(1,awayScore.length());
            }
            else {
                hdcLine = scores[1];
            }
            rowHolder.fourthText = new TextView(TrendDetailsActivity.this);
            rowHolder.fourthText.setText(hdcLine);
        }
        rowHolder.firstText = new TextView(TrendDetailsActivity.this);
        String[] dualDates = FootballUtils.splitDateTime(oddsHistory.getCtimestamp());
        if ( dualDates != null && dualDates.length > 1 ) {
            rowHolder.firstText.setText(dualDates[0]+" "+dualDates[1]);
        }

        hdcRows.add(rowHolder);

    }

    /**
     * ODD_EVEN rows carry only codds1, codds2 and the time, with no handicap.
     */
    public final void addOddEvenRow(OddsHistory oddsHistory) {

        ItemRowHolder rowHolder = new ItemRowHolder();
        rowHolder.numberText = new TextView(TrendDetailsActivity.this);
        rowHolder.numberText.setText(oddsHistory.getCodds1());
        rowHolder.matchNumText = new TextView(TrendDetailsActivity.this);
        rowHolder.matchNumText.setText(oddsHistory.getCodds2());

        rowHolder.timeText = new TextView(TrendDetailsActivity.this);
        String[] dualDates = FootballUtils.splitDateTime(oddsHistory.getCtimestamp());
        if ( dualDates != null && dualDates.length > 1 ) {
            rowHolder.timeText.setText(dualDates[0]+" "+dualDates[1]);
        }

        oddEvenRows.add(rowHolder);

    }

    /**
     * leagueText shows only the part of chandi before the first "/", so "2.5/3" shows "2.5".
     */
    public final void addHilRow(OddsHistory oddsHistory) {

        CompactRowHolder rowHolder = new CompactRowHolder();

        rowHolder.numberText = new TextView(TrendDetailsActivity.this);
        rowHolder.numberText.setText(oddsHistory.getCodds1());
        rowHolder.matchNumText = new TextView(TrendDetailsActivity.this);
        rowHolder.matchNumText.setText(oddsHistory.getCodds2());

        rowHolder.leagueText = new TextView(TrendDetailsActivity.this);
        rowHolder.leagueText.setText(oddsHistory.getChandi().split("/")[0]);

        rowHolder.timeText = new TextView(TrendDetailsActivity.this);
        String[] dualDates = FootballUtils.splitDateTime(oddsHistory.getCtimestamp());
        if ( dualDates != null && dualDates.length > 1 ) {
            rowHolder.timeText.setText(dualDates[0]+" "+dualDates[1]);
        }

        hilRows.add(rowHolder);

    }

    /**
     * Redraws mainListView for the selected tab. It clears all three secondary row lists, builds
     * rows of the type chosen by selectedTab (1 HDC, 2 HIL, 3 ODD_EVEN) and binds a new adapter.
     * The data is read as the type that tab shows, which is why TrendApplyTask checks the tab
     * first. With selectedTab 0, no rows or adapter are made. Null or empty input, or an entry
     * with a null codds1, shows the empty view and returns before dismissLoading.
     */
    public final void setOddEvenResults(List oddsHistory) {
    	mainListView.setVisibility( View.VISIBLE );
        clearSecondaryRows();
        int historySize = 0;
        if( oddsHistory != null) {
            historySize = oddsHistory.size();
        }

        if ( historySize < 1 ) {
            showEmptyForType(OddsType.ODD_EVEN);
            return;
        }
        else if ( historySize > 0 ) {

            Iterator iterator = oddsHistory.iterator();
            while (iterator.hasNext()) {
                OddsHistory oddsHistory1 = (OddsHistory) iterator.next();
                if(oddsHistory1.getCodds1() == null) {
                    showEmptyForType(OddsType.ODD_EVEN);
                    return;
                }
                if ( selectedTab == 1 ) {
                    addHdcRow(oddsHistory1);
                }
                else if ( selectedTab  == 2 ) {
                    addHilRow(oddsHistory1);
                }
                else if ( selectedTab == 3 ) {
                    addOddEvenRow(oddsHistory1);
                }
            }
            if ( selectedTab == 1 ) {
                mainListView.setAdapter(createTabAdapter(hdcRows, selectedTab));
                adapterSet.tabAdapter.notifyDataSetChanged();
            }
            else if ( selectedTab  == 2 ) {
                mainListView.setAdapter(createTabAdapter(hilRows, selectedTab));
                adapterSet.compactAdapter.notifyDataSetChanged();
            }
            else if ( selectedTab == 3 ) {
                mainListView.setAdapter(createTabAdapter(oddEvenRows, selectedTab));
                adapterSet.rowAdapter.notifyDataSetChanged();
            }
        }
        FootballUtils.setListViewHeight(mainListView, 0);
        dismissLoading();

    }

    /**
     * Static accessors through which TrendApplyTask and TrendLoadCallback reach this activity.
     * getHandler and getPostHandler return the same handler, and getExecutor and getTaskPoster
     * both return taskRunner.
     */
    public static MatchRowAdapters getAdapterSet(TrendDetailsActivity activity) {
        return activity.adapterSet;
    }

    public static List getHadRows(TrendDetailsActivity activity) {
        return activity.hadRows;
    }

    public static List getFhaRows(TrendDetailsActivity activity) {
        return activity.fhaRows;
    }

    public static List getHhadRows(TrendDetailsActivity activity) {
        return activity.hhadRows;
    }

    public static ListView getMainListView(TrendDetailsActivity activity) {
        return activity.mainListView;
    }

    public static String getWeekValue(TrendDetailsActivity activity) {
        return activity.weekValue;
    }

    public static String getRowId(TrendDetailsActivity activity) {
        return activity.rowId;
    }

    public static ScrollView getScrollView(TrendDetailsActivity activity) {
        return activity.scrollView;
    }

    public static void requestOddsHistory(TrendDetailsActivity activity, String weekValue, String rowId, String oddsType) {
        activity.fetchOddsHistory(weekValue, rowId, oddsType);
    }

    public static void leaveToTrendList(TrendDetailsActivity activity) {
        activity.returnToTrendList();
    }

    public static void changeTab(TrendDetailsActivity activity, int tabIndex) {
        activity.selectTab(tabIndex);
    }

    public static void showEmptyState(TrendDetailsActivity activity, OddsType type) {
        activity.showEmptyForType(type);
    }

    public static void setFhaResults(TrendDetailsActivity activity, List oddsHistory) {
        activity.applyFhaResults(oddsHistory);
    }

    public static void applyOddEvenResults(TrendDetailsActivity activity, List oddsHistory) {
        activity.setOddEvenResults(oddsHistory);
    }

    public static void setHhadResults(TrendDetailsActivity activity, List oddsHistory) {
        activity.applyHhadResults(oddsHistory);
    }

    public static void setHadResults(TrendDetailsActivity activity, List oddsHistory) {
        activity.applyHadResults(oddsHistory);
    }

    public static String[] getBetTypeCodes() {
        return betTypeCodes;
    }

    public static List getOddEvenData() {
        return oddEvenData;
    }

    public static List getHilData() {
        return hilData;
    }

    public static List getHdcData() {
        return hdcData;
    }

    public static boolean[] getLoadedFlags() {
        return loadedFlags;
    }

    public static void setOddEvenData(List oddEvenData) {
        TrendDetailsActivity.oddEvenData = oddEvenData;
    }

    public static void setHilData(List hilData) {
        TrendDetailsActivity.hilData = hilData;
    }

    public static void setHdcData(List hdcData) {
        TrendDetailsActivity.hdcData = hdcData;
    }

    public static Handler getHandler(TrendDetailsActivity activity) {
        return activity.handler;
    }

    public static AsyncExecutor getExecutor(TrendDetailsActivity activity) {
        return activity.taskRunner;
    }

    public static String getDebugTag() {
        return AppConstants.LOG_TAG;
    }

    public static void showErrorMessage(TrendDetailsActivity activity, String message) {
        activity.showMessage(message);
    }

    public static Handler getPostHandler(TrendDetailsActivity activity) {
        return activity.handler;
    }

    public static AsyncExecutor getTaskPoster(TrendDetailsActivity activity) {
        return activity.taskRunner;
    }


}
