/*
 * Checks both of the messaging service's entry points. In the first, FcmDelivery hands a message
 * to the service, and the test waits for one notification whose channel sound follows the message
 * type. In the second, the StandIns are restarted signed in, the server's reply to the exact
 * update request is written, and onNewToken is called directly. The test then waits until
 * NotificationPrefs holds the token for the session's account.
 */
package cc.quarovo.MangoPro.notification.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.activity.Waits;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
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
import unnamed.NotificationPrefs;

/** Firebase Messaging's two deliveries: a push message, and a new token for the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TDFCMMessagingServiceTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aFirebaseMessageIsShownAsANotificationInTheChannelOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 100 picks the channel; sound, play and drawerid are sent empty.
        FcmDelivery.deliver(app, "0:1", Map.of("messagekeyid", "f1", "title", "Goal! Home 1:0 Away",
                "messagetypeid", "100", "sound", "", "play", "", "drawerid", ""));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The service posts on its own thread, so the test waits before reading.
        Waits.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Goal! Home 1:0 Away", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The channel of type 100 plays the raw resource fb_goal.
        assertEquals("android.resource://" + app.getPackageName() + "/raw/fb_goal",
                manager.getNotificationChannel(shown.get(0).getChannelId()).getSound().toString());
    }

    @Test
    public void aNewTokenIsSentBase64EncodedAndKeptOnceTheServerTakesIt() throws Exception {
        // The first StandIns are stopped before SignIn.start starts signed-in ones on the same
        // folder.
        standIns.stop();
        standIns = SignIn.start(data.getRoot());
        MangoPROApplication app = (MangoPROApplication) RuntimeEnvironment.getApplication();
        // The session key is the account the request and the saved token are keyed by.
        String account = app.getSessionKey();
        // The server takes only the token "tok123", Base64 "dG9rMTIz", of the signed-in account.
        File reply = new File(data.getRoot(), "notification/updateAccountProfile.do?fcm_token=dG9rMTIz&account="
                + account + "&token=" + app.getPassword() + "&app_type=1");
        reply.getParentFile().mkdirs();
        // Status 0 is the reply that lets the token be kept.
        Files.writeString(reply.toPath(), "<UpdateAccountProfile><Status>0</Status></UpdateAccountProfile>");

        // A new token comes from the library once Play services hands one out (none is here, offline).
        Robolectric.buildService(TDFCMMessagingService.class).create().get().onNewToken("tok123");

        // getFcmToken is empty until the token is saved, so the test waits for it to be non-empty.
        Waits.until(() -> !NotificationPrefs.getInstance().getFcmToken(account).isEmpty());
        assertEquals("tok123", NotificationPrefs.getInstance().getFcmToken(account));
    }
}
