/*
 * Serves a fixed array of text choices to a list. setSelectedItem remembers one choice by its
 * text, and getView disables every row whose text equals it. The setter does not notify the list,
 * so rows already on screen change only when they are drawn again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

/**
 * The choices of the results drawer: the two sort orders, then the leagues. The selected choice
 * is shown disabled, marking the filter in use.
 */
public class UnionListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final String[] options;
    /**
     * While this is null, no row is disabled, since equals(null) is false.
     */
    public String selectedItem;

    public UnionListAdapter(LayoutInflater inflater, String[] options) {
        this.inflater = inflater;
        this.options = options;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the options array is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row.
        TextView textView = (TextView) inflater.inflate(R.layout.hkjc_changeventmsg_textview, parent, false);
        textView.setText(options[position]);
        textView.setEnabled(!options[position].equals(selectedItem));
        return textView;
    }
}
