/*
 * Robolectric tests of the results tab. Setup hands HorseTabs.start two SOAP request keys, each
 * followed by the XML the helpers build, and keeps the returned StandIns so that stop can end it.
 * Each test then reaches tab index 3, by a direct open or through
 * MainActivity.navigateToNotification, and waits for the placed horse names to appear. Under the
 * paused looper, posted work does not run on its own, so each check on the screen sits inside
 * HorseTabs.until.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.HorseDataManager;

/** The results tab, tapped in the tab host: placings and dividends of the picked race from SOAP; a result push opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResultsGroupTest {
    /**
     * Each test gets a fresh folder, and its root is the data directory handed to HorseTabs.start.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void start() throws Exception {
        // The arguments alternate a request key and its XML body: PlacingResultReq gets pos 1
        // horse 2 銀河 and pos 2 horse 1 金鎗, and RaceResultReq gets a WIN dividend of 35.5 on
        // combination 2 and a QIN dividend of 88.5 on 1,2.
        standIns = HorseTabs.start(data.getRoot(),
                HorseTabs.SOAP + "PlacingResultReq", placing(1, 2, "銀河") + placing(2, 1, "金鎗"),
                HorseTabs.SOAP + "RaceResultReq", dividend(1, "WIN", "2", "35.5") + dividend(2, "QIN", "1,2", "88.5"));
    }

    /**
     * Values are concatenated as they are, with no XML escaping, so names must not contain markup
     * characters.
     */
    private static String placing(int pos, int no, String name) {
        return "<PlacingResult><pos>" + pos + "</pos><horse_no>" + no + "</horse_no><horse_name>" + name + "</horse_name></PlacingResult>";
    }

    private static String dividend(int seq, String code, String combination, String dividend) {
        return "<RaceResult><seq_no>" + seq + "</seq_no><code>" + code + "</code><combination>" + combination
                + "</combination><dividend>" + dividend + "</dividend></RaceResult>";
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void showsThePlacingsAndDividends() {
        Activity results = HorseTabs.openTab(3);
        // Waits for 金鎗, the second placing, so both placing rows are bound before the assertions
        // read them.
        HorseTabs.until(() -> HorseTabs.texts(results.findViewById(R.id.scroll_container), R.id.horse_name).contains("金鎗"));
        // Only the first two horse_name texts are compared, in pos order: 銀河 (pos 1), then 金鎗 (pos
        // 2).
        assertEquals(List.of("銀河", "金鎗"), HorseTabs.texts(results.findViewById(R.id.scroll_container), R.id.horse_name).subList(0, 2));
        // Each dividend should appear once under div_1, in seq_no order: WIN 35.5, then QIN 88.5.
        assertEquals(List.of("35.5", "88.5"), HorseTabs.texts(results.findViewById(R.id.scroll_container), R.id.div_1));
    }

    @Test
    public void backFromAnotherTabAResultPushStillReachesTheResults() {
        Activity results = HorseTabs.openTab(3);
        HorseTabs.until(() -> HorseTabs.texts(results.findViewById(R.id.scroll_container), R.id.horse_name).contains("金鎗"));
        // Leaving for tab 0 and returning to tab 3 must leave the same results activity in place.
        MainActivity.tabHost.setCurrentTab(0);
        MainActivity.tabHost.setCurrentTab(3);
        // refreshCurrent (the push's refresh of a shown results tab) reaches the screen through it.
        assertSame(results, ResultsActivity.instance);
    }

    @Test
    public void aResultPushOpensTheResultsTab() {
        // The host starts on tab 4, so landing on tab 3 can only come from the push navigation.
        MainActivity.selectedTab = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HorseTabs.run(1000);

        // HorseDataManager maps message type 231 to a tab index, and the same id is passed along
        // with it.
        main.navigateToNotification(HorseDataManager.getInstance().getTabIndex(231), 231);
        // The page is read from ResultsGroup's cached holder, the group the navigation moved into,
        // not from an activity the test launched.
        Activity results = ResultsGroup.getCachedHolder().getActivityGroup().getLocalActivityManager().getCurrentActivity();
        assertEquals(3, MainActivity.tabHost.getCurrentTab());
        HorseTabs.until(() -> HorseTabs.texts(results.findViewById(R.id.scroll_container), R.id.horse_name).contains("金鎗"));
    }
}
