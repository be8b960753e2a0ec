package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;

/**
 * The GET that LightLogonRequest, RegisterRequest and ImeiRequest send: on a worker thread the XML
 * of a 200 or 304 answer goes to the reader, another status's message or an error to its fail;
 * then done runs on the main thread. Without a URL or a network only done runs.
 */
public final class XmlGetRequest {

	public interface Reader {
		void read(StringBuffer xml);

		void fail(String message);
	}

	private XmlGetRequest() {
	}

	public static void start(final Context context, final String url, final String tag, final Reader reader,
			final Runnable done) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				if (url != null && DeviceInfo2.isNetworkAvailable(context)) {
					HttpURLConnection conn = null;
					try {
						conn = NetworkUtils.openGetConnection(url.replace(" ", "%20"));
						int responseCode = conn.getResponseCode();
						if (responseCode == 200 || responseCode == 304) {
							reader.read(NetworkUtils.readResponse(conn.getInputStream()));
						} else {
							reader.fail(conn.getResponseMessage());
						}
					} catch (Exception e) {
						Logger2.error(tag, "SendRequest: " + e.toString());
						reader.fail(e.toString());
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
				handler.post(done);
			}
		}.start();
	}
}
