/*
 * Static helpers for an OkHttp SocketAdapter: matchesSocketFactory always returns false and
 * trustManager always returns null, whatever arguments are given. The Default variants simply
 * delegate to them, so they give the same results.
 */
package unnamed;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.SocketAdapter;

public abstract class SocketAdapterHelper {
    public static boolean matchesSocketFactory(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        return false;
    }

    public static X509TrustManager trustManager(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        return null;
    }

    public static boolean matchesSocketFactoryDefault(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        return matchesSocketFactory(adapter, sslSocketFactory);
    }

    public static X509TrustManager trustManagerDefault(SocketAdapter adapter, SSLSocketFactory sslSocketFactory) {
        return trustManager(adapter, sslSocketFactory);
    }
}
