package cc.quarovo.MangoPro.horserace.activity.groups;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.activity.Waits;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
final class HorseTabs {
    static final String SOAP = "HorseRaceService/Service.asmx/";

    private HorseTabs() {
    }

    static StandIns start(File dir, String... files) throws IOException {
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
        Waits.until(() -> AppLifecycle.getInstance().isLoggedIn());
        Map<String, Object> meeting = new HashMap<>();
        meeting.put("MeetingDate", "010524");
        meeting.put("Venue", "ST");
        meeting.put("RaceNo", "0");
        MangoPROApplication.cachedToken = "010524";
        MangoPROApplication.dataCache.venue = "ST";
        MangoPROApplication.dataCache.raceList = RaceDataLoader.loadRaceInfo(meeting);
        MeetingInfoActivity.selectRace(1);
        return standIns;
    }

    private static String race(int no) {
        return "<RaceInfo><meeting_date>010524</meeting_date><venue>ST</venue><race_no>" + no
                + "</race_no><no_of_runners>3</no_of_runners><sch_post_time>1300</sch_post_time></RaceInfo>";
    }

    static void write(File dir, String path, String content) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), content);
    }

    /** Lets the app run (its posts, the stand-ins' answers) for about the given time. */
    static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        Waits.until(() -> System.currentTimeMillis() >= end);
    }
}
