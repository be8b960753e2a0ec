/*
 * Two-level race menu in an expandable list: buildRequest fetches the league list, and each
 * group's races are fetched only when that group is first opened. onResponse reads the request tag
 * to decide the target: tags containing "RACE" fill one group's children, and any other tag
 * rebuilds the sorted group list. Both updates run through taskRunner and refresh the shared
 * listAdapter from groupItems and childMap. Tapping a child opens RaceProcessContentActivity with
 * the go-button text, the child name and the group title.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.ChildItem;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.GroupItem;
import unnamed.NavigationHost;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class RaceProcessActivity extends NavigationHost implements RecallInfoRequest.ResultCallback {
    /**
     * Title of the last group whose races were requested; it is the fallback for TITLE_GROUP when
     * a group entry is not a GroupItem.
     */
    public String raceName;

    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    public void onCreate(Bundle savedInstanceState) {
        setExpandableMode(true);
        super.onCreate(savedInstanceState);

        setTitleText(getString(cc.quarovo.MangoPro.R.string.other_processes));
        this.groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView expandablelistview, View v, int groupPosition, long id) {
                // Races are requested only for a collapsed group with no children yet, so
                // reopening a loaded group reuses childMap; group 3 is sent with tag "RACE_3".
                if (!groupListView.isGroupExpanded(groupPosition) &&
                        listAdapter.getChildrenCount(groupPosition) < 1) {
                    Object object = listAdapter.getGroup(groupPosition);
                    if (object instanceof GroupItem) {
                        GroupItem groupItem = (GroupItem) object;
                        raceName = groupItem.titleView.getText().toString();
                        showLoading();
                        ApiRequests.requestFixtureTeamMenu(context, raceName, RaceProcessActivity.this,
                                "RACE_" + groupPosition);
                    }
                }
                // Returning false leaves expanding and collapsing to the list itself.
                return false;
            }
        });
        this.groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView expandablelistview, View v, int groupPosition, int childPosition, long id) {
                Object object = listAdapter.getChild(groupPosition, childPosition);
                if (object instanceof ChildItem) {
                    ChildItem childItem = (ChildItem) object;
                    Intent intent = new Intent(RaceProcessActivity.this, RaceProcessContentActivity.class);
                    intent.putExtra("GO_BUTTON_VALUE", goButton.getText());
                    intent.putExtra("TITLE_NAME", childItem.nameView.getText());
                    Object group = listAdapter.getGroup(groupPosition);
                    // Uses the title of the clicked group, so the title stays right even after
                    // other groups were opened later.
                    intent.putExtra("TITLE_GROUP", group instanceof GroupItem
                            ? ((GroupItem) group).titleView.getText().toString() : raceName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    openActivityWithGoButton(RaceProcessContentActivity.class, intent);
                }
                return false;
            }
        });

    }

    public void onResume() {
        super.onResume();
        EventLogger.logFbMoreFixture(this);
    }

    /**
     * The league list request carries no caller tag, so its response goes to addGroupRaces.
     */
    public ResultCode buildRequest() {
        return ApiRequests.requestFixtureLeagueMenu(this.context, this);
    }

    public void onResponse(RecallInfoRequest.ResultData resultData) {
        this.dismissLoading();
        // A code other than "0" shows the server message; a null or empty rows list shows the
        // empty-fixture notice.
        if (!resultData.code.equals("0")) {
            this.showErrorDialog(resultData.message);
            return;
        }
        List<String[]> rows = resultData.rows;
        if (rows != null && rows.size() >= 1) {
            this.taskRunner.post(new Runnable() {
                public void run() {
                    String caller = resultData.tag;
                    // For example, "RACE_3" fills the children of group 3, and any tag without
                    // "RACE" rebuilds the groups.
                    if (caller.contains("RACE")) {
                        addChildRaces(resultData.rows, caller);
                    } else {
                        addGroupRaces(resultData.rows);
                    }
                }
            }, this.handler);
            return;
        }
        this.showErrorDialog(this.getString(cc.quarovo.MangoPro.R.string.alert_fixture_adapter_empty));
    }

    public final void addChildRaces(List<String[]> rows, String caller) {
        try {
            // "RACE_3".split("_")[1] gives "3", so i is 3; a tag with no number after the
            // underscore throws, is caught and leaves the list as it was.
            int i = Integer.parseInt(caller.split("_")[1]);
            List<ChildItem> childRaces = new ArrayList<ChildItem>();

            for (String[] row : rows) {
                ChildItem childItem = new ChildItem();
                childItem.type = 0;
                childItem.nameView = new TextView(this);
                childItem.nameView.setText(row[0]);
                childRaces.add(childItem);
            }

            // put replaces any races stored earlier for the same group index.
            childMap.put(i, childRaces);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addGroupRaces(List<String[]> rows) {
        try {
            // The groups are cleared first, so a repeated league response replaces the list
            // instead of adding duplicates.
            clearGroupList(); //clear
            // sortRows gets a copy, so whatever it does to the list never reaches resultData.rows.
            rows = new ArrayList<>(rows);
            FootballUtils.sortRows(rows);
            for (String[] row : rows) {
                GroupItem groupItem = new GroupItem();
                groupItem.titleView = new TextView(this);
                groupItem.titleView.setText(row[0]);
                groupItems.add(groupItem);
            }
            this.groupListView.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
