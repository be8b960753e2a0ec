package cc.quarovo.MangoPro.football.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.quarovo.MangoPro.activity.SignIn;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;
import cc.quarovo.MangoPro.football.matches.ui.MatchEventNewActivity;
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

/** The older football tab host: the match list tab and the "other" menu tab, each a group of screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTabActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        standIns = SignIn.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void itsTabsHoldTheMatchListAndTheOtherMenu() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        SignIn.settle(20);
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getTabHost().getCurrentTab());
        assertTrue(MatchEventGroupHost.inst.getLocalActivityManager().getCurrentActivity() instanceof MatchEventNewActivity);

        tabs.getTabHost().setCurrentTab(1);
        SignIn.settle(10);
        assertEquals(1, MainTabActivity.lastTab);
        assertTrue(MatchOtherGroupHost.inst.getLocalActivityManager().getCurrentActivity() instanceof MatchOtherActivity);
    }
}
