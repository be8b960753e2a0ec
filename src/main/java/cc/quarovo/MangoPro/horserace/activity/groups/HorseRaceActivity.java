/*
 * Shows the portrait race card for one race. It fills up to 14 runner rows from the shared
 * `MangoPROApplication.dataCache` and overlays live number and odds values on them. Each row is
 * split across two parallel layouts, a name strip and a detail strip. `bindRows` builds
 * `rowViews`, `numberViews` and `oddsViews` from both strips at the same index, so every later
 * loop assumes row i, holder i and cell i belong together. Lifecycle callbacks and `onRefresh`
 * lead to `updateRaceData`, which either repaints cached runners or schedules `startLoadTask`.
 * Price pushes flow through `onPriceUpdate` into `applyRaceData`, then into `applyRowColors`, with
 * results cached per `screenId`.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TrainerTrumpCardCountActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppState;
import unnamed.AppLifecycle;
import unnamed.EventLogger;
import unnamed.FieldNames;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.OrientationDetector;
import unnamed.RaceBaseActivity;
import unnamed.RaceResultData;
import unnamed.ScrollFitHelper;
import unnamed.RunnerDetailHolder;
import unnamed.ValueFormatter;

/**
 * 赛马主界面
 */
public class HorseRaceActivity extends HorseRaceBaseActivity implements OrientationDetector.OrientationListener {
    /**
     * Tag passed to every `Logger2` call in this class.
     */
    public static String logTag = "HorseRaceActivity";

    /**
     * The child count of `runnerRowLayout` drives every row loop. `oddsRowLayout` must have a
     * child at each of those indexes, because `bindRows` reads both layouts by the same index.
     */
    public LinearLayout runnerRowLayout, oddsRowLayout, pageContainer;
    public ScrollView rowScrollView;

    //显示结果view
    public List numberViews = new ArrayList(), oddsViews = new ArrayList();
    /**
     * Last `RaceResultData` applied for each `screenId`. `applyRaceData` writes it, and
     * `onBeforeLoad` reads it so that returning to a race repaints its values at once.
     */
    public Map raceDataByRace = new HashMap();
    /**
     * Latest task started by `startLoadTask`. It is replaced on each start, and `cancelLoadTask`
     * stops it only while it is running.
     */
    public RaceBaseActivity.RaceDataTask loadTask;
    /**
     * For each `screenId`, the flat list of values last shown: number values first, then odds
     * values, in key order. `applyRaceData` compares new values against it to mark changed cells.
     */
    public Map listByRace = new HashMap();

    /**
     * Most recent data received through `onPriceUpdate`.
     */
    public RaceResultData raceData = null;
    /**
     * `screenId` seen by the previous push. A mismatch tells `onPriceUpdate` that the race
     * changed, so the highlight runs once per race rather than on every push.
     */
    public String lastRaceKey = null;

    /**
     * 14个对应的view
     */
    public RunnerDetailHolder rowViews[] = new RunnerDetailHolder[14];
    /**
     * Result of the last `ScrollFitHelper.fitContent` call. It is fed back into the next call on
     * each layout pass.
     */
    public boolean layoutReady = false;

    /**
     * The order matters: the four layouts are found before `setupLayoutListener` and `bindRows`,
     * because both read them. `bindRows` must finish before anything calls `resetRows` or
     * `updateRows`, which index `rowViews`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_race);
        initScrollbars();
        bindHeaderViews();

        this.runnerRowLayout = findViewById(R.id.runnerRows);
        this.oddsRowLayout = findViewById(R.id.oddsRows);
        this.rowScrollView = findViewById(R.id.rowScrollView);
        this.pageContainer = findViewById(R.id.pageContainer);
        setupLayoutListener();

        setFieldNames(FieldNames.allFields);
        bindRows();


        View scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollbarFadingEnabled(true);

        // The landscape button performs the same switch as `onOrientationChanged`, but needs no
        // orientation change or landscape setting.
        View landscapeBtn = findViewById(R.id.btn_landscape);
        landscapeBtn.setVisibility(View.VISIBLE);
        landscapeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoPROApplication.defaultEnabled = false;
                Intent it = new Intent(HorseRaceActivity.this, HorseRaceLandScapeActivity.class);
                // `REORDER_TO_FRONT` brings an existing instance of the target to the front
                // instead of creating another one. `NO_USER_ACTION` keeps this leave from counting
                // as a user action, so `onUserLeaveHint` is not called.
                it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                forwardActivity(HorseRaceLandScapeActivity.class, it);
            }
        });
    }

    @Override
    public void onFirstLoad(boolean isFirstStartApp) {
        // On the app's first start the cached runner list is emptied, so `updateRaceData` cannot
        // take the cached-runner path and must use the per-race array or a fresh load.
        if (isFirstStartApp) {
            resetState();
            MangoPROApplication.dataCache.runnerList.clear();
        }
        updateRaceData();
    }

    @Override
    public void onRacesLoaded() {
        super.onRacesLoaded();
        refreshRaceView();
    }

    /**
     * Repaints from cache without loading. It returns early when the runner list exists but is
     * empty; a null list still goes on to paint.
     */
    private void refreshRaceView() {
        stopPolling();
        List runners = MangoPROApplication.dataCache.runnerList;
        if (runners != null && runners.size() == 0) {
            return;
        }
        // Bookmarks are loaded first when none are cached; otherwise the rows are refreshed
        // through onSessionReadyHook. Either way loadRunnerData then takes the win odds again,
        // only while resumed, as after the bookmarks' answer.
        if (MangoPROApplication.dataCache.horseBookmarks.isEmpty()) {
            loadHorseBookmarks();
        } else {
            onSessionReadyHook();
            if (resumed) {
                loadRunnerData();
            }
        }
        // Paints rows from `dataCache.runners` with `needStart` false, so no further load is
        // scheduled from here.
        updateRows(false);
    }

    /**
     * Normalises a zero change: "0" and "-" both become "-0". Because "-0" doesn't start with "+",
     * `updateRows` colours it like a drop. For example "+2" stays "+2" and turns red, while "0"
     * becomes "-0". Null passes through unchanged.
     */
    private String formatDiff(String diff) {
        return ("0".equals(diff) || "-".equals(diff)) ? "-0" : diff;
    }

    /**
     * Chooses one of three paths. If the cached list's first runner has the current `raceNo` (for
     * example both "3"), `refreshRaceView` reuses it. Otherwise the array cached in
     * `runnersByRace` under `raceKey` becomes `dataCache.runners`, and `updateRows(true)` paints
     * it and schedules a load. With neither, `startLoadTask(false)` runs after 600 ms.
     */
    public final void updateRaceData() {
        if (RaceBaseActivity.debugEnabled) {
            Logger2.debug(logTag, "size=" + MangoPROApplication.dataCache.runnerList.size() + ",raceIndx: " + MangoPROApplication.dataCache.raceKey);
        }
        // `screenId` must be set first, because `onBeforeLoad`, `onPriceUpdate` and
        // `applyRaceData` key their caches and highlight checks by it.
        screenId = MangoPROApplication.dataCache.raceKey;
        List runners = MangoPROApplication.dataCache.runnerList;

        EventLogger.logHrRace(this, MangoPROApplication.dataCache.raceDate, MangoPROApplication.dataCache.venue, MangoPROApplication.dataCache.raceNo);
        // Every row is blanked before any path paints, so fields missing from the new race don't
        // keep values from the previous one.
        resetRows();
        // The size check comes first, so `get(0)` is only reached on a non-empty list.
        if ((runners.size() > 0) && (MangoPROApplication.dataCache.raceNo.equals(((RunnerInfo) runners.get(0)).getRace_no()))) {
            refreshRaceView();
        } else {
            RunnerInfo[] array = (RunnerInfo[]) MangoPROApplication.dataCache.runnersByRace.get(screenId);
            if (array != null) {
                MangoPROApplication.dataCache.runners = array;
                resetState();
                updateRows(true);
            } else {
                taskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLoadTask(false);
                    }
                }, handler, 600);
            }
        }

    }

    /**
     * Only a task in the `RUNNING` state is cancelled; a pending or finished task is left alone.
     */
    public final void cancelLoadTask() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);

            // The dialog is left alone once the activity is destroyed, since its window is gone by
            // then.
            if (!this.isDestroyed()) {
                loadTask.dismissDialog();
            }

        }
    }

    @Override
    public void onBeforeLoad() {
        // Does nothing unless `screenId` is longer than two characters. Otherwise it repaints that
        // race's cached values, or blanks the number and odds cells when none exist, and then
        // subscribes to its win pool.
        if (screenId != null && screenId.length() > 2) {
            RaceResultData cached = (RaceResultData) raceDataByRace.get(screenId);
            if (cached != null) {
                applyRaceData(cached);
            } else {
                clearNumbers("");
            }

            subscribeWinPool(screenId);
        }
    }

    /**
     * Loops to the child count of `runnerRowLayout`, not to `list.size()`, so the list must hold
     * at least that many entries. Null entries are skipped, and a null or empty list changes
     * nothing.
     */
    public final void highlightViews(List list, int backgroundId) {
        if (list == null || list.size() <= 0) return;
        int len = runnerRowLayout.getChildCount();

        for (int i = 0; i < len; i++) {
            if (list.get(i) == null) continue;
            ((TextView) list.get(i)).setTextColor(Color.BLACK);
            ((TextView) list.get(i)).setBackgroundResource(backgroundId);
        }
    }


    /**
     * Relies on `rowViews` holding one holder per child of `runnerRowLayout`, as `bindRows` leaves
     * it.
     */
    public void resetRows() {
        int len = runnerRowLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            RunnerDetailHolder holder = rowViews[i];
            holder.starterNo.setText("");
            holder.horseName.setText("");
            holder.starterNo.setBackgroundResource(0);
            holder.horseName.setBackgroundResource(0);
            holder.colorBackground.setBackgroundResource(R.drawable.alpha);
            ((View) holder.horseName.getParent()).setEnabled(false);

            holder.number.setText("");
            holder.number.setBackgroundColor(Color.WHITE);
            holder.number.setTextColor(Color.BLACK);
            holder.currentAvgOdds.setText("");
            holder.currentAvgOdds.setTextColor(Color.BLACK);
            holder.currentAvgOdds.setBackgroundColor(colorPrimary);
            holder.gearImage.setImageDrawable(null);
            holder.barrier.setText("");
            holder.jockey.setText("");
            holder.weightAllowance.setText("");
            holder.trainer.setText("");
            holder.handicapWeight.setText("");
            holder.handicapWeightDiff.setText("");
            holder.rating.setText("");
            holder.ratingDiff.setText("");
            holder.age.setText("");
            holder.horseWeight.setText("");
            holder.horseWeightDiff.setText("");
            holder.bestTime.setText("");
            holder.equipment.setText("");
            holder.goingWetImage.setImageDrawable(null);
            // Hides all three stars, because `updateRows` only turns on the first few and never
            // hides any.
            for (int index = 0; index < 3; index++) {
                holder.starLayout.getChildAt(index).setVisibility(View.INVISIBLE);
            }
            holder.run1.setText("");
            holder.run1.setTextColor(Color.BLACK);
            holder.run2.setText("");
            holder.run2.setTextColor(Color.BLACK);
            holder.run3.setText("");
            holder.run3.setTextColor(Color.BLACK);
            holder.run4.setText("");
            holder.run4.setTextColor(Color.BLACK);
            holder.run5.setText("");
            holder.run5.setTextColor(Color.BLACK);
            holder.run6.setText("");
            holder.run6.setTextColor(Color.BLACK);
            holder.preference.setText("");
            holder.preference.setBackgroundColor(Color.WHITE);
            holder.priority.setImageDrawable(null);
        }
    }

    /**
     * Number cells get the primary colour and odds cells white, each with black text showing
     * `value`. `onBeforeLoad` passes "" to blank them.
     */
    public final void clearNumbers(String value) {
        int len = numberViews.size();
        for (int i = 0; i < len; i++) {
            TextView view = (TextView) numberViews.get(i);
            view.setTextColor(Color.BLACK);
            view.setText(value);
            view.setBackgroundColor(colorPrimary);
        }

        int len2 = oddsViews.size();

        for (int i = 0; i < len2; i++) {
            TextView view = (TextView) oddsViews.get(i);
            view.setTextColor(Color.BLACK);
            view.setText(value);
            view.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Repaints rows after the base class handling, so data such as bookmark label colours shows
     * without waiting for a reload.
     */
    @Override
    public void onSessionReadyHook() {
        super.onSessionReadyHook();
        updateRows(false);
    }

    /**
     * For child i, one holder is built from the name row and the detail row at index i. Its number
     * and odds cells are appended to `numberViews` and `oddsViews`, so index i matches across all
     * three lists. `runnerRowLayout` may have at most 14 children, the size of `rowViews`.
     */
    public final void bindRows() {
        int count = runnerRowLayout.getChildCount();


        for (int index = 0; index < count; index++) {
            RunnerDetailHolder holder = new RunnerDetailHolder();

            //list item 需要分开处理。
            View row = runnerRowLayout.getChildAt(index);
            // Rows get ids 0 to n-1, in child order.
            row.setId(index);
            holder.starterNo = row.findViewById(R.id.starterNo);
            holder.colorBackground = row.findViewById(R.id.colorBackground);
            holder.horseName = row.findViewById(R.id.horseName);

            holder.number = row.findViewById(R.id.number);

            // The tag holds the row index, which `runnerClickListener` reads back to pick the
            // runner.
            row.findViewById(R.id.allowBtn).setTag(index);
            row.findViewById(R.id.allowBtn).setOnClickListener(runnerClickListener);

            numberViews.add(holder.number);
            //init and bind details row

            View odds = oddsRowLayout.getChildAt(index);
            holder.currentAvgOdds = odds.findViewById(R.id.current_avg_odds);
            holder.gearImage = odds.findViewById(R.id.gearImage);
            holder.barrier = odds.findViewById(R.id.barrier);
            holder.jockey = odds.findViewById(R.id.jockeyBtn);
            holder.weightAllowance = odds.findViewById(R.id.weightAllowance);
            holder.trainer = odds.findViewById(R.id.trainerBtn);
            // These two listeners are shared by every row and don't depend on which row was
            // tapped.
            odds.findViewById(R.id.quinella).setOnClickListener(qiliangClickListener);
            odds.findViewById(R.id.trumpCard).setOnClickListener(trumpCardClickListener);
            holder.handicapWeight = odds.findViewById(R.id.hWeight);
            holder.handicapWeightDiff = odds.findViewById(R.id.hWeightDiff);
            holder.rating = odds.findViewById(R.id.rating);
            holder.ratingDiff = odds.findViewById(R.id.ratingDiff);
            holder.age = odds.findViewById(R.id.age);
            holder.horseWeight = odds.findViewById(R.id.hGear);
            holder.horseWeightDiff = odds.findViewById(R.id.hGearDiff);
            holder.bestTime = odds.findViewById(R.id.dBestTime);
            holder.equipment = odds.findViewById(R.id.equipment);
            holder.goingWetImage = odds.findViewById(R.id.goinWetImg);
            holder.starLayout = odds.findViewById(R.id.starRowlayout);
            holder.run1 = odds.findViewById(R.id.run1);
            holder.run2 = odds.findViewById(R.id.run2);
            holder.run3 = odds.findViewById(R.id.run3);
            holder.run4 = odds.findViewById(R.id.run4);
            holder.run5 = odds.findViewById(R.id.run5);
            holder.run6 = odds.findViewById(R.id.run6);
            holder.preference = odds.findViewById(R.id.preference);
            holder.priority = odds.findViewById(R.id.priority);

            oddsViews.add(holder.currentAvgOdds);
            rowViews[index] = holder;
        }
    }

    @Override
    public void onPriceUpdate(final RaceResultData data) {
        Runnable setDataTask = new Runnable() {
            public void run() {
                raceData = data;
                //新的赛事時，才為賠率區塊上背景顏色。
                if (lastRaceKey == null || !screenId.equals(lastRaceKey)) {
                    highlightViews(numberViews, 2131099809);
                    highlightViews(oddsViews, 2131099809);
                }

                // Recorded after the comparison, so later pushes for the same race skip the
                // highlight.
                lastRaceKey = screenId;
                applyRaceData(raceData);
            }

            ;
        };
        // Views are touched here, so the work is posted through taskRunner onto handler.
        taskRunner.post(setDataTask, handler);
    }

    //启动请求
    public final void startLoadTask(boolean updateUi) {
        // Each call creates a new task and overwrites `loadTask`; a task started earlier is not
        // cancelled here.
        loadTask = new RaceBaseActivity.RaceDataTask(getDialogContext(), updateUi);
        loadTask.execute(new String[]{});
    }

    public final void applyRaceData(final RaceResultData data) {
        if (data != null) {
            Map map = data.valuesByIndex;
            List values = new ArrayList();

            List finalData = (List) listByRace.get(screenId);
            boolean islisted = finalData != null;
            // index is the shared key into valuesByIndex across both loops. Number fields take the
            // first keys and odds fields continue from there. Only non-null entries advance it, so
            // with 14 number entries present the odds read keys 14 onward.
            int ideal = 0, fAL = 0, index = 0, oddsIndex = 0;

            // If the map or either view list is empty, no cell changes, but the empty `values`
            // list and `data` are still cached and the row colouring is still scheduled.
            if (map != null && map.size() > 0 && numberViews.size() > 0 && oddsViews.size() > 0) {
                // The loop reads `numberViews` up to this length, so that list must be at least as
                // long as `WIN_FIELD_NAMES`.
                ideal = FieldNames.WIN_FIELD_NAMES.length;

                // `i` picks the view and `index` picks the key. When a key is missing, `index`
                // stays put, so every later pass reads the same missing key and the remaining
                // number cells are left as they were.
                for (int i = 0; i < ideal; i++) {
                    String text = (String) map.get(index);
                    TextView rview = (TextView) numberViews.get(i);
                    if (text != null) {
                        //更新前處理背景色
                        if (islisted && i < finalData.size() && !text.equals(finalData.get(i))) {
                            rview.setBackgroundResource(2131099809);
                        }
                        // Cells beyond the race's runners are blanked. With `runnerCount` 12, keys
                        // 12 and 13 are present but shown as "".
                        if (MangoPROApplication.dataCache.runnerCount <= index) {
                            rview.setText("");
                        } else {
                            rview.setText(text);
                            ValueFormatter.getInstance().apply("", text, rview);
                        }

                        index++;
                        values.add(text);
                    }
                }

                fAL = FieldNames.PLA_FIELD_NAMES.length;
                for (int i = 0; i < fAL; i++) {
                    String text = (String) map.get(index);
                    TextView rview = (TextView) oddsViews.get(i);
                    if (text != null) {
                        // Compared by `index`, because the stored list is flat with number values
                        // first. The odds value for runner 0 therefore sits at position
                        // `WIN_FIELD_NAMES.length` when all number values were present.
                        if (islisted && index < finalData.size() && !text.equals(finalData.get(index))) {
                            rview.setBackgroundResource(2131099809);
                        }
                        // `oddsIndex` counts odds values from zero, so the same `runnerCount`
                        // cut-off applies per runner.
                        if (MangoPROApplication.dataCache.runnerCount <= oddsIndex) {
                            rview.setText("");
                        } else {
                            rview.setText(text);
                            ValueFormatter.getInstance().apply("", text, rview);
                        }
                        oddsIndex++;
                        index++;
                        values.add(text);
                    }
                }
            }
            // Cached under the current `screenId` even when nothing was drawn, so `onBeforeLoad`
            // and the next push see this state.
            raceDataByRace.put(screenId, data);
            listByRace.put(screenId, values);


            Runnable highlightRowsTask = new Runnable() {
                @Override
                public void run() {
                    applyRowColors(data);
                }
            };
            // The row colours follow 600 ms later on `handler`, after the change backgrounds set
            // above have been visible.
            taskRunner.postDelayed(highlightRowsTask, handler, 600);
        }
    }

    /**
     * Each flag string holds one digit per runner, where '1' at position i marks runner i. Number
     * cells take, in order of priority: red for `winHfIndex`, the secondary colour for
     * `winDrop50`, the tertiary colour for `winDrop20`, otherwise white. Odds cells follow the
     * same order with `plaHfIndex`, `plaDrop50` and `plaDrop20`, falling back to the primary
     * colour. For example, with `winDrop50` "0100", `winDrop20` "1100" and `winHfIndex` 3: row 0
     * gets tertiary, row 1 secondary, row 2 white and row 3 red.
     */
    public final void applyRowColors(final RaceResultData data) {
        char[] favorite = null;
        int favSize = 0;
        if (data.winDrop20 != null) {
            favorite = data.winDrop20.toCharArray();
            favSize = favorite.length;
        }
        char[] favoriteFair = null;
        int favFairSize = 0;
        if (data.winDrop50 != null) {
            favoriteFair = data.winDrop50.toCharArray();
            favFairSize = favoriteFair.length;
        }

        char[] favoriteJL = null;
        int favoriteJLSize = 0;
        if (data.plaDrop20 != null) {
            favoriteJL = data.plaDrop20.toCharArray();
            favoriteJLSize = favoriteJL.length;
        }
        char[] scratch = null;
        int scratchSize = 0;
        if (data.plaDrop50 != null) {
            scratch = data.plaDrop50.toCharArray();
            scratchSize = scratch.length;
        }
        int loAt = data.winHfIndex;
        int mAt = data.plaHfIndex;
        // Both view lists must hold at least as many entries as there are runner rows.
        int fillLen = runnerRowLayout.getChildCount();
        for (int index = 0; index < fillLen; index++) {
            TextView numberTV = ((TextView) numberViews.get(index));
            TextView oddsTV = ((TextView) oddsViews.get(index));
            numberTV.setTextColor(Color.BLACK);
            oddsTV.setTextColor(Color.BLACK);
            // A non-digit flag character makes `parseInt` throw. The error is logged, and that
            // cell keeps its old background with black text, while later rows are still coloured.
            try {
                if (loAt == index) {
                    numberTV.setBackgroundColor(Color.RED);
                    numberTV.setTextColor(Color.WHITE);
                } else if (index < favFairSize && Integer.parseInt(String.valueOf(favoriteFair[index])) == 1) {
                    numberTV.setBackgroundColor(colorSecondary);
                    numberTV.setTextColor(Color.WHITE);
                } else if (index < favSize && Integer.parseInt(String.valueOf(favorite[index])) == 1) {

                    numberTV.setBackgroundColor(colorTertiary);
                    numberTV.setTextColor(Color.WHITE);
                } else {
                    numberTV.setBackgroundColor(Color.WHITE);
                }

            } catch (Exception ex) {
                Logger2.error(logTag, "数据传送出错" + ex.toString());
            }


            try {
                if (mAt == index) {
                    oddsTV.setBackgroundColor(Color.RED);
                    oddsTV.setTextColor(Color.WHITE);
                } else if (index < scratchSize && Integer.parseInt(String.valueOf(scratch[index])) == 1) {
                    oddsTV.setBackgroundColor(colorSecondary);
                    oddsTV.setTextColor(Color.WHITE);
                } else if (index < favoriteJLSize && Integer.parseInt(String.valueOf(favoriteJL[index])) == 1) {
                    oddsTV.setBackgroundColor(colorTertiary);
                    oddsTV.setTextColor(Color.WHITE);
                } else {
                    oddsTV.setBackgroundColor(colorPrimary);
                }
            } catch (Exception ex) {
                Logger2.error(logTag, "数据传送出错" + ex.toString());
            }
        }
    }

    /**
     * The listener fires on every layout pass. Each pass posts a fit, which receives the previous
     * `layoutReady` and stores the new one; posting runs the fit after the current layout pass
     * finishes.
     */
    public final void setupLayoutListener() {
        if (pageContainer != null) {
            pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        pageContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutReady = ScrollFitHelper.fitContent(
                                    pageContainer,
                                    rowScrollView,
                                    runnerRowLayout,
                                    oddsRowLayout,
                                    layoutReady,
                                    1100,
                                    HorseRaceActivity.this);
                            }
                        });
                    }
                });
        }

    }

    /**
     * 更新所有界面
     */

    public void updateRows(boolean needStart) {
        // The whole body sits in one try block. Any exception, for example from a non-numeric
        // wet-track or performance value, stops the remaining rows and skips the `needStart` load;
        // it is only logged.
        try {
            //做复盖处理必须清空

            clothImages.clear();

            int count = runnerRowLayout.getChildCount();

            for (int index = 0; index < count; index++) {
                RunnerDetailHolder holder = rowViews[index];
                // Rows beyond the runners array are disabled and left blank.
                if (index >= MangoPROApplication.dataCache.runners.length) {
                    ((View) holder.horseName.getParent()).setEnabled(false);
                    ((View) holder.jockey.getParent().getParent()).setEnabled(false);
                    continue;
                }
                RunnerInfo rD = MangoPROApplication.dataCache.runners[index];
                // Scratched runners get light grey text. Reserves get a grey background. Other
                // runners get a blue number and a black name.
                if (rD.getScratch().equals("1")) {
                    holder.starterNo.setTextColor(Color.LTGRAY);
                    holder.horseName.setTextColor(Color.LTGRAY);
                } else if (rD.getReserve().equals("1")) {
                    holder.starterNo.setBackgroundColor(Color.GRAY);
                    holder.horseName.setBackgroundColor(Color.GRAY);
                } else {
                    holder.starterNo.setTextColor(Color.BLUE);
                    holder.horseName.setTextColor(Color.BLACK);
                }
                holder.starterNo.setText(rD.getStarter_no());
                holder.horseName.setText(rD.getHorse_cname());
                // A bookmarked horse shows its label colour behind the row. Without a bookmark,
                // the background is the one `resetRows` set.
                HorseBookmark bookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(rD.getHorse_code());
                if (bookmark != null) {
                    holder.colorBackground.setBackgroundResource(FormatUtils.getColorRes(bookmark.getLabelCode()));
                }
                // The row is disabled when the horse code is null, or when both the starter number
                // and the horse code are empty. `runnerClickListener` opens details under exactly
                // the opposite condition.
                if (rD.getHorse_code() == null || "".equals(rD.getStarter_no()) && "".equals(rD.getHorse_code())) {
                    ((View) holder.horseName.getParent()).setEnabled(false);
                    ((View) holder.jockey.getParent().getParent()).setEnabled(false);
                } else {
                    ((View) holder.horseName.getParent()).setEnabled(true);
                    ((View) holder.jockey.getParent().getParent()).setEnabled(true);
                }
                holder.number.setOnClickListener(null);
                String horseCode = rD.getHorse_code();


                // Silk images are looked up by horse code. When none is cached, the image that
                // `resetRows` cleared stays empty.
                Drawable gearDrawable = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(horseCode);
                if (gearDrawable != null) {
                    holder.gearImage.setImageDrawable(gearDrawable);
                }
                // `clothImages` gains one view per bound row; clearing it at the start keeps
                // repeated calls from adding duplicates.
                clothImages.add(holder.gearImage);


                String barrierText = rD.getBarrier_draw();
                // Both null and "None" show as "-".
                holder.barrier.setText(barrierText == null || "None".equals(barrierText) ? "-" : barrierText);


                holder.jockey.setText(rD.getJockey_sname());
                // Each of these views carries its row's holder as a tag.
                holder.jockey.setTag(holder);
                holder.weightAllowance.setTag(holder);
                holder.trainer.setTag(holder);

                // The preference shows "-" for null, empty or "0", and the value otherwise.
                holder.preference.setText("-");  //先设为“-”
                String sPrefer = rD.getPreference();
                if (sPrefer != null && !"".equals(sPrefer) && !"0".equals(sPrefer)) {
                    holder.preference.setText(sPrefer);
                }

                // The background is set to the default first, so a runner without a trump card
                // doesn't keep another runner's trump-card background.
                holder.preference.setBackgroundResource(R.drawable.alphatt);
                String sPriority = rD.getTrump_card();
                if ("Y".equalsIgnoreCase(sPriority)) {
                    holder.preference.setBackgroundResource(R.drawable.alphatr);
                }

                // Shown only for "Y", ignoring case. Otherwise the icon stays cleared from
                // `resetRows`.
                if ("Y".equalsIgnoreCase(rD.getPriority())) {
                    holder.priority.setImageResource(R.drawable.yellow_keyman);
                }

                // The allowance wins unless it is "0"; then the freelance allowance is used,
                // unless that is "0" as well. For example, allowance "0" with freelance "2" shows
                // "-2", and "0" with "0" shows nothing.
                String allowance = "";
                if ("0".equals(rD.getAllowance())) {
                    if ("0".equals(rD.getFreelance_allowance()))
                        allowance = "";
                    else
                        allowance = rD.getFreelance_allowance();
                } else {
                    allowance = rD.getAllowance();
                }
                if (!"".equals(allowance) && allowance != null) {
                    allowance = "-" + allowance;  //减号
                    // Uses the same colour as non-positive diffs below.
                    holder.weightAllowance.setTextColor(0xFF298C08);
                }
                holder.weightAllowance.setText(allowance);

                holder.trainer.setText(rD.getTrainer_sname());


                holder.handicapWeight.setText(rD.getHandicap_weight());
                String sHWeightDiff = formatDiff(rD.getHandicap_weight_diff());
                holder.handicapWeightDiff.setText(sHWeightDiff);
                // The sign is read from the displayed text: a leading "+" is red, anything else,
                // including "-0" and an empty value, is green.
                if (holder.handicapWeightDiff.getText().toString().trim().startsWith("+")) {
                    holder.handicapWeightDiff.setTextColor(Color.RED);
                } else {
                    holder.handicapWeightDiff.setTextColor(0xFF298C08);
                }

                holder.rating.setText(rD.getRating());
                String sRatingDiff = formatDiff(rD.getRating_diff());
                holder.ratingDiff.setText(sRatingDiff);
                if (holder.ratingDiff.getText().toString().trim().startsWith("+")) {
                    holder.ratingDiff.setTextColor(Color.RED);
                } else {
                    holder.ratingDiff.setTextColor(0xFF298C08);
                }

                holder.age.setText(rD.getAge());
                holder.horseWeight.setText(rD.getHorse_weight());
                String sHGearDiff = formatDiff(rD.getHorse_wgt_diff());
                holder.horseWeightDiff.setText(sHGearDiff);
                if (holder.horseWeightDiff.getText().toString().trim().startsWith("+")) {
                    holder.horseWeightDiff.setTextColor(Color.RED);
                } else {
                    holder.horseWeightDiff.setTextColor(0xFF298C08);
                }
                holder.bestTime.setText(rD.getBest_time());
                holder.equipment.setText(rD.getEquipment());

                // The wet-track value indexes this two-image array, so only "0" and "1" show an
                // image. Other numbers or non-digits throw and end the update.
                int goindWetImgs[] = {R.drawable.type0, R.drawable.type1};

                String wetTrack = rD.getGGoingWet();
                if (wetTrack != null && !"".equals(wetTrack)) {
                    holder.goingWetImage.setImageResource(goindWetImgs[Integer.parseInt(wetTrack)]);
                } else {
                    // With no wet-track value, a white background is set instead of an image.
                    holder.goingWetImage.setBackgroundColor(Color.WHITE);
                }

                String sPerformance = rD.getPerformance();
                if (sPerformance != null && !"".equals(sPerformance)) {
                    // Shows the first `performance` star views, for example two for "2".
                    // `resetRows` hides three, so values above 3 need more children in
                    // `starLayout`.
                    int performance = Integer.parseInt(sPerformance);
                    for (int index2 = 0; index2 < performance; index2++) {   //星
                        holder.starLayout.getChildAt(index2).setVisibility(View.VISIBLE);
                    }
                }

                String lastSixRuns = rD.getLast_six_runs();
                // Split on "/", for example "3/1/5": run1 shows "3" in red, run2 "1" in red and
                // run3 "5" in black, while runs 4 to 6 keep the blanks from `resetRows`. At most
                // six parts fit `resultColIds`.
                String finishes[] = lastSixRuns == null ? new String[0] : lastSixRuns.split("/");
                TextView resultColIds[] = {holder.run1, holder.run2, holder.run3, holder.run4, holder.run5, holder.run6};

                for (int i = 0; i < finishes.length; i++) {
                    resultColIds[i].setText(finishes[i]);
                    resultColIds[i].setTextColor(Color.BLACK);
                    if ("1".equals(finishes[i]) || "2".equals(finishes[i]) || "3".equals(finishes[i])) {
                        resultColIds[i].setTextColor(Color.RED);
                    }
                }
            }

            // Used by `updateRaceData` after swapping in a cached runner array, so fresh data is
            // loaded 600 ms after the cached rows are shown.
            if (needStart) {
                Runnable dT = new Runnable() {
                    @Override
                    public void run() {
                        startLoadTask(true);
                    }
                };
                taskRunner.postDelayed(dT, handler, 600);
            }
        } catch (Exception ex) {
            Logger2.error(logTag, "update ui exception");
        }
    }

    public void stopPolling() {
        RaceBaseActivity.buildRunnerArray();
    }

    @Override
    public void onDestroy() {
        // Both the base task and `loadTask` are stopped, so neither keeps running for a destroyed
        // screen.
        super.onDestroy();
        if (dataTask != null) dataTask.cancel();
        cancelLoadTask();
    }

    @Override
    public void onPause() {
        // The loads stop when the screen is paused; `onResume` starts a fresh pass through
        // `updateRaceData`.
        super.onPause();
        if (dataTask != null) dataTask.cancel();
        cancelLoadTask();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload is skipped when the login check shows the welcome screen or
        // `AppState.skipResume` is set.
        if (checkLoginAndShowWelcome() || AppState.skipResume) return;

        updateRaceData();
    }

    @Override
    public void onOrientationChanged(OrientationDetector.Orientation orientation) {
        // Switches only on landscape, and only when landscape is enabled; portrait readings are
        // ignored.
        if (AppLifecycle.getInstance().isLandscapeEnabled()) {
            if (orientation == OrientationDetector.Orientation.LANDSCAPE) {
                MangoPROApplication.defaultEnabled = false;
                Intent it = new Intent(HorseRaceActivity.this, HorseRaceLandScapeActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                forwardActivity(HorseRaceLandScapeActivity.class, it);
            }
        }
    }

    @Override
    public void onLoadCancelledHook() {
        super.onLoadCancelledHook();
        // A cancelled load leaves the screen as if back were pressed.
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Cancels any running load and empties the runner list, so `updateRaceData` must take the
        // per-race array or load path instead of repainting cached runners.
        cancelLoadTask();
        MangoPROApplication.dataCache.runnerList.clear();
        resetState();
        updateRaceData();
    }

    /**
     * Opens the details screen for the tapped row. The index tag set in `bindRows` is checked
     * against the runners array, and an empty or null array does nothing. The static
     * `currentPagePosition` is set before the details screen starts, so that screen can read it.
     * Exceptions are printed and swallowed.
     */
    public View.OnClickListener runnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = (Integer) v.getTag();
            RunnerInfo[] rDetails = MangoPROApplication.dataCache.runners;
            if (rDetails != null && rDetails.length != 0 && i < rDetails.length) {
                try {
                    RunnerInfo rD = rDetails[i];
                    if (rD.getHorse_code() != null && (!("".equals(rD.getStarter_no())) || !("".equals(rD.getHorse_code())))) {
                        RaceContentDetailsActivity.currentPagePosition = i;
                        EventLogger.logHrHorseDetails(HorseRaceActivity.this, MangoPROApplication.dataCache.raceDate, MangoPROApplication.dataCache.venue, MangoPROApplication.dataCache.raceNo, rD.getHorse_cname());
                        Intent it = new Intent(context, RaceContentDetailsActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        forwardActivity(RaceContentDetailsActivity.class, it);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Sets the static `isJockeyMode` flag before the target screen starts, so that screen can read
     * it.
     */
    public View.OnClickListener qiliangClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //去骑手页面
            HorseqiliangActivity.isJockeyMode = true;
            Intent it = new Intent(HorseRaceActivity.this, HorseqiliangActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            forwardActivity(HorseqiliangActivity.class, it);
        }
    };

    /**
     * Logs the statistics event, then opens the trainer trump card count screen.
     */
    public View.OnClickListener trumpCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventLogger.logHrTrumpCardStat(HorseRaceActivity.this);
            Intent it = new Intent(HorseRaceActivity.this, TrainerTrumpCardCountActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            forwardActivity(TrainerTrumpCardCountActivity.class, it);
        }
    };

}
