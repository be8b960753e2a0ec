/*
 * Shows the landscape form of the variant odds screen by reusing the portrait layout resource and
 * adjusting it. One view is hidden, the main view is shown and the portrait view is placed below
 * the secondary top container. After onCreate wires the QuotePanel columns and the header fields,
 * it calls updateHeader. Every resume refreshes the header, shows the loading dialog and queries
 * the cached race key, and every pause passes the two ids to sendList. Previous and next scroll
 * the horizontal view to either end. Back, navigate-up and the button inside mainView all forward
 * to MainActivity with tab 1.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HorseBaseActivity;
import unnamed.QuotePanel;

public class QQPOseasLandScapeActivity extends HorseBaseActivity implements QuotePanel.Subscriber, View.OnClickListener {
    public QuotePanel presenter = new QuotePanel();
    public ImageButton prevButton;
    public ImageButton nextButton;
    public HorizontalScrollView scrollContainer;
    public String lastQuery = "";
    public View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493107);
        // Hides one view of the shared layout; no other code in this class refers to that id.
        findViewById(2131297163).setVisibility(View.GONE);
        initViews();
        // Must be assigned before initLandscapeViews, which attaches a listener to a button inside
        // mainView.
        mainView = findViewById(2131297162);
        mainView.setVisibility(View.VISIBLE);
        presenter.subscriber = this;
        presenter.timeLabel = findViewById(2131298521);

        // The last argument is true, the same as in the portrait variant that shares this layout.
        presenter.setupLayout(findViewById(2131297867), true, this, true);
        presenter.setupLayout(findViewById(2131297868), false, this, true);
        initLandscapeViews();

        // The portrait view gets new params that fill the parent and are anchored below
        // secondary_top_container. These are RelativeLayout params, so they take effect only if
        // its parent is a RelativeLayout.
        LinearLayout layout = findViewById(R.id.portraitView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.secondary_top_container);
        layout.setLayoutParams(params);
        // This is the first header update; it runs after initLandscapeViews has filled the header
        // fields.
        updateHeader();

    }

    private void queryData(String raceNo) {
        List subscribedEntries = new ArrayList();
        List unsubscribedEntries = new ArrayList();
        List timeEntries = new ArrayList();
        presenter.requestSubscription(raceNo, subscribedEntries,
                unsubscribedEntries, timeEntries);
    }

    private void initLandscapeViews() {
        View top = ((LinearLayout)findViewById(2131297868)).getChildAt(0);
        TextView posLabel = top.findViewById(R.id.textView8);
        // Overrides the label in the right container's first child, as the portrait variant does.
        posLabel.setText("位置Q");

        prevButton = findViewById(R.id.prevImageButton);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextImageButton);
        nextButton.setOnClickListener(this);
        scrollContainer = findViewById(R.id.horizontalScrollView2);

        // These header fields must be assigned before updateHeader runs at the end of
        // onCreate.
        headerTitle = findViewById(2131298479);
        headerSubtitle = findViewById(2131298509);
        headerInfo = findViewById(2131298498);
        infoLabel1 = findViewById(2131298482);
        infoValue1 = findViewById(2131298470);
        infoValue2 = findViewById(2131298486);

        // The button with the id that QQPOseasActivity uses to open this screen leads back to
        // MainActivity here.
        mainView.findViewById(2131296481).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onNavigateUpClicked();
            }
        });
    }


    @Override
    public void onNavigateUpClicked() {
        Intent rootIntent = new Intent(this, MainActivity.class);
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
        // The header is refreshed on every resume as well as at the end of onCreate. The query
        // below runs on every resume, with no active-helper check.
        updateHeader();
        showLoadingDialog();
        presenter.timeLabel.setText("-");

        // Cells are cleared only when the cached race key has changed; the same race keeps its
        // values on screen until new data arrives.
        if (!lastQuery.equals(MangoPROApplication.dataCache.raceKey)) {
            presenter.clearCells();
            lastQuery = MangoPROApplication.dataCache.raceKey;
        }
        queryData(lastQuery);
    }

    @Override
    public void subscribe(List newEntries,
                          List removedEntries,
                          List nInquiryEntries) {
        subscribeItems(newEntries, removedEntries, nInquiryEntries);
    }

    public void onClick(View v) {
        // fullScroll jumps to the left or right edge; clicks from any other view are ignored.
        if (v == prevButton) {
            scrollContainer.fullScroll(View.FOCUS_LEFT);
        } else if (v == nextButton) {
            scrollContainer.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
