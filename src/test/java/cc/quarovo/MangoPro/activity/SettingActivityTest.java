/*
 * Drives SettingActivity under Robolectric with a paused main looper, on StandIns started over a
 * fresh temporary folder for each test. The two signed-in tests go through SignIn.start, which
 * writes the demo account file, starts the StandIns and waits for the logon answer. The third
 * starts StandIns alone, with no account file and no logon, to reach the signed-out branch.
 * Started activities are read one at a time from the ShadowApplication queue, which the signed-in
 * tests clear after setup so that only the intents of their own clicks remain.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cc.quarovo.MangoPro.R;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import stubs.StandIns;
import unnamed.AppLifecycle;
import unnamed.LimitedPopupDialog;

/** The settings: choices kept in the preferences, the account rows, and the limit when signed out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingActivityTest {
    /**
     * A new folder per test, handed to StandIns.start; the account file SignIn writes into it
     * belongs to that test alone.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void keepsTheChoicesAndOpensTheAccountScreens() throws Exception {
        standIns = SignIn.start(data.getRoot());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowApplication app = shadowOf(settings.getApplication());
        // Drops whatever setup itself started, so the next getNextStartedActivity returns the
        // intent of a click below.
        app.clearNextStartedActivities();

        settings.findViewById(R.id.setting_btn_option).performClick();
        settings.findViewById(R.id.setting_btn_off).performClick();
        // Both choices are read back from AppLifecycle, where the two clicks above must have
        // switched them off.
        assertFalse(AppLifecycle.getInstance().isOptionEnabled());
        assertFalse(AppLifecycle.getInstance().isOnOffSound());

        settings.findViewById(R.id.delete_account).performClick();
        // Each getNextStartedActivity takes one intent off the queue, so the order of the clicks
        // must match the order of the asserts.
        assertEquals(DeleteAccountActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.log_out).performClick();
        assertEquals(LogonActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSignInOpenedFromSettingsStartsTheAppAgainFromTheSplash() throws Exception {
        standIns = SignIn.start(data.getRoot());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        ShadowApplication app = shadowOf(settings.get().getApplication());
        app.clearNextStartedActivities();
        settings.get().findViewById(R.id.log_out).performClick();
        // Pause and stop put the settings in the background, as when the sign-in screen it opened
        // comes to the front.
        settings.pause().stop();

        // The logon screen is built from the exact intent the logout started, so any extras the
        // settings set reach it; backing out of it is the step the settings must answer when it
        // restarts.
        Robolectric.buildActivity(LogonActivity.class, app.getNextStartedActivity()).setup().get().onBackPressed();
        settings.restart().resume();
        // Restarting and resuming the settings after that back press must start the splash.
        assertEquals(SplashActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheChoicesShowTheLimitedPopup() throws Exception {
        // No account file and no logon, so the app stays signed out.
        standIns = StandIns.start(data.getRoot());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.setting_btn_option).performClick();
        // ShadowDialog keeps every dialog shown in the test; one of them must be a
        // LimitedPopupDialog that is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LimitedPopupDialog && d.isShowing()));
        // Still enabled: signed out, the click shows the popup instead of changing the choice.
        assertTrue(AppLifecycle.getInstance().isOptionEnabled());
    }
}
