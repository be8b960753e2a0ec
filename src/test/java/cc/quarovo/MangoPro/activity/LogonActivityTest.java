/*
 * Runs the sign-in screen against StandIns started on a folder whose accounts.txt holds one
 * account, filling the fields and clicking through signIn. A known account must start
 * NavigationActivity and finish this screen. The stored preference must not hold the clear
 * password, yet AppLifecycle still returns it. A wrong password shows the server's message in a
 * dialog and starts nothing. An empty user name only shakes its field.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import stubs.StandIns;
import unnamed.AppLifecycle;

/** The sign-in screen against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogonActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;
    private LogonActivity logon;

    @Before
    public void startStandIns() throws Exception {
        // The account the tests sign in with; any other password for demo is refused.
        Files.writeString(new File(data.getRoot(), "accounts.txt").toPath(), "demo demo123\n");
        // Started before the screen is built so the screen's requests have a server to reach.
        standIns = StandIns.start(data.getRoot());
        logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aKnownAccountOpensTheHomeMenu() {
        signIn("demo", "demo123");

        assertEquals(NavigationActivity.class.getName(), Waits.started().getComponent().getClassName());
        assertTrue(logon.isFinishing());
    }

    @Test
    public void aSignInKeepsThePasswordOnlyEncrypted() {
        signIn("demo", "demo123");
        // Waits for the home menu to start, so the sign-in has finished before the preferences are
        // read.
        Waits.started();

        String saved = RuntimeEnvironment.getApplication().getSharedPreferences(AppLifecycle.prefsName, Context.MODE_PRIVATE)
                .getString(AppLifecycle.keyPassword, "");
        // The saved value must be neither empty nor contain the clear password; on failure, the
        // assertion message shows the value.
        assertFalse(saved, saved.isEmpty() || saved.contains("demo123"));
        assertEquals("demo123", AppLifecycle.getInstance().getPassword()); // what auto logon reads
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn("demo", "wrong");

        assertEquals("Incorrect password", Waits.dialogMessage());
        // No started activity means the failed sign-in stays on this screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyUserNameIsCaughtBeforeAnyRequest() {
        signIn("", "demo123");

        // The running animation is the only sign of the check. No dialog and no started activity
        // show that no request went out.
        assertNotNull(logon.findViewById(R.id.username_edittext).getAnimation()); // the field shakes
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Fills both fields and clicks sign in; every test calls it once.
     */
    private void signIn(String user, String password) {
        ((EditText) logon.findViewById(R.id.username_edittext)).setText(user);
        ((EditText) logon.findViewById(R.id.password_edittext)).setText(password);
        logon.findViewById(R.id.sign_in_button).performClick();
    }
}
