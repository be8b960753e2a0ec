package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.List;

/**
 * Adapter for three-column odds rows. Each list item must be a RowHolder whose views carry the
 * text and colour copied into the recycled row view. A row whose odds have just changed
 * (penaltyTime "T") gets the highlight background, and showMoreBtn shows the row's more arrow.
 */
public class RowAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;
    public int highlightColor;

    public RowAdapter(LayoutInflater inflater, List list, Resources re) {
        this.inflater = inflater;
        items = list;
        highlightColor = re.getColor(R.color.content_highlightfollow_bg);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fb_odds_row, null);
            holder = new RowHolder();
            holder.t1 = convertView.findViewById(R.id.fb_odds_row_t1);
            holder.t2 = convertView.findViewById(R.id.fb_odds_row_t2);
            holder.t3 = convertView.findViewById(R.id.fb_odds_row_t3);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        RowHolder row = (RowHolder) items.get(position);
        copyText(row.t1, holder.t1);
        copyText(row.t2, holder.t2);
        copyText(row.t3, holder.t3);
        convertView.findViewById(R.id.fb_odds_row_more).setVisibility(row.showMoreBtn ? View.VISIBLE : View.GONE);
        convertView.setBackgroundColor("T".equals(row.penaltyTime) ? highlightColor : Color.WHITE);
        return convertView;
    }

    /** A missing source view leaves the cell empty. */
    private static void copyText(TextView source, TextView target) {
        if (source == null) {
            target.setText("");
            return;
        }
        target.setText(source.getText());
        target.setTextColor(source.getCurrentTextColor());
    }
}
