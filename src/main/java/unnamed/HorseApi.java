package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the URLs of the XML info services (horse racing, football, Mark Six, home screen). The
 * host comes from ServerConfig; the account and token are appended by the loader that sends the
 * request (ApiClient.appendAuthParams), so none of these URLs carries them.
 */
public class HorseApi {
    public static HorseApi instance;

    public static HorseApi getInstance() {
        if (instance == null) {
            instance = new HorseApi();
        }
        return instance;
    }

    public String getBaseUrl() {
        return ServerConfig.local("https://" + ServerConfig.getTrialHost());
    }

    /** path is relative to the host and starts with a slash. */
    public String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    /** URL-encodes a query value in UTF-8; null becomes an empty string. */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // ---- Home / account ----

    public String getHomeInfoUrl() {
        return buildUrl("/iphone/homeInfo.do");
    }

    public String getStatusUrl() {
        return buildUrl("/iphone/getStatus.do");
    }

    public String getAdvertisementUrl(String requestKey) {
        return buildUrl("/iphone/getAdvertisement.do?request_key=" + encodeValue(requestKey));
    }

    public String getUpdateNoticeUrl(String requestKey) {
        return buildUrl("/iphone/getUpdateNotice.do?request_key=" + encodeValue(requestKey));
    }

    /** Turns push notifications on or off; action is the switch value the settings screen sends. */
    public String buildActionUrl(String action) {
        return buildUrl("/notification/setPushStatus.do?action=" + encodeValue(action));
    }

    /** Registers the push token (Base64-encoded) for the logged-in account. */
    public String getUpdateAccountProfileUrl(String base64Token) {
        return buildUrl("/notification/updateAccountProfile.do?fcm_token=" + encodeValue(base64Token));
    }

    /** Builds the request that deletes the account registered with the given e-mail address. */
    public String encode(String email) {
        return buildUrl("/iphone/deleteAccount.do?email=" + encodeValue(email));
    }

    // ---- Horse racing ----

    public String getCurrentMeetingKey() {
        return buildUrl("/iphone/horse/getCurrentMeeting.do");
    }

    public String getTipsUrl(int type) {
        return buildUrl("/iphone/horse/getTips.do?type=" + type);
    }

    public String getCompWinUrl(String raceKey) {
        return buildUrl("/iphone/horse/getCompWin.do?race_key=" + encodeValue(raceKey));
    }

    public String getRacingFixturesUrl() {
        return buildUrl("/iphone/horse/getRacingFixtures.do");
    }

    /** The pools spanning several races (double, treble, six up) of the current meeting. */
    public String getMultiRacePoolUrl() {
        return buildUrl("/iphone/horse/getMultiRacePool.do");
    }

    public String getRaceNotificationUrl() {
        return buildUrl("/iphone/horse/getRaceNotification.do");
    }

    public String getTrainerTrumpCardCountUrl() {
        return buildUrl("/iphone/horse/getTrainerTrumpCardCount.do");
    }

    public String getLastResultsMenuUrl() {
        return buildUrl("/iphone/horse/getLastResultsMenu.do");
    }

    public String getPlacingResultUrl(String race) {
        return buildUrl("/iphone/horse/getPlacingResult.do?race=" + encodeValue(race));
    }

    public String getRaceResultUrl(String race) {
        return buildUrl("/iphone/horse/getRaceResult.do?race=" + encodeValue(race));
    }

    public String getFullResultUrl(String race) {
        return buildUrl("/iphone/horse/getFullResult.do?race=" + encodeValue(race));
    }

    public String getChengChaoUrl(String horseCode) {
        return buildUrl("/iphone/horse/getTrackwork.do?horse_code=" + encodeValue(horseCode));
    }

    public String getVideoLinkUrl() {
        return buildUrl("/iphone/horse/getVideoLink.do");
    }

    public String getHorseSearchUrl(String keyword) {
        return buildUrl("/iphone/horse/searchHorse.do?keyword=" + encodeValue(keyword));
    }

    public String getHorseNameSearchUrl(String name) {
        return buildUrl("/iphone/horse/searchHorseName.do?horse_name=" + encodeValue(name));
    }

    public String getHorseDetailUrl(String name) {
        return buildUrl("/iphone/horse/getHorsePastmark.do?horse_name=" + encodeValue(name));
    }

    public String getHorseHistoryUrl(String name) {
        return buildUrl("/iphone/horse/getHorsePastmarkHistory.do?horse_name=" + encodeValue(name));
    }

    /** The user's bookmarked horses with their labels. */
    public String getBookmarkListUrl() {
        return buildUrl("/iphone/horse/getHorseBookmark.do");
    }

    /** horseCode may hold several codes separated by commas. */
    public String getLabelAndNoticeUrl(String horseCode) {
        return buildUrl("/iphone/horse/getHorseLabelAndNotice.do?horse_code=" + encodeValue(horseCode));
    }

    public String getSetBookmarkUrl(String horseCode, String labelCode, String enableNotification, String notes) {
        return buildUrl("/iphone/horse/setHorseBookmark.do?horse_code=" + encodeValue(horseCode)
                + "&label=" + encodeValue(labelCode)
                + "&notification=" + encodeValue(enableNotification)
                + "&notes=" + encodeValue(notes));
    }

    // ---- Football ----

    public String getSysparUrl() {
        return buildUrl("/iphone/sport/syspar.do");
    }

    public String getNewsUrl(String appId) {
        return buildUrl("/iphone/sport/miscNewsInfo.do?iapp_id=" + encodeValue(appId));
    }

    public String getAnalysisMenuUrl() {
        return buildUrl("/iphone/sport/analysisMenu.do");
    }

    public String getAnalysisDetailsUrl(String section, String week, String rowId) {
        return buildUrl("/iphone/sport/analysisDetails.do?section=" + encodeValue(section)
                + "&week=" + encodeValue(week) + "&row_id=" + encodeValue(rowId));
    }

    public String getOddsHistoryMenuUrl(String weekday) {
        return buildUrl("/iphone/sport/oddsHistoryMenu.do?weekday=" + encodeValue(weekday));
    }

    public String buildTrendDetailsUrl(String week, String rowId, String oddsType) {
        return buildUrl("/iphone/sport/oddsHistory.do?week=" + encodeValue(week)
                + "&row_id=" + encodeValue(rowId) + "&odds_type=" + encodeValue(oddsType));
    }

    public String getRankUrl(int type) {
        return buildUrl("/iphone/sport/rankMenu.do?type=" + type);
    }

    public String getRankDetailsUrl(int rowId, String titleName) {
        return buildUrl("/iphone/sport/rankDetails.do?row_id=" + rowId + "&title=" + encodeValue(titleName));
    }

    public String getMaBaoOddsUrl() {
        return buildUrl("/iphone/sport/mabaoOdds.do");
    }

    public String getMaBaoDividendUrl() {
        return buildUrl("/iphone/sport/mabaoDividend.do");
    }

    public String getHfmOddsUrl() {
        return buildUrl("/iphone/sport/hfmOdds.do");
    }

    public String getHfmDividendUrl() {
        return buildUrl("/iphone/sport/hfmDividend.do");
    }

    // ---- Mark Six ----

    public String getInfoUrl() {
        return buildUrl("/iphone/mark6/getMark6Info.do");
    }

    /** history asks for the full list of past draws rather than the latest one. */
    public String getResultsUrl(boolean history) {
        return buildUrl("/iphone/mark6/getMark6Results.do?history=" + (history ? "1" : "0"));
    }

    public String getMarkSixStatisticUrl() {
        return buildUrl("/iphone/mark6/getMark6Statistic.do");
    }

    public String getMk6ToptenRequest() {
        return buildUrl("/iphone/mark6/getMark6Topten.do");
    }
}
