/*
 * Shows live odds for every runner of the current race in a fixed table of row views, fed by two
 * streaming subscriptions. refreshOdds reads the race key from the shared application cache and
 * sizes and hides rows by venue. It clears the table when the race has changed, then starts
 * DataLoadTask, which builds both subscriptions. Each listener turns a streamed update into a list
 * of OddsRow objects and passes it to processWinPlaceUpdate or processWinPayUpdate. Those post
 * through taskRunner so the show methods fill the TextViews and paint red the cells picked by
 * OddsUtils.findHighlightIndices.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.ActivitySwitcher;
import unnamed.AppState;
import unnamed.FieldNames;
import unnamed.FieldSchema;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.OddsUtils;
import unnamed.BaseFrameActivity;
import unnamed.RaceBaseActivity;

public class GeiyePeiLvActivity extends BaseFrameActivity implements View.OnClickListener {
    /**
     * Assigned in WinPayListener.subscribeWinPay; that listener's onItemUpdate reads this
     * subscription's schema to map field positions to names, so it must be set before updates
     * arrive.
     */
    public ItemSubscription winPaySubscription;
    public ItemSubscription winPlaceSubscription;
    public LinearLayout rowContainer;
    /**
     * Latest rows from each feed, replaced as a whole on every update; the show methods index them
     * by row position.
     */
    public List winPayRows = new ArrayList<>();
    public List winPlaceRows = new ArrayList<>();
    /**
     * Number of child rows in rowContainer, captured in onCreate; every table loop is bounded by
     * it rather than by the 34 streamed entries.
     */
    public int rowCount = 0;
    /**
     * Copied from the application cache in refreshOdds and used as the subscription item;
     * lastRaceKey keeps the previous value so the table is cleared only when the key is empty or
     * changes.
     */
    public String raceKey = "";
    public String lastRaceKey = "";
    /**
     * Background for the pay-side odds cells in resetRows and resetWinPayColors; win/place cells
     * are reset to white instead.
     */
    public int defaultCellColor = -2101249;
    /**
     * Pixel height given to each row in refreshOdds; onCreate overwrites it from a dimension
     * resource, so 28 only holds before that.
     */
    public int rowHeight = 28;

    public class WinPlaceListener implements ItemListener {
        /**
         * Delegates to the instance method; DataLoadTask calls subscribeWinPlace directly instead.
         */
        public static void subscribe(WinPlaceListener listener, String item) {
            listener.subscribeWinPlace(item);
        }

        private void subscribeWinPlace(String item) {
            // A new subscription is built on each call and stored on the activity, so onItemUpdate
            // always reads the newest one's schema.
            GeiyePeiLvActivity.this.winPlaceSubscription = new ItemSubscription("HORSEWPPRESELL");
            GeiyePeiLvActivity.this.winPlaceSubscription.setItem(item);
            // Fields are added win then place for each of 34 entries, giving schema order win0,
            // place0, win1, place1 and so on; onItemUpdate relies on that pairing when it steps by
            // two.
            for (int i = 0; i < 34; i++) {
                GeiyePeiLvActivity.this.winPlaceSubscription.addField(FieldNames.winFields[i]);
                GeiyePeiLvActivity.this.winPlaceSubscription.addField(FieldNames.placeFields[i]);
            }
            // Retry once after restarting the streaming connection
            if (!GeiyePeiLvActivity.this.subscribeItem("gypl_sid_qpl", GeiyePeiLvActivity.this.winPlaceSubscription, this)) {
                requestRefresh();
                GeiyePeiLvActivity.this.subscribeItem("gypl_sid_qpl", GeiyePeiLvActivity.this.winPlaceSubscription, this);
            }
        }

        public void onStatusChanged(LightstreamClientManager.ConnectionStatus connectionStatus) {
        }

        public void onStatusCode(int i) {
        }

        @Override
        public void onItemUpdate(String str, int i, String str2, ItemUpdate itemUpdate) {
            int i2 = i;
            ItemUpdate itemUpdate2 = itemUpdate;
            // Updates whose int argument is 0 are dropped; any other value is parsed.
            if (i2 != 0) {
                List arrayList = new ArrayList();
                FieldSchema schema = GeiyePeiLvActivity.this.winPlaceSubscription.getSchema();
                int fieldCount = schema.size();
                // Each row uses two fields: win and place odds
                for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex += 2) {
                    // With 34 pairs, fieldCount is 68, so fieldIndex runs 0, 2, ..., 66 and row k
                    // takes fields 2k and 2k+1, giving 34 rows.
                    OddsRow oddsRow = new OddsRow();
                    String value = itemUpdate2.getValue(schema.getFieldName(fieldIndex));
                    String value2 = itemUpdate2.getValue(schema.getFieldName(fieldIndex + 1));
                    // Missing or empty values display as "---", and "SCR" is replaced by the
                    // single character held in str5.
                    if (value == null || value.length() == 0) {
                        value = "---";
                    }
                    String str5 = "\u9000";
                    if (value.equals("SCR")) {
                        value = str5;
                    }
                    if (value2 == null || value2.length() == 0) {
                        value2 = "---";
                    }
                    if (value2.equals("SCR")) {
                        value2 = str5;
                    }
                    oddsRow.setFirstOdds(value);
                    oddsRow.setSecondOdds(value2);
                    arrayList.add(oddsRow);
                }
                // The full list is handed over in one piece; the receiving method swaps it in as
                // winPlaceRows.
                GeiyePeiLvActivity.this.processWinPlaceUpdate(arrayList);
            }
        }
    }

    public class WinPayListener implements ItemListener {
        public static void subscribe(WinPayListener listener, String item) {
            listener.subscribeWinPay(item);
        }

        private void subscribeWinPay(String item) {
            GeiyePeiLvActivity.this.winPaySubscription = new ItemSubscription("HORSEWINPAY");
            GeiyePeiLvActivity.this.winPaySubscription.setItem(item);
            // Three fields per entry (win, place, pay) give 102 fields; stepping by three in
            // onItemUpdate turns them back into 34 rows.
            for (int i = 0; i < 34; i++) {
                GeiyePeiLvActivity.this.winPaySubscription.addField(FieldNames.winFields[i]);
                GeiyePeiLvActivity.this.winPaySubscription.addField(FieldNames.placeFields[i]);
                GeiyePeiLvActivity.this.winPaySubscription.addField(FieldNames.payFields[i]);
            }
            // Retry once after restarting the streaming connection
            if (!GeiyePeiLvActivity.this.subscribeItem("gypl_sid_qin", GeiyePeiLvActivity.this.winPaySubscription, this)) {
                requestRefresh();
                GeiyePeiLvActivity.this.subscribeItem("gypl_sid_qin", GeiyePeiLvActivity.this.winPaySubscription, this);
            }
        }

        public void onStatusChanged(LightstreamClientManager.ConnectionStatus connectionStatus) {
        }

        public void onStatusCode(int i) {
        }

        @Override
        public void onItemUpdate(String str, int i, String str2, ItemUpdate itemUpdate) {
            int i2 = i;
            ItemUpdate itemUpdate2 = itemUpdate;
            if (i2 != 0) {
                List arrayList = new ArrayList();
                FieldSchema schema = GeiyePeiLvActivity.this.winPaySubscription.getSchema();
                int fieldCount = schema.size();
                // Each row uses three fields
                for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex += 3) {
                    OddsRow oddsRow = new OddsRow();
                    String value = itemUpdate2.getValue(schema.getFieldName(fieldIndex));
                    String value2 = itemUpdate2.getValue(schema.getFieldName(fieldIndex + 1));
                    String value3 = itemUpdate2.getValue(schema.getFieldName(fieldIndex + 2));
                    if (value == null || value.length() == 0) {
                        value = "---";
                    }
                    String str5 = "\u9000";
                    if (value.equals("SCR")) {
                        value = str5;
                    }
                    if (value2 == null || value2.length() == 0) {
                        value2 = "---";
                    }
                    if (value2.equals("SCR")) {
                        value2 = str5;
                    }
                    // The third value only gets the "---" default; unlike the first two, "SCR" in
                    // it is shown unchanged.
                    if (value3 == null || value3.length() == 0) {
                        value3 = "---";
                    }
                    // These land in the third to fifth slots of OddsRow, which showWinPayOdds
                    // reads; showWinPlaceOdds reads only the first two slots.
                    oddsRow.setThirdOdds(value);
                    oddsRow.setFourthOdds(value2);
                    oddsRow.setFifthOdds(value3);
                    arrayList.add(oddsRow);
                }
                GeiyePeiLvActivity.this.processWinPayUpdate(arrayList);
            }
        }
    }

    /**
     * Both subscriptions are built in doInBackground, off the calling thread; it returns null and
     * nothing is done afterwards, so data only reaches the screen through the listeners.
     */
    public class DataLoadTask extends AsyncTask {
        public DataLoadTask() {
        }

        @Override
        public Object doInBackground(Object... objArr) {
            // Both subscribe with raceKey as it stands when the task runs; refreshOdds sets it
            // before execute.
            new WinPlaceListener().subscribeWinPlace(GeiyePeiLvActivity.this.raceKey);
            new WinPayListener().subscribeWinPay(GeiyePeiLvActivity.this.raceKey);
            return null;
        }
    }

    /**
     * Holder for display strings; each instance is filled by one feed only, so the other feed's
     * slots stay null.
     */
    public class OddsRow {
        public String firstOdds;
        public String secondOdds;
        public String thirdOdds;
        public String fourthOdds;
        public String fifthOdds;

        public String getFifthOdds() {
            return this.fifthOdds;
        }

        public String getFirstOdds() {
            return this.firstOdds;
        }

        public String getFourthOdds() {
            return this.fourthOdds;
        }

        public String getSecondOdds() {
            return this.secondOdds;
        }

        public String getThirdOdds() {
            return this.thirdOdds;
        }

        public void setFifthOdds(String str) {
            this.fifthOdds = str;
        }

        public void setFirstOdds(String str) {
            this.firstOdds = str;
        }

        public void setFourthOdds(String str) {
            this.fourthOdds = str;
        }

        public void setSecondOdds(String str) {
            this.secondOdds = str;
        }

        public void setThirdOdds(String str) {
            this.thirdOdds = str;
        }
    }

    @Override
    public void onFirstLoad(boolean z) {
        refreshOdds();
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every table loop casts rowContainer's children to LinearLayout and looks up cells by
        // fixed ids, so the layout must provide those rows.
        setContentView(2131493038);
        bindHeaderViews();
        this.rowContainer = findViewById(2131297555);
        this.rowCount = this.rowContainer.getChildCount();
        // Replaces the field's default 28 before any refresh sizes the rows.
        this.rowHeight = getResources().getDimensionPixelOffset(2131165381);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends messages keyed by the same two ids used when subscribing in the listeners.
        sendMessage("gypl_sid_qin");
        sendMessage("gypl_sid_qpl");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when hasActiveHelper is false does the page log the presell event and refresh;
        // otherwise the current table is left as it is.
        if (!hasActiveHelper()) {
            AppState appState = MangoPROApplication.dataCache;
            EventLogger.logHrVenueMorePresell(this, appState.raceDate, appState.venue, appState.raceNo);
            refreshOdds();
        }
    }

    public void onPageIdle() {
    }

    private void refreshOdds() {
        AppState appState = MangoPROApplication.dataCache;
        this.raceKey = appState.raceKey;
        // Rows from index 14 on are only shown for venues other than ST and HV
        boolean showExtraRows = !appState.venue.equals("ST") && !MangoPROApplication.dataCache.venue.equals("HV");
        // Each row gets full width (-1) and rowHeight; only indexes 14 and up are toggled, so for
        // venue "ST" rows 14 to rowCount-1 are hidden while rows 0 to 13 keep their visibility.
        for (int i = 0; i < this.rowCount; i++) {
            LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.rowHeight));
            if (i >= 14) {
                if (showExtraRows) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        }
        // Example: lastRaceKey "A" and raceKey "A" skip the reset, so old odds stay visible until
        // fresh updates replace them.
        if ("".equals(this.raceKey)) {
            resetRows();
        } else if (!this.lastRaceKey.equals(this.raceKey)) {
            resetRows();
        }
        this.lastRaceKey = this.raceKey;
        // A new task runs on each refresh, so each resume builds fresh subscriptions.
        new DataLoadTask().execute(new Object[0]);
    }

    /**
     * Returns every row to placeholders: number i+1, "----" in the pay column, "---" in the four
     * odds cells, with the two pay-side odds cells set to defaultCellColor; win/place cell colors
     * are left as they are.
     */
    public final void resetRows() {
        for (int i = 0; i < this.rowCount; i++) {
            LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i);
            TextView textView = linearLayout.findViewById(2131297116);
            textView.setText("" + (i + 1));
            ((TextView) linearLayout.findViewById(2131297117)).setText("----");
            TextView textView2 = linearLayout.findViewById(2131297115);
            textView2.setBackgroundColor(this.defaultCellColor);
            textView2.setText("---");
            ((TextView) linearLayout.findViewById(2131297114)).setText("---");
            TextView textView3 = linearLayout.findViewById(2131297119);
            textView3.setBackgroundColor(this.defaultCellColor);
            textView3.setText("---");
            ((TextView) linearLayout.findViewById(2131297118)).setText("---");
        }
    }

    public final void processWinPlaceUpdate(final List list) {
        // The list swap and all view changes run through taskRunner with the activity's handler
        // rather than on the listener's thread.
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                GeiyePeiLvActivity.this.winPlaceRows = list;
                if (RaceBaseActivity.debugEnabled) {
                    // Reads row 0, so the debug path expects a non-empty list.
                    Logger2.debug("GeiyePeiLvActivity", "--->" + ((OddsRow) GeiyePeiLvActivity.this.winPlaceRows.get(0)).getSecondOdds());
                }
                GeiyePeiLvActivity.this.showWinPlaceOdds();
            }
        }, handler);
    }

    public final void processWinPayUpdate(final List list) {
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                GeiyePeiLvActivity.this.winPayRows = list;
                GeiyePeiLvActivity.this.showWinPayOdds();
            }
        }, handler);
    }

    /**
     * The arrays are sized to the 34 subscribed entries. Slots at rowCount and beyond stay null
     * when passed to OddsUtils.
     */
    public final void showWinPlaceOdds() {
        // strArr3 collects win (first) odds and strArr2 place (second) odds, the reverse of the
        // naming in showWinPayOdds.
        String[] strArr2 = new String[34];
        String[] strArr3 = new String[34];
        for (int i = 0; i < this.rowCount; i++) {
            LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i);
            TextView textView = linearLayout.findViewById(2131297116);
            TextView textView2 = linearLayout.findViewById(2131297114);
            TextView textView3 = linearLayout.findViewById(2131297118);
            textView.setText("" + (i + 1));
            // winPlaceRows must hold at least rowCount rows here; this loop has no catch, unlike
            // showWinPayOdds.
            OddsRow oddsRow = (OddsRow) this.winPlaceRows.get(i);
            String firstOdds = oddsRow.getFirstOdds();
            textView2.setText(firstOdds);
            strArr3[i] = firstOdds;
            String secondOdds = oddsRow.getSecondOdds();
            textView3.setText(secondOdds);
            strArr2[i] = secondOdds;
        }
        // Colors are reset before highlighting so cells marked by an earlier update do not stay
        // red.
        resetWinPlaceColors(2131297114, 2131297118);
        highlightRows(OddsUtils.findHighlightIndices(strArr3), 2131297114);
        highlightRows(OddsUtils.findHighlightIndices(strArr2), 2131297118);
    }

    public final void resetWinPlaceColors(int i, int i2) {
        for (int i3 = 0; i3 < this.rowCount; i3++) {
            LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i3);
            TextView textView = linearLayout.findViewById(i);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
            TextView textView2 = linearLayout.findViewById(i2);
            textView2.setBackgroundColor(Color.WHITE);
            textView2.setTextColor(Color.BLACK);
        }
    }

    /**
     * Like resetWinPlaceColors but with defaultCellColor as background and null rows skipped; an
     * exception is printed and ends the loop early.
     */
    public final void resetWinPayColors(int i, int i2) {
        try {
            for (int i3 = 0; i3 < this.rowCount; i3++) {
                LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i3);
                if (linearLayout != null) {
                    TextView textView = linearLayout.findViewById(i);
                    textView.setBackgroundColor(this.defaultCellColor);
                    textView.setTextColor(Color.BLACK);
                    TextView textView2 = linearLayout.findViewById(i2);
                    textView2.setBackgroundColor(this.defaultCellColor);
                    textView2.setTextColor(Color.BLACK);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each index is used directly as a child position; negatives are skipped. Example: a list [0,
     * 3] paints the given cell red with white text in rows 1 and 4.
     */
    public final void highlightRows(List list, int viewId) {
        if (list != null && list.size() > 0) {
            for (Integer rowIndex : (List<Integer>) list) {
                int index = rowIndex;
                if (index >= 0) {
                    TextView textView = (TextView) ((LinearLayout) this.rowContainer.getChildAt(index)).findViewById(viewId);
                    textView.setBackgroundColor(Color.RED);
                    textView.setTextColor(Color.WHITE);
                }
            }
        }
    }

    public final void showWinPayOdds() {
        String[] strArr2 = new String[34];
        String[] strArr3 = new String[34];
        // Each row has its own catch, so a missing row or a short winPayRows skips just that row
        // and leaves its array slots null.
        for (int i = 0; i < this.rowCount; i++) {
            try {
                LinearLayout linearLayout = (LinearLayout) this.rowContainer.getChildAt(i);
                TextView textView = linearLayout.findViewById(2131297117);
                TextView textView2 = linearLayout.findViewById(2131297115);
                TextView textView3 = linearLayout.findViewById(2131297119);
                OddsRow oddsRow = (OddsRow) this.winPayRows.get(i);
                // The pay value goes to the column that resetRows fills with "----".
                textView.setText(oddsRow.getFifthOdds());
                String thirdOdds = oddsRow.getThirdOdds();
                textView2.setText(thirdOdds);
                strArr2[i] = thirdOdds;
                String fourthOdds = oddsRow.getFourthOdds();
                textView3.setText(fourthOdds);
                strArr3[i] = fourthOdds;
            } catch (Exception unused) {
            }
        }
        // Pay-side cells go back to defaultCellColor before the new highlights are applied.
        resetWinPayColors(2131297115, 2131297119);
        highlightRows(OddsUtils.findHighlightIndices(strArr2), 2131297115);
        highlightRows(OddsUtils.findHighlightIndices(strArr3), 2131297119);
    }
}
