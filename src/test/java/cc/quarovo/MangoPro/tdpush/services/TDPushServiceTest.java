/*
 * Runs the push path under Robolectric with a paused main looper, against StandIns servers started
 * on a fresh temporary folder. The first test saves a type id and registers for push, then checks
 * the job scheduled under PushManager.JOB_ID. It starts that job by hand, publishes one message
 * once a client has connected, and expects the message in the history and as one posted
 * notification. The second test checks that a released PushConnection is no longer the listener of
 * any registered NetworkMonitor receiver. After each test the service is destroyed if one was
 * built, and the servers are stopped.
 */
package cc.quarovo.MangoPro.tdpush.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.NetworkMonitor;
import unnamed.PushConnection;
import unnamed.PushManager;
import unnamed.PushMessage;
import unnamed.PushMessageDatabase;
import unnamed.SystemInfo;

/** The app's own push connection: a WebSocket to the push server, kept by a scheduled job. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TDPushServiceTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;
    private ServiceController<TDPushService> service;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stop() {
        // Only the message test builds a service; in the other test the field stays null.
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    @Test
    public void aMessageFromThePushServerIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 231 is the messagetypeid of the message published below; the single notification
        // asserted later depends on this saved type.
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("231"));

        // After a sign-in the app registers with the push server; that schedules the service's job.
        SystemInfo.registerPushToken(app);
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(PushManager.JOB_ID);
        assertEquals(TDPushService.class.getName(), job.getService().getClassName());

        service = Robolectric.buildService(TDPushService.class).create();
        // onStartJob is called directly with null parameters, so the connection starts without the
        // scheduler running the job.
        service.get().onStartJob(null);
        // Waits up to 5000 ms for one client, so the message is not published before the service
        // is connected.
        assertTrue(standIns.push.awaitClients(1, 5000));
        standIns.push.publish("{\"id\":\"p1\",\"title\":\"Race 3: results out\",\"messagetypeid\":\"231\","
                + "\"sound\":\"\",\"play\":\"\",\"drawerId\":\"\"}");

        // Delivery happens off the test thread, so the history is polled instead of read once.
        List<PushMessage> log = awaitLog(app, 1);
        assertEquals("p1", log.get(0).getKeyId());
        // The logged origin must be WebSocket, which ties the entry to this connection and not to
        // another delivery path.
        assertEquals("WebSocket", log.get(0).getFromType());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Race 3: results out", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aReleasedConnectionNoLongerFollowsTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        PushConnection connection = PushConnection.create(app);
        connection.start();
        connection.release();
        // Each receiver the application still has registered is checked; a NetworkMonitor whose
        // listener is this connection fails the test.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof NetworkMonitor
                    && ((NetworkMonitor) receiver.broadcastReceiver).listener == connection);
        }
    }

    /**
     * Re-reads the history every 50 ms until it holds at least n messages or 5000 ms have passed,
     * and returns the last read either way, so a timeout gives a shorter list, not an exception.
     */
    private static List<PushMessage> awaitLog(Application app, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        List<PushMessage> log = new PushMessageDatabase(app).getMessageHistory();
        while (log.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            log = new PushMessageDatabase(app).getMessageHistory();
        }
        return log;
    }
}
