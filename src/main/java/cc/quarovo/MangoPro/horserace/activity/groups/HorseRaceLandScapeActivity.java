/*
 * Shows one race's runners in landscape as two columns: a name column whose rows also hold win and
 * place cells, and a detail column. onScrollChanged keeps both columns at the same vertical
 * offset. onResume and refreshData reach showRaceFromCacheOrLoad, which takes runners from the
 * shared MangoPROApplication.dataCache or schedules a RaceDataTask, and setupRace then binds both
 * adapters. Price updates pass through DataRefreshThread and SelectionUpdater into
 * fillRunnerViews, which writes each value, marks those that differ from the snapshot in
 * raceRunnerLists and caches the data per screenId. About 600 ms later colorRunnerViews repaints
 * every cell from the result's drop flags.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TrainerTrumpCardCountActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLifecycle;
import unnamed.FieldNames;
import unnamed.FormatUtils;
import unnamed.HorseBaseActivity;
import unnamed.ValueFormatter;
import unnamed.Logger2;
import unnamed.OrientationDetector;
import unnamed.RaceBaseActivity;
import unnamed.RaceResultData;
import unnamed.RunnerDetailHolder;

public class HorseRaceLandScapeActivity extends
        HorseBaseActivity implements TwoScrollView.ScrollViewListener, OrientationDetector.OrientationListener {
    /**
     * Log tag for the parse errors caught in colorRunnerViews.
     */
    public static String TAG = "HorseRaceLandScapeActivity";

    /**
     * 马匹名称控件
     */
    public LinearLayoutForListView leftList;
    /**
     * 马匹详细信息控件
     */
    public LinearLayoutForListView rightList;
    /**
     * 马匹名称适配器
     */
    public RunnerNameAdapter nameAdapter;
    /**
     * 马匹详细信息适配器
     */
    public RunnerDetailAdapter detailAdapter;
    /**
     * 马匹数据加载线程
     */
    public RaceBaseActivity.RaceDataTask loadTask;

    /**
     * Loading indicator. onRacesLoaded shows it, and showRaceFromCacheOrLoad hides it before it
     * schedules a fresh load.
     */
    public View loadingView;
    /**
     * 左侧TextView存储list
     */
    public List leftViews = new ArrayList();
    /**
     * 右侧TextView存储list
     */
    public List rightViews = new ArrayList();
    /**
     * 服务器返回的数据存储
     */
    public RaceResultData selectedData = null;
    /**
     * 当前已显示赛事的代码
     */
    public String selectedCode = null;

    /**
     * Maps a screenId to the values last written by fillRunnerViews, win entries first and then
     * place entries in mapData order; the next fill compares against it to mark changed cells.
     */
    public Map raceRunnerLists = new HashMap();

    /**
     * Last RaceResultData per screenId, stored by fillRunnerViews and read back by setupRace and
     * onSessionReadyHook to redraw rebuilt rows without waiting for the next update.
     */
    public Map dataCache = new LinkedHashMap();

    // #region Scroll條
    /**
     * 上下拖动控件
     */
    public TwoScrollView leftScroll, rightScroll;
    /**
     * Guard against echo: scrollTo on the other view can report a scroll back into this method,
     * and this flag makes that nested call return at once.
     */
    public boolean scrolling = false;

    // #endregion

    @Override
    public void onBackPressed() {
        // Back goes through the same navigation to MainActivity as the up action, instead of the
        // superclass behaviour.
        onNavigateUpClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_horserace_landscape);
        super.onCreate(savedInstanceState);

        initViews();
        buildRaceButtons();
        applyLandscapeStatusBar();
        leftScroll = this.findViewById(R.id.scrollView1);
        rightScroll = this.findViewById(R.id.scrollView2);
        leftList = (LinearLayoutForListView) this
                .findViewById(R.id.var);
        rightList = this.findViewById(R.id.bla);

        // 给左右滚动控件添加滚动监听
        leftScroll.setScrollViewListener(this);
        rightScroll.setScrollViewListener(this);

        // 初始化加载界面控件
        loadingView = this.findViewById(R.id.loading);
        setFieldNames(FieldNames.landscapeFields);
    }

    
    public void onPageChanged(int i) {

    }

    @Override
    public void onLoadCancelledHook() {
        super.onLoadCancelledHook();
        // A cancelled load leaves the screen, since back here runs onNavigateUpClicked.
        onBackPressed();
    }

    @Override
    public void refreshData() {
        // Cancel any running load first so a late result cannot refill the lists being cleared.
        // Emptying runnerList also makes showRaceFromCacheOrLoad skip its first branch.
        cancelLoading();
        MangoPROApplication.dataCache.runnerList.clear();
        leftList.removeAllViews();
        rightList.removeAllViews();
        // With runnerList now empty, this either reuses the runners cached in runnersByRace for
        // raceKey or schedules a new load.
        showRaceFromCacheOrLoad();
    }

    @Override
    public void onRacesLoaded() {
        super.onRacesLoaded();
        loadingView.setVisibility(View.VISIBLE);
        RaceBaseActivity.buildRunnerArray();
        // The false argument subscribes to the win pool for screenId instead of scheduling another
        // delayed RaceDataTask, which setupRace(true) would do right after a load has finished.
        setupRace(false);
    }

    @Override
    public void onSessionReadyHook() {
        super.onSessionReadyHook();
        // Runs only once setupRace has created the name adapter; setupRace calls this hook itself
        // when horse bookmarks are already cached.
        if (nameAdapter != null && leftList != null) {
            // The rows are built anew: their cells replace the old ones, and the odds last shown
            // are drawn into them.
            leftViews.clear();
            rightViews.clear();
            leftList.bindLinearLayout();
            // If nothing is cached for screenId yet, fillRunnerViews gets null and leaves the
            // fresh cells as they are.
            fillRunnerViews((RaceResultData) dataCache.get(screenId));
        }
    }

    @Override
    public void onPriceUpdate(final RaceResultData data) {
        // Each update gets its own thread, but that thread only posts to this activity's handler;
        // the views are touched in the posted SelectionUpdater.
        new DataRefreshThread(this, data).start();
    }

    @Override
    public void onScrollChanged(TwoScrollView scrollView, int x, int y,
                                 int oldx, int oldy) {
        if (scrolling)
            return;

        scrolling = true;

        // Only the vertical offset is copied; the other view's x is always reset to 0.
        if (scrollView == leftScroll) {
            rightScroll.scrollTo(0, y);
        } else if (scrollView == rightScroll) {
            leftScroll.scrollTo(0, y);
        }

        scrolling = false;
    }

    @Override
    public void onPause() {

        List list = new ArrayList();
        list.add("horse_sid_win" + screenId);
        // The single key joins the prefix with screenId, e.g. screenId "7" gives "horse_sid_win7",
        // and it is sent before the base pause runs.
        sendList(list);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the race shown follows whatever
        // dataCache.raceKey holds at that moment.
        showRaceFromCacheOrLoad();
    }

    public View.OnClickListener runnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position set by RunnerNameAdapter.getView.
            int index = (Integer) v.getTag();
            // The runners array may have been replaced since the row was bound, so positions past
            // its end are ignored.
            if (index < MangoPROApplication.dataCache.runners.length) {
                RunnerInfo mRunnerInfo = MangoPROApplication.dataCache.runners[index];

                // Details open only for a runner that has a horse code and whose starter number or
                // horse code is non-empty.
                if (mRunnerInfo.getHorse_code() != null
                        && (!"".equals(mRunnerInfo.getStarter_no()) || !""
                        .equals(mRunnerInfo.getHorse_code()))) {
                    RaceContentDetailsActivity.currentPagePosition = index;
                    Intent intent = new Intent(getContext(HorseRaceLandScapeActivity.this),
                            RaceContentDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Navigation in this class takes two steps: the cached RaceGroup holder is
                    // given the target class, then this activity forwards to MainActivity with
                    // ignoreNextResume set and tab 0 selected.
                    MainActivity.ignoreNextResume = true;
                    MainActivity.selectedTab = 0;
                    RaceGroup.getCachedHolder().forwardActivity(HorseRaceLandScapeActivity.this,
                            RaceContentDetailsActivity.class, intent);
                    // This forward goes to MainActivity, not to the details page, which the holder
                    // was given just above.
                    startRaceContentPage(HorseRaceLandScapeActivity.this,
                            MainActivity.class, intent);
                }
            }
        }
    };

    /**
     * Set on each detail row's trainer area; it opens HorseqiliangActivity after switching
     * isJockeyMode on.
     */
    public View.OnClickListener horseqiliangClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HorseqiliangActivity.isJockeyMode = true;
            Intent intent = new Intent(HorseRaceLandScapeActivity.this,
                    HorseqiliangActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            MainActivity.ignoreNextResume = true;
            MainActivity.selectedTab = 0;
            RaceGroup.getCachedHolder().forwardActivity(HorseRaceLandScapeActivity.this,
                    HorseqiliangActivity.class, intent);
            startHorseqiliangPage(HorseRaceLandScapeActivity.this,
                    MainActivity.class, intent);
        }
    };

    /**
     * Set on each detail row's trump card area.
     */
    public View.OnClickListener trumpCardClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HorseRaceLandScapeActivity.this,
                    TrainerTrumpCardCountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Unlike the other two listeners, this one leaves MainActivity.ignoreNextResume
            // unchanged.
            MainActivity.selectedTab = 0;
            RaceGroup.getCachedHolder().forwardActivity(HorseRaceLandScapeActivity.this,
                    TrainerTrumpCardCountActivity.class, intent);
            startTrumpCardPage(HorseRaceLandScapeActivity.this,
                    MainActivity.class, intent);
        }
    };

    /**
     * Turns "0" and "-" into "-0" and returns anything else unchanged, e.g. "+2" stays "+2" and
     * null stays null; detail rows colour a diff red only when it starts with "+", so "-0" never
     * turns red.
     */
    public String formatDiff(String diff) {
        return "0".equals(diff) || "-".equals(diff) ? "-0" : diff;
    }

    @Override
    public void onNavigateUpClicked() {
        MangoPROApplication.defaultEnabled = true;
        Intent intent = new Intent(this, MainActivity.class);
        // Unlike the click listeners, no CLEAR_TOP flag is set here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MainActivity.ignoreNextResume = true;
        MainActivity.selectedTab = 0;
        // The holder is given HorseRaceActivity as the target before forwarding to MainActivity,
        // the same two steps the click listeners take.
        RaceGroup.getCachedHolder().forwardActivity(this,
                HorseRaceActivity.class, intent);
        forwardActivity(MainActivity.class, intent);
    }

    @Override
    public void onOrientationChanged(OrientationDetector.Orientation w) {
        switch (w) {
            case PORTRAIT:
                // Turning to portrait leaves the screen only when AppLifecycle allows orientation
                // switching; every other orientation is ignored.
                if (AppLifecycle.getInstance().isOrientationSwitchEnabled()) {
                    onNavigateUpClicked();
                }
                break;
            default:
                break;
        }
    }


    private void showRaceFromCacheOrLoad() {
        updateHeader();
        // screenId follows raceKey here and again in setupRace, and it keys dataCache,
        // raceRunnerLists and runnersByRace.
        screenId = MangoPROApplication.dataCache.raceKey;
        List runnerList = MangoPROApplication.dataCache.runnerList;
        // First branch: the cached runner list belongs to the current race, e.g. raceNo "5" with a
        // first runner whose race_no is "5"; with "4" or an empty list the per-race cache is tried
        // next.
        if (runnerList.size() > 0
                && MangoPROApplication.dataCache.raceNo
                .equals(((RunnerInfo) runnerList.get(0)).getRace_no())) {
            RaceBaseActivity.buildRunnerArray();
            setupRace(true);
        } else {
            // Second branch: an array cached for raceKey becomes the current runners, and
            // setupRace(true) still schedules a load afterwards.
            RunnerInfo[] raceRun = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace
                    .get(screenId);
            if (raceRun != null) {
                MangoPROApplication.dataCache.runners = raceRun;
                setupRace(true);
            } else {
                // Third branch: nothing is cached, so a load with isTrackTick false is scheduled
                // 600 ms later through taskRunner on this activity's handler.
                loadingView.setVisibility(View.GONE);
                Runnable dataRunner = new Runnable() {
                    @Override
                    public void run() {
                        startLoading(HorseRaceLandScapeActivity.this, false);
                    }
                };
                taskRunner.postDelayed(dataRunner, handler, 600);
            }
        }
    }

    private void cancelLoading() {
        // Only a RUNNING task is cancelled; a PENDING or FINISHED one is left alone.
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            // The dialog is dismissed only while the activity is alive, since a destroyed
            // activity's window is gone.
            if (!isDestroyed())
                loadTask.dismissDialog();
        }
    }

    /**
     * Static entry used by the delayed runnables; isTrackTick is passed through to the new
     * RaceDataTask.
     */
    public static void startLoading(HorseRaceLandScapeActivity horse,
                                    boolean isTrackTick) {
        horse.executeLoad(isTrackTick);
    }

    private void executeLoad(boolean isTrackTick) {
        // Each call replaces loadTask with a new task, and cancelLoading later checks this field.
        loadTask = new RaceBaseActivity.RaceDataTask(this, isTrackTick);
        // The task takes no string parameters.
        loadTask.execute(new String[0]);
    }

    /**
     * Static entry for SelectionUpdater; it paints every cell in the list with black text and the
     * given background resource.
     */
    public static void styleTextViews(HorseRaceLandScapeActivity horseRaceLandScapeActivity,
                                      List viewList, int resId) {
        horseRaceLandScapeActivity.styleViews(viewList, resId);
    }

    private void styleViews(List views, int resId) {
        // A null or empty list does nothing, and null entries are skipped.
        if (views != null && views.size() > 0) {
            int len = views.size();
            for (int i = 0; i < len; i++) {
                if (views.get(i) != null) {
                    ((TextView) views.get(i)).setTextColor(Color.BLACK);
                    ((TextView) views.get(i)).setBackgroundResource(resId);
                }
            }
        }
    }

    /**
     * Static entry for SelectionUpdater to redraw the cells from a price update.
     */
    public static void renderRunners(HorseRaceLandScapeActivity horseRaceLandScapeActivity,
                                     RaceResultData data) {
        horseRaceLandScapeActivity.fillRunnerViews(data);
    }

    /**
     * Blanks every cell with the given text, as setupRace does with "" when no data is cached; win
     * cells get colorTertiary and place cells get white.
     */
    private void resetViews(String text) {
        int leftSize = this.leftViews.size();
        for (int i = 0; i < leftSize; i++) {
            TextView leftView = (TextView) this.leftViews.get(i);
            leftView.setTextColor(Color.BLACK);
            leftView.setText(text);
            leftView.setBackgroundColor(this.colorTertiary);
        }
        int rightSize = this.rightViews.size();
        for (int i = 0; i < rightSize; i++) {
            TextView rightView = (TextView) this.rightViews.get(i);
            rightView.setTextColor(Color.BLACK);
            rightView.setText(text);
            rightView.setBackgroundColor(Color.WHITE);
        }
    }

    private void fillRunnerViews(RaceResultData data) {
        // Null data changes nothing, not even the caches.
        if (data != null) {
            final RaceResultData mData = data;
            Map mapData = data.valuesByIndex;
            List runnerDataLists = new ArrayList();
            // The previous snapshot for this screen; while none exists, no cell is marked as
            // changed.
            List lastRunnerDataLists = (List) raceRunnerLists
                    .get(screenId);
            boolean lastFlag = false;
            if (lastRunnerDataLists != null) {
                lastFlag = true;
            }
            // Values are written only when the map has entries and cells exist; either way the
            // data and the snapshot, empty in that case, are stored below.
            if (mapData != null && mapData.size() > 0
                    && this.leftViews.size() > 0
                    && this.rightViews.size() > 0) {
                // j 为数据在 mapData 中的序号，两列连续编号
                int j = 0;
                // The win loop runs once per winFields entry even if there are fewer cells;
                // positions past the cells add "" to the snapshot.
                int length = FieldNames.winFields.length;
                int leftSize = this.leftViews.size();
                for (int i = 0; i < length; i++) {
                    // j is boxed to Integer for the lookup, so only Integer keys in valuesByIndex
                    // match.
                    String serverText = (String) mapData.get(j);
                    if (i < leftSize) {
                        TextView leftView = (TextView) this.leftViews
                                .get(i);
                        if (serverText != null) {
                            // In the win loop j equals i, so the snapshot is read at the same
                            // position as this value.
                            if (lastFlag == true
                                    && i < lastRunnerDataLists.size()) {
                                if (!serverText.equals(lastRunnerDataLists
                                        .get(i))) {
                                    leftView.setBackgroundResource(R.color.nav_secondary);
                                }
                            }
                            // Cells at or past runnerCount are blanked, e.g. with runnerCount 12,
                            // positions 0 to 11 show values and 12 onwards stay empty, though the
                            // value still enters the snapshot.
                            if (MangoPROApplication.dataCache.runnerCount <= j) {
                                leftView.setText("");

                            } else {
                                leftView.setText(serverText);
                                ValueFormatter.getInstance().apply("",
                                        serverText, leftView);
                            }
                            runnerDataLists.add(serverText);
                        }
                    } else {
                        runnerDataLists.add("");
                    }
                    j++;
                }
                int t = 0;
                // The place loop continues j from winFields.length, so if winFields had 14 entries
                // the first place value would be read at key 14.
                int length2 = FieldNames.placeFields.length;
                int rightSize = this.rightViews.size();
                for (int i = 0; i < length2; i++) {
                    String serverText2 = (String) mapData.get(j);
                    if (i < rightSize) {
                        TextView rightView = (TextView) this.rightViews
                                .get(i);
                        if (serverText2 != null) {
                            // The snapshot holds win entries first, so a place value is compared
                            // at j, not at i.
                            if (lastFlag == true && j < lastRunnerDataLists.size()) {
                                if (!serverText2.equals(lastRunnerDataLists.get(j))) {
                                    rightView
                                            .setBackgroundResource(R.color.nav_secondary);
                                }
                            }
                            // Place cells are checked against runnerCount by t, which counts only
                            // cells that got a non-null value, not by j.
                            if (MangoPROApplication.dataCache.runnerCount <= t) {
                                rightView.setText("");
                            } else {
                                rightView.setText(serverText2);
                                ValueFormatter.getInstance().apply("",
                                        serverText2, rightView);
                            }
                            t++;
                            runnerDataLists.add(serverText2);
                        }
                    } else {
                        runnerDataLists.add("");
                    }
                    j++;
                }
            }
            // Stored even when nothing was written, so the next fill for this screen compares
            // against this snapshot.
            dataCache.put(screenId, data);
            raceRunnerLists.put(screenId, runnerDataLists);
            Runnable dataColor = new Runnable() {
                @Override
                public void run() {
                    highlightRunners(HorseRaceLandScapeActivity.this,
                            mData);
                }
            };
            // colorRunnerViews sets every cell's background unless a parse fails, so the
            // nav_secondary marks for changed values show for about these 600 ms.
            handler.postDelayed(dataColor, 600);
        }
    }

    public static void highlightRunners(HorseRaceLandScapeActivity horseRaceLandScapeActivity,
                                        RaceResultData data) {
        horseRaceLandScapeActivity.colorRunnerViews(data);
    }

    private void colorRunnerViews(RaceResultData result) {
        char[] winPlaAr = (char[]) null;
        char[] winStrAr = (char[]) null;
        char[] plaPlaAr = (char[]) null;
        char[] plaStrAr = (char[]) null;
        int winStrArLen = 0;
        int winPlaArLen = 0;
        int plaStrArLen = 0;
        int plaPlaArLen = 0;
        // Each flag string is optional; a null one keeps length 0, so its per-cell check never
        // matches.
        if (result.winDrop20 != null) {
            winStrAr = result.winDrop20.toCharArray();
            winStrArLen = winStrAr.length;
        }
        if (result.winDrop50 != null) {
            winPlaAr = result.winDrop50.toCharArray();
            winPlaArLen = winPlaAr.length;
        }
        if (result.plaDrop20 != null) {
            plaStrAr = result.plaDrop20.toCharArray();
            plaStrArLen = plaStrAr.length;
        }
        if (result.plaDrop50 != null) {
            plaPlaAr = result.plaDrop50.toCharArray();
            plaPlaArLen = plaPlaAr.length;
        }
        // The index from winHfIndex marks the one win cell drawn red, and plaHfIndex does the same
        // for place cells.
        int place_fixed_index = result.winHfIndex;
        int place_index = result.plaHfIndex;
        // rightViews is read at the same index; getView adds to both lists together and they are
        // cleared together, so their sizes match.
        int len = this.leftViews.size();
        for (int i = 0; i < len; i++) {
            TextView leftView = (TextView) this.leftViews.get(i);
            TextView rightView = (TextView) this.rightViews.get(i);
            leftView.setTextColor(Color.BLACK);
            rightView.setTextColor(Color.BLACK);
            try {
                // Precedence per cell is the fixed index, then the winDrop50 flag, then winDrop20,
                // else white; e.g. winDrop50 "0010", winDrop20 "0110" and winHfIndex 3 give white,
                // colorSecondary, colorPrimary and red for cells 0 to 3.
                if (place_fixed_index == i) {
                    leftView.setBackgroundColor(Color.RED);
                    leftView.setTextColor(Color.WHITE);
                } else {
                    if (i < winPlaArLen
                            && Integer.parseInt(String.valueOf(winPlaAr[i])) == 1) {
                        leftView.setBackgroundColor(this.colorPrimary);
                        leftView.setTextColor(Color.WHITE);
                    } else if (i < winStrArLen
                            && Integer.parseInt(String.valueOf(winStrAr[i])) == 1) {
                        leftView.setBackgroundColor(this.colorSecondary);
                        leftView.setTextColor(Color.WHITE);
                    } else {
                        leftView.setBackgroundColor(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                Logger2.log(TAG, "数据传送出错" + e.toString());
            }
            // A separate try block, so a failure in the win cell still lets the place cell be
            // painted.
            try {
                if (place_index == i) {
                    rightView.setBackgroundColor(Color.RED);
                    rightView.setTextColor(Color.WHITE);
                } else {
                    if (i < plaPlaArLen
                            && Integer.parseInt(String.valueOf(plaPlaAr[i])) == 1) {
                        rightView.setBackgroundColor(this.colorPrimary);
                        rightView.setTextColor(Color.WHITE);
                    } else if (i < plaStrArLen
                            && Integer.parseInt(String.valueOf(plaStrAr[i])) == 1) {
                        rightView.setBackgroundColor(this.colorSecondary);
                        rightView.setTextColor(Color.WHITE);
                    } else {
                        // Place cells with no flag fall back to colorTertiary, while win cells use
                        // white.
                        rightView.setBackgroundColor(this.colorTertiary);
                    }
                }
            } catch (Exception e) {
                Logger2.log(TAG, "数据传送出错" + e.toString());
            }
        }
    }

    private void setupRace(boolean trackCurrentRace) {

        // Cleared here because each detail row bind adds its photo view to clothImages again.
        clothImages.clear();

        screenId = MangoPROApplication.dataCache.raceKey;
        // The first call creates and sets the adapters; later calls empty leftViews and rightViews
        // before rebinding, because the name rows' getView appends its cells to them.
        if (nameAdapter == null) {
            nameAdapter = new RunnerNameAdapter(this);
            leftList.setAdapter(nameAdapter);
        } else {
            leftViews.clear();
            rightViews.clear();
            leftList.bindLinearLayout();
        }
        if (detailAdapter == null) {
            detailAdapter = new RunnerDetailAdapter(this);
            rightList.setAdapter(detailAdapter);
        } else {
            rightList.bindLinearLayout();
        }
        // Cached data for this screen is redrawn at once; without it every cell is blanked.
        RaceResultData raceResultData = (RaceResultData) dataCache.get(screenId);
        if (raceResultData != null) {
            fillRunnerViews(raceResultData);
        } else {
            resetViews("");
        }
        // true schedules a load with isTrackTick true 600 ms later; false subscribes to the win
        // pool for screenId instead.
        if (trackCurrentRace) {
            Runnable raceData = new Runnable() {
                @Override
                public void run() {
                    startLoading(HorseRaceLandScapeActivity.this, true);
                }
            };
            taskRunner.postDelayed(raceData, handler, 600);
        } else {
            subscribeWinPool(screenId);
        }
        // With no bookmarks cached they are loaded first; otherwise onSessionReadyHook rebuilds
        // the name rows now, and getView reads the bookmarks.
        if (MangoPROApplication.dataCache.horseBookmarks.isEmpty()) {
            loadHorseBookmarks();
        } else {
            onSessionReadyHook();
        }
    }

    /**
     * Name rows: the count follows dataCache.runners, getItem always gives null, and the id is the
     * position.
     */
    public class RunnerNameAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public RunnerNameAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Both adapters size themselves from the runners array, not from runnerList.
            return MangoPROApplication.dataCache.runners.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RowHolder holder;
            if (convertView == null) {
                // A new row gets a fixed height from land_name_panel_height, the same dimension
                // the detail rows use, so the two columns line up row by row.
                convertView = this.inflater.inflate(R.layout.record_horse, null);
                int namePanelHeight = getResources()
                        .getDimensionPixelOffset(
                                R.dimen.land_name_panel_height);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, namePanelHeight));
                holder = new RowHolder();
                holder.starterNo = (TextView) convertView
                        .findViewById(R.id.member_number);
                holder.bookmarkIcon = convertView
                        .findViewById(R.id.horseMark);
                holder.horseName = (TextView) convertView
                        .findViewById(R.id.text_horseName);
                holder.leftCell = (TextView) convertView
                        .findViewById(R.id.tv_avg_win);
                holder.rightCell = (TextView) convertView
                        .findViewById(R.id.tv_avg_place);
                holder.clickArea = convertView
                        .findViewById(R.id.handabled);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            List runnerList = MangoPROApplication.dataCache.runnerList;
            // The row is filled only when runnerList has entries; otherwise it is returned as
            // inflated or as reused.
            if (runnerList != null && runnerList.size() > 0) {
                RunnerInfo runner = MangoPROApplication.dataCache.runners[position];
                // Backgrounds are cleared first because a reused row may still carry the reserve
                // gray.
                holder.starterNo.setBackgroundResource(0);
                holder.horseName.setBackgroundResource(0);
                // A scratch flag of "1" greys the text, a reserve flag of "1" greys the
                // background, and any other runner gets a blue number and a black name.
                if (runner.getScratch().equals("1")) {
                    holder.starterNo.setTextColor(android.graphics.Color.LTGRAY);
                    holder.horseName.setTextColor(android.graphics.Color.LTGRAY);
                } else if (runner.getReserve().equals("1")) {
                    holder.starterNo.setBackgroundColor(android.graphics.Color.GRAY);
                    holder.horseName.setBackgroundColor(android.graphics.Color.GRAY);
                } else {
                    holder.starterNo.setTextColor(Color.BLUE);
                    holder.horseName.setTextColor(Color.BLACK);
                }
                holder.starterNo.setText(runner.getStarter_no());
                holder.horseName.setText(runner.getHorse_cname());
                HorseBookmark mark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks
                        .get(runner.getHorse_code());
                // Without a bookmark the icon keeps whatever background it had.
                if (mark != null) {
                    holder.bookmarkIcon
                            .setBackgroundResource(FormatUtils
                                    .getColorRes(mark
                                            .getLabelCode()));
                }
                // Cells are appended in call order, and fillRunnerViews and colorRunnerViews take
                // list index i as runner i.
                getLeftViews(HorseRaceLandScapeActivity.this).add(holder.leftCell);
                getRightViews(HorseRaceLandScapeActivity.this).add(holder.rightCell);
                // Read back by runnerClickListener to find the runner.
                holder.clickArea.setTag(position);
                holder.clickArea
                        .setOnClickListener(getRunnerClickListener(HorseRaceLandScapeActivity.this));
            }
            return convertView;
        }

        /**
         * Keeps the row's views in the row's tag, so a reused row skips findViewById.
         */
        public class RowHolder {
            public TextView starterNo, horseName;
            public TextView leftCell, rightCell;
            public View bookmarkIcon;
            public View clickArea;
        }

    }

    public static View.OnClickListener getRunnerClickListener(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.runnerClickListener;
    }

    public static View.OnClickListener getTrainerClickListener(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.horseqiliangClickListener;
    }

    public static View.OnClickListener getTrumpCardClickListener(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.trumpCardClickListener;
    }

    /**
     * Detail rows for the same runners, at the same positions as the name rows.
     */
    public class RunnerDetailAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public RunnerDetailAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MangoPROApplication.dataCache.runners.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RunnerDetailHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.record_list_landscape, null);
                int detailPaneHeight = getResources()
                        .getDimensionPixelOffset(
                                R.dimen.land_name_panel_height);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, detailPaneHeight));
                holder = new RunnerDetailHolder();
                holder.horsePhoto = (ImageView) convertView
                        .findViewById(R.id.horsePhoto);
                holder.barrierDraw = (TextView) convertView
                        .findViewById(R.id.starter_no);
                holder.jockey = (TextView) convertView.findViewById(R.id.jockey);
                holder.allowance = (TextView) convertView
                        .findViewById(R.id.allowance);
                holder.trainer = (TextView) convertView.findViewById(R.id.trainer);
                holder.handicapWeight = (TextView) convertView
                        .findViewById(R.id.HandicapWtAct);
                holder.handicapWeightDiff = (TextView) convertView
                        .findViewById(R.id.HandicapWtDiff);
                holder.rating = (TextView) convertView
                        .findViewById(R.id.RatingAct);
                holder.ratingDiff = (TextView) convertView
                        .findViewById(R.id.RatingDiff);
                holder.age = (TextView) convertView.findViewById(R.id.Age);
                holder.horseWeight = (TextView) convertView
                        .findViewById(R.id.HorseWtAct);
                holder.horseWeightDiff = (TextView) convertView
                        .findViewById(R.id.HorseWtDiff);
                holder.bestTime = (TextView) convertView
                        .findViewById(R.id.BestTime);
                holder.equipment = (TextView) convertView
                        .findViewById(R.id.Equipment);
                holder.raceType = (ImageView) convertView
                        .findViewById(R.id.raceType);
                holder.capacityPic = (LinearLayout) convertView
                        .findViewById(R.id.capacityPic);
                holder.lastRun1 = (TextView) convertView
                        .findViewById(R.id.PerDetail1);
                holder.lastRun2 = (TextView) convertView
                        .findViewById(R.id.PerDetail2);
                holder.lastRun3 = (TextView) convertView
                        .findViewById(R.id.PerDetail3);
                holder.lastRun4 = (TextView) convertView
                        .findViewById(R.id.PerDetail4);
                holder.lastRun5 = (TextView) convertView
                        .findViewById(R.id.PerDetail5);
                holder.lastRun6 = (TextView) convertView
                        .findViewById(R.id.PerDetail6);
                holder.preferenceNum = (TextView) convertView
                        .findViewById(R.id.preference_num);
                holder.priorityIcon = (ImageView) convertView
                        .findViewById(R.id.priority);
                // 让教练信息是可点击的
                View trainerLayout = convertView.findViewById(R.id.trainer_layout);
                // These listeners are attached once, when the row is created, and serve every
                // later bind of it.
                trainerLayout
                        .setOnClickListener(getTrainerClickListener(HorseRaceLandScapeActivity.this));

                View trumpCard = convertView
                        .findViewById(R.id.trumpCard_layout);
                trumpCard
                        .setOnClickListener(getTrumpCardClickListener(HorseRaceLandScapeActivity.this));
                convertView.setTag(holder);
            } else {
                holder = (RunnerDetailHolder) convertView.getTag();
            }

            List runnerList = MangoPROApplication.dataCache.runnerList;
            if (runnerList != null && runnerList.size() > 0) {
                RunnerInfo runner = MangoPROApplication.dataCache.runners[position];
                String data = runner.getHorse_code();
                // Photos are looked up by horse code; a missing one leaves the previous image in a
                // reused row.
                Drawable colourDrawable = (Drawable) MangoPROApplication.dataCache.horseImages
                        .get(data);
                if (colourDrawable != null) {
                    holder.horsePhoto.setImageDrawable(colourDrawable);
                }
                // Added on every bind; setupRace clears clothImages before rebinding.
                getImageViews(HorseRaceLandScapeActivity.this).add(holder.horsePhoto);
                holder.barrierDraw.setText(runner.getBarrier_draw());
                holder.jockey.setText(runner.getJockey_sname());
                holder.jockey.setTag(holder);
                holder.allowance.setTag(holder);
                holder.trainer.setTag(holder);
                // Shows "-" unless the preference is non-null, non-empty and not "0".
                holder.preferenceNum.setText("-");
                String preferenceNum = runner.getPreference();
                if (preferenceNum != null && !"".equals(preferenceNum)
                        && !"0".equals(preferenceNum))
                    holder.preferenceNum.setText(preferenceNum);
                // 如果马匹有Trump Card，更换背景
                if ("Y".equalsIgnoreCase(runner.getTrump_card())) {
                    holder.preferenceNum
                            .setBackgroundResource(R.drawable.dynamic_preference_num_trump);
                }
                // 如果馬匹有優先比賽標誌，加上圖標
                if ("Y".equalsIgnoreCase(runner.getPriority())) {
                    holder.priorityIcon.setImageResource(R.drawable.priority);
                }
                // A "0" allowance falls back to the freelance allowance, and a "0" there gives
                // empty text; anything non-empty gets a minus sign, e.g. allowance "0" with
                // freelance "2" shows "-2", and allowance "3" shows "-3".
                String value = runner.getAllowance();
                if ("0".equals(value)) {
                    value = "0".equals(runner.getFreelance_allowance()) ? ""
                            : runner.getFreelance_allowance();
                }
                if (!"".equals(value) && value != null) {
                    value = "-" + value;
                    holder.allowance.setTextColor(-14054392);
                }
                holder.allowance.setText(value);
                holder.trainer.setText(runner.getTrainer_sname());
                String tempData = runner.getHandicap_weight();
                holder.handicapWeight.setText(tempData);
                // Each diff goes through formatDiff and turns red only when it starts with "+",
                // e.g. "+3" is red, while "0" shows as "-0" in the other colour.
                tempData = formatDiff(runner.getHandicap_weight_diff());
                holder.handicapWeightDiff.setText(tempData);
                if (holder.handicapWeightDiff.getText().toString().trim()
                        .startsWith("+")) {
                    holder.handicapWeightDiff.setTextColor(Color.RED);
                } else {
                    holder.handicapWeightDiff.setTextColor(-14054392);
                }

                tempData = runner.getRating();
                holder.rating.setText(tempData);
                tempData = formatDiff(runner.getRating_diff());
                holder.ratingDiff.setText(tempData);
                if (holder.ratingDiff.getText().toString().trim()
                        .startsWith("+")) {
                    holder.ratingDiff.setTextColor(Color.RED);
                } else {
                    holder.ratingDiff.setTextColor(-14054392);
                }

                tempData = runner.getAge();
                holder.age.setText(tempData);

                tempData = runner.getHorse_weight();
                holder.horseWeight.setText(tempData);

                tempData = formatDiff(runner.getHorse_wgt_diff());
                holder.horseWeightDiff.setText(tempData);
                if (holder.horseWeightDiff.getText().toString().trim()
                        .startsWith("+")) {
                    holder.horseWeightDiff.setTextColor(Color.RED);
                } else {
                    holder.horseWeightDiff.setTextColor(-14054392);
                }

                tempData = runner.getBest_time();
                holder.bestTime.setText(tempData);

                data = runner.getEquipment();
                holder.equipment.setText(data);

                // The going value indexes this array, so "0" picks the wet icon and "1" the good
                // one.
                int[] goingWetIcon = {R.drawable.wet, R.drawable.good};

                String gGoingWet = runner.getGGoingWet();
                if (gGoingWet != null && !"".equals(gGoingWet)) {
                    holder.raceType.setImageResource(goingWetIcon[Integer
                            .parseInt(gGoingWet)]);
                } else {
                    // Without a going value, only the background is set to white.
                    holder.raceType.setBackgroundColor(Color.WHITE);
                }

                String performance = runner.getPerformance();
                if (performance != null && !"".equals(performance)) {
                    // The count makes that many of capacityPic's first children visible, e.g. "3"
                    // shows children 0 to 2.
                    int counts = Integer.parseInt(performance);
                    if (counts > 0) {
                        for (int i = 0; i < counts; i++) {
                            holder.capacityPic.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                    }
                }

                String[] mPerType;

                String mData = runner.getLast_six_runs();
                if (mData == null) {
                    mPerType = new String[0];
                } else {
                    // The last runs come as a slash-separated string, e.g. "1/4/2" fills the first
                    // three views with 1 and 2 in red and 4 in black.
                    mPerType = mData.split("/");
                }

                TextView[] mPerTypeView = {holder.lastRun1, holder.lastRun2, holder.lastRun3,
                        holder.lastRun4, holder.lastRun5, holder.lastRun6};

                int len = mPerType.length;
                // Only as many views as there are entries are written; the rest keep their earlier
                // text.
                for (int i = 0; i < len; i++) {
                    mPerTypeView[i].setText(mPerType[i]);
                    // little black font except 1 2 3
                    mPerTypeView[i].setTextColor(Color.BLACK);
                    if ("1".equals(mPerType[i])
                            || "2".equals(mPerType[i])
                            || "3".equals(mPerType[i])) {
                        mPerTypeView[i].setTextColor(Color.RED);
                    }
                }
            }
            return convertView;
        }
    }

    public static List getImageViews(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {

        return horseRaceLandScapeActivity.clothImages;
    }

    public static List getLeftViews(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.leftViews;
    }

    public static List getRightViews(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.rightViews;
    }

    /**
     * Returns screenId, the key of the race now shown, not selectedCode.
     */
    public static String getCurrentRaceNo(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.screenId;
    }

    public static String getSelectedCode(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.selectedCode;
    }

    public static Context getContext(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.context;
    }

    public static RaceResultData getSelectedData(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {

        return horseRaceLandScapeActivity.selectedData;
    }

    /**
     * DataRefreshThread posts its SelectionUpdater to this handler.
     */
    public static Handler getHandler(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.handler;
    }

    /**
     * Returns screenId, as getCurrentRaceNo does.
     */
    public static String getCurrentRaceNoAgain(HorseRaceLandScapeActivity horseRaceLandScapeActivity) {
        return horseRaceLandScapeActivity.screenId;
    }

    public static void setSelectedCode(HorseRaceLandScapeActivity horseRaceLandScapeActivity, String currentRaceNo) {
        horseRaceLandScapeActivity.selectedCode = currentRaceNo;

    }

    public static void setSelectedData(HorseRaceLandScapeActivity horseRaceLandScapeActivity, RaceResultData data) {
        horseRaceLandScapeActivity.selectedData = data;

    }

    /**
     * These three forward to MainActivity through the activity's forwardActivity, and the click
     * listeners use them.
     */
    public static void startTrumpCardPage(HorseRaceLandScapeActivity horseRaceLandScapeActivity, Class<?> class1, Intent intent) {
        horseRaceLandScapeActivity.forwardActivity(class1, intent);

    }

    public static void startHorseqiliangPage(HorseRaceLandScapeActivity horseRaceLandScapeActivity, Class<?> class1, Intent intent) {
        horseRaceLandScapeActivity.forwardActivity(class1, intent);

    }

    public static void startRaceContentPage(HorseRaceLandScapeActivity horseRaceLandScapeActivity, Class<?> class1, Intent intent) {
        horseRaceLandScapeActivity.forwardActivity(class1, intent);

    }
}
