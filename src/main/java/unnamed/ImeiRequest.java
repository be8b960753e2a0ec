package unnamed;

import android.content.Context;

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
		final ImeiResponse response = new ImeiResponse();
		XmlGetRequest.start(context, url, tag, new XmlGetRequest.Reader() {
			public void read(StringBuffer xml) {
				response.status = NetworkUtils.getElementText(xml, "Status");
				response.message = NetworkUtils.getElementText(xml, "Message");
				response.userName = NetworkUtils.getElementText(xml, "UserName");
				response.password = NetworkUtils.getElementText(xml, "Password");
			}

			public void fail(String message) {
				response.message = message;
			}
		}, new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onResponse(response);
				}
			}
		});
	}
}
