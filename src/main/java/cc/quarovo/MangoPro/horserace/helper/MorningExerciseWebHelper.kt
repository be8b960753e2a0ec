package cc.quarovo.MangoPro.horserace.helper

import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cc.quarovo.MangoPro.MangoPROApplication
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo
import cc.quarovo.MangoPro.horserace.view.MorningExerciseWebView
import cc.quarovo.MangoPro.football.matches.utilities.Logger

import android.webkit.WebView
import unnamed.Logger2
import unnamed.ServerConfig

/**
 * Morning Exercise tab: owns calendar.php URL construction and WebView interaction
 * (findIn, findAt, UI mode, position-based lifecycle).
 */
object MorningExerciseWebHelper {

    /**
     * The two hosts are picked by environment in host(), and both are accepted by isCalendarHost.
     */
    private const val HOST_PROD = "api.racecalendar.example"
    private const val HOST_DEV = "api-dev.racecalendar.example"
    private const val PATH = "/Portal/API/calendar.php"
    const val TAB_ID = 4
    private const val TAG = "MorningExerciseWebView"

    /** Provides the morning-exercise layout per tab position (ViewPager2). */
    interface LayoutProvider {
        fun getMorningExerciseLayout(position: Int): ViewGroup?
    }

    /** The morning exercise tab is always rendered with a WebView. */
    @JvmStatic
    fun useWebView(): Boolean = true

    // -------------------------------------------------------------------------
    // Resolved request params (from RunnerInfo + app state)
    // -------------------------------------------------------------------------

    /** Resolved request params for the calendar URL. */
    data class RunnerParams(
        val user: String,
        val recIndex: String,
        val starterNo: String,
        val meetingDate: String
    )

    /**
     * Resolve request params from [info] and app state (MangoPROApplication, dataCache).
     * Returns null if any of user, recIndex, starterNo, or meetingDate is missing/blank.
     */
    private fun resolveParams(info: RunnerInfo?): RunnerParams? {
        val runnerInfo = info ?: return null
        val app = MangoPROApplication.getInstance() ?: return null
        val user = app.sessionKey?.takeIf { it.isNotEmpty() } ?: return null
        /**
         * A cached race key wins. Otherwise venue and race number are joined with a dash, e.g.
         * venue "X" and race "3" give "X-3". If neither source is complete, the result is null.
         */
        val recIndex = MangoPROApplication.dataCache?.raceKey?.takeIf { it.isNotEmpty() }
            ?: (runnerInfo.venue?.takeIf { it.isNotEmpty() }?.let { v ->
                runnerInfo.race_no?.takeIf { it.isNotEmpty() }?.let { r -> "$v-$r" }
            }) ?: return null
        val starterNo = runnerInfo.starter_no?.takeIf { it.isNotEmpty() } ?: return null
        /**
         * The runner's meeting date is used, else the cached meeting date. Slashes are removed, so "a/b"
         * becomes "ab". A value made only of slashes ends up empty and yields null.
         */
        val meetingDate = (runnerInfo.meeting_date?.takeIf { it.isNotEmpty() }
            ?: MangoPROApplication.meetingDate)?.replace("/", "")?.takeIf { it.isNotEmpty() } ?: return null
        return RunnerParams(user, recIndex, starterNo, meetingDate)
    }

    // -------------------------------------------------------------------------
    // URL building
    // -------------------------------------------------------------------------

    /** Build calendar.php URL from [info] and app state; null if params are missing (caller shows Loading). */
    @JvmStatic
    fun buildUrl(info: RunnerInfo?): String? {
        val params = resolveParams(info) ?: return null
        // resolveParams does not check the session id. A null or empty one makes the overload
        // below return null.
        val session_id = MangoPROApplication.getInstance()?.getPassword()
        return buildUrl(params.user, session_id, params.recIndex, params.starterNo, params.meetingDate)
    }

    /**
     * Build calendar.php URL with given params.
     * Base URL is chosen by ServerConfig: Production -> HOST_PROD, otherwise HOST_DEV.
     * Returns null if required params are missing.
     */
    @JvmStatic
    fun buildUrl(
        user: String?,
        session_id: String?,
        rec_index: String?,
        starter_no: String?,
        meeting_date: String?
    ): String? {
        // All five values are required, and an empty string counts as missing.
        if (user.isNullOrEmpty() || session_id.isNullOrEmpty() || rec_index.isNullOrEmpty()
            || starter_no.isNullOrEmpty() || meeting_date.isNullOrEmpty()) return null
        val host = host()
        // Uri.Builder percent-encodes each query value, so callers pass raw strings.
        val url = ServerConfig.local(Uri.parse("https://$host$PATH").buildUpon()
            .appendQueryParameter("user", user)
            .appendQueryParameter("session_id", session_id)
            .appendQueryParameter("rec_index", rec_index)
            .appendQueryParameter("StarterNo", starter_no)
            .appendQueryParameter("meeting_date", meeting_date)
            .build()
            .toString())

        // Query parameters carry the user and session id, so only the base URL is logged.
        Logger.i(TAG,"url = https://$host$PATH")

        return url
    }

    /** Host for calendar API. Production -> HOST_PROD, otherwise HOST_DEV; the server setting's host where it is set. */
    private fun host(): String = ServerConfig.local("https://" + when (MangoPROApplication.environment) {
        // Every environment other than PRODUCTION uses the dev host.
        ServerConfig.Environment.PRODUCTION -> HOST_PROD
        else -> HOST_DEV
    }).substringAfter("://")

    /** True if [url] is the calendar page for the current environment (with or without scheme). */
    @JvmStatic
    fun isCalendarUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val host = host()
        // This is a plain substring test, so a URL with or without a scheme matches. Only the
        // current environment's host counts here, unlike isCalendarHost.
        return url.contains(host) && url.contains(PATH)
    }

    /** True if [urlHost] is the calendar host (dev or production). */
    @JvmStatic
    fun isCalendarHost(urlHost: String?): Boolean =
        !urlHost.isNullOrEmpty() && (urlHost.contains(HOST_DEV) || urlHost.contains(HOST_PROD))

    // -------------------------------------------------------------------------
    // UI mode (WebView vs SorryTextView)
    // -------------------------------------------------------------------------

    /**
     * Apply current UI mode to the morning-exercise container.
     * Hides SorryTextView and shows the WebView.
     */
    @JvmStatic
    fun applyUiMode(container: ViewGroup?) {
        val container = container ?: return
        val sorryTextView = container.findViewById<View>(R.id.morning_exercise_sorry_text_view)
        val wv = container.findViewById<View>(R.id.morning_exercise_webview)
        // Both changes are unconditional, and a view missing from the container is skipped.
        sorryTextView?.setVisibility(View.GONE)
        wv?.visibility = View.VISIBLE
    }

    // -------------------------------------------------------------------------
    // WebView: find, load, lifecycle
    // -------------------------------------------------------------------------

    /** Find WebView in [layout] or fall back to ViewPager2 child at [position]. */
    @JvmStatic
    fun find(layout: ViewGroup?, pager: ViewPager2?, position: Int): WebView? {
        // The provider's layout is searched first. The pager is consulted only when that yields no
        // web view.
        return findIn(layout) ?: findAt(pager, position)
    }

    /** Find WebView (MorningExerciseWebView or base): [container] itself or a view inside it. */
    @JvmStatic
    fun findIn(container: ViewGroup?): WebView? {
        if (container == null) return null
        // The container may itself be the web view, and findViewById would not return it.
        if (container is WebView) return container
        val wv = container.findViewById<View>(R.id.morning_exercise_webview)
        return wv as? WebView
    }

    /**
     * Find the WebView for the given [position] in [pager] without calling getMorningExerciseLayout.
     */
    @JvmStatic
    fun findAt(pager: ViewPager2?, position: Int): WebView? {
        if (pager == null || position < 0) return null
        return try {
            // Any view other than a RecyclerView as the pager's first child yields null. Any
            // exception is logged and turned into null.
            val rv = pager.getChildAt(0) as? RecyclerView ?: return null
            val lm = rv.layoutManager ?: return null
            val child = lm.findViewByPosition(position) ?: return null
            return child.findViewById<View>(R.id.morning_exercise_webview) as? WebView
        } catch (e: Throwable) {
            Logger2.warn(TAG, "findAt: ${e.message}")
            null
        }
    }

    /** Call onPause on [wv] if it is not null. */
    @JvmStatic
    fun pause(wv: WebView?) {
        try {
            // Exceptions from onPause are swallowed so a pause never propagates a failure.
            wv?.onPause()
        } catch (_: Throwable) { }
    }

    /** Load [info] into [wv]: MorningExerciseWebView handles it itself, other views get the calendar URL. */
    @JvmStatic
    fun load(wv: WebView?, info: RunnerInfo?) {
        // MorningExerciseWebView receives info even when it is null and builds its own request.
        if (wv is MorningExerciseWebView) {
            wv.loadRunnerInfo(info)
            return
        }
        if (wv == null) return
        // With incomplete params nothing is loaded and the view keeps its current page.
        val url = buildUrl(info) ?: return
        try {
            // Resume happens before loading, and a failing resume does not prevent the load.
            wv.onResume()
        } catch (_: Throwable) { }
        // Query parameters carry the user and session id, so only the base URL is logged.
        Logger2.e(TAG,"loadUrl: ${url.substringBefore('?')}")
        wv.loadUrl(url)
    }

    /** When [tabId] is the Morning Exercise tab, load [info] into the WebView at the current position. */
    @JvmStatic
    fun loadCurrent(tabId: Int, viewPager: ViewPager2?, provider: LayoutProvider?, info: RunnerInfo?) {
        // Calls for other tabs, or without a pager or info, are ignored.
        if (tabId != TAB_ID || viewPager == null || info == null) return
        val position = viewPager.currentItem
        val layout = provider?.getMorningExerciseLayout(position)
        load(find(layout, viewPager, position), info)
    }

    /** Pause morning-exercise WebView at [pager] current position only. */
    @JvmStatic
    fun pauseCurrent(pager: ViewPager2?, provider: LayoutProvider?) {
        if (pager == null) return
        val position = pager.currentItem
        // Only the current page is paused, and other pages keep their state.
        val layout = provider?.getMorningExerciseLayout(position)
        pause(find(layout, pager, position))
    }

}
