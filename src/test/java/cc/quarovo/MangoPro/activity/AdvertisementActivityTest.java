/*
 * Drives the home menu under Robolectric's paused looper and checks the notice screen it opens.
 * The screen must take its title, action text and dismiss button from a served notice, and ticking
 * its checkbox must record the notice's id. A second case stores that id before the menu starts
 * and expects no screen to open at all. Setup writes an image and the notice XML under the
 * temporary folder. The notice is written only after SignIn.start returns, because its picture URL
 * is built from standIns.url().
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import cc.quarovo.MangoPro.R;
import com.bumptech.glide.Glide;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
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
import unnamed.AppLifecycle;

/** The advertisement the home menu opens: picture and buttons from the server's notice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdvertisementActivityTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        Glide.tearDown(); // a fresh start of the app has no image loader yet
        File iphone = new File(data.getRoot(), "iphone");
        iphone.mkdirs();
        Files.write(new File(iphone, "carnival.png").toPath(), Base64.getDecoder().decode(PNG));
        // Started before the notice file is written because the notice embeds standIns.url(),
        // which is only available from the running server.
        standIns = SignIn.start(data.getRoot());
        Files.writeString(new File(iphone, "getAdvertisement.do").toPath(),
                "<notice><id>ad7</id><title>Spring carnival</title><url>" + standIns.url() + "/iphone/carnival.png</url>"
                + "<dismiss><type>button</type><text>Close</text></dismiss>"
                + "<action><type>button</type><text>More</text><url>https://example.org/carnival</url></action>"
                + "<notshow><type>checkbox</type><text>Do not show again</text></notshow></notice>");
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void showsTheNoticeAndKeepsDoNotShowAgain() throws Exception {
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // Waits.started gives the intent the menu started. The notice screen is then built from
        // that same intent, so it receives whatever extras the menu put in.
        Intent opened = Waits.started();
        assertEquals(AdvertisementActivity.class.getName(), opened.getComponent().getClassName());
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, opened).setup().get();

        assertEquals("Spring carnival", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertEquals("More", ((Button) ad.findViewById(R.id.action_button)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.dismiss_button).getVisibility());
        ((CheckBox) ad.findViewById(R.id.checkbox_not_show)).setChecked(true);
        // The tick is checked through AppLifecycle rather than through any view. It must read back
        // ad7, the id element of the served notice.
        assertEquals("ad7", AppLifecycle.getInstance().getLastAdvertisementId());
    }

    @Test
    public void aNoticeMarkedDoNotShowAgainIsNotOpened() throws Exception {
        // Marks the served notice's id as already handled before the home menu is built.
        AppLifecycle.getInstance().setLastNoticeId("ad7");

        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Lets the menu's pending work run before the check. The null below then means the menu
        // chose not to open the notice, not that it had not yet received it.
        SignIn.settle(60);
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }
}
