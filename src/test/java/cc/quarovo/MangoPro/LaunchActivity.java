package cc.quarovo.MangoPro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.notification.fcm.FcmDelivery;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.StandIns;

/**
 * Not a test: the start command (the host's part). Its name matches none of Surefire's includes, so
 * `mvn test` skips it. It runs an activity of the app in Robolectric, prints what the screen shows
 * (visible texts with their view id names), writes a PNG, and optionally plays steps:
 *
 *   mvn -q test -Dtest=LaunchActivity [-Dactivity=cc.quarovo.MangoPro.activity.SplashActivity]
 *       [-Dsteps="click:id;type:id=text;back;wait:ms;feed:file;push:file;fcm:file;notification"]
 *       [-Dscreenshot=target/screen.png]
 *
 * When the screen starts another activity, the host opens it, as Android would. The stand-ins for
 * the app's servers (stubs/server) are started first, with -Ddata (default stubs/data) as the data
 * folder of the HTTP stand-in, and the server setting points the app at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchActivity {

    private Activity current;
    /** The activities opened so far, the current one on top: when it finishes, the one below comes back. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StandIns standIns = StandIns.start(new File(System.getProperty("data", "stubs/data")));
        System.out.println("Stand-ins at " + standIns.url());
        String name = System.getProperty("activity", "cc.quarovo.MangoPro.activity.SplashActivity");
        open(new Intent().setClassName("cc.quarovo.MangoPro", name), "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("click:")) {
                find(step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.startsWith("feed:")) {
                standIns.stream.feed(new File(step.substring(5)));
            } else if (step.startsWith("push:")) {
                standIns.push.feed(new File(step.substring(5)));
            } else if (step.startsWith("fcm:")) {
                fcm(new File(step.substring(4)));
            } else if (step.equals("notification")) {
                tapNotification();
            } else if (step.startsWith("wait:")) {
                ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            if (!settle()) show(step);
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        View root = current.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot " + png.getAbsolutePath());
    }

    /** Opens an activity as Android would, shows its first screen, then lets it run. */
    private void open(Intent intent, String after) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty() && !current.isFinishing()) stack.peek().pause().stop();
        stack.push(c);
        current = c.setup().visible().get();
        show(after);
        settle();
    }

    /** Lets the main thread run for a while (animations, delayed posts, answers of the stand-ins) and follows started activities. */
    private boolean settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next, "it was started");
                return true;
            }
            if (current.isFinishing() && stack.size() > 1) {
                stack.pop().destroy();
                while (stack.size() > 1 && stack.peek().get().isFinishing()) stack.pop().destroy();
                current = stack.peek().restart().resume().get();
                show("the screen above it closed");
                return true;
            }
        }
        return false;
    }

    /** Firebase messages, one JSON object of the message's data a line, delivered as Play services does; prints each notification. */
    private void fcm(File file) throws Exception {
        NotificationManager manager = current.getSystemService(NotificationManager.class);
        int n = 0;
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            JSONObject json = new JSONObject(line);
            Map<String, String> data = new HashMap<>();
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.getString(key));
            }
            int before = shadowOf(manager).getAllNotifications().size();
            FcmDelivery.deliver(current.getApplication(), file.getName() + ":" + n++, data);
            Waits.until(() -> shadowOf(manager).getAllNotifications().size() > before);
            Notification shown = shadowOf(manager).getAllNotifications().get(before);
            System.out.println("  notification \"" + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"");
        }
    }

    /** A tap on the latest notification; Android reports the app's task (its first screen below, the current one on top). */
    private void tapNotification() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = stack.peekLast().get().getComponentName();
        task.topActivity = current.getComponentName();
        shadowOf(current.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        List<Notification> shown = shadowOf(current.getSystemService(NotificationManager.class)).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view #" + idName + " on " + current.getClass().getName());
        return v;
    }

    private void show(String after) {
        System.out.println("== " + current.getClass().getName() + " after " + after);
        dump(current.getWindow().getDecorView(), 0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext(); // the dialogs of this screen, not of those below it
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (!dialog.isShowing() || owner != current) continue;
            System.out.println("  dialog on top:");
            dump(dialog.getWindow().getDecorView(), 1);
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) { // ids set in code (row numbers) have no name
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
