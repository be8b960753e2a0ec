/*
 * Shows three composite-win groups (A, B and C) of up to four slots each for the current race,
 * with live odds and the runners behind each slot. On resume it copies the race key from the
 * shared cache, fetches the composite-win definitions over HTTP, sorts them into one entry list
 * per group by code and fills the slot views. Applying group C last starts an odds subscription
 * for twelve fields and resolves each slot's runner numbers against a runner list, which comes
 * from the cache or from a background task. Views are held in arrays indexed [group][slot] that
 * onCreate must fill before any other method touches them.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseCompwinBean;
import cc.quarovo.MangoPro.Http.bean.dto.CompwinInfos;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.LightstreamClientManager;
import unnamed.HorseApi;
import unnamed.RaceDataLoader;
import unnamed.BaseLoadingTask;
import unnamed.EventLogger;
import unnamed.HttpXmlInfoLoader;
import unnamed.ApiClient;
import unnamed.ActivitySwitcher;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.FootballUtils;
import unnamed.ItemListener;
import unnamed.ItemSubscription;

/**
 * Group index 0, 1 and 2 means A, B and C in every array, list and loop below.
 */
public class CompWinActivity extends BaseFrameActivity {

    public final String TAG = CompWinActivity.class.getSimpleName();

    /**
     * The length of this array sets groupCount, and its order fixes which layout block is group 0,
     * 1 and 2.
     */
    public int[] groupIds = {R.id.groupA, R.id.groupB, R.id.groupC};
    /**
     * All the slot id arrays must have as many entries as rowIds, because onCreate walks each of
     * them up to slotCount.
     */
    public int[] slotLabelIds = {R.id.comp1_txt_race_number, R.id.comp2_txt_race_number, R.id.comp3_txt_race_number, R.id.comp4_txt_race_number};
    public int[] slotDetailIds = {R.id.txt_horse1_1, R.id.txt_horse1_2, R.id.txt_horse1_3, R.id.txt_horse1_4};
    public int[] slotRunnerIds = {R.id.comp1_runner, R.id.comp2_runner, R.id.comp3_runner, R.id.comp4_runner};
    public int[] slotOddsIds = {R.id.comp1_odds, R.id.comp2_odds, R.id.comp3_odds, R.id.comp4_odds};
    public int[] rowIds = {R.id.comp1, R.id.comp2, R.id.comp3, R.id.comp4};
    public int[] listIds = {R.id.comp1_list, R.id.comp2_list, R.id.comp3_list, R.id.comp4_list};
    /**
     * These are the default slot labels that onCreate sets and that resetGroup restores when a
     * group has no entries.
     */
    public String[][] slotNames = {{"A1", "A2", "A3", "A4"}, {"B1", "B2", "B3", "B4"}, {"C1", "C2", "C3", "C4"}};

    public final int groupCount;
    public final int slotCount;
    public ViewGroup[] groupViews;
    public TextView[] groupTitles;
    public LinearLayout[][] rows;
    public ListView[][] lists;
    public TextView[][] slotLabels;
    public TextView[][] slotDetails;
    public TextView[][] slotRunners;
    public TextView[][] slotOdds;
    public ImageView[] expandButtons;

    /**
     * Position i maps to group i / 4 and slot i % 4; for example index 6, "B3Div", is group 1,
     * slot 2. The same array is the subscription's field list.
     */
    public final String[] oddsFieldNames = {"A1Div", "A2Div", "A3Div", "A4Div", "B1Div", "B2Div", "B3Div", "B4Div", "C1Div", "C2Div", "C3Div", "C4Div"};

    /**
     * This stays empty until refreshRace copies the key from the cache, and loadCompWinOdds does
     * nothing while it is empty.
     */
    public String raceKey = "";
    /**
     * These lists are cleared and refilled on each successful response and are read by the expand
     * handler and by bindGroupRows.
     */
    public List<CompWinEntry> groupAEntries = new ArrayList<>();
    public List<CompWinEntry> groupBEntries = new ArrayList<>();
    public List<CompWinEntry> groupCEntries = new ArrayList<>();
    /**
     * Position i holds runner number i + 1, because bindGroupRows turns a runner number n into
     * index n - 1.
     */
    public List<RunnerInfo> runners = new ArrayList<>();
    /**
     * This is set once any group gets entries and is never set back to false here. That lets an
     * empty group C still start the subscription when group A or B had data.
     */
    public boolean hasData = false;

    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    /**
     * Field initialisers run before this body, so the id arrays already exist and their lengths
     * can size every view array.
     */
    public CompWinActivity() {
        super();
        this.groupCount = groupIds.length;
        this.slotCount = rowIds.length;
        groupViews = new ViewGroup[groupCount];
        groupTitles = new TextView[groupCount];
        rows = new LinearLayout[groupCount][slotCount];
        lists = new ListView[groupCount][slotCount];
        slotLabels = new TextView[groupCount][slotCount];
        slotDetails = new TextView[groupCount][slotCount];
        slotRunners = new TextView[groupCount][slotCount];
        slotOdds = new TextView[groupCount][slotCount];
        expandButtons = new ImageView[groupCount];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or every lookup would find
        // nothing.
        setContentView(2131493029);
        bindHeaderViews();

        for (int groupIdx = 0; groupIdx < groupCount; groupIdx++) {
            groupViews[groupIdx] = findViewById(groupIds[groupIdx]);
            groupTitles[groupIdx] = (TextView) groupViews[groupIdx].findViewById(R.id.comp_name);
            expandButtons[groupIdx] = (ImageView) groupViews[groupIdx].findViewById(R.id.img_group_expand);
            // The tag records the expanded state; false means collapsed, and the click handler
            // flips it.
            expandButtons[groupIdx].setTag(false);

            // The loop variable is copied into a final local so the anonymous listener can capture
            // it.
            final int groupIndex = groupIdx;
            expandButtons[groupIdx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView showBtn = (ImageView) v;
                    List<CompWinEntry> targetEntries = groupIndex == 0
                            ? groupAEntries
                            : (groupIndex == 1
                            ? groupBEntries
                            : (groupIndex == 2 ? groupCEntries : null));
                    // A group with no entries gives a count of zero, so the click only swaps the
                    // icon and tag.
                    int entryCount = targetEntries == null ? 0 : targetEntries.size();
                    // Only rows for entries that exist are toggled, and no more than four. For
                    // example, a group with two entries toggles rows 0 and 1 and leaves rows 2 and
                    // 3 as they are.
                    if ((Boolean) v.getTag()) {
                        showBtn.setImageResource(2131231107);
                        v.setTag(false);
                        for (int i = 0; i < entryCount; i++) {
                            if (i > 3) {
                                continue;
                            }
                            rows[groupIndex][i].setVisibility(View.GONE);
                        }
                    } else {
                        showBtn.setImageResource(2131231108);
                        v.setTag(true);
                        for (int i = 0; i < entryCount; i++) {
                            if (i > 3) {
                                continue;
                            }
                            rows[groupIndex][i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            for (int slotIdx = 0; slotIdx < slotCount; slotIdx++) {
                rows[groupIdx][slotIdx] = (LinearLayout) groupViews[groupIdx].findViewById(rowIds[slotIdx]);
                lists[groupIdx][slotIdx] = (ListView) groupViews[groupIdx].findViewById(listIds[slotIdx]);
                slotLabels[groupIdx][slotIdx] = (TextView) groupViews[groupIdx].findViewById(slotLabelIds[slotIdx]);
                slotDetails[groupIdx][slotIdx] = (TextView) groupViews[groupIdx].findViewById(slotDetailIds[slotIdx]);
                slotRunners[groupIdx][slotIdx] = (TextView) groupViews[groupIdx].findViewById(slotRunnerIds[slotIdx]);
                slotOdds[groupIdx][slotIdx] = (TextView) groupViews[groupIdx].findViewById(slotOddsIds[slotIdx]);
                // The empty tag is the last odds value seen, so the first non-empty live value
                // counts as a change and flashes the cell.
                slotOdds[groupIdx][slotIdx].setTag("");
                slotLabels[groupIdx][slotIdx].setText(slotNames[groupIdx][slotIdx]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isLoggedIn() reports true, neither the event log nor the refresh runs.
        if (isLoggedIn()) {
            return;
        }
        AppState cache = MangoPROApplication.dataCache;
        EventLogger.logHrVenueMoreComposite(this, cache.raceDate, cache.venue, cache.raceNo);
        refreshRace();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * On success only the header is refreshed; on failure the composite-win request is sent again.
     */
    @Override
    public void onFirstLoad(boolean success) {
        if (success) {
            updateHeader();
        } else {
            refreshRace();
        }
    }

    /**
     * Disables the expand button, puts back the default labels and hides every row of one group.
     * It is used when a response has no entries for that group.
     */
    public final void resetGroup(int groupIdx) {
        expandButtons[groupIdx].setEnabled(false);
        expandButtons[groupIdx].setImageResource(2131231106);
        groupTitles[groupIdx].setText("---");
        for (int slotIdx = 0; slotIdx < slotCount; slotIdx++) {
            slotLabels[groupIdx][slotIdx].setText(slotNames[groupIdx][slotIdx]);
            slotDetails[groupIdx][slotIdx].setVisibility(View.GONE);
            slotDetails[groupIdx][slotIdx].setText("");
            slotRunners[groupIdx][slotIdx].setText("");
            slotOdds[groupIdx][slotIdx].setText("");
            rows[groupIdx][slotIdx].setVisibility(View.GONE);
        }
    }

    public final void refreshRace() {
        raceKey = MangoPROApplication.dataCache.raceKey;
        loadCompWinOdds();
    }

    /**
     * Builds one subscription on the race-key item with the twelve odds fields; the tag,
     * subscription and listener lists are parallel, one entry each. If subscribeItems reports
     * failure, requestRefresh runs and the call is retried once. A second failure is only logged.
     */
    public final void subscribeCompWinOdds() {
        List<ItemListener> listeners = new ArrayList<>();
        List<ItemSubscription> subscriptions = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        ItemSubscription subscription = new ItemSubscription("HORSECOMPWINODDS");
        subscription.addItem(raceKey);
        subscription.setFields(oddsFieldNames);
        subscriptions.add(subscription);
        tags.add("subscribe_comp_win_id");
        listeners.add(new OddsUpdateListener());

        boolean status = subscribeItems(tags, subscriptions, listeners);
        if (!status) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug(TAG, "isConnectStatus = " + status + " retry...");
            }
            requestRefresh();
            status = subscribeItems(tags, subscriptions, listeners);
        }
        if (RaceBaseActivity.debugEnabled) {
            Logger2.info(TAG, "isConnectStatus = " + status);
        }
    }

    @Override
    public void onSessionReady() {
    }

    /**
     * Nothing is requested while the screen is locked or before a race key is known. No dialog
     * is shown in either case.
     */
    public final void loadCompWinOdds() {
        if (session.lockedScreen) {
            return;
        }
        if (raceKey == null || "".equals(raceKey)) {
            return;
        }
        // The dialog is dismissed first thing in the callback, whatever the outcome.
        showLoadingDialog();
        String url = HorseApi.getInstance().getCompWinUrl(raceKey);
        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseCompwinBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseCompwinBean payload) {
                Logger2.debug(TAG, "onResponse: " + response + ", " + payload);
                dismissLoading();
                // A response that arrives while the activity is not resumed is dropped without
                // touching the views.
                if (!resumed) {
                    return;
                }
                // Code "0" means success. The lists are cleared before refilling so that entries
                // from an earlier race do not remain.
                if ("0".equals(response.getCode())) {
                    groupAEntries.clear();
                    groupBEntries.clear();
                    groupCEntries.clear();
                    if (payload != null && payload.getCompwinInfos() != null && payload.getCompwinInfos().size() > 0) {
                        for (CompwinInfos info : payload.getCompwinInfos()) {
                            CompWinEntry entry = new CompWinEntry();
                            entry.compName = info.getCompNameTc();
                            entry.details = info.getDetails();
                            entry.scratch = info.getScratch();
                            entry.reserve = info.getReserve();
                            entry.groupName = info.getGroupNameTc();
                            // The code picks the group, and the label joins its letter with the
                            // group number; for example "CWB" with group number 2 gives "B2".
                            // Entries with any other code are dropped.
                            if ("CWA".equals(info.getCode())) {
                                entry.groupLabel = "A" + info.getGroupNo();
                                groupAEntries.add(entry);
                            } else if ("CWB".equals(info.getCode())) {
                                entry.groupLabel = "B" + info.getGroupNo();
                                groupBEntries.add(entry);
                            } else if ("CWC".equals(info.getCode())) {
                                entry.groupLabel = "C" + info.getGroupNo();
                                groupCEntries.add(entry);
                            }
                        }
                    }
                    // The order matters: group C goes last because applying it starts the
                    // subscription and runner loading, and by then groups A and B have already set
                    // hasData.
                    applyGroupEntries(groupAEntries, 0);
                    applyGroupEntries(groupBEntries, 1);
                    applyGroupEntries(groupCEntries, 2);
                } else if (response.getMessage() != null) {
                    showErrorDialog(response.getMessage());
                }
            }
        });
    }

    /**
     * Fills runners for the current race key and then binds every group. An overseas meeting keeps
     * the first RunnerInfo of each inner list; otherwise the cached array is used. When neither
     * gives any runner, loading moves to a background task that binds when it finishes.
     */
    public final void loadRunnerList() {
        runners.clear();
        if (BaseFrameActivity.isOverseasMeeting()) {
            List<List<RunnerInfo>> overseasRunners = MangoPROApplication.dataCache.overseasRunnerMap.get(raceKey);
            if (overseasRunners != null) {
                for (int i = 0, size = overseasRunners.size(); i < size; i++) {
                    RunnerInfo info = overseasRunners.get(i).get(0);
                    runners.add(info);
                }
            }
        } else {
            // The cache map is read with a cast, so its value for this key is expected to be a
            // RunnerInfo array.
            RunnerInfo[] localRunners = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(raceKey);
            if (localRunners != null && localRunners.length > 0) {
                Collections.addAll(runners, localRunners);
            }
        }

        if (runners.isEmpty()) {
            loadRunners();
            return;
        }

        bindAllGroups();
    }

    public final void bindAllGroups() {
        bindGroupRows(groupAEntries, 0);
        bindGroupRows(groupBEntries, 1);
        bindGroupRows(groupCEntries, 2);
    }

    /**
     * Turns each slot's details, a '+'-separated list of runner numbers, into a summary text and a
     * runner list. For example, with ten runners and details "3+12", "3" reads index 2 and "12" is
     * skipped as out of range. If runner 3 is scratched the text is "3(退)". A part that is not an
     * integer makes parseInt throw.
     */
    public final void bindGroupRows(List<CompWinEntry> entries, int groupIndex) {
        if (runners.isEmpty() || entries == null || entries.size() <= 0) {
            return;
        }

        for (int slotIdx = 0; slotIdx < entries.size(); slotIdx++) {
            CompWinEntry entry = entries.get(slotIdx);
            String details = entry.details;
            // Entries beyond the fourth have no slot views, and an empty details string leaves the
            // slot unchanged.
            if (details == null || details.equals("") || slotIdx > 3) {
                continue;
            }

            String[] parts = details.split("\\+");
            List<String[]> collected = new ArrayList<>();
            String summary = "";
            for (String raw : parts) {
                int runnerIdx = Integer.parseInt(raw) - 1;
                if (runnerIdx >= runners.size()) {
                    continue;
                }
                RunnerInfo info = runners.get(runnerIdx);
                if (info == null) {
                    continue;
                }
                // The layout is starter number, Chinese name, an empty entry, scratch flag and
                // reserve flag. RunnerListAdapter reads indexes 0, 1, 3 and 4.
                String[] content = {info.getStarter_no(), info.getHorse_cname(), "", info.getScratch(), info.getReserve()};
                String suffix = "";
                if ("1".equals(content[3])) {
                    suffix = suffix + "(退)";
                }
                if ("1".equals(content[4])) {
                    suffix = suffix + "(備)";
                }
                summary = summary + raw + suffix + ",";
                collected.add(content);
            }

            // The trailing comma is cut off. When no part matched a runner, the slot's previous
            // text stays.
            if (summary.length() > 0) {
                slotRunners[groupIndex][slotIdx].setText(summary.substring(0, summary.length() - 1));
            }
            // Each slot gets a new adapter over its collected rows, and the list height is set
            // only after the adapter is attached.
            RunnerListAdapter adapter = new RunnerListAdapter(LayoutInflater.from(this), collected);
            lists[groupIndex][slotIdx].setAdapter(adapter);
            FootballUtils.setListViewHeight(lists[groupIndex][slotIdx], 0);
        }
    }

    /**
     * Both tasks refill runners and call bindAllGroups when they complete, so binding ends up
     * running on either path.
     */
    private void loadRunners() {
        if (BaseFrameActivity.isOverseasMeeting()) {
            new CachedRunnerLoadTask(getDialogContext()).execute(new String[0]);
        } else {
            new RunnerLoadTask(getDialogContext()).execute(new String[0]);
        }
    }

    /**
     * Shows at most slotCount entries of one group: the title comes from the first entry, and each
     * slot gets its label, an optional group name and "--" until live odds arrive. An empty list
     * resets the group instead.
     */
    public final void applyGroupEntries(List<CompWinEntry> entries, int groupIndex) {
        if (entries.isEmpty()) {
            resetGroup(groupIndex);
            // An empty group C still starts odds and runner loading if any earlier group had data;
            // when all three are empty, nothing is subscribed.
            if (hasData && groupIndex == 2) {
                subscribeCompWinOdds();
                loadRunnerList();
            }
            return;
        }

        hasData = true;
        for (int slotIdx = 0; slotIdx < entries.size() && slotIdx < slotCount; slotIdx++) {
            CompWinEntry entry = entries.get(slotIdx);
            if (slotIdx == 0) {
                groupTitles[groupIndex].setText(entry.compName);
            }
            slotLabels[groupIndex][slotIdx].setText(entry.groupLabel);
            String groupName = entry.groupName == null ? "" : entry.groupName;
            // The detail view is shown only when a group name is present.
            if (!"".equals(groupName)) {
                slotDetails[groupIndex][slotIdx].setVisibility(View.VISIBLE);
                slotDetails[groupIndex][slotIdx].setText(groupName.concat(":"));
            } else {
                slotDetails[groupIndex][slotIdx].setVisibility(View.GONE);
            }
            slotDetails[groupIndex][slotIdx].setText(entry.groupName + ":");
            slotOdds[groupIndex][slotIdx].setText("--");
        }
        // Enabling the button lets the click handler toggle the rows for this group's entries.
        expandButtons[groupIndex].setEnabled(true);
        expandButtons[groupIndex].setImageResource(2131231107);
        // Group C, applied last, starts the live odds and the runner binding for all three groups.
        if (groupIndex == 2 && !entries.isEmpty()) {
            subscribeCompWinOdds();
            loadRunnerList();
        }
    }

    /**
     * One composite-win definition from the response. details holds '+'-separated runner numbers,
     * and groupLabel is a letter plus a group number such as "A1". The runner markers shown in
     * slots come from the runner data, not from scratch or reserve here.
     */
    public class CompWinEntry {
        public String details;
        public String groupName;
        public String groupLabel;
        public String compName;
        public String reserve;
        public String scratch;
    }

    /**
     * Receives the odds updates for the subscription made in subscribeCompWinOdds; only
     * onItemUpdate does any work.
     */
    public class OddsUpdateListener implements ItemListener {
        public OddsUpdateListener() {
        }

        public void onPageSelected(int pageIndex) {
        }

        public void onNotify(LightstreamClientManager.ConnectionStatus status) {
        }

        @Override
        public void onItemUpdate(String itemKey, int itemIndex, String changedValue, ItemUpdate update) {
            // The view changes are posted through taskRunner with the activity's handler, not made
            // directly in the callback.
            taskRunner.post(new Runnable() {
                @Override
                public void run() {
                    // Fields 0-3, 4-7 and 8-11 carry the odds of groups A, B and C.
                    for (int idx = 0; idx < update.getFields().size(); idx++) {
                        // Fields are read by name in oddsFieldNames order, so position idx decides
                        // the group and the slot.
                        String value = update.getValue(oddsFieldNames[idx]);
                        if (value == null) {
                            continue;
                        }

                        if (idx <= 3) {
                            // The tag holds the last value shown. Only a different value flashes
                            // the cell and resets it to white 1000 ms later. For example, tag
                            // "3.5" with update "4.0" flashes and stores "4.0"; a repeated "4.0"
                            // just rewrites the text.
                            if (!value.equals(slotOdds[0][idx].getTag())) {
                                slotOdds[0][idx].setTag(value);
                                slotOdds[0][idx].setBackgroundResource(2131099809);
                                // The index is copied for the delayed runnable, which subtracts
                                // the same offset to reach the slot.
                                final int col = idx;
                                taskRunner.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        slotOdds[0][col].setBackgroundColor(Color.WHITE);
                                    }
                                }, handler, 1000);
                            }
                            slotOdds[0][idx].setText(value);
                            continue;
                        }

                        // Positions 4 to 7 belong to group B at slot idx - 4; for example, idx 6
                        // updates slot 2.
                        if (idx <= 7) {
                            if (!value.equals(slotOdds[1][idx - 4].getTag())) {
                                slotOdds[1][idx - 4].setTag(value);
                                slotOdds[1][idx - 4].setBackgroundResource(2131099809);
                                final int col = idx;
                                taskRunner.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        slotOdds[1][col - 4].setBackgroundColor(Color.WHITE);
                                    }
                                }, handler, 1000);
                            }
                            slotOdds[1][idx - 4].setText(value);
                            continue;
                        }

                        // Positions 8 to 11 belong to group C at slot idx - 8.
                        if (idx <= 11) {
                            if (!value.equals(slotOdds[2][idx - 8].getTag())) {
                                slotOdds[2][idx - 8].setTag(value);
                                slotOdds[2][idx - 8].setBackgroundResource(2131099809);
                                final int col = idx;
                                taskRunner.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        slotOdds[2][col - 8].setBackgroundColor(Color.WHITE);
                                    }
                                }, handler, 1000);
                            }
                            slotOdds[2][idx - 8].setText(value);
                        }
                    }
                }
            }, handler);
        }
    }

    /**
     * Lists the runners of one slot from the arrays that bindGroupRows collected.
     */
    public class RunnerListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        /**
         * Inside the adapter, this field hides the activity's rows array of layouts.
         */
        public List<String[]> rows;

        public class ViewHolder {
            public TextView nameView;
        }

        public RunnerListAdapter(LayoutInflater inflater, List<String[]> rows) {
            this.inflater = inflater;
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end gives null instead of throwing.
            if (position < rows.size()) {
                return rows.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rowView;
            // A new row is inflated only when there is no view to recycle; the holder stored in
            // the tag saves repeating the lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(2131492903, null);
                holder.nameView = rowView.findViewById(R.id.txt_runner_name);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            String[] row = rows.get(position);
            String display = row[0] + " " + row[1];
            holder.nameView.setText(display);
            // The colour is reset on every bind because row views are recycled.
            holder.nameView.setTextColor(Color.BLACK);
            // Both checks build from the same base text. A runner flagged both scratched and
            // reserve ends up with only the "(備)" suffix, in light grey.
            if ("1".equals(row[3])) {
                holder.nameView.setTextColor(Color.LTGRAY);
                holder.nameView.setText(display.concat("(退)"));
            }
            if ("1".equals(row[4])) {
                holder.nameView.setTextColor(Color.LTGRAY);
                holder.nameView.setText(display.concat("(備)"));
            }
            return rowView;
        }
    }

    /**
     * Used for overseas meetings. The parent class does the background work, and on completion
     * runners is rebuilt from the first RunnerInfo of each list that fillRunnerGaps returns, then
     * every group is bound.
     */
    public class CachedRunnerLoadTask extends RaceDataTask {
        public CachedRunnerLoadTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {
            return super.doInBackground(params);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            runners.clear();
            List<List<RunnerInfo>> fetchedRunners = BaseFrameActivity.fillRunnerGaps();
            for (int i = 0, size = fetchedRunners.size(); i < size; i++) {
                RunnerInfo info = fetchedRunners.get(i).get(0);
                runners.add(info);
            }
            bindAllGroups();
        }

        @Override
        public void onBack() {
            // A running task is cancelled before the activity goes back, so its completion step
            // does not bind a screen that is being left.
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            CompWinActivity.this.onBackPressed();
        }
    }

    /**
     * Used for local meetings. In the background it loads the race card for the meeting date, race
     * number and venue into the shared runner list. On completion it rebuilds runners from the
     * per-race cache and binds every group.
     */
    public class RunnerLoadTask extends BaseLoadingTask {
        public RunnerLoadTask(Context context) {
            super(context);
        }

        @Override
        public Void doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("MeetingDate", MangoPROApplication.meetingDate);
            map.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            map.put("Venue", MangoPROApplication.dataCache.venue);
            List<RunnerInfo> fetchedRunners = RaceDataLoader.loadRaceCard(map);
            // The shared list is cleared first, so a null result leaves it empty rather than
            // holding another race's runners.
            MangoPROApplication.dataCache.runnerList.clear();
            if (fetchedRunners != null) {
                MangoPROApplication.dataCache.runnerList = fetchedRunners;
            }
            return super.doInBackground(params);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs before the per-race lookup below, which reads the cache it works on.
            RaceBaseActivity.buildRunnerArray();
            // The runners are cleared and filled here on completion from the local cache, not in
            // the background step.
            runners.clear();
            RunnerInfo[] localRunners = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(raceKey);
            if (localRunners != null && localRunners.length > 0) {
                Collections.addAll(runners, localRunners);
            }
            bindAllGroups();
        }

        @Override
        public void onBack() {
            // Cancelling only while the task is running leaves a finished task alone; going back
            // happens in either case.
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            CompWinActivity.this.onBackPressed();
        }
    }
}
