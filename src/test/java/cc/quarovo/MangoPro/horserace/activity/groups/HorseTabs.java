package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.RaceDataLoader;

/**
 * What the horse racing tabs stand on, as the program gets there: a signed-in account (the sign-in
 * stand-in and the streaming stand-in), and race 1 of the ST meeting of 01/05/24 picked on the
 * meeting screen (its SOAP race list, MeetingInfoActivity.selectRace). Test data: "path", "content"
 * pairs under the HTTP stand-in's data folder.
 */
public final class HorseTabs {
    public static final String SOAP = "HorseRaceService/Service.asmx/";

    private HorseTabs() {
    }

    public static StandIns start(File dir, String... files) throws IOException {
        write(dir, "accounts.txt", "demo demo123\n");
        write(dir, SOAP + "CurrentRaceInfoReq", "<CurrentRaceInfoReqResult><venue>ST</venue><current_race>1</current_race>"
                + "<meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        write(dir, SOAP + "RaceInfoReq", race(1) + race(2));
        for (int i = 0; i < files.length; i += 2) {
            write(dir, files[i], files[i + 1]);
        }
        StandIns standIns = StandIns.start(dir);
        AppLifecycle.getInstance().setUserName("demo");
        AppLifecycle.getInstance().setPassword("demo123");
        ((MangoPROApplication) RuntimeEnvironment.getApplication()).logon("demo", "demo123", null);
        until(() -> AppLifecycle.getInstance().isLoggedIn());
        Map<String, Object> meeting = new HashMap<>();
        meeting.put("MeetingDate", "010524");
        meeting.put("Venue", "ST");
        meeting.put("RaceNo", "0");
        MangoPROApplication.meetingDate = "010524";
        MangoPROApplication.dataCache.venue = "ST";
        MangoPROApplication.dataCache.raceList = RaceDataLoader.loadRaceInfo(meeting);
        MeetingInfoActivity.selectRace(1);
        return standIns;
    }

    private static String race(int no) {
        return "<RaceInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>" + no
                + "</race_no><no_of_runners>3</no_of_runners><sch_post_time>1300</sch_post_time></RaceInfo>";
    }

    public static void write(File dir, String path, String content) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), content);
    }

    /**
     * The tab host as the meeting screen opens it (on its first tab), then a tap on a tab: the
     * screen its group shows.
     */
    public static Activity openTab(int tab) {
        MainActivity.exitApp();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        host.getTabWidget().getChildTabViewAt(tab).performClick();
        until(() -> host.getCurrentActivity() instanceof ActivityGroup
                && ((ActivityGroup) host.getCurrentActivity()).getLocalActivityManager().getCurrentActivity() != null);
        return ((ActivityGroup) host.getCurrentActivity()).getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Opens a page of the More tab as its menu does: the tab's switcher forwards the menu to it.
     */
    public static <T extends Activity> T openMorePage(Class<T> page) {
        MoreGroup group = Robolectric.buildActivity(MoreGroup.class).setup().visible().get();
        Activity menu = group.getLocalActivityManager().getCurrentActivity();
        MoreGroup.getCachedHelper().forwardActivity(menu, page, new Intent(menu, page).setFlags(393216));
        return page.cast(group.getLocalActivityManager().getCurrentActivity());
    }

    /** The texts the activity's window shows, in layout order. */
    public static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView(), 0);
    }

    /** The texts of the shown views with this id (0: any) under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if ((id == 0 || root.getId() == id) && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Lets the app run until the condition holds (at most 60 s): its posts, delayed ones too (the
     * looper's clock moves on with the wait), and the stand-ins' answers.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the app run for about the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }
}
