package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Asks the server which streaming server the account should connect to. The XML answer gives Status, ErrorMessage and, for status "0", the server's ServerUrl and the SessionID to use there.
 * The callback runs on the main thread.
 */
public class LightLogonRequest {

	public final String tag = "LS_LightLogon";
	public Context context;
	public String url;
	public Handler handler = new Handler(Looper.getMainLooper());

	public interface Callback {
		void onResponse(Response response);
	}

	public static class Response {
		/** True when the server answered with status "0". */
		public boolean success;
		public String status;
		public String message;
		public String serverUrl;
		public String sessionId;
	}

	public LightLogonRequest(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void execute(final Callback callback) {
		new Thread() {
			public void run() {
				final Response response = new Response();
				if (url != null && DeviceInfo2.isNetworkAvailable(context)) {
					try {
						HttpURLConnection conn = NetworkUtils.openGetConnection(url.replace(" ", "%20"));
						int responseCode = conn.getResponseCode();
						if (responseCode == 200 || responseCode == 304) {
							InputStream inputStream = conn.getInputStream();
							StringBuffer xml = NetworkUtils.readResponse(inputStream);
							response.status = NetworkUtils.getElementText(xml, "Status");
							response.message = NetworkUtils.getElementText(xml, "ErrorMessage");
							response.serverUrl = NetworkUtils.getElementText(xml, "ServerUrl");
							response.sessionId = NetworkUtils.getElementText(xml, "SessionID");
							response.success = "0".equals(response.status);
						} else {
							response.message = conn.getResponseMessage();
						}
					} catch (Exception e) {
						Logger2.error(tag, "SendRequest: " + e.toString());
						response.message = e.toString();
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResponse(response);
						}
					}
				});
			}
		}.start();
	}
}
