/*
 * Fetches XML over HTTP GET on a background thread and turns the matching element into an entity
 * for a callback. showAndRequest stores the callback, creates the shared re-logon lock, optionally
 * puts up a loading dialog and starts a SendRequestThread. That thread calls sendRequest, which
 * maps the HTTP status and XML body to an ApiResponse code, and then parseElementInto, which
 * builds the entity and dispatches it. The static accessors let the thread read and write this
 * loader's request fields.
 */
package unnamed;

import android.content.Context;
import android.os.ConditionVariable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpXmlInfoLoader extends ApiClient {
    /**
     * Shared by every loader and replaced on each showAndRequest call; SendRequestThread blocks on
     * it after starting a re-logon, and ReLogonCallback opens it when the authentication response
     * arrives.
     */
    public static ConditionVariable reLogonLock;
    /**
     * The raw URL with appendAuthParams applied; rebuilt after a successful re-logon so the retry
     * carries fresh parameters.
     */
    public String requestUrl;
    /**
     * The URL as first passed in, kept so onRetry can repeat the request and the re-logon path can
     * sign it again.
     */
    public String rawRequest;
    public boolean progressShow;
    /**
     * Set before the request thread starts; its entityClass decides both the XML tag searched in
     * sendRequest and the type built in parseElementInto.
     */
    public ResponseCallback resultCallback = null;

    public HttpXmlInfoLoader(Context context) {
        super(context);
    }

    /**
     * Static accessors used by SendRequestThread to reach this loader's request state.
     */
    public static ResponseCallback getResultCallback(HttpXmlInfoLoader loader) {
        return loader.resultCallback;
    }

    public static String getRequestUrl(HttpXmlInfoLoader loader) {
        return loader.requestUrl;
    }

    public static void setRequestUrl(HttpXmlInfoLoader loader, String requestUrl) {
        loader.requestUrl = requestUrl;
    }

    public static void setRawRequest(HttpXmlInfoLoader loader, String rawRequest) {
        loader.rawRequest = rawRequest;
    }

    public static void parseElementFor(HttpXmlInfoLoader loader, Element element, ApiResponse apiResponse) {
        loader.parseElementInto(element, apiResponse);
    }

    public static ApiResponse performRequest(HttpXmlInfoLoader loader, String url) {
        return loader.sendRequest(url);
    }

    @Override
    public void onRetry() {
        // Repeats the last request from its unsigned URL, so auth parameters are appended again,
        // with the same progress flag and callback and a dialog not cancelable by outside touch.
        requestWithDialog(this.rawRequest, this.progressShow, this.resultCallback);
    }

    public final void parseElementInto(Element documentElement, ApiResponse apiResponse) {
        try {
            Object entity = null;
            // A null element, as on any failure code, yields a null entity, but the callback is
            // still dispatched with the response code.
            if (documentElement != null) {
                entity = ReflectionHelper.createEntity(this.resultCallback.entityClass, documentElement);
            }
            dispatch(apiResponse, entity, this.resultCallback);
            // The element is no longer needed once the result has been delivered
            apiResponse.setElement(null);
        } catch (Exception e) {
            // An exception while building or dispatching is only logged, so in that case the
            // callback receives no result.
            Logger2.error(getLogTag(), "H_HttpXMLInfoParser=>Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    public final ApiResponse sendRequest(String string) {
        ApiResponse result = new ApiResponse();
        try {
            HttpURLConnection urlConn = NetworkUtils.openGetConnection(string);
            int responseCode = urlConn.getResponseCode();
            String responseMessage = urlConn.getResponseMessage();
            Logger2.debug(getLogTag(), "Response status: " + responseCode + "," + responseMessage);
            result.setCode(String.valueOf(responseCode));
            result.setMessage(responseMessage);
            // 304 is handled like 200 and its body is parsed. For codes of 400 and above
            // HttpURLConnection.getInputStream throws an IOException, so those end as -9 rather
            // than keeping the HTTP code.
            if (responseCode == 200 || responseCode == 304) {
                Document document = parseXml(urlConn.getInputStream());
                // An unparseable body returns the HTTP code, e.g. "200", which SendRequestThread
                // treats as a failure because it is not "0".
                if (document == null) {
                    return result;
                }
                NodeList nodelist_Error = document.getElementsByTagName("Authentication");
                // A single Authentication element may carry a server error; readErrorResponse
                // replaces the result, and code -1 is returned at once so the thread logs on
                // again.
                if (nodelist_Error.getLength() == 1) {
                    result = readErrorResponse((Element) nodelist_Error.item(0), result);
                    if ("-1".equals(result.getCode())) {
                        return result;
                    }
                }
                // The tag comes from the entity class, falling back to its simple name, e.g. a
                // class named UserInfo would match a UserInfo element.
                String rootElement = ReflectionHelper.getEntityName(this.resultCallback.entityClass);
                if (rootElement == null) {
                    rootElement = this.resultCallback.entityClass.getSimpleName();
                }
                NodeList nodelist_Root = document.getElementsByTagName(rootElement);
                Logger2.debug(getLogTag(), "RootElement: " + rootElement + ", count=" + nodelist_Root.getLength());
                // A missing tag is reported as -9, the same code as a network failure.
                if (nodelist_Root.getLength() < 1) {
                    String message = lookupErrorMessage("-9");
                    result.setCode("-9");
                    result.setMessage(message);
                    return result;
                }
                Element cureentNodeRoot = (Element) nodelist_Root.item(0);
                // Success is a fresh response with code 0 holding only the first matching element;
                // any Authentication message read above is dropped here.
                result = new ApiResponse("0", lookupErrorMessage("0"));
                result.setElement(cureentNodeRoot);
                return result;
            }
            urlConn.getInputStream().close();
            return result;
        } catch (SocketTimeoutException e) {
            Logger2.error(getLogTag(), "SendDataSub=>SocketTimeoutException: " + e.toString());
            String message2 = lookupErrorMessage("-9");
            result.setCode("-9");
            result.setMessage(message2);
            return result;
        } catch (IOException e2) {
            Logger2.error(getLogTag(), "SendDataSub=>IOException: " + e2.toString());
            String message3 = lookupErrorMessage("-9");
            result.setCode("-9");
            result.setMessage(message3);
            return result;
        } catch (Exception e3) {
            Logger2.error(getLogTag(), "SendDataSub=>Exception: " + e3.toString());
            String message4 = lookupErrorMessage("-9");
            result.setCode("-9");
            result.setMessage(message4);
            return result;
        }
    }

    public void requestWithDialog(String rawRequestUrl, boolean showProgressDialog, ResponseCallback callback) {
        showAndRequest(rawRequestUrl, showProgressDialog, false, callback);
    }

    public void showAndRequest(String rawRequestUrl, boolean showProgressDialog, boolean cancelable, ResponseCallback callback) {
        LoadingDialog progressDialog = null;
        // The dialog is only created when resolveContext yields a context; without one the request
        // still runs.
        Context activityCtx = resolveContext(this.context);
        if (activityCtx != null) {
            try {
                this.progressShow = showProgressDialog;
                // Dialogs are keyed by the simple class name of this.context, so an earlier dialog
                // for the same class is dismissed and replaced rather than stacked.
                String contextTag = this.context.getClass().getSimpleName();
                progressDialog = (LoadingDialog) activeDialogs.get(contextTag);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new LoadingDialog(activityCtx);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setProgressVisible(showProgressDialog);
                activeDialogs.put(contextTag, progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both must be set before the thread starts, since run reads resultCallback and may block
        // on reLogonLock.
        this.resultCallback = callback;
        reLogonLock = new ConditionVariable();
        new SendRequestThread(this, rawRequestUrl).start();
        if (progressDialog != null) {
            // Shown after the thread starts, so the request is already running while the dialog
            // appears.
            progressDialog.show();
        }
    }
}
