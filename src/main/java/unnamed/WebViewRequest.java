package unnamed;

import android.content.Context;

/**
 * Prepares the URL of a web page that needs the session: on a worker thread it checks the
 * network and the credentials, fills #FromServer#, #AccountNumber# and #TokenKey#, and hands the
 * final URL to the listener. A missing session gives "-1" and no network gives "1".
 */
public class WebViewRequest extends ServiceRequest {
    public String sourceId;

    public interface WebViewListener {
        public void onUrlResponse(WebViewResponse response);
    }

    public static class WebViewResponse {
        public String code = "";
        public String message = "";
        /** The URL to load, with every placeholder filled. */
        public String url;
        public ResultCode status = ResultCode.OK;
        /** Set when the user cancelled the retry dialog, so no further error is shown. */
        public boolean cancelled = false;
        public String sourceId;

        public void setEntry(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public WebViewRequest(Context context, String sourceId) {
        super(context);
        this.sourceId = sourceId;
    }

    /** Always returns OK at once; the listener is called on the worker thread. */
    public ResultCode send(final String url, final WebViewListener listener) {
        new Thread() {
            @Override
            public void run() {
                WebViewResponse response = new WebViewResponse();
                response.sourceId = sourceId;
                if (context != null && !DeviceInfo2.isNetworkAvailable(context)) {
                    response.setEntry("1", getErrorMessage("1"));
                } else if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
                    response.setEntry("-1", getErrorMessage("-9"));
                } else {
                    response.url = buildUrl(url);
                    response.setEntry("0", getErrorMessage("0"));
                }
                if (debugEnabled) {
                    Logger2.logInfo(getTag(), "WebViewRequest=> " + response.code + ", " + response.url);
                }
                if (listener != null) {
                    listener.onUrlResponse(response);
                }
            }
        }.start();
        return ResultCode.OK;
    }
}
