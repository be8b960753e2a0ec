/*
 * Each rebuild passes the map's values in insertion order, the runners and the display mode to
 * OddsTableBuilder.collectData. It turns the result into an OddsTrendsTable with toTable and gives
 * that to view.showTable together with awaitingUpdate. That flag is raised by reset and
 * requestReload and cleared only when applyHttpData or an accepted tick-0 live update lands.
 * setBetTypeFilter and setRunners just store values, so they show up only at the next rebuild.
 */
package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import android.content.Context;

import cc.quarovo.MangoPro.horserace.investments.model.OddsTrendsItem;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import com.lightstreamer.client.ItemUpdate;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import unnamed.Logger2;

/**
 * OddsTrendsController - owns all OddsTrends data state and drives table rebuilds.
 *
 * DATA
 *   Holds the tick→item map; rebuilds the table
 *   from this map whenever new data arrives.
 *   HTTP loads replace the whole map; LS real-time updates
 *   only replace the Tick=0 item.
 */
public final class OddsTrendsController {
    
    public final OddsTrendsView view;
    /**
     * Insertion-ordered, so the table sees ticks in the order they were first added; replacing an
     * existing key keeps its old position.
     */
    public final LinkedHashMap<Integer, OddsTrendsItem> itemsByTick;
    /**
     * Bet-type code that live updates must match, compared ignoring case; starts as the WIN code
     * and is overwritten by each applyHttpData call.
     */
    public String betTypeFilter;
    /**
     * True while a reload is pending; handed to showTable on every rebuild.
     */
    public boolean awaitingUpdate;
    public OddsTableBuilder.DisplayMode displayMode;
    public RunnerInfo[] runners;
    public static final Companion Companion;
    
    public OddsTrendsController(final OddsTrendsView view) {
        super();
        this.view = view;
        this.itemsByTick = new LinkedHashMap<Integer, OddsTrendsItem>();
        this.betTypeFilter = OddsTrendsView.BetType.WIN.getCode();
        this.displayMode = OddsTableBuilder.DisplayMode.ODDS;
    }
    
    static {
        Companion = new OddsTrendsController.Companion((DefaultConstructorMarker)null);
    }
    
    public final void applyHttpData(final List<OddsTrendsItem> list, final String betTypeFilter) {
        try {
            this.betTypeFilter = betTypeFilter;
            this.itemsByTick.clear();
            for (final OddsTrendsItem oddsTrendsItem : list) {
                final Number tick = OddsTableBuilder.instance.parseIntOrNull(oddsTrendsItem.getTick());
                // Items whose tick does not parse to an integer are dropped, and for a repeated
                // tick the later item wins: ticks "3", "1", "3" leave keys 3 then 1, with key 3
                // holding the second item.
                if (tick != null) {
                    final int intValue = tick.intValue();
                    this.itemsByTick.put(intValue, oddsTrendsItem);
                }
            }
            this.awaitingUpdate = false;
            refreshTableDefault(this, false, 1, null);
        }
        catch (final Exception ex) {
            // Any exception is logged and not rethrown, so the map can be left partly filled and
            // no rebuild runs.
            Logger2.exception("OddsTrendsController", "applyHttpData exception=" + ex.getMessage(), (Throwable)ex);
        }
    }
    
    public final OddsTableBuilder.DisplayMode getDisplayMode() {
        return this.displayMode;
    }
    
    public final void applyLsUpdate(final ItemUpdate itemUpdate) {
        try {
            final String value = itemUpdate.getValue("BetType");
            final CharSequence charSequence = (value != null) ? value: "";
            final String string = StringsKt.trim(charSequence).toString();
            // A missing or blank BetType is accepted; otherwise it must equal the filter ignoring
            // case, so a value differing only in letter case still passes.
            if (string.length() > 0 && !StringsKt.equals(string, this.betTypeFilter, true)) {
                return;
            }
            final Integer tick = OddsTableBuilder.instance.parseIntOrNull(itemUpdate.getValue("Tick"));
            // An update without a parseable Tick changes nothing.
            if (tick != null) {
                final int n = tick;
                // Only the live Tick=0 item is updated in real time
                if (n != 0) {
                    return;
                }
                // Built from the update's fields with the trimmed bet type and the tick written as
                // "0"; putting it on key 0 keeps that key's position, or appends it last if
                // absent.
                final OddsTrendsItem oddsTrendsItem = new OddsTrendsItem(itemUpdate.getValue("MeetingDateYmd"), itemUpdate.getValue("MeetingDate"), itemUpdate.getValue("Venue"), string, itemUpdate.getValue("RaceNo"), itemUpdate.getValue("RecIndex"), String.valueOf(n), itemUpdate.getValue("TrendDt"), itemUpdate.getValue("Odds"), itemUpdate.getValue("Invest"), itemUpdate.getValue("UpdatedAt"), itemUpdate.getValue("HotFav"));
                this.itemsByTick.put(0, oddsTrendsItem);
                this.awaitingUpdate = false;
                Logger2.debug("OddsTrendsController", "onLsUpdate applied tick=" + n + " odds=" + oddsTrendsItem.getOdds() + " invest=" + oddsTrendsItem.getInvest());
                // true marks this rebuild as coming from a live update; every other caller in this
                // class passes false.
                refreshTable(true);
            }
        }
        catch (final Exception ex) {
            Logger2.exception("OddsTrendsController", "onLsUpdate exception=" + ex.getMessage(), (Throwable)ex);
        }
    }
    
    public static void refreshTableDefault(final OddsTrendsController oddsTrendsController, boolean b, final int n, final Object o) {
        // Bit 0 of n forces b to false; every caller here passes 1, so these rebuilds use false. o
        // is not read.
        if ((n & 0x1) != 0x0) {
            b = false;
        }
        oddsTrendsController.refreshTable(b);
    }
    
    public final void refreshTable(final boolean b) {
        final Context context = this.view.getContext();
        final OddsTableBuilder instance = OddsTableBuilder.instance;
        final Context context2 = context;
        final OddsTrendsTable table = instance.toTable(instance.collectData(context2, CollectionsKt.toList(this.itemsByTick.values()), this.runners, this.displayMode), context2);
        this.view.showTable(table, this.awaitingUpdate, b);
    }
    
    public final void reset() {
        // Clearing the data and raising awaitingUpdate makes the rebuild show an empty table in
        // the waiting state.
        this.itemsByTick.clear();
        this.awaitingUpdate = true;
        refreshTableDefault(this, false, 1, null);
    }
    
    public final void requestReload() {
        // Keeps the current data on screen but marks it as awaiting fresh data.
        this.awaitingUpdate = true;
        refreshTableDefault(this, false, 1, null);
    }
    
    public final void setBetTypeFilter(final String betTypeFilter) {
        this.betTypeFilter = betTypeFilter;
    }
    
    public final void setDisplayMode(final OddsTableBuilder.DisplayMode displayMode) {
        // Rebuilds only when the mode actually changes.
        if (this.displayMode == displayMode) {
            return;
        }
        this.displayMode = displayMode;
        refreshTableDefault(this, false, 1, null);
    }
    
    public final void setRunners(final RunnerInfo[] runners) {
        this.runners = runners;
    }
    
    public static final class Companion {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
