package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the football list screens of the "other" menu. A screen shows either a plain list of
 * match rows (listView over items) or, when setExpandableMode(true) is called before onCreate, a
 * two-level list (groupListView over groupItems, with each group's children in childMap under
 * the group's position). The go button at the top carries the label handed over by the screen
 * that opened this one.
 */
public abstract class NavigationHost extends FootballBaseActivity {

    public boolean expandableMode;

    public ListView listView;
    public List<ChildItem> items = new ArrayList<ChildItem>();
    public BaseAdapter adapter;

    public ExpandableListView groupListView;
    public List<GroupItem> groupItems = new ArrayList<GroupItem>();
    public Map<Integer, List<ChildItem>> childMap = new HashMap<Integer, List<ChildItem>>();
    public ExpandableListAdapter listAdapter;

    public Button goButton;
    public TextView emptyView;

    /** Picks the two-level list; it takes effect in onCreate. */
    public void setExpandableMode(boolean expandable) {
        this.expandableMode = expandable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.football_navigation_list);
        homeButton = findViewById(R.id.HomeButton);
        goButton = homeButton;
        titleText = findViewById(R.id.tv_event_name);
        emptyView = findViewById(R.id.empty_view);
        listView = findViewById(R.id.lv_context);
        groupListView = findViewById(R.id.elv_context);
        if (expandableMode) {
            listView.setVisibility(View.GONE);
            listAdapter = new ExpandableListAdapter(getLayoutInflater(), this);
            listAdapter.setData(groupItems, childMap);
            groupListView.setAdapter(listAdapter);
        } else {
            groupListView.setVisibility(View.GONE);
            adapter = new MatchRowAdapter(getLayoutInflater(), items);
            listView.setAdapter(adapter);
        }
    }

    /** Each refresh reads the opener's intent again. */
    @Override
    public void onHostRefresh() {
        super.onHostRefresh();
        initFromIntent();
    }

    /** The intent this screen was opened with: the pending one, else the activity's own. */
    public Intent getStartIntent() {
        Intent intent = getPendingIntent();
        return intent != null ? intent : getIntent();
    }

    /** Shows the opener's GO_BUTTON_VALUE on the go button, when it passed one. */
    public void initFromIntent() {
        Intent intent = getStartIntent();
        String value = intent != null ? intent.getStringExtra("GO_BUTTON_VALUE") : null;
        if (value != null) {
            setGoButtonText(value);
        }
    }

    public void setGoButtonText(String text) {
        goButton.setText(text);
    }

    public void clearItems() {
        items.clear();
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void clearGroupList() {
        groupItems.clear();
        childMap.clear();
        emptyView.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
    }

    /** Hides the lists and shows the empty text. */
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        groupListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Rows of the plain list: each ChildItem's match number, host and guest texts.
     */
    public static class MatchRowAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final List<ChildItem> items;

        public MatchRowAdapter(LayoutInflater inflater, List<ChildItem> items) {
            this.inflater = inflater;
            this.items = items;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.football_match_row, parent, false);
            }
            ChildItem item = items.get(position);
            setText(convertView, R.id.match_no, item.matchNoView);
            setText(convertView, R.id.host, item.hostView);
            setText(convertView, R.id.guest, item.guestView);
            return convertView;
        }

        private static void setText(View row, int id, TextView source) {
            ((TextView) row.findViewById(id)).setText(source != null ? source.getText() : "");
        }
    }
}
