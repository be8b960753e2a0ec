package cc.quarovo.MangoPro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cc.quarovo.MangoPro.MangoPROApplication;
import java.io.File;
import java.nio.file.Files;
import stubs.StandIns;
import unnamed.AppLifecycle;

/** The start of the screens behind the sign-in: the stand-ins with an account, and the app signed in with it. */
public final class SignIn {
    private SignIn() {
    }

    public static StandIns start(File data) throws Exception {
        Files.writeString(new File(data, "accounts.txt").toPath(), "demo demo123\n");
        StandIns standIns = StandIns.start(data);
        AppLifecycle.getInstance().setUserName("demo");
        AppLifecycle.getInstance().setPassword("demo123");
        final boolean[] answered = {false};
        MangoPROApplication.getInstance2().logon("demo", "demo123", response -> answered[0] = true);
        Waits.until(() -> answered[0]);
        return standIns;
    }

    /** Runs the main looper for a while, where a test waits for something that must not happen. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
