/*
 * Launches SplashActivity under Robolectric with a paused looper and checks both ways it can
 * leave. With a user name and password stored in AppLifecycle, it keeps its own screen up, signs
 * in, and then starts NavigationActivity. With nothing stored, it starts GuidePagerActivity and
 * finishes. Before each test the demo account file is written and the StandIns are started on the
 * temporary folder, so the stored demo credentials match an account; after each test they are
 * stopped.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import stubs.StandIns;
import unnamed.AppLifecycle;

/** The launcher: the splash decides on stored credentials first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        // Written before StandIns.start, so the demo account exists when the StandIns come up.
        Files.writeString(new File(data.getRoot(), "accounts.txt").toPath(), "demo demo123\n");
        standIns = StandIns.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void withStoredCredentialsTheSplashShowsItsScreenAndSignsInByItself() {
        // Stored before the activity is built, because the splash makes its choice during setup.
        AppLifecycle.getInstance().setUserName("demo");
        AppLifecycle.getInstance().setPassword("demo123");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Not finishing while the sign-in is in flight: the logo and icon stay on screen.
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lo_logo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgTDStockIcon).getVisibility());
        // Waits.started polls the main looper until an activity start is queued, since the sign-in
        // answer comes back from another thread.
        assertEquals(NavigationActivity.class.getName(), Waits.started().getComponent().getClassName());
    }

    @Test
    public void withoutCredentialsTheFirstStartOpensTheWelcomePages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A single idle of the paused looper is enough on this path; the signed-in path has to
        // poll through Waits.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), next.getComponent().getClassName());
        // After starting the welcome pages, the splash takes itself off the back stack.
        assertTrue(splash.isFinishing());
    }
}
