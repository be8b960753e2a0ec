/*
 * Opens the alert settings screen for an alert type passed as the DetailsTypeId extra. It checks
 * the screen's checkboxes against get and set replies served from the notification folder: type 1
 * uses the horse alert pair and type 3 the Mark6 pair. Each open waits for bFristLoading to clear,
 * so the boxes already show the served choices. The first case ticks a box, waits for the save,
 * and reopens to find it ticked. The second receives a status 2 refusal and expects the tick
 * undone, with the server's message shown in a dialog.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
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
import stubs.StandIns;

/** The alert settings: the choices are read from the server, and a new one is saved there and read back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DetailsSettingActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;
    private File alerts;

    @Before
    public void signIn() throws Exception {
        // Each test writes its own get and set replies here after the server has started.
        alerts = new File(data.getRoot(), "notification");
        alerts.mkdirs();
        standIns = SignIn.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * Builds the screen with the given type id and returns only once the first load has finished.
     * Callers can therefore read checkbox states straight away.
     */
    private static DetailsSettingActivity open(int type) throws Exception {
        Intent intent = new Intent(MangoPROApplication.getInstance2(), DetailsSettingActivity.class).putExtra("DetailsTypeId", type);
        DetailsSettingActivity screen = Robolectric.buildActivity(DetailsSettingActivity.class, intent).setup().get();
        Waits.until(() -> !screen.bFristLoading);
        return screen;
    }

    @Test
    public void aTickedAlertIsSavedAndShowsTickedWhenTheScreenIsOpenedAgain() throws Exception {
        // Only the result choice is served as ticked, so the updates box starts unticked.
        Files.writeString(new File(alerts, "getHorseAlert.do").toPath(), "<HorseAlert><Item>result</Item></HorseAlert>");
        Files.writeString(new File(alerts, "setHorseAlert.do").toPath(), "<SetHorseAlert><Status>0</Status></SetHorseAlert>");

        DetailsSettingActivity screen = open(1);
        assertTrue(((CheckBox) screen.findViewById(R.id.racing_results)).isChecked());
        CheckBox tips = screen.findViewById(R.id.updates);
        assertFalse(tips.isChecked());
        tips.performClick();
        // mCurrentCheckBox returning to null is taken as the end of the save request for the
        // clicked box.
        Waits.until(() -> screen.mCurrentCheckBox == null);

        // A fresh screen against the same server. Updates shows ticked here only if the set
        // request stored it, and result must still be ticked beside it.
        DetailsSettingActivity again = open(1);
        assertTrue(((CheckBox) again.findViewById(R.id.updates)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.racing_results)).isChecked());
    }

    @Test
    public void aRefusedChoiceIsUndoneWithTheServersMessage() throws Exception {
        Files.writeString(new File(alerts, "getMark6Alert.do").toPath(), "<Mark6Alert><Item>note</Item></Mark6Alert>");
        // A status of 2 together with an ErrorMessage is the refusal reply.
        Files.writeString(new File(alerts, "setMark6Alert.do").toPath(),
                "<Authentication><Status>2</Status><ErrorMessage>Alerts are closed today</ErrorMessage></Authentication>");
        DetailsSettingActivity screen = open(3);
        CheckBox results = screen.findViewById(R.id.marksix_racing_results);

        results.performClick();
        assertEquals("Alerts are closed today", Waits.dialogMessage());
        // The clicked box is reverted after the refusal, while marksix_activity keeps the tick it
        // got from the served choices.
        assertFalse(results.isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.marksix_activity)).isChecked());
        // The refusal leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
