/*
 * Fetches a server time string over HTTP on a background thread and reports it through a
 * ResultCallback. fetchTime stores the callback and starts a thread that checks the network and
 * escapes spaces in the URL. The thread then calls sendRequest up to maxRetries times, pausing
 * retryDelayMs between tries, until a non-empty time comes back. sendRequest opens a GET
 * connection, reads the body on status 200 or 304 and extracts the Time element. Any other status
 * or any exception yields an empty time, which the callback receives as failure.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ServerTimeRequest {
    public final int maxRetries = 2;
    public final int retryDelayMs = 500;
    public final String tag = "LS_GetServerTime";
    public final boolean verbose = false;
    public Context context;
    public Object lock = new Object();
    public ResultCallback callback;
    public String url;


    public interface ResultCallback {
        void onResult(boolean success, Response response);
    }

    public class Response {
        public String time;

        public Response(String time) {
            this.time = time;
        }
    }

    public ServerTimeRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * The callback field is shared by every thread of this instance. The running thread reads it
     * only when it reports, so calling fetchTime again before an earlier thread finishes sends
     * that earlier result to the newer callback.
     */
    public synchronized void fetchTime(ResultCallback callback) {
        this.callback = callback;
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (!DeviceInfo2.isNetworkAvailable(context)) {
                    if (ServerTimeRequest.this.callback != null)
                        ServerTimeRequest.this.callback.onResult(false, new Response(""));
                    return;
                }

                // Spaces become %20, so "a b" turns into "a%20b". The escaped URL is written back
                // to the field, so later fetches reuse it.
                if (url.contains(" ")) {
                    url = url.replace(" ", "%20");
                }
                int tries = 0;
                Response response;
                String _url = url;
                while (true) {
                    // The lock runs one request at a time per instance. The retry sleep also
                    // happens inside it, so another fetch waits through that delay as well.
                    synchronized (lock) {
                        response = sendRequest(_url);
                        if (!response.time.equals("")) break;

                        tries++;
                        // With maxRetries at 2, there are at most two requests: the first, then a
                        // second one after 500 ms.
                        if (tries >= maxRetries) break;
                        try {
                            Thread.sleep(retryDelayMs);
                        } catch (Exception e) {
                            Logger2.error(tag, "SendRequest: Ex=" + e.toString());
                        }
                    }
                }

                // This reports false when every try returned an empty time.
                if (ServerTimeRequest.this.callback != null)
                    ServerTimeRequest.this.callback.onResult(!response.time.equals(""), response);
            }
        };
        thread.setName(tag);
        thread.start();
    }

    public final Response sendRequest(String url_str) {
        String time = "";

        try {
            // 建立連線
            HttpURLConnection conn = NetworkUtils.openGetConnection(url_str);

            // 接收回應
            int responseCode = conn.getResponseCode();
            Logger2.debug(tag, "Response status: " + responseCode + "," + conn.getResponseMessage());

            // HttpURLConnection throws here for 4xx and 5xx statuses, so those cases reach the
            // catch blocks and return an empty time.
            InputStream is = conn.getInputStream();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                StringBuffer strResult = NetworkUtils.readResponse(is);
                time = NetworkUtils.getElementText(strResult, "Time");
            } else {
                conn.getInputStream().close();
                return new Response("");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.error(tag, "SendDataSub=>IOException: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(tag, "SendDataSub=>Exception: " + e.toString());
        }

        return new Response(time);
    }


}
