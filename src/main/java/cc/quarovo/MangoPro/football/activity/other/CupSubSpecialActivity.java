/*
 * Shows the special-odds list for one item picked in CupSubContentActivity. onHostRefresh stores
 * the four-string handler array as the title, tourNo, groupNo and leagueName. buildRequest passes
 * the last three to requestSpcOdds, and onResponse posts populateRows, which renders each result
 * as a three-column row. The back button and the system back key both call returnToContent, which
 * sends ls_key, a title and a label back to CupSubContentActivity.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.EmptyListAdapter;
import unnamed.FootballBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.RowAdapter;
import unnamed.RowHolder;

public class CupSubSpecialActivity extends FootballBaseActivity {

    public int lsKey = 0;
    public String tourNo;
    public String groupNo;
    public String leagueName;
    public ListView listView;
    public List rows;
    public RowAdapter rowAdapter;
    /**
     * Kept after onHostRefresh because returnToContent reads entry 1 for key 5.
     */
    public String[] handlerArgs;

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public ResultCode buildRequest() {
        // Uses the ids stored by onHostRefresh; the answer arrives in onResponse.
        return ApiRequests.requestSpcOdds(context, tourNo, groupNo, leagueName, this);
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData result) {

        dismissLoading();

        // Result code "0" means success. Otherwise the server message is shown and the list stays
        // as it was.
        if(!result.code.equals("0")) {
            showErrorDialog(result.message);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                populateRowsFor(CupSubSpecialActivity.this, result.items);
            }
        };
        taskRunner.post(task, handler);
    }

    @Override
    public void onBackPressed() {
        onBackRequested(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_fb_content);

        homeButton = (Button) findViewById(R.id.tv_backbtn);
        titleText = (TextView) findViewById(R.id.tv_title);
        listView = findViewById(R.id.lv_context);

        // Hidden until populateRows has rows or the empty state to show.
        listView.setVisibility(View.INVISIBLE);

        rows = new ArrayList<RowHolder>();
        rowAdapter = new RowAdapter(LayoutInflater.from(this), rows, getResources());
    }

    @Override
    public void onStart() {

        super.onStart();

        // The listener is set again on every start and routes the on-screen back button the same
        // way as the back key.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CupSubSpecialActivity.onBackRequested(CupSubSpecialActivity.this);
            }
        });
    }

    @Override
    public void onHostRefresh() {

        super.onHostRefresh();

        Intent intent = getPendingIntent();
        if (intent != null) {

            lsKey = intent.getIntExtra("ls_key", 0);
            homeButton.setText(intent.getStringExtra("GO_BUTTON_VALUE"));

            handlerArgs = intent.getStringArrayExtra("handler");
            if (handlerArgs != null && handlerArgs.length > 0) {

                // Only keys 5 and 6 set the title from entry 0; other keys keep the current title.
                switch (lsKey) {
                    case 5:
                        titleText.setText(handlerArgs[0]);
                        break;

                    case 6:
                        titleText.setText(handlerArgs[0]);
                        break;
                }
                // Entries 1 to 3 map to tourNo, groupNo and leagueName, matching the order written
                // by the content page's click listener.
                leagueName = handlerArgs[3];
                groupNo = handlerArgs[2];
                tourNo = handlerArgs[1];

                if (titleText.getText().toString().length() > 5) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getIntResource(2131951935));
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_backbtn);
                titleText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Adds extras to the pending intent, so any extras not overwritten here, such as UNION_VALUE,
     * travel back as they are.
     */
    private void returnToContent() {

        Intent intent = getPendingIntent();

        intent.putExtra("ls_key", lsKey);
        // The back button text, which was the content page's title, becomes that page's TITLE_NAME
        // again.
        intent.putExtra("TITLE_NAME", homeButton.getText().toString());

        // Key 5 restores ROW_ID from the tour id in entry 1; other keys leave ROW_ID as the intent
        // holds it. The back label differs between key 5 and the other keys.
        if (lsKey == 5) {

            intent.putExtra("ROW_ID", handlerArgs[1]);
            intent.putExtra("GO_BUTTON_VALUE", "聯賽盃賽 特別項目");
        } else {
            intent.putExtra("GO_BUTTON_VALUE", "球賽 特別項目");
        }

        openActivityWithTitle(CupSubContentActivity.class, intent);
    }

    public static void onBackRequested(CupSubSpecialActivity activity) {
        activity.returnToContent();
    }

    public static void populateRowsFor(CupSubSpecialActivity activity, List list) {
        activity.populateRows(list);
    }

    private void clearRows() {
        if (!rows.isEmpty()) {
            rows.clear();
        }
    }

    private void showEmptyState() {

        listView.setDividerHeight(0);
        listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(CupSubSpecialActivity.this)));
    }

    /**
     * Replaces the shown rows with one three-column row per String[] item; a null or empty list
     * shows the empty-state adapter instead.
     */
    private void populateRows(List list) {

        clearRows();

        int n = 0;
        if (list != null) {
            n = list.size();
        }

        listView.setVisibility(View.VISIBLE);

        if(n < 1) {
            showEmptyState();
            return;
        }

        if(n > 0) {

            for (Object o : list) {

                String[] strArr = (String[]) o;

                RowHolder row = new RowHolder();
                row.t1 = new TextView(CupSubSpecialActivity.this);
                row.t2 = new TextView(CupSubSpecialActivity.this);
                row.t3 = new TextView(CupSubSpecialActivity.this);

                row.t1.setText(strArr[0]);
                row.t1.setTextColor(Color.BLACK);
                row.t2.setText(strArr[1]);
                row.t2.setTextColor(Color.BLUE);
                row.t3.setText(strArr[2]);

                rows.add(row);
            }
        }

        // The adapter is set after filling so the list view shows the new rows.
        listView.setDividerHeight(1);
        listView.setAdapter(rowAdapter);
    }
}
