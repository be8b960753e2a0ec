/*
 * Drives a horse-race investments screen with three tabs picked by pageMode: 0 for the WIN/PLA
 * totals table, 1 for odds trends and 2 for the Big Pegasus dashboard. A first load, a resume or a
 * session-ready call reads the race's runners from the shared data cache, or fetches them with a
 * background task, and then populateRunnerList starts the HTTP load for the active tab. Results
 * come back through the view model's listener callbacks, and each handler subscribes the matching
 * Lightstreamer items once its first page is shown. Live updates arrive in onItemUpdate and are
 * routed by subscription key and by the current mode. Static fields keep the tab, the Big Pegasus
 * filter, the WIN/PLA choice and the reset flags across instances, and onPause saves state and
 * unsubscribes every item.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.investments.bigpegasus.BigPegasusView;
import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean;
import cc.quarovo.MangoPro.horserace.investments.model.LeftDataBean;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;
import cc.quarovo.MangoPro.horserace.investments.oddstrends.OddsTrendsController;
import cc.quarovo.MangoPro.horserace.investments.oddstrends.OddsTrendsView;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import com.lightstreamer.client.ItemUpdate;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.BaseFrameActivity;
import unnamed.BaseLoadingTask;
import unnamed.BigRiseController;
import unnamed.BigRiseFields;
import unnamed.EventLogger;
import unnamed.FlowCollector;
import unnamed.HeaderBinding;
import unnamed.HorseInvestViewModel;
import unnamed.HorseViewModelFactory;
import unnamed.InvestmentsPorTraitBinding;
import unnamed.InvestmentsWinPresenter;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.OddsTrendsFields;
import unnamed.RaceBaseActivity;
import unnamed.RaceDataLoader;
import unnamed.RowFilter;
import unnamed.TabBarBinding;

/**
 * Investments screen with the WIN/PLA totals, the odds trends panel and the
 * Big Pegasus dashboard, fed by HTTP loads and Lightstreamer updates.
 */
public class InvestmentsPorTraitActivity extends BaseFrameActivity implements ItemListener, View.OnClickListener, FlowCollector.Listener, HorseInvestViewModel.ResultListener {

    private static String TAG = "InvestmentsPorTraitActivity";

    /**
     * True shows WIN totals and false shows PLA. The toggle listener flips it, setupListeners sets
     * it back to true on every create, and it picks which totals item connectInvestmentsUpdateLS
     * subscribes.
     */
    public static boolean isWinSelected = true;
    /**
     * Both reset flags are passed to winPlaView.setItems. They are set true whenever paging
     * restarts from the first page and false only by requestInitialData, so later pages are
     * appended instead of replacing the table.
     */
    public static boolean resetOnNextUpdate;
    public static boolean resetOnNextLoad;

    // Tab kept across pauses: 0 = WIN/PLA totals, 1 = odds trends, 2 = Big Pegasus
    private static int savedTabIndex;
    /**
     * Big Pegasus row filter shared by all instances. It is saved on every filter change and on
     * pause while in mode 2, and applyFilterToBigPegasus pushes it back into the filter bar and
     * the controller.
     */
    private static RowFilter investFilter = new RowFilter();

    // -------------------------------------------------------------------------
    // Lightstream subscription keys
    // -------------------------------------------------------------------------

    private static String winSidKey  = "investments_sid_win2";
    /**
     * These keys are local names handed to subscribeItems and sendList and compared in
     * onItemUpdate. winSidKey carries HORSEWINPAY, winLsKey carries HORSEWINTOTINVEST and
     * placeLsKey carries HORSEPLATOTINVEST.
     */
    private static String winLsKey   = "investments_sid_win_ls2";
    private static String placeLsKey = "investments_sid_pla_ls2";

    private static String bigRiseLsKey = "investments_sid_big_rise_ls";

    private static String oddsTrendsLsKey = "investments_sid_odds_trends_ls";

    /**
     * Created only by BuildAdapterTask when the investment list layout is first opened, so it is
     * null until then and every use checks for null.
     */
    private InvestmentsWinPresenter.InvestmentsAdapter investAdapter;

    private HorseInvestViewModel   investmentsViewModel;

    private InvestmentsPorTraitBinding    binding;
    /**
     * Collects the view model's flows and forwards them to this activity through the
     * FlowCollector.Listener callbacks.
     */
    private FlowCollector connectionHelper;

    private BigRiseController     bigPegasusPresenter;
    private OddsTrendsController  oddsTrendsController;

    private LoadWinInvestTask winInvestTask;
    private LoadPlaInvestTask plaInvestTask;

    /**
     * Holds the Lightstreamer field names, the row views and the per-row update logic for the
     * totals table. It also builds the list adapter, and it is reset whenever the race data or the
     * subscription is renewed.
     */
    private InvestmentsWinPresenter     investHelper      = new InvestmentsWinPresenter();

    /**
     * WinTotInvest rows for the full list layout. LoadWinInvestTask and LoadPlaInvestTask replace
     * its contents, live updates newer than the first row are prepended, and containsUpdateTime
     * scans it to skip duplicates.
     */
    private LinkedList investList = new LinkedList();
    /**
     * Starts empty and is replaced by loadRunnersFromCache or by the fetch tasks. It stays null
     * for an overseas race whose runner map has no entry.
     */
    private RunnerInfo[] runnerInfos = new RunnerInfo[0];

    /** Pagination token (update time of the last loaded row) sent to the investments API. */
    private String currentFilterValue = "";

    /**
     * The first page asks for 10 rows and each later page for 20. The scroll listener and the
     * diff-column check in handleTotInvestList both compare against this value to decide whether a
     * page was full.
     */
    private int pageSize = 10;
    private List runnerList = new ArrayList();
    /**
     * isLoadingMore marks a paging request, isRefreshing marks a reload caused by a live update,
     * isScrolling records the last scroll direction, and isLoadingPage stops a second page request
     * while one is in flight.
     */
    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    private boolean isScrolling = false;
    private boolean    isLoadingPage  = false;
    private boolean    showDiffColumn = false;
    /** Update time of the first (newest) investment row. */
    private String firstRecordUpdateTime = "";

    // 0 = WIN/PLA totals, 1 = odds trends, 2 = Big Pegasus
    private int pageMode = 0;

    /**
     * Update time of the last Big Pegasus row received, sent as the paging anchor; an empty value
     * means the first page.
     */
    private String latestBigRiseTimestamp = "";
    /**
     * Rows asked for in each Big Pegasus request.
     */
    private int pageLimit = 40;
    /**
     * True from the moment a Big Pegasus request is sent until handleBigPegasusPage runs; it
     * blocks further page loads.
     */
    private boolean isLoadingBigRiseData = false;

    /** False once an HTTP page comes back empty. */
    private boolean hasMoreData = true;

    /**
     * Set once any Big Pegasus page, even an empty one, has been handled. Both loadMoreBigPegasus
     * and runAfterBigPositioned require it.
     */
    private boolean hasLoadedData = false;

    /**
     * Set by a first-page Big Pegasus result so that the next finishBigPegasusLoad(true)
     * subscribes the live feed once. It is cleared after that subscription, on a request error and
     * by resetBigPegasusState.
     */
    private boolean needAfterLoadAction = false;

    // =========================================================================
    // WIN / PLA toggle listener
    // =========================================================================

    private View.OnClickListener winToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips WIN and PLA, then puts paging back to a first page of 10 rows with both reset
            // flags set. It drops every subscription, scrolls both lists to the top and hides the
            // table, and populateRunnerList reloads the data after its 100 ms post.
            isWinSelected ^= true;
            currentFilterValue = "";
            pageSize = 10;
            isLoadingMore = false;
            resetOnNextUpdate = true;
            resetOnNextLoad = true;
            if (isWinSelected) {
                // The label text comes from a string resource id, one for each bet type.
                binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952028);
            } else {
                binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952034);
            }
            unSubscribeWinPlaLS();
            binding.winPlaView.getBinding().leftRecycler.smoothScrollToPosition(0);
            binding.winPlaView.getBinding().rightRecycler.smoothScrollToPosition(0);
            hideProgress();
            binding.winPlaView.getLeftAdapter().notifyDataSetChanged();
            populateRunnerList();
        }
    };

    /**
     * Last connection status seen while in mode 2 (lastConnectionState) and while in mode 1
     * (lastBetConnectionState). onConnectionReport uses them to spot a return to CONNECTED after a
     * failure.
     */
    private LightstreamClientManager.ConnectionStatus lastConnectionState = LightstreamClientManager.ConnectionStatus.NOT_REQUEST;
    private LightstreamClientManager.ConnectionStatus lastBetConnectionState = LightstreamClientManager.ConnectionStatus.NOT_REQUEST;

    /**
     * Clears the saved tab back to 0 and replaces the saved filter. isWinSelected and the reset
     * flags are left unchanged.
     */
    public static void resetStaticState() {
        savedTabIndex = 0;
        investFilter = new RowFilter();
    }

    /**
     * Pushes the saved static filter into both the filter bar and the controller so the two agree.
     */
    private void applyFilterToBigPegasus() {
        binding.bigPegasusFilter.setFilter(investFilter);
        bigPegasusPresenter.setFilter(investFilter);
    }

    /**
     * updateVisibility runs first, with the pageMode that is current at that point. The mode is
     * then restored from savedTabIndex and falls back to 0 when the tab's feature flag is off, or,
     * for tab 2, when hasPaidAccess is false. Example: a saved value of 2 while logged out gives
     * 0.
     */
    private void refreshPageMode() {
        updateVisibility();
        pageMode = savedTabIndex;
        if (pageMode == 1 && !MangoPROApplication.oddsTrendsEnabled) { pageMode = 0; }
        if (pageMode == 2 && !hasPaidAccess()) { pageMode = 0; }
        if (pageMode == 2 && !MangoPROApplication.bigPegasusEnabled) { pageMode = 0; }
        updateTabButtons();
        updateTabVisibility();
    }

    /**
     * Used by onResume in mode 2; clears the Big Pegasus view and controller, then re-reads the
     * runners, which ends in loadBigPegasus through populateRunnerList.
     */
    private void refreshWinViewAndReload() {
        hideProgress();
        refreshBigPegasusAndFilter();
        loadRunnersFromCache();
    }

    /**
     * Sets the bet-type label and re-reads the runners. loadRunnersFromCache ends in
     * populateRunnerList, which issues the load for the current mode.
     */
    private void refreshBetToggle() {
        if (isWinSelected) {
            binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952028);
        } else {
            binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952034);
        }
        hideProgress();
        loadRunnersFromCache();
    }

    private void refreshOddsTrendsView() {
        hideProgress();
        binding.oddsTrendsView.resetView();
        loadRunnersFromCache();
    }

    // =========================================================================
    // Visibility updates
    // =========================================================================

    private void updateVisibility() {
        // The tab bar is shown when either feature is enabled. With odds trends disabled, its tab
        // and view are hidden and mode 1 falls back to 0. With Big Pegasus enabled but no paid
        // access, mode 2 falls back to 0. With Big Pegasus disabled, its tab, view and filter are
        // hidden and mode 2 falls back to 0.
        boolean showWinPla = MangoPROApplication.oddsTrendsEnabled;
        boolean showBigPegasus = MangoPROApplication.bigPegasusEnabled;
        boolean showFirstPart = showWinPla || showBigPegasus;
        binding.tabBar.getRoot().setVisibility(showFirstPart ? View.VISIBLE : View.GONE);
        binding.tabBar.oddsTrendsTab.setVisibility(showWinPla ? View.VISIBLE : View.GONE);
        if (!showWinPla) {
            binding.oddsTrendsView.setVisibility(View.GONE);
            reloadPlaIfActive();
        }
        if (showBigPegasus) {
            binding.tabBar.bigPegasusTab.setVisibility(View.VISIBLE);
            if (!hasPaidAccess()) {
                reloadWinIfActive();
            }
            return;
        }
        binding.tabBar.bigPegasusTab.setVisibility(View.GONE);
        binding.bigPegasusView.setVisibility(View.GONE);
        binding.bigPegasusFilter.setVisibility(View.GONE);
        reloadWinIfActive();
    }

    private void switchToOddsTrends() {
        // Reached from the third tab and enters pageMode 2. It does nothing when the feature is
        // off or the mode is already 2, and a logged-out user gets the notice dialog instead of a
        // mode change.
        if (MangoPROApplication.bigPegasusEnabled && !isWinMode()) {
            if (!AppLifecycle.getInstance().isLoggedIn()) {
                showNoticeDialog();
                return;
            }
            this.pageMode = 2;
            saveCurrentPageMode();
            updateTabButtons();
            updateTabVisibility();
            // unSubscribeWinPlaLS also drops the Big Pegasus key, so loadBigPegasus starts with no
            // items subscribed.
            unSubscribeWinPlaLS();
            unSubscribeOddsTrendsLS();
            loadBigPegasus();
        }
    }

    private void updateTabVisibility() {
        // Each of the three panels is visible only in its own mode, and the filter bar follows the
        // Big Pegasus panel.
        binding.winPlaView.setVisibility(this.isDefaultMode() ? View.VISIBLE : View.GONE);
        binding.oddsTrendsView.setVisibility(this.isPlaMode() ? View.VISIBLE : View.GONE);
        binding.bigPegasusView.setVisibility(this.isWinMode() ? View.VISIBLE : View.GONE);
        binding.bigPegasusFilter.setVisibility(this.isWinMode() ? View.VISIBLE : View.GONE);
    }

    /** Switches back to the WIN/PLA totals tab. */
    private void reloadWinOrPla() {
        // Coming from mode 2, it drops the Big Pegasus item, clears the controller and resets the
        // totals paging; resetInvestList ends in refreshBetToggle. Coming from mode 1, it drops
        // every item and then calls refreshBetToggle directly. The odds trends item is dropped in
        // both cases.
        if (isDefaultMode()) { return; }
        boolean wasWin = isWinMode();
        this.pageMode = 0;
        saveCurrentPageMode();
        updateTabButtons();
        updateTabVisibility();
        unSubscribeOddsTrendsLS();
        if (wasWin) {
            unSubscribeBigPegasusLS();
            bigPegasusPresenter.clearAndReload();
            resetInvestList();
            return;
        }
        unSubscribeWinPlaLS();
        refreshBetToggle();
    }

    private void clearInvestLists() {
        // Clears both the list rows and the helper's row views so the two stay in step before the
        // left column is rebuilt.
        this.investList.clear();
        this.investHelper.rowViews.clear();
    }

    private void switchToPla() {
        // Enters pageMode 1 only when odds trends are enabled and the mode is not already 1, then
        // drops the other feeds and requests fresh odds trends data.
        if (MangoPROApplication.oddsTrendsEnabled && !isPlaMode()) {
            pageMode = 1;
            saveCurrentPageMode();
            updateTabButtons();
            updateTabVisibility();
            unSubscribeWinPlaLS();
            unSubscribeBigPegasusLS();
            reloadOddsTrendsView();
        }
    }

    private void finishBigPegasusLoad(boolean connectLs) {
        // Always closes the loading dialog, clears the load-more spinner and resets the
        // controller's paging. It subscribes the live feed only when the caller allows it and a
        // first-page result has set needAfterLoadAction.
        dismissLoading();
        bigPegasusPresenter.setLoadingMore(false);
        bigPegasusPresenter.resetPaging();
        if (connectLs && needAfterLoadAction) {
            connectBigPegasusLS();
            needAfterLoadAction = false;
        }
    }

    private void unSubscribeBigPegasusLS() {
        Logger2.debug("Activity", "unSubscribeBigPegasusLS");
        List keys = new ArrayList();
        keys.add(bigRiseLsKey);
        sendList(keys);
    }

    /**
     * clearData also clears the invest helper. Totals paging and Big Pegasus paging both go back
     * to their first-page values, the active tab gets its own reset, and every path ends in
     * loadRunnersFromCache.
     */
    @Override
    public void onFirstLoad(boolean clearData) {
        refreshPageMode();
        if (isWinSelected) {
            binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952028);
        } else {
            binding.winPlaView.getBinding().betTypeBar.betTypeText.setText(2131952034);
        }
        if (clearData) {
            onBeforeLoad();
            investHelper.reset();
        }
        hideProgress();

        resetOnNextUpdate = true;
        resetOnNextLoad = true;
        currentFilterValue = "";
        pageSize = 10;
        isLoadingMore = false;
        resetBigPegasusState();

        if (isWinMode()) {
            unSubscribeBigPegasusLS();
            refreshBigPegasusAndFilter();
        } else if (isPlaMode()) {
            reloadOddsTrendsView();
        }

        loadRunnersFromCache();
    }

    /** Unsubscribes every Lightstream item this screen uses. */
    private void unSubscribeWinPlaLS() {
        List keys = new ArrayList();
        keys.add(winSidKey);
        keys.add(winLsKey);
        keys.add(placeLsKey);
        // The Big Pegasus and odds trends keys are sent as well, so this one call drops every feed
        // on pause, on a WIN/PLA toggle and on a tab change.
        keys.add(bigRiseLsKey);
        keys.add(oddsTrendsLsKey);
        sendList(keys);
    }

    @Override
    public void onConnectionReport(LightstreamClientManager.ConnectionStatus cs) {
        // Status is recorded only while the matching mode is active. A move to CONNECTED from a
        // drop, reject or fail then resubscribes that mode's feed. Example: in mode 2 with the
        // last status CONNECTION_FAIL, a CONNECTED report calls onConnectionRecovered. Mode 0 has
        // no recovery step here.
        if (isWinMode()) {
            if (cs == LightstreamClientManager.ConnectionStatus.CONNECTED
                    && (lastConnectionState == LightstreamClientManager.ConnectionStatus.CLOSE_BY_CONNECTION_DROP
                    || lastConnectionState == LightstreamClientManager.ConnectionStatus.CONNECTION_REJECT
                    || lastConnectionState == LightstreamClientManager.ConnectionStatus.CONNECTION_FAIL)) {
                onConnectionRecovered();
            }
            lastConnectionState = cs;
        }
        if (isPlaMode()) {
            if (cs == LightstreamClientManager.ConnectionStatus.CONNECTED
                    && (lastBetConnectionState == LightstreamClientManager.ConnectionStatus.CLOSE_BY_CONNECTION_DROP
                    || lastBetConnectionState == LightstreamClientManager.ConnectionStatus.CONNECTION_REJECT
                    || lastBetConnectionState == LightstreamClientManager.ConnectionStatus.CONNECTION_FAIL)) {
                onOddsTrendsReconnect();
            }
            lastBetConnectionState = cs;
        }
        super.onConnectionReport(cs);
    }

    /**
     * Builds one HORSETOTALINVESTBIGRISE subscription for the current race key with every
     * BigRiseFields field. Nothing is sent when the key is already subscribed, and a failed
     * subscribe is followed by requestRefresh and one more attempt.
     */
    private void connectBigPegasusLS() {
        if (!this.isWinMode()) return;

        List items = new ArrayList();
        List listeners = new ArrayList();
        List keys = new ArrayList();

        ItemSubscription item = new ItemSubscription("HORSETOTALINVESTBIGRISE");
        item.addItem(MangoPROApplication.dataCache.raceKey);
        for (int i = 0; i < BigRiseFields.FIELDS.length; i++) {
            item.addField(BigRiseFields.FIELDS[i]);
        }
        items.add(item);
        keys.add(bigRiseLsKey);
        // keys, items and listeners are parallel lists: entry i of each belongs to the same
        // subscription.
        listeners.add(this);

        if (hasSubscribed(bigRiseLsKey)) {
            return;
        }
        boolean connected = subscribeItems(keys, items, listeners);
        if (!connected) {
            requestRefresh();
            connected = subscribeItems(keys, items, listeners);
        }
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(TAG, "connectBigPegasusLS=" + connected);
        }
    }

    private void unSubscribeOddsTrendsLS() {
        List keys = new ArrayList();
        keys.add(oddsTrendsLsKey);
        sendList(keys);
    }

    private void connectInvestmentsUpdateLS() {
        // Returns early unless the totals tab is active and the helper already has both field-name
        // arrays. An existing winSidKey subscription resets the helper before the items are
        // subscribed again.
        if (!isDefaultMode()) return;
        if (investHelper.winFieldNames == null || investHelper.plaFieldNames == null) return;

        if (hasSubscribed(winSidKey)) {
            investHelper.reset();
        }
        List items = new ArrayList();
        List listeners = new ArrayList();
        List keys = new ArrayList();

        // The pay item carries the WIN fields plus three fixed WIN extras, then the PLA fields
        // plus three fixed PLA extras, all in one subscription under winSidKey.
        ItemSubscription payItem = new ItemSubscription("HORSEWINPAY");
        payItem.addItem(MangoPROApplication.dataCache.raceKey);
        for (int i = 0; i < investHelper.winFieldNames.length; i++) {
            payItem.addField(investHelper.winFieldNames[i]);
        }
        payItem.addField("Win_HF");
        payItem.addField("WinDrop20");
        payItem.addField("WinDrop50");
        for (int i = 0; i < investHelper.plaFieldNames.length; i++) {
            payItem.addField(investHelper.plaFieldNames[i]);
        }
        payItem.addField("Pla_HF");
        payItem.addField("PlaDrop20");
        payItem.addField("PlaDrop50");
        items.add(payItem);
        keys.add(winSidKey);
        listeners.add(this);

        // Only one totals item is subscribed, chosen by isWinSelected, and onItemUpdate checks the
        // same flag before applying its rows.
        if (isWinSelected) {
            ItemSubscription totInvestItem = new ItemSubscription("HORSEWINTOTINVEST");
            totInvestItem.addItem(MangoPROApplication.dataCache.raceKey);
            for (int i = 0; i < investHelper.bottomFieldNames.length; i++) {
                totInvestItem.addField(investHelper.bottomFieldNames[i]);
            }
            items.add(totInvestItem);
            keys.add(winLsKey);
            listeners.add(this);
        } else {
            ItemSubscription totInvestItem = new ItemSubscription("HORSEPLATOTINVEST");
            totInvestItem.addItem(MangoPROApplication.dataCache.raceKey);
            for (int i = 0; i < investHelper.bottomFieldNames.length; i++) {
                totInvestItem.addField(investHelper.bottomFieldNames[i]);
            }
            items.add(totInvestItem);
            keys.add(placeLsKey);
            listeners.add(this);
        }

        // A failed subscribe triggers requestRefresh and exactly one retry; the outcome is only
        // logged.
        boolean connected = subscribeItems(keys, items, listeners);
        if (!connected) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug(TAG, "isConnectStatus = " + connected + " retry...");
            }
            requestRefresh();
            connected = subscribeItems(keys, items, listeners);
        }
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(TAG, "Total connectInvestmentsUpdateLS=" + connected);
        }
    }

    /** Refresh runner list UI after silent invest data updates. */
    private void refreshInvestView() {
        // The totals content is made visible first. The adapter is refreshed only while the full
        // list layout is showing and the adapter exists.
        binding.winPlaView.getBinding().contentLayout.setVisibility(View.VISIBLE);
        if (binding.investListLayout.getVisibility() == View.VISIBLE) {
            if (this.investAdapter != null) {
                this.investAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Subscribes to the odds trends item for the current bet type. */
    private void connectOddsTrendsLS() {
        if (!this.isPlaMode()) return;

        List items = new ArrayList();
        List listeners = new ArrayList();
        List keys = new ArrayList();

        // The adapter name depends on the bet type, so a bet-type change must resubscribe:
        // onBetTypeChanged goes through requestOddsTrends, which unsubscribes, and the next result
        // calls this method again.
        String betType = this.binding.oddsTrendsView.getCurrentBetTypeApiValue();
        String adapterName = OddsTrendsFields.adapterFor(betType);
        ItemSubscription item = new ItemSubscription(adapterName);
        item.addItem(MangoPROApplication.dataCache.raceKey);
        for (int i = 0; i < OddsTrendsFields.FIELDS.length; i++) {
            item.addField(OddsTrendsFields.FIELDS[i]);
        }
        items.add(item);
        keys.add(oddsTrendsLsKey);
        listeners.add(this);

        // Returns before subscribing when the key is already subscribed.
        if (hasSubscribed(oddsTrendsLsKey)) {
            return;
        }
        boolean connected = subscribeItems(keys, items, listeners);
        if (!connected) {
            requestRefresh();
            connected = subscribeItems(keys, items, listeners);
        }
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(TAG, "connectOddsTrendsLS=" + connected
                    + ", betType=" + betType + ", adapter=" + adapterName);
        }
    }

    /**
     * Handles every Big Pegasus page result. The in-flight flag and the spinner are cleared first,
     * whatever the outcome.
     */
    private void handleBigPegasusPage(HorseInvestViewModel.BigPegasusPageResult r) {
        try {
            isLoadingBigRiseData = false;
            bigPegasusPresenter.setLoadingMore(false);

            // A failed request clears needAfterLoadAction so no subscription follows, puts the
            // controller back into its loading state and shows an error message from resources.
            if (r.isRequestError()) {
                dismissLoading();
                needAfterLoadAction = false;
                bigPegasusPresenter.beginLoad();
                showMessage(getString(2131952398));
                return;
            }

            // A page for another race is stale
            if (r.getRecIndex() != null
                    && !r.getRecIndex().equals(MangoPROApplication.dataCache.raceKey)) {
                // Closes the dialog and the spinner without subscribing the live feed.
                finishBigPegasusLoad(false);
                return;
            }

            List list = r.getList();

            if (list != null && list.size() != 0) {
                // Next-page anchor = update time of the last returned row
                HorseBigPegasusBean.TotalInvestBigrise lastAnchor = (HorseBigPegasusBean.TotalInvestBigrise) list.get(list.size() - 1);
                if (lastAnchor != null) {
                    latestBigRiseTimestamp = lastAnchor.getUpdatedAt();
                }
                // The second argument tells the controller whether this page was a load-more; the
                // two fixed flags come after it.
                bigPegasusPresenter.appendHttpRows(list, r.isClickLoadMore(), false, true);
                hasLoadedData = true;
                // Only a first-page result asks for the live subscription, so a load-more page
                // does not subscribe again.
                if (!r.isClickLoadMore()) {
                    needAfterLoadAction = true;
                }
                // runAfterBigPositioned may pull further pages before finishBigPegasusLoad runs.
                runAfterBigPositioned(() -> finishBigPegasusLoad(true));
                return;
            }

            // An empty page ends paging. A first page still marks the subscription as wanted, so a
            // race with no rows yet still receives live rows.
            hasMoreData = false;
            hasLoadedData = true;
            if (!r.isClickLoadMore()) {
                needAfterLoadAction = true;
            }
            runAfterBigPositioned(() -> finishBigPegasusLoad(true));
        } catch (Exception e) {
            finishBigPegasusLoad(false);
            e.printStackTrace();
        }
    }

    /** Loads another Big Pegasus page if one is needed, otherwise runs the action. */
    private void runIfReady(Runnable action) {
        // Example: the current filter hides most rows and the controller says more are needed, so
        // another 40-row page is requested silently and the action is dropped. The first page's
        // subscription request then stays pending in needAfterLoadAction until a later page's
        // finish runs with connectLs true.
        if (isWinMode() && !isLoadingBigRiseData && hasMoreData && hasLoadedData) {
            if (bigPegasusPresenter.shouldLoadMoreForCurrentFilter()) {
                loadMoreBigPegasus(true);
                return;
            }
            if (action != null) {
                action.run();
            }
        } else if (action != null) {
            action.run();
        }
    }

    /**
     * Reached through onError for successful and failed results alike. A failed request resets the
     * view and does not subscribe; a success fills the controller and then subscribes the live
     * item for the result's bet type.
     */
    private void handleOddsTrendsResult(HorseInvestViewModel.OddsTrendsPageResult r) {
        try {
            dismissLoading();
            if (r.isRequestError()) {
                binding.oddsTrendsView.resetView();
                return;
            }
            oddsTrendsController.applyHttpData(r.getList(), r.getBetType());
            connectOddsTrendsLS();
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }
    }

    private void reloadWinIfActive() {
        // Leaves mode 2 only when it is the active mode.
        if (!isWinMode()) return;
        reloadWinOrPla();
    }

    /**
     * Handles both first pages and later pages of WIN/PLA totals from the view model. It clears
     * isLoadingPage so the scroll listener can ask for the next page.
     */
    private void handleTotInvestList(List list) {
        try {
            dismissLoading();
            isLoadingPage = false;
            if (list != null && list.size() != 0) {
                if (list.size() > 0) {
                    // During a refresh caused by a live update, the paging anchor and the
                    // diff-column flag are left unchanged.
                    if (!isRefreshing && list.get(list.size() - 1) != null) {
                        currentFilterValue = ((WinTotInvest) list.get(list.size() - 1)).getUpdate_time();
                        // Both halves of the condition reduce to the same test, so the diff column
                        // is shown whenever the page is full and its last row has diff1, whatever
                        // isLoadingMore is. Example: 10 rows with pageSize 10 and diff1 set on the
                        // last row shows the column; 9 rows hides it.
                        if (!isLoadingMore && list.size() == this.pageSize
                                && ((WinTotInvest) list.get(list.size() - 1)).getDiff1() != null || isLoadingMore
                                && list.size() == this.pageSize
                                && ((WinTotInvest) list.get(list.size() - 1)).getDiff1() != null) {
                            showDiffColumn = true;
                        } else {
                            showDiffColumn = false;
                        }
                    }
                    // The newest row's time is recorded on a first page or a refresh.
                    // onUpdateInvest accepts only live rows newer than this time.
                    if ((!isLoadingMore || isRefreshing) && list.get(0) != null) {
                        firstRecordUpdateTime = ((WinTotInvest) list.get(0)).getUpdate_time();
                    }
                    binding.winPlaView.setItems(list, isRefreshing, resetOnNextUpdate, resetOnNextLoad, showDiffColumn);
                    binding.winPlaView.getBinding().investHeader.setVisibility(View.VISIBLE);
                    binding.winPlaView.getBinding().topRecycler.setVisibility(View.VISIBLE);
                    binding.winPlaView.getBinding().leftRecycler.setVisibility(View.VISIBLE);
                    refreshInvestView();
                    // Subscribes after a first page only; paging does not resubscribe.
                    if (!isLoadingMore) {
                        connectInvestmentsUpdateLS();
                    }
                }
                return;
            }
            // A null or empty list still subscribes, so live updates can fill an empty table.
            refreshInvestView();
            connectInvestmentsUpdateLS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReporterTick(int progress) {
    }

    private void reloadPlaIfActive() {
        // Leaves mode 1 only when it is the active mode.
        if (!isPlaMode()) return;
        reloadWinOrPla();
    }

    private void populateRunnerList() {
        // All work runs in a Runnable that taskRunner posts with a 100 ms delay on the handler.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                runnerList.clear();
                // With an empty cached race card at a local meeting, modes 2 and 1 still load
                // their data. Mode 0 shows an empty runner column and hides the table.
                if (MangoPROApplication.dataCache.runnerList.size() == 0 && !BaseFrameActivity.isOverseasMeeting()) {
                    if (isWinMode()) {
                        onBeforeLoad();
                        bigPegasusPresenter.setRunners(runnerInfos);
                        showLoadingDialog();
                        loadBigPegasus();
                        return;
                    }
                    if (isPlaMode()) {
                        onBeforeLoad();
                        reloadOddsTrendsView();
                        return;
                    }
                    binding.winPlaView.setLeftItems(runnerList, investHelper, winToggleListener);
                    binding.winPlaView.getBinding().contentLayout.setVisibility(View.GONE);
                    binding.winPlaView.getBinding().topRecycler.setVisibility(View.GONE);
                    binding.winPlaView.getBinding().leftRecycler.setVisibility(View.GONE);
                    return;
                }
                onBeforeLoad();
                // Passes two color resource ids to the helper before the rows are built.
                investHelper.configure(2131099820, 2131099664);
                bigPegasusPresenter.setRunners(runnerInfos);
                if (isWinMode()) {
                    showLoadingDialog();
                    loadBigPegasus();
                    return;
                }
                if (isPlaMode()) {
                    reloadOddsTrendsView();
                    return;
                }
                // In mode 0 with runners present, one LeftDataBean per runner feeds the left
                // column in runnerInfos order.
                if (runnerInfos != null && runnerInfos.length > 0) {
                    clearInvestLists();
                    for (int i = 0; i < runnerInfos.length; i++) {
                        LeftDataBean bean = new LeftDataBean();
                        bean.setHorseNumber(runnerInfos[i].getStarter_no());
                        bean.setHorseName(runnerInfos[i].getHorse_cname());
                        bean.setScratch(runnerInfos[i].getScratch());
                        bean.setReserve(runnerInfos[i].getReserve());
                        runnerList.add(bean);
                    }
                    binding.winPlaView.setLeftItems(runnerList, investHelper, winToggleListener);
                    if (runnerList.size() > 0) {
                        binding.winPlaView.getBinding().runnerHeader.setVisibility(View.VISIBLE);
                    } else {
                        binding.winPlaView.getBinding().runnerHeader.setVisibility(View.GONE);
                    }
                    showLoadingDialog();
                    // The view model fetches the first 10 rows for the table, while the task
                    // separately loads the full list for the list layout.
                    if (isWinSelected) {
                        investmentsViewModel.loadWinTotInvest(
                                MangoPROApplication.dataCache.raceKey,
                                String.valueOf(pageSize),
                                currentFilterValue, investHelper, true);
                        winInvestTask = new LoadWinInvestTask(getTaskContext());
                        winInvestTask.execute(new String[0]);
                        return;
                    }
                    investmentsViewModel.loadPlaTotInvest(
                            MangoPROApplication.dataCache.raceKey,
                            String.valueOf(pageSize),
                            currentFilterValue, investHelper, true);
                    plaInvestTask = new LoadPlaInvestTask(getTaskContext());
                    plaInvestTask.execute(new String[0]);
                    return;
                }
                // With no runners, the content is shown and the subscription is attempted;
                // connectInvestmentsUpdateLS returns early if the field names are not ready.
                refreshInvestView();
                connectInvestmentsUpdateLS();
            }
        };
        taskRunner.postDelayed(r, handler, 100);
    }

    @Override
    public void onUpdated(List list) {
        // Totals results are ignored unless the totals tab is active.
        if (!isDefaultMode()) { return; }
        handleTotInvestList(list);
    }

    private void fetchRunnerInfos() {
        // Local meetings load the race card through FetchRunnerTask; overseas meetings use
        // LoadRunnerInfoTask.
        if (!BaseFrameActivity.isOverseasMeeting()) {
            new FetchRunnerTask(getTaskContext()).execute(new String[0]);
            return;
        }
        new LoadRunnerInfoTask(getTaskContext()).execute(new String[0]);
    }

    private void updateTabButtons() {
        TabBarBinding tabBar = binding.tabBar;
        TextView winPlaTab = tabBar.winPlaTab;
        TextView oddsTrendsTab = tabBar.oddsTrendsTab;
        TextView bigPegasusTab = tabBar.bigPegasusTab;
        int selectedColor = ContextCompat.getColor(this, 2131099664);
        int normalColor = ContextCompat.getColor(this, 2131099818);
        // The active tab gets the selected background and color and the other two get the normal
        // pair. The ids come from resources, and the method ends by updating the filter and switch
        // buttons.
        winPlaTab.setBackgroundResource(isDefaultMode() ? 2131230879 : 2131230880);
        winPlaTab.setTextColor(isDefaultMode() ? selectedColor : normalColor);
        oddsTrendsTab.setBackgroundResource(isPlaMode() ? 2131230879 : 2131230880);
        oddsTrendsTab.setTextColor(isPlaMode() ? selectedColor : normalColor);
        bigPegasusTab.setBackgroundResource(!isWinMode() ? 2131230880 : 2131230879);
        bigPegasusTab.setTextColor(!isWinMode() ? normalColor : selectedColor);
        updateFilterButton();
    }

    private void bindClickListeners() {
        binding.investButton.setOnClickListener(this);
        binding.header.backButton.setOnClickListener(this);
        binding.header.switchButton.setOnClickListener(this);
    }

    private void updateFilterButton() {
        // Outside mode 0, an open list layout is closed and the race section brought back, and the
        // invest and switch buttons are hidden. In mode 0 both buttons return unless the list
        // layout is open.
        if (!isDefaultMode()) {
            if (binding.investListLayout.getVisibility() == View.VISIBLE) {
                binding.investListLayout.setVisibility(View.GONE);
                binding.header.backButton.setVisibility(View.GONE);
                binding.header.topRightButton.setVisibility(View.VISIBLE);
                setRaceSectionVisible(true);
            }
            binding.investButton.setVisibility(View.GONE);
            binding.header.switchButton.setVisibility(View.GONE);
            return;
        }
        if (binding.investListLayout.getVisibility() != View.VISIBLE) {
            binding.investButton.setVisibility(View.VISIBLE);
            binding.header.switchButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        binding.winPlaView.getBinding().contentLayout.setVisibility(View.GONE);
        binding.winPlaView.getBinding().topRecycler.setVisibility(View.GONE);
        binding.winPlaView.getBinding().leftRecycler.setVisibility(View.GONE);
        binding.winPlaView.getBinding().investHeader.setVisibility(View.GONE);
    }

    private void setupListeners() {
        binding.header.toolbar.menuButton.setVisibility(View.GONE);
        // Every new instance starts on the WIN bet type.
        isWinSelected = true;
        binding.header.backButton.setVisibility(View.GONE);
        binding.header.topRightButton.setVisibility(View.VISIBLE);
        binding.winPlaView.getBinding().leftRecycler.setVisibility(View.GONE);

        binding.winPlaView.getBinding().scrollTopButton.setOnClickListener(v -> {
            binding.winPlaView.getBinding().leftRecycler.smoothScrollToPosition(0);
            binding.winPlaView.getBinding().rightRecycler.smoothScrollToPosition(0);
            binding.winPlaView.getBinding().scrollTopButton.setVisibility(View.GONE);
        });
        binding.winPlaView.getBinding().betTypeBar.betTypeText.setOnClickListener(winToggleListener);
        binding.winPlaView.getBinding().rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // Checks run only when scrolling stops. The scroll-to-top button appears once the
                // last fully visible item is past position 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
                    int lastVisible = lm.findLastCompletelyVisibleItemPosition();
                    int totalItem = lm.getItemCount();
                    if (lastVisible > 10) {
                        binding.winPlaView.getBinding().scrollTopButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.winPlaView.getBinding().scrollTopButton.setVisibility(View.GONE);
                    }
                    // Reached the bottom of a full page: load the next page
                    if (lastVisible == totalItem - 1
                            && totalItem >= pageSize
                            && isScrolling && !isLoadingPage) {
                        // isLoadingPage blocks repeat requests until handleTotInvestList clears
                        // it.
                        isLoadingPage = true;
                        requestInitialData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // True only when the last scroll event moved right (dx > 0), so vertical-only
                // scrolling leaves it false and no further page is loaded.
                isScrolling = dx > 0;
            }
        });
        updateFilterButton();
    }

    private void setupViews() {
        BigPegasusView bigPegasusView = binding.bigPegasusView;
        // The controller has to exist before refreshPageMode and applyFilterToBigPegasus below,
        // because both can use it.
        bigPegasusPresenter = new BigRiseController(bigPegasusView);
        bigPegasusView.setOnLoadMoreListener(this::onBigPegasusLoadMore);
        binding.bigPegasusFilter.setOnFilterChangedListener(this::onBigPegasusSelectionChanged);

        oddsTrendsController = binding.oddsTrendsView.getController();
        binding.oddsTrendsView.setOnBetTypeChangedListener(this::onBetTypeChanged);

        binding.tabBar.winPlaTab.setOnClickListener(this::onWinButtonClick);
        binding.tabBar.oddsTrendsTab.setOnClickListener(this::onPlaButtonClick);
        // The third tab goes to onOddsButtonClick, which enters mode 2.
        binding.tabBar.bigPegasusTab.setOnClickListener(this::onOddsButtonClick);

        updateVisibility();
        refreshPageMode();

        applyFilterToBigPegasus();
    }

    private boolean hasPaidAccess() {
        // True only when Big Pegasus is enabled and the user is logged in.
        return MangoPROApplication.bigPegasusEnabled && AppLifecycle.getInstance().isLoggedIn();
    }

    /**
     * Mode predicates: isWinMode is pageMode 2, isDefaultMode is 0 and isPlaMode is 1, matching
     * the tab numbering on pageMode.
     */
    private boolean isWinMode() { return this.pageMode == 2; }
    private boolean isDefaultMode() { return this.pageMode == 0; }
    private boolean isPlaMode() { return this.pageMode == 1; }

    private boolean hasValidOdds() {
        // Parses the text of the first two race buttons as integers and fails if either exceeds
        // the size of the race list. Example: buttons reading 3 and 5 with 4 races returns false.
        // Null buttons, non-numeric text or any exception also returns false.
        if (this.raceButtons == null) { return false; }
        try {
            boolean isValid = true;
            for (int i = 0; i < this.raceButtons.length; i++) {
                if (i < 2) {
                    int odd = Integer.parseInt(this.raceButtons[i].getText().toString());
                    if (MangoPROApplication.dataCache.raceList.size() < odd) {
                        isValid = false;
                    }
                }
            }
            return isValid;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean containsUpdateTime(String updateTime) {
        // Linear scan of investList by update time; a null or empty time returns false without
        // scanning.
        if (updateTime != null && !updateTime.isEmpty()) {
            Iterator iterator = investList.iterator();
            while (iterator.hasNext()) {
                if (updateTime.equals(((WinTotInvest) iterator.next()).getUpdate_time())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The listener is a Kotlin function type, so Unit.INSTANCE is returned; a reload happens only
     * while the odds trends tab is active.
     */
    private Unit onBetTypeChanged(OddsTrendsView.BetType betType) {
        if (isPlaMode()) {
            requestOddsTrends();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onStateChanged(HorseInvestViewModel.BigPegasusPageResult r) {
        // Big Pegasus results are ignored unless mode 2 is active, so a late page after a tab
        // switch does nothing.
        if (!isWinMode()) { return; }
        handleBigPegasusPage(r);
    }

    private void onWinButtonClick(View view) {
        reloadWinOrPla();
    }

    private void onPlaButtonClick(View view) {
        switchToPla();
    }

    private void onOddsButtonClick(View view) {
        switchToOddsTrends();
    }

    // =========================================================================
    // Lightstream item updates
    // =========================================================================

    @Override
    public void onItemUpdate(String itemKey, int itemPos, String itemName, ItemUpdate update) {
        // Big Pegasus and odds trends updates are matched first by key and active mode, and each
        // is handed straight to its controller.
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(TAG, TAG + " onUpdate iIdentifier=" + itemKey + ", winData=" + isWinSelected);
        }
        if (bigRiseLsKey.equals(itemKey) && isWinMode()) {
            bigPegasusPresenter.onLSBigRiseUpdate(update);
            return;
        }
        if (oddsTrendsLsKey.equals(itemKey) && isPlaMode()) {
            Logger2.debug(TAG,
                    "OddsTrends LS update betType=" + binding.oddsTrendsView.getCurrentBetTypeApiValue() + ", MeetingDateYmd="
                    + update.getValue("MeetingDateYmd") + ", MeetingDate=" + update.getValue("MeetingDate") + ", Venue="
                    + update.getValue("Venue") + ", BetType=" + update.getValue("BetType") + ", RaceNo="
                    + update.getValue("RaceNo") + ", RecIndex=" + update.getValue("RecIndex") + ", Tick="
                    + update.getValue("Tick") + ", TrendDt=" + update.getValue("TrendDt") + ", Odds="
                    + update.getValue("Odds") + ", Invest=" + update.getValue("Invest") + ", UpdatedAt="
                    + update.getValue("UpdatedAt") + ", HotFav=" + update.getValue("HotFav"));
            oddsTrendsController.applyLsUpdate(update);
            return;
        }
        // Position 0 is ignored, and other positions are shifted down by one to give the row
        // index.
        if (itemPos != 0) {
            int index = itemPos - 1;
            if (winLsKey.equals(itemKey) && isWinSelected && isDefaultMode()) {
                onUpdateInvest(index, itemName, update);
                return;
            }
            if (placeLsKey.equals(itemKey) && !isWinSelected && isDefaultMode()) {
                onUpdateInvest(index, itemName, update);
                return;
            }
            // Pay-item updates go to the helper whichever bet type is selected.
            if (winSidKey.equals(itemKey) && isDefaultMode()) {
                investHelper.onWinPlaUpdate(index, itemName, update);
            }
        }
    }

    private void requestBigPegasusPage(boolean loadMore) {
        // The in-flight flag is set before the request. A first page also shows the dialog and
        // puts the controller into its loading state; a load-more shows neither.
        isLoadingBigRiseData = true;
        if (!loadMore) {
            showLoadingDialog();
            bigPegasusPresenter.beginLoad();
        }
        investmentsViewModel.loadBigPegasus(MangoPROApplication.dataCache.raceKey, String.valueOf(pageLimit), latestBigRiseTimestamp, loadMore);
    }

    private void loadMoreBigPegasus(boolean silent) {
        // Runs only in mode 2 with no request in flight, more pages expected and at least one page
        // already handled. silent true, used by runIfReady, skips the load-more spinner.
        if (isWinMode() && !isLoadingBigRiseData && hasMoreData && hasLoadedData) {
            pageLimit = 40;
            if (!silent) {
                bigPegasusPresenter.setLoadingMore(true);
            }
            requestBigPegasusPage(true);
        }
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return InvestmentsGroup.getCachedHelper();
    }

    /** Loads the next page of WIN/PLA totals. */
    private void requestInitialData() {
        EventLogger.logHrWinInvestmentMore(this, MangoPROApplication.dataCache.raceDate,
                MangoPROApplication.dataCache.venue, MangoPROApplication.dataCache.raceNo);
        // Later pages ask for 20 rows after the current anchor. The reset flags go false so
        // setItems appends, and isRefreshing goes false so the anchor moves to the new last row.
        this.pageSize = 20;
        this.isLoadingMore = true;
        this.isRefreshing = false;
        resetOnNextUpdate = false;
        resetOnNextLoad = false;
        if (isWinSelected) {
            investmentsViewModel.loadWinTotInvest(
                    MangoPROApplication.dataCache.raceKey,
                    String.valueOf(20),
                    this.currentFilterValue, investHelper, true);
            return;
        }
        investmentsViewModel.loadPlaTotInvest(
                MangoPROApplication.dataCache.raceKey,
                String.valueOf(20),
                this.currentFilterValue, investHelper, true);
    }

    private void requestOddsTrends() {
        // Drops the old subscription and clears the view before the new request, so rows for two
        // bet types never mix.
        unSubscribeOddsTrendsLS();
        binding.oddsTrendsView.clearData();
        showLoadingDialog();
        investmentsViewModel.loadOddsTrends(
                MangoPROApplication.dataCache.raceKey, binding.oddsTrendsView.getCurrentBetTypeApiValue());
    }

    @Override
    public void onLoaded(List list) {
        // Same routing as onUpdated: results are ignored outside the totals tab.
        if (!isDefaultMode()) { return; }
        handleTotInvestList(list);
    }

    private void runAfterBigPositioned(final Runnable action) {
        // When more paging is possible, the action waits for the recycler's next post and then
        // goes through runIfReady; otherwise it runs at once.
        if (isWinMode() && !isLoadingBigRiseData && hasMoreData && hasLoadedData) {
            binding.bigPegasusView.postToRecycler(() -> this.runIfReady(action));
            return;
        }
        if (action != null) {
            action.run();
        }
    }

    private void onBigPegasusSelectionChanged(RowFilter filter) {
        // The filter is saved even when the controller rejects it. An accepted filter re-enters
        // the loading state and finishes without subscribing the live feed.
        saveFilter(filter);
        if (!bigPegasusPresenter.setFilter(filter)) {
            return;
        }
        bigPegasusPresenter.beginLoad();
        runAfterBigPositioned(() -> finishBigPegasusLoad(false));
    }

    private void onBigPegasusLoadMore() {
        // Acts only when the controller reports that the current filter needs more rows.
        if (!bigPegasusPresenter.shouldLoadMoreForCurrentFilter()) {
            return;
        }
        loadMoreBigPegasus(false);
    }

    @Override
    public void onBackPressed() {
        // An open list layout is closed first and the race section comes back; only otherwise does
        // back leave the screen.
        if (binding.investButton.getVisibility() == View.GONE && binding.investListLayout.getVisibility() == View.VISIBLE) {
            setRaceSectionVisible(true);
            binding.header.backButton.setVisibility(View.GONE);
            binding.header.topRightButton.setVisibility(View.VISIBLE);
            binding.investListLayout.setVisibility(View.GONE);
            updateFilterButton();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        if (v == binding.investButton) {
            // The list opens only when the back button is hidden, which means the list layout is
            // not already open.
            if (binding.header.backButton.getVisibility() == View.GONE) {
                startRefreshTask();
                EventLogger.logHrWinInvestment(this,
                        MangoPROApplication.dataCache.raceDate,
                        MangoPROApplication.dataCache.venue,
                        MangoPROApplication.dataCache.raceNo);
            }
        } else if (v == binding.header.backButton) {
            if (binding.investButton.getVisibility() != View.VISIBLE) {
                setRaceSectionVisible(true);
                binding.header.backButton.setVisibility(View.GONE);
                binding.header.topRightButton.setVisibility(View.VISIBLE);
                binding.investListLayout.setVisibility(View.GONE);
                updateFilterButton();
            }
        } else if (v == binding.header.switchButton) {
            // Paging goes back to its first-page state before forwarding to InvestmentsActivity
            // with reorder-to-front and no-user-action flags.
            currentFilterValue = "";
            pageSize = 10;
            isLoadingMore = false;
            resetOnNextUpdate = true;
            resetOnNextLoad = true;
            Intent intent = new Intent(this, InvestmentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            forwardActivity(InvestmentsActivity.class, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvestmentsPorTraitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        buildRaceButtons();
        bindHeaderViews();

        try {
            // If view model setup throws, the stack trace is printed and view setup continues.
            investmentsViewModel = new ViewModelProvider(this, HorseViewModelFactory.create(this)).get(HorseInvestViewModel.class);
            investmentsViewModel.setListener(this);
            connectionHelper = new FlowCollector();
            connectionHelper.setListener(this);
            connectionHelper.collectAll(this, investmentsViewModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();
        setupListeners();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        // Saves the tab and, in mode 2, the filter, so the next instance restores both. It then
        // drops every subscription, closes the list layout and resets both paging states.
        saveCurrentPageMode();
        if (isWinMode()) {
            saveFilter(bigPegasusPresenter.getFilter());
        }
        unSubscribeWinPlaLS();
        dismissLoading();
        binding.header.backButton.setVisibility(View.GONE);
        binding.header.topRightButton.setVisibility(View.VISIBLE);
        binding.investListLayout.setVisibility(View.GONE);
        updateFilterButton();
        resetOnNextUpdate = true;
        resetOnNextLoad = true;
        currentFilterValue = "";
        pageSize = 10;
        isLoadingMore = false;
        isRefreshing = false;
        resetBigPegasusState();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when a helper is active or the activity is restarting for a configuration
        // change. The data is reloaded only for a logged-in user or when hasValidOdds is false.
        if (!hasActiveHelper() && !isChangingConfigurations()) {
            EventLogger.logHrWinInvestment(this,
                    MangoPROApplication.dataCache.raceDate,
                    MangoPROApplication.dataCache.venue,
                    MangoPROApplication.dataCache.raceNo);
            if (AppLifecycle.getInstance().isLoggedIn() || !hasValidOdds()) {
                refreshPageMode();
                if (isWinMode()) {
                    refreshWinViewAndReload();
                    return;
                }
                if (isPlaMode()) {
                    refreshOddsTrendsView();
                    return;
                }
                refreshBetToggle();
            }
        }
    }

    private void loadBigPegasus() {
        // Order matters: drop the feed, reset paging, hand the runners to the controller, clear
        // it, re-apply the filter, reset the view, then request the first page.
        unSubscribeBigPegasusLS();
        resetBigPegasusState();
        bigPegasusPresenter.setRunners(runnerInfos);
        bigPegasusPresenter.clearAndReload();
        applyFilterToBigPegasus();
        binding.bigPegasusView.reset();
        requestBigPegasusPage(false);
    }

    private void reloadOddsTrendsView() {
        // The runners and the current bet type go to the view and the controller before the
        // request, so the result can be matched to them.
        binding.oddsTrendsView.setRunnerInfo(this.runnerInfos);
        oddsTrendsController.setRunners(this.runnerInfos);
        oddsTrendsController.setBetTypeFilter(binding.oddsTrendsView.getCurrentBetTypeApiValue());
        requestOddsTrends();
    }

    // Runs on Lightstream's listener thread; the work is posted back to the UI thread.
    private void onUpdateInvest(final int itemPos, final String itemName, final ItemUpdate update) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A fresh row is built from the update, and the helper fills in ranks, totals and
                // diffs.
                WinTotInvest invest = new WinTotInvest();
                invest.setRace_no(update.getValue("RaceNo"));
                investHelper.updateRanks(invest, update);
                investHelper.updateTotInvests(invest, update);
                investHelper.updateDiffs(invest, update);
                String firstUpdateTime = firstRecordUpdateTime;
                String updateTime = "0";
                if (firstUpdateTime == null || firstUpdateTime.equals("")) {
                    firstUpdateTime = "0";
                }
                String investUpdateTime = invest.getUpdate_time();
                if (investUpdateTime != null && !"".equals(investUpdateTime)) {
                    updateTime = investUpdateTime;
                }
                // Empty times count as 0. Example: first row 100 and update 105 means a newer row,
                // so it is applied; an update equal to the first row's time is skipped.
                long updateTimeStampL = Long.valueOf(updateTime);
                long firstRecordUpdateTimeL = Long.valueOf(firstUpdateTime);
                boolean isUpdated = containsUpdateTime(updateTime);
                if (!firstUpdateTime.equals(invest.getUpdate_time())
                        && updateTimeStampL > firstRecordUpdateTimeL) {
                    // isRefreshing true makes the next handleTotInvestList keep the paging anchor
                    // and only move the first-row time.
                    isRefreshing = true;
                    investmentsViewModel.updateInvestItem(invest, investHelper, isWinSelected);
                    // The row is prepended to the full list only when no existing row has the same
                    // update time.
                    if (!isUpdated) {
                        investList.add(0, invest);
                        if (investAdapter != null) {
                            investAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        try {
            taskRunner.post(r, handler);
        } catch (NumberFormatException nfe) {
            Logger2.error(tag, "onUpdateInvest=>NumberFormatException: " + nfe.toString());
        } catch (Exception e) {
            Logger2.error(tag, "onUpdateInvest=>Exception: " + e.toString());
        }
    }

    @Override
    public void onError(HorseInvestViewModel.OddsTrendsPageResult r) {
        // Odds trends results, successful or not, are ignored outside mode 1.
        if (!isPlaMode()) { return; }
        handleOddsTrendsResult(r);
    }

    private void saveFilter(RowFilter filter) {
        investFilter = filter;
    }

    private void saveCurrentPageMode() {
        savedTabIndex = pageMode;
    }

    public boolean isPortraitOnly() {
        return true;
    }

    private Context getTaskContext() {
        // Uses the parent activity as the task context when hosted inside a group, otherwise this
        // activity.
        if (getParent() == null) {
            return this;
        }
        return getParent();
    }

    private void refreshBigPegasusAndFilter() {
        binding.bigPegasusView.reset();
        bigPegasusPresenter.clearAndReload();
        applyFilterToBigPegasus();
    }

    private void loadRunnersFromCache() {
        // Overseas runners come from a map of lists whose entries each start with a RunnerInfo;
        // local runners come from runnersByRace.
        String raceKey = MangoPROApplication.dataCache.raceKey;
        if (BaseFrameActivity.isOverseasMeeting()) {
            List horseDetail = (List) MangoPROApplication.dataCache.overseasRunnerMap.get(raceKey);
            this.runnerInfos = null;
            if (horseDetail != null) {
                int nOfRunner = horseDetail.size();
                this.runnerInfos = new RunnerInfo[nOfRunner];
                for (int i = 0; i < nOfRunner; i++) {
                    RunnerInfo runnerInfo = (RunnerInfo) ((List) horseDetail.get(i)).get(0);
                    this.runnerInfos[i] = runnerInfo;
                }
            }
        } else {
            this.runnerInfos = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(MangoPROApplication.dataCache.raceKey);
        }
        // Missing runners, a null first runner or a blank first name all reset the helper and
        // fetch runners again; otherwise the table is built straight away.
        if (this.runnerInfos == null || this.runnerInfos.length <= 0
                || this.runnerInfos[0] == null
                || "".equals(this.runnerInfos[0].getHorse_cname())
                || this.runnerInfos[0].getHorse_cname() == null) {
            this.investHelper.reset();
            fetchRunnerInfos();
        } else {
            populateRunnerList();
        }
    }

    private void onConnectionRecovered() {
        // Resubscribes the Big Pegasus feed after a reconnect, only in mode 2.
        if (!isWinMode()) return;
        unSubscribeBigPegasusLS();
        connectBigPegasusLS();
    }

    @Override
    public void onLoaded() {
        dismissLoading();
    }

    private void startRefreshTask() {
        // Builds the list adapter on the group parent's context when there is one.
        new BuildAdapterTask(getParent() == null ? this : getParent()).execute(new String[0]);
    }

    private void onOddsTrendsReconnect() {
        // Resubscribes the odds trends feed after a reconnect, only in mode 1.
        if (!isPlaMode()) return;
        unSubscribeOddsTrendsLS();
        connectOddsTrendsLS();
    }

    private void resetInvestList() {
        // Puts the totals paging back to a first page of 10 rows, reloads the table adapters,
        // scrolls to the top and reloads through refreshBetToggle.
        resetOnNextUpdate = true;
        resetOnNextLoad = true;
        currentFilterValue = "";
        pageSize = 10;
        isLoadingMore = false;
        isRefreshing = false;
        isLoadingPage = false;
        binding.winPlaView.reloadAdapters();
        binding.winPlaView.getBinding().leftRecycler.smoothScrollToPosition(0);
        binding.winPlaView.getBinding().rightRecycler.smoothScrollToPosition(0);
        refreshBetToggle();
    }

    private void resetBigPegasusState() {
        // Puts Big Pegasus paging back to a first page of 40 rows with no anchor and no pending
        // subscription.
        latestBigRiseTimestamp = "";
        pageLimit = 40;
        isLoadingBigRiseData = false;
        hasMoreData = true;
        hasLoadedData = false;
        needAfterLoadAction = false;
    }

    @Override
    public void onSessionReady() {
        // Returns early for a logged-out user with valid odds. Otherwise all paging and row state
        // is cleared before the runners are read again.
        if (!AppLifecycle.getInstance().isLoggedIn() && hasValidOdds()) { return; }
        binding.winPlaView.getBinding().scrollTopButton.setVisibility(View.GONE);
        resetOnNextUpdate = true;
        resetOnNextLoad = true;
        isRefreshing = false;
        pageSize = 10;
        isLoadingMore = false;
        currentFilterValue = "";
        investHelper.rowViews.clear();
        runnerList.clear();
        binding.winPlaView.getBinding().leftRecycler.smoothScrollToPosition(0);
        binding.winPlaView.getBinding().rightRecycler.smoothScrollToPosition(0);
        onBeforeLoad();
        hideProgress();
        if (isWinMode()) {
            unSubscribeBigPegasusLS();
            refreshBigPegasusAndFilter();
        } else if (isPlaMode()) {
            reloadOddsTrendsView();
        }
        loadRunnersFromCache();
    }

    // =========================================================================
    // Inner classes
    // =========================================================================

    class BuildAdapterTask extends BaseLoadingTask {
        public BuildAdapterTask(Context context) {
            super(context);
        }

        @Override
        public void onPostExecute(Void result) {
            investAdapter = investHelper.createAdapter(
                    InvestmentsPorTraitActivity.this, investList);
            binding.investListView.setAdapter(investAdapter);
            binding.header.backButton.setVisibility(View.VISIBLE);
            binding.header.switchButton.setVisibility(View.GONE);
            binding.investButton.setVisibility(View.GONE);
            binding.header.topRightButton.setVisibility(View.INVISIBLE);
            binding.investListLayout.setVisibility(View.VISIBLE);
            setRaceSectionVisible(false);
            investAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    /**
     * Replaces the cached race card for the current meeting, race number and venue. A null result
     * leaves the card empty.
     */
    class FetchRunnerTask extends BaseLoadingTask {
        public FetchRunnerTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {
            HashMap querys = new HashMap();
            querys.put("MeetingDate", MangoPROApplication.meetingDate);
            querys.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            querys.put("Venue", MangoPROApplication.dataCache.venue);
            List results = RaceDataLoader.loadRaceCard(querys);
            MangoPROApplication.dataCache.runnerList.clear();
            if (results != null) {
                MangoPROApplication.dataCache.runnerList = results;
            }
            return super.doInBackground(params);
        }

        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                // Back cancels a running load and then leaves through the activity's own back
                // handling.
                cancel(true);
            }
            InvestmentsPorTraitActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rebuilds the per-race runner arrays from the new card before reading this race's
            // runners.
            RaceBaseActivity.buildRunnerArray();
            runnerInfos = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(MangoPROApplication.dataCache.raceKey);
            populateRunnerList();
        }
    }

    /**
     * Overseas path: after the base task, runners are taken from the first element of each list in
     * fillRunnerGaps. A null result keeps the previous runnerInfos.
     */
    class LoadRunnerInfoTask extends RaceDataTask {
        public LoadRunnerInfoTask(Context context) {
            super(context);
        }

        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            InvestmentsPorTraitActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            List runnerGaps = BaseFrameActivity.fillRunnerGaps();
            if (runnerGaps != null) {
                int nOfRunner = runnerGaps.size();
                runnerInfos = new RunnerInfo[nOfRunner];
                for (int i = 0; i < nOfRunner; i++) {
                    RunnerInfo runnerInfo = (RunnerInfo) ((List) runnerGaps.get(i)).get(0);
                    runnerInfos[i] = runnerInfo;
                }
            }
            populateRunnerList();
        }

        @Override
        public Void doInBackground(String... params) {
            return super.doInBackground(params);
        }
    }

    /**
     * Loads the full PLA totals for the race and replaces investList with them; a null or empty
     * result leaves the list empty.
     */
    class LoadPlaInvestTask extends BaseLoadingTask {
        private List loadedResults;

        public LoadPlaInvestTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.info(TAG, "meetingDate = " + MangoPROApplication.meetingDate);
            }
            HashMap querys = new HashMap();
            querys.put("MeetingDate", MangoPROApplication.meetingDate);
            querys.put("Venue", MangoPROApplication.dataCache.venue);
            querys.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            loadedResults = RaceDataLoader.loadPlaTotInvest(querys);
            return null;
        }

        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            InvestmentsPorTraitActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            investList.clear();
            if (loadedResults != null && loadedResults.size() > 0) {
                investList.addAll(loadedResults);
            }
            refreshInvestView();
            super.onPostExecute(result);
        }
    }

    /**
     * WIN counterpart of LoadPlaInvestTask: the full WIN totals replace investList, and the view
     * is refreshed afterwards.
     */
    class LoadWinInvestTask extends BaseLoadingTask {
        private List loadedResults;

        public LoadWinInvestTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.info(TAG, "meetingDate = " + MangoPROApplication.meetingDate);
            }
            HashMap querys = new HashMap();
            querys.put("MeetingDate", MangoPROApplication.meetingDate);
            querys.put("Venue", MangoPROApplication.dataCache.venue);
            querys.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            loadedResults = RaceDataLoader.loadWinTotInvest(querys);
            return null;
        }

        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            InvestmentsPorTraitActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            investList.clear();
            if (loadedResults != null && loadedResults.size() > 0) {
                investList.addAll(loadedResults);
            }
            refreshInvestView();
            super.onPostExecute(result);
        }
    }
}
