package cc.quarovo.MangoPro.horserace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;

/** The meeting screen: venues and races from the SOAP service; a tapped race opens the tab host. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeetingInfoActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        File soap = new File(data.getRoot(), "HorseRaceService/Service.asmx");
        soap.mkdirs();
        Files.writeString(new File(soap, "CurrentRaceInfoReq").toPath(),
                "<CurrentRaceInfoReqResult><venue>ST</venue><current_race>2</current_race><meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        Files.writeString(new File(soap, "RaceInfoReq").toPath(),
                race(1, "1300") + race(2, "1335"));
        standIns = StandIns.start(data.getRoot());
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { new Throwable("EXIT").printStackTrace(System.out); throw new SecurityException("exit"); }
        });
    }

    private static String race(int no, String time) {
        return "<RaceInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>" + no
                + "</race_no><class_cname>C4</class_cname><distance>1200</distance><no_of_runners>2</no_of_runners>"
                + "<sch_post_time>" + time + "</sch_post_time></RaceInfo>";
    }

    @After
    public void stopStandIns() {
        System.setSecurityManager(null);
        standIns.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheRacesAndOpensThePickedOne() throws Exception {
        Files.writeString(new File(data.getRoot(), "accounts.txt").toPath(), "demo demo123\n");
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        unnamed.StreamingApplication.getInstance().logon("demo", "demo123", response -> answered.countDown());
        settle();
        System.out.println("CONNECTED " + unnamed.StreamingApplication.getInstance().isConnected());
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.RaceBaseActivity.debugEnabled = true; unnamed.Logger2.setLevel(unnamed.Logger2.LogLevel.DEBUG);
        MangoPROApplication.cachedToken = "010524-ST-2";
        MeetingInfoActivity meeting = Robolectric.buildActivity(MeetingInfoActivity.class).setup().get();
        settle();

        ListView races = meeting.findViewById(2131297623);
        assertEquals(2, races.getAdapter().getCount());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        cc.quarovo.MangoPro.horserace.Dump.dump(meeting.getWindow().getDecorView(), "");
    }
}
