/*
 * Feeds a list view from a list of RankRow records. getView inflates fb_rank_row only when no view
 * is recycled, keeps its five TextViews in a RankRow stored as the view's tag, and copies the
 * texts of the item's own TextViews into them. The highlight colour is read once from resources in
 * the constructor.
 */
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
 * Adapter for rank tables. Each list item must be a RankRow whose views carry the texts copied
 * into the recycled row view; a row whose nameText tag is Boolean TRUE gets the highlight
 * background.
 */
public class RankListAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;
    public int highlightColor;

    public RankListAdapter(LayoutInflater inflater, List list, Resources re) {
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
        // A position at or past the end gives null instead of an IndexOutOfBoundsException.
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
        RankRow holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root gets no parent LayoutParams from its
            // layout attributes.
            convertView = inflater.inflate(R.layout.fb_rank_row, null);
            holder = new RankRow();
            holder.rankText = convertView.findViewById(R.id.fb_rank_row_rank);
            holder.nameText = convertView.findViewById(R.id.fb_rank_row_name);
            holder.matchesText = convertView.findViewById(R.id.fb_rank_row_matches);
            holder.pointsText = convertView.findViewById(R.id.fb_rank_row_points);
            holder.lastSeasonText = convertView.findViewById(R.id.fb_rank_row_last_season);
            convertView.setTag(holder);
        } else {
            holder = (RankRow) convertView.getTag();
        }
        RankRow row = (RankRow) items.get(position);
        holder.rankText.setText(row.rankText.getText());
        holder.nameText.setText(row.nameText.getText());
        holder.matchesText.setText(row.matchesText.getText());
        holder.pointsText.setText(row.pointsText.getText());
        holder.lastSeasonText.setText(row.lastSeasonText.getText());
        // The highlight flag comes from the data item's nameText tag, not the recycled view's, and
        // every call sets the background, white when the tag is not TRUE, so a recycled
        // highlighted view does not keep its colour.
        boolean highlighted = Boolean.TRUE.equals(row.nameText.getTag());
        convertView.setBackgroundColor(highlighted ? highlightColor : Color.WHITE);
        return convertView;
    }
}
