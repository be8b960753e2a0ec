/*
 * Base class for clients that read XML responses and report their outcome. parseXml turns a stream
 * into a DOM Document, and getSingleElementValue and readErrorResponse copy tag text into an
 * ApiResponse. dispatch hands that response to handleResponse, either directly or posted through
 * the Handler made in the constructor. handleResponse first cancels any loading dialog stored in
 * activeDialogs under the context's simple class name. It then either shows an error dialog, whose
 * retry button calls the subclass's onRetry, or passes the response to the caller's
 * ResponseCallback. appendAuthParams adds the session account, token and app_type query parameters
 * to request URLs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class ApiClient {
    public Context context;
    public Handler handler;
    public String logTag = null;

    /**
     * Shared by every instance and keyed by a context's simple class name, so a response closes
     * the dialog opened for the same screen class. handleResponse removes the entry after
     * cancelling it.
     */
    public static HashMap activeDialogs = new HashMap();
    /**
     * Rows of {code, message} searched by lookupErrorMessage. Only code "-9" has a non-empty
     * message, and handleResponse shows it for code "-1".
     */
    public static final String[][] errorMessages = {
        {"0", ""},
        {"1", ""},
        {"-9", "\u7db2\u7d61\u4e0d\u7a69\u5b9a\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61\u5f8c\u518d\u91cd\u8a66\u3002"}
    };

    /**
     * Result of one call. code is a numeric string read as an HTTP-style status by isSuccessful
     * and isRedirect, and checked against "0" by handleResponse. element holds the XML node
     * attached by the caller.
     */
    public static class ApiResponse {
        public Element element;
        public String code;
        public String message;

        public ApiResponse() {
        }

        public ApiResponse(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Element getElement() {
            return element;
        }

        public void setElement(Element element) {
            this.element = element;
        }

        /**
         * Parses code on each call, so a null or non-numeric code throws NumberFormatException.
         * For example, "204" gives true, while "0" and "300" give false.
         */
        public boolean isSuccessful() {
            return Integer.parseInt(code) >= 200 && Integer.parseInt(code) < 300;
        }

        /**
         * Only 300 to 303 count, so 304 and above give false. Like isSuccessful, a non-numeric
         * code throws.
         */
        public boolean isRedirect() {
            switch (Integer.parseInt(code)) {
                case 300:
                case 301:
                case 302:
                case 303:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String toString() {
            // Calls both isSuccessful and isRedirect, so toString also throws on a non-numeric
            // code.
            return "Response{" + "code=" + code
                    + ", message='" + message + '\''
                    + ", focusElement='" + (element == null ? "null" : element.getTagName()) + '\''
                    + ", isSuccessful=" + isSuccessful()
                    + ", isRedirect=" + isRedirect()
                    + '}';
        }
    }

    /**
     * Final step of every dispatch. With a context, "0" is the only code that reaches the
     * callback; any other code shows an error dialog instead and the callback is not called. With
     * a null context, the dialog lookup and the code check are both skipped, and the callback runs
     * whenever it is non-null.
     */
    public final void handleResponse(ApiResponse response, Object target, ResponseCallback responseCallback) {
        if (context != null) {
            String contextClassName = context.getClass().getSimpleName();
            // Because the lookup uses the simple class name, two live contexts of the same class
            // share one entry.
            Dialog progressDialog = (LoadingDialog) activeDialogs.get(contextClassName);
            if (progressDialog != null) {
                // A failed cancel is only printed, so the entry is still removed and the response
                // is still handled.
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activeDialogs.remove(contextClassName);
            }
            if (!"0".equals(response.getCode())) {
                // skip if the activity is not yet resumed
                if (context instanceof RaceBaseActivity) {
                    // A RaceBaseActivity whose resumed flag is false gets neither a dialog nor a
                    // callback, so the response is dropped.
                    if (((RaceBaseActivity) context).resumed == false) {
                        return;
                    }
                }
                String errorMessage = response.getMessage();
                // For code "-1" the server message is replaced by the "-9" entry of errorMessages.
                // For example, code "-1" with message "timeout" shows the "-9" text instead.
                if ("-1".equals(response.getCode())) {
                    errorMessage = lookupErrorMessage("-9");
                }
                // The errno passed here decides whether the dialog offers a retry button.
                showErrorDialog(response.getCode(), errorMessage);
                return;
            }
        }
        if (responseCallback != null) {
            responseCallback.onResult(response, target);
        }
    }

    /**
     * Called from the error dialog's retry button, which is shown for every code except "1".
     */
    public abstract void onRetry();

    /**
     * The Handler binds to the constructing thread's Looper, so later dispatches run
     * handleResponse on that thread. If creating the Handler throws, handler stays null and
     * dispatch calls handleResponse directly on the calling thread.
     */
    public ApiClient(Context context) {
        this.context = context;
        try {
            // new Handler() fails on a thread without a Looper
            handler = new Handler();
            Logger2.debug(getLogTag(), "iCaller: " + context + ", mDelivery: " + handler);
        } catch (Exception e) {
            Logger2.error(getLogTag(), "Exception: iCaller: " + context + ", mDelivery: " + handler + ", Error: " + e.toString());
        }
    }

    /**
     * Handles the response on the handler's thread, or directly when there is no handler.
     */
    public void dispatch(ApiResponse handler, Object target, ResponseCallback responseCallback) {
        if (this.handler == null) {
            handleResponse(handler, target, responseCallback);
        } else {
            // Posting defers handling until the Handler's thread takes the Runnable from its
            // queue.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(ApiClient.this, handler, target, responseCallback);
                }
            });
        }
    }

    /**
     * Callback receiving a delivered response
     */
    public abstract static class ResponseCallback<T> {
        /**
         * Resolved once per callback instance by the instance initializer. It is null when the
         * subclass gives no type argument.
         */
        public Class entityClass;

        {
            entityClass = resolveTypeArgument(getClass());
        }

        /**
         * Reads the first type argument of the subclass's direct generic superclass; for example,
         * new ResponseCallback<Foo>(){} gives Foo.class. A raw subclass has a plain Class as its
         * superclass, which is reported and yields null. The cast to Class throws
         * ClassCastException when the argument is itself parameterized, such as List<String>.
         */
        public static Class resolveTypeArgument(Class subclass) {
            Type type = subclass.getGenericSuperclass();
            if (type instanceof Class<?>) {
                ErrorReporter.report("Missing attribute parameter.");
                return null;
            }
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            return (Class) arguments[0];
        }

        public abstract void onResult(ApiResponse response, T target);
    }

    /**
     * Static entry used by the Runnable that dispatch posts; it only forwards to handleResponse on
     * the given instance.
     */
    public static void deliver(ApiClient instance, ApiResponse response, Object target, ResponseCallback responseCallback) {
        instance.handleResponse(response, target, responseCallback);
    }

    /**
     * Computes the runtime subclass's simple name on first use and caches it in logTag.
     */
    public String getLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    /**
     * Returns the parent of an embedded activity, so the error dialog is attached to the outer
     * activity. Any other context is returned unchanged.
     */
    public Context resolveContext(Context context) {
        if (context instanceof Activity) {
            Activity parent = ((Activity) context).getParent();
            if (parent != null) {
                return parent;
            }
        }
        return context;
    }

    /**
     * Linear scan of errorMessages; an unknown code gives "". errno must not be null.
     */
    public static String lookupErrorMessage(String errno) {
        for (int i = 0, size = errorMessages.length; i < size; i++) {
            if (errno.equals(errorMessages[i][0])) {
                return errorMessages[i][1];
            }
        }
        return "";
    }

    /**
     * Returns the first child's value of the first descendant with the tag. It returns "" when the
     * tag is absent or the element has no children, and also on any exception. Only the first
     * child node is read, so for <Status>12<b/>34</Status> only "12" comes back. A first child
     * that is an element yields that element's node value, which is null.
     */
    public String getSingleElementValue(Element thisFileNode, String tag) {
        try {
            NodeList nodeList = thisFileNode.getElementsByTagName(tag);
            if (nodeList != null && nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                if (element == null) {
                    return "";
                }
                NodeList childNodes = element.getChildNodes();
                if (childNodes != null && childNodes.item(0) != null) {
                    return childNodes.item(0).getNodeValue();
                }
            }
            return "";
        } catch (Exception e) {
            Logger2.error(getLogTag(), "GetSingleElementValue: " + e.toString());
        }
        return "";
    }

    /**
     * Parses the stream into a document and always closes it; returns null on failure.
     */
    public Document parseXml(InputStream stream) {
        Document doc = null;
        try {
            // Comments are dropped from the tree. Entity references stay as reference nodes
            // instead of being replaced by their text.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(stream);
            // normalize merges adjacent text nodes, so getSingleElementValue's read of the first
            // child sees the whole text of a plain text element.
            doc.normalize();
            builder.reset();
        } catch (ParserConfigurationException e) {
            Logger2.error(getLogTag(), "GetXmlFormatData=>ParserConfigurationException: " + e.toString());
        } catch (SAXException e2) {
            Logger2.error(getLogTag(), "GetXmlFormatData=>SAXException: " + e2.toString());
        } catch (IOException e3) {
            Logger2.error(getLogTag(), "GetXmlFormatData=>IOException: " + e3.toString());
        } finally {
            // Close errors are only printed and do not change the returned document.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return doc;
    }

    /**
     * Copies the Status and ErrorMessage values of the element into the response.
     */
    public ApiResponse readErrorResponse(Element element, ApiResponse response) {
        // A missing Status tag leaves the code as "", which handleResponse treats as an error
        // code.
        String status = getSingleElementValue(element, "Status");
        String errorMessage = getSingleElementValue(element, "ErrorMessage");
        Logger2.info(getLogTag(), "Session Error: " + status + ", " + errorMessage);
        response.setCode(status);
        response.setMessage(errorMessage);
        return response;
    }

    /**
     * Retry is offered for every errno except "1", and the cancel button only dismisses.
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so a
     * button must be pressed.
     */
    public void showErrorDialog(String errno, String errorMessage) {
        final MessageDialog confirmDialog = new MessageDialog(resolveContext(context));
        confirmDialog.setCancelable(false);
        confirmDialog.setTitle(R.string.error_title);
        confirmDialog.setMessage(errorMessage);
        if (!"1".equals(errno)) {
            confirmDialog.setPositiveButton(R.string.network_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiClient.this.onRetry();
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.setNegativeButton(R.string.network_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * A URL containing "account" anywhere only gets app_type=1 added, and only when it is missing.
     * Otherwise the application's session key and password are appended as account and token. For
     * example, "/list?p=2" becomes "/list?p=2&account=K&token=T&app_type=1", and "/list" gets "?"
     * instead of "&".
     */
    public String appendAuthParams(String url) {
        if (url.contains("account")) {
            // already has auth parameters
            if (!url.contains("app_type")) {
                return new StringBuffer(url).append(url.contains("?") ? "&" : "?").append("app_type=1").toString();
            }
            return url;
        }
        String account, token;
        MangoPROApplication app;
        // Without a context the application singleton is used. With a context, its application
        // context must be a MangoPROApplication or the cast throws.
        if (context == null) {
            app = MangoPROApplication.getInstance2();
        } else {
            app = (MangoPROApplication) context.getApplicationContext();
        }
        account = app.getSessionKey();
        token = app.getPassword();
        StringBuffer urlToString = new StringBuffer(url);
        // String.format inserts the values as they are, without URL encoding, and a null value
        // appears as the text "null".
        urlToString.append(url.contains("?") ? "&" : "?").append(String.format("account=%s&token=%s&app_type=1", account, token));
        Logger2.debug(getLogTag(), "Final UrlToString: " + url);
        return urlToString.toString();
    }
}
