/*
 * Builds FootballMainActivity under Robolectric with a paused looper and checks its match-list
 * pages, match details and web hub. The data comes from files each test writes under the temporary
 * folder, at paths named like the requests, such as iphone/sport/matchList.do, before the screen
 * reads them. Live changes are published through standIns.stream under a match's LsKey. The screen
 * subscribes only once its list has loaded, so most publishes sit inside waitFor and repeat until
 * the view shows them. Views are read by id name through texts and collect, which walk the window
 * and keep only visible TextViews, so rows on a hidden page never count. signIn opens the
 * streaming session wherever the live feed matters.
 */
package cc.quarovo.MangoPro.football.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import cc.quarovo.MangoPro.R;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.StandIns;
import unnamed.MatchListViewModel;
import unnamed.ProgressWebView;
import unnamed.StreamingApplication;

/**
 * The football module as the home menu opens it: the match list and its pages, the match details and
 * the web hub, fed by the HTTP and streaming stand-ins with the data each test writes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FootballMainActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    /**
     * One MatchList element; its five %s are filled in order with the match number, LsKey, league,
     * home team and away team. The LsKey is the key that stream updates for the match are
     * published under.
     */
    private static final String MATCH = "<MatchList><ImatchNo>%s</ImatchNo><CmatchDayCode>SAT</CmatchDayCode>"
            + "<LsKey>%s</LsKey><CmatchDate>2026-12-19</CmatchDate><CmatchTime>20:00:00</CmatchTime>"
            + "<Cmatchdatetime>2026-12-19 20:00:00</Cmatchdatetime><Istatus>1</Istatus>"
            + "<CleagueHkjcName>%s</CleagueHkjcName><ChomeTeamHkjcName>%s</ChomeTeamHkjcName>"
            + "<CawayTeamHkjcName>%s</CawayTeamHkjcName></MatchList>";

    @Before
    public void startStandIns() throws Exception {
        // The account, the day code and an empty goal-alert list are needed by every test, and
        // they are written before StandIns.start. The match list is left to each test, so a test
        // that writes none sees the load fail.
        write("accounts.txt", "demo demo123\n");
        write("iphone/sport/syspar.do", "<Sports><Syspar><Daycode>SAT</Daycode></Syspar></Sports>");
        write("notification/getGoalAlert.do", "<GoalAlert><LsKey></LsKey></GoalAlert>");
        standIns = StandIns.start(data.getRoot());
        // The list cache lives on the view model's companion, so it is cleared here; otherwise a
        // list cached by an earlier test could show without a fetch.
        MatchListViewModel.Companion.clearCache();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theListShowsTheMatchesAndTheirLiveScore() throws Exception {
        // Two matches, FB1 and FB2; each renders one home_team view, in file order.
        write("iphone/sport/matchList.do", "<Sports>" + String.format(MATCH, "1", "FB1", "英超", "阿仙奴", "車路士")
                + String.format(MATCH, "2", "FB2", "西甲", "皇馬", "巴塞") + "</Sports>");
        // Signed in before the build, so that the list can subscribe to the stream.
        signIn();
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();

        // Until something is fed, score shows vs for both matches.
        assertTrue(waitFor(() -> texts(activity, "home_team").size() == 2));
        assertEquals(List.of("阿仙奴", "皇馬"), texts(activity, "home_team"));
        assertEquals(List.of("vs", "vs"), texts(activity, "score"));

        assertTrue(waitFor(() -> { // fed until the list's subscription is in place
            // Only FB2 is fed, so FB1 keeps vs while FB2 becomes 2 : 1; updates are applied per
            // LsKey.
            standIns.stream.publish("FB2", Map.of("ChostGoal", "2", "CguestGoal", "1", "TotalCorner", "5"));
            return texts(activity, "score").equals(List.of("vs", "2 : 1"));
        }));
        // FB1's corner stays empty because no TotalCorner was fed for it, while FB2's shows the
        // fed 5.
        assertEquals(List.of("", "5"), texts(activity, "corner"));
    }

    @Test
    public void aCornerUpdateChangesTheCornerCountAndLeavesTheStatus() throws Exception {
        FootballMainActivity activity = openWithOneMatch();

        assertTrue(waitFor(() -> {
            // One match update here carries both a status and a corner count.
            standIns.stream.publish("FB1", Map.of("Cstatus", "上半場", "TotalCorner", "3"));
            return texts(activity, "status").equals(List.of("上半場"));
        }));
        assertTrue(waitFor(() -> { // the corner stream alone
            // The SPORTSCORNER: prefix on the key addresses the corner stream of FB1 alone.
            standIns.stream.publish("SPORTSCORNER:FB1", Map.of("TotalCorner", "4"));
            return texts(activity, "corner").equals(List.of("4"));
        }));
        // The corner-only message leaves the status from the earlier update in place.
        assertEquals(List.of("上半場"), texts(activity, "status"));
    }

    @Test
    public void aFedFinishedStatusMovesTheMatchToTheFinishedPage() throws Exception {
        FootballMainActivity activity = openWithOneMatch();

        assertTrue(waitFor(() -> { // fed until the list's subscription is in place
            // This status takes FB1 off the first page, so the wait ends once no home_team is
            // shown there.
            standIns.stream.publish("FB1", Map.of("Cstatus", "完場", "ChostGoal", "2", "CguestGoal", "0"));
            return texts(activity, "home_team").isEmpty();
        }));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab is the finished page, where FB1 reappears with the fed goals shown as 2 :
        // 0.
        assertTrue(waitFor(() -> texts(activity, "home_team").equals(List.of("阿仙奴"))));
        assertEquals(List.of("2 : 0"), texts(activity, "score"));
    }

    @Test
    public void theFinishedPageShowsTheFinishedMatches() throws Exception {
        // The finished page reads its own file, hkMatchList.do, which already holds the goals and
        // CornerKicks; this test needs neither a sign-in nor a matchList file.
        write("iphone/sport/hkMatchList.do", "<Sports><HkMatchList><ImatchNo>3</ImatchNo><CmatchDayCode>FRI</CmatchDayCode>"
                + "<LsKey>FB3</LsKey><CleagueHkjcName>德甲</CleagueHkjcName><ChomeTeamHkjcName>拜仁</ChomeTeamHkjcName>"
                + "<CawayTeamHkjcName>多蒙特</CawayTeamHkjcName><ChostGoal>3</ChostGoal><CguestGoal>0</CguestGoal>"
                + "<CornerKicks>7</CornerKicks></HkMatchList></Sports>");
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();

        // Goals 3 and 0 render as 3 : 0, and CornerKicks 7 fills the corner view.
        assertTrue(waitFor(() -> texts(activity, "home_team").equals(List.of("拜仁"))));
        assertEquals(List.of("3 : 0"), texts(activity, "score"));
        assertEquals(List.of("7"), texts(activity, "corner"));
    }

    @Test
    public void theOddsPageShowsTheHomeDrawAwayOddsAsTheyChange() throws Exception {
        // Odds are spliced into the single match by replacing its closing tag: 1.80 home, 3.30
        // draw, 4.00 away.
        write("iphone/sport/matchList.do", "<Sports>" + String.format(MATCH, "1", "FB1", "英超", "阿仙奴", "車路士")
                .replace("</MatchList>", "<CwOdds>1.80</CwOdds><CdOdds>3.30</CdOdds><ClOdds>4.00</ClOdds></MatchList>") + "</Sports>");
        signIn();
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2, selected above, is the odds page; it shows the file's odds before anything
        // is fed.
        assertTrue(waitFor(() -> texts(activity, "home_odds").equals(List.of("1.80"))));
        assertEquals(List.of("3.30"), texts(activity, "draw_odds"));

        assertTrue(waitFor(() -> { // fed until the odds' subscription is in place
            // All three odds change in one message, so waiting on the home odds is enough before
            // the others are checked.
            standIns.stream.publish("FB1", Map.of("CwOdds", "1.75", "CdOdds", "3.40", "ClOdds", "4.20"));
            return texts(activity, "home_odds").equals(List.of("1.75"));
        }));
        assertEquals(List.of("3.40"), texts(activity, "draw_odds"));
        assertEquals(List.of("4.20"), texts(activity, "away_odds"));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // No matchList file exists yet, so the first load fails and an AlertDialog shows the
        // fetch_fail text.
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.fetch_fail), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Written before the retry, so that the second fetch finds the match.
        write("iphone/sport/matchList.do", "<Sports>" + String.format(MATCH, "1", "FB1", "英超", "阿仙奴", "車路士") + "</Sports>");
        // The positive button runs the load again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(activity, "home_team").equals(List.of("阿仙奴"))));
    }

    @Test
    public void theDetailsShowTheOddsOfEachMarket() throws Exception {
        FootballMainActivity activity = openWithOneMatch();

        ((View) find(activity, "home_team").getParent().getParent()).performClick();
        // The row sits two parents above home_team; clicking it opens the details, whose tv_home
        // shows the home team.
        assertTrue(waitFor(() -> texts(activity, "tv_home").equals(List.of("阿仙奴"))));
        // One message carries both markets: CwOdds, CdOdds and ClOdds for the first, and
        // ChomeOdds, ChostHandi1 and CawayOdds for the handicap section.
        standIns.stream.publish("FB1", Map.of("CwOdds", "1.80", "CdOdds", "3.30", "ClOdds", "4.00",
                "ChomeOdds", "1.90", "ChostHandi1", "-0.5", "CawayOdds", "1.95"));

        // texts is run from each section's own view, so each id name is looked up only inside its
        // section.
        View had = find(activity, "marketLabels_5");
        View hdc = find(activity, "hdcSectionId");
        assertTrue(waitFor(() -> texts(had, "homeOddsId_3").equals(List.of("1.80")) && texts(hdc, "homeOddsId_2").equals(List.of("1.90"))));
        assertEquals(List.of("4.00"), texts(had, "awayOddsId_3"));
        // ChostHandi1 shows as the home handicap, -0.5.
        assertEquals(List.of("-0.5"), texts(hdc, "homeHandicapId_2"));
        assertEquals(List.of("1.95"), texts(hdc, "awayOddsId_2"));
    }

    @Test
    public void theDetailsShowTheHeadToHeadMeetings() throws Exception {
        // One meeting, filled in order with the date, Result, Hostscores and Guestscores; Ishost
        // is 1 in every row.
        String meeting = "<H2hVsCumstat><Chost>阿仙奴</Chost><Cguest>車路士</Cguest><Histleag>英超</Histleag>"
                + "<Histmatchtime>%s 21:00:00</Histmatchtime><Result>%s</Result><Hostscores>%s</Hostscores>"
                + "<Guestscores>%s</Guestscores><Ishost>1</Ishost></H2hVsCumstat>";
        // Two meetings: Result 2 with 1 : 1, and Result 1 with 2 : 0.
        write("iphone/sport/h2hVsCumstat.do", "<Sports>" + String.format(meeting, "2025-11-30", "2", "1", "1")
                + String.format(meeting, "2025-04-20", "1", "2", "0") + "</Sports>");
        FootballMainActivity activity = openWithOneMatch();

        ((View) find(activity, "home_team").getParent().getParent()).performClick();
        // From those two meetings the summary counts 2 played, 1 home win, 1 draw and 0 away wins.
        assertTrue(waitFor(() -> texts(activity, "h2h_summary").equals(List.of("對賽 2 場：主勝 1，和 1，客勝 0"))));
        List<String> cells = new ArrayList<>();
        collect(find(activity, "h2h_rows"), View.NO_ID, cells); // the rows' cells have no id
        // Each cell reads home, score, away, with two spaces on each side of the score; the newer
        // meeting comes first in the file.
        assertTrue(cells.containsAll(List.of("阿仙奴  1 : 1  車路士", "阿仙奴  2 : 0  車路士")));
    }

    @Test
    public void aHeadToHeadMeetingAsTheGuestShowsEachTeamItsOwnScore() throws Exception {
        // A single meeting hosted by 車路士 (Ishost 2): goals 2 to 0 and corners 5 to 1 for the host.
        write("iphone/sport/h2hVsCumstat.do", "<Sports><H2hVsCumstat><Chost>車路士</Chost><Cguest>阿仙奴</Cguest><Result>1</Result>"
                + "<Hostscores>2</Hostscores><Guestscores>0</Guestscores><Hostcorners>5</Hostcorners><Guestcorners>1</Guestcorners>"
                + "<Ishost>2</Ishost></H2hVsCumstat></Sports>");
        FootballMainActivity activity = openWithOneMatch();

        ((View) find(activity, "home_team").getParent().getParent()).performClick();
        // Result 1 with Ishost 2 is counted under 客勝, not 主勝, when seen from this match's home
        // team.
        assertTrue(waitFor(() -> texts(activity, "h2h_summary").equals(List.of("對賽 1 場：主勝 0，和 0，客勝 1"))));
        List<String> cells = new ArrayList<>();
        collect(find(activity, "h2h_rows"), View.NO_ID, cells);
        // The row is turned round to this match's sides, so 阿仙奴 shows its own 0 and the corners
        // read 1 : 5 with 阿仙奴's 1 first; cells.toString() is the message printed on failure.
        assertTrue(cells.toString(), cells.containsAll(List.of("阿仙奴  0 : 2  車路士", "1 : 5")));
    }

    @Test
    public void aGoalByAPlayerWithOgInHisNameIsAGoalUnderHisWholeName() throws Exception {
        // One home goal (CrecordBelong H) at minute 10 that takes the score to 1 : 0, by a player
        // whose name contains the letters og.
        write("iphone/sport/goalDetailSpc.do", "<Sports><GoalDetail><Cstatus>00</Cstatus><CgoalTm>10</CgoalTm><ChostGoal>1</ChostGoal>"
                + "<CguestGoal>0</CguestGoal><Cplayer>Diogo</Cplayer><CrecordBelong>H</CrecordBelong></GoalDetail></Sports>");
        FootballMainActivity activity = openWithOneMatch();

        ((View) find(activity, "home_team").getParent().getParent()).performClick();
        List<String> cells = new ArrayList<>();
        // collect appends, so the list is cleared on every round; more than three cells means the
        // goal row is in place.
        assertTrue(waitFor(() -> { cells.clear(); collect(find(activity, "timeline_rows"), View.NO_ID, cells); return cells.size() > 3; }));
        // The row reads the whole name, 入球, two spaces, then the score after the goal.
        assertTrue(cells.toString(), cells.contains("Diogo 入球  1:0"));
    }

    @Test
    public void theDetailsShowTheFirstGoalScorerOdds() throws Exception {
        // One first-scorer selection, filled in order with selection number, player name and odds.
        String odds = "<FgsOdds><IselectionNo>%s</IselectionNo><CplayerName>%s</CplayerName><Codds>%s</Codds></FgsOdds>";
        write("iphone/sport/fgsOdds.do", "<Sports>" + String.format(odds, "101", "薩卡", "5.50")
                + String.format(odds, "201", "尼確臣", "7.00") + String.format(odds, "0", "無入球", "11.00") + "</Sports>");
        FootballMainActivity activity = openWithOneMatch();
        // Rewritten after the list has shown, adding IfgsBetExist 1, which only the details' own
        // read picks up.
        write("iphone/sport/matchList.do", "<Sports>" + String.format(MATCH, "1", "FB1", "英超", "阿仙奴", "車路士")
                .replace("</MatchList>", "<IfgsBetExist>1</IfgsBetExist></MatchList>") + "</Sports>"); // the details read it again

        ((View) find(activity, "home_team").getParent().getParent()).performClick();
        // Two rows: the first pairs 101 (薩卡, 5.50) with 201 (尼確臣, 7.00); the second holds
        // selection 0 alone.
        assertTrue(waitFor(() -> texts(activity, "nameView").equals(List.of("薩卡", "無入球"))));
        // The first-scorer section is searched on its own, so views with the same id names in
        // other sections stay out.
        View fgs = find(activity, "FGS_SECTION_ID");
        assertEquals(List.of("5.50", ""), texts(fgs, "homeOdds"));
        // oddsView holds different things per row: the away name in the first row, and the no-goal
        // odds 11.00 in the second, where homeOdds and awayOdds are empty.
        assertEquals(List.of("尼確臣", "11.00"), texts(fgs, "oddsView")); // the away name; the no-goal row's odds
        assertEquals(List.of("7.00", ""), texts(fgs, "awayOdds"));
    }

    @Test
    public void theOtherTabOpensTheWebHubWhoseBridgeAnswers() throws Exception {
        signIn();
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();

        // The other-matches entry is found by id name and clicked.
        find(activity, "matches_other_webview").performClick();
        // The fragment and its web view exist only after the looper has run the switch, so both
        // are polled.
        assertTrue(waitFor(() -> activity.findOtherWebViewFragment() != null && activity.findOtherWebViewFragment().progressWebView != null));
        ProgressWebView webView = activity.findOtherWebViewFragment().progressWebView;
        // The hub loads from the StandIns' base URL under /football/home/.
        String home = standIns.url() + "/football/home/";
        assertEquals(home, shadowOf(webView).getLastLoadedUrl());

        // A shadowed web view runs no page, so the client's page start is called here by hand.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, home, null);
        // The object registered under MangoProApp is the one the page's scripts would call.
        MatchOtherWebViewFragment.JsBridge bridge = (MatchOtherWebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("MangoProApp");
        assertTrue(bridge.isInWebView());
        JSONObject account = new JSONObject(bridge.getAccountInfo());
        // The account field carries the streaming session key, so it depends on the signIn above.
        assertEquals(StreamingApplication.getInstance().getSessionKey(), account.getString("account"));
        // app_type is expected to be "1".
        assertEquals("1", account.getString("app_type"));
    }

    /**
     * Looks the id up by name at run time, so the tests need no R field for each id.
     */
    private static View find(FootballMainActivity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /**
     * Creates parent directories and writes the file; tests call it before the screen reads, or
     * between reads to change what the next read returns.
     */
    private void write(String path, String text) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** Signs in and opens the match list with its one match, FB1 (阿仙奴 v 車路士), shown. */
    private FootballMainActivity openWithOneMatch() throws Exception {
        write("iphone/sport/matchList.do", "<Sports>" + String.format(MATCH, "1", "FB1", "英超", "阿仙奴", "車路士") + "</Sports>");
        signIn();
        FootballMainActivity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(activity, "home_team").size() == 1));
        return activity;
    }

    /** Signs in as the sign-in screen does, so the streaming session is open. */
    private static void signIn() throws Exception {
        // The latch counts down on the logon answer; the wait also requires the streaming session
        // to report connected.
        CountDownLatch answered = new CountDownLatch(1);
        StreamingApplication.getInstance().logon("demo", "demo123", response -> answered.countDown());
        assertTrue(waitFor(() -> answered.getCount() == 0 && StreamingApplication.getInstance().isConnected()));
    }

    /** Runs the main thread until the condition holds, for at most 60 seconds. */
    private static boolean waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Idles before each check, so posts already queued count on the first round; 1200 rounds
        // of 50 ms bound the wait near 60 s. It returns false rather than failing, so each caller
        // asserts.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the shown views with this id name, in order. */
    private static List<String> texts(FootballMainActivity activity, String idName) {
        // Searches the whole decor view, so every visible view of the window with that id counts,
        // in tree order.
        return texts(activity.getWindow().getDecorView(), idName);
    }

    private static List<String> texts(View root, String idName) {
        List<String> out = new ArrayList<>();
        // The id is resolved by name; an unknown name gives 0.
        collect(root, root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()), out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // An invisible or gone view ends the walk for its whole subtree, so hidden pages add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        // Passing View.NO_ID collects the TextViews that have no id, such as the head-to-head
        // cells.
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
