/*
 * Sends named events to Firebase Analytics, each with a Bundle of parameters describing what the
 * user opened or tapped. Each logX method fills a Bundle with its context keys, adds the user tier
 * from getUserTier under "package", and passes it to logEvent. logEvent fetches the
 * FirebaseAnalytics instance once, caches it in the shared static field, and reuses it on every
 * later call. The tier is read from AppLifecycle at the moment of each call, so the same event
 * logged before and after login can carry different tier values.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import cc.quarovo.MangoPro.R;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Has only static members and is abstract, so it is used through the class name rather than
 * instantiated.
 */
public abstract class EventLogger {
    /**
     * Cached analytics client shared by all calls. It stays null until the first logEvent fills
     * it. Because the field is public, code that assigns it beforehand makes logEvent skip
     * getInstance entirely.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Unlike the other methods, this one writes into the caller's Bundle instead of a new one. The
     * caller's Bundle therefore keeps the added "package" key afterwards, and any "package" value
     * it already held is overwritten.
     */
    public static void logHkjcLink(Context context, Bundle bundle) {
        bundle.putString("package", getUserTier());
        logEvent(context, "HKJC_link", bundle);
    }

    /**
     * Tier-only events like this one carry a single parameter, "package", in a new Bundle built
     * per call, so nothing from earlier calls carries over.
     */
    public static void logHomePage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "Home_page", bundle);
    }

    public static void logHrMoreChange(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_change", bundle);
    }

    /**
     * Race-scoped events take the race date/time, venue and race number as strings and store them
     * under "datatime", "venue" and "raceNo", plus "package". The same four-key layout repeats in
     * the other HR venue and race methods, which differ only by event name.
     */
    public static void logHrVenueMoreComposite(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_composite", bundle);
    }

    /**
     * Same race keys as logHrVenueMoreComposite; reports tell the pool screens apart only by the
     * event name "HR_venue_more_trio".
     */
    public static void logHrVenueMoreTrio(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_trio", bundle);
    }

    /**
     * Tier-only page event. It does not record a venue or race, unlike logHrRace.
     */
    public static void logHrPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_page", bundle);
    }

    public static void logHrMoreRemarks(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_remarks", bundle);
    }

    /**
     * Race keys plus tier, under the event name "HR_venue_more_forecast".
     */
    public static void logHrVenueMoreForecast(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_forecast", bundle);
    }

    public static void logHrVenueMorePresell(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_presell", bundle);
    }

    public static void logHrMoreLabel(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_label", bundle);
    }

    /**
     * Race keys plus tier, under "HR_venue_more_double". The next method uses the longer name
     * "HR_venue_more_double_win", so a prefix match on the shorter name would count both.
     */
    public static void logHrVenueMoreDouble(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_double", bundle);
    }

    public static void logHrVenueMoreDoubleWin(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_double_win", bundle);
    }

    public static void logHrMeeting(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_meeting", bundle);
    }

    public static void logHrMoreHorseHistory(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_horse_history", bundle);
    }

    /**
     * Race-level page view carrying the full race context. The venue pool methods use the same
     * keys, so reports can join race views with pool views on datatime, venue and raceNo.
     */
    public static void logHrRace(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_race", bundle);
    }

    public static void logHrMoreRaceAlert(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_race_alert", bundle);
    }

    public static void logHrMoreFixture(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_fixture", bundle);
    }

    /**
     * The event string is "HR_more_jockey_trainer_stat", with "more" included although the method
     * name leaves it out. Match reports by the event string, not the method name.
     */
    public static void logHrJockeyTrainerStat(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_jockey_trainer_stat", bundle);
    }

    public static void logHrMoreTracks(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_tracks", bundle);
    }

    public static void logHrMoreLastResults(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_last_results", bundle);
    }

    /**
     * The caller-supplied title is stored under "title". Compare logMk6TableBanker, which uses a
     * different key for its title.
     */
    public static void logHrMoreLastResultsDetails(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_last_results_details", bundle);
    }

    /**
     * Race keys plus tier, under "HR_venue_more_quartet".
     */
    public static void logHrVenueMoreQuartet(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_quartet", bundle);
    }

    /**
     * Shares the event name "HR_more_tips" with logHrMoreTips but adds raceNo through putInt. The
     * race methods store raceNo as a String, so the same key carries an int here and text
     * elsewhere. Events with this name also differ in whether raceNo is present at all.
     */
    public static void logHrMoreTipsWithRace(Context context, int raceNo) {
        Bundle bundle = new Bundle();
        bundle.putInt("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_tips", bundle);
    }

    /**
     * Same event name as logHrMoreTipsWithRace but with no raceNo parameter.
     */
    public static void logHrMoreTips(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_tips", bundle);
    }

    public static void logHrMoreTipsBanker(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_tips_banker", bundle);
    }

    /**
     * Race keys plus tier, under "HR_venue_more_total".
     */
    public static void logHrVenueMoreTotal(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_venue_more_total", bundle);
    }

    /**
     * Every logX method ends here. The event name and Bundle are passed through unchanged, and
     * only the client lookup happens in this method.
     */
    public static void logEvent(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics firebaseAnalytics = analytics;
        // Lazy lookup traced: on the first call analytics is null, so getInstance(context) is
        // called and its result is stored. On a second call the field is non-null and reused, so
        // the context passed in later calls only matters for that first lookup.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            analytics = firebaseAnalytics;
        }
        // Uses the local copy rather than re-reading the static field.
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void logHrTkc(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_TKC", bundle);
    }

    // Tier label attached to every event as the "package" parameter.
    public static String getUserTier() {
        // Each check calls AppLifecycle.getInstance() again rather than holding one result. A
        // logged-in paid user yields "PRO".
        if (AppLifecycle.getInstance().isLoggedIn() && AppLifecycle.getInstance().isPaidUser()) {
            return "PRO";
        }
        // Logged in but not paid yields "ADS".
        if (AppLifecycle.getInstance().isLoggedIn() && !AppLifecycle.getInstance().isPaidUser()) {
            return "ADS";
        }
        // A logged-out user yields "A". When AppLifecycle gives the same answers across the three
        // checks, they cover every case, so "" is returned only if isLoggedIn or isPaidUser change
        // value between the repeated calls.
        return !AppLifecycle.getInstance().isLoggedIn() ? "A" : "";
    }

    /**
     * Adds a "referrer" string ahead of the usual race keys. logFbVideo records a referrer with no
     * race context.
     */
    public static void logHrVideo(Context context, String referrer, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("referrer", referrer);
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_video", bundle);
    }

    public static void logAppOpen(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "app_open", bundle);
    }

    /**
     * Race keys plus tier, under "HR_win_investment". The "more" and "trend" variants below use
     * the same layout, so a prefix match on this name would count all three.
     */
    public static void logHrWinInvestment(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_win_investment", bundle);
    }

    /**
     * Team-level football events store the team under "teamName". logFbMoreTrendsMatch and
     * logFbMoreFixturesTournamentTeams use the same key, so reports can join on one parameter.
     */
    public static void logFbMoreStatsMatch(Context context, String teamName) {
        Bundle bundle = new Bundle();
        bundle.putString("teamName", teamName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_stats_match", bundle);
    }

    /**
     * Same race keys as logHrWinInvestment, under "HR_win_investment_more".
     */
    public static void logHrWinInvestmentMore(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_win_investment_more", bundle);
    }

    public static void logFbMoreStats(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_stats", bundle);
    }

    /**
     * Same race keys as logHrWinInvestment, under "HR_win_investment_trend".
     */
    public static void logHrWinInvestmentTrend(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_win_investment_trend", bundle);
    }

    public static void logFbMoreTv(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_tv", bundle);
    }

    /**
     * The tier is computed when this runs. Whether a login event carries "A" or a logged-in tier
     * therefore depends on whether the caller logs it before or after AppLifecycle records the
     * login. The username is sent as a plain parameter.
     */
    public static void logLogin(Context context, String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("package", getUserTier());
        logEvent(context, "login", bundle);
    }

    public static void logFbMoreTournament(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_tournament", bundle);
    }

    public static void logMk6Page(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_page", bundle);
    }

    /**
     * Records the group and title the user opened as two separate string parameters, "groupName"
     * and "titleName".
     */
    public static void logFbMoreTournamentDetails(Context context, String groupName, String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("groupName", groupName);
        bundle.putString("titleName", titleName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_tournament_details", bundle);
    }

    /**
     * The title goes under the key "toorTitle", not "title" as in logHrMoreLastResultsDetails, so
     * reports must query each key separately.
     */
    public static void logMk6TableBanker(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("toorTitle", title);
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_table_banker", bundle);
    }

    public static void logFbMatch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_match", bundle);
    }

    public static void logMk6NextDraw(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_Next_Draw", bundle);
    }

    public static void logFbMatchDetails(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_match_details", bundle);
    }

    public static void logMk6Results(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_results", bundle);
    }

    public static void logFbMatchFinished(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_match_finished", bundle);
    }

    public static void logMk6ResultsDetails(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_results_details", bundle);
    }

    public static void logFbMatchHad(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_match_HAD", bundle);
    }

    public static void logMk6Stats(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_stats", bundle);
    }

    /**
     * Unlike the other methods, this one reads a string resource through the context, so the
     * context must be able to resolve R.string.select_date.
     */
    public static void logFbMatchMenu(Context context, String weekday, String tournament) {
        Bundle bundle = new Bundle();
        // The "weekday" value is the localized select_date text with the weekday appended directly
        // and no separator, so it changes with the device language. For example, resource text
        // "Date: " and weekday "Mon" give "Date: Mon".
        bundle.putString("weekday", context.getString(R.string.select_date) + weekday);
        bundle.putString("tournament", tournament);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_match_menu", bundle);
    }

    public static void logMk6LuckyOcb(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_lucky_ocb", bundle);
    }

    public static void logFbMoreNewsDetails(Context context, int rowId) {
        Bundle bundle = new Bundle();
        // rowId is stored as its decimal text, not as an int. For example, 42 becomes "42" under
        // "row_id".
        bundle.putString("row_id", String.valueOf(rowId));
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_news_details", bundle);
    }

    public static void logMk6Table(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "MK6_table", bundle);
    }

    public static void logFbMoreNews(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_news", bundle);
    }

    public static void logHrMoreSpecialPools(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_special_pools", bundle);
    }

    public static void logFbMoreAlert(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_alert", bundle);
    }

    /**
     * Race keys plus tier, under "HR_QQP".
     */
    public static void logHrQqp(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_QQP", bundle);
    }

    /**
     * Pairs a group with a team. "teamName" matches the key used by the other team-level events.
     */
    public static void logFbMoreFixturesTournamentTeams(Context context, String groupName, String teamName) {
        Bundle bundle = new Bundle();
        bundle.putString("groupName", groupName);
        bundle.putString("teamName", teamName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_fixtures_tournament_teams", bundle);
    }

    public static void logHrJockeyTrainerList(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_jockey_trainer_list", bundle);
    }

    public static void logFbMoreFixture(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_fixture", bundle);
    }

    public static void logHrJkc(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_JKC", bundle);
    }

    /**
     * Tournament-scoped football events put the tournament label under "titleName", as
     * logFbMoreTopScorerTournament also does.
     */
    public static void logFbMoreRankingsTournament(Context context, String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("titleName", titleName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_rankings_tournament", bundle);
    }

    /**
     * Horse-level events extend the race keys with "horseName". Comments, details, history and
     * trackworks all share this five-parameter layout and differ only by event name.
     */
    public static void logHrHorseComments(Context context, String dateTime, String venue, String raceNo, String horseName) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("horseName", horseName);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_horse_comments", bundle);
    }

    public static void logFbMoreRankings(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_rankings", bundle);
    }

    /**
     * Same horse-level layout, under "HR_horse_details".
     */
    public static void logHrHorseDetails(Context context, String dateTime, String venue, String raceNo, String horseName) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("horseName", horseName);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_horse_details", bundle);
    }

    public static void logFbMoreTopPicks(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_top_picks", bundle);
    }

    /**
     * Same horse-level layout, under "HR_horse_history". Unlike logHrMoreHorseHistory, which
     * records only the tier, this event carries race and horse context.
     */
    public static void logHrHorseHistory(Context context, String dateTime, String venue, String raceNo, String horseName) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("horseName", horseName);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_horse_history", bundle);
    }

    public static void logFbMoreTopScorer(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_top_scorer", bundle);
    }

    /**
     * Same horse-level layout, under "HR_horse_trackworks".
     */
    public static void logHrHorseTrackworks(Context context, String dateTime, String venue, String raceNo, String horseName) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("horseName", horseName);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_horse_trackworks", bundle);
    }

    public static void logFbMoreTopScorerTournament(Context context, String titleName) {
        Bundle bundle = new Bundle();
        bundle.putString("titleName", titleName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_top_scorer_tournament", bundle);
    }

    /**
     * Race keys plus tier, under "HR_results". logHrMoreLastResults records only the tier.
     */
    public static void logHrResults(Context context, String dateTime, String venue, String raceNo) {
        Bundle bundle = new Bundle();
        bundle.putString("datatime", dateTime);
        bundle.putString("venue", venue);
        bundle.putString("raceNo", raceNo);
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_results", bundle);
    }

    /**
     * Same "teamName" key as logFbMoreStatsMatch, under "FB_more_trends_match".
     */
    public static void logFbMoreTrendsMatch(Context context, String teamName) {
        Bundle bundle = new Bundle();
        bundle.putString("teamName", teamName);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_trends_match", bundle);
    }

    public static void logFbPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_page", bundle);
    }

    public static void logFbMoreTrends(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_more_trends", bundle);
    }

    public static void logHrMoreTrumpCard(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_more_trump_card", bundle);
    }

    /**
     * Only a referrer and the tier; football video events carry no match or team context.
     */
    public static void logFbVideo(Context context, String referrer) {
        Bundle bundle = new Bundle();
        bundle.putString("referrer", referrer);
        bundle.putString("package", getUserTier());
        logEvent(context, "FB_video", bundle);
    }

    /**
     * Tier-only event; as in the other such methods, its Bundle is built fresh on each call.
     */
    public static void logHrTrumpCardStat(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", getUserTier());
        logEvent(context, "HR_trump_card_stat", bundle);
    }
}
