package cc.quarovo.MangoPro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.notification.fcm.FcmDelivery;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import stubs.StandIns;

/**
 * Not a test: the start command (the host's part). Its name matches none of Surefire's includes, so
 * `mvn test` skips it. It runs an activity of the app in Robolectric, prints what the screen shows
 * (visible texts with their view id names), writes a PNG, and optionally plays steps:
 *
 *   mvn -q test -Dtest=LaunchActivity [-Dactivity=cc.quarovo.MangoPro.activity.SplashActivity]
 *       [-Dsteps="click:id;type:id=text;tap:text#n;taps:text=n;back;wait:ms;feed:file;push:file;fcm:file;relaunch;open:class or link"]
 *       [-Dscreenshot=target/screen.png]
 *
 * When the screen starts another activity, the host opens it, as Android would, and it runs the jobs
 * that the app schedules. The stand-ins for the app's servers (stubs/server) are started first, with
 * -Ddata (default stubs/data) as the data folder of the HTTP stand-in, and the server setting points
 * the app at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchActivity {

    private Activity current;
    /** The activities opened so far, the current one on top: when it finishes, the one below comes back. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
    /** The jobs run so far by their id, and their services: a job scheduled again replaces the one running. */
    private final Map<Integer, JobInfo> ranJobs = new HashMap<>();
    private final Map<Integer, ServiceController<? extends Service>> jobServices = new HashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();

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
            } else if (step.startsWith("tap:")) {
                tap(step.substring(4));
            } else if (step.startsWith("taps:")) { // quick taps: only what is due now runs between them
                String[] kv = step.substring(5).split("=", 2);
                for (int i = Integer.parseInt(kv[1]); i > 0; i--) {
                    tap(kv[0]);
                    ShadowLooper.idleMainLooper();
                }
            } else if (step.equals("back")) { // the key goes to the focused window: the innermost embedded activity's
                Activity focused = current;
                while (focused instanceof ActivityGroup && ((ActivityGroup) focused).getLocalActivityManager().getCurrentActivity() != null) {
                    focused = ((ActivityGroup) focused).getLocalActivityManager().getCurrentActivity();
                }
                View window = focused.getWindow().getDecorView();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("relaunch")) { // the app's screens close; what it stored stays
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.pop();
                    if (!c.get().isFinishing()) c.get().finish();
                    if (c.get() == current) c.pause().stop();
                    c.destroy();
                }
                ShadowDialog.reset();
                shadowOf(current.getApplication()).clearNextStartedActivities();
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), step);
                continue;
            } else if (step.startsWith("open:")) { // as a shortcut starts a declared activity; a link, as a tapped one, the activity whose filter takes it
                String cls = step.substring(5);
                Intent intent = (cls.contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(cls)).addCategory(Intent.CATEGORY_BROWSABLE)
                        : new Intent().setClassName(app, cls.startsWith(".") ? app.getPackageName() + cls : cls)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (target == null) throw new IllegalArgumentException("not declared: " + cls);
                open(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name), step);
                continue;
            } else if (step.startsWith("fcm:")) {
                List<String> lines = Files.readAllLines(new File(step.substring(4)).toPath());
                for (int i = 0; i < lines.size(); i++) {
                    if (!lines.get(i).isBlank()) deliver(new JSONObject(lines.get(i)), step + ":" + i);
                }
            } else if (step.startsWith("feed:")) {
                standIns.stream.feed(new File(step.substring(5)));
            } else if (step.startsWith("push:")) {
                standIns.push.feed(new File(step.substring(5)));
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

    /**
     * Delivers a message to the app's Firebase messaging service as Play services does (FcmDelivery);
     * waits until the service, which handles it on its own thread, has stopped itself, then for the main looper's posts.
     */
    private void deliver(JSONObject fields, String messageId) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, fields.getString(key));
        }
        Service service = FcmDelivery.deliver(current.getApplication(), messageId, data);
        Waits.until(() -> shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        System.out.println("== message " + fields + " delivered to " + service.getClass().getSimpleName());
    }

    /** Runs each job that the app has scheduled since the last look, as the job scheduler does. */
    private void runJobs() {
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (ranJobs.get(job.getId()) == job) continue;
            ranJobs.put(job.getId(), job);
            ServiceController<? extends Service> running = jobServices.remove(job.getId());
            if (running != null) {
                ((JobService) running.get()).onStopJob(null);
                running.destroy();
            }
            try {
                ServiceController<? extends Service> c = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create();
                jobServices.put(job.getId(), c);
                System.out.println("== job " + job.getId() + " runs " + job.getService().getShortClassName());
                ((JobService) c.get()).onStartJob(null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main thread run for a while (animations, delayed posts, answers of the stand-ins, jobs) and follows started activities. */
    private boolean settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            runJobs();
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
                settle();
                return true;
            }
        }
        return false;
    }

    /** The first shown view with this id name (the app's or Android's) in the window: a dialog on top first, embedded activities too. */
    private View find(String idName) {
        List<View> found = shown(idPredicate(idName));
        if (found.isEmpty()) throw new IllegalArgumentException("no view #" + idName + " on " + current.getClass().getName());
        return found.get(0);
    }

    private Predicate<View> idPredicate(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        int android = app.getResources().getIdentifier(idName, "id", "android");
        return v -> (id != 0 && v.getId() == id) || (android != 0 && v.getId() == android);
    }

    /** The shown views that match, dialogs on top first (the latest first), then the window with the activities it embeds. */
    private List<View> shown(Predicate<View> match) {
        List<View> out = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) collect(dialogs.get(i).getWindow().getDecorView(), match, out);
        collect(current.getWindow().getDecorView(), match, out);
        return out;
    }

    /** The showing dialogs of the current screen's window: its own and those of the activities it embeds, not those of a screen below. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context c = dialog.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            Activity owner = c instanceof Activity ? (Activity) c : null;
            while (owner != null && owner != current) owner = owner.getParent();
            if (owner != null && dialog.isShowing()) out.add(dialog);
        }
        return out;
    }

    /** Unlike findViewById, goes into the windows of embedded activities (their decors are root namespaces). */
    private static void collect(View v, Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (match.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, out);
        }
    }

    /**
     * Taps as a finger does the view with this id name, or the n-th (from 1) shown text that reads
     * "text#n" (else that holds it): its nearest clickable ancestor (a button, a tab of a TabWidget or TabLayout, a row
     * with its own listener), else the row of a list or grid that holds it; else the notification
     * with that title or text.
     */
    private void tap(String what) throws Exception {
        int hash = what.lastIndexOf('#');
        boolean numbered = hash > 0 && what.substring(hash + 1).matches("\\d+");
        int n = numbered ? Integer.parseInt(what.substring(hash + 1)) : 1;
        String text = numbered ? what.substring(0, hash) : what;
        List<View> found = shown(idPredicate(text));
        if (found.isEmpty()) found = shown(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        if (found.isEmpty()) found = shown(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        if (found.size() >= n) {
            for (View v = found.get(n - 1); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    if (!v.isEnabled()) System.out.println("== " + what + " is disabled");
                    v.performClick();
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            throw new IllegalArgumentException("nothing to tap at " + what);
        }
        for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification note = shown.getNotification();
            if (text.equals(String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                note.contentIntent.send();
                if ((note.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    app.getSystemService(NotificationManager.class).cancel(shown.getTag(), shown.getId());
                }
                return;
            }
        }
        throw new IllegalArgumentException("nothing shows " + what + " on " + current.getClass().getName());
    }

    private void show(String after) {
        System.out.println("== " + current.getClass().getName() + " after " + after);
        dump(current.getWindow().getDecorView(), 0);
        for (Dialog dialog : dialogs()) {
            System.out.println("  dialog on top:");
            dump(dialog.getWindow().getDecorView(), 1);
        }
        for (StatusBarNotification shown : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            System.out.println("  notification \"" + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 && (v.getId() >>> 24) <= 0x7f) { // ids set in code (row numbers) have no name
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\"");
        } else if (v instanceof WebView) { // what it was given: Robolectric's WebView shows nothing
            ShadowWebView web = shadowOf((WebView) v);
            String given = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                    : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : "";
            System.out.println("  ".repeat(depth) + "WebView" + id + " \"" + given.replaceAll("\\s+", " ") + "\"");
        } else if (!id.isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
