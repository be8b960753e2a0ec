/*
 * Shows a portrait odds screen built from two column containers, each wired into a QuotePanel that
 * queries the race key held in MangoPROApplication.dataCache. The panel reports back through
 * subscribe. onCreate binds the views, collects eight rows per column and registers a layout
 * listener that keeps the columns fitted to the scroll view. Each resume re-applies cell widths
 * and, unless a helper is active, resets the scroll and queries again. Each pause passes the two
 * ids to sendList. The landscape button forwards to QQPLandScapeActivity, and navigation comes
 * from QQPGroup's shared switcher.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFrameActivity;
import unnamed.ActivitySwitcher;
import unnamed.AppState;
import unnamed.RaceBaseActivity;
import unnamed.EventLogger;
import unnamed.QuotePanel;
import unnamed.ScreenSizeHelper;
import unnamed.ScrollFitHelper;

public class QQPActivity extends BaseFrameActivity implements QuotePanel.Subscriber {
    public QuotePanel presenter = new QuotePanel();
    public LinearLayout contentLayout;
    public List<LinearLayout> rightCells;
    public List<LinearLayout> leftCells;
    public ScrollView scrollView;
    /**
     * Race key of the last query; it is compared with dataCache.raceKey so cells are cleared only
     * when the race changes.
     */
    public String lastQuery = "";
    /**
     * Result of the last ScrollFitHelper.fitContent call, fed back into the next call; onResume
     * sets it to false before resetting the scroll.
     */
    public boolean isLayoutFitted = false;

    @Override
    public void handleConfigurationChange(Configuration newConfig) {
        super.handleConfigurationChange(newConfig);

        refreshCellLayouts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493101);
        bindHeaderViews();
        buildRaceButtons();

        scrollView = findViewById(2131297871);
        contentLayout = findViewById(2131297866);
        leftCells = new ArrayList();
        View rawView;
        rawView = findViewById(2131297867);
        if (rawView != null) {
            LinearLayout leftContainer = (LinearLayout)rawView;

            // Rows are looked up by the resource names lay_0 to lay_7 inside this container, and
            // every lookup result is added. Each list therefore has eight entries in index order
            // whenever its container exists, so left and right rows line up by index for
            // fitContent.
            for(int i = 0; i < 8; i++){
                LinearLayout row = leftContainer.findViewById(getResources().getIdentifier("lay_"+i, "id", getPackageName()));
                leftCells.add(row);
            }
        }
        rightCells = new ArrayList();
        rawView = findViewById(2131297868);
        if (rawView != null) {
            LinearLayout rightContainer = (LinearLayout)rawView;

            for(int i = 0; i < 8; i++){
                LinearLayout row = rightContainer.findViewById(getResources().getIdentifier("lay_"+i, "id", getPackageName()));
                rightCells.add(row);
            }
        }

        ScrollFitHelper.attachScrollView(scrollView);
        registerLayoutListener();
        presenter.subscriber = this;
        presenter.timeLabel = findViewById(2131298521);
        // The two containers differ only in the boolean; the last argument is false here, while
        // both overseas-named screens pass true.
        presenter.setupLayout(findViewById(2131297867), true, this, false);
        presenter.setupLayout(findViewById(2131297868), false, this, false);
        // Widths are adjusted once here. handleConfigurationChange and onResume repeat it.
        refreshCellLayouts();

        // The first child of the right container carries the label whose text is replaced here.
        View top = ((LinearLayout)findViewById(2131297868)).getChildAt(0);
        TextView posLabel = top.findViewById(2131298323);
        posLabel.setText("位置Q");

        // The meeting-info button is hidden and the header is shown on this screen.
        ImageButton meetingInfoButton = findViewById(2131296411);
        meetingInfoButton.setVisibility(View.GONE);

        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        View landscapeButton = findViewById(2131296481);
        landscapeButton.setVisibility(View.VISIBLE);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onLandscapeButtonClick(QQPActivity.this);
            }
        });

    }

    // Re-fits the two cell columns into the scroll view after every layout pass.
    private void registerLayoutListener() {
        if (contentLayout != null) {
            // The fit is posted rather than run inside onGlobalLayout, so it happens after the
            // current layout pass has finished.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    QQPActivity.this.contentLayout.post(new Runnable() {
                        public void run() {
                            // The previous fitted flag goes in and the returned flag is stored, so
                            // the fit state carries from one layout pass to the next.
                            boolean fitted = ScrollFitHelper.fitContent(
                                    QQPActivity.this.contentLayout,
                                    QQPActivity.this.scrollView, QQPActivity.this.leftCells,
                                    QQPActivity.this.rightCells, QQPActivity.this.isLayoutFitted,
                                    1100, QQPActivity.this);
                            QQPActivity.this.isLayoutFitted = fitted;
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses the resources from ScreenSizeHelper when it returns any and falls back to the
     * activity's own otherwise, then applies them to both column containers.
     */
    public final void refreshCellLayouts() {
        Resources res = ScreenSizeHelper.resourcesFor(this, null);
        if (res == null) {
            res = getResources();
        }
        presenter.adjustLayoutWidths(findViewById(2131297867), res);
        presenter.adjustLayoutWidths(findViewById(2131297868), res);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same two ids are sent on every pause; onResume queries again when the screen
        // returns.
        List<String> nounceIds = new ArrayList<>();
        nounceIds.add("qqpqinID");
        nounceIds.add("qqpqplID");
        sendList(nounceIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCellLayouts();
        // When a helper is active, the scroll reset, the query and the logging are all skipped,
        // but the cell widths above are still refreshed.
        if (!hasActiveHelper()) {
            if (scrollView != null) {
                // Clearing the flag means the next fitContent call receives false.
                isLayoutFitted = false;
                ScrollFitHelper.resetScroll(scrollView);
            }
            refreshData();
            AppState dataCache = MangoPROApplication.dataCache;
            // Logs the view with the meeting date, venue and race number from the shared cache.
            EventLogger.logHrQqp(this, dataCache.meetingDate, dataCache.venue, dataCache.raceNumber);
        }
    }

    private void launchLandscapeActivity() {
        Intent landscapeIntent = new Intent(this, QQPLandScapeActivity.class);
        // REORDER_TO_FRONT brings an existing landscape instance forward instead of stacking a new
        // one.
        landscapeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        forwardActivity(QQPLandScapeActivity.class, landscapeIntent);
    }

    private static void onLandscapeButtonClick(QQPActivity qqpActivity) {
        qqpActivity.launchLandscapeActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return QQPGroup.getCachedHelper();
    }

    /**
     * Fresh empty lists are built on every call, so no list is shared between queries.
     */
    public final void queryData(String raceNo) {
        List subscribedEntries = new ArrayList();
        List unsubscribedEntries = new ArrayList();
        List timeEntries = new ArrayList();
        presenter.requestSubscription(raceNo, subscribedEntries,
                unsubscribedEntries, timeEntries);
    }

    /**
     * Resets the time label to a dash on every call. Cells are cleared only on a race change:
     * switching from one race key to another clears them, while refreshing the same race keeps the
     * current values on screen.
     */
    public final void refreshData() {
        presenter.timeLabel.setText("-");

        if (!lastQuery.equals(MangoPROApplication.dataCache.raceKey)) {
            presenter.clearCells();
            lastQuery = MangoPROApplication.dataCache.raceKey;
        }
        queryData(lastQuery);
    }

    @Override
    public void onRefresh() {
        // A manual refresh always shows the loading dialog before querying.
        showLoadingDialog();
        refreshData();
    }

    /** A race picked in the race bar: its odds are queried (the old subscriptions are already dropped). */
    @Override
    public void onSessionReady() {
        refreshData();
    }

    @Override
    public void onFirstLoad(boolean refetch) {
        // Only a refetch shows the loading dialog; the query runs in both cases.
        if (refetch) {
            showLoadingDialog();
        }
        refreshData();
    }

    @Override
    public void subscribe(List newEntries,
                          List removedEntries,
                          List nInquiryEntries) {
        // Panel callbacks are forwarded unchanged to the base class's subscribeItems.
        subscribeItems(newEntries, removedEntries, nInquiryEntries);
    }
}
