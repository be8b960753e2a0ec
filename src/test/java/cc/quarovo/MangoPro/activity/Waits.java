package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.MessageDialog;

/**
 * Waits of the tests: the stand-ins answer on their own threads and the app posts the answers to
 * the main looper, which a PAUSED looper runs only when told.
 */
public final class Waits {
    /** Runs the main looper's posts until the condition holds (at most 60 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the app starts. */
    static Intent started() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The message of the message dialog on top, once one shows. */
    static String dialogMessage() {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MessageDialog && d.isShowing();
        });
        return ((MessageDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
    }
}
