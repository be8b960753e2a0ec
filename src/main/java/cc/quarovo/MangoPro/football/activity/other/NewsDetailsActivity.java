/*
 * Shows one news item as HTML, taking the title and body from the pending intent's "TITLE_NAME"
 * and "handler" extras each time the host refreshes.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import unnamed.ActivitySwitcher;
import unnamed.HtmlContentActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class NewsDetailsActivity extends HtmlContentActivity {

   /** {@inheritDoc} */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The title view is hidden, since the title is rendered inside the HTML.
      titleText.setVisibility(View.GONE);
   }

   /** {@inheritDoc} */
   public void onHostRefresh() {
      super.onHostRefresh();
      Intent intent = getPendingIntent();
      // Without a pending intent, only what super.onHostRefresh shows appears.
      if (intent != null) {
         showDetails(intent);
      }
   }

   /**
    * 顯示資料內容
    * 
    * @param intent 含標題與內容的 Intent
    */
   public final void showDetails(Intent intent) {
      // Both extras are HTML-escaped so markup characters appear as text, and two line breaks
      // separate them. A missing extra becomes the text "null" through String.valueOf.
      String content = htmlHeader + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("TITLE_NAME"))) + "<br><br>"
            + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra("handler"))) + "</body></html>";
      showHtml(content);
   }

   @Override
   public ActivitySwitcher getActivitySwitcher() {
      return MatchOtherGroupHost.obtainGroup();
   }

   @Override
   public ResultCode buildRequest() {
      return null;
   }

   @Override
   public void onResponse(RecallInfoRequest.ResultData resultData) {
      // 不需處理
   }

}
