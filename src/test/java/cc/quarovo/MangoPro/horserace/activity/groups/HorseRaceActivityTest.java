/*
 * Drives the portrait race card under Robolectric with a paused main looper. HorseRacing writes
 * the meeting data into a temporary folder and StandIns serves it. The one test checks three
 * things: the runner rows, a silk image that reaches both the screen and the local cloth database,
 * and number and odds cells that follow values published on the ST-2 stream.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.HorseRacing;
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
import unnamed.HorseClothDbHelper;

/** The race card: runners from the SOAP service, live odds from the streaming service, silks from the server or the cache. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HorseRaceActivityTest {
    /**
     * A new folder for each test, removed afterwards, so data written by one test never reaches
     * another.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        HorseRacing.writeMeeting(data.getRoot());
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * Finds the view with this id inside child number row of the container; a row that is not laid
     * out yet gives a null child and a NullPointerException, so callers wait for the rows first.
     */
    private static TextView cell(Activity card, int rows, int row, int id) {
        return ((View) ((android.view.ViewGroup) card.findViewById(rows)).getChildAt(row)).findViewById(id);
    }

    @Test
    public void showsTheRunnersTheirSilksAndTheirLiveOdds() {
        Activity card = HorseRacing.openRaceCard();
        // Waiting on the second runner's name also means row 0 exists before it is read.
        HorseRacing.until(() -> "美麗傳承".contentEquals(cell(card, R.id.runnerRows, 1, R.id.horseName).getText()));
        assertEquals("金鎗六十", cell(card, R.id.runnerRows, 0, R.id.horseName).getText().toString());
        assertEquals("潘頓", cell(card, R.id.oddsRows, 0, R.id.jockeyBtn).getText().toString());

        ImageView silk = ((View) ((android.view.ViewGroup) card.findViewById(R.id.oddsRows)).getChildAt(0)).findViewById(R.id.gearImage);
        HorseRacing.until(() -> silk.getDrawable() != null);
        // The silk is also stored: once it is drawn, the cloth database has an image for H001.
        assertNotNull(new HorseClothDbHelper(card).findImage("H001"));

        // Keys pair a pool with a starter number. Win1 and Win2 feed the number cells of rows 0
        // and 1, and Pla1 feeds the current_avg_odds cell of odds row 0.
        standIns.stream.publish("ST-2", Map.of("Win1", "3.5", "Win2", "7.2", "Pla1", "1.4", "Pla2", "2.1"));
        // Waiting on row 1's value, the last published cell, before reading the others.
        HorseRacing.until(() -> "7.2".contentEquals(cell(card, R.id.runnerRows, 1, R.id.number).getText()));
        assertEquals("3.5", cell(card, R.id.runnerRows, 0, R.id.number).getText().toString());
        assertEquals("1.4", cell(card, R.id.oddsRows, 0, R.id.current_avg_odds).getText().toString());
    }
}
