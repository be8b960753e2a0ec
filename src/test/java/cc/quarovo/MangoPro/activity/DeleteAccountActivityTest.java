/*
 * Checks the delete-account screen against a served deleteAccount.do reply with status 0. A padded
 * valid address is sent, the server's message appears as a toast and the submit button hides. A
 * blank address raises a MessageDialog, and an address with no domain suffix gets a toast, leaving
 * the button visible and nothing sent.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StandIns;
import unnamed.MessageDialog;

/** Delete account: the address is checked, then the request goes to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeleteAccountActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;
    private DeleteAccountActivity screen;

    @Before
    public void signIn() throws Exception {
        File iphone = new File(data.getRoot(), "iphone");
        iphone.mkdirs();
        Files.writeString(new File(iphone, "deleteAccount.do").toPath(),
                "<DeleteAccount><Status>0</Status><Message>Your request has been received</Message></DeleteAccount>");
        standIns = SignIn.start(data.getRoot());
        // One screen per test, shared by every submit call in that test.
        screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * Types the address and clicks submit on the shared screen; the second test calls it twice on
     * the same screen.
     */
    private void submit(String email) {
        ((EditText) screen.findViewById(R.id.DeleteAccount_Email)).setText(email);
        screen.findViewById(R.id.DeleteSubmit).performClick();
    }

    @Test
    public void sendsTheRequestAndHidesTheButton() throws Exception {
        // The spaces around the address are kept on purpose; the test expects the request to go
        // through anyway.
        submit(" demo@example.com ");

        // The reply comes some time after the click, so the toast is polled for instead of being
        // read at once.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your request has been received", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.DeleteSubmit).getVisibility());
    }

    @Test
    public void anEmptyOrMalformedAddressIsNotSent() throws Exception {
        submit("   ");
        // Blank input is answered with a dialog rather than a toast, and its text must be
        // MsgThree.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.MangoPro_DeleteAccountMsgThree), dialog.messageView.getText().toString());

        // A second submit after the dialog. This address fails the format check, which shows a
        // toast, so the button stays visible.
        submit("demo@example");
        assertEquals(screen.getString(R.string.MangoPro_DeleteAccountMsgFour), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.DeleteSubmit).getVisibility());
    }
}
