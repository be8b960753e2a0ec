/*
 * Shows a page of news messages, requested from the HorseApi news URL for category "103", as an
 * HTML page in HtmlContentActivity. Each time the activity resumes it logs an analytics event and
 * reloads. On success buildNewsHtml wraps every message between htmlHeader and closing tags,
 * turning line breaks into <br>, and passes the result to showHtml.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.os.Bundle;

import cc.quarovo.MangoPro.Http.bean.FootballNewsBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscNewsInfo;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HtmlContentActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class ReferralActivity extends HtmlContentActivity {

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    /**
     * Returns no request; the page is loaded by requestNews instead.
     */
    @Override
    public ResultCode buildRequest() {
        return null;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(getString(2131951904));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logFbMoreTopPicks(this);
        requestNews();
    }

    public final void requestNews() {
        // Nothing is requested while the screen lock flag is set.
        if(appState.lockedScreen){
            return;
        }
        String url = HorseApi.getInstance().getNewsUrl("103");
        new HttpXmlInfoLoader(this)
                .requestWithDialog(url, true,
                        new ApiClient.ResponseCallback<FootballNewsBean>() {

                            @Override
                            public void onResult(ApiClient.ApiResponse response,
                                                 FootballNewsBean resp) {
                                Logger2.log(getLogTag(), "onResponse: " + response + ", " + resp);
                                dismissLoading();
                                if (!isForeground)
                                    return;

                                // Code "0" with at least one message builds the page, and an empty
                                // list shows the empty state. Any other code shows the server
                                // message if one is present.
                                if ("0".equals(response.getCode())) {
                                    if (resp != null && resp.getMiscNewsInfo() != null
                                            && resp.getMiscNewsInfo().size() >= 1) {
                                        buildNewsHtml(resp.getMiscNewsInfo());
                                    } else {
                                        showEmptyState();
                                    }
                                } else {
                                    if (response.getMessage() != null) {
                                        showErrorDialog(response.getMessage());
                                    }
                                }
                            }
                        });
    }

    /**
     * A single null or empty message stops the build and shows the empty state, so no partial page
     * is ever shown.
     */
    private void buildNewsHtml(List r) {
        StringBuilder strBuf = new StringBuilder("");
        strBuf.append(htmlHeader);
        if(r.size()>0){
            for(MiscNewsInfo news: (List<MiscNewsInfo>) r){
                String str = news.getCmessage();
                if(str!=null && !str.equals("")){
                    // Each newline becomes an HTML break, so "a\nb" is added as "a<br>b<br><br>".
                    str = str.replaceAll("[\n]", "<br>");
                    strBuf.append(str).append("<br><br>");
                }else{
                    showEmptyState();
                    return;
                }
            }
            strBuf.append("</body></html>");
            if(RaceBaseActivity.debugEnabled)
                Logger2.log("TAG","strBuf -- > "+strBuf.toString());
            showHtml(strBuf.toString());
        }
    }

}
