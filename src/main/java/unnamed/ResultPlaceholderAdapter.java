/*
 * Supplies a RecyclerView with one fixed row, a centred text view holding the no-data string. The
 * view is created in code rather than inflated from a layout, so there is nothing to look up or
 * rebind.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.R;

/**
 * The results list when a day has no results: one row telling that there is no data.
 */
public class ResultPlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;

    public ResultPlaceholderAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        TextView textView = new TextView(inflater.getContext());
        // 16 dp turned into pixels by the screen density and cast down. For example, density 2.0
        // gives 32 px on each side.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.error_nodata);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
