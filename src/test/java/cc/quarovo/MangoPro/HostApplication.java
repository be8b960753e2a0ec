package cc.quarovo.MangoPro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import cc.quarovo.MangoPro.activity.AdvertisementActivity;
import cc.quarovo.MangoPro.football.matches.ui.SubscriptionManager;
import com.google.firebase.FirebaseApp;
import java.security.Security;
import stubs.KeystoreStandIn;
import unnamed.ApiRequests;
import unnamed.AppLifecycle;
import unnamed.LightstreamClientManager;
import unnamed.NotificationClientManager;
import unnamed.NotificationPrefs;
import unnamed.PushPreferences;
import unnamed.RetrofitClient;
import unnamed.StreamingApplication;

/**
 * The app's Application as the host (Robolectric) runs it. Each test is a fresh start of the app,
 * but Robolectric keeps the classes loaded between tests: the preference singletons and the
 * notification manager (with its message store), which bind to
 * the first context they are given, are cleared first, as a new process would have them, and so
 * are the requests still marked running, the advertisement's once-a-start flag, the Retrofit
 * client (built on the server address of its first use) and the football list's subscriptions
 * (SubscriptionManager, which would otherwise release and subscribe again what the app of the test
 * before had, in place of a first subscription). Android
 * never calls onTerminate on a device; Robolectric calls it when it tears a test down, and the
 * app's onTerminate ends the JVM with System.exit, so this one leaves it out. The host's network
 * reaches the internet (Robolectric's active network lacks that capability unless told). Android
 * creates the manifest's content providers (Firebase's FirebaseInitProvider, which starts
 * FirebaseApp) before Application.onCreate; Robolectric does not, so this does, after clearing the
 * FirebaseApp of the test before. The app of the test before is ended as its process would be: it is
 * no longer active and its streaming connection is closed, or its threads would sign it in again,
 * against the next test's stand-ins, whenever its connection dropped. The host has no Android
 * Keystore, which AppLifecycle keeps the saved password's key in: the stand-in KeystoreStandIn is
 * added as the "AndroidKeyStore" provider, once for the run.
 */
public class HostApplication extends MangoPROApplication {
    @Override
    public void onCreate() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new KeystoreStandIn());
        }
        StreamingApplication before = StreamingApplication.getInstance();
        if (before != null) { // the app of the test before: its process ends
            before.isActive = false;
            before.requestDisconnect(LightstreamClientManager.ConnectionStatus.CLOSE_BY_REQUEST);
        }
        SubscriptionManager.INSTANCE.release();
        AppLifecycle.instance = null;
        NotificationPrefs.instance = null;
        PushPreferences.instance = null;
        NotificationClientManager.instance = null;
        ApiRequests.busyMap.clear();
        RetrofitClient.instance = null;
        AdvertisementActivity.showAdvertisement = true;
        ConnectivityManager network = getSystemService(ConnectivityManager.class);
        shadowOf(network.getNetworkCapabilities(network.getActiveNetwork()))
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        FirebaseApp.clearInstancesForTest();
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
