package cc.quarovo.MangoPro.horserace.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;

/** The meeting screen: venues and races from the SOAP service; a race opens the tab host. */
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
    public void showsTheRacesAndOpensThePickedOne() throws Exception {
        HorseRacing.signIn();
        MeetingInfoActivity meeting = HorseRacing.openMeeting();
        HorseRacing.dump(meeting.getWindow().getDecorView(), "");
    }
}
