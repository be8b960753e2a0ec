/*
 * Opens each of DeclareTrialActivity, VerifyActiveCodeActivity and TrialExpiredActivity on
 * StandIns over an empty temporary folder, and follows it until a dialog or a next screen shows.
 * Calls that reach the licence side end in a MessageDialog whose text equals REFUSAL.
 * Waits.dialogMessage polls the paused main looper until such a dialog is showing and returns its
 * message. The static pendingTrialCode is reset before each test, because statics outlive a single
 * test within the same JVM.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import cc.quarovo.MangoPro.R;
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

/** The trial screens: each goes as far as the licence stand-in, which refuses every trial call. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrialActivitiesTest {
    /**
     * The one message every refused call in these tests shows, compared word for word.
     */
    private static final String REFUSAL = "Trial and licence service refused";
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start(data.getRoot());
        VerifyActiveCodeActivity.pendingTrialCode = null; // a static: a new process starts without one
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aDeclaredPhoneNumberGoesToTheTrialRegistrationWhichRefuses() {
        DeclareTrialActivity declare = Robolectric.buildActivity(DeclareTrialActivity.class).setup().get();
        // Eight digits pass the screen's own check, so the number goes on to the call; the next
        // test shows that seven digits are stopped first.
        declare.phoneEditText.setText("91234567");
        declare.submitButton.performClick();

        assertEquals(REFUSAL, Waits.dialogMessage());
    }

    @Test
    public void aTooShortPhoneNumberIsCaught() {
        DeclareTrialActivity declare = Robolectric.buildActivity(DeclareTrialActivity.class).setup().get();
        declare.phoneEditText.setText("1234567");
        declare.submitButton.performClick();

        // Seven digits are caught by the screen itself, and its message appears in the same
        // MessageDialog the refusals use.
        assertEquals("電話號碼錯誤，請重新輸入", Waits.dialogMessage());
    }

    @Test
    public void aTypedActivationCodeIsRefusedByTheLicenceServer() {
        VerifyActiveCodeActivity verify = Robolectric.buildActivity(VerifyActiveCodeActivity.class).setup().visible().get();
        // isShown needs an attached window, which is why visible() is part of the build.
        assertFalse(verify.codeEditText.isShown()); // the resume hides the form behind the loading view
        verify.codeEditText.setText("123456");
        verify.findViewById(R.id.bmp_verify_confirm_btn).performClick();

        assertEquals(REFUSAL, Waits.dialogMessage());
    }

    @Test
    public void theCodeOfTheTrialLinkIsSubmittedAndRefused() {
        // A VIEW intent on the app's mangopro scheme, as a trial link would arrive; the resolve
        // below checks that the manifest sends it to VerifyActiveCodeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mangopro://trial/00123"));
        assertEquals(VerifyActiveCodeActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name); // declared in the manifest

        // Built with the link as its intent, the screen takes the code from the link and submits
        // it with no click.
        VerifyActiveCodeActivity verify = Robolectric.buildActivity(VerifyActiveCodeActivity.class, link).setup().get();

        assertEquals(REFUSAL, Waits.dialogMessage());
        // The link's 00123 reaches the field as 123, with its leading zeros gone.
        assertEquals("123", verify.codeEditText.getText().toString());
    }

    @Test
    public void aSuspendedTrialWithoutAnAccountAsksTheLicenceServerWhichRefuses() {
        // Set before the build, so the screen starts suspended; no logon is done, so there is no
        // account.
        AppLifecycle.getInstance().setSuspendedState(true);
        Robolectric.buildActivity(TrialExpiredActivity.class).setup();

        assertEquals(REFUSAL, Waits.dialogMessage());
    }

    @Test
    public void theExpiredTrialScreenOffersTheCallAndLeadsBackToSignIn() {
        // visible() attaches the window, so isShown further down also reflects whether the parents
        // are shown.
        TrialExpiredActivity expired = Robolectric.buildActivity(TrialExpiredActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, expired.findViewById(R.id.trail_call_view).getVisibility());
        // isShown is false here even though the view itself may be VISIBLE, because the trial info
        // that holds it is hidden.
        assertFalse(expired.findViewById(R.id.trail_user_name_textView).isShown()); // inside the hidden trial info

        // The acknowledge button starts LogonActivity, which is read from the application's queue
        // of started activities.
        expired.findViewById(R.id.trail_ack_btn).performClick();

        assertEquals(LogonActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
