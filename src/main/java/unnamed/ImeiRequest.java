package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Asks the server whether this device's IMEI owns an account (checkImei.do). The XML answer
 * gives Status, Message and, for status "0", the account's UserName and Password. The callback
 * runs on the main thread.
 */
public class ImeiRequest {

	public final String tag = "TDStockReqIMEI";
	public Context context;
	public String url;
	public String port;
	public Handler handler = new Handler(Looper.getMainLooper());

	public interface ImeiCallback {
		void onResponse(ImeiResponse response);
	}

	public static class ImeiResponse {
		public String status;
		public String message;
		public String userName;
		public String password;
	}

	public ImeiRequest(Context context, String url, String port) {
		this.context = context;
		this.url = url;
		this.port = port;
	}

	public void send(final ImeiCallback callback) {
		new Thread() {
			public void run() {
				final ImeiResponse response = new ImeiResponse();
				if (url != null && DeviceInfo2.isNetworkAvailable(context)) {
					try {
						HttpURLConnection conn = NetworkUtils.openGetConnection(url.replace(" ", "%20"));
						int responseCode = conn.getResponseCode();
						if (responseCode == 200 || responseCode == 304) {
							InputStream inputStream = conn.getInputStream();
							StringBuffer xml = NetworkUtils.readResponse(inputStream);
							response.status = NetworkUtils.getElementText(xml, "Status");
							response.message = NetworkUtils.getElementText(xml, "Message");
							response.userName = NetworkUtils.getElementText(xml, "UserName");
							response.password = NetworkUtils.getElementText(xml, "Password");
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
