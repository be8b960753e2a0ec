/*
 * Shows a square forecast-odds grid for the current race and fills it from a streaming
 * subscription. onFirstLoad and onResume call refreshGrid, which builds one field name per ordered
 * runner pair, resets the visible cells and starts SubscribeTask. In the background, OddsListener
 * subscribes to the "HORSEFCT" item with UpdateTime, the pair fields and Fct_HF. Each update
 * becomes an OddsSnapshot that postSnapshot hands on for display. applySnapshotToGrid then writes
 * the values row by row, skipping the diagonal, and highlights the cell named by the Fct_HF code.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitySwitcher;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FieldSchema;
import unnamed.FormatUtils;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.LightstreamClientManager;

/**
 * Grid size lives in the static oddsCount, so every instance shares it and the last onCreate
 * decides it.
 */
public class FctOddsActivity extends BaseFrameActivity {
    public static String TAG = "FctOddsActivity";
    public ItemSubscription dataStore;
    
    /**
     * Number of runners per side of the grid. It is 34 for overseas meetings and 14 otherwise, and
     * it bounds every loop over rows and columns.
     */
    public static int oddsCount = 14;
    /**
     * The static highlighted cell outlives the activity, which is why onDestroy clears it when it
     * belongs to this instance.
     */
    public static TextView highlightedView;
    /**
     * Column number (1-based) of the last highlighted cell; its parity picks the colour used to
     * restore that cell.
     */
    public static int selectedIndex;
    /**
     * Values of the latest snapshot as displayed; saveSnapshot checks its size before caching.
     */
    public List odds = new ArrayList();
    public TextView timeView;

    public HorizontalScrollView scrollView;
    public LinearLayout headerRow;

    public LinearLayout rowsContainer;

    /**
     * Pair field names, rebuilt by refreshGrid before each subscription; the stream's values must
     * come back in this same order for the grid fill to line up.
     */
    public List itemNames = new ArrayList();
    /**
     * View ids of the cells in one row, in column order, with 34 entries so the largest grid fits;
     * headerIds below follows the same order for the header row.
     */
    public int cellIds[] = {
            2131298229, 2131298240, 2131298251, 2131298257, 2131298258, 2131298259, 2131298260, 2131298261,
            2131298262, 2131298230, 2131298231, 2131298232, 2131298233, 2131298234, 2131298235, 2131298236,
            2131298237, 2131298238, 2131298239, 2131298241, 2131298242, 2131298243, 2131298244, 2131298245,
            2131298246, 2131298247, 2131298248, 2131298249, 2131298250, 2131298252, 2131298253, 2131298254,
            2131298255, 2131298256
    };
    // Header
    public int headerIds[] = {
            2131298194, 2131298205, 2131298216, 2131298222, 2131298223, 2131298224, 2131298225, 2131298226,
            2131298227, 2131298195, 2131298196, 2131298197, 2131298198, 2131298199, 2131298200, 2131298201,
            2131298202, 2131298203, 2131298204, 2131298206, 2131298207, 2131298208, 2131298209, 2131298210,
            2131298211, 2131298212, 2131298213, 2131298214, 2131298215, 2131298217, 2131298218, 2131298219,
            2131298220, 2131298221
    };

    public String raceId;
    public String lastHfCode = null;
    /**
     * Key passed to subscribeItem and to sendMessage in onPause, tying both calls to the same
     * subscription.
     */
    public String sidKey = "fctpl_sid_ls";
    /**
     * Snapshots keyed by raceId, written in onPause.
     */
    public Map snapshotCache = new HashMap();
    public OddsSnapshot snapshot = new OddsSnapshot();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fct_odds_activity);

        bindHeaderViews();
        scrollView = findViewById(R.id.fct_h_scroll);
        scrollView.setScrollbarFadingEnabled(true);
        headerRow = findViewById(R.id.fct_header_row);
        rowsContainer = findViewById(R.id.fct_rows_container);
        timeView = findViewById(R.id.fct_bottom_label);
        // Must run before the first refreshGrid, since fillItemNames and the visibility loops read
        // oddsCount.
        if(BaseFrameActivity.isOverseasMeeting()){
        	oddsCount = 34; 
        } else {
        	oddsCount = 14;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the subscription key, saves the current snapshot, then blanks the time label so
        // stale data is not shown on return.
        sendMessage(sidKey);
        saveSnapshot();
        timeView.setText("    -   ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is reset to its left edge on each resume.
        scrollView.scrollTo(0, 0);
        // The race key, event log and grid refresh happen only when isLoggedIn returns false.
        if(!isLoggedIn()){
	        AppState state = MangoPROApplication.dataCache;
	        EventLogger.logHrVenueMoreForecast(this, state.raceDate, state.venue, state.raceNo);
	        raceId = MangoPROApplication.dataCache.raceKey;
	        refreshGrid();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only a view created by this activity keeps the static field from holding a
        // destroyed activity's view. A view from another instance is left in place.
        if (highlightedView != null && highlightedView.getContext() == this) {
            highlightedView = null;
        }
    }

    @Override
    public void onFirstLoad(boolean isFirstLoad) {
        raceId = MangoPROApplication.dataCache.raceKey;

        // The header is updated only on the first load; the grid is refreshed every time.
        if(isFirstLoad) updateHeader();

        refreshGrid();

    }

    /**
     * Restores the previous highlight before a new one is drawn. An even selectedIndex gets the
     * content background colour and an odd one gets white, so selectedIndex 5 turns back to white.
     * Text goes back to black.
     */
    public final void updateSelectionColor(){
        if (highlightedView != null) {
            if (selectedIndex % 2 == 0) {
                highlightedView.setBackgroundColor(getResources().getColor(R.color.background_content));
            } else {
                highlightedView.setBackgroundColor(Color.WHITE);
            }
            highlightedView.setTextColor(Color.BLACK);
        }

    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    /**
     * The subscription runs off the UI thread. It is started with an empty String array, so raceId
     * comes from the field, not from the parameters.
     */
    public class SubscribeTask extends AsyncTask {
        /* Subscribe table */
        public Void subscribe(String... params) {

            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug("subscribeItem", raceId + "]");
            }

            // A raceId that is null or at most two characters long starts no subscription.
            if(raceId!= null && raceId.length() > 2){
                new OddsListener().refreshOdds(raceId);
            }
    		return null;
        }

        public void postResult(Void result) {
            super.onPostExecute(result);
        }

		@Override
		public Object doInBackground(Object[] params) {
			return subscribe((String[]) params);
		}

		@Override
		public void onPostExecute(Object result) {
			postResult((Void) result);
		}

    }

    public class OddsListener implements ItemListener{

            /**
             * Builds a new subscription on every call. UpdateTime comes first, then every pair
             * name in itemNames order, then Fct_HF.
             */
            private void refreshOdds(String raceId){
                dataStore= new ItemSubscription("HORSEFCT");
                dataStore.setItem(raceId);
                dataStore.addField("UpdateTime");
                for (int i = 0; i < itemNames.size(); i++) {
                    String itemName = (String) itemNames.get(i);
                    dataStore.addField(itemName);
                }

                dataStore.addField("Fct_HF");
                boolean isConnectStatus = subscribeItem(sidKey, dataStore, this);
                // If the first subscribeItem returns false, requestRefresh is called and the
                // subscription is tried exactly once more.
                if (!isConnectStatus) {
                    requestRefresh();
                    isConnectStatus = subscribeItem(sidKey, dataStore, this);
                }
                if (RaceBaseActivity.debugEnabled) {
                    Logger2.info(TAG, TAG + " isConnectStatus="
                            + Boolean.toString(isConnectStatus));
                }
            }

        public void onStatusChanged(LightstreamClientManager.ConnectionStatus status) {
        }

        public void onError(int code) {
        }

            @Override
        public void onItemUpdate(String raceId, int itemPos, String itemName, ItemUpdate update) {

                // Updates at position 0 are ignored.
                if (itemPos == 0) {
                    return;
                }
                List odds = new ArrayList();
                String hfCode = "";
                String updateTime = "";
                FieldSchema schema = dataStore.getSchema();
                int len = schema.getFieldCount();

                // Walks the schema fields and pulls out UpdateTime and Fct_HF. Every other value
                // is appended to odds in schema order, so odds has one entry per pair field.
                for (int i = 0; i < len; i++) {
                    String value = update.getValue(schema.getFieldName(i));
                    String field = schema.getFieldName(i);

                    if (field.equals("UpdateTime")) {
                        updateTime = value;
                    }else if (field.equals("Fct_HF")) {
                        hfCode = value;
                    }else{
                        // A missing value shows as "---" and the "SCR" status is swapped for the
                        // marker below, so every cell gets text.
                        if (value == null) {
                            value = "---";
                        }
                        if(value.equals("SCR")){
                            value = "退";
                        }
                        odds.add(value);

                    }
                }

                // A fresh snapshot per update is handed across rather than touching views from the
                // listener callback.
                OddsSnapshot snapshot = new OddsSnapshot(odds, hfCode, updateTime);
                postSnapshot(snapshot);
        }


    }

    /**
     * The posted runnable formats the update time, stores the snapshot and its odds, then redraws
     * the grid.
     */
    public final void postSnapshot(final OddsSnapshot snapshot){
        taskRunner.post(new Runnable() {
            public void run() {
                timeView.setText(FormatUtils.formatTimeColon(snapshot.getUpdateTime()));
                FctOddsActivity.this.snapshot = snapshot;
                odds = FctOddsActivity.this.snapshot.getOdds();
                applySnapshotToGrid(FctOddsActivity.this.snapshot);
            }

        },handler);
    }
    /**
     * Label text is reset and the diagonal is greyed for all 34 rows and columns, while visibility
     * follows oddsCount. A subscription starts only after the grid is ready.
     */
    public final void refreshGrid(){
        itemNames.clear();
        fillItemNames(itemNames, "Fct");

        // Header cells are labelled 1 to 34, and only the first oddsCount are visible.
        for(int col=0; col < headerIds.length; col++){//header
            TextView cellView = headerRow.findViewById(headerIds[col]);
            cellView.setText((col + 1) + "");
            if (col < oddsCount) {
                cellView.setVisibility(View.VISIBLE);
            } else {
                cellView.setVisibility(View.GONE);
            }
        }

        int row, col;
        for (row = 0; row < cellIds.length; row++) {
            LinearLayout rowView = (LinearLayout) rowsContainer.getChildAt(row);
            if (row < oddsCount) {
                rowView.setVisibility(View.VISIBLE);
            } else {
                rowView.setVisibility(View.GONE);
            }

            for (col = 0; col < cellIds.length; col++) {
                TextView cellView = rowView.findViewById(cellIds[col]);
                cellView.setText("");
                // Column 0 also writes the 1-based row number into the row's label view.
                if(col == 0){
                    cellView = rowView.findViewById(cellIds[col]);
                    ((TextView) rowView.findViewById(R.id.fctbb_1_1)).setText((row+1) + "");
                }
                // The diagonal, where a runner would pair with itself, has no odds and is painted
                // grey.
                if (col == row) {
                    //mark slash
                    cellView.setText("");
                    cellView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                }
                if (col < oddsCount) {
                    cellView.setVisibility(View.VISIBLE);
                } else {
                    cellView.setVisibility(View.GONE);
                }
            }
        }

        new SubscribeTask().execute(new String[0]);

    }

    /**
     * Creates names for every ordered pair except the diagonal, row-major. With 14 runners that is
     * 14 × 13 = 182 names: Fct1_2 … Fct1_14, Fct2_1, Fct2_3, and so on.
     */
    public final void fillItemNames(List list, String prefix) {
        int row, col;

        for (row = 1; row <= oddsCount; row++) { //row

            for (col = 1; col <= oddsCount; col++) {
                if (row != col) {
                    list.add(prefix + row + "_" + col);
                }
            }

        }

    }

    /**
     * Caches only when at least oddsCount values are present, replacing any earlier entry for the
     * same race.
     */
    public final void saveSnapshot() {
        if (odds != null && odds.size() >= oddsCount) {
            snapshotCache.remove(raceId);
            snapshotCache.put(raceId, snapshot);
        }
    }
    /**
     * Empty or null codes are ignored. The code "row-col" is 1-based: "3-5" picks child 2 of
     * rowsContainer and cellIds[4], then sets selectedIndex to 5. A bad number or index is caught
     * and logged.
     */
    public final void highlightCell(String hfCode) {
        if(hfCode == null || "".equals(hfCode)){
            return;
        }
        String idx[] = hfCode.split("-");
        if (idx.length >= 2) {
            try{
                int row = Integer.parseInt(idx[0]);
                int col = Integer.parseInt(idx[1]);
                LinearLayout rowView = (LinearLayout) rowsContainer.getChildAt(row - 1);
                highlightedView = rowView.findViewById(cellIds[col - 1]);
                highlightedView.setTextColor(Color.WHITE);
                highlightedView.setBackgroundColor(Color.RED);
                selectedIndex = col;
            }catch(Exception e){
                Logger2.error(TAG, e.toString());
            }

        }
    }
    /**
     * Snapshots with fewer than oddsCount values are skipped.
     */
    public final void applySnapshotToGrid(OddsSnapshot snapshot) {
        try {
            List odds = snapshot.getOdds();

            if (odds == null || odds.size() < oddsCount) {
                return;
            }


            int row, col;
            int index = 0;
            // index walks odds in the same row-major, diagonal-skipping order as fillItemNames, so
            // row 0 column 1 gets index 0, which is Fct1_2.
            for (row = 0; row < oddsCount; row++) {  // row
                LinearLayout rowView = (LinearLayout) rowsContainer.getChildAt(row);
                for (col = 0; col < oddsCount; col++) {
                    TextView cellView = rowView.findViewById(cellIds[col]);
                    if (col == row) {
                        //slash no data
                        cellView.setText("");
                    } else {
                        // A short list stops the fill partway, and no highlight is drawn for that
                        // snapshot.
                        if (index >= odds.size()) {
                            return;
                        }

                        cellView.setText((CharSequence) odds.get(index));
                        index++;
                    }
                }
            }
            // The old highlight is restored before the new code is applied, so only one cell stays
            // red.
            lastHfCode = snapshot.getHfCode();
            updateSelectionColor();

            highlightCell(lastHfCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds one update's odds list, highlight code and update time; the no-argument form starts
     * with all three null.
     */
    public class OddsSnapshot{
        public List odds;
        public String hfCode;

        public String updateTime;
        public OddsSnapshot(){

        }
        public OddsSnapshot(List odds, String hfCode, String updateTime){
            this.odds = odds;
            this.hfCode = hfCode;
            this.updateTime = updateTime;
        }

        public String getUpdateTime(){
            return this.updateTime;
        }

        public String getHfCode() {
            return hfCode;
        }

        public List getOdds(){
            return this.odds;
        }
    }
    /**
     * Back navigation goes through goBack instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    public void updateOptionsMenu() {
    }
}
