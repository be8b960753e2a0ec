/*
 * Shows a grid of the day's races against jockeys or trainers, with each cell's win-pay field
 * refreshed from Lightstreamer. onResume loads the races from MangoPROApplication.dataCache,
 * builds the header and replays the remembered tab's button click. That shows the tab's panel,
 * which calls loadData when the static entry list is empty and otherwise rebuilds rows from it.
 * onRequestResult stores the entries and posts the rebuild, which sorts, inflates rows, records
 * each starter's win cell under its "venue-raceNo" key and subscribes every race. onItemUpdate
 * posts updateRowCells, which writes and flags changed values; highlightWinners recolours them 600
 * ms later.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.more.QiShiWangActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceInfo;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppState;
import unnamed.BaseFrameActivity;
import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.RaceBaseActivity;
import unnamed.EventLogger;
import unnamed.FieldNames;
import unnamed.FormData;
import unnamed.FormatUtils;
import unnamed.ItemListener;
import unnamed.ItemSubscription;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

/**
 * ItemListener delivers the live updates to onItemUpdate, and ScrollViewListener delivers vertical
 * scroll changes of both grids to onScrollChanged.
 */
public class HorseqiliangActivity extends BaseFrameActivity implements ItemListener, TwoScrollView.ScrollViewListener {

    /**
     * Tag used by the debug logging in subscribeRaces.
     */
    public String logTag = "HorseqiliangActivity";
    /**
     * The selected tab's button is disabled by the toggle listener; detailButton opens
     * Horseqiliang2Activity with the race keys.
     */
    public Button jockeyButton, trainerButton, detailButton;
    /**
     * Name columns and race-grid columns for each tab; only the pair of the current tab is visible
     * at a time.
     */
    public LinearLayoutForListView jockeyListView, trainerListView, jockeyRaceListView, trainerRaceListView;
    /**
     * The two vertical scrollers are kept at the same offset by onScrollChanged.
     */
    public TwoScrollView trainerScroll, jockeyScroll;
    /**
     * Scrolls the race header sideways; it is moved to the selected race after each rebuild.
     */
    public HorizontalScrollView horizontalScroll;
    /**
     * Holds one inflated cell per race, recreated by buildRaceHeader.
     */
    public LinearLayout headerLayout;
    /**
     * Footer title whose text follows the selected tab.
     */
    public TextView titleView;

    /**
     * Re-entry guard: scrolling one view from onScrollChanged makes that view report a scroll too,
     * which would bounce back without this flag.
     */
    public boolean isScrolling = false;

    /**
     * One key per cached race, in raceList order; for venue V race 3 the key is "V-3". The same
     * strings are the Lightstreamer item names and the keys of both cell maps.
     */
    public String[] raceNumbers; // venue-raceNo

    /**
     * Zero means the races have not been read yet, which makes onResume call loadRaceInfo.
     */
    public int raceCount = 0; // race count

    /**
     * Race key to a map of "Win" plus starter number to the TextView that shows that starter's win
     * value; the trainer map has the same shape for the trainer grid.
     */
    public Map jockeyCellMap = new HashMap();
    public Map trainerCellMap = new HashMap();
    /**
     * Third TextView of each header cell, filled by buildRaceHeader and relabelled together by
     * setRaceLabels.
     */
    public List<TextView> raceTextViews = new ArrayList<>();

    /**
     * Static, so the fetched entries outlive this instance; an empty list makes the panel fetch
     * again, which is why the back button and onFirstLoad clear both lists.
     */
    public static List jockeyList = new ArrayList(); // jockey list
    public static List trainerList = new ArrayList(); // trainer list

    /**
     * Static tab state reused on the next resume; isFirstRowMode picks ROW_ID 2 when true and 1
     * when false in onBackPressed.
     */
    public static boolean isJockeyMode = true; // jockey tab is selected
    public static boolean isFirstRowMode = true; // row selected when returning to QiShiWang

    /**
     * Measured width of the selected header cell; the header is scrolled by cellWidth times
     * selectedRaceIndex, e.g. 120 px times index 4 gives 480 px.
     */
    public int cellWidth = 0; // get race no width
    /**
     * Index into raceNumbers of the race chosen by loadRaceInfo; it drives the header highlight
     * and the scroll offset.
     */
    public int selectedRaceIndex = 0; // check next race

    /**
     * Set from the "QISHIWANG" intent extra in createNavigator; it picks the back target and is
     * passed on to the detail screen.
     */
    public boolean isQiShiWang = false;

    /**
     * read from cache data
     */
    private int loadRaceInfo() {

        // With no cached races the method returns 0 and leaves raceNumbers and selectedRaceIndex
        // as they were.
        if (MangoPROApplication.dataCache.raceList.size() == 0) {
            return 0;
        }
        // One key slot per race; the loop fills every slot even after a race has been selected.
        raceNumbers = new String[MangoPROApplication.dataCache.raceList.size()];

        boolean selectedFlag = false;

        for (int i = 0; i < MangoPROApplication.dataCache.raceList.size(); i++) {

            // Each raceList element is read as a RaceInfo; its venue and race number form the key.
            RaceInfo b = (RaceInfo) MangoPROApplication.dataCache.raceList.get(i);
            raceNumbers[i] = b.getVenue() + "-" + b.getRace_no();

            // query right race, (exactly = HH:mm | FRIST | LAST)
            String exactlyTime = FormatUtils.getMeetingStatus(b.getMeeting_date(), b.getSch_post_time(), i);

            // The first race that matches one case is selected and the flag stops later races from
            // overriding it: race 0 when the status is "FRIST", the last race when it is "LAST",
            // any race whose scheduled post time equals the returned status, and otherwise the
            // last race.
            if (!selectedFlag) {
                // 當前第一個時間
                if ("FRIST".equals(exactlyTime) && i == 0) {
                    selectedRaceIndex = i;
                    selectedFlag = true;
                } else if ("LAST".equals(exactlyTime)
                        && i == MangoPROApplication.dataCache.raceList.size() - 1) {
                    // 全部過咗｜最後一個時間
                    selectedRaceIndex = i;
                    selectedFlag = true;
                } else if (b.getSch_post_time().equals(exactlyTime)) {
                    selectedRaceIndex = i;
                    selectedFlag = true;
                } else if (i == MangoPROApplication.dataCache.raceList.size() - 1) {
                    // Fallback: when no earlier race matched, the last race is selected, so with
                    // three races and no match the index becomes 2.
                    selectedRaceIndex = i;
                    selectedFlag = true;
                }
            }
        }
        // The race count becomes raceCount and bounds every per-race loop in the builders.
        return MangoPROApplication.dataCache.raceList.size();
    }

    /**
     * get jockey scroll view
     */
    public static TwoScrollView getJockeyScroll(HorseqiliangActivity activity) {
        return activity.jockeyScroll;
    }

    /**
     * get HorizontalScrollView view
     */
    public static HorizontalScrollView getHorizontalScroll(HorseqiliangActivity activity) {
        return activity.horizontalScroll;
    }

    /**
     * Static accessors that only read instance fields; the anonymous listeners and runnables below
     * go through them.
     */
    public static Button getJockeyButton(HorseqiliangActivity activity) {
        return activity.jockeyButton;
    }

    public static Button getTrainerButton(HorseqiliangActivity activity) {
        return activity.trainerButton;
    }

    public static Button getDetailButton(HorseqiliangActivity activity) {
        return activity.detailButton;
    }

    public static boolean getQiShiWangFlag(HorseqiliangActivity activity) {
        return activity.isQiShiWang;
    }

    public static int getRaceCount(HorseqiliangActivity activity) {
        return activity.raceCount;
    }

    public static int getSelectedRaceIndex(HorseqiliangActivity activity) {
        return activity.selectedRaceIndex;
    }

    public static String[] getRaceNumbers(HorseqiliangActivity activity) {
        return activity.raceNumbers;
    }

    public static TextView getTitleView(HorseqiliangActivity activity) {
        return activity.titleView;
    }

    public static int getCellWidth(HorseqiliangActivity activity) {
        return activity.cellWidth;
    }

    /**
     * switches between the jockey and trainer tabs
     */
    public View.OnClickListener toggleClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            // Buttons are told apart by identity because both share this listener; onResume also
            // reaches this code through performClick.
            if (v == getJockeyButton(HorseqiliangActivity.this)) {

                // title update
                getTitleView(HorseqiliangActivity.this).setText(R.string.horserace_striders);
                // button update check jockey button
                getJockeyButton(HorseqiliangActivity.this).setEnabled(false);
                // The selected tab's button is disabled and the other enabled, so only the
                // unselected tab responds to a tap.
                getTrainerButton(HorseqiliangActivity.this).setEnabled(true);
                // button update color
                getJockeyButton(HorseqiliangActivity.this).setBackgroundResource(R.drawable.bt_orangeleft);
                getTrainerButton(HorseqiliangActivity.this).setBackgroundResource(R.drawable.bt_whiteright);
                // button update text
                getDetailButton(HorseqiliangActivity.this).setText(R.string.horserace_striders);

                // footer update text
                // (1) jockey tab
                setTitleText(HorseqiliangActivity.this, R.string.horserace_jockey);
                // (2) update race no
                refreshRaceNumbers(HorseqiliangActivity.this);
                // (3) update mode
                isJockeyMode = true;
                // (4) show jockey panel
                showJockeyPanel(HorseqiliangActivity.this);

            } else if (v == getTrainerButton(HorseqiliangActivity.this)) {

                // title update
                getTitleView(HorseqiliangActivity.this).setText(R.string.horserace_trainer);
                // button update check jockey button
                getJockeyButton(HorseqiliangActivity.this).setEnabled(true);
                // Trainer branch mirrors the jockey branch with the trainer title, the "clicked"
                // drawables and the mode flag cleared.
                getTrainerButton(HorseqiliangActivity.this).setEnabled(false);
                // button update color
                getJockeyButton(HorseqiliangActivity.this).setBackgroundResource(R.drawable.bt_orangeleftclicked);
                getTrainerButton(HorseqiliangActivity.this).setBackgroundResource(R.drawable.bt_orangerightclicked);
                // button update text
                getDetailButton(HorseqiliangActivity.this).setText(R.string.horserace_trainer);

                // footer update text
                // (1) trainer tab
                setTitleText(HorseqiliangActivity.this, R.string.inplayMatchStates_101);
                // (2) update race no
                refreshRaceNumbers(HorseqiliangActivity.this);
                // (3) update mode
                isJockeyMode = false;
                // (4) show trainer panel
                showTrainerPanel(HorseqiliangActivity.this);
            }
        }
    };

    /**
     * show trainer panel
     */
    public static void showTrainerPanel(HorseqiliangActivity activity) {
        // Static wrappers around private and final instance methods, used by the listeners and
        // runnables.
        activity.showTrainerView();
    }

    public static void showJockeyPanel(HorseqiliangActivity activity) {
        activity.showJockeyView();
    }

    /**
     * Passes the current race keys to sendList through notifyRaceNumbers.
     */
    public static void refreshRaceNumbers(HorseqiliangActivity activity) {
        activity.notifyRaceNumbers();
    }

    public static void setTitleText(HorseqiliangActivity activity, int resId) {
        activity.setRaceLabels(resId);
    }

    public static void reloadTrainers(HorseqiliangActivity activity) {
        activity.showTrainerList();
    }

    public static void reloadJockeys(HorseqiliangActivity activity) {
        activity.showJockeyList();
    }

    /**
     * Race key to a map of field name to the last value shown; updateRowCells compares against it
     * to mark changed cells.
     */
    public Map lastValuesMap = new HashMap();

    /**
     * One trainer's entries grouped by race number string; count is the largest number of entries
     * in any one race, which is how many grid rows the trainer needs.
     */
    public class TrainerGroup {
        public int count = 0;
        public Map raceMap = new HashMap();
        public String name;

        public int getCount() {
            return count;
        }

        public Map getRaceMap() {
            return raceMap;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String m_name) {
            this.name = m_name;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up once here; onResume and onFirstLoad rebuild their contents later.
        setContentView(R.layout.groups_horseqiliang_top);

        headerLayout = findViewById(R.id.layout_race_info);
        titleView = findViewById(R.id.tv_footer);

        jockeyScroll = findViewById(R.id.ScrollView_Jockey);
        // Both scrollers report to this activity so their vertical offsets can be matched.
        jockeyScroll.setScrollViewListener(this);

        trainerScroll = findViewById(R.id.ScrollView_trainer);
        trainerScroll.setScrollViewListener(this);

        // jockey / trainer name lists
        jockeyListView = findViewById(R.id.list_jockey);
        trainerListView = findViewById(R.id.list_trainer);

        // jockey / trainer race lists
        jockeyRaceListView = findViewById(R.id.list_jockey_race);
        trainerRaceListView = findViewById(R.id.list_trainer_race);

        // jockey / trainer button
        jockeyButton = findViewById(R.id.bt_horserace_jk);
        trainerButton = findViewById(R.id.bt_horserace_tr);
        // Both tab buttons share one listener that checks which button was clicked.
        jockeyButton.setOnClickListener(toggleClickListener);
        trainerButton.setOnClickListener(toggleClickListener);

        horizontalScroll = findViewById(R.id.hScroll_jockey);

        ImageButton backButton = findViewById(R.id.updaterace_btn_backdown);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the static lists makes the next visit fetch fresh entries.
                jockeyList.clear();
                trainerList.clear();
                onBackPressed();
            }
        });

        detailButton = findViewById(R.id.btn_horserace_footer);
        detailButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // go to detail
                Intent localIntent = new Intent(HorseqiliangActivity.this, Horseqiliang2Activity.class);
                // Extras for the detail screen: "subscribeItems" carries the race keys, "race" the
                // race count and "QISHIWANG" the origin flag.
                localIntent.putExtra("subscribeItems", getRaceNumbers(HorseqiliangActivity.this));
                localIntent.putExtra("race", getRaceCount(HorseqiliangActivity.this));
                // REORDER_TO_FRONT brings an existing instance of the target forward instead of
                // stacking a new one.
                localIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                localIntent.putExtra("QISHIWANG", getQiShiWangFlag(HorseqiliangActivity.this));

                startActivityWithClass(HorseqiliangActivity.this, Horseqiliang2Activity.class, localIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is rebuilt when AppState.skipResume is set or hasActiveHelper reports true.
        if (AppState.skipResume || (hasActiveHelper())) {
            return;
        }
        // Race info is read only on first use, so a resumed instance keeps its earlier race
        // selection.
        if (raceCount == 0 || raceNumbers == null) {

            // read from cache data
            raceCount = loadRaceInfo();
        }

        // building title
        buildRaceHeader();

        // restore the selected tab
        if (isJockeyMode) {
            // Replaying the click re-runs the tab listener, which relabels the header and shows or
            // fetches that tab's rows.
            jockeyButton.performClick();
        } else {
            trainerButton.performClick();
        }

        // Records that the jockey and trainer list screen was shown.
        EventLogger.logHrJockeyTrainerList(HorseqiliangActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the race keys to sendList each time the screen is paused.
        notifyRaceNumbers();
    }

    @Override
    public void onBackPressed() {
        // Screens opened from QiShiWang return there, with ROW_ID 2 when isFirstRowMode is set and
        // 1 otherwise.
        if (isQiShiWang) {
            Intent intent = new Intent(this, QiShiWangActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            if (isFirstRowMode) {
                intent.putExtra("ROW_ID", 2);
            } else {
                intent.putExtra("ROW_ID", 1);
            }
            forwardActivity(QiShiWangActivity.class, intent);
            return;
        }
        // With defaultEnabled the inherited goBack is used; otherwise the landscape race screen is
        // brought forward.
        if (MangoPROApplication.defaultEnabled) {
            goBack();
            return;
        }
        Intent intent = new Intent(this, HorseRaceLandScapeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        forwardActivity(HorseRaceLandScapeActivity.class, intent);
    }

    public static void startActivityWithClass(HorseqiliangActivity activity,
                                              Class<?> cls, Intent intent) {
        // Static wrapper so the detail button's listener can call forwardActivity.
        activity.forwardActivity(cls, intent);
    }

    /**
     * handles the jockey / trainer entries response
     */
    @Override
    public void onRequestResult(RecallInfoRequest.ResultData resultData) {
        // The loading indicator is dismissed before the result is checked; any code other than "0"
        // only shows the message and leaves both lists as they were.
        dismissLoading();
        if (!resultData.code.equals("0")) {
            showErrorDialog(resultData.message);
        } else {
            // The tag is the one passed to requestJockeysTrainersEntries in createRequest, so it
            // tells which tab the entries belong to.
            if (resultData.tag.equals("Jockeysrides")) {
                List jokList = resultData.items;
                // The response list replaces the static list, which the rebuild then sorts in
                // place.
                jockeyList = jokList;
                // Empty hook that receives the new jockey list.
                onJockeysLoaded(jokList);
                // building jockey page view
                Runnable runJockey = new Runnable() {
                    public void run() {
                        reloadJockeys(HorseqiliangActivity.this);
                    }
                };
                // The rebuild is handed to taskRunner with handler, since it touches views.
                taskRunner.post(runJockey, handler);

            } else if (resultData.tag.equals("trainersentries")) {

                List traList = resultData.items;
                trainerList = traList;
                // building trainer page view
                Runnable trainerJockey = new Runnable() {
                    public void run() {
                        reloadTrainers(HorseqiliangActivity.this);
                    }
                };
                // Trainer rebuild is posted the same way as the jockey rebuild.
                taskRunner.post(trainerJockey, handler);
            }
        }
    }

    public static MessageDialog getProgressDialog(HorseqiliangActivity activity) {
        // Returns the dialog stored in messageDialog, which showNoDataDialog sets so its OK button
        // can dismiss it.
        return activity.messageDialog;
    }

    /**
     * show jockey background
     */
    private void showJockeyView() {

        // Exactly one tab's name column and race grid are visible at a time.
        jockeyListView.setVisibility(View.VISIBLE);
        trainerListView.setVisibility(View.GONE);

        jockeyRaceListView.setVisibility(View.VISIBLE);
        trainerRaceListView.setVisibility(View.GONE);

        // Header and grid are scrolled before the rows are rebuilt.
        scrollToStart();

        // An empty list calls loadData; otherwise the rows are rebuilt from the list fetched
        // earlier.
        if (jockeyList.size() <= 0) {
            loadData();
        } else {
            buildJockeyRows();

            subscribeRaces();
        }
    }

    private void showTrainerView() {

        jockeyListView.setVisibility(View.GONE);
        trainerListView.setVisibility(View.VISIBLE);

        jockeyRaceListView.setVisibility(View.GONE);
        trainerRaceListView.setVisibility(View.VISIBLE);

        scrollToStart();

        // Same flow as the jockey view, using the trainer list and rows.
        if (trainerList.size() <= 0) {
            loadData();
        } else {

            buildTrainerRows();
            subscribeRaces();
        }
    }

    public final void onJockeysLoaded(List list) {
    }

    /**
     * Sorts the static jockey list in place by the integer "JockeyOrder" parameter, ascending.
     */
    public static void sortJockeys() {
        try {
            List tmpList = jockeyList;

            // Shortcut: when the first two entries are already in strictly ascending order, or
            // either order is empty, the list is left as it is; "3" then "1" goes on to sort, "1"
            // then "2" returns.
            if (tmpList.size() > 1) {
                FormData j1 = (FormData) jockeyList.get(0);
                FormData j2 = (FormData) jockeyList.get(1);
                String a = (String) j1.getParams().get("JockeyOrder");
                String b = (String) j2.getParams().get("JockeyOrder");
                if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
                    return;
                } else if (Integer.parseInt(b) <= Integer.parseInt(a)) {

                } else {
                    return;
                }
            }

            // Bubble sort that swaps only when the earlier order is greater, so entries with equal
            // orders keep their relative position.
            for (int i = 0; i < tmpList.size() - 1; i++) {

                for (int j = 1; j < tmpList.size() - i; j++) {
                    int pre = Integer.parseInt((String) ((FormData) tmpList.get(j - 1)).getParams()
                            .get("JockeyOrder"));
                    int cur = Integer.parseInt((String) ((FormData) tmpList.get(j)).getParams()
                            .get("JockeyOrder"));
                    if (pre > cur) {
                        FormData c = (FormData) tmpList.get(j - 1);
                        tmpList.set(j - 1, (FormData) tmpList.get(j));
                        tmpList.set(j, c);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same shortcut and sort as sortJockeys, keyed on "TrainerOrder" and applied to the static
     * trainer list.
     */
    public static void sortTrainers() {

        try {
            List tmpList = trainerList;

            if (tmpList.size() > 1) {
                FormData j1 = (FormData) trainerList.get(0);
                FormData j2 = (FormData) trainerList.get(1);
                String a = (String) j1.getParams().get("TrainerOrder");
                String b = (String) j2.getParams().get("TrainerOrder");
                if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
                    return;
                } else if (Integer.parseInt(b) <= Integer.parseInt(a)) {

                } else {
                    return;
                }
            }
            for (int i = 0; i < tmpList.size() - 1; i++) {
                for (int j = 1; j < tmpList.size() - i; j++) {
                    int pre = Integer.parseInt((String) ((FormData) tmpList.get(j - 1)).getParams()
                            .get("TrainerOrder"));
                    int cur = Integer.parseInt((String) ((FormData) tmpList.get(j)).getParams()
                            .get("TrainerOrder"));
                    if (pre > cur) {
                        FormData c = (FormData) tmpList.get(j - 1);
                        tmpList.set(j - 1, (FormData) tmpList.get(j));
                        tmpList.set(j, c);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * hands the race item names to sendList
     */
    private void notifyRaceNumbers() {

        // Null or empty keys send nothing.
        if (raceNumbers == null || raceNumbers.length <= 0) {
            // nothing to do
        } else {

            // The key array is copied into a list because sendList takes a List.
            List listData = new ArrayList();
            Collections.addAll(listData, raceNumbers);

            sendList(listData);
        }
    }

    @Override
    public ActivitySwitcher createNavigator() {

        // The flag is reset and read from the intent here, so it reflects the intent this activity
        // was started with.
        isQiShiWang = false;
        Intent intent = getIntent();

        if (intent != null) {
            isQiShiWang = intent.getBooleanExtra("QISHIWANG", false);
        }
        // The QiShiWang origin uses MoreGroup's cached helper; any other start uses RaceGroup's
        // cached holder.
        if (isQiShiWang) {
            return MoreGroup.getCachedHelper();
        } else {
            return RaceGroup.getCachedHolder();
        }
    }

    @Override
    public boolean isRequestEnabled() {

        return true;
    }

    /**
     * requests the jockey or trainer entries
     */
    @Override
    public ResultCode createRequest() {

        // Type 0 asks for jockey rides and 1 for trainer entries; the tag strings come back in
        // onRequestResult and pick the list to fill.
        if (isJockeyMode) {
            // 获取骑手出赛
            ApiRequests.requestJockeysTrainersEntries(context, HorseqiliangActivity.this, 0,
                    "Jockeysrides");
        } else {
            // 获取练马师出赛
            ApiRequests.requestJockeysTrainersEntries(context, HorseqiliangActivity.this, 1,
                    "trainersentries");
        }
        // Returns at once; the entries arrive later through onRequestResult.
        return ResultCode.OK;
    }

    /**
     * builds the race header row
     */
    public final void buildRaceHeader() {

        // Header cells are inflated without a parent and added to headerLayout at the end of each
        // pass.
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Old cells and collected labels are dropped first, so repeated calls never duplicate the
        // header.
        headerLayout.removeAllViews();
        raceTextViews.clear();
        for (int i = 0; i < raceCount; i++) {

            LinearLayout raceNolayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.race_jockey_bottom_ctrl, null);

            TextView raceNoFirst = (TextView) raceNolayout
                    .findViewById(R.id.tv_checked_races_jockey_1st);
            TextView raceNoSecond = (TextView) raceNolayout
                    .findViewById(R.id.tv_checked_races_jockey_2nd);
            TextView raceNoThird = (TextView) raceNolayout
                    .findViewById(R.id.tv_checked_races_jockey_3rd);
            TextView raceNoFourth = (TextView) raceNolayout
                    .findViewById(R.id.tv_checked_races_jockey_4th);
            TextView raceNoFifth = (TextView) raceNolayout
                    .findViewById(R.id.tv_checked_races_jockey_5th);

            raceNoSecond.setGravity(Gravity.CENTER);
            // raceNames is indexed by race position, so it needs at least raceCount entries.
            raceNoSecond.setText(FormatUtils.raceNames[i]);
            // The third label of each cell is kept so setRaceLabels can switch the header text
            // with the tab.
            raceTextViews.add(raceNoThird);

            raceNoFourth.setTypeface(null, Typeface.NORMAL);

            // Races other than the selected one get blue text; the selected cell keeps the
            // layout's own colour.
            if (i != selectedRaceIndex) {

                raceNoFirst.setTextColor(0xFF5887FD);
                raceNoSecond.setTextColor(0xFF5887FD);
                raceNoThird.setTextColor(0xFF5887FD);
                raceNoFourth.setTextColor(0xFF5887FD);
                raceNoFifth.setTextColor(0xFF5887FD);
            }

            // Even and odd races get different backgrounds so adjacent columns stand apart.
            if (i % 2 == 0) {
                raceNolayout.setBackgroundResource(R.drawable.horseraceqiliang_top_cell_bg1);
            } else {
                raceNolayout.setBackgroundResource(R.drawable.horseraceqiliang_top_cell_bg);
            }

            // The selected cell gets a solid highlight and is measured with UNSPECIFIED specs,
            // giving its natural width before layout has run; that width becomes cellWidth.
            if (selectedRaceIndex == i) {

                raceNolayout.setBackgroundColor(0xFFFFCC4D);

                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);

                raceNolayout.measure(w, h);

                cellWidth = raceNolayout.getMeasuredWidth();
            }

            headerLayout.addView(raceNolayout);
        }

        // Scrolls only after all cells are added, so cellWidth is already known.
        scrollToStart();
    }

    public final void scrollToStart() {

        // Posting defers the scroll until the header has been laid out.
        horizontalScroll.post(new Runnable() {

            public void run() {

                getHorizontalScroll(HorseqiliangActivity.this).fullScroll(View.FOCUS_LEFT);
            }
        });

        // The offset scroll is posted after the left scroll above, so it starts from the left
        // edge.
        scrollToSelectedRace();
    }

    /**
     * scrolls the header to the selected race and the lists to the top
     */
    public final void scrollToSelectedRace() {

        // At index 0 the header stays at the left; otherwise it goes left and then moves by
        // cellWidth times the index, e.g. width 100 and index 5 gives 500 px.
        horizontalScroll.post(new Runnable() {

            public void run() {
                if (getSelectedRaceIndex(HorseqiliangActivity.this) == 0) {
                    getHorizontalScroll(HorseqiliangActivity.this).fullScroll(View.FOCUS_LEFT);
                } else {
                    getHorizontalScroll(HorseqiliangActivity.this).fullScroll(View.FOCUS_LEFT);
                    getHorizontalScroll(HorseqiliangActivity.this).scrollBy(
                            getCellWidth(HorseqiliangActivity.this) * getSelectedRaceIndex(HorseqiliangActivity.this), 0);
                }
            }
        });

        // Only the jockey scroller is sent to the top here.
        jockeyScroll.post(new Runnable() {

            public void run() {
                getJockeyScroll(HorseqiliangActivity.this).fullScroll(TwoScrollView.FOCUS_UP);
            }
        });
    }

    public final void setRaceLabels(int resId) {
        // Every header cell's third label gets the same string resource, chosen by the tab
        // listener.
        for (TextView textView : raceTextViews) {
            textView.setText(resId);
        }
    }

    public final void postRowUpdate(final String currentKey, final ItemValues values) {

        // Wraps the update so it runs through taskRunner on handler rather than directly in the
        // Lightstreamer callback.
        Runnable taskRow = new Runnable() {
            public void run() {
                runUpdateRowCells(HorseqiliangActivity.this, currentKey, values);
            }
        };
        taskRunner.post(taskRow, handler);
    }

    /**
     * refresh cell values of one race
     */
    public final void updateRowCells(String currentKey, ItemValues values) {

        // Cell map of the current tab is used, so updates are matched against the rows now shown.
        Map currentMap = null;

        if (isJockeyMode) {
            currentMap = jockeyCellMap;
        } else {
            currentMap = trainerCellMap;
        }

        // A race with no recorded win cells has nothing to update.
        if (currentMap.get(currentKey) == null
                || ((Map) currentMap.get(currentKey)).size() <= 0) {
        } else {

            // Only fields that have a cell in this race are updated; unknown fields in the update
            // are ignored.
            Map cellMap = (Map) currentMap.get(currentKey);
            // field keys of this race
            Set fieldSet = cellMap.keySet();

            // get cell value
            Map currentValues = values.values;

            // last values of this race
            Map lastValuesInOneRace = null;

            // Previous values for this race, or an empty map on its first update.
            if (lastValuesMap.get(currentKey) != null) {

                lastValuesInOneRace = (Map) lastValuesMap.get(currentKey);

            } else {

                lastValuesInOneRace = new HashMap();
            }

            String value = "";

            for (Iterator it = fieldSet.iterator(); it.hasNext(); ) {

                String key = (String) it.next();
                // Reset per field so a missing value in this update is not compared with the
                // previous field's value.
                value = "";
                // A null value leaves the cell's current text unchanged.
                if (currentValues.get(key) != null) {
                    value = (String) currentValues.get(key);

                    ((TextView) cellMap.get(key)).setText(value);
                }
                // A cell is marked only when an earlier value exists, the new value is non-empty
                // and they differ: "3.5" then "4.1" is marked, while the first value for a field
                // is not.
                if(lastValuesInOneRace != null && lastValuesInOneRace.get(key) != null &&
                        !"".equals(value) && !value.equals(lastValuesInOneRace.get(key)))
                {
                    ((TextView) cellMap.get(key)).setBackgroundResource(R.drawable.bg_horserace_update_race_cell);
                }
                // Only values that arrived are stored, so a null update keeps the older value for
                // the next comparison.
                if (currentValues.get(key) != null) {
                    lastValuesInOneRace.put(key, value);
                }
            }

            // Stores the map back so a newly created map is kept for the next update.
            lastValuesMap.put(currentKey, lastValuesInOneRace);

                Runnable winnerTask = new Runnable() {
                    public void run() {
                        runHighlightWinners(HorseqiliangActivity.this, cellMap, values, currentKey);
                    }
                };
                // 600 ms later highlightWinners resets every cell's background, so the change
                // marker shows for about that long before the winner colours replace it.
                taskRunner.postDelayed(winnerTask, handler, 600);
        }
    }

    public static void runUpdateRowCells(HorseqiliangActivity activity, String currentKey,
                                         ItemValues values) {
        // Static bridge used by the posted row update.
        activity.updateRowCells(currentKey, values);
    }

    /**
     * highlight top-three
     */
    public final void highlightWinners(Map cellMap, ItemValues values, String currentKey) {

        // Every cell in the race is reset first, so colours from earlier updates never remain.
        Map currentValues = values.values;
        Set fieldSet = cellMap.keySet();
        TextView textView = null;

        for (Iterator it = fieldSet.iterator(); it.hasNext(); ) {

            String key = (String) it.next();
            textView = (TextView) cellMap.get(key);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.WHITE);

            int rowNumber = 1;
            try {
                // Row parity comes from the number after the dash in the race key: "V-4" gives 4,
                // which is even; a key that does not parse keeps 1, which is odd.
                String tmpKey = currentKey.split("-")[1];
                rowNumber = Integer.parseInt(tmpKey);
            } catch (Exception e) {

            }
            if (rowNumber % 2 == 0) {
                textView.setBackgroundResource(R.drawable.bg_horseraceqiliang_bg1);
            } else {
                textView.setBackgroundResource(R.drawable.horseraceqiliang_top_cell_bg1);
            }
        }

        // Each character of WinDrop20 is a flag for one starter by position; a '1' at position i
        // marks the "Win" cell of starter i + 1, so "0010" marks Win3.
        String winDrop20 = (String) currentValues.get("WinDrop20");

        if (winDrop20 != null && winDrop20.length() > 0) {
            char[] array = winDrop20.toCharArray();
            for (int i = 0; i < array.length; i++) {
                try {
                    // A character that is not a digit throws, and the catch skips just that
                    // position.
                    int num = Integer.parseInt(String.valueOf(array[i]));

                    if (num == 1) {
                        TextView fieldText = (TextView) cellMap.get("Win" + (i + 1));
                        if (fieldText != null) {
                            fieldText.setBackgroundResource(R.drawable.bg_racejockey_red);
                            fieldText.setTextColor(Color.WHITE);
                        }
                    }

                } catch (Exception e) {

                }
            }
        }

        // WinDrop50 is applied after WinDrop20, so a starter flagged in both ends up with the
        // yellow background.
        String winDrop50 = (String) currentValues.get("WinDrop50");

        if (winDrop50 != null && winDrop50.length() > 0) {
            char[] array = winDrop50.toCharArray();
            for (int i = 0; i < array.length; i++) {
                try {
                    int num = Integer.parseInt(String.valueOf(array[i]));

                    if (num == 1) {
                        TextView fieldText = (TextView) cellMap.get("Win" + (i + 1));
                        if (fieldText != null) {
                            fieldText.setBackgroundResource(R.drawable.bg_racejockey_yellow);
                            fieldText.setTextColor(Color.WHITE);
                        }
                    }

                } catch (Exception e) {

                }
            }
        }
        // top-three
        String frist = (String) currentValues.get("Win_HF");
        // Win_HF holds a starter number; its cell gets a solid red background, applied last so it
        // overrides both drop colours.
        if (frist != null && frist.length() > 0) {
            TextView fieldTextView = (TextView) cellMap.get("Win" + frist);
            if (fieldTextView != null) {
                fieldTextView.setBackgroundColor(Color.RED);
                fieldTextView.setTextColor(Color.WHITE);
            }
        }
    }

    public static void runHighlightWinners(HorseqiliangActivity activity,
                                           Map cellMap, ItemValues values, String currentKey) {
        // Static bridge used by the delayed winner task.
        activity.highlightWinners(cellMap, values, currentKey);
    }

    /**
     * jockey building
     */
    public final void buildJockeyRows() {

        // Rows are inflated without a parent and added in the same order to the name column and
        // the race grid, so row j in each belongs to the same jockey.
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        jockeyListView.removeAllViews(); // 骑手名称
        jockeyRaceListView.removeAllViews(); // 赛事名称。

        // Sorting first makes the row order follow JockeyOrder.
        sortJockeys();

        // 骑手个数
        for (int j = 0; j < jockeyList.size(); j++) {

            // 骑手信息 1行
            // jockey info racing
            FormData item = (FormData) jockeyList.get(j);

            // Logs the order and name of the first two jockeys to check the sort.
            if (j == 0 || j == 1) {
                Logger2.debug(
                        "TAG",
                        "updeJockeyUI: "
                                + (String) item.getParams().get("JockeyOrder")
                                + " : "
                                + (String) item.getParams().get("JockeyCname"));
            }

            // 骑手名称表格
            // jockey list view
            LinearLayout jockeylayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.groups_race_jockey_left, null);
            jockeylayout.findViewById(R.id.v_line_jo_name).setBackgroundColor(0xFFA3A3A3);
            ((TextView) jockeylayout.findViewById(R.id.tv_jockey_name))
                    .setText(""
                            + (String) item.getParams().get("JockeyCname"));

            // One name row per jockey, parallel to the race row added below.
            jockeyListView.addView(jockeylayout);

            // jockey information with many racing
            ViewGroup jocRaceLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.groups_race_jockey_right, null);

            // Entry
            List entries = item.getEntries();
            // Cursor into the jockey's entries, which are read in order: for entries in races 2
            // and 5 with six races, column 1 takes the first entry, column 4 takes the second, and
            // the other columns stay blank.
            int index = 0;

            // all jockey race countings
            for (int i = 0; i < raceCount; i++) {

                ViewGroup jocRaceCellLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.race_jockey_bottom_ctrl, null);

                TextView tv1st = (TextView) jocRaceCellLayout
                        .findViewById(R.id.tv_checked_races_jockey_1st);
                TextView tv2nd = (TextView) jocRaceCellLayout
                        .findViewById(R.id.tv_checked_races_jockey_2nd);
                TextView tv3rd = (TextView) jocRaceCellLayout
                        .findViewById(R.id.tv_checked_races_jockey_3rd);
                TextView tv4th = (TextView) jocRaceCellLayout
                        .findViewById(R.id.tv_checked_races_jockey_4th);
                TextView tv5th = (TextView) jocRaceCellLayout
                        .findViewById(R.id.tv_checked_races_jockey_5th);

                jocRaceCellLayout.findViewById(R.id.v_line_cell).setBackgroundColor(0xFFA3A3A3);

                // Alternating backgrounds by race column.
                if (i % 2 == 0) {
                    jocRaceCellLayout.setBackgroundResource(R.drawable.horseraceqiliang_top_cell_bg1);
                } else {
                    jocRaceCellLayout.setBackgroundResource(R.drawable.bg_horseraceqiliang_bg1);
                }

                // Every cell starts empty with a bold fifth label, so races the jockey does not
                // ride stay blank.
                tv1st.setText("");
                tv2nd.setText("");
                tv3rd.setText("");
                tv4th.setText("");

                tv5th.setText("");
                tv5th.setTypeface(null, Typeface.BOLD);
                tv5th.setTextColor(0xFF00688B);

                // The cell map for a race is shared by all jockeys, so each jockey in that race
                // adds its own starter's win cell.
                Map cellMap = null;
                if (jockeyCellMap.get(raceNumbers[i]) == null) {
                    cellMap = new HashMap();
                } else {
                    cellMap = (Map) jockeyCellMap.get(raceNumbers[i]);
                }

                if (index < entries.size()) {
                    FormData.Entry entry = (FormData.Entry) entries.get(index);
                    Map values = entry.getValues();

                    // The entry fills this column only when its RaceNo equals the column's race
                    // number, i + 1.
                    if (((String) values.get("RaceNo")).equals(""
                            + (i + 1))) {

                        String starterNo = (String) values.get("StarterNo");
                        tv1st.setText(starterNo);
                        tv2nd.setText((CharSequence) values.get("HorseName"));
                        tv3rd.setText((CharSequence) values.get("TrainerSname"));
                        String win = (String) values.get("Pos");
                        tv5th.setText(win);
                        // A finishing position of "1" is shown in red.
                        if (win != null && win.length() > 0 && win.equals("1")) {
                            tv5th.setTextColor(Color.RED);
                        }
                        index++;

                        // field update
                        cellMap.put("Win" + starterNo, tv4th);
                    }
                }

                // The map is stored even when empty, so every race key has an entry.
                jockeyCellMap.put(raceNumbers[i], cellMap);

                jocRaceLayout.addView(jocRaceCellLayout);
            }
            // All race cells of one jockey form a single row of the grid.
            jockeyRaceListView.addView(jocRaceLayout);
        }
        // field check
        subscribeRaces();
    }

    public final void buildTrainerRows() {

        // Any exception ends the build at that point; it is printed and no subscription is made.
        try {

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            trainerListView.removeAllViews(); // trainer name
            trainerRaceListView.removeAllViews(); // trainer races

            // First pass groups each trainer's entries by race; the second pass lays out the rows.
            List trainerGroupList = new ArrayList();

            sortTrainers(); // sorting

            for (int j = 0; j < trainerList.size(); j++) {

                FormData item = (FormData) trainerList.get(j);

                TrainerGroup group = new TrainerGroup();
                Map trainerMap = group.getRaceMap();
                String name = (String) item.getParams().get("TrainerCname");
                // Trainers without a name are skipped and get no rows.
                if (name != null && !"".equals(name)) {
                    group.setName(name);
                } else {
                    continue;
                }
                // Race / EntryList

                List entries = item.getEntries();
                for (int i = 0; i < entries.size(); i++) {

                    FormData.Entry entry = (FormData.Entry) entries.get(i);
                    Map values = entry.getValues();

                    String key = (String) values.get("RaceNo");

                    // Entries with an empty RaceNo are left out.
                    if (!"".equals(key)) {

                        List trainerInfos = null;
                        if (trainerMap.get(key) != null) {
                            trainerInfos = (List) trainerMap.get(key);
                        } else {
                            trainerInfos = new ArrayList();
                        }
                        // Several horses of one trainer in the same race collect in one list.
                        trainerInfos.add(entry);

                        // The key is trimmed on storage, matching the plain race numbers looked up
                        // when the cells are filled.
                        trainerMap.put(key.trim(), trainerInfos);
                    }
                }
                trainerGroupList.add(group);
            }

            for (Iterator it = trainerGroupList.iterator(); it.hasNext(); ) {

                TrainerGroup trainerGroup = (TrainerGroup) it.next();
                Map trainerMap = trainerGroup.getRaceMap();
                List tmpTrainerList = new ArrayList();

                // The entry counts per race are sorted so the last one is the largest.
                for (Iterator it1 = trainerMap.values().iterator(); it1.hasNext(); ) {

                    List tmpList = (List) it1.next();
                    tmpTrainerList.add(tmpList.size());
                }

                Collections.sort(tmpTrainerList);
                // A trainer with no grouped entries gets no rows.
                if (tmpTrainerList.size() <= 0) {
                    continue;
                }

                // For 2 horses in race 3 and 1 in race 5 the sizes are [1, 2], so the trainer gets
                // two rows: row 0 shows the first horse of each race and row 1 only the second
                // horse of race 3.
                trainerGroup.setCount((Integer) tmpTrainerList.get(tmpTrainerList.size() - 1));

                List viewList = new ArrayList();
                for (int i = 0; i < trainerGroup.getCount(); i++) {

                    LinearLayout trainerLayout = (LinearLayout) layoutInflater
                            .inflate(R.layout.groups_race_jockey_left, null);
                    trainerListView.addView(trainerLayout);

                    TextView textView = (TextView) trainerLayout
                            .findViewById(R.id.tv_jockey_name);
                    textView.setTextColor(Color.BLACK);

                    // Only the first row of a trainer shows the name and the separator line, so
                    // the extra rows read as continuations.
                    if (i == 0) {
                        trainerLayout.findViewById(R.id.v_line_jo_name).setBackgroundColor(0xFFA3A3A3);
                        textView.setText(trainerGroup.getName());
                    } else {
                        textView.setText("");
                    }

                    // This layout already holds one cell per race column, taken by position below;
                    // it needs at least raceCount children, since a missing child throws and the
                    // catch ends the build.
                    ViewGroup trainerGroupLayout = (LinearLayout) layoutInflater
                            .inflate(R.layout.groups_race_trainer_right, null);

                    // A failed inflate stops the build without subscribing.
                    if (trainerGroupLayout == null) {
                        return;
                    }

                    for (int k = 0; k < raceCount; k++) {

                        Map cellMap = null;
                        if (trainerCellMap.get(raceNumbers[k]) == null) {
                            cellMap = new HashMap();
                        } else {
                            cellMap = (Map) trainerCellMap.get(raceNumbers[k]);
                        }
                        // Every race key gets a map, even when this trainer has no horse in it.
                        trainerCellMap.put(raceNumbers[k], cellMap);

                        ViewGroup cellLayout = (LinearLayout) trainerGroupLayout
                                .getChildAt(k);

                        cellLayout.setVisibility(View.VISIBLE);
                        if (i == 0) {
                            cellLayout.findViewById(R.id.v_line_cell).setBackgroundColor(0xFFA3A3A3);
                        }
                        if (k % 2 == 0) {
                            cellLayout.setBackgroundResource(R.drawable.horseraceqiliang_top_cell_bg1);
                        } else {
                            cellLayout.setBackgroundResource(R.drawable.bg_horseraceqiliang_bg1);
                        }

                        TextView trainer_tv1st = (TextView) cellLayout
                                .findViewById(R.id.tv_checked_races_jockey_1st);
                        TextView trainer_tv2nd = (TextView) cellLayout
                                .findViewById(R.id.tv_checked_races_jockey_2nd);
                        TextView trainer_tv3rd = (TextView) cellLayout
                                .findViewById(R.id.tv_checked_races_jockey_3rd);
                        TextView trainer_tv4th = (TextView) cellLayout
                                .findViewById(R.id.tv_checked_races_jockey_4th);
                        TextView trainer_tv5th = (TextView) cellLayout
                                .findViewById(R.id.tv_checked_races_jockey_5th);

                        trainer_tv1st.setText("");
                        trainer_tv2nd.setText("");
                        trainer_tv3rd.setText("");
                        trainer_tv4th.setText("");

                        trainer_tv5th.setText("");
                        trainer_tv5th.setTypeface(null, Typeface.BOLD);
                        trainer_tv5th.setTextColor(0xFF00688B);

                        // Race column k matches the RaceNo key "k + 1".
                        String raceKey = "" + (k + 1);

                        List raceInfo = (List) trainerMap.get(raceKey);

                        // Row i shows the i-th horse the trainer has in this race, if there is
                        // one.
                        if (raceInfo != null && i < raceInfo.size()) {
                            FormData.Entry entry = (FormData.Entry) raceInfo
                                    .get(i);

                            trainer_tv1st.setText((CharSequence) entry.getValues()
                                    .get("StarterNo"));
                            trainer_tv2nd.setText((CharSequence) entry.getValues()
                                    .get("HorseName"));
                            trainer_tv3rd.setText((CharSequence) entry.getValues()
                                    .get("JockeySname"));
                            String win = (String) entry.getValues().get("Pos");
                            trainer_tv5th.setText(win);

                            // A finishing position of "1" is shown in red.
                            if (win != null && win.length() > 0 && win.equals("1")) {
                                trainer_tv5th.setTextColor(Color.RED);
                            }

                            // Registers this starter's fourth label as the live win cell for the
                            // race.
                            cellMap.put(
                                    "Win"
                                            + (String) entry.getValues()
                                            .get("StarterNo"),
                                    trainer_tv4th);
                        }
                    }
                    viewList.add(trainerGroupLayout);
                    // One grid row per trainer row, added in the same order as the name rows.
                    trainerRaceListView.addView(trainerGroupLayout);

                }
            }
            // Subscribes every race once all trainers are laid out.
            subscribeRaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * subscribes the win pay items of every race
     */
    private void subscribeRaces() {

        // Three parallel lists, one element per race: the item key, its subscription and this
        // activity as listener.
        List subscribeLists = new ArrayList();
        List listData = new ArrayList();
        List listActivity = new ArrayList();

        // Without race keys there is nothing to subscribe.
        if (raceNumbers == null) {
            return;
        }

        for (String item : raceNumbers) {
            // Each race is one "HORSEWINPAY" item with the win-pay fields, the same fields
            // onItemUpdate reads.
            ItemSubscription list = new ItemSubscription(
                    "HORSEWINPAY");
            list.setItem(item);
            list.setFields(FieldNames.WIN_PAY_FIELDS);

            listData.add(list);
            subscribeLists.add(item);
            listActivity.add(this);
        }

        // A false status is retried once after session.connectIfNeeded; the second status is only
        // logged.
        boolean isConnectStatus = subscribeItems(subscribeLists, listData, listActivity);

        if (!isConnectStatus) {
            if (RaceBaseActivity.debugEnabled) {
                Logger2.debug(logTag, "isConnectStatus = "
                        + isConnectStatus + " retry...");
            }
            // retry
            session.connectIfNeeded();

            isConnectStatus = subscribeItems(subscribeLists, listData, listActivity);
        }

        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(logTag, "isConnectStatus = "
                    + isConnectStatus);
        }
    }

    /**
     * Lightstreamer item update
     */
    @Override
    public void onItemUpdate(String s, int j, String s1, ItemUpdate itemupdate) {

        // Copies every win-pay field of the update into a map, including null values, which
        // updateRowCells then skips.
        int fieldLength = FieldNames.WIN_PAY_FIELDS.length;

        ItemValues itemValues = new ItemValues();

        for (int i = 0; i < fieldLength; i++) {
            String field = FieldNames.WIN_PAY_FIELDS[i];
            String value = itemupdate.getValue(field);
            itemValues.values.put(field, value);
        }

        // The cells are changed through taskRunner on handler, not in this callback.
        postRowUpdate(s, itemValues);

    }

    @Override
    public void onScrollChanged(TwoScrollView v, int l, int t, int oldl, int oldt) {
        // Returns at once while a scroll of the other view is in progress.
        if (isScrolling) {
            return;
        }
        isScrolling = true;
        // (1) get both view
        TwoScrollView jockeyScroll = getJockeyScroll(this);
        // Read from the field directly; it is the same view getJockeyScroll would return for the
        // trainer side.
        TwoScrollView trainerScroll = this.trainerScroll;

        // (2) check view

        if (v == jockeyScroll) {

            // (3) trainer view updating
            trainerScroll.scrollTo(0, t);

        } else if (v == trainerScroll) {

            // (3) jockey view updating
            jockeyScroll.scrollTo(0, t);

        }
        // Cleared once the other view has been moved, so the next user scroll is handled again.
        isScrolling = false;
    }

    /**
     * reloads the race data
     */
    @Override
    public void onFirstLoad(boolean reset) {

        // With reset the shared update cache is emptied as well.
        if (reset) {
            MangoPROApplication.dataCache.updateCache.clear();
        }
        // Emptying both lists makes the panel shown below fetch fresh entries instead of reusing
        // the old ones.
        jockeyList.clear();
        trainerList.clear();

        // Race info is always reread here, unlike in onResume.
        raceCount = loadRaceInfo();
        // building title
        buildRaceHeader();

        // show the selected tab
        if (isJockeyMode) {
            // Same panel choice as the tab listener, without relabelling the buttons.
            showJockeyView();
        } else {
            showTrainerView();
        }
    }

    /**
     * Field values of one Lightstreamer update, passed to the row update and the winner highlight.
     */
    public class ItemValues {
        public Map values = new HashMap();
    }

    
    /**
     * Empty callback.
     */
    public void onPageSelected(int position) { }

    /**
     * builds the list, or reports that no data arrived
     */
    public final void showJockeyList() {
        // Called from the posted rebuild; an empty response shows the no-data dialog with code 0.
        if (jockeyList.size() > 0) {
            buildJockeyRows();
        } else {
            showNoDataDialog(0);
        }
    }

    public final void showTrainerList() {
        if (trainerList.size() > 0) {
            buildTrainerRows();
        } else {
            // An empty trainer response shows the dialog with code 1.
            showNoDataDialog(1);
        }
    }

    public final void showNoDataDialog(final int requestCode) {
        // The dialog is stored in messageDialog so the OK listener can reach it through
        // getProgressDialog.
        messageDialog = new MessageDialog(getDialogContext());
        // Cancelable, so it can be dismissed without running the OK listener and its mode change.
        messageDialog.setCancelable(true);
        messageDialog.setTitle(getString(R.string.notify_no_data));
        messageDialog.setMessage(getString(R.string.common_alert_ok_btn));
        messageDialog.setPositiveButton(getString(R.string.alertdlgbtn_ok),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        getProgressDialog(HorseqiliangActivity.this).dismiss();
                        // OK sets the stored tab from the request code: 0 selects jockeys and 1
                        // selects trainers for the next resume.
                        isJockeyMode = (requestCode == 0);
                    }
                });
        messageDialog.show();
    }


}
