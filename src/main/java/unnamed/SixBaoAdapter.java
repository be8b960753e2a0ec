/*
 * Builds one list row per element of rows. getView inflates a fresh pool row, adds one leg view
 * for each non-null cell of the row's array, and passes that cell's label, match number and teams
 * to MaBaoListAdapter.setText. It then fills the pool figures and results from the last non-null
 * cell met.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cc.quarovo.MangoPro.R;

import java.util.List;

/**
 * Rows of the SixBao list: each item is a SixBaoCell[6], the six matches of a game, followed by
 * the pool's figures kept on the sixth match.
 */
public class SixBaoAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Raw list; each element must be a SixBaoCell[] or the cast in getView throws
     * ClassCastException.
     */
    public List rows;

    public SixBaoAdapter(LayoutInflater inflater, List rows) {
        this.inflater = inflater;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so legs always starts empty and no leg views from an
        // earlier row can pile up.
        View row = inflater.inflate(R.layout.football_pool_row, parent, false);
        LinearLayout legs = row.findViewById(R.id.pool_legs);
        SixBaoCell[] cells = (SixBaoCell[]) rows.get(position);
        // Holds the last non-null cell. If all six are null it stays null and the row keeps the
        // layout's own pool texts.
        SixBaoCell last = null;
        for (SixBaoCell cell : cells) {
            if (cell == null) {
                continue;
            }
            View legView = inflater.inflate(R.layout.football_pool_leg, legs, false);
            MaBaoListAdapter.setText(legView, R.id.pool_leg_label, cell.legLabel);
            MaBaoListAdapter.setText(legView, R.id.pool_leg_match_no, cell.matchNo);
            MaBaoListAdapter.setText(legView, R.id.pool_leg_host, cell.host);
            MaBaoListAdapter.setText(legView, R.id.pool_leg_guest, cell.guest);
            legs.addView(legView);
            last = cell;
        }
        if (last != null) {
            MaBaoListAdapter.setText(row, R.id.pool_total, last.poolTotal);
            MaBaoListAdapter.setText(row, R.id.pool_jackpot, last.jackpot);
            MaBaoListAdapter.setText(row, R.id.pool_winning, last.winningDividend);
            MaBaoListAdapter.setText(row, R.id.pool_consolation, last.consolationDividend);
            // Reads "first / second" only when both result views are set. For example, texts "1H"
            // and "2A" give "1H / 2A"; if either is null the text is empty.
            String results = last.firstResults != null && last.secondResults != null
                    ? last.firstResults.getText() + " / " + last.secondResults.getText() : "";
            ((android.widget.TextView) row.findViewById(R.id.pool_results)).setText(results);
        }
        return row;
    }
}
