/*
 * Shows a two-level list of categories and their entries, fetching each level from the server on
 * demand. The request from buildRequest reports back to onResponse, and a response tagged seqID is
 * passed to renderListItems, which turns column flags into one group per enabled type. Clicking an
 * empty, collapsed group sends a menu request tagged with that group's type and position.
 * onResponse parses the tag to choose how rows become children, stores them in childMap under that
 * position and expands the group. Clicking a child opens CupSubContentActivity with extras that
 * depend on the child's type.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.ChildItem;
import unnamed.CupEntry;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.GroupItem;
import unnamed.Logger2;
import unnamed.NavigationHost;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

/**
 * The list state this class fills (groupItems, childMap, listAdapter, groupListView) and helpers
 * such as showLoading come through NavigationHost, since none is declared here.
 */
public class CupActivity extends NavigationHost implements RecallInfoRequest.ResultCallback {

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public ResultCode buildRequest() {
        // This activity is the callback, so the answer to this request arrives in onResponse
        // alongside the menu responses from group clicks.
        return ApiRequests.requestSyspar(context, this);
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData result) {


        try {
            // Any code other than "0" is treated as a failure: its message is shown and the list
            // is left unchanged.
            if (!result.code.equals("0")) {
                dismissLoading();
                showMessage(result.message);
            } else {

                final List<String[]> rows = result.rows;

                // An empty row list ends here with a resource message, for the seqID response and
                // for menu responses alike.
                if (rows == null || rows.size() < 1) {
                    dismissLoading();
                    showMessage(getString(2131952400));
                    return;

                }

                final String nextAction = result.tag;

                // A seqID tag marks the response that defines the groups. The rebuild is posted
                // through taskRunner with handler instead of running inline, and this path does
                // not dismiss the loading indicator itself.
                if (nextAction != null && nextAction.equalsIgnoreCase("seqID")) {
                    Runnable task = new Runnable() {
                        public void run() {
                            renderListItems(rows);
                        }
                    };
                    taskRunner.post(task, handler);
                    return;
                }

                // Of the responses with rows, only the menu path hides the loading indicator
                // shown by the group click.
                dismissLoading();

                // Any other tag is the "type_position" string built by the group click listener,
                // e.g. "2_5" gives lsType 2 and position 5. A tag with no underscore or with
                // non-numeric parts throws here, and the outer catch only prints the trace, so the
                // group gets no children.
                final int lsType = Integer.parseInt(nextAction.split("_")[0]);
                final int position = Integer.parseInt(nextAction.split("_")[1]);

                {

                    // Type 6 rows describe matches in four columns: id, host, guest and a union
                    // value. The child click reads the last three back as intent extras.
                    if (lsType == 6) {
                        List<ChildItem> childItems = new ArrayList<>();
                        for (String[] eash : rows) {

                            // Copying stops at the first row whose length is not four, and the
                            // rows before it are still shown.
                            if (eash.length != 4) {
                                break;
                            }
                            ChildItem child = new ChildItem();
                            child.type = lsType;

                            // the numeric id follows a three-character prefix
                            child.idView = new TextView(this);
                            // An id of three characters or fewer parses an empty string and throws
                            // NumberFormatException, which abandons the whole response through the
                            // outer catch.
                            setLastFourDigits(formatMatchNo(Integer.parseInt(eash[0] != null && eash[0].length() > 3 ? eash[0].substring(3) : "")), child.idView);

                            child.hostView = new TextView(this);
                            child.hostView.setText(eash[1]);

                            child.guestView = new TextView(this);
                            child.guestView.setText(eash[2]);

                            child.rowId = eash[0];
                            child.unionValue = eash[3] == null ? "" : eash[3];

                            childItems.add(child);
                        }

                        // Children are stored under the position from the tag, and the adapter is
                        // notified before the group is expanded.
                        childMap.put(position, childItems);
                        listAdapter.notifyDataSetChanged();
                        groupListView.expandGroup(position);

                        return;
                    } else if (lsType == 1 || lsType == 2) {

                        // Types 1 and 2 group rows by column 1 into children whose events map that
                        // key to strings of the form column2_column0_column3_column4, so each row
                        // needs at least five columns.
                        List<ChildItem> childItems = new ArrayList<>();
                        List<String> item = new ArrayList<>();
                        try {
                            // A single row becomes one child with one entry under its key.
                            if (rows.size() == 1) {

                                final String eventKey = rows.get(0)[1];
                                List<String> oidAndSubID = new ArrayList<>();

                                ChildItem child = new ChildItem();
                                child.type = lsType;
                                child.events = new LinkedHashMap<>();
                                oidAndSubID.add(rows.get(0)[2] + "_" + rows.get(0)[0] + "_" + rows.get(0)[3] + "_" + rows.get(0)[4]);
                                child.events.put(eventKey, oidAndSubID);

                                childItems.add(child);
                            } else {

                                // consecutive rows sharing the same event key are grouped into one child
                                ChildItem child = null;
                                // With keys A, A, B, rows 0 and 1 go into one list, which is
                                // stored under A when row 1 sees that the next key is B. The last
                                // row is added to a fresh list and wrapped in a new child under B,
                                // so the result is two children: A with two entries and B with
                                // one.
                                for (int i = 0; i < rows.size(); i++) {

                                    final String eventKey = rows.get(i)[1];
                                    // On the last row the key is compared with the row's own
                                    // column 1, so the else branch runs. The row joins the current
                                    // item list, and a new child created here holds that list.
                                    if (i + 1 == rows.size()) {
                                        if (!eventKey.equals(rows.get(i)[1])) {
                                            List<String> oidAndSubID = new ArrayList<>();
                                            child = new ChildItem();
                                            child.type = lsType;
                                            child.events = new LinkedHashMap<>();
                                            oidAndSubID.add(rows.get(i)[2] + "_" + rows.get(i)[0] + "_" + rows.get(i)[3] + "_" + rows.get(i)[4]);
                                            child.events.put(eventKey, oidAndSubID);
                                            childItems.add(child);
                                        } else {
                                            item.add(rows.get(i)[2] + "_" + rows.get(i)[0] + "_" + rows.get(i)[3] + "_" + rows.get(i)[4]);
                                            child = new ChildItem();
                                            child.type = lsType;
                                            child.events = new LinkedHashMap<>();
                                            child.events.put(eventKey, item);
                                            childItems.add(child);
                                        }
                                    } else {
                                        // child is null only on the first row; after that, each
                                        // key change prepares the next child and list in advance.
                                        if (child == null) {
                                            item = new ArrayList<>();
                                            child = new ChildItem();
                                            child.type = lsType;
                                            child.events = new LinkedHashMap<>();
                                        }

                                        item.add(rows.get(i)[2] + "_" + rows.get(i)[0] + "_" + rows.get(i)[3] + "_" + rows.get(i)[4]);

                                        final String nextKey = rows.get(i + 1)[1];
                                        if (!eventKey.equals(nextKey)) {
                                            child.events.put(eventKey, item);
                                            childItems.add(child);
                                            item = new ArrayList<>();
                                            child = new ChildItem();
                                            child.type = lsType;
                                            child.events = new LinkedHashMap<>();
                                        }
                                    }
                                }
                            }


                        } catch (Exception ex) {
                            // Any parsing error, such as a row with fewer than five columns, shows
                            // a resource toast and leaves the group without children. The loading
                            // indicator has already been dismissed above.
                            Toast.makeText(this, 2131951777, Toast.LENGTH_LONG).show();
                            return;
                        }




                        childMap.put(position, childItems);
                        listAdapter.notifyDataSetChanged();
                        groupListView.expandGroup(position);
                        return;
                    } else if (lsType == 3) {
                        // Type 3 children show the name, and their urlType is column 2 when
                        // present. Otherwise it falls back to the id, or to "0" when the id is
                        // null or empty.
                        List<ChildItem> childItems = new ArrayList<>();
                        List<CupEntry> item = new ArrayList<>();
                        fillSortedEntries(item, rows, lsType);

                        for (int i = 0; i < item.size(); i++) {
                            CupEntry tmpItem = item.get(i);

                            ChildItem child = new ChildItem();
                            child.type = lsType;
                            child.nameView = new TextView(this);

                            String url_type = ((tmpItem.getId() != null && !TextUtils.isEmpty(tmpItem.getId())) ? tmpItem.getId() : "0");

                            child.rowId = tmpItem.getId();
                            child.nameView.setText(tmpItem.getName()); //name

                            if (tmpItem.getUrlType() != null) {
                                url_type = tmpItem.getUrlType(); //url type
                            }

                            child.urlType = url_type;
                            childItems.add(child);
                        }

                        childMap.put(position, childItems);
                        listAdapter.notifyDataSetChanged();
                        groupListView.expandGroup(position);
                        return;

                    } else {
                        // Every type not handled above is built here from the entries that
                        // fillSortedEntries creates and sorts.
                        List<ChildItem> childItems = new ArrayList<>();
                        List<CupEntry> item = new ArrayList<>();
                        fillSortedEntries(item, rows, lsType);

                        for (int i = 0; i < item.size(); i++) {
                            CupEntry tmpItem = item.get(i);

                            ChildItem child = new ChildItem();
                            child.type = lsType;
                            child.nameView = new TextView(this);

                            String url_type = ((tmpItem.getId() != null && !TextUtils.isEmpty(tmpItem.getId())) ? tmpItem.getId() : "0");

                            child.rowId = tmpItem.getId();


                            // These branches depend on the group's type, not on its position in
                            // the list. Type 0 shows column 2 as a value, with "--" when it is
                            // absent. Types 3 and 4 carry a url type, and all other types
                            // show only the name.
                            if(lsType == 0){
                                child.nameView.setText(tmpItem.getName()); //name
                                child.valueView = new TextView(this);
                                child.valueView.setText(tmpItem.getUrlType()==null?"--":tmpItem.getUrlType());
                            }else if(lsType == 3 || lsType == 4){

                                child.nameView.setText(tmpItem.getName()); //name

                                if (tmpItem.getUrlType() != null) {
                                    url_type = tmpItem.getUrlType(); //url type
                                }

                                child.urlType = url_type;

                            }else{
                                child.nameView.setText(tmpItem.getName()); //name
                            }


                            childItems.add(child);
                        }

                        childMap.put(position, childItems);
                        listAdapter.notifyDataSetChanged();
                        groupListView.expandGroup(position);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one CupEntry per row to the caller's list. The id comes from column 0, the name from
     * column 1 and the url type from column 2, except for type 5, whose rows therefore need only
     * two columns. Then it sorts the whole list in place, including any entries already in it.
     * Type 0 is ordered by FootballUtils.compareLeagueOrder on names, and every other type by
     * CupEntry's own ordering.
     */
    public final void fillSortedEntries(List<CupEntry> list, List<String[]> rows, int lsType) {
        for (int i = 0; i < rows.size(); i++) {
            CupEntry entry = new CupEntry();
            entry.setId(rows.get(i)[0]);
            entry.setName(rows.get(i)[1]);
            if (lsType != 5) {
                entry.setUrlType(rows.get(i)[2]);
            }
            list.add(entry);
        }
        if (lsType == 0) {
            Collections.sort(list, new Comparator<CupEntry>() {
                @Override
                public int compare(CupEntry tmpRes, CupEntry comRes) {
                    return FootballUtils.compareLeagueOrder(tmpRes.getName(), comRes.getName());
                }
            });
        } else {
            Collections.sort(list);
        }
    }

    public final void renderListItems(List<String[]> rows) {
        // Rebuilds the groups from scratch, so a repeated seqID response replaces the old groups
        // instead of adding to them.
        clearGroupList();

        int size = (rows != null) ? rows.size() : 0;
        // No rows shows the empty view and leaves the list as cleared.
        if (size < 1) {
            showEmptyView();
            return;
        }

        if (size > 0) {
            for (String[] each : rows) {
                // the first seven characters flag which groups are shown
                char[] d = null;
                // If column 2 is null or shorter than seven characters, d stays null and every
                // entry of the resource array becomes a group.
                if (each[2] != null && each[2].length() >= 7) {
                    d = each[2].substring(0, 7).toCharArray();
                }
                // A group's type is its index in this string array, and the group click sends that
                // index as lsType, so the array order must match the branches in onResponse. For
                // example, flags "1010000" add groups of type 0 and type 2. Each row adds its own
                // groups, so several rows can repeat a type.
                String[] str = getResources().getStringArray(2130903042);
                for (int i = 0; i < str.length; i++) {
                    String key = String.valueOf((d != null) ? Character.valueOf(d[i]) : "1");
                    if ("1".equals(key)) {
                        GroupItem value = new GroupItem();
                        value.type = i;
                        value.titleView = new TextView(this);
                        value.titleView.setText(str[i]);
                        groupItems.add(value);
                    }
                }
            }
            groupListView.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode is set before the base onCreate runs, and groupListView is used right after
        // that call returns.
        setExpandableMode(true);
        super.onCreate(savedInstanceState);
        setTitleText(getString(2131951826));
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(
                    ExpandableListView parent, View v, int groupPosition, long id) {
                // Children are fetched only for a collapsed group that has none yet, so reopening
                // a loaded group uses the stored children without another request.
                if (groupListView.isGroupExpanded(groupPosition) == false && listAdapter
                        .getChildrenCount(groupPosition) < 1) {
                    Object obj = listAdapter.getGroup(groupPosition);
                    if (obj instanceof GroupItem) {
                        GroupItem item = (GroupItem) obj;
                        showLoading();
                        // The extra string becomes the tag that onResponse splits into type and
                        // position; the loading indicator shown above is dismissed there.
                        ApiRequests.requestMenu(context, item.type, CupActivity.this,
                                new String[]{"" + item.type + "_" + groupPosition});
                    }
                }
                // Returning false lets the list do its own expand or collapse, and onResponse
                // expands the group again once the children arrive.
                return false;
            }
        });
        groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                        long l) {
                Object obj = listAdapter.getChild(groupPosition, childPosition);
                if (obj instanceof ChildItem) {
                    GroupItem tmpGroup = (GroupItem) listAdapter.getGroup(groupPosition);
                    // The group's title is passed on as GO_BUTTON_VALUE for every child type.
                    String badgeString = tmpGroup.titleView.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("GO_BUTTON_VALUE", badgeString);
                    ChildItem item = (ChildItem) obj;
                    Logger2.debug("TAG", "2 onItemClick: " + childPosition + " , " + item.type);
                    // Type 6 children have no nameView, so they pass the row id, the union value
                    // and a "host vs guest" title instead.
                    if (item.type == 6) {
                        intent.putExtra("ls_key", item.type);
                        intent.putExtra("ROW_ID", item.rowId);
                        intent.putExtra("UNION_VALUE", item.unionValue);
                        intent.putExtra("TITLE_NAME", item.hostView.getText().toString()
                                + " vs " + item.guestView.getText().toString());
                        openActivityWithGoButton(CupSubContentActivity.class, intent);

                    } else {
                        // For the other types the shown name becomes the first element of the
                        // handler array, followed by urlType and extraValue. urlType stays null
                        // for children that never set it, and this class never sets extraValue.
                        String oID = item.nameView.getText().toString();
                        if (item.type == 5) {
                            intent.putExtra("TITLE_NAME", oID);
                        }
                        intent.putExtra("ls_key", item.type);
                        intent.putExtra("ROW_ID", item.rowId);
                        intent.putExtra("handler", new String[]{oID, item.urlType, item.extraValue});

                        openActivityWithGoButton(CupSubContentActivity.class, intent);
                    }


                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only when the activity is created.
        EventLogger.logFbMoreTournament(this);
    }
}
