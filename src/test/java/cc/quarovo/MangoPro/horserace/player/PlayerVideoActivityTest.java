/*
 * Checks that picking a barrier trial in a horse's replay dialog starts PlayerVideoActivity on a
 * link filled in from a template. Before each test, server replies are written into the folder and
 * only then are the StandIns started. The replies are horse H002's details, its racing history, a
 * link template with YEAR, DATE and GROUP placeholders, and one barrier trial. The test waits at
 * every asynchronous step: details loaded, dialog shown, trial listed, video URI set.
 */
package cc.quarovo.MangoPro.horserace.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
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
import unnamed.RaceVideoDialog;

/** A barrier trial of the runner, picked in the replay dialog of its details, plays in the video player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerVideoActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        // The owner text is what the test waits on to know the details have loaded.
        HorseRacing.write(data.getRoot(), HorseRacing.SOAP + "HorseDetailInformationReq",
                "<details><Detail><horse_code>H002</horse_code><owner>美麗團體</owner></Detail></details>");
        HorseRacing.write(data.getRoot(), "iphone/getRacingHistoryNew.do",
                "<Horse><HorseHistory><HorseCode>H002</HorseCode><RacingDate>14/04/2024</RacingDate></HorseHistory></Horse>");
        HorseRacing.write(data.getRoot(), "iphone/horse/getVideoLink.do", "<Horse><VideoLink><Name>BarrierTrials</Name>"
                + "<Link>http://video.test/bt/YEAR/DATE/GROUP/bt_DATE_GROUP_.mp4</Link></VideoLink></Horse>");
        // This trial's WorkDate, GrpNo and Venue fill the template's placeholders.
        HorseRacing.write(data.getRoot(), "iphone/horse/getTrackwork.do",
                "<Horse><BarrierTrial><HorseCode>H002</HorseCode><WorkDate>20240420</WorkDate><GrpNo>3</GrpNo><Venue>ST</Venue></BarrierTrial></Horse>");
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aPickedBarrierTrialPlays() {
        Activity details = HorseRacing.openDetails();
        // Waiting for the owner keeps the click below from landing before the details are in.
        HorseRacing.until(() -> HorseRacing.texts(details.getWindow().getDecorView(), R.id.owner).contains("美麗團體"));
        details.findViewById(R.id.confirmBtn).performClick();
        HorseRacing.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RaceVideoDialog && d.isShowing()));
        ListView trials = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RaceVideoDialog).findFirst().get().findViewById(R.id.list_view);
        // Exactly one row is expected, the one barrier trial written above.
        HorseRacing.until(() -> trials.getAdapter() != null && trials.getAdapter().getCount() == 1);
        trials.performItemClick(trials.getAdapter().getView(0, null, trials), 0, 0);

        // HorseRacing.started returns the intent the click started.
        Intent play = HorseRacing.started();
        assertEquals(PlayerVideoActivity.class.getName(), play.getComponent().getClassName());
        // Built from that intent so the player reads the trial's extras.
        PlayerVideoActivity player = Robolectric.buildActivity(PlayerVideoActivity.class, play).setup().get();
        // The URI is set after setup, so the test waits for it.
        HorseRacing.until(() -> shadowOf(player.videoView).getVideoURIString() != null);
        // Worked through: WorkDate 20240420 gives YEAR 2024 and DATE 20240420, and venue ST with
        // group 3 gives GROUP st03.
        assertEquals("http://video.test/bt/2024/20240420/st03/bt_20240420_st03_.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals(player.getString(R.string.header_barriertrial), ((TextView) player.findViewById(R.id.photoName)).getText().toString());
    }
}
