package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.List;

/**
 * Rows of the MaBao list: each item is a MaBaoRow[2], the two matches of a pair, followed by the
 * pool's figures kept on the second match.
 */
public class MaBaoListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List rows;

    public MaBaoListAdapter(LayoutInflater inflater, List rows) {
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
        View row = inflater.inflate(R.layout.football_pool_row, parent, false);
        LinearLayout legs = row.findViewById(R.id.pool_legs);
        MaBaoRow[] pair = (MaBaoRow[]) rows.get(position);
        MaBaoRow last = null;
        for (MaBaoRow leg : pair) {
            if (leg == null) {
                continue;
            }
            View legView = inflater.inflate(R.layout.football_pool_leg, legs, false);
            setText(legView, R.id.pool_leg_label, leg.matchView);
            setText(legView, R.id.pool_leg_match_no, leg.matchNoView);
            setText(legView, R.id.pool_leg_host, leg.hostView);
            setText(legView, R.id.pool_leg_guest, leg.guestView);
            legs.addView(legView);
            last = leg;
        }
        if (last != null) {
            setText(row, R.id.pool_total, last.poolTotalView);
            setText(row, R.id.pool_jackpot, last.jackpotView);
            setText(row, R.id.pool_winning, last.winningView);
            setText(row, R.id.pool_consolation, null);
            setText(row, R.id.pool_results, last.resultView);
        }
        return row;
    }

    /** Copies the text of source, or nothing when the entry has no such view. */
    public static void setText(View row, int id, TextView source) {
        ((TextView) row.findViewById(id)).setText(source != null ? source.getText() : "");
    }
}
