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

import cc.quarovo.MangoPro.football.activity.other.CupSubContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter over a list of GroupItem groups and a map from Integer group position to that group's
 * list of ListItem children. A group with no map entry, or a null map, has zero children.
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
        // The context must implement NavigationHost, or construction throws ClassCastException.
        // Child clicks start activities through it.
        this.host = (NavigationHost) context;
    }

    /**
     * Both collections are held as passed. The groups list must be set before the list asks for
     * group counts, because getGroupCount dereferences it.
     */
    public void setData(List groups, Map children) {
        this.groups = groups;
        this.children = children;
    }


    public Object getChild(int groupPosition, int childPosition) {

        // If there is no map or no entry for this group, return an empty map instead of throwing.
        // getChildView returns convertView in the same two cases.
        if (children == null) {
            return new HashMap();
        } else if (children.get(groupPosition) == null) {
            return new HashMap();
        }

        // Lookup uses the boxed group position, so map keys must be Integer values, not other
        // number types.
        return ((List) children.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (children == null) {
            return convertView;
        } else if (children.get(groupPosition) == null) {
            return convertView;
        }

        View view = null;

        ListItem childItem = new ListItem();
        ListItem item = ((ListItem) ((List) children.get(groupPosition)).get(childPosition));


        childItem.itemType = item.itemType;
        // Types 1 and 2 render a nested ranking list. Type 6 renders a label with two values.
        // Every other type renders one text row.
        if (childItem.itemType == 1 ||
                childItem.itemType == 2) {
            view = inflater.inflate(cc.quarovo.MangoPro.football.R.layout.ranking_list_item,
                    null);
            childItem.headerText = (TextView) view.findViewById(cc.quarovo.MangoPro.football.R.id.tv_header);
            childItem.innerList = (ListView) view.findViewById(cc.quarovo.MangoPro.football.R.id.listview_ranking);

            List<ListItem> list = new ArrayList<ListItem>();
            Set set = item.sections.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                String section_key = (String) iterator.next();
                // The header is overwritten for each section, so with several sections it shows
                // the last key in the set's iteration order.
                childItem.headerText.setText(section_key);

                List lss = (List) item.sections.get(section_key);
                for (Iterator iter = lss.iterator(); iter.hasNext(); ) {
                    String content = (String) iter.next();
                    // Row format: tag_rowId_detail1_detail2
                    String[] save = content.split("_");

                    ListItem list_item = new ListItem();
                    list_item.nameText = new TextView(context);
                    // The tag has the form section key plus name in parentheses, for example
                    // "Group(A)". A click passes it on as handler[0].
                    list_item.nameText.setTag(section_key + "(" + save[0] + ")");
                    list_item.nameText.setText(save[0]);
                    list_item.rowId = save[1];

                    list_item.detail1 = save[2];
                    list_item.detail2 = save[3];

                    list.add(list_item);
                }
            }

            ChildAdapter adapter = new ChildAdapter(LayoutInflater.from(context),
                    list);
            childItem.innerList.setAdapter(adapter);
            ClothSettings.setListViewHeight(childItem.innerList, 0);

            ChildClickListener childClick = new ChildClickListener();
            // The group's title text becomes GO_BUTTON_VALUE for clicks on rows of this nested
            // list.
            String str = ((GroupItem) getGroup(groupPosition)).titleText.getText().toString();
            childClick.bind(childItem.innerList, childItem.itemType, str);
            childItem.innerList.setOnItemClickListener(childClick);
        } else if (childItem.itemType == 6) {
            view = inflater.inflate(2131492978, null);
            childItem.labelText = (TextView) view.findViewById(2131297011);
            childItem.firstValueText = (TextView) view.findViewById(2131297005);
            childItem.secondValueText = (TextView) view.findViewById(2131297006);
            childItem.labelText.setTextColor(Color.BLACK);
            childItem.labelText.setText(item.labelText.getText());
            childItem.labelText.setTag(item.labelText.getTag());
            childItem.firstValueText.setText(item.firstValueText.getText());
            childItem.secondValueText.setText(item.secondValueText.getText());
            childItem.extraData = item.extraData;
        } else {
            view = inflater.inflate(cc.quarovo.MangoPro.football.R.layout.list_row_layout_one_text_view, null);
            childItem.nameText = (TextView) view.findViewById(cc.quarovo.MangoPro.football.R.id.label_one_text_list_row);
            childItem.nameText.setTextColor(Color.BLACK);

            childItem.itemType = item.itemType;
            childItem.nameText.setText(item.nameText.getText());
            childItem.rowId = item.rowId;

        }
        return view;
    }

    /**
     * Click handler for the nested ranking list. sectionIndex holds the child's item type and is
     * sent as "ls_key".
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
            // Position -1 has no row, and an unbound listener has no list to read from.
            if (position == -1 || listView == null) return;

            Intent intent = new Intent();
            Object object = listView.getItemAtPosition(position);
            // Only ListItem rows start the sub-content activity. Any other object is ignored.
            if (object instanceof ListItem) {
                String[] handler = new String[3];
                ListItem item = (ListItem) object;
                intent.putExtra("ls_key", sectionIndex);
                intent.putExtra("GO_BUTTON_VALUE", buttonValue);
                intent.putExtra("ROW_ID", item.rowId);
                // The tag set when the row was built must be present, or this throws
                // NullPointerException.
                handler[0] = item.nameText.getTag().toString();
                handler[1] = item.detail1;
                handler[2] = item.detail2;
                intent.putExtra("handler", handler);

                host.startActivityWithIntent(CupSubContentActivity.class, intent);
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

    /**
     * Reuses convertView when one is given. The title is always copied from the stored group, so a
     * recycled view shows the right text.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItem item = new GroupItem();
        if (convertView == null) {
            convertView = inflater.inflate(cc.quarovo.MangoPro.football.R.layout.group_item,
                    null);
        }

        item.titleText = (TextView) convertView.findViewById(cc.quarovo.MangoPro.football.R.id.pinned_head_title);

        GroupItem groupItem = ((GroupItem) groups.get(groupPosition));
        item.groupKey = groupItem.groupKey;
        item.titleText.setText(groupItem.titleText.getText());

        item.groupType = groupItem.groupType;

        return convertView;
    }

    /**
     * Ids are positions, which change whenever the data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
