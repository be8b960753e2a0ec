/*
 * Shows a tournament's sub-items in one list whose data source and row layout are chosen by the
 * integer lsKey taken from the pending intent. onHostRefresh stores the intent's ids and titles.
 * buildRequest then takes one of two routes. For key 0 it starts OddsFetchTask, which subscribes
 * the streaming session to the SPORTSCHPODDS item so that RowsCallback turns each update into
 * rows. For other keys it sends an API request that is answered in onResponse. Both routes end in
 * populateRows, which rebuilds rows or itemRows and picks the matching adapter; for keys 5 and 6 a
 * tapped row opens CupSubSpecialActivity with four strings taken from that row.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.AsyncExecutor;
import unnamed.ApiRequests;
import unnamed.ActivitySwitcher;
import unnamed.BaseLoadingTask;
import unnamed.EmptyListAdapter;
import unnamed.EventLogger;
import unnamed.FootballBaseActivity;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.RowAdapter;
import unnamed.RowHolder;
import unnamed.StreamingApplication;

public class CupSubContentActivity extends FootballBaseActivity {

    /**
     * Source key: 0 streams live odds, 1 also reads groupId, 2 groups rows by league, and 5 and 6
     * build tappable item rows. Keys below 5 read their ids from the intent's handler array.
     */
    public int lsKey;
    /**
     * Tournament id from ROW_ID. For key 0 it names the streamed item; for other keys it is a
     * request argument. An intent without ROW_ID keeps the previous value.
     */
    public String rowId = "";
    /**
     * Set from UNION_VALUE only when lsKey is 5 or more. It is passed to the API request and
     * forwarded to the special page.
     */
    public String unionValue = "";
    public String stageId;
    public String groupId;
    /**
     * Rows for every key except 5 and 6, shown through rowAdapter. The adapter holds this same
     * list object, so populateRows clears and refills it in place.
     */
    public List rows;
    public RowAdapter rowAdapter;

    /**
     * Rows for keys 5 and 6, shown through itemAdapter. Each row holds the four values that the
     * click listener forwards.
     */
    public List itemRows;
    public RowAdapter itemAdapter;
    public List extraRows;

    public ListView listView;

    /**
     * Field names of the streaming subscription. RowsCallback reads them by index, so their order
     * must stay in step with the indices 0 to 5 used there.
     */
    public final String[] columnNames = new String[]{
            "PenaltyTime",
            "Istatus",
            "IselNo",
            "CteamName",
            "Codds",
            "IinPlayBetExist"
    };

    /**
     * Receives streaming updates for one subscription and rebuilds the whole row list from each
     * update. Its own rows list is separate from the activity's and is handed to populateRows,
     * which turns it into RowHolders.
     */
    public class RowsCallback implements ItemListener {

        public List rows = new ArrayList<>();
        public String[] rowArr = null;

        public void onStatusChange(LightstreamClientManager.ConnectionStatus status) {
        }

        @Override
        public void onItemUpdate(String itemPoint, int position, String separator, ItemUpdate update) {

            Runnable updateTask = new Runnable() {
                @Override
                public void run() {

                    // Each update describes every selection, so the previous batch is dropped
                    // rather than merged.
                    rows.clear();

                    // One key is shared by all rows of this update. For example, PenaltyTime "A"
                    // and Istatus "B" give "A_B".
                    String doubleKey = update.getValue(columnNames[0])
                            + "_" + update.getValue(columnNames[1]);

                    String selNO = update.getValue(columnNames[2]);
                    String cTeamName = update.getValue(columnNames[3]);
                    String realtimeOddsStr = update.getValue(columnNames[4]);
                    String inPlayBetExist = update.getValue(columnNames[5]);

                    // If any of the three lists is missing or holds no comma (a single entry), the
                    // update is ignored and the shown list stays as it was.
                    if ((selNO != null)
                            && (cTeamName != null)
                            && (realtimeOddsStr != null)
                            && (selNO.contains(","))
                            && (cTeamName.contains(","))
                            && (realtimeOddsStr.contains(","))) {

                        String[] selNoArr = selNO.split(",");
                        String[] cteamNameArr = cTeamName.split(",");
                        String[] oddsArr = realtimeOddsStr.split(",");

                        // Entries at the same index of the three lists form one row. For example,
                        // selections "1,2", teams "X,Y" and odds "1.5,2.0" give the rows
                        // [1,X,1.5,...] and [2,Y,2.0,...].
                        for (int i = 0; i < selNoArr.length; ++i) {
                            // Each row needs a new array because every array is kept in rows;
                            // reusing one array would make every row show the last selection.
                            rowArr = new String[6];
                            rowArr[0] = selNoArr[i];
                            rowArr[1] = cteamNameArr[i];
                            rowArr[2] = oddsArr[i];
                            rowArr[3] = doubleKey;
                            rowArr[4] = inPlayBetExist;
                            rowArr[5] = "F";

                            // The row is marked "T" when the list already shows a row at index i
                            // whose third column differs from the new odds, for example shown
                            // "1.50" against new "1.65". Unchanged odds, a shorter list or a
                            // non-RowHolder item leave "F".
                            if (findRowIndex(i, oddsArr[i]) != -1) {
                                rowArr[5] = "T";
                            }
                            rows.add(rowArr);
                        }
                        // With lsKey 0, populateRows stores the composite key, the in-play value
                        // and the T/F mark of each array on its RowHolder.
                        populateRowsFor(getOuterActivity(), rows);
                    }
                }
            };

            getTaskRunner(CupSubContentActivity.this).post(updateTask, getUiHandler(CupSubContentActivity.this));
        }

        public RowsCallback() {
        }

        /**
         * This overload ignores its marker argument; requestOdds calls it with null.
         */
        public RowsCallback(DefaultConstructorMarker constructorTag) {
            this();
        }

        public void onTick(int tick) {
        }

        final CupSubContentActivity getOuterActivity() {
            return CupSubContentActivity.this;
        }
    }

    /**
     * Rebuilds the displayed list from raw String[] items, with each item's layout depending on
     * lsKey. The adapter is set again at the end so the list view picks up the refilled backing
     * list.
     */
    private void populateRows(List list) {

        // The backing lists are cleared first so that each call replaces the previous content
        // instead of appending to it.
        clearRows();

        int n = 0;
        if (list != null) {
            n = list.size();
        }

        // The list is made visible before the empty check because buildRequest hid it; an empty
        // result still shows the empty-state adapter.
        listView.setVisibility(View.VISIBLE);

        // A null list counts as empty.
        if (n < 1) {
            showEmptyState();
            return;
        }

        if (n > 0) {

            List shownLeagues = new ArrayList<>();

            for (Object o : list) {

                String[] strArr = (String[]) o;

                RowHolder row = new RowHolder();
                row.t1 = new TextView(CupSubContentActivity.this);
                row.t2 = new TextView(CupSubContentActivity.this);
                row.t3 = new TextView(CupSubContentActivity.this);

                // Keys 5 and 6 fill itemRows; every other key falls to the default branch and
                // fills rows.
                switch (lsKey) {
                    case 5:
                    case 6:
                        RowHolder itemHolder = new RowHolder();

                        // The click listener later reads these back in the order t2 text, t1 tag,
                        // t2 tag, t1 text. So item [a,b,c,d] is forwarded as [b,c,d,a].
                        itemHolder.t1 = new TextView(CupSubContentActivity.this);
                        itemHolder.t1.setText(strArr[0]);
                        itemHolder.t1.setTag(strArr[2]);
                        itemHolder.t2 = new TextView(CupSubContentActivity.this);
                        itemHolder.t2.setText(strArr[1]);
                        itemHolder.t2.setTag(strArr[3]);

                        // Only key 6 items carry extra values, and only when they have more than
                        // five entries.
                        if (lsKey == 6) {
                            if (strArr.length > 5) {
                                itemHolder.cteamName = strArr[4];
                                itemHolder.odds = strArr[5];
                            }
                        }
                        itemRows.add(itemHolder);
                        break;

                    default:

                        // Key 2 groups rows by the league name in strArr[1]. The first item of
                        // each league adds a blue header row and then its detail row; later items
                        // add only a detail row. For example, leagues L1, L1, L2 yield header,
                        // detail, detail, header, detail.
                        if (lsKey == 2) {

                            if (!shownLeagues.contains(strArr[1])) {

                                shownLeagues.add(strArr[1]);

                                row.t1.setText(getString(R.string.fb_other_league_fn));
                                row.t1.setTextColor(Color.BLUE);
                                row.t2.setText(strArr[0] + "  " + strArr[1]);
                                row.t2.setTextColor(Color.BLUE);
                                // The header row has no value in its third column.
                                row.t3.setText("");

                                rows.add(row);

                                // A fresh holder is needed for the detail row because the header
                                // holder is already in rows.
                                row = new RowHolder();
                                row.t1 = new TextView(CupSubContentActivity.this);
                                row.t2 = new TextView(CupSubContentActivity.this);
                                row.t3 = new TextView(CupSubContentActivity.this);

                                row.t1.setText(getString(R.string.fb_other_sel_no_fn));
                                row.t1.setTextColor(Color.BLACK);
                                row.t2.setText(strArr[2] + "  " + strArr[3]);
                                row.t2.setTextColor(getResources().getColor(R.color.dark_pink));
                                row.t3.setText(strArr[4]);

                                rows.add(row);

                                // continue skips the generic three-column code below, which would
                                // otherwise add the item a second time.
                                continue;
                            } else {

                                row.t1.setText(getString(R.string.fb_other_sel_no_fn));
                                row.t1.setTextColor(Color.BLACK);
                                row.t2.setText(strArr[2] + "  " + strArr[3]);
                                row.t2.setTextColor(getResources().getColor(R.color.dark_pink));
                                row.t3.setText(strArr[4]);

                                rows.add(row);

                                continue;
                            }
                        }

                        // Generic row: three columns from the first three entries. For key 0 the
                        // third column holds the odds that findRowIndex later compares.
                        row.t1.setText(strArr[0]);
                        row.t1.setTextColor(Color.BLACK);
                        row.t2.setText(strArr[1]);
                        row.t2.setTextColor(Color.BLUE);
                        row.t3.setText(strArr[2]);

                        // Key 0 rows come from RowsCallback arrays of six entries. The composite
                        // key, the in-play value and the T/F change mark land in cteamName, odds
                        // and penaltyTime.
                        if (lsKey == 0) {
                            row.cteamName = strArr[3];
                            row.odds = strArr[4];
                            row.penaltyTime = strArr[5];
                            row.showMoreBtn = true;
                        }
                        rows.add(row);
                        break;
                }
            }

            listView.setDividerHeight(1);

            // Pick the adapter whose list was just filled.
            if ((lsKey == 5) || (lsKey == 6)) {
                listView.setAdapter(itemAdapter);
            } else {
                listView.setAdapter(rowAdapter);
            }
        }
    }

    /**
     * Swaps in a fresh empty-list adapter with no dividers; populateRows sets the real adapter
     * back once data arrives.
     */
    private void showEmptyState() {

        listView.setDividerHeight(0);
        listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(CupSubContentActivity.this)));
    }

    @Override
    public void onHostRefresh() {

        super.onHostRefresh();

        Intent intent = getPendingIntent();
        if (intent != null) {

            //區分不同來源
            lsKey = intent.getIntExtra("ls_key", 0);
            if (RaceBaseActivity.debugEnabled) {
                Logger2.log("TAG", " initParams : " + lsKey + "," + "rowId: " + intent.getStringExtra("ROW_ID"));
            }

            String allIn = intent.getStringExtra("GO_BUTTON_VALUE");
            // The back button text changes only when the extra is present.
            if (allIn != null) {
                homeButton.setText(allIn);
            }

            String tmpRowId = intent.getStringExtra("ROW_ID");
            if (tmpRowId != null) {
                rowId = tmpRowId;
            }

            String allIn1 = intent.getStringExtra("TITLE_NAME");
            // Without TITLE_NAME the title falls back to a string resource.
            if (allIn1 == null) {
                allIn1 = getString(R.string.fb_sp);
            }
            titleText.setText(allIn1);

            // Keys below 5 take ids from the handler array. Entry 0 can override the title, entry
            // 1 becomes stageId, and entry 2 becomes groupId for key 1 only.
            if (lsKey < 5) {
                String[] strArr = intent.getStringArrayExtra("handler");
                if (strArr != null && strArr.length > 0) {

                    String allIn3 = strArr[0];
                    if (allIn3 != null) {
                        titleText.setText(allIn3);
                    }

                    stageId = strArr[1];

                    if (lsKey == 1) {
                        groupId = strArr[2];
                    }
                }
            } else {

                // For keys 5 and above, the title is stretched to full width to the right of the
                // back button.
                unionValue = intent.getStringExtra("UNION_VALUE");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_backbtn);
                titleText.setLayoutParams(layoutParams);
            }

            // Titles longer than five characters switch to a text size read through
            // getIntResource.
            if (titleText.getText().toString().length() > 5) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getIntResource(2131951935));
            }
            // Logs the GO_BUTTON_VALUE extra together with the final title text.
            EventLogger.logFbMoreTournamentDetails(this, allIn, titleText.getText().toString());
        }
    }


    /**
     * 比較 舊的row，不重覆紀錄
     */
    public final int findRowIndex(int i, String value) {

        synchronized (listView) {

            int n = listView.getCount();

            if (n > 0 && n > i) {

                Object obj = listView.getItemAtPosition(i);
                if (obj instanceof RowHolder) {
                    return (((RowHolder) obj).t3.getText().toString().equals(value)) ? -1 : i;
                }
            }
            return -1;
        }
    }

    /**
     * Empties the three backing lists in place. rows is expected to exist from onCreate; the other
     * two are null-checked.
     */
    private void clearRows() {

        if (!rows.isEmpty()) {
            rows.clear();
        }

        if (itemRows != null) {
            if (!itemRows.isEmpty()) {
                itemRows.clear();
            }
        }

        if (extraRows != null) {
            if (!extraRows.isEmpty()) {
                extraRows.clear();
            }
        }
    }

    /**
     * Subscribes the session to one SPORTSCHPODDS item named str with the six columnNames fields
     * and attaches a new RowsCallback. The three parallel lists hold one entry each.
     */
    public final void requestOdds(String str) {

        List subTable = new ArrayList<>();
        List items = new ArrayList<>();
        List callbacks = new ArrayList<>();

        String tableName = "SPORTSCHPODDS";
        ItemSubscription item = new ItemSubscription(tableName);
        item.setItem(str);
        item.setFields(columnNames);

        subTable.add(session.getSessionKey());
        items.add(item);
        callbacks.add(new RowsCallback(null));

        session.subscribeItems(toString(), subTable, items, callbacks);
    }

    /**
     * Static forwarders used by RowsCallback, OddsFetchTask and the click listener to reach the
     * activity's members.
     */
    public static void populateRowsFor(CupSubContentActivity activity, List list) {
        activity.populateRows(list);
    }

    public static int findRowIndex(CupSubContentActivity activity, int position, String value) {
        return activity.findRowIndex(position, value);
    }

    public static void requestOddsFor(CupSubContentActivity activity, String str) {
        activity.requestOdds(str);
    }

    public static AsyncExecutor getTaskRunner(CupSubContentActivity activity) {
        return activity.taskRunner;
    }

    public static Handler getUiHandler(CupSubContentActivity activity) {
        return activity.handler;
    }

    public static TextView getTitleView(CupSubContentActivity activity) {
        return activity.titleText;
    }

    public static ListView getListView(CupSubContentActivity activity) {
        return activity.listView;
    }

    public static String[] getColumnNames(CupSubContentActivity activity) {
        return activity.columnNames;
    }

    public static int getLsKey(CupSubContentActivity activity) {
        return activity.lsKey;
    }

    public static String getRowId(CupSubContentActivity activity) {
        return activity.rowId;
    }

    public static String getUnionValue(CupSubContentActivity activity) {
        return activity.unionValue;
    }

    /**
     * Both helpers return the same session object.
     */
    public static StreamingApplication getStatusHelper(CupSubContentActivity activity) {
        return activity.session;
    }

    public static StreamingApplication getRefreshHelper(CupSubContentActivity activity) {
        return activity.session;
    }

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    public final String separator = ",";

    @Override
    public ResultCode buildRequest() {

        // Hides the list until populateRows shows it again.
        listView.setVisibility(View.INVISIBLE);

        // Key 0 makes no HTTP request: its rows come from the streaming subscription that
        // OddsFetchTask starts with rowId, so null is returned.
        if (lsKey == 0) {

            new OddsFetchTask(getDialogContext()).execute(rowId);

            return null;
        }

        if (RaceBaseActivity.debugEnabled) {
            Logger2.log("TAG", "leagueName: " + unionValue + ", tourNo : " + rowId
                    + " url_index : " + lsKey);
        }
        // Other keys send an indexed request with this activity as the listener, so the answer
        // arrives in onResponse.
        return ApiRequests.requestOddsByIndex(context, lsKey, rowId, stageId, groupId, unionValue, this);
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData result) {

        dismissLoading();

        // Result code "0" means success. Anything else shows the server message and leaves the
        // list as it is.
        if (!result.code.equals("0")) {
            showErrorDialog(result.message);
            return;
        }

        // Rendering is posted through taskRunner and handler, like the streaming path.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                populateRowsFor(CupSubContentActivity.this, result.items);
            }
        };
        taskRunner.post(task, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_fb_content);

        titleText = findViewById(R.id.tv_title);
        listView = findViewById(R.id.lv_context);

        // Each adapter keeps the list it was given, so populateRows must change these lists in
        // place rather than replace them.
        rows = new ArrayList<RowHolder>();
        rowAdapter = new RowAdapter(LayoutInflater.from(this), rows, getResources());

        itemRows = new ArrayList<RowHolder>();
        itemAdapter = new RowAdapter(LayoutInflater.from(this), itemRows, getResources());

        extraRows = new ArrayList<>();

        listView.setDividerHeight(1);
        // rowAdapter is the default until populateRows picks one.
        listView.setAdapter(rowAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                // Only the item rows of keys 5 and 6 lead to the special page.
                if ((getLsKey(CupSubContentActivity.this) == 5) || (getLsKey(CupSubContentActivity.this) == 6)) {
                    Object obj = getListView(CupSubContentActivity.this).getItemAtPosition(position);
                    if (obj != null) {
                        Intent intent = new Intent();

                        intent.putExtra("ls_key", getLsKey(CupSubContentActivity.this));

                        if (obj instanceof RowHolder) {
                            RowHolder itemHolder = (RowHolder) obj;

                            // The order matters: CupSubSpecialActivity reads entry 0 as the title,
                            // 1 as tourNo, 2 as groupNo and 3 as leagueName.
                            String[] strArr = new String[]{
                                    itemHolder.t2.getText().toString(),
                                    itemHolder.t1.getTag().toString(),
                                    itemHolder.t2.getTag().toString(),
                                    itemHolder.t1.getText().toString()
                            };
                            intent.putExtra("handler", strArr);
                        }

                        intent.putExtra("ROW_ID", getRowId(CupSubContentActivity.this));
                        intent.putExtra("UNION_VALUE", getUnionValue(CupSubContentActivity.this));
                        // The current title becomes the special page's back button text, which
                        // that page sends back as TITLE_NAME.
                        intent.putExtra("GO_BUTTON_VALUE", getTitleView(CupSubContentActivity.this).getText().toString());

                        openActivityWithGoButton(CupSubSpecialActivity.class, intent);
                    }
                }
            }
        });
    }

    /**
     * Background task that makes sure the streaming session is connected, then subscribes with the
     * tour id passed to execute.
     */
    public class OddsFetchTask extends BaseLoadingTask {

        public OddsFetchTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {

            // connectIfNeeded is called only when the session reports itself disconnected, and
            // always before the subscription is requested.
            if (!getStatusHelper(CupSubContentActivity.this).isConnected()) {
                getRefreshHelper(CupSubContentActivity.this).connectIfNeeded();
            }

            requestOddsFor(CupSubContentActivity.this, params[0]);

            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }
}
