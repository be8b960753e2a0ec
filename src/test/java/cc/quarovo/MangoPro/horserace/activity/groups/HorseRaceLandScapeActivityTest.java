/*
 * Checks the landscape race card that the portrait card's btn_landscape opens inside the same
 * ActivityGroup: the runners' names, jockeys and weights, and live Win odds from the ST-2 stream.
 * It then checks that the portrait card takes odds again once onBackPressed returns to it. A horse
 * bookmark answer for H001 is written before the services start, so the whole round trip runs with
 * a bookmark in MangoPROApplication.dataCache.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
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

/** The race card turned sideways by its landscape button, inside the race tab: the runners with their details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HorseRaceLandScapeActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        // One bookmark, horse H001 with label RE and notification on; the test later checks it
        // reached dataCache.horseBookmarks.
        HorseRacing.write(data.getRoot(), "iphone/horse/getHorseBookmark.do",
                "<Horse><HorseBookmark><HorseCode>H001</HorseCode><HorseCname>金鎗六十</HorseCname><LabelCode>RE</LabelCode>"
                + "<EnableNotification>1</EnableNotification></HorseBookmark></Horse>");
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /** With a bookmark cached, the portrait card takes its odds again when it comes back from the landscape card. */
    @Test
    public void showsTheRunnersWithTheirJockeysWeightsAndFedOdds() {
        Activity card = HorseRacing.openRaceCard();
        HorseRacing.until(() -> HorseRacing.texts(card.getWindow().getDecorView(), R.id.horseName).contains("美麗傳承"));
        standIns.stream.publish("ST-2", Map.of("Win1", "2.5"));
        // Only Win1 was published. The prefix "2.5," checks the first number cell, and the comma
        // after it requires a second cell to follow.
        HorseRacing.until(() -> String.join(",", HorseRacing.texts(card.getWindow().getDecorView(), R.id.number)).startsWith("2.5,"));
        // By the time odds flow, the cached bookmark list holds H001.
        assertTrue(MangoPROApplication.dataCache.horseBookmarks.containsKey("H001"));
        card.findViewById(R.id.btn_landscape).performClick();
        // The card runs inside an ActivityGroup, so later screens are found as the group's current
        // local activity, not as separately started activities.
        ActivityGroup group = (ActivityGroup) card.getParent();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseRaceLandScapeActivity);
        View screen = group.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        // Waiting for the exact two-name list fixes both the row count and the order that the
        // jockey and weight lists are then compared in.
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.text_horseName).equals(List.of("金鎗六十", "美麗傳承")));
        assertEquals(List.of("潘頓", "莫雷拉"), HorseRacing.texts(screen, R.id.jockey));
        assertEquals(List.of("131", "132"), HorseRacing.texts(screen, R.id.HandicapWtAct));

        // Published while the landscape card is current; its tv_avg_win cells must show both
        // values in runner order.
        standIns.stream.publish("ST-2", Map.of("Win1", "3.5", "Win2", "7.2"));
        HorseRacing.until(() -> HorseRacing.texts(screen, R.id.tv_avg_win).equals(List.of("3.5", "7.2")));
        // Back from the landscape screen, the group is expected to show the portrait
        // HorseRaceActivity again.
        group.getLocalActivityManager().getCurrentActivity().onBackPressed();
        HorseRacing.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof HorseRaceActivity);
        View back = group.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        // Only Win2 changes here. The expected prefix "3.5,6.8," shows that the portrait card
        // holds Win1 3.5, published while it was hidden, and also takes the new Win2.
        standIns.stream.publish("ST-2", Map.of("Win2", "6.8"));
        HorseRacing.until(() -> String.join(",", HorseRacing.texts(back, R.id.number)).startsWith("3.5,6.8,"));
    }
}
