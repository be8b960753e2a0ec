/*
 * Lists news items fetched over HTTP on each resume and opens NewsDetailsActivity for a tapped
 * item. loadNews requests the list, and its callback passes non-empty results to populateItems.
 * populateItems turns each item into a NewsRow whose views carry the display text and, as tags,
 * the formatted date-time string and the full message. The click listener reads those two tags
 * back and passes them to the details screen as the "TITLE_NAME" and "handler" extras.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballNewsBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscNewsInfo;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.EmptyListAdapter;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.FootballBaseActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.NewsListAdapter;
import unnamed.NewsRow;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class NewsActivity extends FootballBaseActivity {
   public ListView listView;
   public NewsListAdapter adapter;

   public List items;

   /** {@inheritDoc} */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.football_news_screen);
      listView = findViewById(R.id.FB_news_list);

      // The adapter shares this list, so refilling it in place and setting the adapter again shows
      // the new rows.
      items = new ArrayList();
      adapter = new NewsListAdapter(LayoutInflater.from(this), items);

      listView.setDividerHeight(1);
      listView.setOnItemClickListener(new ListView.OnItemClickListener() {
         public void onItemClick(AdapterView parent, View arg1, int position, long arg3) {
            EventLogger.logFbMoreNewsDetails(NewsActivity.this, position);
            Intent intent = new Intent();
            Object temp = getListView(NewsActivity.this).getItemAtPosition(position);

            // Items that are not a NewsRow open nothing.
            if (temp instanceof NewsRow) {
               NewsRow pairRow = (NewsRow) temp;
               // numberView's tag holds the formatted date-time and messageView's tag the full
               // message, both set in populateItems.
               intent.putExtra("TITLE_NAME", pairRow.numberView.getTag().toString());
               intent.putExtra("handler", pairRow.messageView.getTag().toString());
               openActivityWithGoButton(NewsDetailsActivity.class, intent);
            }
         }
      });
   }

   /** {@inheritDoc} */
   public void onResume() {
      super.onResume();
      EventLogger.logFbMoreNews(this);
      loadNews();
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

   /**
    * 讀取新聞資料
    */
   public final void loadNews() {
      // When the screen is locked nothing is requested and the list keeps its current content.
      if (appState.lockedScreen) { return; }

      String url = HorseApi.getInstance().getNewsUrl("21");

      HttpXmlInfoLoader loader =new  HttpXmlInfoLoader(this);
      loader.requestWithDialog(url,true,new ApiClient.ResponseCallback<FootballNewsBean>() {

        public void onResult(ApiClient.ApiResponse response, FootballNewsBean result) {
           Logger2.debug(AppConstants.LOG_TAG,"onResponse: "+response+", "+result);
           // Runs before the isForeground check, so loading always ends.
           dismissLoading();
           if (NewsActivity.this.isForeground){
              if("0".equals(response.getCode())){


                 List objectList = result != null ? result.getMiscNewsInfo() : null;
                 // A null or empty result shows the empty state; items itself is not cleared.
                 if (objectList !=null &&objectList.size()>=1 ) {
                    populateItems( objectList);
                 } else {
                    showEmptyList();
                 }
              }else{
                 if (response.getMessage()!=null){
                    showErrorDialog(response.getMessage());
                 }
              }
           }

        }
      });
   }

   /**
    * 顯示空的項目
    */
   private void showEmptyList() {
      listView.setDividerHeight(0);
      listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(this)));
   }

   /**
    * 清除所有項目
    */
   private void clearItems() {
      if (!items.isEmpty()) {
         items.clear();
      }
   }

   /**
    * 建置新聞內容表格
    * 
    * @param newsList 新聞資料
    */
   private void populateItems(List newsList) {
      // Clears in place so the adapter's list is reused.
      clearItems();

      for (int i = 0; i < newsList.size(); i++) {
         MiscNewsInfo newsInfo = (MiscNewsInfo) newsList.get(i);
         // Date and time are joined with a space before formatting, and the formatted string
         // prefixes the shown message.
         String dataStr = FootballUtils.formatDateTime(newsInfo.getCnewsdate() + " " + newsInfo.getCnewstime());
         NewsRow resultRow = new NewsRow();
         resultRow.numberView = new TextView(this);
         // Numbers are 1-based, so the first item shows 1.
         resultRow.numberView.setText(i + 1 + "");
         resultRow.numberView.setTag(dataStr);
         resultRow.messageView = new TextView(this);
         // 列表只顯示訊息的前40個字
         resultRow.messageView.setText(dataStr + newsInfo.getCmessage().substring(0, Math.min(40, newsInfo.getCmessage().length())));
         // The full message is kept as the tag for the details screen.
         resultRow.messageView.setTag(newsInfo.getCmessage());
         items.add(resultRow);
      }
      // Restores the divider that showEmptyList sets to 0.
      listView.setDividerHeight(1);
      listView.setAdapter(adapter);
   }

   /**
    * @return 清單
    */
   public static ListView getListView(NewsActivity o) {
      return o.listView;
   }
   
   /**
    * 顯示空的項目
    *
    * @param o 欲顯示的物件
    */
   public static void showEmptyList(NewsActivity o) {
      // Static wrappers give other code access to the private showEmptyList and populateItems.
      o.showEmptyList();
   }
   
   /**
    * @param o 欲設置的物件
    * @param newsList 新聞檔案
    */
   public static void populateItems(NewsActivity o, List newsList) {
      o.populateItems(newsList);
   }
   
   /**
    * @return logTag
    */
   public String getLogTag() {
      return AppConstants.LOG_TAG;
   }
   
   /**
    * 顯示錯誤訊息
    *
    * @param o 欲顯示錯誤訊息的物件
    * @param text 錯誤訊息內容
    */
   public static void showError(NewsActivity o, String text) {
      o.showErrorDialog(text);
   }
}
