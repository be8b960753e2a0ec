package unnamed;

import android.content.Context;

/**
 * Asks the server which streaming server the account should connect to. The XML answer gives Status, ErrorMessage and, for status "0", the server's ServerUrl and the SessionID to use there.
 * The callback runs on the main thread.
 */
public class LightLogonRequest {

	public final String tag = "LS_LightLogon";
	public Context context;
	public String url;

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
		final Response response = new Response();
		XmlGetRequest.start(context, url, tag, new XmlGetRequest.Reader() {
			public void read(StringBuffer xml) {
				response.status = NetworkUtils.getElementText(xml, "Status");
				response.message = NetworkUtils.getElementText(xml, "ErrorMessage");
				response.serverUrl = NetworkUtils.getElementText(xml, "ServerUrl");
				response.sessionId = NetworkUtils.getElementText(xml, "SessionID");
				response.success = "0".equals(response.status);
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
