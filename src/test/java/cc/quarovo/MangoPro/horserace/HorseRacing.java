package cc.quarovo.MangoPro.horserace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.StreamingApplication;

/**
 * The horse racing tests' data and steps: a meeting at Sha Tin on 010524 with two races, race 2
 * current, two runners in race 2, written as the stand-ins' data files; signing in as the sign-in
 * screen does; the home menu's way into the meeting screen and from there into the tab host.
 */
public final class HorseRacing {
    public static final String SOAP = "HorseRaceService/Service.asmx/";

    private HorseRacing() {
    }

    public static void write(File data, String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    public static String race(int no, String time) {
        return "<RaceInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>" + no + "</race_no>"
                + "<class_cname>第四班</class_cname><distance>1200</distance><no_of_runners>2</no_of_runners>"
                + "<sch_post_time>" + time + "</sch_post_time></RaceInfo>";
    }

    public static String runner(int no, String code, String name, String jockey) {
        return "<RunnerInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>2</race_no>"
                + "<starter_no>" + no + "</starter_no><horse_code>" + code + "</horse_code><horse_cname>" + name
                + "</horse_cname><jockey_sname>" + jockey + "</jockey_sname><trainer_sname>蔡約翰</trainer_sname>"
                + "<barrier_draw>" + (no + 3) + "</barrier_draw><handicap_weight>13" + no + "</handicap_weight>"
                + "<rating>60</rating><age>4</age><last_six_runs>3/1/5</last_six_runs><scratch>0</scratch><reserve>0</reserve>"
                + "<allowance>0</allowance><freelance_allowance>0</freelance_allowance></RunnerInfo>";
    }

    /** The meeting, its races, the runners of race 2 and their silks. */
    public static void writeMeeting(File data) throws Exception {
        write(data, "accounts.txt", "demo demo123\n");
        write(data, SOAP + "CurrentRaceInfoReq",
                "<CurrentRaceInfoReqResult><venue>ST</venue><current_race>2</current_race><meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        write(data, SOAP + "RaceInfoReq", race(1, "1300") + race(2, "1335"));
        write(data, SOAP + "RunnerInfoReq", runner(1, "H001", "金鎗六十", "潘頓") + runner(2, "H002", "美麗傳承", "莫雷拉"));
        write(data, "iphone/horse/getHorseBookmark.do", "<Horse></Horse>");
        for (String code : new String[] {"H001", "H002"}) {
            File silk = new File(data, "iphone/horse/images/" + code + ".png");
            silk.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", silk);
        }
    }

    /** Signs in as the sign-in screen does (which keeps the credentials), so the streaming session is open. */
    public static void signIn() {
        AppLifecycle.getInstance().setUserName("demo");
        AppLifecycle.getInstance().setPassword("demo123");
        CountDownLatch answered = new CountDownLatch(1);
        StreamingApplication.getInstance().logon("demo", "demo123", response -> answered.countDown());
        until(() -> answered.getCount() == 0 && StreamingApplication.getInstance().isConnected());
    }

    /**
     * Runs the main looper, its clock included, until the condition holds (at most 60 s); at least
     * once, so what a tap posted runs even when the condition already holds.
     */
    public static void until(BooleanSupplier condition) {
        if (condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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

    /**
     * The home menu's horse racing row in a fresh start of the app: the latest meeting from the
     * home info, then the meeting screen. (Robolectric keeps the classes, and with them the horse
     * screens' static state, from one test to the next; a new process starts without it.)
     */
    public static MeetingInfoActivity openMeeting() {
        return openMeeting("010524-ST-2");
    }

    /** The same with the home info's latest meeting "date-venue-race" given. */
    public static MeetingInfoActivity openMeeting(String latest) {
        MeetingInfoActivity.resetState();
        MeetingInfoActivity.finishOnRestart = false;
        MainActivity.exitApp();
        MangoPROApplication.defaultEnabled = true;
        RaceGroup.cachedHolder = null;
        RaceGroup.currentInstance = null;
        MangoPROApplication.meetingDate = latest;
        return Robolectric.buildActivity(MeetingInfoActivity.class).setup().get();
    }

    /** The next activity started, once one is. */
    public static Intent started() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signed in, the meeting screen opens the current race (2) in the tab host; its race tab's screen. */
    public static Activity openRaceCard() {
        return openRaceCard("010524-ST-2");
    }

    /** The same with the home info's latest meeting "date-venue-race" given. */
    public static Activity openRaceCard(String latest) {
        signIn();
        openMeeting(latest);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        until(() -> host.getLocalActivityManager().getCurrentActivity() != null);
        android.app.ActivityGroup group = (android.app.ActivityGroup) host.getLocalActivityManager().getCurrentActivity();
        until(() -> group.getLocalActivityManager().getCurrentActivity() != null);
        return group.getLocalActivityManager().getCurrentActivity();
    }

    /** The texts of the views with this id under v, in order. */
    public static java.util.List<String> texts(android.view.View v, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v.getId() == id && v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /** From the race card, a tap on the second runner's row opens its details inside the race tab. */
    public static Activity openDetails() {
        Activity card = openRaceCard();
        android.view.ViewGroup rows = card.findViewById(cc.quarovo.MangoPro.R.id.runnerRows);
        until(() -> texts(rows.getChildAt(1), cc.quarovo.MangoPro.R.id.horseName).contains("美麗傳承"));
        rows.getChildAt(1).findViewById(cc.quarovo.MangoPro.R.id.allowBtn).performClick();
        android.app.ActivityGroup group = (android.app.ActivityGroup) card.getParent();
        until(() -> group.getLocalActivityManager().getCurrentActivity() != card);
        return group.getLocalActivityManager().getCurrentActivity();
    }
}
