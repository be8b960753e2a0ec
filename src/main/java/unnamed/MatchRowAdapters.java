/*
 * Four list adapters share one item list and one layout inflater; each inflates its own row layout
 * and binds it through a view holder cached in the row's tag. The list elements are themselves
 * holder objects whose TextViews carry the source text, so getView copies text from the element at
 * a position into the recycled row. Each adapter casts elements to its own holder type, so the
 * list must hold the type that matches the adapter in use. setRowVisibility, shared by all four,
 * hides a divider view on the first row or when the list has a single item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.List;

public class MatchRowAdapters {

    /**
     * Read on every callback rather than captured, so assigning a new list changes what the next
     * getCount and getView see.
     */
    public List items;
    public LayoutInflater inflater;

    public MatchRowAdapters(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.items = items;
    }

    /**
     * Created by field initializers before the constructor body assigns items and inflater; this
     * works because both fields are read only inside the callbacks.
     */
    public BaseAdapter detailAdapter = new BaseAdapter() {


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end yield null instead of throwing.
            if (position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not stay with an item when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailRowHolder holder;
            // Inflates the row and looks up its child views only for a new row; a recycled row
            // reuses the holder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                // Inflated without a parent, so layout_ attributes on the layout's root are not
                // applied.
                convertView = inflater.inflate(R.layout.item_details, null);
                holder = new DetailRowHolder();
                holder.topLine = convertView.findViewById(R.id.match_info_item_topLine);
                holder.bottomLine = convertView.findViewById(R.id.match_info_item_bottomLine);
                holder.firstLineFirstText = (TextView) convertView.findViewById(R.id.match_item_firstLine_first_txt);
                holder.secondLineFirstText = (TextView) convertView.findViewById(R.id.match_item_secondLine_first_txt);
                holder.secondLineSecondText = (TextView) convertView.findViewById(R.id.match_item_secondLine_second_txt);
                holder.thirdLineFirstText = (TextView) convertView.findViewById(R.id.match_item_thirdLine_first_txt);
                holder.thirdLineSecondText = (TextView) convertView.findViewById(R.id.match_item_thirdLine_second_txt);
                holder.thirdLineThirdText = (TextView) convertView.findViewById(R.id.match_item_thirdLine_third_txt);
                holder.matchNumText = (TextView) convertView.findViewById(R.id.match_item_match_num_txt);
                convertView.setTag(holder);
            } else {
                holder = (DetailRowHolder) convertView.getTag();
            }
            List items = MatchRowAdapters.this.items;
            // Elements must be DetailRowHolder instances whose TextViews hold the values, and
            // whose poolType selects the third line.
            DetailRowHolder rowUI = (DetailRowHolder) items.get(position);
            holder.firstLineFirstText.setText(rowUI.firstLineFirstText.getText());
            holder.secondLineFirstText.setText(rowUI.secondLineFirstText.getText());
            holder.secondLineSecondText.setText(rowUI.secondLineSecondText.getText());
            holder.matchNumText.setText(rowUI.matchNumText.getText());
            // Only HHAD rows show the third line; both branches set visibility because a recycled
            // view may still carry the state of a different pool type.
            if (rowUI.poolType != null&&"HHAD".equals(rowUI.poolType)) {
                holder.thirdLineFirstText.setVisibility(View.VISIBLE);
                holder.thirdLineSecondText.setVisibility(View.VISIBLE);
                holder.thirdLineThirdText.setVisibility(View.VISIBLE);
                // The first text of the third line keeps its layout text; only the second and
                // third texts are copied.
                holder.thirdLineSecondText.setText(rowUI.thirdLineSecondText.getText());
                holder.thirdLineThirdText.setText(rowUI.thirdLineThirdText.getText());
            } else {
                holder.thirdLineFirstText.setVisibility(View.GONE);
                holder.thirdLineSecondText.setVisibility(View.GONE);
                holder.thirdLineThirdText.setVisibility(View.GONE);
            }
            // In the detail layout, the bottom line is the divider toggled here.
            setRowVisibility(holder.bottomLine, position, items.size());
            return convertView;
        }

    };
    public BaseAdapter tabAdapter = new BaseAdapter() {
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
            TabRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_tab, null);
                holder = new TabRowHolder();

                holder.firstLine = convertView.findViewById(R.id.tab_item_firstLine);
                holder.secondLine = convertView.findViewById(R.id.tab_item_secondLine);
                holder.firstText = (TextView) convertView.findViewById(R.id.match_item_firstLine_first_txt);
                holder.secondText = (TextView) convertView.findViewById(R.id.match_item_secondLine_second_txt);
                holder.thirdText = (TextView) convertView.findViewById(R.id.match_item_thirdLine_second_txt);
                holder.fourthText = (TextView) convertView.findViewById(R.id.match_item_thirdLine_third_txt);
                holder.matchNumText = (TextView) convertView.findViewById(R.id.match_item_match_num_txt);
                convertView.setTag(holder);
            } else {
                holder = (TabRowHolder) convertView.getTag();
            }

            List items = MatchRowAdapters.this.items;
            // Elements must be TabRowHolder instances; an element of another holder type fails
            // this cast.
            TabRowHolder row = (TabRowHolder) items.get(position);
            holder.firstText.setText(row.firstText.getText());
            holder.secondText.setText(row.secondText.getText());
            holder.thirdText.setText(row.thirdText.getText());
            holder.fourthText.setText(row.fourthText.getText());
            holder.matchNumText.setText(row.matchNumText.getText());
            // In the tab layout, the second line serves as the divider.
            setRowVisibility(holder.secondLine, position, items.size());


            return convertView;
        }
    };

    public BaseAdapter compactAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the list element, unlike the other three
            // adapters.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompactRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_compact, null);
                holder = new CompactRowHolder();
                holder.firstLine = convertView.findViewById(R.id.compact_item_first_line);
                holder.secondLine = convertView.findViewById(R.id.compact_item_second_line);
                holder.numberText = (TextView) convertView
                        .findViewById(R.id.compact_item_match_num_txt);
                holder.leagueText = (TextView) convertView
                        .findViewById(R.id.compact_item_league_txt);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.compact_item_time_txt);
                holder.matchNumText = (TextView) convertView
                        .findViewById(R.id.match_item_match_num_txt);
                convertView.setTag(holder);
            } else {
                holder = (CompactRowHolder) convertView.getTag();
            }
            List items = MatchRowAdapters.this.items;
            // Copies number, league, time and match-number text; elements must be CompactRowHolder
            // instances.
            CompactRowHolder full = (CompactRowHolder) items.get(position);
            holder.numberText.setText(full.numberText.getText());
            holder.leagueText.setText(full.leagueText.getText());
            holder.timeText.setText(full.timeText.getText());
            holder.matchNumText.setText(full.matchNumText.getText());
            setRowVisibility(holder.secondLine, position, items.size());
            return convertView;
        }
    };
    public BaseAdapter rowAdapter = new BaseAdapter() {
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
            ItemRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item, null);
                holder = new ItemRowHolder();
                holder.firstLine = convertView.findViewById(R.id.item_counpct_first_line);
                holder.secondLine = convertView.findViewById(R.id.item_counpct_second_line);
                holder.numberText = (TextView) convertView
                        .findViewById(R.id.item_counpct_match_num_txt);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.item_counpct_time_txt);
                holder.matchNumText = (TextView) convertView
                        .findViewById(R.id.match_item_match_num_txt);
                convertView.setTag(holder);
            } else {
                holder = (ItemRowHolder) convertView.getTag();
            }
            List items = MatchRowAdapters.this.items;
            // Same binding as the compact adapter but without the league column; elements must be
            // ItemRowHolder instances.
            ItemRowHolder full = (ItemRowHolder) items.get(position);
            holder.numberText.setText(full.numberText.getText());
            holder.timeText.setText(full.timeText.getText());
            holder.matchNumText.setText(full.matchNumText.getText());
            setRowVisibility(holder.secondLine, position, items.size());
            return convertView;
        }
    };

    /**
     * Hides the given view on position 0 or when the list has one item; with three items, position
     * 0 gets GONE and positions 1 and 2 get VISIBLE.
     */
    public final void setRowVisibility(View row, int position, int size) {
        row.setVisibility((position == 0 || size == 1) ? View.GONE : View.VISIBLE);
    }

}
