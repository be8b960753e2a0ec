/*
 * Shows two live odds columns for the current race: up to 34 horse names with win odds on the left
 * and up to 20 trio combinations with dividends on the right. Showing the screen runs a layout
 * pass that sizes and numbers the rows once the content view has a height, then posts to a handler
 * that starts a background task subscribing to both streams with the race key from the shared
 * application cache. Each stream listener turns an update into a list of entries and posts it
 * through the task runner, where the matching column is filled in. Win odds picked out by the odds
 * helper are highlighted in the left column. A layout listener decides between one and two
 * columns, and that flag controls how rows are sized.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FieldSchema;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.ScrollFitHelper;
import unnamed.LightstreamClientManager;
import unnamed.Logger2;
import unnamed.OddsUtils;

public class DanTPeiLvActivity extends BaseFrameActivity implements View.OnClickListener {
    public ImageButton backButton;
    public View contentView;
    /**
     * Written by the layout listener from the fit helper's result and read by refreshColumns: when
     * true, rows keep their own heights; otherwise each row is set to a fourteenth of the content
     * height.
     */
    public boolean isTwoColumns = false;
    public LinearLayout leftContainer;
    public ItemSubscription leftTable;
    public List<LinearLayout> leftRowViews;
    /**
     * Holds the latest win-odds entries; each queued update replaces the whole list rather than
     * editing it in place.
     */
    public List<RaceEntry> leftRows = new ArrayList();
    public LinearLayout rightContainer;
    public List<LinearLayout> rightRowViews;
    public List<RaceEntry> rightRows = new ArrayList();
    public ItemSubscription rightTable;
    public LinearLayout rootLayout;
    public ScrollView scrollView;

    @Override
    public void onFirstLoad(boolean isForced) {
        // A forced load resets state before the layout pass; both paths then run refreshColumns
        // after the empty background step.
        if (isForced) {
            resetState();
        }
        new LayoutRefreshTask().execute(new String[0]);
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dan_tpei);
        bindHeaderViews();
        contentView = findViewById(R.id.layoutContent);
        leftContainer = findViewById(R.id.dtp_left_layout);
        rightContainer = findViewById(R.id.dtp_right_layout);
        scrollView = findViewById(R.id.scroll_view);
        rootLayout = findViewById(R.id.all_dtp_container);
        // Row views come from the children the layout already holds; the columns never add rows,
        // so the number of child rows caps how many entries can be shown.
        leftRowViews = new ArrayList();
        for (int i = 0; i < leftContainer.getChildCount(); i++) {
            LinearLayout rowView = (LinearLayout) leftContainer.getChildAt(i);
            leftRowViews.add(rowView);
        }
        rightRowViews = new ArrayList();
        for (int i2 = 0; i2 < rightContainer.getChildCount(); i2++) {
            LinearLayout rowView2 = (LinearLayout) rightContainer.getChildAt(i2);
            rightRowViews.add(rowView2);
        }
        attachLayoutListener();
        backButton = findViewById(R.id.ic_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DanTPeiLvActivity.this.goBack();
            }
        });
        backButton.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every global layout of the root, not once. Each pass posts the fit check so it runs
     * after the current layout finishes, passes the current column flag and the value 1100, and
     * stores the returned flag.
     */
    private void attachLayoutListener() {
        LinearLayout linearLayout = rootLayout;
        if (linearLayout != null) {
            linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    DanTPeiLvActivity.this.rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean result = ScrollFitHelper.fitContent(rootLayout, scrollView, leftContainer, rightContainer, isTwoColumns, 1100, DanTPeiLvActivity.this);
                            isTwoColumns = result;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a helper is active, the screen skips both logging and the layout refresh. Otherwise
        // each resume logs the view with the cached date, venue and race number and redoes the
        // layout pass, which also resubscribes.
        if (hasActiveHelper()) {
            return;
        }
        AppState app = MangoPROApplication.dataCache;
        EventLogger.logHrVenueMoreTrio(this, app.date, app.venue, app.raceNo);
        new LayoutRefreshTask().execute(new String[0]);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the header's back button, which stays hidden but whose listener
        // calls goBack; with no button, back does nothing.
        if (backButton != null) {
            backButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Highlights are cleared and a message is sent for each subscription id, using the same
        // ids that are passed when subscribing.
        clearHighlights();
        sendMessage("dtpl_sid_left");
        sendMessage("dtpl_sid_right");
    }

    public void onExtraAction() {
    }

    public class SubscribeTask extends AsyncTask<String, Void, Void> {
        public SubscribeTask() {
        }

        @Override
        public Void doInBackground(String... params) {
            String account = MangoPROApplication.dataCache.raceKey;
            // A key that is null, or two characters or shorter, starts neither subscription.
            if (account != null && account.length() > 2) {
                new WinPayListener().subscribeWinPay(account);
                new TrioListener().subscribeTrio(account);
                return null;
            }
            return null;
        }
    }

    public class WinPayListener implements ItemListener {
        public WinPayListener() {
        }

        private void subscribeWinPay(String account) {
            // Each call builds a new subscription and replaces leftTable, which onItemUpdate reads
            // for its schema.
            leftTable = new ItemSubscription("HORSEWINPAY");
            leftTable.addItem(account);
            // 34 pairs give 68 fields in name, odds order; the update handler relies on this
            // pairing, and the count matches the 34-slot array in populateLeftColumn.
            for (int i = 1; i <= 34; i++) {
                leftTable.addField("HorseCname" + i);
                leftTable.addField("Win" + i);
            }
            boolean ok = DanTPeiLvActivity.this.subscribeItem("dtpl_sid_left", leftTable, this);
            // On a failed subscribe, one refresh is requested and the subscribe is retried once;
            // the result of the retry is not checked.
            if (!ok) {
                requestRefresh();
                DanTPeiLvActivity.this.subscribeItem("dtpl_sid_left", leftTable, this);
            }
        }

        @Override
        public void onItemUpdate(String itemName, int itemPos, String itemState, ItemUpdate update) {
            // Position 0 is ignored; any other update rebuilds all entries from the full field set
            // rather than only the changed fields.
            if (itemPos == 0) {
                return;
            }
            List<RaceEntry> entries = new ArrayList<>();
            FieldSchema schema = leftTable.getSchema();
            int fieldCount = schema.getFieldCount();
            // fields come in pairs: horse name, then win odds
            for (int i = 0; i < fieldCount; i += 2) {
                RaceEntry entry = new RaceEntry();
                String firstValue = update.getValue(schema.getField(i));
                // Null or empty values become "---", so every entry gets text; for example, an
                // empty Win5 leaves the fifth row showing "---".
                if (firstValue == null || firstValue.length() == 0) {
                    firstValue = "---";
                }
                String secondValue = update.getValue(schema.getField(i + 1));
                if (secondValue == null || secondValue.length() == 0) {
                    secondValue = "---";
                }
                // Odds of "SCR" are shown as "退"; that text then goes into the highlight array
                // like any other odds value.
                if (secondValue.equals("SCR")) {
                    secondValue = "退";
                }
                entry.setName(firstValue);
                entry.setTag(secondValue);
                entries.add(entry);
            }
            // Parsing happens on the listener's thread; only the finished list is handed over for
            // display.
            DanTPeiLvActivity.this.queueLeftRows(entries);
        }

        public void onLostUpdates(int lostUpdates) {
        }

        public void onStatusChange(LightstreamClientManager.ConnectionStatus connectionStatus) {
        }
    }

    public class TrioListener implements ItemListener {
        public TrioListener() {
        }

        private void subscribeTrio(String account) {
            rightTable = new ItemSubscription("HORSETRIO");
            rightTable.addItem(account);
            // 20 pairs give 40 fields in combination, dividend order, matching the 20-slot array
            // in populateRightColumn.
            for (int i = 1; i <= 20; i++) {
                rightTable.addField("Com" + i);
                rightTable.addField("TrioDiv" + i);
            }
            boolean ok = DanTPeiLvActivity.this.subscribeItem("dtpl_sid_right", rightTable, this);
            if (!ok) {
                requestRefresh();
                DanTPeiLvActivity.this.subscribeItem("dtpl_sid_right", rightTable, this);
            }
        }

        @Override
        public void onItemUpdate(String itemName, int itemPos, String itemState, ItemUpdate update) {
            // Follows the same rules as the win listener: position 0 is ignored, blanks become
            // "---", and "SCR" dividends become "退".
            if (itemPos == 0) {
                return;
            }
            List<RaceEntry> entries = new ArrayList<>();
            FieldSchema schema = rightTable.getSchema();
            int fieldCount = schema.getFieldCount();
            // fields come in pairs: combination, then dividend
            for (int i = 0; i < fieldCount; i += 2) {
                RaceEntry entry = new RaceEntry();
                String firstValue = update.getValue(schema.getField(i));
                if (firstValue == null || firstValue.length() == 0) {
                    firstValue = "---";
                }
                String secondValue = update.getValue(schema.getField(i + 1));
                if (secondValue == null || secondValue.length() == 0) {
                    secondValue = "---";
                }
                if (secondValue.equals("SCR")) {
                    secondValue = "退";
                }
                entry.setLabel(firstValue);
                entry.setAmount(secondValue);
                entries.add(entry);
            }
            DanTPeiLvActivity.this.queueRightRows(entries);
        }

        public void onLostUpdates(int lostUpdates) {
        }

        public void onStatusChange(LightstreamClientManager.ConnectionStatus connectionStatus) {
        }
    }

    /**
     * The column is replaced and redrawn through handler, not on the calling thread. The latest
     * list always wins.
     */
    public final void queueLeftRows(final List<RaceEntry> rows) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                leftRows = rows;
                populateLeftColumn(leftRows);
            }
        };
        taskRunner.post(r, handler);
    }

    /**
     * Works like queueLeftRows for the trio column: the runnable replaces rightRows and redraws
     * the column through the handler.
     */
    public final void queueRightRows(final List<RaceEntry> rows) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                rightRows = rows;
                populateRightColumn(rightRows);
            }
        };
        taskRunner.post(r, handler);
    }

    public final void populateLeftColumn(List<RaceEntry> rows) {
        String[] amountArray = new String[34];
        // A null or empty list changes nothing, leaving earlier text and highlights in place.
        if (rows != null && rows.size() > 0) {
            int rowsSize = rows.size();
            for (int i = 0; i < rowsSize; i++) {
                // Entry i goes into child row i, so the container must have at least as many child
                // rows as there are entries.
                LinearLayout leftRow = (LinearLayout) leftContainer.getChildAt(i);
                ((TextView) leftRow.findViewById(R.id.HorseCname)).setText(rows.get(i).getName());
                String winOdds = rows.get(i).getTag();
                ((TextView) leftRow.findViewById(R.id.Win)).setText(winOdds);
                amountArray[i] = winOdds;
            }
            // Old highlights are undone before new ones are set, so only indices from this update
            // stay red.
            clearHighlights();
            // The helper receives the odds strings by row position; slots past the entry count
            // stay null.
            List<Integer> highlightIndices = OddsUtils.findHighlightIndices(amountArray);
            if (highlightIndices != null && highlightIndices.size() > 0) {
                for (Integer index : highlightIndices) {
                    highlightRow(index.intValue(), R.id.Win);
                }
            }
        }
    }

    public final void populateRightColumn(List<RaceEntry> rows) {
        String[] comArray = new String[20];
        if (rows != null && rows.size() > 0) {
            int rowsSize = rows.size();
            for (int i = 0; i < rowsSize; i++) {
                LinearLayout rightRow = (LinearLayout) rightContainer.getChildAt(i);
                ((TextView) rightRow.findViewById(R.id.HorseCname)).setText(rows.get(i).getLabel().replaceAll(",", "-"));
                String dividend = rows.get(i).getAmount();
                ((TextView) rightRow.findViewById(R.id.Win)).setText(dividend);
                comArray[i] = dividend;
            }
        }
    }

    public class RaceEntry {
        public String amount;
        public String label;
        public String name;
        public String tag;

        public RaceEntry() {
        }

        public String getLabel() {
            return this.label;
        }

        public String getName() {
            return this.name;
        }

        public String getAmount() {
            return this.amount;
        }

        public String getTag() {
            return this.tag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public class ReloadHandler extends Handler {
        public ReloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message starts a fresh SubscribeTask; the content of the message is not read.
            new SubscribeTask().execute(new String[0]);
        }
    }

    public class LayoutRefreshTask extends AsyncTask<String, Void, Void> {
        public LayoutRefreshTask() {
        }

        @Override
        public Void doInBackground(String... strings) {
            // The background step is empty; refreshColumns runs in onPostExecute, on the main
            // thread.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshColumns();
        }
    }

    public final void refreshColumns() {
        // A height of zero means the content view has not been laid out yet.
        int height = contentView.getHeight();
        if (height == 0) {
            // not measured yet: restart the pause/resume cycle to retry
            this.onPause();
            this.onResume();
            return;
        }
        boolean isOverseas = BaseFrameActivity.isOverseasMeeting();
        // The subscription task is started from here, through a handler on the current thread's
        // looper, once for each layout pass that has a height.
        new ReloadHandler(Looper.myLooper()).sendMessage(Message.obtain());
        if (isTwoColumns) {
            int rightChildCount = rightContainer.getChildCount();
            for (int iR1 = 0; iR1 < rightChildCount; iR1++) {
                LinearLayout rightRow = (LinearLayout) rightContainer.getChildAt(iR1);
                ((TextView) rightRow.findViewById(R.id.ListIndex)).setText((iR1 + 1) + "");
            }
            int j = leftContainer.getChildCount();
            for (int i = 0; i < j; i++) {
                LinearLayout leftRow = (LinearLayout) leftContainer.getChildAt(i);
                ((TextView) leftRow.findViewById(R.id.ListIndex)).setText((i + 1) + "");
                // Rows from the 15th onward are shown only for overseas meetings and hidden
                // otherwise; rows 1 to 14 keep their visibility.
                if (i >= 14) {
                    if (isOverseas) {
                        leftRow.setVisibility(View.VISIBLE);
                    } else {
                        leftRow.setVisibility(View.GONE);
                    }
                }
            }
            return;
        }
        int rightChildCount2 = rightContainer.getChildCount();
        // Integer division: a content height of 700 gives 50-pixel rows, and 705 also gives 50. A
        // width of -1 means match-parent.
        int rowHeight = height / 14;
        for (int i2 = 0; i2 < rightChildCount2; i2++) {
            LinearLayout rightRow2 = (LinearLayout) rightContainer.getChildAt(i2);
            rightRow2.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
            ((TextView) rightRow2.findViewById(R.id.ListIndex)).setText((i2 + 1) + "");
        }
        int j2 = leftContainer.getChildCount();
        for (int i3 = 0; i3 < j2; i3++) {
            LinearLayout leftRow2 = (LinearLayout) leftContainer.getChildAt(i3);
            leftRow2.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
            ((TextView) leftRow2.findViewById(R.id.ListIndex)).setText((i3 + 1) + "");
            // Applies the same overseas rule as the two-column branch, after each row is resized.
            if (i3 >= 14) {
                if (isOverseas) {
                    leftRow2.setVisibility(View.VISIBLE);
                } else {
                    leftRow2.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void clearHighlights() {
        // Only indices recorded by highlightRow are reset, to black text on the race-time
        // background.
        List<Integer> list = this.highlightedIndexes;
        if (list != null && list.size() > 0) {
            int size = this.highlightedIndexes.size();
            for (int i = 0; i < size; i++) {
                // Each index is reset inside its own try, so a failing row is logged and the rest
                // are still reset; the list is cleared afterwards either way.
                try {
                    TextView textView = (TextView) ((LinearLayout) leftContainer.getChildAt(this.highlightedIndexes.get(i).intValue())).findViewById(R.id.Win);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.drawable.race_time_background);
                } catch (Exception ex) {
                    Logger2.error("DanTPeiLvActivity", ex.toString());
                }
            }
            this.highlightedIndexes.clear();
        }
    }

    public final void highlightRow(int index, int resId) {
        // Negative indices are skipped. The index is recorded before styling so clearHighlights
        // can undo it, and styling always targets the left column whatever resId names.
        if (index >= 0) {
            this.highlightedIndexes.add(Integer.valueOf(index));
            TextView textView = (TextView) ((LinearLayout) leftContainer.getChildAt(index)).findViewById(resId);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Shared by highlightRow and clearHighlights, this list holds the left-column row indices
     * currently drawn as white on red. It can hold duplicates if an index is highlighted twice
     * before a clear.
     */
    public List<Integer> highlightedIndexes = new ArrayList();
}
