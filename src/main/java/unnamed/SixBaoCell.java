package unnamed;

import android.widget.TextView;

/**
 * One match of a SixBao (six results) group. The sixth match of a group also carries the pool's
 * figures: open or not, pool total, jackpot, winning and consolation dividends and, for a closed
 * game, the first three and last three results.
 */
public class SixBaoCell {
    public TextView legLabel;
    public TextView matchNo;
    public TextView host;
    public TextView guest;

    public boolean open;
    public TextView poolTotal;
    public TextView jackpot;
    public TextView winningDividend;
    public TextView consolationDividend;
    public TextView firstResults;
    public TextView secondResults;
}
