/*
 * Drives StreamingApplication's logon against StandIns servers started on a temporary folder whose
 * accounts.txt lists demo with demo123. Waits.until takes the place of sleeps while the test waits
 * for callbacks and connection state. The tests cover a good sign-in, a refused password and a
 * refused user, and a screen's subscription. That subscription gets its snapshot and a later
 * update, and it resumes after closeAllSessions drops the session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import cc.quarovo.MangoPro.activity.Waits;
import com.lightstreamer.client.ItemUpdate;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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
import unnamed.LightstreamClientManager.ConnectionStatus;

/** The sign-in path: logon, ilogin.do on the sign-in stand-in, then the streaming session. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StreamingApplicationTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;
    private StreamingApplication app;

    @Before
    public void startStandIns() throws Exception {
        // Written before StandIns.start is given the folder, so the file is in place when the
        // servers start.
        Files.writeString(new File(data.getRoot(), "accounts.txt").toPath(), "demo demo123\n");
        standIns = StandIns.start(data.getRoot());
        app = (StreamingApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aKnownAccountSignsInAndTheStreamingSessionOpens() {
        AuthResponse answer = logon("demo", "demo123");

        assertTrue(answer.success);
        assertEquals("0", answer.statusCode);
        // The logon answer arrives before the session opens, so the connection is waited for
        // separately.
        Waits.until(() -> app.isConnected());
        assertEquals(1, standIns.stream.sessionIds().size());
        // The server's user name, demohk, is not the name given to logon.
        assertEquals("demohk", app.getServerUserName());
    }

    @Test
    public void aWrongPasswordOrUserIsRefusedWithTheServersMessage() {
        AuthResponse answer = logon("demo", "wrong");
        // Status 5 with the server's text is a wrong password and 4 an unknown user; each sets its
        // own ConnectionStatus.
        assertEquals("5", answer.statusCode);
        assertEquals("Incorrect password", answer.errorMessage);
        assertEquals(ConnectionStatus.CONNECTION_INV_PASSWD, app.connectionState);

        answer = logon("nobody", "demo123");
        assertEquals("4", answer.statusCode);
        assertEquals(ConnectionStatus.CONNECTION_INV_USER, app.connectionState);
        // Neither refused logon opened a streaming session.
        assertTrue(standIns.stream.sessionIds().isEmpty());
    }

    @Test
    public void aScreensSubscriptionGetsItsSnapshotAndAFedUpdate() throws Exception {
        // Published before the subscription exists, so 3.5 can only reach seen as the snapshot.
        standIns.stream.publish("HORSE_1", Map.of("win", "3.5"));
        CopyOnWriteArrayList<String> seen = subscribeAsAScreen();

        Waits.until(() -> seen.contains("3.5"));
        standIns.stream.publish("HORSE_1", Map.of("win", "4.1"));
        Waits.until(() -> seen.contains("4.1"));
    }

    @Test
    public void aLostConnectionSignsInAgainAndResumesTheScreensSubscription() throws Exception {
        CopyOnWriteArrayList<String> seen = subscribeAsAScreen();
        // Kept so the wait below can tell when a new sign-in has replaced this value.
        String firstSessionId = app.getPassword();

        standIns.stream.closeAllSessions(40, "Lost");
        Waits.until(() -> !firstSessionId.equals(app.getPassword())); // signed in again at ilogin.do
        // 5.0 is published again on each poll, because an update sent before the new session's
        // subscription exists could be missed.
        Waits.until(() -> { // fed until the session that the re-logon opened delivers it
            standIns.stream.publish("HORSE_1", Map.of("win", "5.0"));
            return app.isConnected() && seen.contains("5.0");
        });
    }

    /** Signs in and subscribes HORSE_1's win field the way a race screen does on display. */
    private CopyOnWriteArrayList<String> subscribeAsAScreen() {
        logon("demo", "demo123");
        Waits.until(() -> app.isConnected());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is made active under its toString key, the same key given to subscribeItem
        // below.
        app.setActiveActivity(screen, screen.toString());
        ItemSubscription odds = new ItemSubscription("HORSE");
        odds.addItem("HORSE_1");
        odds.addField("win");
        CopyOnWriteArrayList<String> seen = new CopyOnWriteArrayList<>();
        // subscribeItem must accept the subscription; its listener records each update's win value
        // in a list the test reads while updates may still be added.
        assertTrue(app.subscribeItem(screen.toString(), "odds", odds,
                (String item, int pos, String name, ItemUpdate update) -> seen.add(update.getValue("win"))));
        return seen;
    }

    private AuthResponse logon(String user, String password) {
        // A one-element array lets the callback hand the answer back; logon must return true, and
        // the answer is then waited for.
        AuthResponse[] answer = new AuthResponse[1];
        assertTrue(app.logon(user, password, response -> answer[0] = response));
        Waits.until(() -> answer[0] != null);
        return answer[0];
    }
}
