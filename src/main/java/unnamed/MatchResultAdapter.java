/*
 * Binds MatchEntry objects from a raw list into result rows and keeps at most one row expanded.
 * expandedIndex holds that row's position, with -1 meaning none. Each bind shows the detail line
 * only at that position. A tap moves the expanded state to the tapped row or clears it, then
 * redraws the whole list, and the listener, if set, hears about each row that was opened.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.R;

import java.util.ArrayList;

/**
 * The result rows of the football results screen: day and match code, teams and full-time score,
 * kick-off date and time. A tap opens or closes the row's details (half-time score, corners and
 * remark) and tells the listener which row was opened, so the screen can scroll it into view.
 */
public class MatchResultAdapter extends RecyclerView.Adapter<MatchResultAdapter.ResultHolder> {

    public interface ResultClickListener {
        void onItemExpanded(int index);
    }

    /**
     * The caller's list is held as given, so any change to it shows on the next redraw. Every
     * element must be a MatchEntry, because onBindViewHolder casts each one.
     */
    public final ArrayList items;
    public final Activity parent;
    public final boolean expandable;
    public int expandedIndex = -1;
    public ResultClickListener listener;

    public MatchResultAdapter(ArrayList items, Activity parent, boolean expandable) {
        this.items = items;
        this.parent = parent;
        this.expandable = expandable;
    }

    public void setListener(ResultClickListener listener) {
        this.listener = listener;
    }

    public static class ResultHolder extends RecyclerView.ViewHolder {
        public final TextView codeView;
        public final TextView teamsView;
        public final TextView dateView;
        public final TextView detailView;

        public ResultHolder(View view) {
            super(view);
            codeView = view.findViewById(R.id.fb_result_code);
            teamsView = view.findViewById(R.id.fb_result_teams);
            dateView = view.findViewById(R.id.fb_result_date);
            detailView = view.findViewById(R.id.fb_result_detail);
        }
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new ResultHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.fb_result_row, group, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        final MatchEntry entry = (MatchEntry) items.get(position);
        // The parts are joined with plain string concatenation, so a null field shows as the text
        // null.
        holder.codeView.setText(entry.dayText + entry.shortCode);
        holder.teamsView.setText(entry.homeName + " " + entry.homeScore + " : " + entry.awayScore + " " + entry.awayName);
        holder.dateView.setText(entry.dateText + " " + entry.timeText);
        holder.detailView.setText(entry.homeExtra + " : " + entry.awayExtra + "  " + entry.resultNote + "  " + entry.remark);
        holder.detailView.setVisibility(position == expandedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With expandable false, taps do nothing and never change expandedIndex.
                if (!expandable) {
                    return;
                }
                // The position is read at tap time because the one bound earlier may have moved.
                // Tapping the open row, for example index 3 when expandedIndex is 3, closes it
                // back to -1; tapping any other row opens that row.
                int index = holder.getAdapterPosition();
                expandedIndex = expandedIndex == index ? -1 : index;
                // The whole list is redrawn so that the row that was open before also collapses.
                notifyDataSetChanged();
                if (expandedIndex >= 0 && listener != null) {
                    listener.onItemExpanded(expandedIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
