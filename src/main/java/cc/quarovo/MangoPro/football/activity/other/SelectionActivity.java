/*
 * Shows a list of selection texts as an HTML page in HtmlContentActivity. The request comes from
 * buildRequest, asking for misc news info of type "111". onResponse checks the result code and
 * posts buildSelectionHtml, which joins the first string of each row into the page.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.os.Bundle;

import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.HtmlContentActivity;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class SelectionActivity extends HtmlContentActivity {

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public ResultCode buildRequest() {
        return ApiRequests.requestMiscNewsInfo(context, "111", this);
    }

    @Override
    public void onResponse(final RecallInfoRequest.ResultData stats) {
        dismissLoading();
        // Any code other than "0" shows the server message and builds nothing.
        if (!stats.code.equals("0")) {
            showErrorDialog(stats.message);
            return;
        }

        // Builds the page later on the handler, not inside this callback.
        Runnable run = new Runnable(){
            @Override
            public void run() {
                buildSelectionHtml(stats.rows);

            }
        };
        taskRunner.post(run, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getString(2131951913));
    }

    /**
     * Each row is a String array whose first element is the text; an empty or null list shows the
     * empty state instead.
     */
    private void buildSelectionHtml(List r){
        StringBuilder strBuf = new StringBuilder("");
        strBuf.append(htmlHeader);
        int selNum = 0;
        if(r!=null)
            selNum = r.size();
        if(selNum<1){
            showEmptyState();
            return;
        }
        if(selNum>0){
            for(String[] mSel:(List<String[]>) r){
                // The row's text is rewritten in place with newlines turned into <br> before being
                // added with a blank line after it.
                mSel[0] = mSel[0].replaceAll("[\n]", "<br>");
                strBuf.append(mSel[0]).append("<br><br>");
            }
            strBuf.append("</body></html>");
            if(RaceBaseActivity.debugEnabled)
                Logger2.log("TAG","strBuf -- > "+strBuf.toString());
            showHtml(strBuf.toString());
        }

    }

}
