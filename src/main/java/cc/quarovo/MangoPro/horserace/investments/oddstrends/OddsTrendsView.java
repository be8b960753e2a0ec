package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OddsTrendsView - the odds trends page: a WIN/PLA selector above a table with one row per horse
 * and one column per time tick, plus a row of pool investments.
 *
 * The data lives in its OddsTrendsController; this view only draws the tables it is handed. On a
 * live update the cells whose text changed flash for a moment; each flash is undone by a
 * ColorReset kept in the pending set until it has run.
 */
public final class OddsTrendsView extends LinearLayout {

    /**
     * The bet types offered; the code is the value the server and the live items use.
     */
    public enum BetType {
        WIN("WIN", 2131952028),
        PLA("PLA", 2131952034);

        private final String code;
        private final int labelRes;

        BetType(final String code, final int labelRes) {
            this.code = code;
            this.labelRes = labelRes;
        }

        public final String getCode() {
            return this.code;
        }

        public final int getLabelRes() {
            return this.labelRes;
        }
    }

    private static final long FLASH_MILLIS = 1000L;
    private static final int FLASH_BG = Color.YELLOW;
    private static final int FLASH_FG = Color.RED;
    private static final int HOT_FG = Color.RED;

    public final Set<ColorReset> pendingColorResets = new LinkedHashSet<ColorReset>();
    public final OddsTrendsController controller;
    public BetType currentBetType = BetType.WIN;
    public Function1<? super BetType, Unit> onBetTypeChangedListener;
    public RunnerInfo[] runnerInfo = new RunnerInfo[0];

    private final Map<BetType, TextView> betTypeTabs = new HashMap<BetType, TextView>();
    private final ProgressBar progressBar;
    private final HorizontalScrollView tableScroll;
    private final TableLayout tableLayout;
    /** The cells of the table last drawn, keyed by "horseNo/column", to find what changed. */
    private final Map<String, TextView> cells = new HashMap<String, TextView>();

    public OddsTrendsView(final Context context) {
        this(context, null);
    }

    public OddsTrendsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.controller = new OddsTrendsController(this);

        final LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        for (final BetType betType : BetType.values()) {
            final TextView tab = new TextView(context);
            tab.setText(betType.getLabelRes());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), dp(8), dp(12), dp(8));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    selectBetType(betType);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            this.betTypeTabs.put(betType, tab);
        }
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.progressBar = new ProgressBar(context);
        this.progressBar.setVisibility(GONE);
        addView(this.progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        this.tableScroll = new HorizontalScrollView(context);
        this.tableLayout = new TableLayout(context);
        this.tableScroll.addView(this.tableLayout);
        addView(this.tableScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTabs();
    }

    /**
     * The set of flashes not yet undone; ColorReset removes itself from it when it runs.
     */
    public static Set<ColorReset> getPendingColorResets(final OddsTrendsView view) {
        return view.pendingColorResets;
    }

    public final OddsTrendsController getController() {
        return this.controller;
    }

    public final BetType getCurrentBetType() {
        return this.currentBetType;
    }

    public final String getCurrentBetTypeApiValue() {
        return this.currentBetType.getCode();
    }

    public final void setOnBetTypeChangedListener(final Function1<? super BetType, Unit> listener) {
        this.onBetTypeChangedListener = listener;
    }

    /**
     * Keeps the runners for the horse names; they show from the next table on.
     */
    public final void setRunnerInfo(final RunnerInfo[] runnerInfo) {
        this.runnerInfo = runnerInfo != null ? runnerInfo : new RunnerInfo[0];
        this.controller.setRunners(this.runnerInfo);
    }

    /**
     * Selecting another bet type sets the controller's filter and tells the listener, which loads
     * the data of that type. Selecting the current type does nothing.
     */
    public final void selectBetType(final BetType betType) {
        if (betType == this.currentBetType) {
            return;
        }
        this.currentBetType = betType;
        updateTabs();
        this.controller.setBetTypeFilter(betType.getCode());
        if (this.onBetTypeChangedListener != null) {
            this.onBetTypeChangedListener.invoke(betType);
        }
    }

    /**
     * Empties the data; the empty table is drawn as awaiting new data.
     */
    public final void clearData() {
        cancelPendingColorResets();
        this.controller.reset();
    }

    /**
     * Undoes every pending flash, empties the data and scrolls back to the first column.
     */
    public final void resetView() {
        clearData();
        this.tableScroll.scrollTo(0, 0);
    }

    /**
     * Draws the table. While awaiting data a progress bar shows. With flashChanges set, cells whose
     * text differs from the table drawn before flash until their ColorReset runs.
     */
    public final void showTable(final OddsTrendsTable table, final boolean awaitingUpdate, final boolean flashChanges) {
        this.progressBar.setVisibility(awaitingUpdate ? VISIBLE : GONE);
        final Map<String, String> previous = new HashMap<String, String>();
        for (final Map.Entry<String, TextView> entry : this.cells.entrySet()) {
            previous.put(entry.getKey(), entry.getValue().getText().toString());
        }
        cancelPendingColorResets();
        this.cells.clear();
        this.tableLayout.removeAllViews();

        final Context context = getContext();
        final TableRow header = new TableRow(context);
        header.addView(createCell(""));
        for (final String label : table.getColumnLabels()) {
            header.addView(createCell(label));
        }
        this.tableLayout.addView(header);

        for (final Horse horse : table.getHorseRows()) {
            final TableRow row = new TableRow(context);
            final TextView nameCell = createCell(horse.getHorseNo() + " " + horse.getName());
            nameCell.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            if (table.getHotHorseList().contains(horse.getHorseNo())) {
                nameCell.setTextColor(HOT_FG);
            }
            row.addView(nameCell);
            final List<String> values = horse.getCells();
            for (int column = 0; column < values.size(); column++) {
                final TextView cell = createCell(values.get(column));
                final String key = horse.getHorseNo() + "/" + column;
                this.cells.put(key, cell);
                row.addView(cell);
                final String before = previous.get(key);
                if (flashChanges && before != null && !before.equals(values.get(column))) {
                    flash(cell);
                }
            }
            this.tableLayout.addView(row);
        }

        final TableRow investRow = new TableRow(context);
        investRow.addView(createCell(""));
        for (final Investment investment : table.getInvestCells()) {
            investRow.addView(createCell(investment.getAmount()));
        }
        this.tableLayout.addView(investRow);
    }

    private void flash(final TextView cell) {
        final ColorReset reset = new ColorReset(cell, Color.TRANSPARENT, cell.getCurrentTextColor(), this);
        cell.setBackgroundColor(FLASH_BG);
        cell.setTextColor(FLASH_FG);
        this.pendingColorResets.add(reset);
        postDelayed(reset, FLASH_MILLIS);
    }

    /**
     * Runs every pending reset at once, so no cell keeps its flash colours.
     */
    private void cancelPendingColorResets() {
        for (final ColorReset reset : new ArrayList<ColorReset>(this.pendingColorResets)) {
            removeCallbacks(reset);
            reset.run();
        }
    }

    private TextView createCell(final String text) {
        final TextView cell = new TextView(getContext());
        cell.setText(text != null ? text : "");
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(6), dp(4), dp(6), dp(4));
        return cell;
    }

    private void updateTabs() {
        for (final Map.Entry<BetType, TextView> entry : this.betTypeTabs.entrySet()) {
            final boolean selected = entry.getKey() == this.currentBetType;
            entry.getValue().setSelected(selected);
            entry.getValue().setTextColor(selected ? Color.WHITE : Color.BLACK);
            entry.getValue().setBackgroundColor(selected ? Color.DKGRAY : Color.TRANSPARENT);
        }
    }

    private int dp(final int value) {
        return (int)(value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
