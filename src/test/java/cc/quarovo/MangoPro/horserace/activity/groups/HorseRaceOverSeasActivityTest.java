/*
 * Runs the overseas race card opened with the key 010524-S1-2 against SOAP answers written for
 * venue S1: the current race, a two-race list, two runners carrying horse_index values, and an
 * overseas history record. The three tests check the runner list, the details screen opened by
 * tapping a runner's image, and the Win and Place odds from the S1-2 stream. The odds are checked
 * on the portrait card, on the rotated card, and again on the portrait card after coming back.
 * Each test writes its data into a fresh temporary folder before StandIns starts on it.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.ViewGroup;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
import java.io.File;
import java.util.List;
import java.util.Map;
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
        // Current race 2 at S1 on 010524 matches the key the tests open, so the card is expected
        // to show this race's runners.
        HorseRacing.write(d, HorseRacing.SOAP + "CurrentRaceInfoReq",
                "<CurrentRaceInfoReqResult><venue>S1</venue><current_race>2</current_race><meeting_date>010524</meeting_date></CurrentRaceInfoReqResult>");
        // Reuses the shared race XML, changing every element whose whole text is ST into S1.
        HorseRacing.write(d, HorseRacing.SOAP + "RaceInfoReq", (HorseRacing.race(1, "1300") + HorseRacing.race(2, "1335")).replace(">ST<", ">S1<"));
        // Inserts horse_index B12 after every starter_no, so both runners carry the same index;
        // the history answer below names starter 2 with B12.
        HorseRacing.write(d, HorseRacing.SOAP + "RunnerInfoReq", (HorseRacing.runner(1, "H001", "金鎗六十", "潘頓")
                + HorseRacing.runner(2, "H002", "美麗傳承", "莫雷拉")).replace("</starter_no>", "</starter_no><horse_index>B12</horse_index>"));
        // The overseas history record, whose sire the details test waits for.
        HorseRacing.write(d, HorseRacing.SOAP + "OserHistoryDetailsReq", "<OserHistoryDetails><starter_no>2</starter_no><horse_index>B12</horse_index>"
                + "<sire>夢想成真</sire><owner>美麗團體</owner></OserHistoryDetails>");
        standIns = StandIns.start(d);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheRunnersOfTheCurrentOverseasRace() {
        Activity card = HorseRacing.openRaceCard("010524-S1-2");
        // The key alone picks the screen: the opened card must be the overseas activity, not the
        // portrait one.
        assertTrue(card instanceof HorseRaceOverSeasActivity);
        // Waits for exactly two runner names in the list before reading names and numbers in
        // layout order.
        HorseRacing.until(() -> HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_name).size() == 2);
        assertEquals(List.of("金鎗六十", "美麗傳承"), HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_name));
        assertEquals(List.of("1", "2"), HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_number));
    }

    @Test
    public void aTappedRunnerOpensItsDetailsWithItsOverseasRecord() {
        Activity card = HorseRacing.openRaceCard("010524-S1-2");
        ViewGroup rows = card.findViewById(R.id.race_content_info_list);
        HorseRacing.until(() -> HorseRacing.texts(rows, R.id.each_horse_name).size() == 2);
        ((ViewGroup) rows.getChildAt(1)).findViewById(R.id.each_horse_tyleimg).performClick();
        // The details screen replaces the card inside the same ActivityGroup, so it is found
        // there.
        ActivityGroup group = (ActivityGroup) card.getParent();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof RaceContentDetailSeasActivity);
        Activity details = group.getLocalActivityManager().getCurrentActivity();
        // Waits for the sire from the overseas history answer, then checks that the tapped second
        // runner's name is on the details screen.
        HorseRacing.until(() -> HorseRacing.texts(details.getWindow().getDecorView(), R.id.txtSire).contains("夢想成真"));
        assertTrue(HorseRacing.texts(details.getWindow().getDecorView(), R.id.txtHorseName).contains("美麗傳承"));
    }

    @Test
    public void showsTheFedOddsTurnedEitherWay() {
        Activity card = HorseRacing.openRaceCard("010524-S1-2");
        HorseRacing.until(() -> HorseRacing.texts(card.findViewById(R.id.race_content_info_list), R.id.each_horse_name).size() == 2);
        // Win1 and Win2 feed race_start_no, and Pla1 and Pla2 feed each_horse_detail_horse_num,
        // both in runner order.
        standIns.stream.publish("S1-2", Map.of("Win1", "3.5", "Win2", "7.2", "Pla1", "1.4", "Pla2", "2.1"));
        HorseRacing.until(() -> HorseRacing.texts(card.getWindow().getDecorView(), R.id.race_start_no).equals(List.of("3.5", "7.2")));
        assertEquals(List.of("1.4", "2.1"), HorseRacing.texts(card.getWindow().getDecorView(), R.id.each_horse_detail_horse_num));

        // The rotate button opens the landscape overseas card as the group's current activity.
        card.findViewById(R.id.top_navbar_rotate).performClick();
        ActivityGroup group = (ActivityGroup) card.getParent();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseRaceOverSeasLandScapeActivity);
        android.view.View turned = group.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        // Only Win2 is published. Expecting 3.5 for the first runner shows that the landscape card
        // starts from the odds already fed to the portrait card.
        standIns.stream.publish("S1-2", Map.of("Win2", "6.8"));
        HorseRacing.until(() -> HorseRacing.texts(turned, R.id.horserace_list_item_content_race_result_top_head).equals(List.of("3.5", "6.8")));

        // Back on the portrait card, it takes the odds again.
        group.getLocalActivityManager().getCurrentActivity().onBackPressed();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseRaceOverSeasActivity);
        android.view.View back = group.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        // Only Win1 is published. The expected 6.8 for the second runner, published while the card
        // was rotated, shows that the portrait card picked up the missed value and is subscribed
        // again.
        standIns.stream.publish("S1-2", Map.of("Win1", "4.1"));
        HorseRacing.until(() -> HorseRacing.texts(back, R.id.race_start_no).equals(List.of("4.1", "6.8")));
    }
}
