package cc.quarovo.MangoPro.horserace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.StandIns;
import unnamed.MessageDialog;

/** The meeting screen: venues and races from the SOAP service; the current race, then a tapped one, open the tab host. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeetingInfoActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void listsTheRacesAndOpensThePickedOne() {
        HorseRacing.signIn();
        MeetingInfoActivity meeting = HorseRacing.openMeeting();
        ListView races = meeting.findViewById(R.id.raceListView);
        // The adapter is set only once the races arrive, so waiting on it waits for the reply.
        HorseRacing.until(() -> races.getAdapter() != null);

        assertEquals(2, races.getAdapter().getCount());
        // The venue code ST shows as 沙田 on the venue button.
        assertEquals("沙田", ((Button) meeting.findViewById(R.id.meeting_info_activity_009f)).getText().toString());
        // The date 010524 shows as 01/05/2024, followed by its weekday, the venue and the race
        // count 2.
        assertEquals("01/05/2024 星期三 沙田 2場", ((TextView) meeting.findViewById(R.id.subtitle)).getText().toString());
        // With current race 2, the screen starts MainActivity by itself and caches raceNo 2.
        assertEquals(MainActivity.class.getName(), HorseRacing.started().getComponent().getClassName());
        assertEquals("2", MangoPROApplication.dataCache.raceNo);

        races.performItemClick(races.getChildAt(0), 0, 0);
        // The first start was consumed above, so this is the start caused by the tap on row 0.
        assertEquals(MainActivity.class.getName(), HorseRacing.started().getComponent().getClassName());
        // The race key joins the venue and the race number, so race 1 at ST gives "ST-1".
        assertEquals("ST-1", MangoPROApplication.dataCache.raceKey);
    }

    @Test
    public void withoutACurrentRaceTheRacesAreStillListed() throws Exception {
        // The current_race element is present but empty.
        HorseRacing.write(data.getRoot(), HorseRacing.SOAP + "CurrentRaceInfoReq",
                "<CurrentRaceInfoReqResult><venue>ST</venue><current_race></current_race><meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        HorseRacing.signIn();
        MeetingInfoActivity meeting = HorseRacing.openMeeting();
        ListView races = meeting.findViewById(R.id.raceListView);
        HorseRacing.until(() -> races.getAdapter() != null);
        assertEquals(2, races.getAdapter().getCount());
        // The test passes as long as this click runs without throwing when there is no current
        // race.
        meeting.findViewById(R.id.meeting_info_activity_009f).performClick();
    }

    @Test
    public void withoutAMeetingTheScreenSaysSoAndGoesBackToTheMenu() throws Exception {
        // An empty body, without even a root element.
        HorseRacing.write(data.getRoot(), HorseRacing.SOAP + "CurrentRaceInfoReq", "");
        HorseRacing.signIn();
        MeetingInfoActivity meeting = HorseRacing.openMeeting();
        // Waits until the latest dialog is a MessageDialog and is showing.
        HorseRacing.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(meeting.getString(R.string.error_msg_text), dialog.messageView.getText().toString());

        // The positive button finishes the meeting screen and starts the navigation menu.
        dialog.positiveButton.performClick();
        assertTrue(meeting.isFinishing());
        assertEquals(NavigationActivity.class.getName(), HorseRacing.started().getComponent().getClassName());
    }
}
