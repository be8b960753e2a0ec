/*
 * Checks that localizeNumber gives back "9" for "9" with the application's resources under
 * Robolectric's default configuration.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeModelTest {
    @Test
    public void anHourIsLocalizedAsItsNumber() {
        assertEquals("9", TimeModel.localizeNumber(RuntimeEnvironment.getApplication().getResources(), "9"));
    }
}
