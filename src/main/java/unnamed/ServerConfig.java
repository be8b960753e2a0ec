/*
 * Builds the request URLs the client uses from mutable static settings. The environment picks
 * production or development hosts, freeMode and a trial flag choose among host families, and
 * infoType picks between the info URL and the connect URL. Device details come from DeviceInfo2
 * and timestamps from formatTime. Each full URL that is returned passes through local, which can
 * replace its scheme, host and port with a server named by a system property. The setters write
 * plain static fields, so a URL reflects whatever settings are current when it is built.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class ServerConfig {
    /**
     * Guards every debug log call in this class; when false, none of them runs.
     */
    public static boolean debugLogging = false;
    public static InfoType infoType;
    public static boolean bmpMode;
    /**
     * When true, the info and connect URLs use the free hosts whatever trial flag is passed.
     */
    public static boolean freeMode;
    /**
     * Read here only by getTrialHost, where BMPTRIAL alone selects the trial host.
     */
    public static LoginMode loginMode;
    /**
     * Shared by every formatTime call. The pattern gives 14 digits with no separators: year,
     * month, day, hour, minute and second.
     */
    public static SimpleDateFormat timeFormat;
    public static Environment environment;
    /** Address of the horse cloth images; #SOAPHOST# is replaced by the host of the login mode */
    public static String imageUrlTemplate = "https://#SOAPHOST#/iphone/horse/images/";

    static {
        // Defaults: stock info, non-free mode, TDLDEMO login and production hosts.
        ServerConfig.infoType = InfoType.STOCKINFO;
        ServerConfig.bmpMode = false;
        ServerConfig.freeMode = false;
        ServerConfig.loginMode = LoginMode.TDLDEMO;
        ServerConfig.timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        ServerConfig.environment = Environment.PRODUCTION;
    }

    /**
     * The server setting: the system property "mangopro.server" (scheme, host and port, e.g.
     * http://127.0.0.1:8080). When set, every URL the app builds goes to that server instead of
     * the host it names; unset, the URL stays as built.
     */
    public static String local(final String url) {
        final String server = System.getProperty("mangopro.server");
        return (server == null || url == null) ? url : url.replaceFirst("^[a-z]+://[^/]*", server);
    }

    /**
     * Reports for the free_trial login with a fixed account string; that login also selects the
     * trial host in buildCdrReportUrl.
     */
    public static String getCdrReportUrl(final UsageSession session, final int n) {
        return buildCdrReportUrl("free_trial", "00000000000", session, n);
    }

    public static String buildCdrReportUrl(final String s, final String s2, final UsageSession session, final int serviceSeconds) {
        // True only for the free_trial login. Together with the environment, it picks one of four
        // templates that differ only in host.
        final boolean equals = "free_trial".equals(s);
        // The placeholders are filled in this order: login, account, device id, current device
        // time, client type, session end, session start, app/OS info, service seconds, count,
        // sequence number, app version and OS version.
        final String s3 = (getEnvironment() == Environment.PRODUCTION) ? (equals ? "https://quotetriala.quotehost.example/post_sqc/PostSqcSvc?login=%s&account=%s&dvcID=%s&dvcTime=%s&dvcType=%s&sessEnd=%s&sessStart=%s&svcInfo=%s&svcSubType=1&svcTime=%s&svcCount=%s&seqNo=%s&svcType=1&appVer=%s&osVer=%s&app_type=1" : "https://quoteam.quotehost.example/post_sqc/PostSqcSvc?login=%s&account=%s&dvcID=%s&dvcTime=%s&dvcType=%s&sessEnd=%s&sessStart=%s&svcInfo=%s&svcSubType=1&svcTime=%s&svcCount=%s&seqNo=%s&svcType=1&appVer=%s&osVer=%s&app_type=1") : (equals ? "https://quotetrialdev5.quotehost.example/post_sqc/PostSqcSvc?login=%s&account=%s&dvcID=%s&dvcTime=%s&dvcType=%s&sessEnd=%s&sessStart=%s&svcInfo=%s&svcSubType=1&svcTime=%s&svcCount=%s&seqNo=%s&svcType=1&appVer=%s&osVer=%s&app_type=1" : "https://quotedev5.quotehost.example/post_sqc/PostSqcSvc?login=%s&account=%s&dvcID=%s&dvcTime=%s&dvcType=%s&sessEnd=%s&sessStart=%s&svcInfo=%s&svcSubType=1&svcTime=%s&svcCount=%s&seqNo=%s&svcType=1&appVer=%s&osVer=%s&app_type=1");
        final Calendar startTime = session.getStartTime();
        // Without a start time, the empty string is returned directly and never passes through
        // local; the same holds for the zero-duration case below.
        if (startTime == null) {
            if (ServerConfig.debugLogging) {
                Logger2.debug("LS_ClientParamMemory", "Create_CDRReportURL: StartRunningTime is invalid");
            }
            return "";
        }
        Calendar calendar;
        final Calendar endTime = calendar = session.getEndTime();
        // A session that has not ended is reported as ending now in sessEnd.
        if (endTime == null) {
            calendar = Calendar.getInstance();
        }
        final String format = formatTime(startTime.getTime());
        final String format2 = formatTime(calendar.getTime());
        final long startMillis = session.getStartMillis();
        final long endMillis = session.getEndMillis();
        final long lastMillis = session.getLastMillis();
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Start=" + startMillis + ",End=" + endMillis + ",Last=" + lastMillis);
        }
        String value;
        int n;
        long n2;
        // Chooses where the duration is measured to. A non-zero lastMillis wins, then a non-zero
        // endMillis, and in both cases serviceSeconds is ignored. Only when both are zero is the
        // caller's serviceSeconds sent as given, without rounding.
        if (lastMillis != 0L) {
            value = null;
            n = 1;
            n2 = lastMillis;
        }
        else if (endMillis == 0L) {
            value = String.valueOf(serviceSeconds);
            n = 0;
            n2 = endMillis;
        }
        else {
            value = null;
            n = 1;
            n2 = endMillis;
        }
        if (n != 0) {
            // Example: start 1000 and end 126000 give 125 s, which is 2 minutes with 5 s left
            // over, so 3 minutes are sent as 180. Exactly 120 s stays 120.
            final long n3 = (n2 - startMillis) / 1000L;
            // Durations under one second truncate to 0, and the report is abandoned with the empty
            // string.
            if (n3 == 0L) {
                return "";
            }
            // the service time is rounded up to whole minutes
            long n4 = n3 / 60L;
            if (n3 % 60L != 0L) {
                ++n4;
            }
            value = String.valueOf(n4 * 60L);
        }
        final String appVersion = DeviceInfo2.getAppVersion();
        // Spaces in the OS version become hyphens, since no value in this URL is URL-encoded.
        // svcInfo joins the app version and this value with a slash.
        final String replaceAll = DeviceInfo2.getOsVersion().replaceAll("\\ ", "-");
        final String deviceOs = appVersion + "/" + replaceAll;
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "DeviceOS: " + deviceOs + ", serviceSecondStr: " + value);
        }
        // seqNo receives the literal "%s", so the returned URL still contains that placeholder,
        // and svcCount is always 3. A null value from the rounding branch cannot occur, but one
        // from serviceSeconds cannot either, since String.valueOf never yields null.
        String url = String.format(s3, s, s2, DeviceInfo2.getDeviceId(), formatTime(Calendar.getInstance().getTime()), DeviceInfo2.getClientType(), format2, format, deviceOs, value, "3", "%s", appVersion, replaceAll);
        final String lsTime = session.getLsTime();
        // lsTime is appended only when it is non-null and non-empty.
        if (lsTime != null && !lsTime.equals("")) {
            url = new StringBuilder(url).append("&lsTime=").append(lsTime).toString();
        }
        return local(url);
    }

    public static Environment getEnvironment() {
        return ServerConfig.environment;
    }

    public static LoginMode getLoginMode() {
        return ServerConfig.loginMode;
    }

    /**
     * Returns a host name only, with no scheme, and does not pass through local. The flag selects
     * the trial host in either environment.
     */
    public static String getQuoteHost(final boolean b) {
        if (getEnvironment() == Environment.PRODUCTION) {
            if (b) {
                return "quotetriala.quotehost.example";
            }
            return "quoteam.quotehost.example";
        }
        else {
            if (b) {
                return "quotetrialdev5.quotehost.example";
            }
            return "quotedev5.quotehost.example";
        }
    }

    public static String getTrialHost() {
        // Only the BMPTRIAL login mode asks getQuoteHost for the trial host.
        return getQuoteHost(getLoginMode() == LoginMode.BMPTRIAL);
    }

    public static String getLoginUrl(final String s, final String s2) {
        String language = DeviceInfo2.getLanguageCode();
        // The lang_cht code is sent as chi; every other code passes through unchanged.
        if (language.equals("lang_cht")) {
            language = "chi";
        }
        final String s3 = (getEnvironment() == Environment.PRODUCTION) ? "https://quoteam.quotehost.example/RealtimeStock/ilogin.do?login_name=%s&password=%s&view=%s&lang=%s&location=%s&device_id=%s&type=%s&version=%s&app_type=1" : "https://quotedev5.quotehost.example/RealtimeStock/ilogin.do?login_name=%s&password=%s&view=%s&lang=%s&location=%s&device_id=%s&type=%s&version=%s&app_type=1";
        final String version = DeviceInfo2.getAppVersion().replaceAll("\\ ", "-");
        // Only the login name and the password are URL-encoded; the other values go in exactly as
        // DeviceInfo2 returns them.
        String str = String.format(s3, encodeQueryValue(s), encodeQueryValue(s2), DeviceInfo2.getPlatform(), language, DeviceInfo2.getRegion(), DeviceInfo2.getDeviceId(), DeviceInfo2.getClientType(), version);
        try {
            // getExtraInfo declares UnsupportedEncodingException, and its result is appended
            // without further encoding.
            str += "&exd=" + DeviceInfo2.getExtraInfo();
        }
        catch (UnsupportedEncodingException ex) {
            // the URL is used without the extra data
        }
        if (ServerConfig.debugLogging) {
            // the password is masked before the URL goes to the log
            Logger2.debug("LS_ClientParamMemory", "login url=".concat(str.replaceFirst("password=[^&]*", "password=***")));
        }
        return local(str);
    }

    /**
     * Encodes as UTF-8 form data, with spaces becoming "+". A null goes back as null, which
     * String.format then writes as the text null.
     */
    private static String encodeQueryValue(final String s) {
        if (s == null) {
            return s;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    /**
     * Always returns TDSPORTS; the log line only records the current settings.
     */
    public static String getConnectAdapterName() {
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ClientConnectAdapter: TDSPORTS, delay=" + ServerConfig.freeMode + ", environ=" + getEnvironment() + ", isBMPMode=" + isBmpMode());
        }
        return "TDSPORTS";
    }

    public static String getServerUrl(final boolean b) {
        // HKJCINFO takes the https info hosts; any other info type takes the plain-http push
        // hosts.
        if (ServerConfig.infoType == InfoType.HKJCINFO) {
            return getClientInfoUrl(b);
        }
        return getClientConnectUrl(b);
    }

    public static String getClientInfoUrl(final boolean b) {
        String s;
        // Free mode takes precedence over the trial flag: b is ignored there, and only the
        // environment picks between the two free hosts.
        if (ServerConfig.freeMode) {
            if (getEnvironment() == Environment.PRODUCTION) {
                s = "https://quotefreea.quotehost.example";
            }
            else {
                s = "https://quotefreedev5.quotehost.example";
            }
        }
        else if (getEnvironment() == Environment.PRODUCTION) {
            if (b) {
                s = "https://quotetriala.quotehost.example";
            }
            else {
                s = "https://quoteam.quotehost.example";
            }
        }
        else if (b) {
            s = "https://quotetrialdev5.quotehost.example";
        }
        else {
            s = "https://quotedev5.quotehost.example";
        }
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ClientInfoURL: " + s + ", delay=" + ServerConfig.freeMode + ", environ=" + getEnvironment());
        }
        return local(s);
    }

    public static String getClientConnectUrl(final boolean b) {
        String s;
        // Same precedence as getClientInfoUrl, but over the http push hosts.
        if (ServerConfig.freeMode) {
            if (getEnvironment() == Environment.PRODUCTION) {
                s = "http://pushfreea.quotehost.example";
            }
            else {
                s = "http://pushfreedev5.quotehost.example";
            }
        }
        else if (getEnvironment() == Environment.PRODUCTION) {
            if (b) {
                s = "http://pushtriala.quotehost.example";
            }
            else {
                s = "http://pusha.quotehost.example";
            }
        }
        else if (b) {
            s = "http://pushtridev5.quotehost.example";
        }
        else {
            s = "http://pushdev5.quotehost.example";
        }
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ClientConnectURL: " + s + ", delay=" + ServerConfig.freeMode + ", environ=" + getEnvironment());
        }
        return local(s);
    }

    /**
     * Account and token are inserted unencoded; b selects the trial host.
     */
    public static String getTimeUrl(final String s, final String s2, final boolean b) {
        return local(String.format((getEnvironment() == Environment.PRODUCTION) ? (b ? "https://quotetriala.quotehost.example/iphone/getTime.do?account=%s&token=%s&app_type=1" : "https://quoteam.quotehost.example/iphone/getTime.do?account=%s&token=%s&app_type=1") : (b ? "https://quotetrialdev5.quotehost.example/iphone/getTime.do?account=%s&token=%s&app_type=1" : "https://quotedev5.quotehost.example/iphone/getTime.do?account=%s&token=%s&app_type=1"), s, s2));
    }

    /**
     * Returns 443 in every environment.
     */
    public static String getPort() {
        final Environment production = Environment.PRODUCTION;
        return "443";
    }

    public static String getCheckImeiUrl(final String s) {
        // The serial is inserted without URL encoding.
        final String s2 = String.format((getEnvironment() == Environment.PRODUCTION) ? "https://www.quotehost.example/enroll/checkImei.do?serial=%s&appType=1" : "https://wwwd5.quotehost.example/enroll/checkImei.do?serial=%s&appType=1", s);
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ReqCheckIMEIURL: " + s2 + ", delay=" + ServerConfig.freeMode + ", isDev=" + getEnvironment());
        }
        return local(s2);
    }

    public static String getFreeTrialUrl(final String s, final String country) {
        final String s2 = (getEnvironment() == Environment.PRODUCTION) ? "https://quotetriala.quotehost.example/RealtimeStock/appTrialRegister.do?device_id=%s&device_type=%s&pin=%s&location=%s&version=%s&country=%s&app_type=1" : "https://quotetrialdev5.quotehost.example/RealtimeStock/appTrialRegister.do?device_id=%s&device_type=%s&pin=%s&location=%s&version=%s&country=%s&app_type=1";
        String format2;
        try {
            final String replaceAll = DeviceInfo2.getAppVersion().replaceAll("\\ ", "-");
            final String deviceId = DeviceInfo2.getDeviceId();
            final String clientType = DeviceInfo2.getClientType();
            // The pin is encoded twice, so the output of the first pass is escaped again. A space
            // becomes + and then %2B, and / becomes %2F and then %252F.
            final String encodedPin = URLEncoder.encode(URLEncoder.encode(s, "UTF-8"), "UTF-8");
            format2 = String.format(s2, deviceId, clientType, encodedPin, DeviceInfo2.getRegion(), replaceAll, country);
        }
        catch (Exception ex) {
            Logger2.error("LS_ClientParamMemory", "Error on URLEncoder: " + ex.toString());
            format2 = null;
        }
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ReqFreeTrialURL: " + format2 + ", delay=" + ServerConfig.freeMode + ", env=" + getEnvironment());
        }
        return local(format2);
    }

    public static String getFreeVerifyUrl() {
        final String s = (getEnvironment() == Environment.PRODUCTION) ? "https://quotetriala.quotehost.example/RealtimeStock/appTrialQuery.do?device_id=%s&device_type=%s&version=%s&app_type=1" : "https://quotetrialdev5.quotehost.example/RealtimeStock/appTrialQuery.do?device_id=%s&device_type=%s&version=%s&app_type=1";
        final String replaceAll = DeviceInfo2.getAppVersion().replaceAll("\\ ", "-");
        final String format = String.format(s, DeviceInfo2.getDeviceId(), DeviceInfo2.getClientType(), replaceAll);
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_ReqFreeVerifyURL: " + format + ", delay=" + ServerConfig.freeMode + ", environ=" + getEnvironment());
        }
        return local(format);
    }

    public static String getFreeTrialActivateUrl(final String s) {
        // activation_key is inserted exactly as passed, and the location is fixed in the template.
        final String s2 = (getEnvironment() == Environment.PRODUCTION) ? "https://quotetriala.quotehost.example/RealtimeStock/appTrialActivation.do?location=tri13&device_id=%s&device_type=%s&activation_key=%s&version=%s&app_type=1" : "https://quotetrialdev5.quotehost.example/RealtimeStock/appTrialActivation.do?location=tri13&device_id=%s&device_type=%s&activation_key=%s&version=%s&app_type=1";
        final String replaceAll = DeviceInfo2.getAppVersion().replaceAll("\\ ", "-");
        final String format = String.format(s2, DeviceInfo2.getDeviceId(), DeviceInfo2.getClientType(), s, replaceAll);
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_RequestFreeTrialActivateCodeURL: " + format + ", delay=" + ServerConfig.freeMode + ", env=" + getEnvironment());
        }
        return local(format);
    }

    public static String getFreeTrialLogonUrl() {
        // Unlike getLoginUrl, this logon sends only device id, client type and version, with no
        // credentials.
        final String s = (getEnvironment() == Environment.PRODUCTION) ? "https://quotetriala.quotehost.example/RealtimeStock/ilogin.do?location=tri13&device_id=%s&device_type=%s&version=%s&app_type=1" : "https://quotetrialdev5.quotehost.example/RealtimeStock/ilogin.do?location=tri13&device_id=%s&device_type=%s&version=%s&app_type=1";
        final String replaceAll = DeviceInfo2.getAppVersion().replaceAll("\\ ", "-");
        final String format = String.format(s, DeviceInfo2.getDeviceId(), DeviceInfo2.getClientType(), replaceAll);
        if (ServerConfig.debugLogging) {
            Logger2.debug("LS_ClientParamMemory", "Get_RequestFreeTrialLogonURL: " + format + ", delay=" + ServerConfig.freeMode + ", environ=" + getEnvironment());
        }
        return local(format);
    }

    /**
     * No placeholders to fill; only the environment picks the host.
     */
    public static String getWelcomeUrl() {
        if (getEnvironment() == Environment.PRODUCTION) {
            return local("https://quoteam.quotehost.example/RealtimeStock/getWelcome.do?app_type=1");
        }
        return local("https://quotedev5.quotehost.example/RealtimeStock/getWelcome.do?app_type=1");
    }

    public static boolean isBmpMode() {
        return ServerConfig.bmpMode;
    }

    public static boolean isFreeMode() {
        return ServerConfig.freeMode;
    }

    public static void setBmpMode(final boolean bmpMode) {
        ServerConfig.bmpMode = bmpMode;
    }

    public static void setFreeMode(final boolean freeMode) {
        ServerConfig.freeMode = freeMode;
    }

    public static void setEnvironment(final Environment environment) {
        ServerConfig.environment = environment;
    }

    public static void setLoginMode(final LoginMode loginMode) {
        ServerConfig.loginMode = loginMode;
    }

    /**
     * A null date gives the empty string instead of throwing.
     */
    public static String formatTime(final Date date) {
        if (date == null) {
            return "";
        }
        return ServerConfig.timeFormat.format(date);
    }

    /**
     * Only PRODUCTION is tested anywhere here, so DEVELOPMENT and SAT_DEVELOPMENT both select the
     * development hosts.
     */
    public enum Environment
    {
        PRODUCTION,
        DEVELOPMENT,
        SAT_DEVELOPMENT;
    }

    /**
     * Only HKJCINFO changes behaviour, through getServerUrl.
     */
    public enum InfoType
    {
        STOCKINFO,
        HKJCINFO;
    }

    /**
     * Only BMPTRIAL is tested in this class, in getTrialHost.
     */
    public enum LoginMode
    {
        TDLDEMO,
        BMPTRIAL,
        ACCOUNTLOGIN;
    }
}
