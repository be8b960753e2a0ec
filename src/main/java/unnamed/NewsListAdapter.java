/*
 * Shows one row per stored NewsRow, copying text and tags from the stored row's views into a
 * recycled row layout. A NewsRow attached as the row view's tag serves as the holder, so view
 * lookups happen only when a row is first inflated.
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

/**
 * Adapter of the football news list. items must hold NewsRow objects; each row shows the
 * number and the message text of its NewsRow.
 */
@SuppressWarnings({"rawtypes"})
public class NewsListAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;

    public NewsListAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end gives null rather than an exception.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsRow holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.football_news_row, null);
            holder = new NewsRow();
            holder.numberView = convertView.findViewById(R.id.news_row_number);
            holder.messageView = convertView.findViewById(R.id.news_row_message);
            // Set once at inflation; recycled rows keep the black text.
            holder.messageView.setTextColor(Color.BLACK);
            convertView.setTag(holder);
        } else {
            holder = (NewsRow) convertView.getTag();
        }

        // The stored NewsRow is only a data source; copying the tags too keeps each shown view's
        // date and full message matching its entry.
        NewsRow row = (NewsRow) items.get(position);
        holder.numberView.setText(row.numberView.getText());
        holder.numberView.setTag(row.numberView.getTag());
        holder.messageView.setText(row.messageView.getText());
        holder.messageView.setTag(row.messageView.getTag());
        return convertView;
    }
}
