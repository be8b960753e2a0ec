/*
 * Fetches next-draw and snowball details plus the latest draw result, and draws them into up to
 * three tables on this screen. Each resume starts two requests. loadInfo stores the info and
 * snowball objects in dataItems, then posts renderBean with type "1". loadResults posts renderBean
 * with type "2" and passes the response bean straight through. renderBean calls renderResults,
 * which chooses which tables to fill, and shows the retry button when a bean arrived but nothing
 * could be rendered. Requests are skipped while session.lockedScreen is set, and responses are
 * dropped once resumed is false.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.Mark6InfoBean;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Info;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Result;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Snowball;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6InfoGroupActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.ResourceIdTable;
import unnamed.AsyncExecutor;

public class Mk6InfoActivity extends Mk6BaseActivity {

    // index 0: next draw info, index 1: snowball info
    public List dataItems = new ArrayList();

    public Button retryButton;
    /**
     * Only passed to getResultsUrl in loadResults; nothing in this class assigns it.
     */
    public boolean fromCache = false;

    /**
     * Holder for one table's views. Each render method creates a fresh instance and fills only the
     * fields its own table uses, so the other fields stay null.
     */
    public class InfoViews {
        public String label = "";
        public TextView drawTitleText, firstText, secondText, thirdText, fourthText, fifthText,
                sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText,
                twelfthText, thirteenthText, fourteenthText;
        public ImageView ball1Image, ball2Image, ball3Image, ball4Image, ball5Image,
                ball6Image, ball7Image;
    }

    /**
     * Called with snowImage true from renderResults when both objects exist and the snowball's
     * open flag is "1", and with false when only the snowball exists. A null snowball returns
     * before any view is touched.
     */
    public final void renderSnowball(Mk6Snowball snowball, boolean snowImage) {
        if (snowball == null) return;

        InfoViews views = new InfoViews();

        // The child lookups below are scoped to this table, because renderInfo looks up the same
        // child ids inside its own table.
        TableLayout tableSnowball = findViewById(2131297489);

        views.firstText = tableSnowball.findViewById(cc.quarovo.MangoPro.R.id.text2);

        views.secondText = tableSnowball.findViewById(2131298308);
        views.thirdText = tableSnowball.findViewById(2131298312);
        views.fourthText = tableSnowball.findViewById(2131298315);
        views.fifthText = tableSnowball.findViewById(2131298264);
        views.sixthText = tableSnowball.findViewById(2131298297);


        String snowballNo = snowball.getSnowballCname();
        String drawIdYear = snowball.getDrawIdYear();
        String snowballSname = snowball.getSnowballSname();
        String est1stBonusFund = snowball.getEst1stPrizeFund();
        String totalSnowball = snowball.getSnowball();
        String countdown = snowball.getCloseTime();
        String drawIdDrawNo = snowball.getDrawIdDrawNo();

        // The name, draw number and short name fall back to "" when null. drawIdYear is appended
        // as it stands.
        views.firstText.setText(snowballNo == null ? "" : snowballNo);
        views.secondText.setText(new StringBuilder().append(drawIdYear).append("/")
                .append(drawIdDrawNo == null ? "" : drawIdDrawNo).append(" ")
                .append(snowballSname == null ? "" : snowballSname).toString());
        String drawDate = snowball.getDrawDate();
        String cWeekDay = snowball.getcWeekDay();
        // The weekday follows the formatted date in parentheses, e.g. a weekday "Mon" gives
        // "<formatted date>(Mon)".
        views.thirdText.setText(formatDate(drawDate) + "(" + cWeekDay + ")");
        // Null and empty totals both give a blank cell rather than passing an empty string to
        // formatAmount.
        if (totalSnowball != null && totalSnowball.length() > 0) {
            views.fourthText.setText(formatAmount(totalSnowball, 3));
        } else {
            views.fourthText.setText("");
        }
        views.fifthText.setText(countdown == null ? "" : countdown);

        // The estimated first prize row is hidden while the snowball draw is open
        if (snowImage) {
            findViewById(2131298298).setVisibility(View.GONE);
        } else {
            // When the row is shown, a missing fund is displayed as "--" instead of being left
            // blank.
            if (est1stBonusFund != null && est1stBonusFund.length() > 0) {
                views.sixthText.setText(formatAmount(est1stBonusFund, 3));
            } else {
                views.sixthText.setText("--");
            }
            findViewById(2131298298).setVisibility(View.VISIBLE);
        }

        // The table is made visible only after all its cells are set.
        tableSnowball.setVisibility(View.VISIBLE);

    }

    // type "1": next draw info and snowball, type "2": latest draw result
    public final boolean renderResults(Mark6InfoBean bean, String type) {
        // Callers here pass only "1" or "2". Any other value returns false, and renderBean then
        // shows the retry button.
        if (type.equals("1")) {
            // Returns false until a loadInfo response has filled dataItems, so type "1" never
            // renders from an empty list.
            if ((dataItems == null) || (dataItems.size() <= 0)) {
                return false;
            }

            Mk6Info info = (Mk6Info) dataItems.get(0);
            // Both reads are in range once the list is non-empty, because loadInfo always adds two
            // entries, either of which may be null.
            Mk6Snowball snowball = (Mk6Snowball) dataItems.get(1);
            // Cases: with both present, info is always drawn, while the snowball table and the
            // view beside it appear only when open is "1". With only info, it is drawn only if its
            // snowball field is empty. With only the snowball, it is drawn with the first-prize
            // row visible.
            if (info != null || snowball != null) {
                if (info != null && snowball != null) {
                    renderInfo(info);
                    if (snowball.getOpen() != null && snowball.getOpen().equals("1")) {
                        findViewById(2131297876).setVisibility(View.VISIBLE);
                        renderSnowball(snowball, true);
                    }
                } else if (info != null) {
                    if (info.getSnowball() == null || info.getSnowball().length() == 0) {
                        renderInfo(info);
                    }
                } else if (snowball != null) {
                    renderSnowball(snowball, false);
                }
            }

            // True is returned even when both entries are null and nothing was drawn, so the retry
            // button stays hidden.
            return true;
        }
        else if (type.equals("2")) {
            List mk6Result = bean.getMk6Result();
            InfoViews views = new InfoViews();
            // An empty or missing result list returns before the result table is made visible.
            if ((mk6Result == null) || (mk6Result.size() <= 0)) {
                return false;
            }

            LinearLayout resultTable = findViewById(2131297490);
            resultTable.setVisibility(View.VISIBLE);

            TextView resultTitle = resultTable.findViewById(2131298295);
            resultTitle.setVisibility(View.VISIBLE);

            views.drawTitleText = resultTable.findViewById(2131298385);
            views.firstText = resultTable.findViewById(cc.quarovo.MangoPro.R.id.text1);
            views.secondText = resultTable.findViewById(cc.quarovo.MangoPro.R.id.text2);
            views.thirdText = resultTable.findViewById(2131298306);
            views.fourthText = resultTable.findViewById(2131298308);
            views.fifthText = resultTable.findViewById(2131298310);
            views.sixthText = resultTable.findViewById(2131298312);
            views.seventhText = resultTable.findViewById(2131298314);
            views.eighthText = resultTable.findViewById(2131298315);
            views.ninthText = resultTable.findViewById(2131298316);
            views.tenthText = resultTable.findViewById(2131298297);
            views.eleventhText = resultTable.findViewById(2131298299);
            views.twelfthText = resultTable.findViewById(2131298301);
            views.thirteenthText = resultTable.findViewById(2131298302);
            views.fourteenthText = resultTable.findViewById(2131298303);
            views.ball1Image = resultTable.findViewById(2131297375);
            views.ball2Image = resultTable.findViewById(2131297376);
            views.ball3Image = resultTable.findViewById(2131297377);
            views.ball4Image = resultTable.findViewById(2131297378);
            views.ball5Image = resultTable.findViewById(2131297379);
            views.ball6Image = resultTable.findViewById(2131297380);
            views.ball7Image = resultTable.findViewById(2131297381);


            String drwTitle;
            ResourceIdTable resTable = ResourceIdTable.getInstance();

            // Every pass writes into the same set of views, so after the loop the table shows the
            // last element of the list.
            for (int i = 0; i < mk6Result.size(); i++) {
                Mk6Result result = (Mk6Result) mk6Result.get(i);
                drwTitle = "" + result.getDrawIdYear() + "/" + result.getDrawIdDrawNo();

                String drawDate = result.getDrawDate();
                String cWeekDay = result.getcWeekDay();
                views.drawTitleText.setText(new StringBuilder().append(drwTitle).append(" ")
                        .append(formatDate(drawDate)).append("(")
                        .append(cWeekDay).append(")").toString());
                if (mk6Result != null) {
                    // Each ball image is the resource id that ResourceIdTable returns for that
                    // drawn number; the seventh slot takes the extra number.
                    views.ball1Image.setImageResource(resTable.getResourceId(result.getFirstDrawnNo()));
                    views.ball2Image.setImageResource(resTable.getResourceId(result.getSecondDrawnNo()));
                    views.ball3Image.setImageResource(resTable.getResourceId(result.getThirdDrawnNo()));
                    views.ball4Image.setImageResource(resTable.getResourceId(result.getFourthDrawnNo()));
                    views.ball5Image.setImageResource(resTable.getResourceId(result.getFifthDrawnNo()));
                    views.ball6Image.setImageResource(resTable.getResourceId(result.getSixthDrawnNo()));
                    views.ball7Image.setImageResource(resTable.getResourceId(result.getExtraDrawnNo()));
                }

                // The odd-numbered text views receive prizes one to seven, and the even-numbered
                // views below receive the matching winning units.
                String firstPrize = formatCount(result.getFirstPrize());
                views.firstText.setText(firstPrize);
                views.thirdText.setText(formatCount(result.getSecondPrize()));
                views.fifthText.setText(formatCount(result.getThirdPrize()));
                views.seventhText.setText(formatCount(result.getFourthPrize()));
                views.ninthText.setText(formatCount(result.getFifthPrize()));
                views.eleventhText.setText(formatCount(result.getSixthPrize()));
                views.thirteenthText.setText(formatCount(result.getSeventhPrize()));

                String winUnit_1 = formatBetUnits(result.getWinUnit_1());
                views.secondText.setText(winUnit_1);
                // The first-prize unit turns red unless its formatted value is "無人中".
                if (!winUnit_1.equals("無人中")) {
                    views.secondText.setTextColor(Color.RED);
                } else {
                    // Copying fourthText's colours resets the cell, because an earlier render or
                    // loop pass may have left it red.
                    views.secondText.setTextColor(views.fourthText.getTextColors());
                }

                views.fourthText.setText(formatBetUnits(result.getWinUnit_2()));
                views.sixthText.setText(formatBetUnits(result.getWinUnit_3()));
                views.eighthText.setText(formatBetUnits(result.getWinUnit_4()));
                views.tenthText.setText(formatBetUnits(result.getWinUnit_5()));
                views.twelfthText.setText(formatBetUnits(result.getWinUnit_6()));
                views.fourteenthText.setText(formatBetUnits(result.getWinUnit_7()));


            }
            return true;
        } else return false;
    }

    public final void renderBean(Mark6InfoBean bean, String type) {
        // The retry button is shown only when a bean exists and renderResults returns false. A
        // null bean hides the button.
        int buttonState = View.GONE;

        if (bean != null) {
            if (!renderResults(bean, type)) {
                buttonState = View.VISIBLE;
            }
        }

        retryButton.setVisibility(buttonState);
        // This container is made visible on every call, whatever the render outcome.
        findViewById(2131297491).setVisibility(View.VISIBLE);
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return Mk6InfoGroupActivity.obtainSharedGroup();
    }

    @Override
    public void onBackPressed() {
        // Without a parent group the activity simply finishes. Inside a group, navigation goes
        // back through exitToNavigation.
        if (getParent() == null) {
            finish();
        } else {
            exitToNavigation(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493244);

        setTitleBarVisible(false);

        retryButton = findViewById(2131296458);

        setupBackButton(this);
        setupShareButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The share button is hidden only when the activity runs outside a parent group.
        if (getParent() == null) {
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
        }

        // headerTitle is a shared static, so it is set to this tab's title before refreshTitle
        // reads it.
        Mk6BaseActivity.headerTitle = tabTitles[0];
        refreshTitle();

        EventLogger.logMk6NextDraw(this);

        // Both requests run on every resume. Each response is rendered independently, whichever
        // arrives first.
        loadInfo();
        loadResults();
    }

    public final void loadInfo() {
        if (session.lockedScreen == true) {
            return;
        }

        final String url = HorseApi.getInstance().getInfoUrl();
        new HttpXmlInfoLoader(this).requestWithDialog(url, true, new ApiClient.ResponseCallback<Mark6InfoBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, final Mark6InfoBean bean) {
                Logger2.log(getRequestTag(Mk6InfoActivity.this), "onResponse: " + response + ", " + bean);
                // Responses arriving after the activity has paused are discarded, so no views are
                // touched while it is not resumed.
                if (!Mk6InfoActivity.this.resumed)
                    return;

                // Only code "0" counts as success. A failure without a message is ignored
                // silently.
                if (!"0".equals(response.getCode())) {
                    if (response.getMessage() != null) {
                        showSnowballError(Mk6InfoActivity.this, response.getMessage());
                    }
                } else {
                    if (bean != null) {

                        // Clearing first keeps exactly two entries in the list, with info at
                        // position 0 and snowball at position 1.
                        getDataItems(Mk6InfoActivity.this).clear();
                        getDataItems(Mk6InfoActivity.this).add(bean.getMk6Info());
                        getDataItems(Mk6InfoActivity.this).add(bean.getMk6Snowball());

                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                renderBeanAsync(Mk6InfoActivity.this, bean, "1");
                            }
                        };
                        // Rendering is handed to taskRunner together with the activity handler
                        // instead of running inline in the callback.
                        getSnowballExecutor(Mk6InfoActivity.this).post(r, getSnowballHandler(Mk6InfoActivity.this));
                    }
                }
            }
        });
    }

    public final void loadResults() {
        if (session.lockedScreen == true) {
            return;
        }

        // fromCache picks the URL variant. Unlike loadInfo, this path keeps no copy of the bean;
        // it is passed straight to the render task.
        final String url = HorseApi.getInstance().getResultsUrl(fromCache);
        new HttpXmlInfoLoader(this).requestWithDialog(url, true, new ApiClient.ResponseCallback<Mark6InfoBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, final Mark6InfoBean bean) {
                Logger2.log(getPrizeRequestTag(Mk6InfoActivity.this), "onResponse: " + response + ", " + bean);
                if (!Mk6InfoActivity.this.resumed)
                    return;

                if (!"0".equals(response.getCode())) {
                    if (response.getMessage() != null) {
                        showPrizeError(Mk6InfoActivity.this, response.getMessage());
                    }
                } else {
                    if (bean != null) {

                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                renderBeanAsync(Mk6InfoActivity.this, bean, "2");
                            }
                        };
                        getPrizeExecutor(Mk6InfoActivity.this).post(r, getPrizeHandler(Mk6InfoActivity.this));
                    }
                }
            }
        });
    }

    public final void renderInfo(Mk6Info info) {
        InfoViews views = new InfoViews();

        ViewGroup tableInfo = findViewById(2131297487);

        // A missing info table makes the method return early and leaves the screen unchanged.
        if (tableInfo == null) {
            return;
        }

        views.firstText = tableInfo.findViewById(cc.quarovo.MangoPro.R.id.text2);

        views.secondText = tableInfo.findViewById(2131298308);
        views.thirdText = tableInfo.findViewById(2131298312);
        views.fourthText = tableInfo.findViewById(2131298315);
        views.fifthText = tableInfo.findViewById(2131298264);

        String drawIdYear = info.getDrawIdYear();
        String drawIdDrawNo = info.getDrawIdDrawNo();
        String drawDate = info.getDrawDate();
        String cWeekDay = info.getcWeekDay();
        String estimatePrize = info.getEst1stPrizeFund();
        String totalJackPot = info.getJackpot();
        String countdown = info.getCloseTime();

        views.firstText.setText(drawIdYear + "/" + drawIdDrawNo);

        views.secondText.setText(formatDate(drawDate) + "(" + cWeekDay + ")");

        // A null or empty jackpot or estimate leaves the cell's previous text in place, unlike
        // renderSnowball, which blanks it.
        if (totalJackPot != null && totalJackPot.length() > 0) {
            views.thirdText.setText(formatAmount(totalJackPot, 3));
        }

        if (estimatePrize != null && estimatePrize.length() > 0) {
            views.fourthText.setText(formatAmount(estimatePrize, 3));
        }

        views.fifthText.setText(countdown);

        tableInfo.setVisibility(View.VISIBLE);
    }


    /* -- Get set -- */
    private static List getDataItems(Mk6InfoActivity Outer) {
        // Static helpers like this one take the activity explicitly; the anonymous callbacks reach
        // its fields through them.
        return Outer.dataItems;
    }

    private static String getRequestTag(Mk6InfoActivity Outer) {
        return Outer.tag;
    }

    private static void showSnowballError(Mk6InfoActivity Outer, String message) {
        Outer.showErrorDialog(message);
    }

    private static String getPrizeRequestTag(Mk6InfoActivity Outer) {
        return Outer.tag;
    }

    private static void showPrizeError(Mk6InfoActivity Outer, String message) {
        Outer.showErrorDialog(message);
    }

    private static Handler getSnowballHandler(Mk6InfoActivity Outer) {
        return Outer.handler;
    }

    private static AsyncExecutor getSnowballExecutor(Mk6InfoActivity Outer) {
        return Outer.taskRunner;
    }

    private static void renderBeanAsync(Mk6InfoActivity outer, Mark6InfoBean bean, String type) {
        outer.renderBean(bean, type);
    }

    private static Handler getPrizeHandler(Mk6InfoActivity Outer) {
        return Outer.handler;
    }

    private static AsyncExecutor getPrizeExecutor(Mk6InfoActivity Outer) {
        return Outer.taskRunner;
    }

}
