/*
 * Value object bundling what one render of the odds-trends table needs: column labels, horse rows,
 * investment cells, an integer hot-horse list and the display mode. OddsTableBuilder.toTable
 * produces it and OddsTrendsView.showTable receives it; equals, hashCode and copy all treat the
 * five fields together as the value.
 */
package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import java.util.List;

import unnamed.LeagueComparator;

/**
 * OddsTrendsTable - structured table data shown by OddsTrendsView.
 */
public final class OddsTrendsTable {
    public final List<String> columnLabels;
    public final List<Horse> horseRows;
    public final List<Investment> investCells;
    public final List<Integer> hotHorseList;
    public final OddsTableBuilder.DisplayMode displayMode;
    
    /**
     * Each set bit of n keeps the original's field instead of the argument: 0x1 labels, 0x2 rows,
     * 0x4 cells, 0x8 hot list, 0x10 mode. With n = 0x1E only list is taken from the arguments and
     * the other four come from oddsTrendsTable; o is not read.
     */
    public static OddsTrendsTable copyWithDefaults(final OddsTrendsTable oddsTrendsTable, List list, List list2, List list3, List list4, OddsTableBuilder.DisplayMode displayMode, final int n, final Object o) {
        if ((n & 0x1) != 0x0) {
            list = oddsTrendsTable.columnLabels;
        }
        if ((n & 0x2) != 0x0) {
            list2 = oddsTrendsTable.horseRows;
        }
        if ((n & 0x4) != 0x0) {
            list3 = oddsTrendsTable.investCells;
        }
        if ((n & 0x8) != 0x0) {
            list4 = oddsTrendsTable.hotHorseList;
        }
        if ((n & 0x10) != 0x0) {
            displayMode = oddsTrendsTable.displayMode;
        }
        return oddsTrendsTable.copy(list, list2, list3, list4, displayMode);
    }
    
    public OddsTrendsTable(final List<String> columnLabels, final List<Horse> horseRows, final List<Investment> investCells, final List<Integer> hotHorseList, final OddsTableBuilder.DisplayMode displayMode) {
        super();
        this.columnLabels = columnLabels;
        this.horseRows = horseRows;
        this.investCells = investCells;
        this.hotHorseList = hotHorseList;
        this.displayMode = displayMode;
    }
    
    /**
     * Builds a new table holding the given list references as they are.
     */
    public final OddsTrendsTable copy(final List<String> list, final List<Horse> list2, final List<Investment> list3, final List<Integer> list4, final OddsTableBuilder.DisplayMode oddsTableBuilder$DisplayMode) {
        return new OddsTrendsTable(list, list2, list3, list4, oddsTableBuilder$DisplayMode);
    }
    
    public final List<String> getColumnLabels() {
        return this.columnLabels;
    }
    
    public final OddsTableBuilder.DisplayMode getDisplayMode() {
        return this.displayMode;
    }
    
    public final List<Horse> getHorseRows() {
        return this.horseRows;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OddsTrendsTable)) {
            return false;
        }
        final OddsTrendsTable oddsTrendsTable = (OddsTrendsTable)o;
        // Lists are compared with LeagueComparator.areEqual and the mode by identity, which is
        // enough because enum constants are singletons.
        return LeagueComparator.areEqual(this.columnLabels, oddsTrendsTable.columnLabels) && LeagueComparator.areEqual(this.horseRows, oddsTrendsTable.horseRows) && LeagueComparator.areEqual(this.investCells, oddsTrendsTable.investCells) && LeagueComparator.areEqual(this.hotHorseList, oddsTrendsTable.hotHorseList) && this.displayMode == oddsTrendsTable.displayMode;
    }
    
    public final List<Integer> getHotHorseList() {
        return this.hotHorseList;
    }
    
    public final List<Investment> getInvestCells() {
        return this.investCells;
    }
    
    @Override
    public int hashCode() {
        // Folds the five fields with a multiplier of 31 in declaration order, matching what equals
        // compares; it calls hashCode on each field, so every field must be non-null here.
        return (((this.columnLabels.hashCode() * 31 + this.horseRows.hashCode()) * 31 + this.investCells.hashCode()) * 31 + this.hotHorseList.hashCode()) * 31 + this.displayMode.hashCode();
    }
    
    @Override
    public String toString() {
        return "OddsTrendsTable(columnLabels=" + this.columnLabels + ", horseRows=" + this.horseRows + ", investCells=" + this.investCells + ", hotHorseList=" + this.hotHorseList + ", displayMode=" + this.displayMode + ")";
    }
}
