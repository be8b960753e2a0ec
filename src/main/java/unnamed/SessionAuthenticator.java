/*
 * Fetches a session document over HTTP on a background thread and hands the parsed fields to a
 * callback. authenticate checks that the network is available, then calls requestSession under a
 * shared lock, making a second attempt after a 500 ms pause when the first reply has no account,
 * session, status or error message. requestSession checks the status code, pulls named elements
 * out of the body, including the nested elements and attributes of a special event block, and
 * packs them into an AuthResponse whose fields default to empty strings. AuthResponse extends
 * SessionData, which holds the status, error and upgrade fields.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * SessionAuthenticator handles authentication of user.
 * It requests the session URL and parses session id, account, service plan, promotional messages,
 * special event button and service dates from the response.
 * <p>
 * LOG TAG: <strong>"LS_Authentication"</strong>
 */
public class SessionAuthenticator {

    /**
     * Used both as the log tag and as the worker thread's name.
     */
    public final String tag = "LS_Authentication";

    public final int connectTimeoutMs = 30000;

    public final int readTimeoutMs = 30000;

    public final boolean debug = false;

    public final int maxAttempts = 2;

    /**
     * Only used for the network availability check.
     */
    public Context context;

    /**
     * The worker rewrites this in place when it contains spaces, so later calls see the encoded
     * form.
     */
    public String url;

    /**
     * Per-instance monitor that keeps requestSession calls from concurrent authenticate threads
     * one at a time.
     */
    public Object lock = new Object();

    /**
     * Overwritten by every authenticate call and read by the worker only when it reports, so a
     * running worker reports to whichever callback was stored last.
     */
    public ResultCallback listener;

    /**
     * The URL is stored as given; spaces are encoded later, on the worker thread.
     */
    public SessionAuthenticator(Context context2, String sessionUrl) {
        context = context2;
        url = sessionUrl;
    }

    /**
     * Returns at once; the request and the callback run on a new thread. Being synchronized only
     * orders storing the listener and starting the thread; the requests themselves are serialized
     * by lock.
     */
    synchronized public void authenticate(final ResultCallback callback) {
        listener = callback;

        Thread thread = new Thread() {
            public void run() {
                // Without network no request is made and the callback gets false at once.
                if (DeviceInfo2.isNetworkAvailable(context)) {
                    // Only spaces are encoded; any other character passes through unchanged.
                    if (url.contains(" ")) {
                        url = url.replace(" ", "%20");
                    }
                    String requestUrl = url;
                    AuthResponse authResponse = null;

                    // Counts empty replies; together with the ++retryCount < 2 test, the loop
                    // makes at most two requests.
                    int retryCount = 0;
                    while (true) {
                        // The 500 ms pause below also happens while this lock is held, so other
                        // threads' requests wait through it.
                        synchronized (lock) {
                            // requestSession returns a non-null AuthResponse on every path,
                            // failures included, so the field checks below can call equals on it.
                            authResponse = requestSession(requestUrl);
                            // Retry once when the response carries neither session nor status
                            if ((authResponse.accountName.equals("") && authResponse.sessionId.equals(""))
                                    && ((authResponse.status.equals("") && authResponse.errorMessage.equals("")))
                                    && ++retryCount < 2) {
                                // Trace: a first empty reply makes retryCount 1, and 1 < 2 holds,
                                // so this pause and a second request follow; a second empty reply
                                // makes it 2 and the loop ends.
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    // An interrupted sleep is only logged; the second attempt
                                    // still happens.
                                    Logger2.error(tag, "SendRequest: Ex=" + e.toString());
                                }
                                continue;
                            }
                        }
                        // Reached after a reply with any of the four checked fields set, or after
                        // the second attempt whatever it holds.
                        break;
                    }

                    // true means only that the network check passed; the response may still be
                    // empty after both attempts.
                    if (listener != null) {
                        listener.onResult(true, authResponse);
                    }
                } else {
                    if (listener != null) {
                        // A fresh empty response, so callers see empty strings rather than null.
                        listener.onResult(false, new AuthResponse());
                    }
                }
            }//run
        };//Thread
        thread.setName(tag);
        thread.start();
    }

    /**
     * Requests <em>url</em> and parses the response for relevant parameters.
     *
     * @param url        session url
     * @return response object representing relevant parameters
     */
    public final AuthResponse requestSession(String url) {
        // Every field starts empty, so an element the body lacks, or one not reached before an
        // exception, ends up as an empty string in the result.
        String status = "", errorTitle = "", errorMessage = "",
                upgradeCaption = "", upgradeUrl = "", button = "", caption = "", icon = "", servlet = "",
                bannerStatus = "", banner = "", startDate = "", expiryDate = "",
                horsePromotionMessage = "", sportsPromotionMessage = "", accountName = "", sessionId = "",
                servicePlan = "", serviceFlags = "", fontSize = "", fontColor = "";
        // Returned as is only by the branch for status codes other than 200 and 304.
        AuthResponse authResponse = new AuthResponse();

        try {
            HttpURLConnection connection = NetworkUtils.openGetConnection(url);
            int responseCode = connection.getResponseCode();
            Logger2.info(tag, "Response status: " + responseCode + "," + connection.getResponseMessage());
            // HttpURLConnection throws an IOException here for error status codes of 400 and
            // above, so those replies go to the catch below and yield an all-empty result rather
            // than reaching the else branch.
            InputStream inputStream = connection.getInputStream();

            // 304 Not Modified is handled exactly like 200, and its body is parsed the same way.
            if ((responseCode == 200) || (responseCode == 304)) {
                // The whole body is read into one buffer, which each lookup below searches by
                // element name.
                StringBuffer responseBuffer = NetworkUtils.readResponse(inputStream);
                sessionId = NetworkUtils.getElementText(responseBuffer, "SessionID");
                accountName = NetworkUtils.getElementText(responseBuffer, "Account");
                status = NetworkUtils.getElementText(responseBuffer, "Status");
                errorTitle = NetworkUtils.getElementText(responseBuffer, "ErrorMessageTitle");
                errorMessage = NetworkUtils.getElementText(responseBuffer, "ErrorMessage");
                servicePlan = NetworkUtils.getElementText(responseBuffer, "SvcPlan");
                serviceFlags = NetworkUtils.getElementText(responseBuffer, "SvcFlags");
                sportsPromotionMessage = NetworkUtils.getElementText(responseBuffer, "SportsPromotionMessage");
                horsePromotionMessage = NetworkUtils.getElementText(responseBuffer, "HorsePromotionMessage");
                upgradeCaption = NetworkUtils.getElementText(responseBuffer, "UpgradeUrlCaption");
                upgradeUrl = NetworkUtils.getElementText(responseBuffer, "UpgradeUrl");

                // The special event block is parsed on its own: its text becomes a separate
                // buffer, so Status and the other names below match inside that block, not the
                // top-level Status read earlier.
                String specialEvent = NetworkUtils.getElementText(responseBuffer, "SpecialSportsEvent");
                if (specialEvent.length() > 0) {
                    // fontValues holds the two attribute values in the same order as the names
                    // passed to getElementTextWithAttributes.
                    String[] fontValues = new String[2];
                    StringBuffer eventBuffer = new StringBuffer(specialEvent);
                    fontSize = NetworkUtils.getAttribute(eventBuffer, "fontSize", " fontColor");
                    fontValues[0] = fontSize;
                    fontColor = NetworkUtils.getAttribute(eventBuffer, "fontColor", ">");
                    fontValues[1] = fontColor;
                    button = NetworkUtils.getElementTextWithAttributes(eventBuffer, "Button",
                            new String[]{"fontSize", "fontColor"}, fontValues);
                    caption = NetworkUtils.getElementText(eventBuffer, "Caption");
                    icon = NetworkUtils.getElementText(eventBuffer, "Icon");
                    servlet = NetworkUtils.getElementText(eventBuffer, "Servlet");
                    bannerStatus = NetworkUtils.getElementText(eventBuffer, "Status");
                    banner = NetworkUtils.getElementText(eventBuffer, "Banner");
                }

                // Dates are read from the whole response again, not from the special event block.
                startDate = NetworkUtils.getElementText(responseBuffer, "StartDate");
                expiryDate = NetworkUtils.getElementText(responseBuffer, "ExpiryDate");
            } else {
                // Codes below 400 other than 200 and 304, such as 204, land here; the body is
                // closed unread and the empty AuthResponse from above is returned.
                connection.getInputStream().close();
                return authResponse;
            }
        } catch (IOException e) {
            // Failures are logged and swallowed: fields parsed before the exception keep their
            // values and the rest stay empty, so a partly filled response can be returned.
            e.printStackTrace();
            Logger2.error(tag, "SendDataSun=>IOException: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(tag, "SendDataSun=>Exception: " + e.toString());
        }

        // Built from the locals whether parsing finished or an exception cut it short.
        AuthResponse result = new AuthResponse(status, errorTitle, errorMessage, upgradeCaption, upgradeUrl);
        result.setAccount(accountName, sessionId);
        result.setServicePlan(servicePlan, serviceFlags);
        result.setPromotions(horsePromotionMessage, sportsPromotionMessage);
        result.setButton(button, caption, icon, servlet, bannerStatus, fontSize, fontColor, banner);
        result.setDates(startDate, expiryDate);
        return result;
    }


    /**
     * Called at most once per authenticate call, on the worker thread rather than the caller's.
     */
    public interface ResultCallback {
        /**
         * Returns response from Server on XML parsing
         *
         * @param successStatus true if network was available, else false
         * @param response      object encapsulating relevant data
         */
        void onResult(boolean successStatus, AuthResponse response);
    }

    /**
     * Provides container for session parameters
     */
    public class AuthResponse extends SessionData {

        /**
         * User account
         */
        public String accountName = "";

        /**
         * Session ID
         */
        public String sessionId = "";

        /**
         * Service plan of the specified user
         */
        public String servicePlan = "";

        /**
         * Service flags
         */
        public String serviceFlags = "";

        /**
         * Horse promotion message
         */
        public String horsePromotionMessage = "";

        /**
         * Sports promotion message
         */
        public String sportsPromotionMessage = "";

        /**
         * Special event button
         */
        public String button = "";

        /**
         * Special event caption
         */
        public String caption = "";

        /**
         * Special event icon
         */
        public String icon = "";

        /**
         * Special event servlet
         */
        public String servlet = "";

        /**
         * Special event status
         */
        public String bannerStatus = "";

        /**
         * Special event banner
         */
        public String banner = "";

        /**
         * Start date of service (ref: from XML)
         */
        public String startDate = "";

        /**
         * Expire date for current service (ref: from XML)
         */
        public String expiryDate = "";

        /**
         * Data font size
         */
        public String fontSize = "";

        /**
         * Data font color
         */
        public String fontColor = "";

        /**
         * Starts the inherited fields as empty strings, so the equals checks in authenticate never
         * meet null on a default response.
         */
        public AuthResponse() {
            super("", "", "", "", "");
        }

        /**
         * Sets accountName and sessionId
         */
        public void setAccount(String account, String session) {
            accountName = account;
            sessionId = session;
        }

        /**
         * Sets start date and expiry date
         */
        public void setDates(String start, String expiry) {
            startDate = start;
            expiryDate = expiry;
        }

        /**
         * Sets promotion messages
         */
        public void setPromotions(String horsePromo, String sportPromo) {
            horsePromotionMessage = horsePromo;
            sportsPromotionMessage = sportPromo;
        }

        /**
         * Sets service plan
         */
        public void setServicePlan(String plan, String flags) {
            servicePlan = plan;
            serviceFlags = flags;
        }

        /**
         * Sets button properties
         */
        public void setButton(String btn, String cap, String ico, String servlet2, String ban, String fs, String fc, String bn) {
            // Parameter order differs from field order: ban sets bannerStatus and the last one,
            // bn, sets banner; requestSession passes its values in this same order.
            button = btn;
            caption = cap;
            icon = ico;
            servlet = servlet2;
            bannerStatus = ban;
            fontSize = fs;
            fontColor = fc;
            banner = bn;
        }

        /**
         * Used by requestSession for the five SessionData fields; the other fields are filled
         * afterwards by the setters.
         */
        public AuthResponse(String status2, String errorTitle2, String errorMessage2, String upgradeCaption2, String upgradeUrl2) {
            super(status2, errorTitle2, errorMessage2, upgradeCaption2, upgradeUrl2);
        }

    }

    /**
     * Static, so it can be created without a SessionAuthenticator, whereas AuthResponse, as an
     * inner class, needs an enclosing instance.
     */
    public static class SessionData {
        /**
         * status
         */
        public String status;
        /**
         * error title
         */
        public String errorTitle;
        /**
         * error message
         */
        public String errorMessage;
        /**
         * caption for upgrade
         */
        public String upgradeCaption;
        /**
         * URL for upgrade
         */
        public String upgradeUrl;

        /**
         * With null every field stays null rather than empty, unlike clear and the no-argument
         * AuthResponse constructor.
         */
        public SessionData(SessionData data) {
            if (data != null) {
                status = data.status;
                errorTitle = data.errorTitle;
                errorMessage = data.errorMessage;
                upgradeCaption = data.upgradeCaption;
                upgradeUrl = data.upgradeUrl;
            }
        }

        /**
         * Resets to empty strings, not null, so later equals calls on these fields do not meet
         * null.
         */
        public void clear() {
            status = "";
            errorTitle = "";
            errorMessage = "";
            upgradeCaption = "";
            upgradeUrl = "";
        }

        /**
         * Stores the values as given, null included; the no-argument AuthResponse constructor
         * passes empty strings here.
         */
        public SessionData(String status2, String errorTitle2, String errorMessage2, String upgradeCaption2, String upgradeUrl2) {
            status = status2;
            errorTitle = errorTitle2;
            errorMessage = errorMessage2;
            upgradeCaption = upgradeCaption2;
            upgradeUrl = upgradeUrl2;
        }
    }
}
