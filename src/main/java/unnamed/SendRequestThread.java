/*
 * Runs one loader request off the UI thread: it signs the URL, checks the network, then repeats
 * sendRequest until code 0 or a retry limit is reached, logging on again whenever the server
 * answers -1. The final response, success or not, goes to parseElementInto, which delivers it to
 * the callback.
 */
package unnamed;

import cc.quarovo.MangoPro.MangoPROApplication;

public class SendRequestThread extends Thread {
    public final HttpXmlInfoLoader loader;
    public final String url;

    public SendRequestThread(HttpXmlInfoLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void run() {
        // The unsigned URL is stored first so onRetry and the re-logon path can append fresh auth
        // parameters to it.
        HttpXmlInfoLoader.setRawRequest(this.loader, this.url);
        HttpXmlInfoLoader.setRequestUrl(this.loader, this.loader.appendAuthParams(this.url));
        Logger2.info(this.loader.getLogTag(), "SentRequest: " + HttpXmlInfoLoader.getRequestUrl(this.loader));
        // Without a network the callback gets code 1 and no entity, and no request is sent; a null
        // context skips this check.
        if (this.loader.context != null && !NetworkUtils.isNetworkAvailable(this.loader.context)) {
            String errorMessage1 = ApiClient.lookupErrorMessage("1");
            Logger2.debug(this.loader.getLogTag(), "Error: 1, " + errorMessage1);
            this.loader.dispatch(new ApiClient.ApiResponse("1", errorMessage1), null, HttpXmlInfoLoader.getResultCallback(this.loader));
            return;
        }
        ApiClient.ApiResponse apiResponse = null;
        // Ordinary failures and session expiries are counted separately, and neither counter is
        // reset inside the loop.
        int resendCount = 0;
        int reLogCount = 0;
        while (true) {
            HttpXmlInfoLoader httpXmlInfoLoader = this.loader;
            apiResponse = HttpXmlInfoLoader.performRequest(httpXmlInfoLoader, HttpXmlInfoLoader.getRequestUrl(httpXmlInfoLoader));
            Logger2.debug(this.loader.getLogTag(), "SendDataSub Done.");
            if (!apiResponse.getCode().equals("-1")) {
                // Any code other than 0, including HTTP status strings such as 200 from an
                // unparseable body, counts as a failure.
                if (apiResponse.getCode().length() == 0 || !apiResponse.getCode().equals("0")) {
                    Logger2.debug(this.loader.getLogTag(), "SentRequest=>Exception=" + apiResponse.getCode() + ", " + apiResponse.getMessage());
                    resendCount++;
                    // E.g. the sixth failure raises resendCount to 6 and ends the loop with that
                    // failed response, giving at most six such attempts.
                    if (resendCount > 5) {
                        break;
                    }
                    Logger2.debug(this.loader.getLogTag(), "SentRequest: Retry performed: " + resendCount);
                    try {
                        // Short pause between retries; an interrupt is only logged and the loop
                        // continues.
                        Thread.sleep(300L);
                    } catch (Exception e) {
                        Logger2.error(this.loader.getLogTag(), "SentRequest=>Exception=" + e.toString());
                    }
                } else {
                    break;
                }
            } else {
                // "-1": the session expired, log on again before retrying
                reLogCount++;
                // As with resendCount, the sixth -1 response stops the loop, so at most five
                // re-logons are attempted.
                if (reLogCount > 5) {
                    break;
                }
                Logger2.debug(this.loader.getLogTag(), "Session expired, retry: " + reLogCount);
                try {
                    boolean reLogonRet = MangoPROApplication.getInstance2().reLogon(new ReLogonCallback(this));
                    Logger2.debug(this.loader.getLogTag(), "ReLogonToServer=>StatusCode:" + reLogonRet);
                    // When reLogon returns false the loop resends at once, without waiting or
                    // re-signing the URL.
                    if (reLogonRet) {
                        // Waits up to 120000 ms, two minutes, for ReLogonCallback to open the
                        // lock, then re-signs the raw URL so the retry uses the new session.
                        HttpXmlInfoLoader.reLogonLock.block(120000L);
                        HttpXmlInfoLoader httpXmlInfoLoader2 = this.loader;
                        HttpXmlInfoLoader.setRequestUrl(httpXmlInfoLoader2, httpXmlInfoLoader2.appendAuthParams(this.url));
                        Logger2.info(this.loader.getLogTag(), "ReLogonToServer Done=>" + HttpXmlInfoLoader.getRequestUrl(this.loader));
                    }
                } catch (Exception e2) {
                    Logger2.error(this.loader.getLogTag(), "ReLogonToServer=>Exception=" + e2.toString());
                }
            }
        }
        // A response with both code and message empty is turned into -9 so the callback never sees
        // a blank status.
        if (apiResponse.getCode().length() == 0 && apiResponse.getMessage().length() == 0) {
            String errorMessage2 = ApiClient.lookupErrorMessage("-9");
            apiResponse.setCode("-9");
            apiResponse.setMessage(errorMessage2);
        }
        Logger2.info(this.loader.getLogTag(), "ResultStatus: " + apiResponse.getCode() + ", " + apiResponse.getMessage() + ", doc: " + apiResponse.getElement());
        // On failure the element is null, so parseElementInto dispatches a null entity with the
        // failure code.
        HttpXmlInfoLoader.parseElementFor(this.loader, apiResponse.getElement(), apiResponse);
    }
}
