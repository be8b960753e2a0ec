package unnamed;

import android.widget.TextView;

/**
 * One match of a MaBao (double result) pair. The second match of a pair also carries the pool's
 * figures: mode (odds or result), pool total, jackpot, winning dividend and, for results, the
 * pair's results.
 */
public class MaBaoRow {
    public TextView matchView;
    public TextView matchNoView;
    public TextView hostView;
    public TextView guestView;

    public boolean oddsMode;
    public TextView poolTotalView;
    public TextView jackpotView;
    public TextView winningView;
    public TextView resultView;
}
