package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import java.util.List;

/**
 * One horse row of the odds trends table: the horse number and name, then one cell per column of
 * the table (odds or investment, depending on the display mode).
 */
public final class Horse {
    public final int horseNo;
    public final String name;
    public final List<String> cells;

    public Horse(final int horseNo, final String name, final List<String> cells) {
        this.horseNo = horseNo;
        this.name = name;
        this.cells = cells;
    }

    public final int getHorseNo() {
        return this.horseNo;
    }

    public final String getName() {
        return this.name;
    }

    public final List<String> getCells() {
        return this.cells;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Horse)) {
            return false;
        }
        final Horse other = (Horse)o;
        return this.horseNo == other.horseNo && String.valueOf(this.name).equals(String.valueOf(other.name)) && this.cells.equals(other.cells);
    }

    @Override
    public int hashCode() {
        return (this.horseNo * 31 + String.valueOf(this.name).hashCode()) * 31 + this.cells.hashCode();
    }

    @Override
    public String toString() {
        return "Horse(horseNo=" + this.horseNo + ", name=" + this.name + ", cells=" + this.cells + ")";
    }
}
