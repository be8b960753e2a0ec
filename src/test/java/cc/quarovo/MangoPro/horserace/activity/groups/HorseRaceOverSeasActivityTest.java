package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;

/** The overseas race card: the runners of the current race of an overseas meeting (S1), from the SOAP service. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HorseRaceOverSeasActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        File d = data.getRoot();
        HorseRacing.writeMeeting(d);
        HorseRacing.write(d, HorseRacing.SOAP + "CurrentRaceInfoReq",
                "<CurrentRaceInfoReqResult><venue>S1</venue><current_race>2</current_race><meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        HorseRacing.write(d, HorseRacing.SOAP + "RaceInfoReq", (HorseRacing.race(1, "1300") + HorseRacing.race(2, "1335")).replace(">ST<", ">S1<"));
        standIns = StandIns.start(d);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheRunnersOfTheCurrentOverseasRace() {
        Activity card = HorseRacing.openRaceCard("010524-S1-2");
        assertTrue(card instanceof HorseRaceOverSeasActivity);
        HorseRacing.until(() -> HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_name).size() == 2);
        assertEquals(List.of("金鎗六十", "美麗傳承"), HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_name));
        assertEquals(List.of("1", "2"), HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_number));
    }
}
