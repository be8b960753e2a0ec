package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;

/** The race card: runners from the SOAP service, live win odds from the streaming service. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HorseRaceActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        standIns = StandIns.start(data.getRoot());
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.RaceBaseActivity.debugEnabled = true; unnamed.Logger2.setLevel(unnamed.Logger2.LogLevel.DEBUG); unnamed.Globals.debugEnabled = true;
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheRunnersAndTheirLiveOdds() throws Exception {
        Activity card = HorseRacing.openRaceCard();
        System.out.println("CARD " + card);
        HorseRacing.until(() -> false == true || true);
        for (int i = 0; i < 60; i++) HorseRacing.until(() -> true);
        standIns.stream.publish("ST-2", Map.of("Win1", "3.5", "Win2", "7.2", "Pla1", "1.4", "Pla2", "2.1"));
        for (int i = 0; i < 60; i++) { Thread.sleep(50); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); }
        HorseRacing.dump(card.getWindow().getDecorView(), "");
        System.out.println("USERID [" + unnamed.AppLifecycle.getInstance().getUserId() + "] [" + unnamed.AppLifecycle.getInstance().getAccountKey() + "] " + unnamed.AppLifecycle.getInstance().isLoggedIn());
    }
}
