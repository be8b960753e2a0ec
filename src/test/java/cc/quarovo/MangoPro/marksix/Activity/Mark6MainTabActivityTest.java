/*
 * Checks the five tabs of the Mark Six host, each opened the way a user reaches it. Before each
 * test it writes an account and home info, starts the StandIns, stores the credentials in
 * AppLifecycle and waits for logon to answer. Each test writes only the replies its tab reads,
 * then calls tab(index). tab clicks the home menu's Mark Six row, builds Mark6MainTabActivity from
 * the started intent, switches tabs, and returns the current activity of that tab's ActivityGroup.
 * text and ball read shown strings and the drawable resource ids of ball images. One test reaches
 * the host through a tapped push instead.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.activity.Waits;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.NotificationClientManager;

/** Mark Six: the home menu's row (or a Mark Six push) opens the five-tab host, each tab a screen of its own. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Mark6MainTabActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        // One account per line, name and password separated by a space; the same pair is used to
        // log on below.
        write("accounts.txt", "demo demo123\n");
        write("iphone/homeInfo.do", "<HomeInfo><Mk6Block>24/102</Mk6Block><LatestMeeting>010524-ST-1</LatestMeeting></HomeInfo>");
        standIns = StandIns.start(data.getRoot());
        AppLifecycle.getInstance().setUserName("demo");
        AppLifecycle.getInstance().setPassword("demo123");
        // An array, so the callback lambda can set it.
        boolean[] answered = {false};
        MangoPROApplication.getInstance2().logon("demo", "demo123", response -> answered[0] = true);
        // Tests start only after logon has answered.
        Waits.until(() -> answered[0]);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theFirstTabShowsTheNextDrawTheSnowballAndTheLatestResult() throws Exception {
        write("iphone/mark6/getMark6Info.do", NEXT_DRAW);
        write("iphone/mark6/getMark6Results.do", "<Mark6>" + draw("101", "150324", "六", "3", "8000000", "1.5") + "</Mark6>");

        Mk6InfoActivity info = tab(0);
        // The title and the next-draw table load separately; the test waits for both.
        Waits.until(() -> text(info, R.id.drawTitleText).startsWith("24/101") && info.findViewById(R.id.tableInfo).isShown());

        View next = info.findViewById(R.id.tableInfo);
        // Worked through NEXT_DRAW: year 24 with draw 102 gives "24/102", DrawDate 190324 with 二
        // gives "19/03/2024(二)", and Jackpot 21000000 gives "$21,000,000".
        assertEquals("24/102", text(next, R.id.text2));
        assertEquals("19/03/2024(二)", text(next, R.id.secondText));
        assertEquals("$21,000,000", text(next, R.id.thirdText_2));
        assertEquals("$28,000,000", text(next, R.id.fourthText));
        assertEquals("21:15", text(next, R.id.fifthText));
        View snowball = info.findViewById(R.id.tableSnowball);
        // Visible because the snowball's Open is 1.
        assertEquals(View.VISIBLE, snowball.getVisibility());
        assertEquals("新春金多寶", text(snowball, R.id.text2));
        assertEquals("$50,000,000", text(snowball, R.id.fourthText));
        assertEquals("24/101 15/03/2024(六)", text(info, R.id.drawTitleText));
        // The first ball is the draw's FirstDrawnNo 3; the seventh is the extra number 7.
        assertEquals(R.drawable.ball_c_3, ball(info, R.id.ball1Image));
        assertEquals(R.drawable.ball_c_7, ball(info, R.id.ball7Image));
        View result = info.findViewById(R.id.resultTable);
        // FirstPrize 8000000 and WinUnit_1 1.5 of the draw above; the second prize 1000000 shows
        // in thirdText.
        assertEquals("$8,000,000", text(result, R.id.text1));
        assertEquals("1.5注", text(result, R.id.text2));
        assertEquals("$1,000,000", text(result, R.id.thirdText));
    }

    @Test
    public void aMarkSixPushTappedOnTheHomeMenuOpensTheNextDraw() throws Exception {
        write("iphone/mark6/getMark6Info.do", NEXT_DRAW);
        write("iphone/mark6/getMark6Results.do", "<Mark6>" + draw("101", "150324", "六", "3", "8000000", "1.5") + "</Mark6>");
        Application app = RuntimeEnvironment.getApplication();
        // Saves type 221 so the push below, of that type, is shown as a notification.
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("221"));
        Map<String, String> push = new HashMap<>();
        push.put("messagekeyid", "m6-1");
        push.put("title", "Mark Six draw 24/101");
        push.put("messagetypeid", "221");
        NotificationClientManager.getInstance().onPushReceived(app, push);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get(); // on top, its home info in
        Waits.until(() -> home.findViewById(R.id.mark_6_row).getVisibility() == View.VISIBLE);
        // Cleared so the later peek sees only the intent from the notification.
        shadowOf(app).clearNextStartedActivities();
        // Makes the app look running, with SplashActivity at the base and NavigationActivity on
        // top, when the notification is tapped.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        task.topActivity = new ComponentName(app, NavigationActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The home screen gets the notification's intent and starts the Mark Six host, which
        // tab(app, 0) picks up.
        Robolectric.buildActivity(NavigationActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Mk6InfoActivity info = tab(app, 0);
        Waits.until(() -> text(info.findViewById(R.id.tableInfo), R.id.text2).equals("24/102"));
    }

    @Test
    public void thePastDrawsOpenOneDrawsPrizes() throws Exception {
        // The second draw has FirstPrize 0 and 0.0 units, so no first-prize winner.
        write("iphone/mark6/getMark6Results.do", "<Mark6>" + draw("101", "150324", "六", "3", "8000000", "1.5")
                + draw("100", "120324", "二", "41", "0", "0.0") + "</Mark6>");

        Mk6ResultHistoryActivity history = tab(1);
        ListView list = history.findViewById(R.id.resultList);
        Waits.until(() -> list.getCount() == 4); // the two draws between a blank header and footer
        assertEquals("24/101 15/03/2024(六)", text(list.getChildAt(1), R.id.dateText));
        View second = list.getChildAt(2);
        assertEquals("24/100 12/03/2024(二)", text(second, R.id.dateText));
        assertEquals(R.drawable.ball_c_41, ball(second, R.id.ball1Image));

        // The row at position 2 is the second draw.
        list.performItemClick(second, 2, 1);
        // The draw opens inside the tab's own ActivityGroup, replacing its current activity.
        Activity draw = ((ActivityGroup) history.getParent()).getLocalActivityManager().getCurrentActivity();
        assertEquals(Mk6ResultHistoryItemActivity.class, draw.getClass());
        ListView prizes = draw.findViewById(R.id.listView);
        Waits.until(() -> prizes.getChildCount() == 1);
        View row = prizes.getChildAt(0);
        assertEquals("24/100 12/03/2024(二)", text(row, R.id.mk6ResultHistoryDetail_title));
        // A first prize of 0 shows as 無人中.
        assertEquals("無人中", text(row, R.id.text2));
        assertEquals("$1,000,000", text(row, R.id.mk6ResultHistoryDetail_prize2));
        // WinUnit_7 40000 appears as "40000注", with no thousands separator.
        assertEquals("40000注", text(row, R.id.mk6ResultHistoryDetail_winunit7));
        assertEquals(R.drawable.ball_c_41, ball(row, R.id.mk6_detail_ball1));
    }

    @Test
    public void theStatisticsShowEachNumbersTimesDrawnAndDrawsSinceLastDrawn() throws Exception {
        // For number n, times drawn is 100 + n and draws since last drawn is n % 7, so number 1
        // gives 101 and 1.
        StringBuilder times = new StringBuilder(), since = new StringBuilder();
        for (int n = 1; n <= 49; n++) {
            times.append("<No").append(n).append('>').append(100 + n).append("</No").append(n).append('>');
            since.append("<No").append(n).append('>').append(n % 7).append("</No").append(n).append('>');
        }
        write("iphone/mark6/getMark6Statistic.do", "<Mark6><Statistic><FromDate>2024-01-02</FromDate><AccumulateTimes>" + times
                + "</AccumulateTimes><SinceLastDrawn>" + since + "</SinceLastDrawn></Statistic></Mark6>");

        Mk6StatisticActivity statistics = tab(2);
        ListView list = statistics.findViewById(R.id.listView);
        Waits.until(() -> list.getCount() == 8); // the date header and seven rows of seven numbers
        // FromDate 2024-01-02 is shown as 2024年1月2日.
        assertEquals("2024年1月2日起攪出次數 / 攪出相隔期數", ((TextView) list.getChildAt(0)).getText().toString());
        View first = list.getChildAt(1);
        assertEquals(R.drawable.ball_c_1, ball(first, R.id.mk6_detail_ball1));
        assertEquals("101", text(first, R.id.text1));
        assertEquals("1", text(first, R.id.text2));
        View third = list.getChildAt(3); // numbers 15 to 21
        assertEquals(R.drawable.ball_c_21, ball(third, R.id.mk6_detail_ball7));
        // Number 21: drawn 121 times, and 21 % 7 = 0 draws since.
        assertEquals("121", text(third, R.id.mk6ResultHistoryDetail_prize7));
        assertEquals("0", text(third, R.id.mk6ResultHistoryDetail_winunit7));
    }

    @Test
    public void aBetTypeOpensItsBetCountTable() throws Exception {
        // This tab writes no server reply; its bet types need none.
        Mk6ZhuShuBiaoActivity types = tab(3);
        ListView list = types.findViewById(R.id.listView);
        // More than two children, so the row at position 2 exists to click.
        Waits.until(() -> list.getChildCount() > 2);
        assertEquals("二膽拖", text(list.getChildAt(2), R.id.mk6betnums));

        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity table = ((ActivityGroup) types.getParent()).getLocalActivityManager().getCurrentActivity();
        assertEquals(Mk6DoubleEntryActivity.class, table.getClass());
        assertEquals("二膽拖", text(table, R.id.headerTextView));
        ListView rows = table.findViewById(R.id.list);
        Waits.until(() -> rows.getChildCount() > 2);
        View first = rows.getChildAt(2); // after the blank header and the table's own header row
        // With two bankers and 5 legs: C(5, 4) = 5 bets and 5 × 10 = 50.
        assertEquals("5", text(first, R.id.text1));
        assertEquals("5", text(first, R.id.text2));
        assertEquals("50", text(first, R.id.price));
    }

    @Test
    public void eachTableCountsTheCombinationsOfItsLegsForItsBankers() {
        // Both static and set before each build: 0 to 3 bankers use Mk6DoubleEntryActivity, 4 and
        // 5 use Mk6DoubleEntryA2ctivity.
        for (int bankers = 0; bankers <= 5; bankers++) {
            Mk6ZhuShuBiaoActivity.selectedType = bankers;
            Class<? extends Activity> screen = bankers <= 3 ? Mk6DoubleEntryActivity.class : Mk6DoubleEntryA2ctivity.class;
            ListView rows = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.list);
            for (int i = 2; i < rows.getCount() - 1; i++) { // past the blank header and the title row
                View row = rows.getAdapter().getView(i, null, rows);
                int legs = Integer.parseInt(text(row, R.id.text1));
                // A bet needs 6 numbers, so the legs fill 6 − bankers of them: 0 bankers and 7
                // legs give C(7, 6) = 7, priced "70".
                long count = combinations(legs, 6 - bankers);
                assertEquals(bankers + " bankers, " + legs, String.format("%,d", count), text(row, R.id.text2));
                assertEquals(String.format("%,d", count * 10), text(row, R.id.price));
            }
        }
    }

    @Test
    public void aTapOnTheNoteBelowTheBetTypesOpensNoTable() throws Exception {
        Mk6ZhuShuBiaoActivity types = tab(3);
        ListView list = types.findViewById(R.id.listView);
        View note = list.getAdapter().getView(6, null, list); // the footer, past the six types

        list.performItemClick(note, 6, 6);

        // Tapping the footer leaves the same activity current: nothing opened.
        assertSame(types, ((ActivityGroup) types.getParent()).getLocalActivityManager().getCurrentActivity());
    }

    @Test
    public void theLuckyOutletsAreListedUnderTheirDate() throws Exception {
        write("iphone/mark6/getMark6Topten.do", "<Mark6><UpToDate>15/03/2024</UpToDate>"
                + "<Mk6Topten><TopNo>1</TopNo><Place>旺角投注站</Place></Mk6Topten>"
                + "<Mk6Topten><TopNo>2</TopNo><Place>銅鑼灣投注站</Place></Mk6Topten></Mark6>");

        Mk6ToptenActivity topten = tab(4);
        ListView list = topten.findViewById(R.id.listView);
        Waits.until(() -> list.getCount() == 4); // the date header, two outlets, a blank footer
        // The header joins its caption with UpToDate.
        assertEquals("十大幸運投注處中頭獎 15/03/2024", text(list.getChildAt(0), R.id.topten_upToDate));
        assertEquals("1", text(list.getChildAt(1), R.id.text1));
        assertEquals("旺角投注站", text(list.getChildAt(1), R.id.text2));
        assertEquals("銅鑼灣投注站", text(list.getChildAt(2), R.id.text2));
    }

    @Test
    public void aSingleLuckyOutletIsListed() throws Exception {
        write("iphone/mark6/getMark6Topten.do", "<Mark6><UpToDate>15/03/2024</UpToDate>"
                + "<Mk6Topten><TopNo>1</TopNo><Place>旺角投注站</Place></Mk6Topten></Mark6>");

        Mk6ToptenActivity topten = tab(4);
        ListView list = topten.findViewById(R.id.listView);
        // One outlet still gets the header and the footer.
        Waits.until(() -> list.getCount() == 3); // the date header, the outlet, a blank footer
        assertEquals("旺角投注站", text(list.getChildAt(1), R.id.text2));
    }

    /** Opens Mark Six from the home menu's row, as the user does, and switches to the tab. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tab(int index) {
        // Each call builds a new home screen. Clearing first makes the peek below see only the
        // click's start.
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(home.getApplication()).clearNextStartedActivities();
        // The click is repeated until a start is recorded, since the row may not react at first.
        Waits.until(() -> {
            home.findViewById(R.id.mark_6_row).performClick();
            return shadowOf(home.getApplication()).peekNextStartedActivity() != null;
        });
        return tab(home.getApplication(), index);
    }

    /** The tab of the Mark Six host the app has just started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tab(Application app, int index) {
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Mark6MainTabActivity.class.getName(), started.getComponent().getClassName());
        Mark6MainTabActivity host = Robolectric.buildActivity(Mark6MainTabActivity.class, started).setup().get();
        // The tab's content is an ActivityGroup; its child starts after the switch, so the test
        // waits for it.
        host.getTabHost().setCurrentTab(index);
        ActivityGroup group = (ActivityGroup) host.getLocalActivityManager().getCurrentActivity();
        Waits.until(() -> group.getLocalActivityManager().getCurrentActivity() != null);
        // The cast is unchecked; a wrong type throws where the caller assigns it.
        return (T) group.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * The next draw is 24/102; the snowball, with Open 1, is tied to draw 110.
     */
    private static final String NEXT_DRAW = "<Mark6><Mk6Info><DrawIdYear>24</DrawIdYear><DrawIdDrawNo>102</DrawIdDrawNo>"
            + "<DrawDate>190324</DrawDate><CWeekDay>二</CWeekDay><Jackpot>21000000</Jackpot>"
            + "<Est1stPrizeFund>28000000</Est1stPrizeFund><CloseTime>21:15</CloseTime></Mk6Info>"
            + "<Mk6Snowball><SnowballCname>新春金多寶</SnowballCname><DrawIdYear>24</DrawIdYear><DrawIdDrawNo>110</DrawIdDrawNo>"
            + "<Snowball>50000000</Snowball><Open>1</Open></Mk6Snowball></Mark6>";

    /**
     * Only the draw number, date, weekday, first ball, first prize and its units vary. Balls 2 to
     * 6 are always 12, 23, 34, 45 and 49, the extra ball is 7, and the other prizes and units are
     * fixed.
     */
    private static String draw(String no, String date, String weekDay, String firstBall, String firstPrize, String firstWinUnits) {
        return "<Mk6Result><DrawIdYear>24</DrawIdYear><DrawIdDrawNo>" + no + "</DrawIdDrawNo><DrawDate>" + date
                + "</DrawDate><CWeekDay>" + weekDay + "</CWeekDay><FirstDrawnNo>" + firstBall + "</FirstDrawnNo>"
                + "<SecondDrawnNo>12</SecondDrawnNo><ThirdDrawnNo>23</ThirdDrawnNo><FourthDrawnNo>34</FourthDrawnNo>"
                + "<FifthDrawnNo>45</FifthDrawnNo><SixthDrawnNo>49</SixthDrawnNo><ExtraDrawnNo>7</ExtraDrawnNo>"
                + "<FirstPrize>" + firstPrize + "</FirstPrize><SecondPrize>1000000</SecondPrize><ThirdPrize>50000</ThirdPrize>"
                + "<FourthPrize>9600</FourthPrize><FifthPrize>640</FifthPrize><SixthPrize>320</SixthPrize>"
                + "<SeventhPrize>40</SeventhPrize><WinUnit_1>" + firstWinUnits + "</WinUnit_1><WinUnit_2>3.5</WinUnit_2>"
                + "<WinUnit_3>80</WinUnit_3><WinUnit_4>300</WinUnit_4><WinUnit_5>1200</WinUnit_5><WinUnit_6>2500</WinUnit_6>"
                + "<WinUnit_7>40000</WinUnit_7></Mk6Result>";
    }

    /**
     * Computes C(n, k) step by step; after step i, c is C(n−k+i, i), so each division is exact.
     * For n=5, k=4: 2, 3, 4, 5. k = 0 gives 1.
     */
    private static long combinations(int n, int k) {
        long c = 1;
        for (int i = 1; i <= k; i++) c = c * (n - k + i) / i;
        return c;
    }

    /**
     * Looks the id up in an Activity or a View; any other object, or a view that is not a
     * TextView, throws ClassCastException.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int ball(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        // getCreatedFromResId gives the drawable resource the image came from, compared against
        // R.drawable ids.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private void write(String path, String content) throws Exception {
        File f = new File(data.getRoot(), path);
        // Creates parent folders so nested paths such as iphone/mark6/... work; an existing file
        // is overwritten.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), content);
    }
}
