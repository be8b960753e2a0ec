/*
 * Shows the landscape form of the odds screen, with the same two column containers and QuotePanel
 * flow as the portrait screen but its own layout resource. Every resume shows the loading dialog
 * and queries the race key from MangoPROApplication.dataCache, clearing cells only when that key
 * has changed. Every pause passes the two ids to sendList. Back and navigate-up both forward to
 * MainActivity with tab 1 selected.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HorseBaseActivity;
import unnamed.QuotePanel;

public class QQPLandScapeActivity extends HorseBaseActivity implements QuotePanel.Subscriber {
    public QuotePanel presenter = new QuotePanel();

    public String lastQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493102);

        presenter.subscriber = this;
        // onResume writes to timeLabel without a null check, so the label must be found here.
        presenter.timeLabel = findViewById(2131298521);

        initViews();

        presenter.setupLayout(findViewById(2131297867), true, this, false);
        presenter.setupLayout(findViewById(2131297868), false, this, false);

        // The right container's first child gets separate texts for its two labels.
        View top = ((LinearLayout)findViewById(2131297868)).getChildAt(0);
        TextView posLabel = top.findViewById(2131298323);
        posLabel.setText("位置");

        TextView qLabel = top.findViewById(2131297852);
        qLabel.setText("Q");

        applyLandscapeStatusBar();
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
        // Unlike the portrait screen, there is no active-helper check here: the loading dialog and
        // the query run on every resume.
        showLoadingDialog();
        presenter.timeLabel.setText("-");

        if (!lastQuery.equals(MangoPROApplication.dataCache.raceKey)) {
            presenter.clearCells();
            lastQuery = MangoPROApplication.dataCache.raceKey;
        }
        queryData(lastQuery);
    }

    private void queryData(String raceNo) {
         List subscribedEntries = new ArrayList();
         List unsubscribedEntries = new ArrayList();
        List timeEntries = new ArrayList();
        presenter.requestSubscription(raceNo, subscribedEntries,
                unsubscribedEntries, timeEntries);
    }

    @Override
    public void onNavigateUpClicked() {
        Intent rootIntent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity to the front instead of adding a new
        // one.
        rootIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // MainActivity's static flags are set before the forward call, with tab 1 chosen.
        MainActivity.ignoreNextResume = true;
        MainActivity.selectedTab = 1;
        forwardActivity(MainActivity.class, rootIntent);
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and takes the same route as navigate-up.
        onNavigateUpClicked();
    }

    @Override
    public void subscribe(List newEntries,
                          List removedEntries,
                          List nInquiryEntries) {
        subscribeItems(newEntries, removedEntries, nInquiryEntries);
    }

}
