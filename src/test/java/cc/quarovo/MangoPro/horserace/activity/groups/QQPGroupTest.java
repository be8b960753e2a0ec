package cc.quarovo.MangoPro.horserace.activity.groups;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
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

/** The quinella tab, tapped in the tab host: the Q and QP grids of the picked race follow the live odds (items HORSEQIN, HORSEQPL). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QQPGroupTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = HorseTabs.start(data.getRoot());
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void oddsOfTwoCombinationsUpdateLive() {
        QQPActivity qqp = (QQPActivity) HorseTabs.openTab(1);
        HorseTabs.until(() -> { // fed until race 1's subscription is in place
            standIns.stream.publish("ST-1", Map.of("Qin1_2", "4.5", "Qpl2_3", "2.1"));
            TextView cell = (TextView) qqp.presenter.qplCells.get("2-3");
            return cell != null && "2.1".equals(cell.getText().toString());
        });
        TextView qin12 = (TextView) qqp.presenter.qinCells.get("1-2");
        TextView qpl23 = (TextView) qqp.presenter.qplCells.get("2-3");
        assertEquals("4.5", qin12.getText().toString());

        HorseTabs.until(() -> {
            standIns.stream.publish("ST-1", Map.of("Qin1_2", "3.9"));
            return "3.9".equals(qin12.getText().toString());
        });
        assertEquals("2.1", qpl23.getText().toString());

        // Race 2 picked in the race bar: its odds are subscribed in place of race 1's.
        ViewGroup bar = qqp.findViewById(R.id.raceButtonList);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button && "2".equals(((Button) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        HorseTabs.until(() -> { // fed until race 2's subscription is in place
            standIns.stream.publish("ST-2", Map.of("Qin1_2", "7.7"));
            TextView cell = (TextView) qqp.presenter.qinCells.get("1-2");
            return cell != null && "7.7".equals(cell.getText().toString());
        });
    }
}
