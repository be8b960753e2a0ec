/*
 * Posts a notification for a type 221 push message and then fakes a running task with
 * SplashActivity at its base and MainActivity on top. It fires the notification's content intent
 * and runs the paused main looper. The next activity started must then be Mk6InfoActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.marksix.Activity.Mk6InfoActivity;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A tap on a notification opens the screen of its message type. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationActionReceiverTest {
    @Test
    public void tappingAMarkSixDrawNotificationOpensTheMarkSixInfoScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 221 matches the messagetypeid below, so the message is shown and get(0) further down
        // finds a notification.
        AppLifecycle.getInstance().saveTypeIds(app, Collections.singleton("221"));
        Map<String, String> data = new HashMap<>();
        data.put("messagekeyid", "m6-1");
        data.put("title", "Mark Six draw 24/101\n3/11/19/27/35/43+8");
        data.put("messagetypeid", "221");
        NotificationClientManager.getInstance().onPushReceived(app, data);

        // The app runs in its task begun at the splash; the horse racing screen is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        task.topActivity = new ComponentName(app, MainActivity.class);
        // The task list is set after the notification is built, so only the handling of the tap
        // can read it.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        shown.contentIntent.send();
        // With the looper paused, work that the intent posts to the main thread runs only on this
        // idle call.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Mk6InfoActivity.class.getName(), started.getComponent().getClassName());
    }
}
