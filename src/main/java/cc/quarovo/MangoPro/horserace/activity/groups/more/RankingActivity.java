/*
 * Shows jockey and trainer ranking rows under two tabs, jiri and tongji, each with its own
 * scrollable container, and swaps between them with two toggle buttons. createRequest sends tagged
 * requests, and onRequestResult stores each successful result's rows in the data map under its
 * tag. Once the expected set of results has arrived, showTabContent is called, which uses
 * populateList and the two bind methods to fill a container. The first load fetches and renders
 * all four lists; later loads fetch and render only the active tab's pair. The data map, the
 * counters, the empty flags, firstLoad and currentTab are shared across these calls, and initViews
 * must have run before any result arrives, because results touch the buttons and containers.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.ApiRequests;
import unnamed.EventLogger;
import unnamed.BaseFrameActivity;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class RankingActivity extends BaseFrameActivity implements View.OnClickListener {
    private static final String TAG = "RankingActivity";

    /**
     * The active tab. showTabContent and createRequest treat any value other than JIRI the same
     * way as TONGJI.
     */
    public enum Tab {
        NONE,
        JIRI,
        TONGJI;
    }

    //上面的當日與同季
    public Button refreshButton;
    public Button jiriButton;// 當日
    public Button tongjiButton;// 同季

    public ScrollView jiriScrollView;
    public ScrollView tongjiScrollView;

    public LinearLayout jiriContainer;
    public LinearLayout tongjiContainer;

    public TextView emptyView;

    /**
     * While false, showTabContent fills both containers whatever tab is active. It becomes true on
     * the first render, after which only the active tab is rebuilt.
     */
    public boolean seasonalLoaded = false;//同季是否已加载过数据

    public Tab currentTab = Tab.JIRI; // 默认显示当日

    /**
     * Set by populateList when a tab has no rows, and read by showTabContent and onClick to decide
     * whether the empty view replaces the list.
     */
    public boolean jiriEmpty = false;
    public boolean tongjiEmpty = false;

    /**
     * While true, createRequest asks for all four lists and onRequestResult waits for four
     * successes. It turns false only after such a complete first load.
     */
    public boolean firstLoad = true;
    /**
     * The per-pair counters are used after the first load. Each reaches 2 when both lists of its
     * pair have arrived, then is reset to 0.
     */
    public int seasonalLoadCount = 0;
    public int currentLoadCount = 0;
    public int initialLoadCount = 0;

    /**
     * Maps a request tag to that request's rows (List<String[]>). Each successful result
     * overwrites the entry for its tag.
     */
    public Map data = new HashMap();

    public final void reload() {
        loadData();
    }

    // 格式化显示值，若为"0"则显示为空字符串
    public final String formatValue(String value) {
        // For example, "0" and null both become "", while "12" stays "12".
        if (value != null) {
            return value.equals("0") ? "" : value;
        } else {
            return "";
        }
    }

    // 显示当前Tab对应内容
    public final void showTabContent() {
        // On the first render seasonalLoaded is false, so both conditions hold and both containers
        // are filled from the cached lists even though only one tab is visible.
        if (currentTab == Tab.JIRI || !seasonalLoaded) {
            populateList(Tab.JIRI,
                    (List<String[]>) data.get("CurrentJockeyList"),
                    (List<String[]>) data.get("CurrentTrainerList"));
        }
        if (currentTab == Tab.TONGJI || !seasonalLoaded) {
            populateList(Tab.TONGJI,
                    (List<String[]>) data.get("SeasonalJockeyRecord"),
                    (List<String[]>) data.get("SeasonalTrainerRecord"));
            // Set here because the first render always enters this branch, so the flag is true
            // after any first render.
            seasonalLoaded = true;
        }
        // An empty active tab shows the empty view and hides both lists; otherwise the empty view
        // is hidden and the active tab's list is shown.
        if (currentTab == Tab.JIRI) {
            if (jiriEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                jiriScrollView.setVisibility(View.GONE);
                tongjiScrollView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                jiriScrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tongjiEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                jiriScrollView.setVisibility(View.GONE);
                tongjiScrollView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                tongjiScrollView.setVisibility(View.VISIBLE);
            }
        }

        refreshHelper();
    }

    // 填充缓存数据到容器
    public final void populateList(Tab group, List<String[]> jockeyList, List<String[]> trainerList) {
        try {
            // A null or empty list counts as zero rows.
            int jockeyCount = (jockeyList != null && jockeyList.size() > 0) ? jockeyList.size() : 0;
            int trainerCount = (trainerList != null && trainerList.size() > 0) ? trainerList.size() : 0;
            // Example: 5 jockey rows and 3 trainer rows give 5 rows, and rows 4 and 5 have only
            // their jockey half bound.
            int rowCount = Math.max(jockeyCount, trainerCount); // 取较大者作为行数
            LinearLayout container = null;
            if (group == Tab.JIRI) {
                container = jiriContainer;
                // The container is cleared before the empty check, so old rows disappear even when
                // the new data is empty.
                container.removeAllViews();
                if (rowCount <= 0) {
                    jiriEmpty = true;
                    return;
                } else {
                    jiriEmpty = false;
                }
            } else if (group == Tab.TONGJI) {
                container = tongjiContainer;
                container.removeAllViews();
                if (rowCount <= 0) {
                    tongjiEmpty = true;
                    return;
                } else {
                    tongjiEmpty = false;
                }
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            if (container != null) {
                for (int i = 0; i < rowCount; i++) {
                    // Each row is a fresh inflation of the item layout holding both the jockey and
                    // trainer cells, filled in by the two bind methods.
                    LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.ranking_timing_layout_item, null);
                    // 绑定骑师数据
                    if (i < jockeyCount) {
                        bindJockeyRow(itemLayout, jockeyList.get(i));
                    }
                    // 绑定练马师数据
                    if (i < trainerCount) {
                        bindTrainerRow(itemLayout, trainerList.get(i));
                    }
                    container.addView(itemLayout);
                }
            }
        } catch (Exception e) {
            // An exception while binding, such as a row array with fewer than six entries, is
            // printed here and stops the loop, leaving the rows already added in place.
            e.printStackTrace();
        }
    }

    // 绑定骑师行数据
    public final void bindJockeyRow(LinearLayout row, String[] jockeyData) {
        // Index 0 of the row array is not shown. Indices 1 to 4 go through formatValue and index 5
        // goes to the win cell.
        TextView wczTextView = row.findViewById(R.id.j_wcz);
        TextView colorTextView = row.findViewById(R.id.j_color);
        TextView matchTextView = row.findViewById(R.id.j_match);
        TextView hereTextView = row.findViewById(R.id.j_here);
        TextView winTextView = row.findViewById(R.id.j_win);

        wczTextView.setText(formatValue(jockeyData[1]));
        colorTextView.setText(formatValue(jockeyData[2]));
        matchTextView.setText(formatValue(jockeyData[3]));
        hereTextView.setText(formatValue(jockeyData[4]));
        String divText = jockeyData[5];
        // Unlike formatValue, a "0" in this last column becomes "-" rather than an empty string.
        winTextView.setText(divText!=null && divText.equals("0") ? "-" : divText);
    }

    // 绑定练马师行数据
    public final void bindTrainerRow(LinearLayout row, String[] trainerData) {
        // Same layout of the row array as the jockey row, but here index 2 is the match cell and
        // index 3 the win cell.
        TextView wczTextView = row.findViewById(R.id.t_wcz);
        TextView matchTextView = row.findViewById(R.id.t_match);
        TextView winTextView = row.findViewById(R.id.t_win);
        TextView hereTextView = row.findViewById(R.id.t_here);
        TextView divTextView = row.findViewById(R.id.t_div);

        wczTextView.setText(formatValue(trainerData[1]));
        matchTextView.setText(formatValue(trainerData[2]));
        winTextView.setText(formatValue(trainerData[3]));
        hereTextView.setText(formatValue(trainerData[4]));
        String divText = trainerData[5];
        divTextView.setText(divText!=null && divText.equals("0") ? "-" : divText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindHeaderViews and initViews look up their views.
        setContentView(R.layout.ranking_timing_layout);
        bindHeaderViews();

        initViews();
    }

    @Override
    public void onResume() {
        checkOnResume = false;
        super.onResume();
        // While the app reports it is loading, this resume neither logs the event nor fetches
        // data.
        if (AppLifecycle.getInstance().isLoading()) return;
        EventLogger.logHrJockeyTrainerStat(this);
        // Every resume reloads. After the first complete load, this fetches only the active tab's
        // pair.
        loadData();
    }

    // 初始化界面，显示刷新按钮（默认禁用）
    public final void initViews() {
        TextView raceTextView = findViewById(R.id.race_no_bar_text_view);
        raceTextView.setText(getResources().getString(R.string.global_skilRank));

        refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        // Refresh stays disabled until onRequestResult enables it, either after the first full load or on an
        // error.
        refreshButton.setEnabled(false);

        jiriButton = findViewById(R.id.tab_jiri_button);
        // A disabled tab button marks the selected tab, so jiri starts disabled to match the
        // default currentTab.
        jiriButton.setEnabled(false);
        jiriButton.setOnClickListener(this);

        tongjiButton = findViewById(R.id.tab_tongji_button);
        tongjiButton.setEnabled(true);
        tongjiButton.setOnClickListener(this);

        jiriScrollView=findViewById(R.id.ransking_sc_view1);
        jiriScrollView.setVisibility(View.VISIBLE);

        tongjiScrollView=findViewById(R.id.ransking_sc_view2);
        tongjiScrollView.setVisibility(View.GONE);

        jiriContainer = jiriScrollView.findViewById(R.id.ransking_container_view1);
        tongjiContainer = tongjiScrollView.findViewById(R.id.ransking_container_view2);

        emptyView = findViewById(R.id.ranking_empty);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean isRequestEnabled() {
        return true;
    }

    @Override
    public void onFirstLoad(boolean status) {

    }

    @Override
    public ResultCode createRequest() {
        // Type 0 requests jockeys and type 1 requests trainers. The keys must match those read in
        // showTabContent and counted in onRequestResult. Only the last request's result code is returned.
        if (firstLoad) {
            // If a first-load request fails, firstLoad stays true, so a refresh repeats all four
            // requests and the count restarts from zero here.
            initialLoadCount = 0;
            ApiRequests.requestCurrentJockeyTrainer(context, this, 0, "CurrentJockeyList");
            ApiRequests.requestCurrentJockeyTrainer(context, this, 1, "CurrentTrainerList");
            ApiRequests.requestSeasonalJockeyTrainer(context, this, 0, "SeasonalJockeyRecord");
            return ApiRequests.requestSeasonalJockeyTrainer(context, this, 1, "SeasonalTrainerRecord");
        } else {
            // After the first load only one pair is fetched: the current pair when the jiri tab
            // is active, otherwise the seasonal pair.
            if(currentTab == Tab.JIRI) {
                ApiRequests.requestCurrentJockeyTrainer(context, this, 0, "CurrentJockeyList");
                return ApiRequests.requestCurrentJockeyTrainer(context, this, 1, "CurrentTrainerList");
            } else {
                ApiRequests.requestSeasonalJockeyTrainer(context, this, 0, "SeasonalJockeyRecord");
                return ApiRequests.requestSeasonalJockeyTrainer(context, this, 1, "SeasonalTrainerRecord");
            }
        }
    }


    @Override
    public void onRequestResult(final RecallInfoRequest.ResultData result) {
        // A code of "0" means success. Any other code re-enables every button, so the user can
        // retry or switch tabs after a failure.
        if (!result.code.equals("0")) {
            // API错误，启用刷新按钮
            refreshButton.setEnabled(true);
            jiriButton.setEnabled(true);
            tongjiButton.setEnabled(true);
            showErrorDialog(result.message);
        } else {
            // The rows are cached and the counters advanced inside the posted runnable, not
            // directly in this callback.
            taskRunner.post(new Runnable() {
                @Override
                public void run() {
                    // 缓存数据
                    data.put(result.tag, result.rows);

                    if (firstLoad) {
                        initialLoadCount++;
                        // Example: after three results nothing is drawn; the fourth triggers one
                        // render that fills both tabs, because seasonalLoaded is still false.
                        if (initialLoadCount == 4) {
                            showTabContent();

                            refreshButton.setEnabled(true);
                            jiriButton.setEnabled(true);
                            tongjiButton.setEnabled(true);
                            firstLoad = false;
                        }
                    } else {
                        // Results are counted by tag, so the current pair and the seasonal pair
                        // each render once both of their lists have arrived.
                        if (result.tag.equals("CurrentJockeyList") || result.tag.equals("CurrentTrainerList")) {
                            currentLoadCount++;
                            if (currentLoadCount == 2) {
                                showTabContent();
                                currentLoadCount = 0;
                            }
                        } else if (result.tag.equals("SeasonalJockeyRecord") || result.tag.equals("SeasonalTrainerRecord")) {
                            seasonalLoadCount++;
                            if (seasonalLoadCount == 2) {
                                showTabContent();
                                seasonalLoadCount = 0;
                            }
                        }
                    }
                }
            }, handler);
        }
    }


    @Override
    public ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onClick(View v) {
        if (v == refreshButton) {
            if (RaceBaseActivity.debugEnabled) Log.d(TAG, "更新");
            reload(); // 点击刷新时重新加载
        } else if (v == jiriButton) {
            // Switching tabs sends no request. It shows the container last filled by
            // showTabContent, which after the first load holds that tab's data.
            currentTab = Tab.JIRI;
            jiriButton.setEnabled(false);
            jiriButton.setBackgroundResource(R.drawable.smart_robot_left_press);
            tongjiButton.setBackgroundResource(R.drawable.smart_robot_right_normal);
            tongjiButton.setEnabled(true);
            if(!jiriEmpty) {
                emptyView.setVisibility(View.GONE);
                jiriScrollView.setVisibility(View.VISIBLE);
            } else {
                // In the empty case the jiri scroll view's visibility is left as it was; only the
                // empty view is shown.
                emptyView.setVisibility(View.VISIBLE);
            }
            tongjiScrollView.setVisibility(View.GONE);
        } else if (v == tongjiButton) {
            currentTab = Tab.TONGJI;
            tongjiButton.setEnabled(false);
            jiriButton.setEnabled(true);
            jiriButton.setBackgroundResource(R.drawable.smart_robot_left_normal);
            tongjiButton.setBackgroundResource(R.drawable.smart_robot_right_press);
            if(!tongjiEmpty) {
                emptyView.setVisibility(View.GONE);
                tongjiScrollView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Hiding the other tab's list here means at most one list is visible after a tab
            // switch.
            jiriScrollView.setVisibility(View.GONE);
        }
    }

}
