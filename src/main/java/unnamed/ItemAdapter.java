/*
 * List adapter that renders a list of ChildItem objects as match rows. When
 * FootballUtils.filterEnabled is set it uses a different row layout and puts a weekday prefix
 * before the date. Each row's text is copied out of the views held by the stored ChildItem. A new
 * ChildItem is attached to each inflated row as its view-holder tag, and recycled rows reuse that
 * tag.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;

    public ItemAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // -1 is returned for a position past the end; otherwise the id stored on the ChildItem is
        // used.
        long id = -1;
        if (position < items.size()) {
            ChildItem ci = (ChildItem) items.get(position);
            id = ci.id;
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItem childItem;
        // The layout is chosen only when a row is inflated, so a recycled row keeps the layout
        // that was current when it was created.
        if (convertView == null) {
            if (FootballUtils.filterEnabled) {
                convertView = inflater.inflate(R.layout.ft_match_item, null);
            } else {
                convertView = inflater.inflate(R.layout.child_list_row, null);
            }

            childItem = new ChildItem();
            childItem.dateView = convertView.findViewById(R.id.child_item_date);
            childItem.eventView = convertView.findViewById(R.id.child_item_event);
            childItem.matchIdView = convertView.findViewById(R.id.child_item_match_id);
            // The black date colour is set once at inflation, so recycled rows keep it without
            // setting it again.
            childItem.dateView.setTextColor(Color.BLACK);

            convertView.setTag(childItem);
        } else {
            childItem = (ChildItem) convertView.getTag();
        }

        ChildItem tmp = (ChildItem) items.get(position);
        if (FootballUtils.filterEnabled) {
            // The date gets a weekday label from digitWeekdays, looked up by the item's day,
            // followed by a space.
            childItem.dateView.setText(FootballUtils.digitWeekdays.get(tmp.day) + " " + tmp.dateView.getText());
        } else {
            childItem.dateView.setText(tmp.dateView.getText());
        }
        // The date view's tag is copied as well, so code that reads a row's date tag sees the
        // source item's value.
        childItem.dateView.setTag(tmp.dateView.getTag());
        childItem.eventView.setText(tmp.eventView.getText());
        childItem.matchIdView.setText(tmp.matchIdView.getText());

        // 記低對應嘅 day
        childItem.day = tmp.day;
        return convertView;
    }
}
