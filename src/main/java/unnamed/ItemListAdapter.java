/*
 * Adapter that binds RowViewHolder items into recycled row views. It copies each item's time,
 * label and count text, colors the count based on the item's highlighted flag, and shrinks text
 * for longer strings. Sizes come from dimension resources converted to dp and applied with
 * setTextSize unit 1 (dip).
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    public List items;
    public LayoutInflater inflater;
    public int layoutResId;

    /**
     * Fallback sizes used when the context has no Resources.
     */
    public float textSize = 18.0F;
    public float largeTextSize = 19.0F;

    public Handler handler = new Handler();

    /**
     * Text colors of the first inflated count view, used to restore non-highlighted rows whose
     * recycled view was colored earlier.
     */
    private ColorStateList defaultCountColors;

    public ItemListAdapter(LayoutInflater inflater, List items) {
        this(inflater, items, 2131492964);
    }

    public ItemListAdapter(LayoutInflater inflater, List items, int layoutResId) {
        this.inflater = inflater;
        this.items = items;
        this.layoutResId = layoutResId;

        Resources resources = inflater.getContext().getResources();
        if(resources != null) {
            // Dividing the pixel dimension by density gives a dp value, matching the dip unit
            // passed to setTextSize.
            textSize = resources.getDimension(2131165361) / resources.getDisplayMetrics().density;
            largeTextSize = resources.getDimension(2131165364) / resources.getDisplayMetrics().density;
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id, or -1 past the end of the list.
        return position < items.size() ? ((RowViewHolder) items.get(position)).id : -1;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup viewGroup) {
        View resultView;

        RowViewHolder holder;

        // A recycled view already carries its holder as its tag; a new view is inflated and its
        // child views are looked up once.
        if (oldView != null) {
            resultView = oldView;
            holder = (RowViewHolder) oldView.getTag();
        } else {
            resultView = inflater.inflate(layoutResId, viewGroup, false);
            holder = new RowViewHolder();

            holder.lineView = resultView.findViewById(R.id.dnp_line);

            holder.timeText = (TextView) resultView.findViewById(R.id.time_counter);

            holder.labelText = (TextView) resultView.findViewById(R.id.segnale_due);

            holder.countText = (TextView) resultView.findViewById(R.id.coin_count);
            if (defaultCountColors == null)
                defaultCountColors = holder.countText.getTextColors();

            resultView.setTag(holder);
        }
        // Items are RowViewHolder objects themselves, and their TextViews serve as the source of
        // the text.
        RowViewHolder item = (RowViewHolder) items.get(position);

        holder.timeText.setText(item.timeText.getText());
        holder.labelText.setText(item.labelText.getText());
        holder.countText.setText(item.countText.getText());

        // Show the count in green, then switch it to red after a second
        final Object bindToken = new Object();
        holder.countText.setTag(bindToken);
        if (item.highlighted) {
            holder.countText.setTextColor(-16711936);
            Runnable resetColor = new Runnable() {
                @Override
                public void run() {
                    if (holder.countText.getTag() == bindToken)
                        holder.countText.setTextColor(-65536);
                }
            };
            TaskScheduler.getInstance().schedule(resetColor, handler, 1000);
        } else if (defaultCountColors != null) {
            holder.countText.setTextColor(defaultCountColors);
        }

        // For example, an 11-character label is shown one dp smaller than textSize.
        if(holder.labelText.getText().toString().length() > 10)
            holder.labelText.setTextSize(1, textSize - 1);
        else
            holder.labelText.setTextSize(1, textSize);

        // Counts longer than 5 characters use the normal size; shorter ones use the larger size.
        if(holder.countText.getText().toString().length() > 5)
            holder.countText.setTextSize(1, textSize);
        else
            holder.countText.setTextSize(1, largeTextSize);

        holder.lineView.setVisibility(View.VISIBLE);
        return resultView;
    }
}
