/*
 * Shows a race's placings and dividends. A delayed LoadTask fetches both lists off the main
 * thread. When it completes, the activity wipes its row views and dividend containers, binds
 * placings into the fixed top rows, starts a horse image load when needed, and builds one inflated
 * row per dividend in a fixed bet-type order. scheduleLoad and cancelPendingWork own the single
 * pending runnable and task, and are called from onResume, onFirstLoad, onSessionReady, onPause
 * and onDestroy.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPrevWinActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.PlacingResult;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RaceResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.RaceBaseActivity;
import unnamed.BaseFrameActivity;
import unnamed.BaseLoadingTask;
import unnamed.ClothImageLoader;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.RaceDataLoader;

public class ResultsActivity extends BaseFrameActivity {

    /**
     * Layout ids of the 14 placing rows; index i backs rows[i], so at most this many placings can
     * be shown.
     */
    public static final int[] rowIds = {R.id.top_row_0, R.id.top_row_1, R.id.top_row_2, R.id.top_row_3, R.id.top_row_4, R.id.top_row_5, R.id.top_row_6, R.id.top_row_7, R.id.top_row_8, R.id.top_row_9, R.id.top_row_10, R.id.top_row_11, R.id.top_row_12, R.id.top_row_13};
    /**
     * Set in onCreate and onResume, cleared in onPause and onDestroy; refreshCurrent reaches the
     * activity only through it, so it does nothing while paused.
     */
    public static ResultsActivity instance = null;
    public static String logTag = "ResultsActivity";
    /**
     * Filled lazily: indexes 0 to 3 in onCreate, later ones as bindPlacings reaches them; unset
     * entries stay null.
     */
    public RowHolder[] rows = new RowHolder[rowIds.length];
    /**
     * Meeting key captured in onPause; onResume compares it with the current key to decide whether
     * old results must be wiped.
     */
    public String savedKey;
    public ViewGroup winContainer = null;
    public ViewGroup secondContainer = null;
    public ViewGroup thirdContainer = null;
    public ViewGroup fourthContainer = null;
    public ViewGroup fifthContainer = null;
    public ViewGroup sixthContainer = null;
    public ImageButton backButton;
    /**
     * Replaced by LoadTask.onPostExecute with the loaded PlacingResult list, and raceResults with
     * the RaceResult list.
     */
    public List placings = new ArrayList();
    public List raceResults = new ArrayList();
    /**
     * Delayed load posted by scheduleLoad, nulled once it runs or is cancelled.
     */
    public Runnable pendingRunnable;
    public ResultsActivity.LoadTask task;
    public LayoutInflater inflater;
    /**
     * Runs when the ClothImageLoader started in bindPlacings finishes: closes the loading dialog
     * and shows any horse images now cached.
     */
    public ClothImageLoader.Callback refreshCallback = new ClothImageLoader.Callback() {
        @Override
        public void onFinished() {
            ResultsActivity.this.dismissLoading();
            ResultsActivity.this.refreshImages();
        }
    };

    public static void refreshCurrent() {
        if(instance == null)
            return ;

        instance.updateRaceButtons();
    }

    /**
     * getParent() is null when the activity runs standalone rather than inside an activity group.
     * In that case the header view and the bottom navigation are hidden and the back button is
     * shown; inside a group it is the opposite. The bottom navigation is also hidden whenever the
     * app is not in the foreground.
     */
    private void updateBackButton() {
        if(headerView != null)
            headerView.setVisibility(getParent() == null ? View.GONE : View.VISIBLE);
        if(backButton != null)
            backButton.setVisibility(getParent() == null ? View.VISIBLE : View.GONE);
        View bottomNavigation = this.findViewById(R.id.bottom_navigation_layout);
        if(bottomNavigation != null) {
            if(!AppLifecycle.getInstance().isForeground())
                bottomNavigation.setVisibility(View.GONE);
            else
                bottomNavigation.setVisibility(getParent() == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFirstLoad(boolean requestData) {
        // Always reloads; the header is refreshed only when requestData is true.
        scheduleLoad();
        if(requestData)
            this.updateHeader();
    }

    @Override
    public ActivitySwitcher createNavigator() {
        // Hands back ResultsGroup's shared switcher, which is null if none exists yet and no
        // ResultsGroup has been created.
        return ResultsGroup.getCachedHolder();
    }

    @Override
    public void onBackPressed() {
        // Standalone, back is routed through the back button's click listener; inside a group the
        // default handling runs.
        if (getParent() == null) {
            this.backButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates a dividend row for a bet-type index from bindDividends and appends it to that
     * index's container. Index 0 goes to winContainer, 1 to thirdContainer, 2 to secondContainer,
     * 3 to fourthContainer, 4 to 9 to fifthContainer and 10 to 18 to sixthContainer. The layout
     * also differs by index: win rows for 0 and 1, pla rows for 2 and 3, long rows for 12 and 13,
     * two-line rows for 16 to 18, other rows elsewhere. Any other index adds nothing and returns
     * null.
     */
    public final ViewGroup createRowContainer(int racerType) {
        ViewGroup mRacer = null;
        switch (racerType) {
            case 0:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_win_row, null);
                this.winContainer.addView(mRacer);
                break;
            case 1:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_win_row, null);
                this.thirdContainer.addView(mRacer);
                break;
            case 2:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_pla_row, null);
                this.secondContainer.addView(mRacer);
                break;
            case 3:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_pla_row, null);
                this.fourthContainer.addView(mRacer);
                break;
            case 4:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 5:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 6:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 7:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 8:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 9:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.fifthContainer.addView(mRacer);
                break;
            case 10:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 11:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 12:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_long_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 13:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_long_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 14:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 15:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_row, null);
                this.sixthContainer.addView(mRacer);
                break;
            case 16:
            case 17:
            case 18:
                mRacer = (ViewGroup) this.inflater.inflate(R.layout.race_placing_result_other_two_row, null);
                this.sixthContainer.addView(mRacer);
                break;
        }
        return mRacer;
    }

    /**
     * Cancels any earlier load, then posts a new one 600 ms later through taskRunner on handler,
     * so calls in quick succession end in a single load.
     */
    public final void scheduleLoad() {
        cancelPendingWork();
        // Evaluated now, not when the runnable runs: true only if both lists already hold data,
        // and passed as the task's cancelable argument.
        final boolean hasData = this.raceResults.size() > 0 && this.placings.size() > 0;
        this.pendingRunnable = new Runnable() {
            public void run() {
                // Cleared first so a later cancelPendingWork does not try to remove a callback
                // that has already run.
                ResultsActivity.this.pendingRunnable = null;
                // A finishing activity gets no new task or dialog.
                if (!ResultsActivity.this.isFinishing()) {
                    ResultsActivity.this.task = new LoadTask(ResultsActivity.this.getDialogContext(), "", hasData);
                    ResultsActivity.this.task.execute(new String[0]);
                }
            }
        };
        this.taskRunner.postDelayed(this.pendingRunnable, this.handler, 600);
    }

    /**
     * Stops both stages of a load: the queued runnable, and a task that is pending or running. The
     * task reference is dropped in every case, including for a finished task.
     */
    public final void cancelPendingWork() {
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
            this.pendingRunnable = null;
        }
        if (this.task != null) {
            AsyncTask.Status status = this.task.getStatus();
            if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
                // cancel(true) lets the background thread be interrupted; any failure while
                // closing the task's dialog is ignored.
                this.task.cancel(true);
                try {
                    this.task.dismissDialog();
                } catch (Exception e) {
                }
            }
            this.task = null;
        }
    }

    /**
     * Resets each bound row to placeholder text and no image, and hides rows from index 4 on until
     * a placing needs them again. Stops at the first null holder, because holders are set up in
     * order from index 0, so a null one marks the end.
     */
    public final void clearRowViews() {
        for (int i = 0; i < this.rows.length; i++) {
            if (this.rows[i] == null) {
                break;
            }
            this.rows[i].horseNo.setText("-");
            this.rows[i].position.setText("-");
            this.rows[i].horseImage.setImageDrawable(null);
            this.rows[i].horseName.setText("---");
            this.rows[i].jockeyName.setText("---");
            this.rows[i].trainerName.setText("---");
            if (i >= 4 && this.rows[i].position.getParent() != null) {
                ((LinearLayout) this.rows[i].position.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every dividend row that createRowContainer added; findContainers must have run
     * first, as each container is dereferenced.
     */
    public final void removeContainers() {
        this.winContainer.removeAllViews();
        this.secondContainer.removeAllViews();
        this.thirdContainer.removeAllViews();
        this.fourthContainer.removeAllViews();
        this.fifthContainer.removeAllViews();
        this.sixthContainer.removeAllViews();
    }

    /**
     * Binds holders for rows mStart up to mEnd - 1 (the end is exclusive): e.g. (0, 4) sets rows 0
     * to 3, and (5, 6) sets only row 5. Even indexes get the alternative background, and rows
     * above 3 are made visible again after clearRowViews hid them. A row whose layout is not found
     * keeps its previous holder. Any exception is printed and ends the loop.
     */
    public final void initRowViews(int mStart, int mEnd) {
        try {
            for (int i = mStart; i < mEnd; i++) {
                LinearLayout mLayout = findViewById(rowIds[i]);
                if (mLayout != null) {
                    if (i % 2 == 0) {
                        mLayout.setBackgroundResource(R.color.placing_result_list_row_selector_alternative);
                    }
                    this.rows[i] = new RowHolder();
                    this.rows[i].position = (TextView) mLayout.findViewById(R.id.horse_pos);
                    this.rows[i].horseNo = (TextView) mLayout.findViewById(R.id.horse_no);
                    this.rows[i].horseImage = (ImageView) mLayout.findViewById(R.id.horse_image);
                    this.rows[i].horseName = (TextView) mLayout.findViewById(R.id.horse_name);
                    this.rows[i].jockeyName = (TextView) mLayout.findViewById(R.id.jockey_name);
                    this.rows[i].trainerName = (TextView) mLayout.findViewById(R.id.trainer_name);
                    if (i > 3) {
                        ((LinearLayout) this.rows[i].position.getParent()).setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any dividend row is added or removed, as those paths use these fields
     * directly.
     */
    public final void findContainers() {
        this.winContainer = findViewById(R.id.top_win_container);
        this.secondContainer = findViewById(R.id.top_second_container);
        this.thirdContainer = findViewById(R.id.top_third_container);
        this.fourthContainer = findViewById(R.id.top_fourth_container);
        this.fifthContainer = findViewById(R.id.top_five_container);
        this.sixthContainer = findViewById(R.id.top_six_container);
    }

    /**
     * Fills rows in placing order with position, horse number, names and any cached horse image;
     * each index from 4 on is set up just before use. Any exception, including more placings than
     * rowIds holds, is caught and only logged, leaving the earlier rows filled.
     */
    public final void bindPlacings() {
        int i;
        String firstNo;
        String lastNo;
        int size = this.placings.size();
        if (size >= 1) {
            try {
                i = 0;
                while (i < size) {
                    PlacingResult placingResult = (PlacingResult) this.placings.get(i);
                    if (i >= 4) {
                        initRowViews(i, i + 1);
                    }
                    RowHolder row = this.rows[i];
                    row.position.setText(placingResult.getPos());
                    row.horseNo.setText(placingResult.getHorse_no());
                    String horseKey = placingResult.getHorse_code();
                    // When no drawable is cached, the code is added to horseImages with a null
                    // value if it is not already a key.
                    if (horseKey != null && horseKey.length() > 0) {
                        Drawable cachedDrawable = (Drawable) MangoPROApplication.dataCache.horseImages.get(horseKey);
                        if (cachedDrawable != null) {
                            row.horseImage.setImageDrawable(cachedDrawable);
                        } else if (!MangoPROApplication.dataCache.horseImages.containsKey(horseKey)) {
                            MangoPROApplication.dataCache.horseImages.put(horseKey, null);
                        }
                    } else {
                        // A null or empty code shows no image, and that code is registered in the
                        // same way.
                        row.horseImage.setImageDrawable(null);
                        if (!MangoPROApplication.dataCache.horseImages.containsKey(horseKey)) {
                            MangoPROApplication.dataCache.horseImages.put(horseKey, null);
                        }
                    }
                    row.horseName.setText(placingResult.getHorse_name());
                    row.jockeyName.setText(placingResult.getJockey_name());
                    row.trainerName.setText(placingResult.getTrainer_name());
                    i++;
                }
                // Only the first and last placings are checked: if either has no cached image, a
                // ClothImageLoader is started, and refreshCallback fills the images in when it
                // finishes.
                firstNo = ((PlacingResult) this.placings.get(0)).getHorse_code();
                lastNo = ((PlacingResult) this.placings.get(size - 1)).getHorse_code();
                if (MangoPROApplication.dataCache.horseImages.get(firstNo) == null || MangoPROApplication.dataCache.horseImages.get(lastNo) == null) {
                    new ClothImageLoader(getDialogContext(), BaseFrameActivity.isOverseasMeeting(), this.refreshCallback).execute(new Void[0]);
                }
            } catch (Exception e) {
                Logger2.error(logTag, "");
            }
        }
    }

    /**
     * Re-applies cached horse images after the loader finishes; rows whose image is still missing
     * keep what they show. Rows from index 4 on are set up again so their holders exist.
     */
    public final void refreshImages() {
        for (int i = 0; i < this.placings.size(); i++) {
            PlacingResult placingResult = (PlacingResult) placings.get(i);
            if (i >= 4) {
                initRowViews(i, i + 1);
            }
            RowHolder row = this.rows[i];
            String horseKey = placingResult.getHorse_code();
            Drawable cachedDrawable = (Drawable) MangoPROApplication.dataCache.horseImages.get(horseKey);
            if (cachedDrawable != null) {
                row.horseImage.setImageDrawable(cachedDrawable);
            }
        }
    }

    /**
     * Builds one row per RaceResult, grouped by bet code in the order of ret rather than the order
     * of raceResults: the outer loop walks the codes and the inner loop takes every result with
     * that code. A result with a null code ends the method at once, keeping the rows added up to
     * then. Codes not in ret get no row.
     */
    public final void bindDividends() {
        if (this.raceResults.size() > 0) {
            String div = "";
            String combination = "";//组合
            // Code whose label was written last; later rows of the same code get a blank label, so
            // each group is named once.
            String mCode = "";
            String string = "--";
            // Stays empty; used as the value prefix whenever no extra line is needed.
            String mWildcard = "";
            // The position of a code here is the index passed to createRowContainer, e.g. QIN is 2
            // and lands in secondContainer.
            String[] ret = new String[]{"WIN", "PLA", "QIN", "QPL", "FCT", "TCE", "TRI", "F-F", "QTT", "DBL", "D-T", "TBL", "T-T", "6UP", "JKC", "TNC", "CWA", "CWB", "CWC"};
            for (int i = 0; i < ret.length; i++) {
                for (int j = 0; j < this.raceResults.size(); j++) {
                    String checked;
                    RaceResult mRace = (RaceResult) this.raceResults.get(j);
                    String tempCode = mRace.getCode();
                    if (tempCode == null) {
                        return;
                    }
                    if (ret[i].equals(tempCode)) {
                        ViewGroup container = createRowContainer(i);
                        if (container != null) {
                            div = mRace.getDividend();
                            if (div == null) {
                                div = "";
                            }
                            // For JKC and TNC, a zero or empty dividend is blanked, so their div1
                            // stays empty.
                            if (("TNC".equals(tempCode) || "JKC".equals(tempCode)) && ("".equals(div) || "0".equals(div) || "$0".equals(div) || "$0.0".equals(div) || "$0.00".equals(div))) {
                                div = "";
                            }
                            TextView betNameLabel = container.findViewById(R.id.dividend_type_label);
                            TextView div0 = container.findViewById(R.id.div_0);
                            TextView div1 = container.findViewById(R.id.div_1);
                            if (!mCode.equals(tempCode)) {
                                // string holds "--" until the first CW code, which alone gets
                                // the prefix line; it is blank for every label after that.
                                if (!("CWA".equals(tempCode) || "CWB".equals(tempCode) || "CWC".equals(tempCode)) || !string.equals("--")) {
                                    if (!string.equals("--")) {
                                        string = "";
                                    }
                                } else {
                                    string = "\u7d44\u5408\u7368\u8d0f\n";
                                }
                                betNameLabel.setText(new StringBuilder(string.equals("--") ? "" : string).append(FormatUtils.getBetTypeName(tempCode)).toString());
                                // Only the first CW label spans two lines, and its values get a
                                // leading newline to line up with the second line. For example, a
                                // first CWA row shows a newline, then A and the combination, in
                                // div0.
                                if (string.length() > 2) {
                                    checked = "\n";
                                } else {
                                    checked = mWildcard;
                                }
                                mCode = tempCode;
                            } else {
                                betNameLabel.setText("");
                                // Later rows of the same code carry no label and no leading
                                // newline.
                                checked = mWildcard;
                            }
                            combination = mRace.getCombination();
                            // CW codes show their last letter before the combination, e.g. CWB
                            // with combination "3" gives "B3", after any prefix.
                            if ("CWA".equals(tempCode) || "CWB".equals(tempCode) || "CWC".equals(tempCode)) {
                                div0.setText(new StringBuilder(checked).append(tempCode.substring(2)).append(combination).toString());
                            } else {
                                div0.setText(combination);
                            }
                            if (!"".equals(div)) {
                                div1.setText(new StringBuilder(checked).append(FormatUtils.formatOdds(div, 3)).toString());
                            } else {
                                div1.setText("");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Views must exist before holders and containers are looked up, so setContentView comes first;
     * only rows 0 to 3 are bound here and the rest on demand.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.race_placing_result);
        this.bindHeaderViews();
        this.buildRaceButtons();
        this.backButton = this.findViewById(R.id.back_button);
        this.backButton.setOnClickListener(this.backClickListener);
        this.inflater = LayoutInflater.from(this);
        this.initRowViews(0, 4);
        this.findContainers();
        ((ScrollView) this.findViewById(R.id.scroll_container)).setScrollbarFadingEnabled(true);
        instance = this;
    }

    /**
     * Pending work is cancelled before the base teardown, so no queued load or running task
     * outlives the activity.
     */
    public void onDestroy() {
        this.cancelPendingWork();
        super.onDestroy();
        instance = null;
    }

    /**
     * Remembers the meeting shown, stops any load, and clears instance so refreshCurrent does
     * nothing while paused.
     */
    public void onPause() {
        this.savedKey = MangoPROApplication.dataCache.meetingKey;
        this.cancelPendingWork();
        super.onPause();
        instance = null;
    }

    public void onResume() {
        super.onResume();
        updateBackButton();
        setRaceType(1);
        if (this.getParent() == null) {
            this.checkOnResume = false;
            View headerFrame = this.findViewById(R.id.header_frame);
            if(headerFrame!= null)
                headerFrame.setPadding(0, 0, 0, 0);

            setRaceSectionVisible(false);
        }
        MaBaoPrevWinActivity.cachedRaceKey = null;

        String mRacekey = MangoPROApplication.dataCache.meetingKey;
        // If the meeting changed while paused, old data and rows are wiped: e.g. saved key A and
        // current key B clear everything, while a null key on either side clears nothing.
        if (this.savedKey != null && mRacekey != null && !mRacekey.equals(this.savedKey)) {
            this.cancelPendingWork();
            this.raceResults.clear();
            this.placings.clear();
            this.clearRowViews();
            this.removeContainers();
        }
        instance = this;
        // When isLoggedIn() is true, onResume stops here: no event is logged, and the load comes
        // from the base class's mode flow (onFirstLoad) instead.
        if (this.isLoggedIn()) {
            return;
        }
        EventLogger.logHrResults(ResultsActivity.this,
                MangoPROApplication.dataCache.meetingDate,
                MangoPROApplication.dataCache.venue,
                MangoPROApplication.dataCache.raceNo
        );

        this.scheduleLoad();
    }

    /**
     * Called when the session becomes ready: discards everything shown, refreshes the header and
     * starts a fresh load.
     */
    @Override
    public void onSessionReady() {
        this.cancelPendingWork();
        this.raceResults.clear();
        this.placings.clear();
        this.clearRowViews();
        this.removeContainers();
        this.updateHeader();
        this.scheduleLoad();
    }

    /**
     * Views of one placing row, set up by initRowViews and filled by bindPlacings.
     */
    public class RowHolder {
        public TextView horseName;
        public ImageView horseImage;
        public TextView jockeyName;
        public TextView position;
        public TextView horseNo;
        public TextView trainerName;

        private RowHolder() {
        }
    }

    /**
     * Loads placings and dividends for the race held in MangoPROApplication.dataCache, then
     * rebinds the screen on the main thread.
     */
    public class LoadTask extends BaseLoadingTask {

        private List loadedPlacings;
        private List loadedResults;

        public LoadTask(Context context, String text, boolean cancelable) {
            super(context, text, cancelable);
        }

        /**
         * Runs off the main thread. Results are kept on the task; onPostExecute clears each list
         * and replaces it only by a non-empty result, so a null or empty load leaves it empty.
         */
        public Void doInBackground(String... args) {
            HashMap<String, String> mMap = new HashMap<>();
            mMap.put("RaceNo", MangoPROApplication.dataCache.raceNo);
            mMap.put("MeetingDate", MangoPROApplication.meetingDate);
            mMap.put("Venue", MangoPROApplication.dataCache.venue);
            List<PlacingResult> placings = RaceDataLoader.loadPlacings(mMap);
            if (placings != null && placings.size() > 0) {
                Collections.sort(placings);
                this.loadedPlacings = placings;
            }
            List<RaceResult> raceResults = RaceDataLoader.loadRaceResults(mMap);
            if (raceResults != null && raceResults.size() > 0) {
                Collections.sort(raceResults);
                this.loadedResults = raceResults;
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ResultsActivity.this.placings.clear();
            if (this.loadedPlacings != null) {
                ResultsActivity.this.placings = this.loadedPlacings;
            }
            ResultsActivity.this.raceResults.clear();
            if (this.loadedResults != null) {
                ResultsActivity.this.raceResults = this.loadedResults;
            }
            // bindDividends appends rows, so old rows and containers are wiped before rebinding
            // whenever the win container has rows or placings were loaded.
            boolean dataChanged = ResultsActivity.this.winContainer.getChildCount() > 0 || !ResultsActivity.this.placings.isEmpty();
            if (dataChanged) {
                ResultsActivity.this.clearRowViews();
                ResultsActivity.this.removeContainers();
            }
            ResultsActivity.this.bindPlacings();
            ResultsActivity.this.bindDividends();
        }

        /**
         * Back from the loading dialog cancels a running load, then leaves the screen the same way
         * a back press does.
         */
        public void onBack() {
            if (this.getStatus() == Status.RUNNING) {
                this.cancel(true);
            }
            ResultsActivity.this.onBackPressed();
        }
    }
}
