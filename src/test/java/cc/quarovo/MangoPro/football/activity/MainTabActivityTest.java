/*
 * Opens MainTabActivity signed in, through SignIn.start, with two matches served from the
 * temporary folder, and checks both of its tabs. Each tab hosts a group whose LocalActivityManager
 * holds that tab's current screen; the test reaches those screens through the groups' static inst
 * fields, so the tab host must have created them first. SignIn.settle runs the paused looper for a
 * fixed number of rounds where no single condition marks the end of setup. Waits.until polls until
 * the list shows both home teams.
 */
package cc.quarovo.MangoPro.football.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;
import cc.quarovo.MangoPro.football.matches.ui.MatchEventNewActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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

/** The older football tab host: the match list tab (two matches) and the "other" menu tab, each a group of screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTabActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        // The day code, empty goal alerts and the two-match list are written before SignIn.start,
        // which adds the account file and starts the StandIns.
        write("iphone/sport/syspar.do", "<Sports><Syspar><Daycode>SAT</Daycode></Syspar></Sports>");
        write("notification/getGoalAlert.do", "<GoalAlert><LsKey></LsKey></GoalAlert>");
        write("iphone/sport/matchList.do", "<Sports>" + match("1", "FB1", "Arsenal", "Chelsea") + match("2", "FB2", "Everton", "Fulham") + "</Sports>");
        // SignIn.start also logs on and waits for the answer, so the tabs open signed in.
        standIns = SignIn.start(data.getRoot());
    }

    private void write(String path, String text) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /**
     * One MatchList element; only the match number, LsKey and team names vary, while the date,
     * time, status and league are fixed.
     */
    private static String match(String no, String key, String home, String away) {
        return "<MatchList><ImatchNo>" + no + "</ImatchNo><CmatchDayCode>SAT</CmatchDayCode><LsKey>" + key + "</LsKey>"
                + "<CmatchDate>2026-12-19</CmatchDate><CmatchTime>20:00:00</CmatchTime><Cmatchdatetime>2026-12-19 20:00:00</Cmatchdatetime>"
                + "<Istatus>1</Istatus><CleagueHkjcName>EPL</CleagueHkjcName><ChomeTeamHkjcName>" + home + "</ChomeTeamHkjcName>"
                + "<CawayTeamHkjcName>" + away + "</CawayTeamHkjcName></MatchList>";
    }

    /** The shown home teams of the match list. */
    private static List<String> homeTeams(View view, List<String> out) {
        // A hidden view cuts off its whole subtree, so only the list that is shown counts.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && view.getId() == R.id.home_team) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) homeTeams(((ViewGroup) view).getChildAt(i), out);
        }
        // Returns the same list it was given, so each poll can start from a new, empty one.
        return out;
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void itsTabsHoldTheMatchListAndTheOtherMenu() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Twenty rounds of 50 ms give the tabs and their groups time to run their posts.
        SignIn.settle(20);
        // Two tabs: the match list first and the other menu second, with the first one current at
        // start.
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getTabHost().getCurrentTab());
        // The first tab's group holds the match list screen as its current activity.
        MatchEventNewActivity list = (MatchEventNewActivity) MatchEventGroupHost.inst.getLocalActivityManager().getCurrentActivity();
        // The home teams in list order, Arsenal for FB1 and then Everton for FB2; a new list is
        // built on each poll.
        Waits.until(() -> homeTeams(list.getWindow().getDecorView(), new ArrayList<>()).equals(List.of("Arsenal", "Everton")));

        tabs.getTabHost().setCurrentTab(1);
        // Ten rounds let the tab switch and the second group's screen start.
        SignIn.settle(10);
        // The static lastTab reads 1 once the switch has run.
        assertEquals(1, MainTabActivity.lastTab);
        // The second group's current screen must be MatchOtherActivity.
        assertTrue(MatchOtherGroupHost.inst.getLocalActivityManager().getCurrentActivity() instanceof MatchOtherActivity);
    }
}
