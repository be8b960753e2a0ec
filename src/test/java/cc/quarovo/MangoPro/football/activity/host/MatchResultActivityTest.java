package cc.quarovo.MangoPro.football.activity.host;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.football.activity.group.MatchResultGroupHost;
import java.io.File;
import java.nio.file.Files;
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

/** The results of the older football tree: the day before the current match day, one row a match. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatchResultActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        File sport = new File(data.getRoot(), "iphone/sport");
        sport.mkdirs();
        Files.writeString(new File(sport, "syspar.do").toPath(),
                "<Sports><Syspar><Daycode>SAT</Daycode><CrefDate>04/05/2024</CrefDate><TourFlag>1</TourFlag></Syspar></Sports>");
        Files.writeString(new File(sport, "matchResult.do").toPath(), "<Sports>"
                + result("FRI1", "Arsenal", "Chelsea", "2024-05-03 20:00:00", "2", "1")
                + result("FRI2", "Everton", "Fulham", "2024-05-03 22:00:00", "0", "0") + "</Sports>");
        // Started only after both files exist, unlike tests that write their replies after signing
        // in.
        standIns = SignIn.start(data.getRoot());
    }

    /**
     * Builds one MatchResult record in which only the key, teams, time and goals vary; every
     * record also carries CmatchDayCode FRI and a 1:0 half time.
     */
    private static String result(String key, String home, String away, String time, String homeGoals, String awayGoals) {
        return "<MatchResult><LsKey>" + key + "</LsKey><ChomeTeamOutputName>" + home + "</ChomeTeamOutputName>"
                + "<CawayTeamOutputName>" + away + "</CawayTeamOutputName><Cmatchdatetime>" + time + "</Cmatchdatetime>"
                + "<CmatchDayCode>FRI</CmatchDayCode><ChostGoal>" + homeGoals + "</ChostGoal><CguestGoal>" + awayGoals + "</CguestGoal>"
                + "<TotalCorner>9</TotalCorner><ImatchNo>1</ImatchNo><Iweekday>6</Iweekday><Cstatus>FT</Cstatus><Istatus>9</Istatus>"
                + "<ChostHtGoal>1</ChostHtGoal><CguestHtGoal>0</CguestHtGoal><Ccomment>-</Ccomment>"
                + "<CleaguealiasOutputName>EPL</CleaguealiasOutputName></MatchResult>";
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheResultsOfTheDayBeforeTheMatchDay() throws Exception {
        MatchResultGroupHost group = Robolectric.buildActivity(MatchResultGroupHost.class).setup().get();
        // Settling lets the host start its child and load both replies before the asserts.
        SignIn.settle(40);

        MatchResultActivity results = (MatchResultActivity) group.getLocalActivityManager().getCurrentActivity();
        // With SAT as the current day code, the selected day is FRI.
        assertEquals("FRI", MatchResultActivity.getSelectedTournament());
        // The week label, 五 for Friday, and the result label are joined with no spaces between
        // them.
        assertEquals(results.getString(R.string.fb_week) + "五" + results.getString(R.string.fb_result),
                ((TextView) results.findViewById(R.id.main_title_label)).getText().toString());
        // The two records written in the setup give two adapter items.
        assertEquals(2, results.resultList.getAdapter().getItemCount());
        // Row 0 is the first record: home team, goals shown as "2 : 1", then the away team.
        assertEquals("Arsenal 2 : 1 Chelsea",
                ((TextView) results.resultList.getChildAt(0).findViewById(R.id.fb_result_teams)).getText().toString());
    }
}
