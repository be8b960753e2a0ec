/*
 * Shows a runner's morning-exercise page in a WebView and recovers when its login session expires.
 * The inner client detects expiry three ways: "session expired" text in a finished calendar page,
 * an HTTP auth challenge, or a main-frame 401. Each path calls handleSessionExpired, which blanks
 * the page, shows the parent's overlay and launches a relogin coroutine. Success reloads the built
 * URL and failure reopens the saved or built URL. The sessionExpiring and recovering flags keep
 * one expiry to one relogin, loadRunnerInfo resets them, and the scope is cancelled on detach and
 * rebuilt on reattach.
 */
package cc.quarovo.MangoPro.horserace.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cc.quarovo.MangoPro.R
import cc.quarovo.MangoPro.horserace.helper.MorningExerciseWebHelper
import cc.quarovo.MangoPro.horserace.helper.SessionReloginHelper
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.Logger2

class MorningExerciseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    companion object {
        private const val TAG = "MorningExerciseWebView"

        // The script result arrives JSON-quoted, so the quotes are stripped before comparing
        private fun isExpiredMarker(result: String?): Boolean =
            result?.trim()?.removeSurrounding("\"") == "1"

        /**
         * Main.immediate keeps relogin results on the UI thread, where WebView calls must run;
         * SupervisorJob stops one failed child from cancelling the scope.
         */
        private fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * Kept so the page URL can be rebuilt after relogin or when no expired URL was saved.
     */
    private var runnerInfo: RunnerInfo? = null
    /**
     * URL shown when expiry was detected; showSessionExpired prefers it over a rebuilt URL.
     */
    private var expiredUrl: String? = null
    /**
     * Set on the first expiry and cleared only by loadRunnerInfo, so later signals start no
     * further relogin.
     */
    private var sessionExpiring = false
    /**
     * True from a successful relogin until the reloaded calendar page finishes or another expiry
     * signal arrives.
     */
    private var recovering = false
    /**
     * Replaced on reattach because a cancelled scope cannot launch again.
     */
    private var scope = createScope()



    init {
        webViewClient = ExpiryWebViewClient()
    }

    private fun setSessionOverlayVisible(visible: Boolean) {
        // The overlay lives in the parent layout, so nothing happens without a ViewGroup parent or
        // that id.
        findOverlayView()?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Keep the parent from stealing touches while a gesture is in progress inside the page
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val parentView = parent
        when (action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> parentView?.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> parentView?.requestDisallowInterceptTouchEvent(false)
        }
        // The page still receives every event; only the parent's interception changes.
        return super.dispatchTouchEvent(event)
    }

    fun loadRunnerInfo(info: RunnerInfo?) {
        runnerInfo = info
        // Resetting first means an earlier runner's expiry does not block detection for this one.
        expiredUrl = null
        sessionExpiring = false
        recovering = false
        setSessionOverlayVisible(false)

        // With no URL nothing loads, but the state above is still reset.
        val url = MorningExerciseWebHelper.buildUrl(info) ?: return
        // Errors here are ignored so the load still happens; no-cache fetches the page from the
        // network.
        runCatching {
            onResume()
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        Logger2.info(TAG, "loadUrl: $url")
        loadUrl(url)
    }

    fun clearPage() {
        // onPageFinished ignores about:blank, so blanking neither ends recovery nor triggers
        // detection.
        runCatching {
            stopLoading()
            loadUrl("about:blank")
        }
    }

    fun showSessionExpired() {
        Logger2.error(TAG, "ReLogin exhausted, show H5 Session expired")

        setSessionOverlayVisible(false)

        // Example: expiry on a calendar page saves its URL, which is reopened here; with none
        // saved the runner's base URL is rebuilt.
        val resumeUrl = expiredUrl?.takeIf { it.isNotEmpty() } ?: MorningExerciseWebHelper.buildUrl(runnerInfo)
        if (!resumeUrl.isNullOrEmpty()) {
            loadUrl(resumeUrl)
        }
    }

    fun reloadAfterRelogin() {
        Logger2.info(TAG, "ReLogin ok")
        // Set before loading so onPageFinished takes the next calendar page as the recovery
        // result.
        recovering = true
        setSessionOverlayVisible(true)
        val url = MorningExerciseWebHelper.buildUrl(runnerInfo)
        if (url == null) {
            Logger2.error(TAG, "ReLogin ok but buildUrl null")
            // Falls back to the failure path, which hides the overlay.
            showSessionExpired()
            return
        }
        Logger2.info(TAG, "reload after Relogin: $url")
        loadUrl(url)
    }

    fun handleSessionExpired(currentUrl: String?, source: String) {
        // A repeated signal while recovering drops the overlay and returns without a new relogin.
        if (sessionExpiring) {
            if (recovering) {
                recovering = false
                setSessionOverlayVisible(false)
            }
            return
        }

        sessionExpiring = true
        // Falls back to the WebView's current url when the caller has none.
        expiredUrl = currentUrl.takeIf { !it.isNullOrEmpty() } ?: url
        Logger2.info(TAG, "session expired($source)")
        setSessionOverlayVisible(true)
        clearPage()

        scope.launch {
            // The result picks between reloading and the expired fallback.
            val success = SessionReloginHelper.relogin(3)
            if (success) {
                reloadAfterRelogin()
            } else {
                showSessionExpired()
            }
        }
    }

    fun findOverlayView(): View? {
        return (parent as? ViewGroup)?.findViewById(R.id.sessionReloginOverlay)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only rebuilt when the previous scope was cancelled by detach.
        if (!scope.isActive) {
            scope = createScope()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops a pending relogin from acting on a detached view.
        scope.cancel()
        super.onDetachedFromWindow()
    }

    inner class ExpiryWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (url.isNullOrEmpty() || url == "about:blank") return

            // The first calendar page after relogin ends recovery and is not scanned for expiry
            // text.
            if (recovering && MorningExerciseWebHelper.isCalendarUrl(url)) {
                recovering = false
                setSessionOverlayVisible(false)
                Logger2.info(TAG, "recover page ready")
                return
            }

            if (MorningExerciseWebHelper.isCalendarUrl(url) && !sessionExpiring && !recovering) {
                try {
                    // Look for a "session expired" text in the loaded page
                    view?.evaluateJavascript(
                        "(function(){try{var t=(document.title||'')+' '+(document.body&&document.body.innerText||'');return /session\\s*expired/i.test(t)?'1':'0';}catch(e){return '0';}})()"
                    ) { result ->
                        if (isExpiredMarker(result) && !sessionExpiring && !recovering) {
                            // Flags are rechecked because the script result arrives later, when
                            // another signal may already have started recovery.
                            Logger2.warn(TAG, "page Session expired")
                            handleSessionExpired(url, "page_content")
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "detect expired: ${e.message}")
                }
            }
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            // The challenge is always cancelled; expiry handling follows only for calendar URLs or
            // hosts.
            runCatching { handler?.cancel() }

            val currentUrl = view?.url

            if (MorningExerciseWebHelper.isCalendarUrl(currentUrl) || MorningExerciseWebHelper.isCalendarHost(host)) {
                Logger2.warn(TAG, "http auth challenge")
                handleSessionExpired(currentUrl, "http_auth")
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (request == null || errorResponse == null) return

            // Subresource errors are ignored; only the page itself can signal expiry.
            if (!request.isForMainFrame) return

            val requestUrl = request.url?.toString().orEmpty()
            val statusCode = errorResponse.statusCode

            // Example: a 401 on a calendar URL starts relogin; a 500, or a 401 elsewhere, does
            // nothing.
            if (statusCode == 401 && MorningExerciseWebHelper.isCalendarUrl(requestUrl)) {
                Logger2.warn(TAG, "main frame 401")
                handleSessionExpired(requestUrl, "http_401")
            }
        }
    }
}
