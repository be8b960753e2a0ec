/*
 * Feeds an expandable list whose group rows show GroupItem titles and whose child rows are rebuilt
 * from ChildItem data stored per group position. Children of type 1 or 2 become a nested ListView.
 * Each string in the item's events map is split on underscores into a name, a row id and two extra
 * values. Tapping a row sends these, the child type and the group title in an Intent, which the
 * hosting context opens as CupSubContentActivity. Type 6 children fill a three-text layout, and
 * any other type a single black text row. getGroupCount and getGroup read groups directly, so
 * setData must supply a non-null list first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.other.CupSubContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter over a list of GroupItem groups and a map from Integer group position to that group's
 * list of ChildItem children. A group with no map entry, or a null map, has zero children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List groups;
    private Map children;
    private LayoutInflater inflater;
    private NavigationHost host;

    public ExpandableListAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
        // The context is cast to NavigationHost here, so a context that does not implement it
        // throws ClassCastException. The host is used later to open the sub-content screen.
        this.host = (NavigationHost) context;
    }

    public void setData(List groups, Map children) {
        this.groups = groups;
        this.children = children;
    }


    public Object getChild(int groupPosition, int childPosition) {

        // With no child list for the group this returns an empty HashMap rather than a ChildItem,
        // so callers cannot assume the result's type.
        if (children == null) {
            return new HashMap();
        } else if (children.get(groupPosition) == null) {
            return new HashMap();
        }

        return ((List) children.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Inflates a new row on every call. convertView is handed back unchanged only when the group
     * has no child data.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (children == null) {
            return convertView;
        } else if (children.get(groupPosition) == null) {
            return convertView;
        }

        View view = null;

        // childItem only holds references into the newly inflated row. item is the stored data
        // that texts and values are copied from.
        ChildItem childItem = new ChildItem();
        ChildItem item = ((ChildItem) ((List) children.get(groupPosition)).get(childPosition));


        childItem.type = item.type;
        if (childItem.type == 1 ||
                childItem.type == 2) {
            view = inflater.inflate(R.layout.ranking_list_item,
                    null);
            TextView headerText = view.findViewById(R.id.tv_header);
            ListView innerList = view.findViewById(R.id.listview_ranking);

            List<ChildItem> list = new ArrayList<ChildItem>();
            Set set = item.events.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                String section_key = (String) iterator.next();
                // The header is overwritten for each key, so with several keys it shows the last
                // one the events map yields. Rows from all keys share one inner list.
                headerText.setText(section_key);

                List lss = (List) item.events.get(section_key);
                for (Iterator iter = lss.iterator(); iter.hasNext(); ) {
                    String content = (String) iter.next();
                    // Row format: tag_rowId_detail1_detail2
                    String[] save = content.split("_");

                    ChildItem list_item = new ChildItem();
                    list_item.nameView = new TextView(context);
                    // Example: key "Cup" with entry "Final_17_a_b" gives the shown name "Final",
                    // the tag "Cup(Final)", rowId "17", urlType "a" and extraValue "b".
                    list_item.nameView.setTag(section_key + "(" + save[0] + ")");
                    list_item.nameView.setText(save[0]);
                    // An entry with fewer than four underscore-separated parts makes these indexes
                    // throw ArrayIndexOutOfBoundsException. Parts after the fourth are ignored.
                    list_item.rowId = save[1];

                    list_item.urlType = save[2];
                    list_item.extraValue = save[3];

                    list.add(list_item);
                }
            }

            ChildAdapter adapter = new ChildAdapter(LayoutInflater.from(context),
                    list);
            innerList.setAdapter(adapter);
            FootballUtils.setListViewHeight(innerList, 0);

            ChildClickListener childClick = new ChildClickListener();
            // The group's title text becomes the GO_BUTTON_VALUE extra, and the child type becomes
            // the ls_key extra, for every row in this inner list.
            String str = ((GroupItem) getGroup(groupPosition)).titleView.getText().toString();
            childClick.bind(innerList, childItem.type, str);
            innerList.setOnItemClickListener(childClick);
        } else if (childItem.type == 6) {
            // Type 6 copies the id text and tag, the host and guest texts and unionValue from the
            // stored item into the inflated row.
            view = inflater.inflate(2131492978, null);
            childItem.idView = view.findViewById(2131297011);
            childItem.hostView = view.findViewById(2131297005);
            childItem.guestView = view.findViewById(2131297006);
            childItem.idView.setTextColor(Color.BLACK);
            childItem.idView.setText(item.idView.getText());
            childItem.idView.setTag(item.idView.getTag());
            childItem.hostView.setText(item.hostView.getText());
            childItem.guestView.setText(item.guestView.getText());
            childItem.unionValue = item.unionValue;
        } else {
            // Any other type shows only the stored name text. rowId is copied but not displayed.
            view = inflater.inflate(R.layout.list_row_layout_one_text_view, null);
            childItem.nameView = view.findViewById(R.id.label_one_text_list_row);
            childItem.nameView.setTextColor(Color.BLACK);

            childItem.type = item.type;
            childItem.nameView.setText(item.nameView.getText());
            childItem.rowId = item.rowId;

        }
        return view;
    }

    /**
     * Each inner list gets its own listener. bind must be called before clicks arrive, because
     * onItemClick returns early while listView is null.
     */
    private class ChildClickListener implements ListView.OnItemClickListener {
        String buttonValue;
        int sectionIndex;
        ListView listView;

        public void bind(ListView listView, int type, String tag) {
            this.sectionIndex = type;
            this.buttonValue = tag;
            this.listView = listView;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == -1 || listView == null) return;

            Intent intent = new Intent();
            Object object = listView.getItemAtPosition(position);
            // Only ChildItem rows start the sub-content activity. Any other object is ignored.
            if (object instanceof ChildItem) {
                // handler carries the row tag, urlType and extraValue, in that order, as one
                // String array extra.
                String[] handler = new String[3];
                ChildItem item = (ChildItem) object;
                intent.putExtra("ls_key", sectionIndex);
                intent.putExtra("GO_BUTTON_VALUE", buttonValue);
                intent.putExtra("ROW_ID", item.rowId);
                handler[0] = item.nameView.getTag().toString();
                handler[1] = item.urlType;
                handler[2] = item.extraValue;
                intent.putExtra("handler", handler);

                host.openActivityWithIntent(CupSubContentActivity.class, intent);
            }
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (children == null) {
            return 0;
        } else if (children.get(groupPosition) == null) {
            return 0;
        }


        // Uses the same lookup as getChild, so a group with no list reports zero children.
        return ((List) children.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. The local GroupItem only wraps this row's title
        // view, and the text is copied from the stored GroupItem at this position.
        GroupItem item = new GroupItem();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item,
                    null);
        }

        item.titleView = (TextView) convertView.findViewById(R.id.pinned_head_title);

        GroupItem groupItem = ((GroupItem) groups.get(groupPosition));
        item.titleView.setText(groupItem.titleView.getText());

        item.type = groupItem.type;

        return convertView;
    }

    /**
     * Ids are plain positions that shift when the data changes, so they are reported as unstable.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rows of the nested ranking list: each ChildItem's name text.
     */
    private static class ChildAdapter extends android.widget.BaseAdapter {
        private final LayoutInflater inflater;
        private final List<ChildItem> items;

        ChildAdapter(LayoutInflater inflater, List<ChildItem> items) {
            this.inflater = inflater;
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView, and otherwise inflates against parent without attaching, so the
         * row gets the parent's layout params.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_row_layout_one_text_view, parent, false);
            }
            TextView name = convertView.findViewById(R.id.label_one_text_list_row);
            name.setTextColor(Color.BLACK);
            name.setText(items.get(position).nameView.getText());
            return convertView;
        }
    }

}
