package cc.quarovo.MangoPro;

import unnamed.AppLifecycle;
import unnamed.NotificationPrefs;
import unnamed.PushPreferences;

/**
 * The app's Application as the host (Robolectric) runs it. Each test is a fresh start of the app,
 * but Robolectric keeps the classes loaded between tests: the preference singletons, which bind to
 * the first context they are given, are cleared first, as a new process would have them. Android
 * never calls onTerminate on a device; Robolectric calls it when it tears a test down, and the
 * app's onTerminate ends the JVM with System.exit, so this one leaves it out.
 */
public class HostApplication extends MangoPROApplication {
    @Override
    public void onCreate() {
        AppLifecycle.instance = null;
        NotificationPrefs.instance = null;
        PushPreferences.instance = null;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
