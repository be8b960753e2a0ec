/*
 * Shows the special multi-race pools for the next meeting: a title line, the races covered by each
 * pool type and one row per past result. Every onResume calls loadMultiRacePools, which fetches
 * XML through HttpXmlInfoLoader with a loading dialog. A successful response with at least one
 * pool is copied into multiRacePools and drawn by showPoolDetails; an empty one shows the no-data
 * view, and other response codes show the server message in an error dialog. Result rows are
 * tracked in resultRows so each reload removes the previous rows before adding new ones.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseMultiRacePoolBean;
import cc.quarovo.MangoPro.Http.bean.dto.MultiRacePool;
import cc.quarovo.MangoPro.Http.bean.dto.PoolInfo;
import cc.quarovo.MangoPro.Http.bean.dto.RaceResult;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.Logger2;
import unnamed.EventLogger;
import unnamed.HttpXmlInfoLoader;
import unnamed.HorseApi;

public class MultiRacePoolActivity extends BaseFrameActivity {

    private TextView noDataView;
    private LinearLayout poolContainer;
    private TextView meetingInfoText;
    private TextView dtPoolText;
    private TextView ttPoolText;
    private TextView tblPoolText;
    private TextView sixUpPoolText;

    /**
     * Refilled from each successful response; only the first pool is shown.
     */
    private List<MultiRacePool> multiRacePools = new ArrayList<MultiRacePool>();
    /**
     * Rows this screen added to poolContainer, kept so the next showPoolDetails can remove exactly
     * those views and leave the static layout alone.
     */
    private List<View> resultRows = new ArrayList<View>();

    private static String logTag = "ChangeEventMsgActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_horse_multi_race_pool);

        bindHeaderViews();
        initViews();
    }//end onCreate

    @Override
    public void onFirstLoad(boolean isInit) {
    }//end onFirstLoad

    @Override
    public ActivitySwitcher createNavigator() {

        // 回到「更多」 Tab
        return MoreGroup.getCachedHelper();

    }//end createNavigator


    // 顯示錯誤信息
    private static void showError(MultiRacePoolActivity a, String errorMessage) {
        a.showErrorDialog(errorMessage);
    }//end showError


    /**
     * Strips leading zeros by parsing, so "05" gives "5"; null, empty or non-numeric input gives
     * an empty string because the parse error is swallowed.
     */
    private String formatRaceNumber(String raceNumberStr) {

        String result = "";

        if (raceNumberStr!=null && raceNumberStr.length()>0) {

            try {
                result += "" + Integer.parseInt(raceNumberStr);
            } catch (Exception e) {

            }//end try catch

        }//end if

        return result;

    }//end formatRaceNumber


    /**
     * Separates entries of the same pool type with " / ", so joining "1,2場" onto "" gives "1,2場",
     * and then "5,6場" gives "1,2場 / 5,6場".
     */
    private String joinPoolDetails(String result, String details) {

        if (result.length() > 0) {

            result = result + new StringBuilder().append(" / ").append(details).toString();

        } else {

            result = result + details;

        }//end if

        return result;

    }//end joinPoolDetails


    /**
     * Reads the string two characters at a time, one race per pair: "010203" becomes "1", ",2",
     * ",3" and then "1,2,3場".
     */
    private String formatDetails(String originalDetails) {

        String resultDetails = "";

        // 每兩個字元代表一場
        for (int i = 0, j = 2; i<originalDetails.length(); i = i+2, j = j+ 2) {

            if (i == 0) {
                resultDetails = resultDetails + new StringBuilder().append(formatRaceNumber(originalDetails.substring(i, j))).toString();
            } else {
                resultDetails = resultDetails + new StringBuilder().append(",").append(formatRaceNumber(originalDetails.substring(i, j))).toString();
            }//end if

        }//end for

        return resultDetails + "場";

    }//end formatDetails

    /**
     * Expects multiRacePools to hold at least one pool; the only caller runs it after filling the
     * list from a non-empty response.
     */
    private void showPoolDetails() {

        String tempMeetingDateStr = "";
        String dtPoolDetails = "";
        String ttPoolDetails = "";
        String tblPoolDetails = "";
        String sixUpPoolDetails = "";

        LayoutInflater inflater = LayoutInflater.from(this);

        MultiRacePool pool = multiRacePools.get(0);

        String meetingDateStr = pool.getMeetingDate();
        String weekDayC = pool.getWeekDayC();
        String venueC = pool.getVenueC();
        String noOfRaces = pool.getNoOfRaces();

        try {

            // Puts a slash after the first two and the next two characters and prefixes the rest
            // with "20"; a null or too-short value throws, and the catch leaves the title blank.
            tempMeetingDateStr = meetingDateStr.substring(0, 2) + "/" + meetingDateStr.substring(2, 4) + "/20" + meetingDateStr.substring(4);
            String title = tempMeetingDateStr + " " + weekDayC + " " + venueC + " " + formatRaceNumber(noOfRaces) + "場";
            meetingInfoText.setText(title);
        } catch (Exception e) {
            meetingInfoText.setText("");
        }//end try catch

        List<PoolInfo> poolInfo = pool.getPoolInfo();

        // With no pool info the four pool texts are not touched and keep what they showed before.
        if (poolInfo != null && poolInfo.size()>0) {

            for (PoolInfo info : poolInfo) {

                String details = formatDetails(info.getDetails());

                // Pool types other than these four are skipped, and repeated entries of one type
                // are joined onto the same line.
                if (info.getPoolType().equals("D-T")) {

                    dtPoolDetails = joinPoolDetails(dtPoolDetails, details);

                } else if (info.getPoolType().equals("T-T")) {

                    ttPoolDetails = joinPoolDetails(ttPoolDetails, details);

                } else if (info.getPoolType().equals("TBL")) {

                    tblPoolDetails = joinPoolDetails(tblPoolDetails, details);

                } else if (info.getPoolType().equals("6UP")) {

                    sixUpPoolDetails = joinPoolDetails(sixUpPoolDetails, details);

                }//end if

            }//end for

            dtPoolText.setText(dtPoolDetails);
            ttPoolText.setText(ttPoolDetails);
            tblPoolText.setText(tblPoolDetails);
            sixUpPoolText.setText(sixUpPoolDetails);

        }//end if


        // Clears the rows from the previous load so a reload does not stack duplicates under the
        // pool text.
        for (View row : resultRows) {
            poolContainer.removeView(row);
        }//end for
        resultRows.clear();

        List<RaceResult> raceResult = pool.getRaceResult();

        if (raceResult != null && raceResult.size()> 0) {

            int dtIndex = 0;
            int i = 0;

            for (RaceResult result : raceResult) {

                LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.mutli_race_result_item, null);

                String code = result.getCode();
                String combination = result.getCombination();
                String dividend = result.getDividend();

                TextView codeText = (TextView) rowLayout
                        .findViewById(R.id.mutli_race_result_item_code);
                TextView combinationText = (TextView) rowLayout
                        .findViewById(R.id.mutli_race_result_item_combination);
                TextView dividendText = (TextView) rowLayout
                        .findViewById(R.id.mutli_race_result_item_dividend);

                if (code.equals("D-T")) {

                    // The first three D-T results get numbered labels in order; a fourth or later
                    // D-T row keeps the layout's own label text.
                    if (dtIndex == 0) {

                        codeText.setText("孖T一:");

                    } else if (dtIndex == 1) {

                        codeText.setText("孖T二:");

                    } else if (dtIndex == 2) {

                        codeText.setText("孖T三:");

                    }//end if chain

                    dtIndex++;

                } else if (code.equals("T-T")) {

                    codeText.setText("三T:");

                } else if (code.equals("TBL")) {

                    codeText.setText("三寶:");

                } else if (code.equals("6UP")) {

                    codeText.setText("六環彩:");

                }//end if chain

                combinationText.setText(combination);
                dividendText.setText(dividend);

                // Rows alternate background colours by their position in the result list, starting
                // with grey_200 for the first row.
                if (i % 2 == 0) {
                    rowLayout.setBackgroundResource(R.color.material_grey_200);
                } else {
                    rowLayout.setBackgroundResource(R.color.material_grey_50);
                }//end if

                i++;

                poolContainer.addView(rowLayout);
                resultRows.add(rowLayout);

            }//end for

        }//end if

    }//end showPoolDetails


    //! UI. 取得介面物件
    private void initViews() {

        TextView titleText = findViewById(R.id.h_top_bar_title_text_id);
        Resources resources = getResources();
        String title = resources.getString(R.string.main_horse_more_special_pools);
        titleText.setText(title);

        // 無資料
        noDataView = findViewById(R.id.multi_race_pool_no_data_view);
        poolContainer = findViewById(R.id.multi_race_pool_pool_container);
        meetingInfoText = findViewById(R.id.multi_race_pool_meeting_info_text);

        dtPoolText = findViewById(R.id.mutli_race_result_item_code);
        ttPoolText = findViewById(R.id.mutli_race_result_item_combination);
        tblPoolText = findViewById(R.id.mutli_race_result_item_dividend);
        sixUpPoolText = findViewById(R.id.multi_race_pool_six_up_pool_text);

    }//end initViews



    private void loadMultiRacePools() {
        // Skips the request while the app reports a load in progress.
        if (AppLifecycle.getInstance().isLoading()) return;

        String url = HorseApi.getInstance().getMultiRacePoolUrl();

        new HttpXmlInfoLoader(this)
                .requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseMultiRacePoolBean>() {
                    @Override
                    public void onResult(ApiClient.ApiResponse response, HorseMultiRacePoolBean result) {
                        Logger2.i(logTag, "onResponse: " + response + ", " + result);

                        // The dialog is dismissed before the resumed check, so it closes even when
                        // the screen has already gone to the background.
                        dismissLoading();   //- 隱藏 Dialog

                        // Responses arriving after the screen stopped being resumed are dropped
                        // without touching its views.
                        if (!resumed) return; // View 已離開

                        // Only code "0" counts as success; any other code shows the server
                        // message, or nothing when that message is null.
                        if ("0".equals(response.getCode())) {
                            if (result != null && result.getMultiRacePool()!=null
                                    && result.getMultiRacePool().size()>=1) {

                                noDataView.setVisibility(View.GONE);
                                poolContainer.setVisibility(View.VISIBLE);

                                // The previous pools are replaced rather than appended to, so
                                // showPoolDetails always reads the latest response.
                                multiRacePools.clear();
                                for (MultiRacePool pool : result.getMultiRacePool()) {

                                    multiRacePools.add(pool);

                                }//end for

                                showPoolDetails();

                            } else {
                                //- 無資料
                                noDataView.setVisibility(View.VISIBLE);
                                poolContainer.setVisibility(View.GONE);
                            }//end if
                        } else {
                            if (response.getMessage() != null) { //- 純錯誤.
                                showError(MultiRacePoolActivity.this, response.getMessage());
                            }//end if
                        }//end if
                    }//end onResult
                });
    }//end loadMultiRacePools


    @Override
    public void onResume() {

        // The inherited flag is cleared before super.onResume runs, as in the other More screens.
        checkOnResume = false;
        super.onResume();

        EventLogger.logHrMoreSpecialPools(this);

        // Each resume fetches fresh data, so returning to this screen reloads the pools.
        loadMultiRacePools();

    }//end onResume


}//end MultiRacePoolActivity
