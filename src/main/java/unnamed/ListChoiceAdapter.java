package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cc.quarovo.MangoPro.R;

/**
 * Rows of the selections of a special item: number, name and odds, in the given row layout. Odds
 * that changed since the last update flash green for a second, as elsewhere on the odds screen,
 * and then settle on red.
 */
public class ListChoiceAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List items;
    public int layoutRes;

    public ListChoiceAdapter(LayoutInflater inflater, List items, int layoutRes) {
        this.inflater = inflater;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        ListChoiceItem item = (ListChoiceItem) items.get(position);
        TextView numView = view.findViewById(R.id.tv_num);
        TextView personView = view.findViewById(R.id.tv_person);
        final TextView oddsView = view.findViewById(R.id.tv_odds);
        if (numView != null) {
            numView.setText(item.tvNum != null ? item.tvNum.getText() : "");
        }
        if (personView != null) {
            personView.setText(item.tvPerson != null ? item.tvPerson.getText() : "");
        }
        if (oddsView != null) {
            oddsView.setText(item.tvOdds != null ? item.tvOdds.getText() : "");
            if (item.oddsChanged) {
                oddsView.setTextColor(Color.GREEN);
                oddsView.postDelayed(() -> oddsView.setTextColor(Color.RED), 1000L);
            } else {
                oddsView.setTextColor(Color.RED);
            }
        }
        return view;
    }
}
