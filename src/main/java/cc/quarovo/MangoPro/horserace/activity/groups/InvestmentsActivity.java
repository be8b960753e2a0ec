/*
 * Shows a race's investment totals: a table of timed investment rows, a strip of up to 14 rank
 * cells, and a record list that can be swapped in for the table. On resume, after a 200 ms delay,
 * it clears the screen, asks the view model for a page of win or place totals (chosen by
 * InvestmentsPorTraitActivity.isWinSelected) and runs a background task that fills the record
 * list. View-model pages arrive through onLoaded and onUpdated into applyInvestList, which moves
 * the time cursors, draws rows and cells, then starts live subscriptions. Live updates return
 * through onItemUpdate, are prepended to both lists, and flash the rank cells when they change.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseLoadingTask;
import unnamed.FlowCollector;
import unnamed.HorseBaseActivity;
import unnamed.HorseInvestViewModel;
import unnamed.HorseViewModelFactory;
import unnamed.InvestmentsBinding;
import unnamed.InvestmentsWinPresenter;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RaceDataLoader;

/**
 * Implements ItemListener for live streaming updates and FlowCollector.Listener for view-model
 * pages, so both sources write into the same lists and cell state held in the fields below.
 */
public class InvestmentsActivity extends HorseBaseActivity implements ItemListener, FlowCollector.Listener {

    public static String LOG_TAG = "InvestmentsActivity";

    /**
     * Fourteen rank cell ids; rankViews and highlightStates are sized from this array and
     * fillRankCells caps the runner count at its length, so a new cell here also needs a matching
     * getRankN case there.
     */
    public static int[] cellIds = {R.id.rank_cell_1, R.id.rank_cell_2, R.id.rank_cell_3, R.id.rank_cell_4,
            R.id.rank_cell_5,
            R.id.rank_cell_6, R.id.rank_cell_7, R.id.rank_cell_8,
            R.id.rank_cell_9, R.id.rank_cell_10,
            R.id.rank_cell_11, R.id.rank_cell_12, R.id.rank_cell_13, R.id.rank_cell_14};

    /**
     * Static, so it outlives this instance; onPause sets it true and applyInvestList passes it to
     * showInvestRows.
     */
    public static boolean isPaused = false;

    /**
     * Also set true by onPause; applyInvestList passes it to showRankCells.
     */
    public static boolean needsRefresh = false;

    public InvestmentsBinding binding;

    /**
     * Subscription ids: winSid carries the pay fields, and the other two carry the win or place
     * total-invest stream. onItemUpdate routes on these names, and onPause hands all three to
     * sendList.
     */
    public static String winSid = "investments_sid_win";
    public static String winLs2Sid = "investments_sid_win_ls2";
    public static String plaLs2Sid = "investments_sid_pla_ls2";
    public InvestmentsWinPresenter.InvestmentsAdapter adapter;
    /**
     * Rows from view-model pages appended at the end, plus accepted live updates added at the
     * front; its first entry is what fillFirstRowCells and subscribeIfReady read.
     */
    public LinkedList<WinTotInvest> winInvests = new LinkedList<>();
    /**
     * Backing list for the record adapter, which receives this same list. The loading tasks
     * replace its contents and live updates insert at index 0, each followed by
     * notifyDataSetChanged.
     */
    public LinkedList<WinTotInvest> investList = new LinkedList<>();

    /**
     * Filled in setupListeners in the same order as cellIds, so index i shows rank i+1.
     */
    public TextView[] rankViews = new TextView[cellIds.length];

    public InvestmentsWinPresenter investModel = new InvestmentsWinPresenter();

    public InvestmentsActivity.WinInvestTask winQueryTask;
    public InvestmentsActivity.PlaInvestTask plaQueryTask;
    /**
     * Update time of the last row in the most recent page, sent as the cursor for the next page;
     * reset to empty on pause.
     */
    public String oldestUpdateTime = "";
    /**
     * True once a further page has been requested; it stops applyInvestList from overwriting
     * latestUpdateTime and from refilling the rank cells from the first row.
     */
    public boolean refreshing = false;

    public HorseInvestViewModel viewModel;
    public FlowCollector flowCollector;

    /**
     * Page size sent to the view model: 30 for the first load, 20 for each later page, back to 30
     * on pause. The scroll listeners also page only when a list holds at least this many rows.
     */
    public int pageSize = 30;
    /**
     * Set when a live update is accepted; while true, applyInvestList moves latestUpdateTime but
     * leaves oldestUpdateTime alone. Cleared by reloadFirstPage and onPause.
     */
    public boolean hasNewData = false;
    public boolean scrolledDown = false;
    /**
     * Per-list flags: scrolledDown records whether the last scroll moved down, and loadingMore
     * blocks a second page request until applyInvestList clears it.
     */
    public boolean loadingMore = false,scrolledDownSecond=false,loadingMoreSecond=false;

    /**
     * Update time of the newest row seen; a live update is kept only when its time is numerically
     * greater.
     */
    public String latestUpdateTime = "";
    /**
     * Per-cell background resource; 0 means flashChangedCells restores the default horse
     * background.
     */
    public int[] highlightStates = new int[rankViews.length];
    /**
     * Set by fillRankCells when any cell text changes; handleInvestUpdate flashes the cells and
     * then clears it.
     */
    public boolean cellsChanged = false;


    @Override
    public boolean usesFloatingVideo() {
        return true;
    }

    @SuppressWarnings("unused")
    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Uses the parent activity as the dialog context when this screen is hosted inside one,
     * otherwise the screen itself.
     */
    private void runRefreshTask() {
        Context ctx = this.getParent() == null ? this : this.getParent();
        new InvestmentsActivity.AdapterRefreshTask(ctx).execute();
    }

    /**
     * Scrolls both table lists to the top together and hides the button until a later idle scroll
     * shows it again.
     */
    public final void scrollToTop(View view) {
        binding.investTable.getBinding().mainList.smoothScrollToPosition(0);
        binding.investTable.getBinding().secondList.smoothScrollToPosition(0);
        binding.investTable.getBinding().scrollTopButton.setVisibility(View.GONE);
    }

    /**
     * View-model errors are ignored on this screen.
     */
    @Override
    public void onError(HorseInvestViewModel.OddsTrendsPageResult uiState) {}

    /**
     * Loading task whose only completion work is to redraw the record adapter on the handler
     * through taskRunner, before the base class finishes.
     */
    public class AdapterRefreshTask extends BaseLoadingTask {
        public AdapterRefreshTask(Context c) {
            super(c);
        }

        @Override
        public void onPostExecute(Void result) {
            taskRunner.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, handler);
            super.onPostExecute(result);
        }
    }

    /**
     * Loads rows for the record list on a background thread through
     * RaceDataLoader.loadPlaTotInvest; onResume starts it when the place side is selected.
     */
    public class WinInvestTask extends BaseLoadingTask {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null if the loader returns
         * null.
         */
        private List<WinTotInvest> loadedInvests;

        public WinInvestTask(Context c) {
            super(c);
        }

        @Override
        public Void doInBackground(String... p) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.info(getLogTag(), "meetingDate = " + MangoPROApplication.meetingDate);
            }
            // investList is cleared in onPostExecute, so a null or empty result leaves it empty.
            HashMap<String, String> args = new HashMap<>();
            // Query keys are the meeting date, venue and race number from the shared application
            // cache.
            args.put("MeetingDate", MangoPROApplication.meetingDate);
            args.put("Venue", MangoPROApplication.dataCache.venue);
            args.put("RaceNo",MangoPROApplication.dataCache.raceNo);
            loadedInvests = RaceDataLoader.loadPlaTotInvest(args);
            return null;
        }

        /**
         * Back while loading cancels a running task with interruption, then leaves through this
         * screen's own back handling.
         */
        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            InvestmentsActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            // Replaces the contents in place, so the adapter holding this same list sees the
            // change. subscribeIfReady(false) never subscribes, because subscribing needs init to
            // be true.
            investList.clear();
            if (loadedInvests != null && loadedInvests.size() > 0) {
                investList.addAll(loadedInvests);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            subscribeIfReady(false);
            super.onPostExecute(result);
        }

    }

    /**
     * Subscribes to the pay stream plus either the win or the place total-invest stream for the
     * current race key. If winSid is already subscribed, the presenter's win UI is refreshed
     * first. If subscribeItems reports failure, the session logs on again and the same lists are
     * submitted once more; a second failure is only logged.
     */
    private void subscribeInvestments() {
        if (hasSubscribed(winSid)) {
            investModel.updateWinUI();
        }
        List<ItemSubscription> items = new ArrayList<>();
        List<String> sids = new ArrayList<>();
        List<ItemListener> listeners = new ArrayList<>();

        // One item carries the win fields, then Win_HF and the two drop fields, then the place
        // fields and their matching three, all on the race key; field order follows the
        // presenter's arrays.
        ItemSubscription curItem = new ItemSubscription("HORSEWINPAY");
        curItem.addItem(MangoPROApplication.dataCache.raceKey);
        for (int i = 0; i < investModel.winFieldNames.length; i++) {
            String item = investModel.winFieldNames[i];
            curItem.addField(item);
        }
        curItem.addField("Win_HF");
        curItem.addField("WinDrop20");
        curItem.addField("WinDrop50");
        for (int i = 0; i < investModel.plaFieldNames.length; i++) {
            String item = investModel.plaFieldNames[i];
            curItem.addField(item);
        }
        curItem.addField("Pla_HF");
        curItem.addField("PlaDrop20");
        curItem.addField("PlaDrop50");
        items.add(curItem);
        sids.add(winSid);
        listeners.add(this);

        // Only the selected side's total stream is subscribed. items, sids and listeners stay
        // index-aligned, so each add must go to all three lists.
        if (InvestmentsPorTraitActivity.isWinSelected) {
            ItemSubscription winTotItem = new ItemSubscription("HORSEWINTOTINVEST");
            winTotItem.addItem(MangoPROApplication.dataCache.raceKey);
            for (int i = 0; i < investModel.bottomFieldNames.length; i++) {
                String item = investModel.bottomFieldNames[i];
                winTotItem.addField(item);
            }
            items.add(winTotItem);
            sids.add(winLs2Sid);
            listeners.add(this);
        } else {
            ItemSubscription plaTotItem = new ItemSubscription("HORSEPLATOTINVEST");
            plaTotItem.addItem(MangoPROApplication.dataCache.raceKey);
            for (int i = 0; i < investModel.bottomFieldNames.length; i++) {
                String item = investModel.bottomFieldNames[i];
                plaTotItem.addField(item);
            }
            items.add(plaTotItem);
            sids.add(plaLs2Sid);
            listeners.add(this);
        }

        // Example: if the first call returns false, reLogon(null) runs, and the result of the
        // retry is what gets logged.
        boolean isConnectInvestmentsUpdateLS = subscribeItems(sids, items, listeners);
        if (!(isConnectInvestmentsUpdateLS)) {
            if (RaceBaseActivity.debugEnabled)
                Logger2.debug(getLogTag(), "isConnectStatus = " + isConnectInvestmentsUpdateLS + " retry...");
            session.reLogon(null);
            isConnectInvestmentsUpdateLS = subscribeItems(sids, items, listeners);
        }
        if (RaceBaseActivity.debugEnabled)
            Logger2.debug(getLogTag(), "Total connectInvestmentsUpdateLS=" + isConnectInvestmentsUpdateLS);

    }

    /**
     * Binds the rank cells, the record adapter over investList, and scroll behaviour for both
     * table lists. The two scroll listeners are copies that differ only in their own scrolled and
     * loading flags.
     */
    private void setupListeners() {
        for (int i = 0; i < cellIds.length; i++) {
            rankViews[i] = findViewById(cellIds[i]);
        }
        binding.titleBar.toggleButton.setVisibility(View.VISIBLE);
        adapter = investModel.createAdapter(this, investList);
        binding.recordList.setAdapter(adapter);
        // Turns the scroll-to-top button 90 degrees over 100 ms, once, at setup.
        ObjectAnimator cwAnim = ObjectAnimator.ofFloat(binding.investTable.getBinding().scrollTopButton, "rotation", 0, 90);
        cwAnim.setDuration(100);
        cwAnim.start();
        binding.investTable.getBinding().scrollTopButton.setOnClickListener(view -> scrollToTop(view));
        binding.investTable.getBinding().mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires both table lists to use a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // Every decision waits until scrolling settles, not on each scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (position == 0) {
                        //滚动到第一行
                        binding.headerBar.setVisibility(View.VISIBLE);
                    } else {
                        binding.headerBar.setVisibility(View.GONE);
                    }
                    // The top button appears once the last fully visible row index passes 30, for
                    // example at index 31.
                    int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisible > 30) {
                        binding.investTable.getBinding().scrollTopButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.investTable.getBinding().scrollTopButton.setVisibility(View.GONE);
                    }
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // Paging fires when the last row is fully visible, the list holds at least
                    // pageSize rows, the last scroll went down and no request is pending. Example:
                    // with 30 rows and pageSize 30, reaching index 29 after a downward scroll
                    // requests the next page; applyInvestList clears the flag.
                    if (lastVisible == totalItemCount - 1 && totalItemCount >= pageSize && scrolledDown && !loadingMore) {
                        loadingMore = true;
                        reloadFirstPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest delta counts, so a final upward move prevents paging at the next
                // idle.
                scrolledDown = dy > 0;
            }
        });
        binding.investTable.getBinding().secondList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (position == 0) {
                        //滚动到第一行
                        binding.headerBar.setVisibility(View.VISIBLE);
                    } else {
                        binding.headerBar.setVisibility(View.GONE);
                    }
                    int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisible > 30) {
                        binding.investTable.getBinding().scrollTopButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.investTable.getBinding().scrollTopButton.setVisibility(View.GONE);
                    }
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // Same rule as the main list, but with secondList's own flags, so each list
                    // blocks only its own repeat requests.
                    if (lastVisible == totalItemCount - 1 && totalItemCount >= pageSize && scrolledDownSecond && !loadingMoreSecond) {
                        loadingMoreSecond=true;
                        reloadFirstPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDownSecond = dy > 0;
            }
        });


    }

    @Override
    public void onBackPressed() {
        // A hidden table means the record panel is showing; back restores the table instead of
        // leaving.
        if (binding.investTable.getVisibility() == View.GONE) {
            binding.titleBar.toggleButton.setText(getString(R.string.record));
            setPanelVisible(true);
            return;
        }
        // Otherwise returns to MainActivity on tab 2, reordering an existing instance to the
        // front.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MainActivity.selectedTab = 2;
        this.forwardActivity(MainActivity.class, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvestmentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        setupListeners();
        setupDrawerListeners();
        applyLandscapeStatusBar();
        try {
            // The collector delivers pages to onLoaded and onUpdated on this instance. Errors
            // while building the view model or starting collection are printed and swallowed.
            viewModel = new ViewModelProvider(this, HorseViewModelFactory.create(this)).get(HorseInvestViewModel.class);
            flowCollector = new FlowCollector();
            flowCollector.setListener(this);
            flowCollector.collectAll(this, viewModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // All three ids are handed to sendList, whichever side is selected.
        List<String> sids = new ArrayList<>();
        sids.add(winSid);
        sids.add(winLs2Sid);
        sids.add(plaLs2Sid);
        sendList(sids);
        super.onPause();
        // Paging state is reset, so the next resume requests a first page of 30 with an empty
        // cursor.
        oldestUpdateTime = "";
        pageSize = 30;
        refreshing = false;
        hasNewData = false;
        isPaused = true;
        needsRefresh = true;
        binding.investTable.getBinding().scrollTopButton.setVisibility(View.GONE);
        binding.investTable.getBinding().loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the meeting video is active, nothing is reloaded.
        if (isMeetingVideoActive()) {
            return;
        }
        updateHeader();
        investModel.configure(R.color.ttm_raceguide_horse_background, R.color.ttm_red);
        // The reload runs 200 ms later on the handler. Cells and rows are cleared before data is
        // requested, so stale values are not shown under the loading dialog.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                resetRankCells();
                clearInvestRows();
                // Win selected: view-model pages come from loadWinTotInvest, and the record task
                // is PlaInvestTask, which also loads win totals. Otherwise both use the place
                // loaders.
                if (InvestmentsPorTraitActivity.isWinSelected) {
                    viewModel.loadWinTotInvest(MangoPROApplication.dataCache.raceKey, String.valueOf(pageSize), oldestUpdateTime, investModel, refreshing);
                    plaQueryTask = new InvestmentsActivity.PlaInvestTask(getDialogContext());
                    plaQueryTask.execute();
                } else {
                    viewModel.loadPlaTotInvest(MangoPROApplication.dataCache.raceKey, String.valueOf(pageSize), oldestUpdateTime, investModel, refreshing);
                    winQueryTask = new InvestmentsActivity.WinInvestTask(getDialogContext());
                    winQueryTask.execute();
                }
            }
        };
        taskRunner.postDelayed(task, handler, 200);
    }

    /**
     * Blanks every cell, whitens its background and clears its highlight state; runs before each
     * reload.
     */
    public final void resetRankCells() {
        for (int i = 0; i < rankViews.length; i++) {
            rankViews[i].setText("");
            rankViews[i].setBackgroundColor(Color.WHITE);
            highlightStates[i] = 0;
        }
    }

    /**
     * Hides the table content and drops the presenter's row views and winInvests; investList is
     * left for the record task to replace.
     */
    public final void clearInvestRows() {
        binding.investTable.getBinding().contentLayout.setVisibility(View.GONE);
        investModel.rowViews.clear();
        winInvests.clear();
    }

    public final void setupDrawerListeners() {

        binding.titleBar.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(InvestmentsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MainActivity.ignoreNextResume = true;
                // Unlike back, the home button also sets MainActivity.ignoreNextResume before
                // returning to tab 2.
                MainActivity.selectedTab = 2;
                forwardActivity(MainActivity.class, intent);
            }
        });
        binding.titleBar.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.titleBar.homeButton.setVisibility(View.VISIBLE);
                binding.titleBar.closeButton.setVisibility(View.GONE);
                setPanelVisible(true);
            }
        });
        // Toggles between the table and the record panel; opening the record panel also redraws
        // the record adapter through AdapterRefreshTask.
        binding.titleBar.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.recordPanel.getVisibility() != View.GONE) {
                    binding.titleBar.toggleButton.setText(InvestmentsActivity.this.getString(R.string.record));
                    setPanelVisible(true);
                } else {
                    binding.titleBar.toggleButton.setText(InvestmentsActivity.this.getString(R.string.refresh));
                    setPanelVisible(false);
                    runRefreshTask();
                }
            }
        });
        // Presenter row views are cleared once at creation; clearInvestRows clears them again on
        // each reload.
        investModel.rowViews.clear();
    }


    /**
     * Requests the page older than oldestUpdateTime with pageSize 20 and refreshing set, and shows
     * the load-more spinner until applyInvestList hides it.
     */
    public final void reloadFirstPage() {
        hasNewData = false;
        pageSize = 20;
        refreshing = true;
        binding.investTable.getBinding().loadMoreProgress.setVisibility(View.VISIBLE);
        if (InvestmentsPorTraitActivity.isWinSelected) {
            viewModel.loadWinTotInvest(MangoPROApplication.dataCache.raceKey, String.valueOf(pageSize), oldestUpdateTime, investModel, refreshing);
        } else {
            viewModel.loadPlaTotInvest(MangoPROApplication.dataCache.raceKey, String.valueOf(pageSize), oldestUpdateTime, investModel, refreshing);
        }
    }

    /**
     * Turns one live total-invest update into a WinTotInvest on the handler and keeps it only if
     * its update time is newer than latestUpdateTime. A kept row goes to the front of winInvests
     * and investList, redraws the rank cells and totals, is passed to the view model, and may
     * flash the cells. The try around post covers only the posting; errors inside run are not
     * caught here.
     */
    private void handleInvestUpdate(int position, String key, ItemUpdate item) {
        if (RaceBaseActivity.debugEnabled)
            Logger2.debug(LOG_TAG, "onUpdateInvest " + key + " , " + item.getValue("UpdateTime"));
        Runnable r = new Runnable() {
            @Override
            public void run() {
                WinTotInvest winBean = new WinTotInvest();
                winBean.setRace_no(item.getValue("RaceNo"));
                investModel.updateRanks(winBean, item);
                investModel.updateTotInvests(winBean, item);
                investModel.updateDiffs(winBean, item);
                // This local copy shadows the field; a null or empty latest time counts as 0, so
                // the first update with any positive time is kept.
                String latestUpdateTime = InvestmentsActivity.this.latestUpdateTime;
                if (latestUpdateTime == null || latestUpdateTime.equals("")) {
                    latestUpdateTime = "0";
                }
                long newUpdateTime = 0, oldUpdateTime = 0;
                // If the new time does not parse, both stay 0 and the update is dropped; if only
                // the stored time fails, the new time is compared against 0. Example: new 1230
                // against latest 1225 is kept, while an equal time is dropped as a duplicate.
                try {
                    newUpdateTime = Long.valueOf(winBean.getUpdate_time());
                    oldUpdateTime = Long.valueOf(latestUpdateTime);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                if (RaceBaseActivity.debugEnabled)
                    Logger2.info(getClassNameCached(), "Just: " + winBean.getUpdate_time() + ", latest: " + latestUpdateTime);

                if (newUpdateTime > oldUpdateTime) {
                    InvestmentsActivity.this.latestUpdateTime = winBean.getUpdate_time();
                    winInvests.addFirst(winBean);
                    fillRankCells(winBean);
                    investModel.refreshTotInvestViews(winBean);
                    hasNewData = true;
                    viewModel.updateInvestItem(winBean, investModel, InvestmentsPorTraitActivity.isWinSelected);
                    // fillRankCells just set cellsChanged if any text differed, so cells flash
                    // only for updates that changed them, and the flag is reset for the next
                    // update.
                    if (cellsChanged) {
                        flashChangedCells();
                        cellsChanged = false;
                    }
                    InvestmentsActivity.this.investList.add(0, winBean);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        try {
            taskRunner.post(r, handler);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger2.error(getClassNameCached(), "onUpdateInvest=>NumberFormatException: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(getClassNameCached(), "onUpdateInvest=>Exception: " + e.toString());
        }
    }

    /**
     * Flashes every non-empty cell: highlight at 600 ms, then at 1200 ms back to its stored
     * highlight resource, or to the default horse background when that is 0.
     */
    public final void flashChangedCells() {
        for (int i = 0; i < rankViews.length; i++) {
            if (rankViews[i].getText() != null && !"".equals(rankViews[i].getText().toString())) {
                final int index = i;
                taskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rankViews[index].setBackgroundResource(R.color.ttm_highlight);
                    }
                }, handler, 600);
                taskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rankViews[index].setBackgroundResource(highlightStates[index] == 0 ? R.color.ttm_raceguide_horse_background : highlightStates[index]);
                    }
                }, handler, 1200);
            }
        }
    }

    /**
     * Writes rank1 to rankN from the invest into the cells, where N is runnerCount capped at 14.
     * Example: with 10 runners, cells 10 to 13 keep their old text; with 16 runners, only 14 cells
     * are filled; with 0, nothing is written.
     */
    public final void fillRankCells(WinTotInvest invest) {
        int rankCount = MangoPROApplication.dataCache.runnerCount;
        if (rankCount >= cellIds.length) {
            rankCount = cellIds.length;
        }
        for (int i = 0; i < rankCount; i++) {
            String rankText;
            switch (i) {
                case 0:
                    rankText = invest.getRank1();
                    break;
                case 1:
                    rankText = invest.getRank2();
                    break;
                case 2:
                    rankText = invest.getRank3();
                    break;
                case 3:
                    rankText = invest.getRank4();
                    break;
                case 4:
                    rankText = invest.getRank5();
                    break;
                case 5:
                    rankText = invest.getRank6();
                    break;
                case 6:
                    rankText = invest.getRank7();
                    break;
                case 7:
                    rankText = invest.getRank8();
                    break;
                case 8:
                    rankText = invest.getRank9();
                    break;
                case 9:
                    rankText = invest.getRank10();
                    break;
                case 10:
                    rankText = invest.getRank11();
                    break;
                case 11:
                    rankText = invest.getRank12();
                    break;
                case 12:
                    rankText = invest.getRank13();
                    break;
                case 13:
                    rankText = invest.getRank14();
                    break;
                default:
                    rankText = "";
                    break;
            }
            // A rank of "None" is shown as an empty cell, and the comparison below treats it as
            // empty.
            if ("None".equals(rankText))
                rankText = "";

            // Compares before overwriting, so cellsChanged means the visible text changed; every
            // filled cell then loses its highlight and turns white.
            if (rankViews[i].getText() != null && !rankViews[i].getText().toString().equals(rankText)) {
                cellsChanged = true;
            }
            highlightStates[i] = 0;
            rankViews[i].setBackgroundColor(Color.WHITE);
            rankViews[i].setText(rankText);
        }
    }

    /**
     * Shows the ranks of the first row in winInvests; does nothing when the list is empty.
     */
    public final void fillFirstRowCells() {
        if (winInvests != null && winInvests.size() > 0) {
            fillRankCells(winInvests.getFirst());
        }
    }

    /**
     * true shows the table, footer and header and hides the record panel; false does the reverse.
     */
    public final void setPanelVisible(boolean b) {
        binding.investTable.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.tableFooter.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.headerBar.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.recordPanel.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Counterpart of WinInvestTask that loads through RaceDataLoader.loadWinTotInvest; onResume
     * starts it when the win side is selected.
     */
    public class PlaInvestTask extends BaseLoadingTask {
        private List<WinTotInvest> loadedInvests;

        public PlaInvestTask(Context c) {
            super(c);
        }

        @Override
        public Void doInBackground(String... p) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.info(getLogTag(), "meetingDate = " + MangoPROApplication.meetingDate);
            }
            HashMap<String, String> args = new HashMap<>();
            args.put("MeetingDate", MangoPROApplication.meetingDate);
            args.put("Venue", MangoPROApplication.dataCache.venue);
            args.put("RaceNo",MangoPROApplication.dataCache.raceNo);
            loadedInvests = RaceDataLoader.loadWinTotInvest(args);
            return null;
        }

        @Override
        public void onBack() {
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            InvestmentsActivity.this.onBackPressed();
        }

        @Override
        public void onPostExecute(Void result) {
            // Same in-place replacement and non-subscribing subscribeIfReady(false) call as in
            // WinInvestTask.
            investList.clear();
            if (loadedInvests != null && loadedInvests.size() > 0) {
                investList.addAll(loadedInvests);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            subscribeIfReady(false);
            super.onPostExecute(result);
        }
    }

    /**
     * Applies one page from the view model. Loading flags and dialogs are cleared first, so an
     * empty page still allows the next page request. For a non-empty page, row 0 is treated as
     * newest and the last row as oldest: a first load sets both times, a further page moves only
     * oldestUpdateTime, and after live data only latestUpdateTime moves. Rows are appended to
     * winInvests and drawn, and the rank cells are refilled from the first row only when not
     * paging.
     */
    private void applyInvestList(List<? extends WinTotInvest> investList) {
        try {
            binding.investTable.getBinding().loadMoreProgress.setVisibility(View.GONE);
            loadingMoreSecond=false;
            loadingMore = false;
            dismissLoading();
            if (investList != null && investList.size() > 0) {
                binding.investTable.getBinding().contentLayout.setVisibility(View.VISIBLE);
                if ((!refreshing || hasNewData) && investList.get(0) != null) {
                    latestUpdateTime = investList.get(0).getUpdate_time();
                }
                if (!hasNewData && investList.get(investList.size() - 1) != null) {
                    oldestUpdateTime = investList.get(investList.size() - 1).getUpdate_time();
                }
                winInvests.addAll(investList);
                binding.investTable.showInvestRows(investList, hasNewData, refreshing, isPaused);
                binding.investTable.showRankCells(investList, rankViews, highlightStates, investModel, hasNewData, refreshing, needsRefresh);
                if (!refreshing) {
                    fillFirstRowCells();
                }
            }
            // Subscription is attempted after every page, even an empty one.
            subscribeIfReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes only when init is true and the first row in winInvests has a non-empty rank 1;
     * when winInvests is empty, a new WinTotInvest is checked instead.
     */
    private void subscribeIfReady(boolean init) {
        try {
            WinTotInvest currentTopInvest = new WinTotInvest();
            if (RaceBaseActivity.debugEnabled) Logger2.debug(getClassNameCached(),"raceNo="+MangoPROApplication.dataCache.raceNo);
            if (winInvests != null && winInvests.size() > 0) {
                currentTopInvest = winInvests.getFirst();
            }
            if (init && !"".equals(currentTopInvest.getRank1())) {
                subscribeInvestments();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionReport(LightstreamClientManager.ConnectionStatus status) {
        // The base screen handles a forced close first.
        super.onConnectionReport(status);
        if (RaceBaseActivity.debugEnabled) Logger2.debug(LOG_TAG, status.name());
        // Account info is reloaded only for a status that is not connected, not mid-connect and
        // not a dropped connection; the other branches do nothing.
        if (status == LightstreamClientManager.ConnectionStatus.CONNECTED) {
        } else if (session.connecting) {
        } else if (status == LightstreamClientManager.ConnectionStatus.CLOSE_BY_CONNECTION_DROP) {
        } else {
            reloadAccountInfo();
        }
    }

    @Override
    public void onStateChanged(HorseInvestViewModel.BigPegasusPageResult ui) {

    }

    /**
     * Both view-model callbacks apply the page in the same way.
     */
    @Override
    public void onUpdated(List<? extends WinTotInvest> result) {
        applyInvestList(result);
    }

    @Override
    public void onItemUpdate(String itemName, int itemPos, String key, ItemUpdate item) {
        if (RaceBaseActivity.debugEnabled) Logger2.debug(LOG_TAG, LOG_TAG + " onUpdate -->> iIdentifier=" + itemName);
        if (itemPos == 0) {
        } else {
            int position = itemPos - 1;
            if (winLs2Sid.equals(itemName) && InvestmentsPorTraitActivity.isWinSelected) {
                handleInvestUpdate(position, key, item);
            } else if (plaLs2Sid.equals(itemName) && !InvestmentsPorTraitActivity.isWinSelected) {
                handleInvestUpdate(position, key, item);
            } else if (winSid.equals(itemName)) {
                investModel.onWinPlaUpdate(position, key, item);
            }
        }
    }

    @Override
    public void onLoaded(List<? extends WinTotInvest> result) {
        applyInvestList(result);
    }

    public void onPageSelected(int position) {

    }

}
