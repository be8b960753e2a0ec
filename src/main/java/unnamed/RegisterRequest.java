package unnamed;

import android.content.Context;

/**
 * Registers this device with the server. The XML answer gives Status, ErrorMessage and, for status "0", the registered account's UserName and Password.
 * The callback runs on the main thread.
 */
public class RegisterRequest {

	public final String tag = "LS_Register";
	public Context context;
	public String url;

	public interface Callback {
		void onResponse(Response response);
	}

	public static class Response {
		/** True when the server answered with status "0". */
		public boolean success;
		public String status = "";
		public String message = "";
		public String userName;
		public String password;
	}

	public RegisterRequest(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void execute(final Callback callback) {
		final Response response = new Response();
		XmlGetRequest.start(context, url, tag, new XmlGetRequest.Reader() {
			public void read(StringBuffer xml) {
				response.status = NetworkUtils.getElementText(xml, "Status");
				response.message = NetworkUtils.getElementText(xml, "ErrorMessage");
				response.userName = NetworkUtils.getElementText(xml, "UserName");
				response.password = NetworkUtils.getElementText(xml, "Password");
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
