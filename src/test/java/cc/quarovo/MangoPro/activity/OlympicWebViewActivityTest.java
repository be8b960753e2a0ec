/*
 * Serves a specialevent.xml and checks how the home menu uses it. The paid text must show the
 * event's button text and, when clicked, start OlympicWebViewActivity. That screen is built from
 * the started intent. It must show the caption as its title and load the servlet path under
 * standIns.url(), with the session key, password and app_type=1 as query parameters.
 */
package cc.quarovo.MangoPro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cc.quarovo.MangoPro.MangoPROApplication;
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
import stubs.StandIns;

/** The special event of the sign-in: its text on the home menu, and its page opened with the session's token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlympicWebViewActivityTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private StandIns standIns;

    @Before
    public void signIn() throws Exception {
        // The servlet host in this XML is not what is loaded; the expected URL takes only its
        // path, under the server's own URL.
        Files.writeString(new File(data.getRoot(), "specialevent.xml").toPath(),
                "<SpecialSportsEvent><Button fontSize=\"14\" fontColor=\"#AA0000\">Olympic Games live</Button>"
                + "<Caption>Olympic Games</Caption><Icon></Icon><Servlet>https://event.example/olympic/index.html</Servlet>"
                + "<Status>1</Status><Banner></Banner></SpecialSportsEvent>");
        standIns = SignIn.start(data.getRoot());
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theHomeMenuOpensTheEventPageWithTheSession() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Checked straight after setup with no wait, so the event must already be known from the
        // sign-in.
        assertEquals(View.VISIBLE, home.findViewById(R.id.paid_text).getVisibility());
        assertEquals("Olympic Games live", ((TextView) home.findViewById(R.id.paid_content)).getText().toString());
        home.findViewById(R.id.paid_text).performClick();
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(OlympicWebViewActivity.class.getName(), next.getComponent().getClassName());

        OlympicWebViewActivity page = Robolectric.buildActivity(OlympicWebViewActivity.class, next).setup().get();
        // The page loads after setup returns, so the test polls until the web view has loaded a
        // URL.
        Waits.until(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        MangoPROApplication app = MangoPROApplication.getInstance2();
        assertEquals("Olympic Games", page.titleText.getText().toString());
        // The session key goes in as account and the password as token, both read from the
        // application at check time.
        assertEquals(standIns.url() + "/olympic/index.html?account=" + app.getSessionKey() + "&token=" + app.getPassword()
                + "&app_type=1", shadowOf(page.webView).getLastLoadedUrl());
    }
}
