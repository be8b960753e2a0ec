/*
 * Shows a two-part table of trainer statistics: a fixed column of trainer names beside a grid of
 * figures, with the two sides scrolled vertically together. Each onResume requests the data
 * through HttpXmlInfoLoader, and a reply with code "0" goes to processStats. processStats sorts
 * the records into two season maps, picks which season fills the main columns and sets rowCount.
 * fillTable then writes values into the TextViews that the two adapters collect in getView, so the
 * rows must be rebuilt through refreshAdapters before any index is read. The back key, the back
 * view and the landscape button all lead to openLandscape.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseTrainerTrumpCardCountBean;
import cc.quarovo.MangoPro.Http.bean.dto.TrumpCardStat;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceLandScapeActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;
import cc.quarovo.MangoPro.horserace.view.TwoScrollView;
import cc.quarovo.MangoPro.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLifecycle;
import unnamed.HorseApi;
import unnamed.EventLogger;
import unnamed.HttpXmlInfoLoader;
import unnamed.ApiClient;
import unnamed.ActivitySwitcher;
import unnamed.Logger2;
import unnamed.BaseFrameActivity;

/**
 * Acts as the listener for both TwoScrollViews so that a vertical scroll on one side is copied to
 * the other.
 */
public class TrainerTrumpCardCountActivity extends BaseFrameActivity implements TwoScrollView.ScrollViewListener {
    private final String logTag = "TrainerTrumpCardCountActivity";

    /**
     * Name TextViews in the order TrainerNameAdapter.getView created them; index i is table row i
     * in fillTable.
     */
    private List<TextView> trainerViews;
    /**
     * One array per grid row, in cellIds order: 0 to 6 hold the main season's figures, 7 is the
     * side label cell, and 8 to 10 hold the other season's three percentages.
     */
    private List<View[]> rowViews;

    TwoScrollView leftScrollView;
    TwoScrollView rightScrollView;

    LinearLayoutForListView trainerListView;
    LinearLayoutForListView statsListView;
    private TrainerNameAdapter trainerNameAdapter;
    private RowStatsAdapter rowStatsAdapter;

    private ImageButton landscapeButton;
    private LayoutInflater inflater;

    /**
     * Both adapters return this from getCount. It starts at 14, so the layout built in onCreate
     * has 14 empty rows until processStats sets it to the size of the season map being shown.
     */
    private int rowCount = 14;
    /**
     * When true, fillTable fills rows from previousSeasonStats and takes the extra columns from
     * currentSeasonStats; when false, the roles are swapped.
     */
    private boolean isPreviousSeason = false;
    private List<String> errorMessages = new ArrayList<>();
    /**
     * Keyed by trainer name, so a repeated name within one season keeps its first position but its
     * last record; LinkedHashMap keeps rows in reply order.
     */
    private Map<String, TrumpCardStat> currentSeasonStats = new LinkedHashMap<>();
    private Map<String, TrumpCardStat> previousSeasonStats = new LinkedHashMap<>();
    /**
     * Guards onScrollChanged against re-entry while it moves the partner view.
     */
    private boolean scrolling = false;

    @Override
    public boolean usesCustomFrame() {
        return true;
    }
    @Override
    public void onFirstLoad(boolean isFirst) {
    }

    @Override
    public void onScrollChanged(TwoScrollView scrollView, int x, int y, int oldx, int oldy) {
        // If scrollTo on the partner calls back into this listener, the nested call returns here,
        // so the two views don't keep echoing each other.
        if (scrolling) {
            return;
        }
        scrolling = true;
        TwoScrollView nextScrollView;
        if (scrollView == leftScrollView)
            nextScrollView = rightScrollView;
        else if (scrollView == rightScrollView)
            nextScrollView = leftScrollView;
        else
            nextScrollView = null;

        if (nextScrollView != null)
            nextScrollView.scrollTo(0, y);
        scrolling = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainer_trump_card_count_list_activity);
        bindHeaderViews();
        landscapeButton = findViewById(R.id.landscape_btn);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLandscape();
            }
        });
        // When present, the back view does the same thing as the landscape button.
        View sv = backView;
        if (sv != null) {
            sv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLandscape();
                }
            });
        }
        // Set before the adapters are built, so their constructors find it non-null and keep this
        // instance.
        inflater = LayoutInflater.from(this);

        // Must run before refreshAdapters, which uses the list views found here and clears the
        // lists created here.
        bindViews();
        refreshAdapters();
    }

    private void bindViews() {
        trainerViews = new ArrayList<>();
        rowViews = new ArrayList<>();

        leftScrollView = findViewById(R.id.horizontal_list_left1);
        rightScrollView = findViewById(R.id.horizontal_list_right1);
        leftScrollView.setScrollViewListener(this);
        rightScrollView.setScrollViewListener(this);

        trainerListView = findViewById(R.id.left_col_list);
        statsListView = findViewById(R.id.right_grid);
    }

    @Override
    public void onResume() {
        checkOnResume = false;
        super.onResume();

        // When hasActiveHelper reports true, nothing below runs: buttons are not toggled, nothing
        // is logged and no data is requested.
        if (hasActiveHelper())
            return;

        // Tab 0 shows the landscape button and hides the back view; any other tab does the
        // reverse. createNavigator makes the same tab check.
        if (MainActivity.selectedTab == 0) {
            backView.setVisibility(View.GONE);
            landscapeButton.setVisibility(View.VISIBLE);
        } else {
            landscapeButton.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        }

        EventLogger.logHrMoreTrumpCard(this);
        requestStats();
    }

    private void requestStats() {
        // While the application reports it is loading, no request is sent and the table keeps its
        // current contents.
        if (AppLifecycle.getInstance().isLoading())
            return;

        String soaapiurl = HorseApi.getInstance().getTrainerTrumpCardCountUrl();
        new HttpXmlInfoLoader(this).requestWithDialog(soaapiurl, true, new ApiClient.ResponseCallback<HorseTrainerTrumpCardCountBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseTrainerTrumpCardCountBean parsed) {
                Logger2.debug(logTag, "onResponse: " + response + ", " + parsed);
                dismissLoading();
                // A reply that arrives after the screen has left the foreground still closes the
                // dialog but is otherwise dropped.
                if (!resumed)
                    return;

                // Any code other than "0" counts as a failure: the server message is shown when
                // there is one, and the table is left as it was.
                if (!"0".equals(response.getCode())) {
                    if (response.getMessage() != null) {
                        showMessage(response.getMessage());
                    }

                    return;
                }

                if (parsed == null) {
                    return;
                }

                // An empty or missing list also leaves the earlier table in place.
                if (parsed.getTrumpCardStat() == null || parsed.getTrumpCardStat().size() < 1)
                    return;

                processStats(parsed.getTrumpCardStat());
            }
        });
    }

    private void refreshAdapters() {
        // The first call creates the adapters. Later calls clear the collected views first, so the
        // views that getView adds during rebinding start again at index 0, in step with the rows.
        if (null == trainerNameAdapter) {
            trainerNameAdapter = new TrainerNameAdapter(this);
            trainerListView.setAdapter(trainerNameAdapter);
        } else {
            trainerViews.clear();
            trainerListView.bindLinearLayout();
        }

        if (null == rowStatsAdapter) {
            rowStatsAdapter = new RowStatsAdapter(this);
            statsListView.setAdapter(rowStatsAdapter);
        } else {
            rowViews.clear();
            statsListView.bindLinearLayout();
        }
    }

    @Override
    public void onBackPressed() {
        openLandscape();
    }

    /**
     * When defaultEnabled is set it simply goes back. Otherwise REORDER_TO_FRONT brings an
     * existing landscape activity forward instead of starting a second one, and NO_USER_ACTION
     * keeps this move from counting as a user-initiated leave.
     */
    private void openLandscape() {
        if (MangoPROApplication.defaultEnabled) {
            goBack();
        } else {
            Intent intent = new Intent(this, HorseRaceLandScapeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            forwardActivity(HorseRaceLandScapeActivity.class, intent);
        }
    }

    @Override
    public ActivitySwitcher createNavigator() {
        // Uses the same tab test as onResume to choose the navigation holder.
        return MainActivity.selectedTab == 0 ?
                RaceGroup.getCachedHolder() :
                MoreGroup.getCachedHelper();
    }

    private void processStats(List<TrumpCardStat> list) {
        errorMessages.clear();
        currentSeasonStats.clear();
        previousSeasonStats.clear();

        // The first record's season defines the current map. Every record with any other season
        // goes into the previous map, so a reply covering three seasons merges two of them there.
        String theSeason = "";
        try {
            for (int i = 0; i < list.size(); ++i) {
                TrumpCardStat aTrainerStat = list.get(i);

                if (0 == i)
                    theSeason = aTrainerStat.getSeason();

                if (theSeason.equals(aTrainerStat.getSeason()))
                    currentSeasonStats.put(aTrainerStat.getTrainerName(), aTrainerStat);
                else
                    previousSeasonStats.put(aTrainerStat.getTrainerName(), aTrainerStat);
            }

            // 只有 前/本 季度的数据
            boolean previousDataOnly = previousSeasonStats.isEmpty();

            Map<String, TrumpCardStat> mapToIterate = previousDataOnly ? currentSeasonStats : previousSeasonStats;
            if (previousDataOnly) {
                isPreviousSeason = false;
                rowCount = mapToIterate.size();
            } else {
                // When both maps have entries, the first record of each is compared by adding its
                // two slash-separated numbers. For example "5/6" against "4/5" gives 11 > 9, so
                // the current map is shown; an equal or smaller sum shows the previous map. A
                // value that isn't numeric or has no slash throws.
                String season1 = currentSeasonStats.values().iterator().next().getSeason();
                String season2 = previousSeasonStats.values().iterator().next().getSeason();

                String[] tmp1 = season1.split("/");
                String[] tmp2 = season2.split("/");
                if (Integer.parseInt(tmp1[0]) + Integer.parseInt(tmp1[1]) > Integer.parseInt(tmp2[0]) + Integer.parseInt(tmp2[1])) {
                    isPreviousSeason = false;
                    rowCount = currentSeasonStats.size();
                } else {
                    isPreviousSeason = true;
                    rowCount = previousSeasonStats.size();
                }
            }

            fillTable();
        } catch (Exception exp) {
            showMessage("數據格式異常！");
            exp.printStackTrace();
        }
    }

    private void fillTable() {
        if (currentSeasonStats.isEmpty() && previousSeasonStats.isEmpty())
            return;

        // Rebuilds the rows with the new rowCount before fillTable reads the view lists by index.
        refreshAdapters();
        Map<String, TrumpCardStat> processMap = isPreviousSeason ? previousSeasonStats : currentSeasonStats;
        // Supplies the last three columns, matched by trainer name.
        Map<String, TrumpCardStat> anotherMap = isPreviousSeason ? currentSeasonStats : previousSeasonStats;

        int i = 0;
        for (String trainerName : processMap.keySet()) {
            TrumpCardStat aTrainerStat = processMap.get(trainerName);

            //  trainer name
            if (i >= trainerViews.size())
                break;
            trainerViews.get(i).setText(aTrainerStat.getTrainerName());

            //  stats values
            View[] views = rowViews.get(i);
            // Each pass writes the same seven cells, 0 to 6; with eleven cells per row the loop
            // runs seven times.
            for (int idx = 0; idx < views.length; ++idx) {
                if (idx > 6)
                    break;

                TextView aView = (TextView) views[0];
                aView.setText(aTrainerStat.getNoOf_1st());

                aView = (TextView) views[1];
                aView.setText(aTrainerStat.getNoOf_2nd());

                aView = (TextView) views[2];
                aView.setText(aTrainerStat.getNoOf_3rd());

                aView = (TextView) views[3];
                aView.setText(aTrainerStat.getTotalRace());

                aView = (TextView) views[4];
                aView.setText(aTrainerStat.getWinPercent());

                aView = (TextView) views[5];
                aView.setText(aTrainerStat.getQinPercent());

                aView = (TextView) views[6];
                aView.setText(aTrainerStat.getPlaPercent());
            }

            // A trainer with no record in the other season keeps whatever the freshly inflated
            // layout shows in cells 8 to 10. Cell 7, the side label, is never written here.
            TrumpCardStat anotherTrainerStat = anotherMap.get(aTrainerStat.getTrainerName());
            if (null != anotherTrainerStat) {
                TextView aView = (TextView) views[8];
                aView.setText(anotherTrainerStat.getWinPercent());

                aView = (TextView) views[9];
                aView.setText(anotherTrainerStat.getQinPercent());

                aView = (TextView) views[10];
                aView.setText(anotherTrainerStat.getPlaPercent());
            }

            ++i;
        }
    }

    /**
     * Builds the fixed name column and records each row's name TextView for fillTable.
     */
    public class TrainerNameAdapter extends BaseAdapter {
        public TrainerNameAdapter(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
        }

        @Override
        public int getCount() {
            return rowCount;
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
        public View getView(int position, View rconvertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view, so each row adds its
            // own TextView to trainerViews.
            View convertView = inflater.inflate(R.layout.col_name_list_item, null);
            TextView trainerView = convertView.findViewById(R.id.trainer_name);
            trainerViews.add(trainerView);
            return convertView;
        }
    }

    /**
     * Builds the statistics grid rows and records each row's cells for fillTable; it also labels
     * the middle rows in the side cell.
     */
    public class RowStatsAdapter extends BaseAdapter {
        private View[] cells;
        private int midRow;

        /**
         * The order of these ids fixes the cell indices that fillTable uses.
         */
        private final int[] cellIds = new int[]{R.id.stats_1st, R.id.stats_2nd, R.id.stats_3rd, R.id.stats_runs,
                R.id.stats_w_percentage, R.id.stats_q_percentage, R.id.stats_p_percentage,
                R.id.stats_header,
                R.id.stats_extra_col, R.id.stats_extra_col1, R.id.stats_extra_col2,
        };

        public RowStatsAdapter(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
        }

        @Override
        public int getCount() {
            return rowCount;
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
        public View getView(int position, View rowView, ViewGroup parent) {
            View convertView = inflater.inflate(R.layout.row_stats_grid_list_item, null);

            // With 14 rows, midRow is 6: row 6 gets the first label in blue and row 5 the second.
            // With 2 rows, midRow is 0, so only row 0 is labelled.
            midRow = getCount() / 2 - 1;

            cells = new View[cellIds.length];
            for (int idx = 0; idx < cellIds.length; ++idx) {
                cells[idx] = convertView.findViewById(cellIds[idx]);
                if (position == midRow && idx == 7) {
                    ((TextView) cells[idx]).setText("季");
                    ((TextView) cells[idx]).setTextColor(Color.BLUE);
                }
                if (position + 1 == midRow && idx == 7) {
                    ((TextView) cells[idx]).setText("上");
                    ((TextView) cells[idx]).setTextColor(Color.BLUE);
                }

            }

            // A new array is made on every call, so each list entry is a separate row even though
            // the cells field is reused.
            rowViews.add(cells);
            return convertView;
        }
    }
}
