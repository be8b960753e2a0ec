/*
 * Shows the tip text for the entry chosen on TieShiActivity. onResume sets the title from
 * dataCache.tipsTitle, first restoring it from savedRaceKey when that is set, and calls loadData.
 * createRequest picks one of three tips requests by matching that title. onRequestResult extracts
 * the text, matching against TieShiActivity.selectedRaceId for the all-races reply, and refreshes
 * the view after postDelay.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.BaseFrameActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class TieShi_ItemActivity extends BaseFrameActivity {

    public TextView pageTitleTextView;

    public TextView value;

    /**
     * Text to display; it is reset to the empty-tip string before each request, so a reply with no
     * match shows that message.
     */
    public String tips = "";

    /** Delay in ms before the fetched tips are shown. */
    public int postDelay = 200;

    /**
     * Static title override: when it is non-null, onResume copies it into dataCache.tipsTitle, and
     * createRequest then clears it.
     */
    public static String savedRaceKey;

    @Override
    public unnamed.ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onFirstLoad(boolean v) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_tieshi_item);

        bindHeaderViews();
        setRaceSectionVisible(false);

        pageTitleTextView = findViewById(R.id.ContentHeaderTextView);

        ScrollView svContainer = findViewById(R.id.ScrollView);
        svContainer.setScrollbarFadingEnabled(true);

        value = findViewById(R.id.TipsTextView);

    }

    @Override
    public void onResume() {
        checkOnResume = false;
        super.onResume();

        // Without a parent activity the header padding is zeroed and the menu button is
        // relabelled.
        if(getParent()==null){
            View contentHeader =findViewById(R.id.ContentHeader);
            if(contentHeader!=null){
                contentHeader.setPadding(0, 0, 0, 0);
            }
            View v = findViewById(R.id.menu_button);
            if(v!=null && v instanceof Button){
                ((Button)v).setText(getString(R.string.CLS_SCREEN_MENU_HORSE_TT));
            }
        }

        // The restore has to come before loadData, because createRequest chooses the request from
        // tipsTitle and clears savedRaceKey.
        if(savedRaceKey != null) {
            MangoPROApplication.dataCache.tipsTitle = savedRaceKey;
        }
        pageTitleTextView.setText(MangoPROApplication.dataCache.tipsTitle);

        loadData();

    }

    @Override
    public ResultCode createRequest() {
        tips = getResources().getString(R.string.IDS_HORSE_ITEM_TIP_EMPTY);
        savedRaceKey = null;

        String raceKey = MangoPROApplication.dataCache.tipsTitle;
        // Matching uses contains, and the current-race check comes first, so a title holding both
        // strings gets the current-race request.
        if(raceKey!=null && raceKey.contains(getString(R.string.hr_title_tips_current))){
            // 显示此场tips
            return ApiRequests.requestHorseTips(getDialogContext(), this, 0, "tipscurrrace");
        }else if(raceKey!=null && raceKey.contains(getString(R.string.hr_tips_banker))){
            // 显示tips建议
            return ApiRequests.requestHorseTips(getDialogContext(), this, 1, "tipsbanker");
        }else{
            // Any other title, including a single race name such as 三場, gets the all-races request
            // with tag "tipsAllRaces".
            return ApiRequests.requestHorseTips(getDialogContext(), this, 2, "tipsAllRaces");
        }
    }


    @Override
    public void onRequestResult(RecallInfoRequest.ResultData resultData) {
        // On an error code the delayed refresh is skipped, so the text view keeps its earlier
        // content.
        if(!resultData.code.equals("0")){
            showMessage(resultData.message);
            return;
        }

        @SuppressWarnings("unchecked")
        List<String[]> rows = (List<String[]>)resultData.rows;
        if(rows!=null && rows.size()>0) {
            if (resultData.tag.equals("tipscurrrace") || resultData.tag.equals("tipsbanker")) {
                // For these two tags only the first cell of the first row is used.
                tips = ((String[])resultData.rows.get(0))[0];
            }else{
                try{
                    // Rows are read as [raceNo, text], and the loop has no break, so the last
                    // matching row wins. Example: with selectedRaceId 3, the rows ["1","a"] and
                    // ["3","b"] give "b"; with no match the empty-tip string remains.
                    for (int i = 0; i < rows.size(); i++) {
                        if(TieShiActivity.selectedRaceId == Integer.parseInt(((String[]) rows.get(i))[0])) {
                            tips = ((String[]) resultData.rows.get(i))[1];
                        }
                    }
                }catch(Exception e){
                    // A non-numeric first cell stops the scan at that row, keeping any text
                    // matched before it.
                    e.printStackTrace();
                }
            }
        }

        // Refresh and progress dismissal run through handler after postDelay.
        handler.postDelayed(new Runnable(){
            public void run(){

                refreshContent();

                dismissLoading();
            }
        }, postDelay);


    }

    /**
     * "<br>" markers become line breaks, and null or empty tips fall back to the empty-tip string.
     */
    public final void refreshContent(){
        if(tips==null || "".equals(tips)){
            value.setText(getString(R.string.IDS_HORSE_ITEM_TIP_EMPTY));
        }else{
            value.setText(tips.replaceAll("<br>", "\n"));
        }
    }

}
