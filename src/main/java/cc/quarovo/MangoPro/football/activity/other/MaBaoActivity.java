/*
 * Shows a two-tab list built from odds and dividend data fetched over HTTP. The first tab lists
 * entries whose enabled flag is "Y". The second lists entries flagged "N" that have a dividend
 * with the same batch number. Each resume runs loadOdds, whose successful foreground callback
 * calls loadDividends, whose callback calls buildRows, so the list is first built once both
 * requests have answered. buildRows walks the entries and fillPairRow packs them two at a time
 * into MaBaoRow[2] arrays held in rows, which the adapter displays. The static loadStage,
 * pairIndex and resultText are shared by every instance, and loadStage decides whether a tab
 * switch may rebuild from the cached lists.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballMaBaoBean;
import cc.quarovo.MangoPro.Http.bean.dto.DhcDividend;
import cc.quarovo.MangoPro.Http.bean.dto.DhcOdds;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.EmptyListAdapter;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.FootballBaseActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.MaBaoListAdapter;
import unnamed.MaBaoRow;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class MaBaoActivity extends FootballBaseActivity {
   /** 載入階段，大於0表示資料已載入 */
   public static int loadStage = 0;
   /**
    * Index 0 is the odds tab and index 1 the result tab; radioIds holds their view ids in the same
    * order, and initRadioButtons fills this array from them.
    */
   public RadioButton[] radioButtons = new RadioButton[]{null, null};
   public int[] radioIds = new int[]{R.id.fb_ma_radio_odds, R.id.fb_ma_radio_result};
   /**
    * Collects each entry's result followed by "/" across one pair; fillPairRow reads it when
    * completing the second entry of a pair and clears it afterwards.
    */
   public static String resultText = "";
   /**
    * The pair being filled; the same array is already in rows when its second slot is filled, so
    * that slot appears without being added again.
    */
   public MaBaoRow[] pairViews = null;
   /** pairViews 目前填入的位置，0 或 1 */
   public static int pairIndex;
   /**
    * 賠率資料
    */
   public List oddsList;
   /** 派彩資料 */
   public List dividends;
   public MaBaoListAdapter adapter;

   /**
    * Backing list of the adapter; each element is a MaBaoRow[2] pair, and clearRows empties it in
    * place so the adapter keeps using the same list.
    */
   public List rows;
   public ListView listView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.football_ma_screen);

      listView = findViewById(R.id.fb_ma_list);
      listView.setItemsCanFocus(true);
      listView.setDividerHeight(30);
      // Stays hidden until buildRows has run.
      listView.setVisibility(ListView.INVISIBLE);
      rows = new ArrayList();
      adapter = new MaBaoListAdapter(LayoutInflater.from(this), rows);

      initRadioButtons();
   }

   /**
    * 初始化選單按鈕
    */
   public final void initRadioButtons() {
      for (int i = 0; i < radioButtons.length; i++) {
         radioButtons[i] = findViewById(radioIds[i]);
      }
      // Defaults to the odds tab, which buildRows checks to choose its branch.
      radioButtons[0].setChecked(true);

      RadioGroup group = findViewById(R.id.fb_ma_radio_group);
      group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
               case R.id.fb_ma_radio_odds :
               case R.id.fb_ma_radio_result :
                  // Only rebuilds once loadDividends has raised loadStage or a pause has seen both
                  // lists set; before that nothing is cached, and the dividend callback builds the
                  // rows itself.
                  if (MaBaoActivity.getLoadStage() > 0) {
                     MaBaoActivity.setPairIndex(0);
                     MaBaoActivity.rebuildRows(MaBaoActivity.this, MaBaoActivity.getOdds(MaBaoActivity.this), MaBaoActivity.getDividends(MaBaoActivity.this));
                     MaBaoActivity.getAdapter(MaBaoActivity.this).notifyDataSetChanged();
                  }
                  break;
            }
         }
      });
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

   @Override
   public void onPause() {
      super.onPause();
      // loadStage is set to 1 only when both lists are non-null; otherwise it keeps its value.
      // onResume then resets it through loadOdds.
      if (oddsList != null && dividends != null) {
         loadStage = 1;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloads both data sets on every resume.
      loadOdds();
   }

   @Override
   public void onStop() {
      super.onStop();
      // Both fields are static, so clearing them here also resets the state every other instance
      // sees.
      loadStage = 0;
      pairIndex = 0;
   }

   /**
    * 載入賠率資料，成功後接著載入派彩
    */
   public final void loadOdds() {
      // When the screen is locked nothing is requested, and loadStage and the current rows are
      // left as they are.
      if (appState.lockedScreen) {
         return;
      }

      // Cleared first so tab switches are ignored until loadDividends raises it again.
      loadStage = 0;
      showLoading();

      String url = HorseApi.getInstance().getMaBaoOddsUrl();

      HttpXmlInfoLoader loader =new  HttpXmlInfoLoader(null);
      loader.requestWithDialog(url,true,new ApiClient.ResponseCallback<FootballMaBaoBean>() {

         public void onResult(ApiClient.ApiResponse response, FootballMaBaoBean result) {
            Logger2.debug(AppConstants.LOG_TAG,"onResponse: "+response+", "+result);
            // On a successful foreground response the loading indicator stays up, since
            // loadDividends follows and its callback dismisses it.
            if (!isForeground || !"0".equals(response.getCode())) {
               dismissLoading();
            }
            if (isForeground){
               if("0".equals(response.getCode())){
                  List objectList = result != null ? result.getDhcOdds() : null;

                  oddsList = null;
                  // An empty list is stored as null, so buildRows shows the empty state for it.
                  if (objectList !=null &&objectList.size()>=1 ) {
                     oddsList = objectList;
                  }
                  // Reached only for a foreground response with code "0", so dividends are not
                  // fetched after a failed odds request.
                  loadDividends();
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
    * 載入派彩資料並重建項目
    */
   public final void loadDividends() {
      // Raised before the request is sent, so a tab switch during the request already rebuilds
      // from whatever lists are cached.
      loadStage++;

      String url = HorseApi.getInstance().getMaBaoDividendUrl();

      HttpXmlInfoLoader loader =new  HttpXmlInfoLoader(null);
      loader.requestWithDialog(url,true,new ApiClient.ResponseCallback<FootballMaBaoBean>() {

         public void onResult(ApiClient.ApiResponse response, FootballMaBaoBean result) {
            Logger2.debug(AppConstants.LOG_TAG,"onResponse: "+response+", "+result);
            // Ends the loading indicator started in loadOdds, whatever the response code.
            dismissLoading();
            if (!"0".equals(response.getCode())){
               if (response.getMessage()!=null){
                  showErrorDialog(response.getMessage());
               }
               return;
            }
            List objectList = result != null ? result.getDhcDividend() : null;
            dividends = null;
            // As with odds, an empty dividend list is stored as null.
            if (objectList !=null &&objectList.size()>=1 ) {
               dividends = objectList;
            }
            // Builds from the odds stored by loadOdds and the dividends just received.
            buildRows(oddsList, dividends);
         }
      });
   }

   /**
    * 清除所有項目
    */
   public final void clearRows() {
      if (!rows.isEmpty()) {
         rows.clear();
      }
   }

   /**
    * 自行取賠率項目
    * 
    * @param list 賠率資料
    * @param dividends 派彩資料
    */
   public final void buildRows(List list, List dividends) {
      clearRows();
      pairIndex = 0;
      int oddsNum = 0;
      int resultNum = 0;
      int temp = 0;

      if (list != null) {
         oddsNum = list.size();
      }
      // Made visible on every call, including when the empty state follows.
      listView.setVisibility(ListView.VISIBLE);
      if (oddsNum < 1) {
         showEmptyState();
      } else {
         if (oddsNum > 0) {
            // Odds tab: each entry flagged "Y" is passed to fillPairRow in odds mode, and
            // resultNum counts them.
            if (radioButtons[0].isChecked()) {
               for (int i = 0; i < oddsNum; i++) {
                  DhcOdds oddsInfo = (DhcOdds) list.get(i);
                  if ("Y".equals(oddsInfo.getCenabled())) {
                     fillPairRow(oddsInfo, dividends, true);
                     resultNum++;
                  }
               }
               if (resultNum == 0) {
                  showEmptyState();
                  return;
               }
            } else if (radioButtons[1].isChecked()) {
               // The result tab needs at least one dividend.
               if (dividends == null || dividends.size() < 1) {
                  showEmptyState();
                  return;
               }

               resultText = "";
               // For each dividend, every entry flagged "N" with the same batch number is filled
               // in result mode, so rows follow dividend order and an entry matching two dividends
               // appears twice.
               for (int i = 0; i < dividends.size(); i++) {
                  DhcDividend dividendInfo = (DhcDividend) dividends.get(i);
                  for (int k = 0; k < oddsNum; k++) {
                     DhcOdds oddsInfo2 = (DhcOdds) list.get(k);
                     if ("N".equals(oddsInfo2.getCenabled())) {
                        // temp counts the "N" entries during the first dividend pass only, which
                        // gives their total once. When it is 0 the empty state is shown; when it
                        // is positive but nothing matched, the adapter is set with no rows.
                        if (i == 0) {
                           temp++;
                        }
                        if (dividendInfo.getCbatchNo() != null && dividendInfo.getCbatchNo().equals(oddsInfo2.getCbatchNo())) {
                           fillPairRow(oddsInfo2, dividends, false);
                           resultNum++;
                        }
                     }
                  }
               }

               if (temp == 0) {
                  showEmptyState();
                  return;
               }
            }
            // An odd count leaves the last pair with only its first slot filled, and that pair is
            // removed. For example, 3 entries give pairs {1,2} and {3,null}; the second is
            // dropped, leaving 1 row.
            if (resultNum % 2 != 0 && radioButtons[0].isChecked() && rows.size() > 0) { // 最後一個未顯示賽果的賠率
               if (rows.size() > 0) {
                  rows.remove(rows.size() - 1);
               }
            }

            // Same rule for the result tab, counting the entries filled.
            if (resultNum % 2 != 0 && radioButtons[1].isChecked() && rows.size() > 0) {// 最後一個未顯示賽果的賠率
               if (rows.size() > 0) {
                  rows.remove(rows.size() - 1);
               }
            }
         }
         listView.setDividerHeight(30);
         // Set again after every build; the adapter already holds rows, so it shows the refilled
         // list.
         listView.setAdapter(adapter);
      }
   }

   /**
    * 顯示空的項目
    */
   private void showEmptyState() {
      // The divider is set back to 30 by the next build that has entries.
      listView.setDividerHeight(0);
      listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(this)));
   }

   /**
    * 填入資料
    * 
    * @param oddsInfo 賠率資料
    * @param dividends 派彩資料
    * @param isOdds 是否為賠率模式
    */
   public final void fillPairRow(DhcOdds oddsInfo, List dividends, boolean isOdds) {
      // A new array starts only when pairIndex is 0; at position 1 the array begun by the previous
      // call is reused.
      if ((pairIndex + 2) % 2 == 0) pairViews = new MaBaoRow[2];
      if (pairIndex < 2 && pairViews != null) {
         pairViews[pairIndex] = new MaBaoRow();
         pairViews[pairIndex].matchView = new TextView(this);
         // The match label is the sequence number in Chinese numerals, then "關", then the weekday
         // looked up by the day code.
         String temp= FootballUtils.toChineseNumber(oddsInfo.getImatchSeq()) + "關"+
                 (String)FootballUtils.weekdayChinese.get(oddsInfo.getCmatchDayCode());
         pairViews[pairIndex].matchView.setText(temp);

         pairViews[pairIndex].matchNoView = new TextView(this);
         // A null match number shows a single space; otherwise the text is parsed as an int before
         // formatMatchNo formats it.
         pairViews[pairIndex].matchNoView.setText(oddsInfo.getImatchNo() == null ? " " : "" + formatMatchNo(Integer.parseInt(oddsInfo.getImatchNo())));
         pairViews[pairIndex].hostView = new TextView(this);
         pairViews[pairIndex].hostView.setText(oddsInfo.getChost() == null ? " " : "" + oddsInfo.getChost());
         pairViews[pairIndex].guestView = new TextView(this);
         pairViews[pairIndex].guestView.setText(oddsInfo.getCguest() == null ? " " : "" + oddsInfo.getCguest());
         // A null result adds a single space with no "/" after it; otherwise the result and "/"
         // are appended, so "A" then "B" gives "A/B/".
         resultText = resultText + (oddsInfo.getCresult() == null ? " " : oddsInfo.getCresult() + "/");

         // Only the second entry of a pair gets the mode flag and the jackpot, winning and pool
         // total views, so those values come from that entry.
         if (pairIndex == 1) {
            pairViews[pairIndex].oddsMode = isOdds;
            pairViews[pairIndex].jackpotView = new TextView(this);
            pairViews[pairIndex].winningView = new TextView(this);
            pairViews[pairIndex].poolTotalView = new TextView(this);
            pairViews[pairIndex].poolTotalView.setText(oddsInfo.getCpoolTotal() == null ? " " : "" + FootballUtils.addThousandsSeparator(oddsInfo.getCpoolTotal()));

            if (!isOdds) {
               for (int i = 0; i < dividends.size(); i++) {
                  DhcDividend dividendInfo = (DhcDividend) dividends.get(i);
                  // Takes the first dividend with this entry's batch number; if none matches, the
                  // winning and jackpot views get no text.
                  if (oddsInfo.getCbatchNo().equals(dividendInfo.getCbatchNo())) {
                     pairViews[pairIndex].winningView.setText(dividendInfo.getIwinning() != null ? FootballUtils.addThousandsSeparator(dividendInfo.getIwinning()) : " ");
                     pairViews[pairIndex].jackpotView.setText(dividendInfo.getIjackpot() != null ? FootballUtils.addThousandsSeparator(dividendInfo.getIjackpot()) : "0");
                     break;
                  }
               }
               pairViews[pairIndex].resultView = new TextView(this);
               // Drops the last character, so "A/B/" becomes "A/B"; if the last result was null,
               // the space added for it is dropped instead.
               pairViews[pairIndex].resultView.setText(resultText.substring(0, resultText.length() - 1));
            } else {
               // In odds mode winning shows "0" and the jackpot comes from the odds entry itself.
               pairViews[pairIndex].winningView.setText("0");
               pairViews[pairIndex].jackpotView.setText(oddsInfo.getCjackpot() != null ? FootballUtils.addThousandsSeparator(oddsInfo.getCjackpot()) : "0");
            }
         }
      }

      // The array is added when its first slot is filled, so a pair whose second entry never
      // arrives stays in rows until buildRows removes it.
      if ((pairIndex + 2) % 2 == 0) rows.add(pairViews);
      // Results are cleared after each completed pair so the next pair starts from empty.
      if (pairIndex == 1) resultText = "";
      // pairIndex alternates 0, 1, 0, and so on.
      pairIndex++;
      if (pairIndex > 1) pairIndex = 0;
   }

   /**
    * @return 載入階段
    */
   public static int getLoadStage() {
      // These static accessors are what the tab listener in initRadioButtons calls.
      return loadStage;
   }

   /**
    * @return 賠率資料
    */
   public static List getOdds(MaBaoActivity o) {
      return o.oddsList;
   }

   /**
    * @return 派彩資料
    */
   public static List getDividends(MaBaoActivity o) {
      return o.dividends;
   }

   /**
    * @return 適配器
    */
   public static MaBaoListAdapter getAdapter(MaBaoActivity o) {
      return o.adapter;
   }

   /**
    * @param o 欲設置的物件
    * @param odds 欲設定的賠率資料
    */
   public static void setOdds(MaBaoActivity o, List odds) {
      // Replaces the list only; rows stay as they are until the next buildRows.
      o.oddsList = odds;
   }
   
   /**
    * @param o 欲設置的物件
    * @param dividend 欲設定的派彩資料
    */
   public static void setDividends(MaBaoActivity o, List dividend) {
      // Replaces the list only; rows are not rebuilt.
      o.dividends = dividend;
   }

   /**
    * @param i 號碼
    */
   public static void setPairIndex(int i) {
      pairIndex = i;
   }

   /**
    * @param o 欲重建資料的物件
    * @param list 賠率資料
    * @param pickList 派彩資料
    */
   public static void rebuildRows(MaBaoActivity o, List list, List pickList) {
      // Builds from the given lists for whichever tab is checked.
      o.buildRows(list, pickList);
   }
   
   /**
    * 開始載入派彩
    *
    * @param o 欲載入派彩的物件
    */
   public static void startDividendLoad(MaBaoActivity o) {
      // Goes through loadDividends, so loadStage is raised as well.
      o.loadDividends();
   }
   
   /**
    *  顯示錯誤訊息
    *
    * @param o 欲顯示的物件
    */
   public static void showDividendError(MaBaoActivity o, String text) {
      o.showErrorDialog(text);
   }
   
   /**
    * @return 賠率Log名稱
    */
   public static String getOddsLogTag() {
      return AppConstants.LOG_TAG;
   }
   
   /**
    * @return 派彩Log名稱
    */
   public static String getDividendLogTag() {
      // Returns the same tag as getOddsLogTag.
      return AppConstants.LOG_TAG;
   }
   
   /**
    *  顯示錯誤訊息
    *
    * @param o 欲顯示的物件
    */
   public static void showError(MaBaoActivity o, String text) {
      // Does the same as showDividendError.
      o.showErrorDialog(text);
   }
}
