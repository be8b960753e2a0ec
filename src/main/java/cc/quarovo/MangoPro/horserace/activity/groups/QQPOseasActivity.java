/*
 * Shows a variant of the portrait odds screen. Its two columns are set up through QuotePanel with
 * the last argument true and sit in a horizontal scroll view whose previous and next buttons jump
 * to either end. Each resume shows the main container, hides the secondary one and, unless a
 * helper is active, queries the cached race key. Each pause passes the two ids to sendList. The
 * landscape button forwards to QQPOseasLandScapeActivity, and navigation uses QQPGroup's shared
 * switcher.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFrameActivity;
import unnamed.ActivitySwitcher;
import unnamed.RaceBaseActivity;
import unnamed.QuotePanel;

public class QQPOseasActivity extends BaseFrameActivity implements QuotePanel.Subscriber, View.OnClickListener {
    public QuotePanel presenter = new QuotePanel();
    public ImageButton prevButton;
    public ImageButton nextButton;
    public HorizontalScrollView scrollContainer;
    public View mainView;
    public View secondaryView;

    public String lastQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493107);
        bindHeaderViews();
        buildRaceButtons();

        presenter.subscriber = this;
        presenter.timeLabel = findViewById(2131298521);

        presenter.setupLayout(findViewById(2131297867), true, this, true);
        presenter.setupLayout(findViewById(2131297868), false, this, true);

        // initViews assigns mainView and secondaryView, which onResume uses without null checks.
        initViews();

        ImageButton meetingInfoButton = findViewById(2131296411);
        meetingInfoButton.setVisibility(View.GONE);
        if(headerView!=null) headerView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        View top = ((LinearLayout)findViewById(2131297868)).getChildAt(0);
        TextView posLabel = top.findViewById(R.id.textView8);
        posLabel.setText("位置Q");

        prevButton = findViewById(R.id.prevImageButton);
        // Both scroll buttons share this activity's onClick, which tells them apart by identity.
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextImageButton);
        nextButton.setOnClickListener(this);
        scrollContainer = findViewById(R.id.horizontalScrollView2);

        mainView = findViewById(R.id.main_container);
        secondaryView = findViewById(R.id.secondary_top_container);
        // The landscape button is looked up only inside mainView.
        View landscapeButton = mainView.findViewById(2131296481);
        landscapeButton.setVisibility(View.VISIBLE);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onLandscapeButtonClick(QQPOseasActivity.this);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        List<String> nounceIds = new ArrayList<>();
        nounceIds.add("qqpqinID");
        nounceIds.add("qqpqplID");
        sendList(nounceIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns to the main container with the secondary one hidden, whatever state
        // was left before.
        mainView.setVisibility(View.VISIBLE);
        secondaryView.setVisibility(View.GONE);
        presenter.timeLabel.setText("-");
        // The time label above is reset even when a helper is active and the query is skipped.
        if(!hasActiveHelper()) refreshData();
    }

    /**
     * Clears cells only when the cached race key has changed, then always queries; unlike
     * QQPActivity.refreshData it leaves the time label alone.
     */
    private void refreshData() {
        if (!lastQuery.equals(MangoPROApplication.dataCache.raceKey)) {
            presenter.clearCells();
            lastQuery = MangoPROApplication.dataCache.raceKey;
        }
        queryData(lastQuery);
    }

    private static void onLandscapeButtonClick(QQPOseasActivity activity) {
        activity.launchLandscapeActivity();
    }

    private void launchLandscapeActivity() {
        Intent landscapeIntent = new Intent(this, QQPOseasLandScapeActivity.class);
        landscapeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        forwardActivity(QQPOseasLandScapeActivity.class, landscapeIntent);
    }

    /**
     * Fresh empty lists are built on every call.
     */
    private void queryData(String raceNo) {
        List subscribedEntries = new ArrayList();
        List unsubscribedEntries = new ArrayList();
        List timeEntries = new ArrayList();
        presenter.requestSubscription(raceNo, subscribedEntries,
                unsubscribedEntries, timeEntries);
    }

    @Override
    public void onRefresh() {
        showLoadingDialog();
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
        subscribeItems(newEntries, removedEntries, nInquiryEntries);
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return QQPGroup.getCachedHelper();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        // fullScroll jumps to the far left or right edge rather than scrolling by a page; clicks
        // from any other view are ignored.
        if (v == prevButton) {
            scrollContainer.fullScroll(View.FOCUS_LEFT);
        } else if (v == nextButton) {
            scrollContainer.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
