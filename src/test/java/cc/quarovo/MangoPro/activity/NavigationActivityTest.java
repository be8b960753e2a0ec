/*
 * Checks the home menu against a served homeInfo.do. Its three info blocks must show the served
 * text, and an empty block falls back to data_not_available. Each of five rows must start its own
 * screen, and a Google Play services dialog must appear on this host. The open helper waits until
 * the soccer row is visible, which is the sign that the home info has arrived.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.FootballMainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.marksix.Activity.Mark6MainTabActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import stubs.StandIns;

/** The home menu: the home info blocks from the server, and its rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NavigationActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        File home = new File(data.getRoot(), "iphone");
        home.mkdirs();
        // Mk6Block is left empty so that the menu falls back to the data_not_available string.
        Files.writeString(new File(home, "homeInfo.do").toPath(),
                "<HomeInfo><HorseBlock>Sha Tin, 10 races</HorseBlock><SoccerBlock>32 matches</SoccerBlock>"
                + "<Mk6Block></Mk6Block><LatestMeeting>010524-ST-1</LatestMeeting></HomeInfo>");
        standIns = SignIn.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /** The home menu, once its home info has come: the rows show only then. */
    private static NavigationActivity open() {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Waits.until(() -> home.findViewById(R.id.soccer_row).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void showsTheHomeInfoBlocks() throws Exception {
        NavigationActivity home = open();

        assertEquals("Sha Tin, 10 races", ((TextView) home.findViewById(R.id.HorseBlock)).getText().toString());
        assertEquals("32 matches", ((TextView) home.findViewById(R.id.SoccerBlock)).getText().toString());
        // An empty block is replaced by that string rather than shown blank.
        assertEquals(home.getString(R.string.data_not_available), ((TextView) home.findViewById(R.id.Mark6Block)).getText().toString());
    }

    @Test
    public void itsRowsOpenTheAreasAboutAndSettings() throws Exception {
        NavigationActivity home = open();
        ShadowApplication app = shadowOf(home.getApplication());
        // Drops the intents queued while the menu was opening, so the loop reads only the intents
        // its own clicks start.
        app.clearNextStartedActivities();

        // Rows and screens pair by index. Each click must start exactly the screen at the same
        // position, in this order.
        int[] rows = {R.id.macau_horse_racing_row, R.id.soccer_row, R.id.mark_6_row, R.id.outsource_about, R.id.setting_layout};
        Class<?>[] screens = {MeetingInfoActivity.class, FootballMainActivity.class, Mark6MainTabActivity.class,
                AboutActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Play services is not on this host: the real GoogleApiAvailability says so, and the app takes its own path. */
    @Test
    public void withoutPlayServicesItSaysThatPushesCannotArrive() throws Exception {
        // Opening the menu is enough to raise the dialog; nothing needs to be clicked.
        open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is compared in full, so any change to its wording fails this test.
        assertEquals("此裝置未能使用 Google Play 服務，無法接收推送通知。", shadowOf(dialog).getMessage().toString());
    }
}
