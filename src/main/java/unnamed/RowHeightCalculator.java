package unnamed;

import android.content.res.Resources;

/**
 * Height of one runner row in the investment tables. The runner column and the investment columns
 * use it alike, so their rows line up.
 */
public final class RowHeightCalculator {
    /** Row height in dp for a local race card (up to 14 runners). */
    public static final int ROW_HEIGHT = 36;
    /** Row height in dp for longer (overseas) runner lists. */
    public static final int COMPACT_ROW_HEIGHT = 30;
    public static final int LOCAL_RUNNERS = 14;

    private RowHeightCalculator() {
    }

    /** The row height in pixels for a list of rowCount rows. */
    public static int calculate(Resources resources, int rowCount) {
        int dp = rowCount > LOCAL_RUNNERS ? COMPACT_ROW_HEIGHT : ROW_HEIGHT;
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
