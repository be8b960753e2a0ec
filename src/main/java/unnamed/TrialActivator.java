package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Sends a free trial activation request (the activation code is in the URL) and reports the
 * server's Status and ErrorMessage to a listener on the main thread.
 */
public class TrialActivator {

	public final String tag = "TDStockReqFreeTrailActivation";
	public final int maxRetries = 2;
	public Context context;
	public String url;
	public Handler handler = new Handler(Looper.getMainLooper());

	public static interface Listener {
		public void onResult(Result result);
	}

	public TrialActivator(Context p_context, String p_url) {
		this.context = p_context;
		this.url = p_url;
	}

	/**
	 * Sends the activation request on a worker thread.
	 */
	public void execute(final Listener listener) {
		new Thread() {
			public void run() {
				Result result;
				if (!DeviceInfo2.isNetworkAvailable(context) || url == null) {
					result = new Result(false, null, null);
				} else {
					String address = url.replace(" ", "%20");
					result = doRequest(address);
					// A reply without Status or ErrorMessage is tried once more.
					for (int i = 1; i < maxRetries && result.status == null && result.errorMessage == null; i++) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException ignored) {
						}
						result = doRequest(address);
					}
				}
				final Result answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							try {
								listener.onResult(answer);
							} catch (Exception ex) {
								Logger2.error(tag, "Handler:FREE_TRIAL_ACTIVATION=>ex:" + ex.toString());
							}
						}
					}
				});
			}
		}.start();
	}

	public final Result doRequest(String address) {
		String errorMessage = null;
		String status = null;
		try {
			HttpURLConnection conn = NetworkUtils.openGetConnection(address);
			int responseCode = conn.getResponseCode();
			if (responseCode != 200 && responseCode != 304) {
				return new Result(true, conn.getResponseMessage(), null);
			}
			InputStream inputStream = conn.getInputStream();
			StringBuffer responseContent = NetworkUtils.readResponse(inputStream);
			status = NetworkUtils.getElementText(responseContent, "Status");
			errorMessage = NetworkUtils.getElementText(responseContent, "ErrorMessage");
		} catch (Exception e) {
			Logger2.error(tag, "SendDataSub: " + e.toString());
		}
		return new Result(true, status, errorMessage);
	}

	/**
	 * hasError follows FreeTrialVerifier.Result: whether the request was sent.
	 */
	public static class Result {
		public boolean hasError;
		public String errorMessage;
		public String status;

		public Result(boolean p_hasError, String p_status, String p_errorMessage) {
			hasError = p_hasError;
			errorMessage = p_errorMessage;
			status = p_status;
		}
	}
}
