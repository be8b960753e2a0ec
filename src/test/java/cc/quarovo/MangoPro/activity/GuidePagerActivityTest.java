/*
 * Starts the welcome pager with no prior state and checks two things. It must open on its last
 * page, and that page's logon button must start LogonActivity with the auto-logon extra set to
 * true.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cc.quarovo.MangoPro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The welcome pages of a first start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuidePagerActivityTest {
    @Test
    public void theLastPagesLogonButtonLeadsToTheSignInScreen() {
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        assertEquals(guide.introImages.length - 1, guide.pager.getCurrentItem()); // terms not accepted yet

        // The button is on the current page, so no swiping is needed first.
        guide.findViewById(R.id.Introduction_LogonButton).performClick();

        // The click only records the intent with the shadow application, so the started screen is
        // read from there.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("LogonExtraInfo_IsAutoLogon", false));
    }
}
