package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the server notice shown on the logon screen (getWelcome.do, ServerConfig.getWelcomeUrl).
 * The XML answer gives Title, Message and ButtonText. The callback runs on the request thread;
 * success is false when the server could not be read.
 */
public class NoticeService {

	public final String tag = "TDStockReqNotice";
	public Context context;
	public String url;

	public interface NoticeCallback {
		void onNotice(boolean success, Notice notice);
	}

	public static class Notice {
		public String title;
		public String message;
		public String buttonText;
	}

	public NoticeService(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void request(final NoticeCallback callback) {
		new Thread() {
			public void run() {
				final Notice notice = new Notice();
				boolean success = false;
				if (url != null && DeviceInfo2.isNetworkAvailable(context)) {
					try {
						HttpURLConnection conn = NetworkUtils.openGetConnection(url);
						int responseCode = conn.getResponseCode();
						if (responseCode == 200 || responseCode == 304) {
							InputStream inputStream = conn.getInputStream();
							StringBuffer xml = NetworkUtils.readResponse(inputStream);
							notice.title = NetworkUtils.getElementText(xml, "Title");
							notice.message = NetworkUtils.getElementText(xml, "Message");
							notice.buttonText = NetworkUtils.getElementText(xml, "ButtonText");
							success = true;
						}
					} catch (Exception e) {
						Logger2.error(tag, "SendRequest: " + e.toString());
					}
				}
				if (callback != null) {
					callback.onNotice(success, notice);
				}
			}
		}.start();
	}
}
