/*
 * Runnable holding a cell with its earlier background and text colors; running it puts both colors
 * back on the cell.
 */
package cc.quarovo.MangoPro.horserace.investments.oddstrends;

import android.widget.TextView;

public final class ColorReset implements Runnable {
    public final TextView cell;
    public final int originalBg;
    public final int originalFg;
    public final OddsTrendsView view;

    public ColorReset(final TextView cell, final int originalBg, final int originalFg, final OddsTrendsView view) {
        this.cell = cell;
        this.originalBg = originalBg;
        this.originalFg = originalFg;
        this.view = view;
    }
    
    @Override
    public void run() {
        this.cell.setBackgroundColor(this.originalBg);
        this.cell.setTextColor(this.originalFg);
        // Removing itself last takes this reset out of the view's pending collection once its work
        // is done.
        OddsTrendsView.getPendingColorResets(this.view).remove(this);
    }
}
