package cc.quarovo.MangoPro.football.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.football.activity.MainTabActivity;
import java.util.Collections;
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
import unnamed.AppLifecycle;
import unnamed.NotificationClientManager;

/** A tap on a football push opens the notification messages on their own, outside the tab tree. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationMessageActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        standIns = SignIn.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void tappingAFootballPushOpensTheMessageHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saves 101 among the type ids before the push, and the push below carries the same
        // messagetypeid.
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("101"));
        // The push must post a notification, which the test fetches and taps below.
        NotificationClientManager.getInstance().onPushReceived(app,
                Map.of("messagekeyid", "fb-1", "title", "Arsenal 1:0 Chelsea", "messagetypeid", "101"));

        // The app runs in its task begun at the splash; the older football tab tree is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        task.topActivity = new ComponentName(app, MainTabActivity.class);
        // Installed before the notification is sent, so anything that reads the task list during
        // the tap sees this task.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        // The push is expected to be the first notification posted in this test.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Sending the PendingIntent only queues the work; idling the main looper runs it, so the
        // start is recorded.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // This call consumes the recorded start, so the intent is read only once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationMessageActivity.class.getName(), started.getComponent().getClassName());

        // Building the screen from the recorded intent lets it see any extras that the tap added.
        NotificationMessageActivity messages = Robolectric.buildActivity(NotificationMessageActivity.class, started).setup().get();
        // The page load happens later, so the test waits until a URL has been recorded.
        Waits.until(() -> shadowOf(messages.webView).getLastLoadedUrl() != null);
        // Only the prefix is compared, because the token is not known to the test.
        assertTrue(shadowOf(messages.webView).getLastLoadedUrl(), shadowOf(messages.webView).getLastLoadedUrl()
                .startsWith(standIns.url() + "/notification/getNotifyMessageHistory.do?account=demohk&token="));
    }
}
