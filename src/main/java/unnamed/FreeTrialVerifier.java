/*
 * Sends a GET request on a background thread and delivers a Result to the listener through a
 * Handler. The thread checks for network and a URL, encodes spaces, then calls doRequest. It
 * repeats the call while the result carries neither a status nor an error message, up to
 * maxRetries attempts. doRequest reads the Status and ErrorMessage elements from a 200 or 304
 * body. The listener field is shared, so a second startVerify call replaces the listener that
 * receives results from any request still running.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Sends a free trial verify request and reports the result to a listener.
 */
public class FreeTrialVerifier {

	public final int messageWhat = 1;
	/**
	 * Created when the object is built, so messages are handled on the constructing thread's
	 * Looper. Exceptions thrown by the listener are logged and swallowed.
	 */
	public Handler 				handler		= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == messageWhat) {
				if (getListener() != null) {
					try {
						getListener().onResult((Result) msg.obj);
					} catch (Exception ex) {
						Logger2.error(tag, "Handler:FREE_TRIAL_VERIFY=>ex:" + ex.toString());
					}
				}
			}
		}
	};
	public final String 			tag = "TDStockReqFreeVerify";
	public final int 				connectTimeout = 30000;
	public final int 				readTimeout = 30000;
	public final boolean 			retryEnabled = false;
	/**
	 * Counts total attempts. With 2, a first empty result gives errorCount 1, a 200 ms sleep and a
	 * retry; a second empty result gives errorCount 2 and a break, after which the last result is
	 * posted.
	 */
	public final int 				maxRetries = 2;
	public Context context;
	public String url;
	public Listener listener;
	public Object lock = new Object();
	
	public static interface Listener {
		
		/**
		 * Implements what to do with the result
		 * 
		 * @param result	Result from the server
		 */
		public void onResult(Result result);
	}
	
	public FreeTrialVerifier(Context p_context, String p_url) {
		this.context = p_context; 
		this.url = p_url;
	}
	
	/**
	 * Send free trial verify request
	 * @param listener
	 */
	public void startVerify(Listener listener) {
		this.listener = listener;
		new Thread() {
			public void run() {
				String errorMessage;
				String status;
				
				// Without network or a URL, a Result with hasError false and null status and
				// message is posted, and no request is made.
				if (!DeviceInfo2.isNetworkAvailable(getContext()) || getUrl() == null) {
					Message response = new Message();
					response.what = messageWhat;
					response.obj = new Result(false, null, null);
					getHandler().sendMessage(response);
					return;
				}
				
				/* Replace empty char for verify */
				if (getUrl().contains(" ")) {
					// The encoded URL is stored back, so later startVerify calls reuse it.
					setUrl(getUrl().replace(" ", "%20"));
				}
				
				String url = getUrl();
				int errorCount = 0;
				Result result = null;
				
				while (true){
					// The per-instance lock serializes doRequest calls from concurrent verify
					// threads. The retry sleep also happens while the lock is held.
					synchronized(getLock()) {
						result = doRequest(url);
						
						errorMessage = result.errorMessage;
						status = result.status;
						
						// Both fields are null when no status line or parsed elements were
						// obtained, for example when an IOException is thrown before the response
						// message is read.
						if ( (errorMessage == null) &&
							 (status == null) ) {
							// some error occurred while reading from stream
							errorCount++;
							if (errorCount >= maxRetries) {
								break;
							} else {
								try {
									Thread.sleep(200);
								} catch	(Exception ex) {
									Logger2.error(tag, "SendRequest: Ex=" + ex.toString());
								}
								continue;
							}
						}
						
						break;
					}
				}
				
				Message response = new Message();
				response.what = messageWhat;
				response.obj = result;
				getHandler().sendMessage(response);
			}
		}.start();
	}
	
	private Handler getHandler() {
		return handler;
	}
	
	private Listener getListener() {
		return listener;
	}
	
	private Context getContext() {
		return context;
	}
	
	private String getUrl() {
		return url;
	}
	
	private void setUrl(String url) {
		this.url = url;
	}
	
	private Object getLock() {
		return lock;
	}
	
	public final Result doRequest(String url){
		String errorMessage = null;
		String status =  null;
		try {
			HttpURLConnection conn = NetworkUtils.openGetConnection(url);
			int responseCode = conn.getResponseCode();
			status = conn.getResponseMessage();
			
			Logger2.debug(tag, "Response status: " + responseCode + "," + status);
			
			InputStream inputStream = conn.getInputStream();

			// For other codes the HTTP response message is returned as the status, with a null
			// error message.
			if (responseCode != 200 && responseCode != 304) {
				conn.getInputStream().close();
				return new Result(true, status, null);
			}
			
			StringBuffer responseContent = NetworkUtils.readResponse(inputStream);
			// The Status element parsed from the body replaces the HTTP response message read
			// earlier.
			status = NetworkUtils.getElementText(responseContent, "Status");
			errorMessage = NetworkUtils.getElementText(responseContent, "ErrorMessage");
			
		} catch (IOException e) {
			e.printStackTrace();
			Logger2.error(tag, "SendDataSub: " + e.toString());
		}
		
		// Reached both on success and after a caught IOException. In the failure case, status
		// keeps whatever was read before the exception.
		return new Result(true, status, errorMessage);
	}
	
	/**
	 * Result that contains hasError, errorMessage and status of server
	 * response
	 */
	public static class Result {
		/**
		 * Whether the request was sent; false when no network or no URL
		 */
		public boolean hasError;
		
		/**
		 * Error message from server
		 */
		public String errorMessage;
		
		/**
		 * Status of response
		 */
		public String status;
		
		public Result(boolean p_hasError, String p_status, String p_errorMessage) {
			hasError = p_hasError;
			errorMessage = p_errorMessage;
			status = p_status;
		}
	}
}
