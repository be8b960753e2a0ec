package cc.quarovo.MangoPro.football.activity.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.other.AnalysisActivity;
import cc.quarovo.MangoPro.football.activity.other.CupActivity;
import cc.quarovo.MangoPro.football.activity.other.CupSubContentActivity;
import cc.quarovo.MangoPro.football.activity.other.NewsActivity;
import cc.quarovo.MangoPro.football.activity.other.NewsDetailsActivity;
import cc.quarovo.MangoPro.football.activity.other.NotificationMessageActivity;
import cc.quarovo.MangoPro.football.activity.other.RaceProcessActivity;
import cc.quarovo.MangoPro.football.activity.other.RankActivity;
import cc.quarovo.MangoPro.football.activity.other.TrendActivity;
import cc.quarovo.MangoPro.football.activity.other.TrendDetailsActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.HttpBaseActivity;
import unnamed.RowHolder;

/** The "other" menu of the older football tree: each button opens its screen inside the group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatchOtherActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    /**
     * Stopped after each test; it also supplies the base URL that the web pages are built from and
     * the stream that cup updates are published to.
     */
    private StandIns standIns;
    /**
     * Built in signIn; whichever screen a button opened sits in its local activity manager, which
     * is what shown() reads.
     */
    private MatchOtherGroupHost group;

    @Before
    public void signIn() throws Exception {
        standIns = SignIn.start(data.getRoot());
        group = Robolectric.buildActivity(MatchOtherGroupHost.class).setup().get();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * Wraps the records in a Sports root and writes them under iphone/sport; a name such as
     * oddsHistory.do?odds_type=HIL keeps its query inside the file name, so each query can get its
     * own reply.
     */
    private void write(String name, String records) throws Exception {
        File file = new File(data.getRoot(), "iphone/sport/" + name);
        // The sport directory does not exist yet in a fresh folder, so it is created on each
        // write.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<Sports>" + records + "</Sports>");
    }

    private Activity shown() {
        // Returns the child screen on top inside the group, not the group itself.
        return group.getLocalActivityManager().getCurrentActivity();
    }

    private Activity press(int button) throws Exception {
        // Clicks the view with that id on the current screen, settles so the started child and its
        // loads run, and then returns whatever the group shows, which is the opened screen when
        // the press navigated.
        shown().findViewById(button).performClick();
        SignIn.settle(20);
        return shown();
    }

    /** The visible texts under a view, joined by "|". */
    private static String texts(View view) {
        // A hidden or gone view adds nothing, and neither do its children, so only what a user
        // could see is compared.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Any TextView, buttons included, ends the walk on its branch: its text plus "|", so rows
        // with "1" and "Arsenal" give "1|Arsenal|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited depth first in child order, so the joined string follows the
            // layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The team and odds of a row of the cup odds list. */
    private static String row(CupSubContentActivity odds, int position) {
        // Cast to RowHolder, because that is what this list's adapter returns as its items.
        RowHolder row = (RowHolder) odds.listView.getItemAtPosition(position);
        // t2 holds the team and t3 the odds, joined by one space, e.g. "France 4.20".
        return row.t2.getText() + " " + row.t3.getText();
    }

    private void clickRow(AbsListView list, int position) throws Exception {
        // getChildAt counts attached children, so it matches the adapter position only while the
        // list is scrolled to the top, as it is in these short lists.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        SignIn.settle(20);
    }

    @Test
    public void newsListsTheMessagesAndOpensOne() throws Exception {
        // Dates and times arrive compact, as 20240501 and 1230; the list shows them as 2024-05-01
        // 12:30, with a running number before each row.
        write("miscNewsInfo.do", "<MiscNewsInfo><Cnewsdate>20240501</Cnewsdate><Cnewstime>1230</Cnewstime><Cmessage>Arsenal sign a keeper</Cmessage></MiscNewsInfo>"
                + "<MiscNewsInfo><Cnewsdate>20240502</Cnewsdate><Cnewstime>0915</Cnewstime><Cmessage>Chelsea coach leaves</Cmessage></MiscNewsInfo>");
        NewsActivity news = (NewsActivity) press(R.id.foot_tv_btn);
        assertEquals("1|2024-05-01 12:30 Arsenal sign a keeper|2|2024-05-02 09:15 Chelsea coach leaves|", texts(news.listView));

        // Row 1 is the second record, so its details page must carry "Chelsea coach leaves" and
        // not the first message.
        clickRow(news.listView, 1);
        NewsDetailsActivity details = (NewsDetailsActivity) shown();
        // The details are loaded as HTML through loadDataWithBaseURL; only containment of the
        // message is checked, not the markup around it.
        assertTrue(shadowOf(details.contentView).getLastLoadDataWithBaseURL().data.contains("Chelsea coach leaves"));
    }

    @Test
    public void aTapOnTheEmptyNewsListOpensNothing() throws Exception {
        write("miscNewsInfo.do", "");
        NewsActivity news = (NewsActivity) press(R.id.foot_tv_btn);
        // Even with no records the list holds one row.
        assertEquals(1, news.listView.getCount());

        clickRow(news.listView, 0);
        // Tapping that single row opens nothing, so the same NewsActivity is still on top.
        assertSame(news, shown());
    }

    @Test
    public void rankListsTheLeagues() throws Exception {
        write("rankMenu.do", "<MiscRankDetailsMenu><Cleaguealias>Premier League</Cleaguealias></MiscRankDetailsMenu>"
                + "<MiscRankDetailsMenu><Cleaguealias>La Liga</Cleaguealias></MiscRankDetailsMenu>");
        RankActivity rank = (RankActivity) press(R.id.foot_optionalBet_btn);
        // After opening, the rank screen reports rowId 1, and the league aliases follow in feed
        // order.
        assertEquals(1, rank.rowId);
        assertEquals("Premier League|La Liga|", texts(rank.listView));
    }

    @Test
    public void analysisListsTheMatches() throws Exception {
        write("analysisMenu.do", "<MiscAnalysisMenu><Cmatchdaycode>SAT</Cmatchdaycode><Imatchnum>1</Imatchnum>"
                + "<Chost>Arsenal</Chost><Cguest>Chelsea</Cguest></MiscAnalysisMenu>"
                + "<MiscAnalysisMenu><Cmatchdaycode>SAT</Cmatchdaycode><Imatchnum>12</Imatchnum>"
                + "<Chost>Everton</Chost><Cguest>Fulham</Cguest></MiscAnalysisMenu>");
        AnalysisActivity analysis = (AnalysisActivity) press(R.id.foot_library_btn);
        // Match numbers are padded to four digits, so 1 becomes 0001 and 12 becomes 0012, each
        // followed by the host and then the guest.
        assertEquals("0001|Arsenal|Chelsea|0012|Everton|Fulham|", texts(analysis.listView));
    }

    @Test
    public void trendListsTheMatchesOfTheDay() throws Exception {
        write("syspar.do", "<Syspar><Daycode>SAT</Daycode><CrefDate>04/05/2024</CrefDate><TourFlag>1</TourFlag></Syspar>");
        // Both history records carry the day code SAT that syspar.do gives, and both are expected
        // in the list.
        write("oddsHistoryMenu.do", "<OddsHistoryMenu><Imatchday>SAT</Imatchday><Imatchno>3</Imatchno>"
                + "<Chost>Arsenal</Chost><Cguest>Chelsea</Cguest></OddsHistoryMenu>"
                + "<OddsHistoryMenu><Imatchday>SAT</Imatchday><Imatchno>4</Imatchno>"
                + "<Chost>Everton</Chost><Cguest>Fulham</Cguest></OddsHistoryMenu>");
        TrendActivity trend = (TrendActivity) press(R.id.foot_analysis_btn);
        assertEquals("0003|Arsenal|Chelsea|0004|Everton|Fulham|", texts(trend.listView));

        // The first row opens the details screen inside the same group.
        clickRow(trend.listView, 0);
        assertTrue(shown() instanceof TrendDetailsActivity);
    }

    @Test
    public void aTrendReplyIsDrawnIntoItsOwnTab() throws Exception {
        write("oddsHistory.do", ""); // no history for the first tab's types
        // Because this reply is stored under its query, only requests for the HIL type get the
        // 1.90 record.
        write("oddsHistory.do?odds_type=HIL", "<OddsHistory><Codds1>1.90</Codds1><Chandi>2.5</Chandi></OddsHistory>");
        HttpBaseActivity.pendingIntent = null; // opened without the list's intent
        // Built on its own rather than through the group, so shown() plays no part in this test.
        TrendDetailsActivity details = Robolectric.buildActivity(TrendDetailsActivity.class).setup().get();
        // Tab index 2 asks for the HIL history; the wait passes once 1.90 appears as a whole text
        // between separators.
        details.tabButtons[2].performClick();
        Waits.until(() -> texts(details.mainListView).contains("|1.90|"));

        // HDC gets a distinct reply, 2.10, so if it were drawn into the wrong tab the list would
        // show 2.10 instead of 1.90.
        write("oddsHistory.do?odds_type=HDC", "<OddsHistory><Codds1>2.10</Codds1><Chandi>-0.5</Chandi></OddsHistory>");
        // Clearing the static HDC data lets the wait below tell when the HDC reply has arrived.
        TrendDetailsActivity.hdcData = null;
        details.tabButtons[1].performClick(); // asks for HDC; HIL is reopened from its cache before the reply
        // Back on HIL before the HDC reply lands; once it does, the HIL list must still be the one
        // drawn.
        details.tabButtons[2].performClick();
        Waits.until(() -> TrendDetailsActivity.hdcData != null);
        // The texts are passed as the failure message, so a failure prints what the list actually
        // showed.
        assertTrue(texts(details.mainListView), texts(details.mainListView).contains("|1.90|"));
    }

    @Test
    public void cupShowsTheFlaggedSectionsAndTheirEntries() throws Exception {
        // Only TourFlag differs from the syspar.do replies in the other tests.
        write("syspar.do", "<Syspar><Daycode>SAT</Daycode><CrefDate>04/05/2024</CrefDate><TourFlag>1000000</TourFlag></Syspar>");
        write("chpOddsMenu.do", "<ChpOddsMenu><CtourNo>T1</CtourNo><CchiName>World Cup</CchiName><IinPlayBetExist>1</IinPlayBetExist></ChpOddsMenu>"
                + "<ChpOddsMenu><CtourNo>T2</CtourNo><CchiName>Euro</CchiName><IinPlayBetExist>0</IinPlayBetExist></ChpOddsMenu>");
        CupActivity cup = (CupActivity) press(R.id.foot_cup_btn);
        // Of the two tournaments only one becomes a group; the check at 184 shows it is World Cup,
        // the one with IinPlayBetExist 1.
        assertEquals(1, cup.groupItems.size());

        clickRow(cup.groupListView, 0);
        // Tapping group 0 expands it, and it must hold two entries.
        assertEquals(2, cup.childMap.get(0).size());
        assertTrue(texts(cup.groupListView), texts(cup.groupListView).contains("World Cup|"));

        // The comma-separated fields line up by index, so selection 1 is Brazil at 3.50 and
        // selection 2 is France at 4.20.
        standIns.stream.publish("T1", Map.of("PenaltyTime", "0", "Istatus", "1", "IselNo", "1,2",
                "CteamName", "Brazil,France", "Codds", "3.50,4.20", "IinPlayBetExist", "0"));
        // performItemClick takes flat positions, so child 0 of group 0 is packed and then
        // converted to its row in the expanded list.
        clickRow(cup.groupListView, cup.groupListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        CupSubContentActivity odds = (CupSubContentActivity) shown();
        Waits.until(() -> odds.listView.getCount() == 2);
        assertEquals("France 4.20", row(odds, 1));

        // A partial update with only Codds: the first odds changes to 3.60 while the team names
        // stay from the earlier update.
        standIns.stream.publish("T1", Map.of("Codds", "3.60,4.20"));
        Waits.until(() -> row(odds, 0).equals("Brazil 3.60"));
    }

    @Test
    public void raceProcessListsTheLeaguesAndTheirTeams() throws Exception {
        write("fixturesLeagueMenu.do", "<FixtureLeagueMenu><Cleaguealias>Premier League</Cleaguealias></FixtureLeagueMenu>"
                + "<FixtureLeagueMenu><Cleaguealias>La Liga</Cleaguealias></FixtureLeagueMenu>");
        write("fixtureTeamMenu.do", "<FixtureTeamMenu><Chost>Arsenal</Chost></FixtureTeamMenu>"
                + "<FixtureTeamMenu><Chost>Chelsea</Chost></FixtureTeamMenu>");
        RaceProcessActivity process = (RaceProcessActivity) press(R.id.foot_race_btn);
        // startsWith is used because more texts may follow the two league aliases.
        assertTrue(texts(process.groupListView), texts(process.groupListView).startsWith("Premier League|La Liga|"));

        clickRow(process.groupListView, 0);
        // Expanding the first league fills its children from fixtureTeamMenu.do, two teams.
        assertEquals(2, process.childMap.get(0).size());
    }

    @Test
    public void notificationMessagesLoadTheSignedInHistoryPage() throws Exception {
        // No reply file is written; this screen loads a web page instead of a feed.
        NotificationMessageActivity messages = (NotificationMessageActivity) press(R.id.foot_message_btn);
        // Only the prefix is compared, because the token's value is not known to the test.
        assertTrue(shadowOf(messages.webView).getLastLoadedUrl(), shadowOf(messages.webView).getLastLoadedUrl()
                .startsWith(standIns.url() + "/notification/getNotifyMessageHistory.do?account=demohk&token="));
    }
}
