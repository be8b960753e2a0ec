/*
 * Backs a list with exactly one row, so the list still shows a "no data" message when there are no
 * entries. getView builds a padded, centred TextView only when nothing is recycled. Because the
 * row is disabled, no clicks reach it.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

/**
 * Placeholder for a list with nothing to show: one row that is not clickable, telling that there
 * is no data.
 */
public class EmptyListAdapter extends BaseAdapter {
    public LayoutInflater inflater;

    public EmptyListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No object backs the row, so callers must not expect an item here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is the same message, so any recycled view can be returned unchanged.
        if (convertView != null) {
            return convertView;
        }
        TextView textView = new TextView(inflater.getContext());
        // Converts 16dp to pixels; at density 2.0 this is 32px on each side.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.error_nodata);
        return textView;
    }
}
