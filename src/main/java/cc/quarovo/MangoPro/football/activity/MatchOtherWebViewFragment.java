/*
 * Hosts a football web page inside a fragment and decides what Back does, both inside the page's
 * history and out to the host activity. When the view is created, the page shown is the URL saved
 * in state, an initial path from the arguments, a navigation queued by FootballMainActivity, or
 * the home URL, tried in that order. WebView callbacks record the current URL that a JavaScript
 * bridge reads from its own thread. The bridge gives account data only to pages on a host this
 * fragment loaded, and it can ask the application to log in again. Back handling and
 * restartWebView set clearHistoryPending, and the history callbacks act on that flag once the home
 * page is reached.
 */
package cc.quarovo.MangoPro.football.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

import unnamed.AppExecutors;
import unnamed.FootballUrls;
import unnamed.ProgressWebView;

public final class MatchOtherWebViewFragment extends Fragment {
    private static final String TAG = "MatchOtherWebView";
    private static final String ARG_INITIAL_PATH = "initial_path";
    private static final String ARG_OVERLAY = "overlay";
    /**
     * Saved-state keys. They let onViewCreated reopen the last page and keep the Back behaviour
     * after the fragment is recreated.
     */
    private static final String KEY_SAVED_WEB_VIEW_URL = "SavedWebViewUrl";
    private static final String KEY_RETURN_TO_MATCHES = "returnToMatchesOnBack";

    /**
     * Written by MatchChromeClient.onReceivedTitle. It is null after onDestroyView, so the title
     * is only set while the view exists.
     */
    @Nullable public TextView titleView;
    /**
     * Null until initProgressWebView succeeds, and null again after onDestroyView. Methods copy it
     * to a local and check it before each use.
     */
    @Nullable public ProgressWebView progressWebView;
    @Nullable public SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public static final Companion Companion = new Companion(null);
    // Set when the back stack should be cleared once the home page is reached
    public boolean clearHistoryPending;
    /**
     * When true and the home page is showing, Back selects the matches tab instead of leaving.
     * loadPath sets it, loadHome clears it, and it is kept in saved state.
     */
    public boolean returnToMatchesOnBack;
    // Hosts of the pages that this fragment itself loads
    private final Set<String> appHosts = Collections.synchronizedSet(new HashSet<>());
    /**
     * Volatile for the same reason. WebViewClient callbacks write it on the UI thread, and
     * getAccountInfo reads it from the bridge thread.
     */
    private volatile String currentPageUrl;

    public final String getHomeUrl() {
        return FootballUrls.INSTANCE.homeUrl();
    }

    /**
     * Returns the lower-cased host using Locale.ROOT, so a host written in upper case matches its
     * lower-case form. It returns null for a null URL, for a URL with no host, or when parsing
     * throws.
     */
    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            String host = Uri.parse(url).getHost();
            return host != null ? host.toLowerCase(java.util.Locale.ROOT) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called only from loadPath, so hosts the page reaches through its own links are never added.
     * Null or empty hosts are ignored.
     */
    private void rememberAppHost(String url) {
        String host = hostOf(url);
        if (host != null && host.length() != 0) {
            appHosts.add(host);
        }
    }

    /**
     * Decides which pages may read account data. A URL counts when its host equals the home URL's
     * host or one remembered by rememberAppHost. A null URL, or one with no host, is refused.
     */
    private boolean isAppPage(String url) {
        String host = hostOf(url);
        if (host == null || host.length() == 0) {
            return false;
        }
        return host.equals(hostOf(getHomeUrl())) || appHosts.contains(host);
    }

    public final boolean isOverlay() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ARG_OVERLAY, false);
    }

    /**
     * Tries the page's own back handling first. If that is not consumed, an overlay pops itself
     * from the navigation graph, and an embedded page asks FootballMainActivity to return to
     * navigation.
     */
    private void onBackClick(View view) {
        if (handleBackPress()) {
            return;
        }
        if (isOverlay()) {
            NavHostFragment.findNavController(this).popBackStack();
            return;
        }
        FragmentActivity hostActivity = getActivity();
        FootballMainActivity activity = null;
        if (hostActivity instanceof FootballMainActivity chs) {
            activity = chs;
        }
        if (activity != null) {
            activity.returnToNavigation();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.football_fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        initProgressWebView(view);
        titleView = view.findViewById(R.id.web_view_title);

        Button backButton = view.findViewById(R.id.web_view_back);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackClick(v));
        }
        bindTopBar(view);

        SwipeRefreshLayout swipeRefresh = swipeRefreshLayout;
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
            swipeRefresh.setOnRefreshListener(this::onRefresh);
            // Lets the pull-to-refresh gesture start only when the page is scrolled to the top.
            // Otherwise dragging down would refresh instead of scrolling the page up.
            swipeRefresh.setOnChildScrollUpCallback((parent, child) -> {
                ProgressWebView webView = progressWebView;
                return webView != null && webView.canScrollVertically(-1);
            });
        }
        setupWebView();
        // A saved URL takes precedence over the arguments and any pending navigation. If the saved
        // URL is missing or empty, the normal start-up path below is used.
        if (savedInstanceState != null) {
            returnToMatchesOnBack = savedInstanceState.getBoolean(KEY_RETURN_TO_MATCHES, false);
            String savedUrl = savedInstanceState.getString(KEY_SAVED_WEB_VIEW_URL);
            Log.d(TAG, "onViewCreated: restore URL=" + savedUrl);
            if (savedUrl != null && savedUrl.length() != 0) {
                if (progressWebView != null) {
                    progressWebView.loadUrl(savedUrl);
                    return;
                }
                return;
            }
        }

        String initialPath = null;
        Bundle args = getArguments();
        if (args != null) {
            initialPath = args.getString(ARG_INITIAL_PATH);
        }

        // For an overlay, isOverlay() short-circuits, so an overlay never takes the activity's
        // pending navigation and goes straight to home.
        if (initialPath != null && initialPath.length() != 0) {
            loadPath(initialPath, false);
        } else if (isOverlay() || !loadPendingPath()) {
            loadHome();
        }
    }

    private void onRefresh() {
        reloadWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            bindTopBar(view);
        }
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.onResume();
        }
        notifyAppLifecycle("foreground");
        if (!isOverlay()) {
            loadPendingPath();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ProgressWebView webView = progressWebView;
        outState.putString(KEY_SAVED_WEB_VIEW_URL, webView != null ? webView.getUrl() : null);
        outState.putBoolean(KEY_RETURN_TO_MATCHES, returnToMatchesOnBack);
    }

    @Override
    public void onPause() {
        notifyAppLifecycle("background");
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: 銷毀 WebView");
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.destroy();
        }
        progressWebView = null;
        swipeRefreshLayout = null;
        titleView = null;
    }

    /**
     * Does nothing when the container is missing or a WebView already exists, so calling it twice
     * is harmless. If building the WebView throws, a centred error text is shown, but only when
     * the container is still empty.
     */
    public final void initProgressWebView(View view) {
        ViewGroup container = view.findViewById(R.id.web_view_container);
        if (container == null || progressWebView != null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        try {
            ProgressWebView workerWebView = new ProgressWebView(context);
            workerWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(workerWebView);
            progressWebView = workerWebView;
        } catch (Throwable throwable) {
            Log.e(TAG, "ProgressWebView init failed", throwable);
            if (container.getChildCount() == 0) {
                TextView fallback = new TextView(context);
                fallback.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                fallback.setGravity(Gravity.CENTER);
                fallback.setText(R.string.forgot_password_request_failed);
                // Converts 24 dp to pixels. At a density of 2.0 this gives 48 px of padding on
                // each side.
                int padding = (int) (24 * fallback.getResources().getDisplayMetrics().density);
                fallback.setPadding(padding, padding, padding, padding);
                container.addView(fallback);
            }
        }
    }

    private final void bindTopBar(View view) {
        FragmentActivity hostActivity = getActivity();
        FootballMainActivity activity = null;
        if (hostActivity instanceof FootballMainActivity chs) {
            activity = chs;
        }
        if (activity != null) {
            activity.bindTopBarButtons(view);
        }
    }

    public final boolean canGoBack() {
        ProgressWebView webView = progressWebView;
        boolean canBack = webView != null && webView.canGoBack();
        Log.d(TAG, "canGoBack: " + canBack);
        return canBack;
    }

    public final void goBack() {
        Log.d(TAG, "goBack: 執行返回操作");
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Returns true when Back was handled here. An overlay handles it only by going back in the
     * page's history. Otherwise, on the home URL it depends on returnToMatchesOnBack. Away from
     * home it goes back in history, or with no history it loads home, so the press is always
     * consumed there.
     */
    public final boolean handleBackPress() {
        if (isOverlay()) {
            ProgressWebView webView = progressWebView;
            if (webView != null && webView.canGoBack()) {
                goBack();
                return true;
            }
            return false;
        }

        if (isHomeUrl(progressWebView != null ? progressWebView.getUrl() : null)) {
            if (returnToMatchesOnBack) {
                FragmentActivity hostActivity = getActivity();
                FootballMainActivity activity = null;
                if (hostActivity instanceof FootballMainActivity chs) {
                    activity = chs;
                }
                if (activity != null) {
                    activity.selectMatchesTab();
                }
                return true;
            }
            // Returning false on home lets the caller run the default Back behaviour.
            return false;
        }

        ProgressWebView webView = progressWebView;
        if (webView != null && webView.canGoBack()) {
            goBack();
            return true;
        }
        navigateBackToHome();
        return true;
    }

    /**
     * Installs the page client, DOM storage, the chrome client with the progress bar, and the
     * JavaScript bridge. It must run after initProgressWebView.
     */
    public final void setupWebView() {
        Log.d(TAG, "setupWebView: 開始設置 WebView");
        ProgressWebView webView = progressWebView;
        if (webView == null) {
            return;
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Keeps currentPageUrl in step with each history entry, which the bridge uses to
                // check the page's host.
                currentPageUrl = url;
                onHistoryUpdated(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: url=" + url);
                // Returning false lets the WebView load every URL itself without leaving the app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                Log.d(TAG, "onPageStarted: url=" + url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d(TAG, "onLoadResource: url=" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the refresh spinner started by onRefresh. It then checks whether the
                // pending history clear should run for this page.
                SwipeRefreshLayout swipeRefresh = swipeRefreshLayout;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                onHistoryUpdated(view, url);
                Log.d(TAG, "onPageFinished: url=" + url);
            }
        });

        // Enables DOM storage for the page.
        webView.getSettings().setDomStorageEnabled(true);
        Log.d(TAG, "setupWebView: DOM Storage 已啟用");

        ProgressBar progressBar = webView.getProgressBar();
        getActivity();
        webView.setWebChromeClient(new MatchChromeClient(Objects.requireNonNull(progressBar), null));
        Log.d(TAG, "setupWebView: WebChromeClient 已設置");

        // Registers the bridge under the name the page scripts call.
        webView.addJavascriptInterface(new JsBridge(), "MangoProApp");
        Log.d(TAG, "setupWebView: JavaScript Interface 'MangoProApp' 已添加");
    }

    /**
     * Clears returnToMatchesOnBack, so Back on the home page reached this way returns false from
     * handleBackPress.
     */
    public final void loadHome() {
        returnToMatchesOnBack = false;
        Log.d(TAG, "loadUrl: 開始加載 URL=" + getHomeUrl());
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.loadUrl(getHomeUrl());
        }
    }

    /**
     * Takes a path and Back flag that the activity queued, if any, and loads it. It returns true
     * only when something was loaded. It is always false for an overlay.
     */
    public final boolean loadPendingPath() {
        if (isOverlay()) {
            return false;
        }

        FragmentActivity hostActivity = getActivity();
        FootballMainActivity activity = null;
        if (hostActivity instanceof FootballMainActivity chs) {
            activity = chs;
        }
        Pair<String, Boolean> pendingNavigation = activity != null ? activity.consumePendingNavigation() : null;
        if (pendingNavigation != null) {
            loadPath(pendingNavigation.getFirst(), pendingNavigation.getSecond());
            return true;
        }
        return false;
    }

    /**
     * The target host is remembered before loading, so getAccountInfo already accepts that page
     * while it loads. The flag passed in replaces the current one.
     */
    public final void loadPath(String path, boolean returnToMatchesOnBack) {
        this.returnToMatchesOnBack = returnToMatchesOnBack;
        String targetUrl = FootballUrls.INSTANCE.resolveUrl(path);
        rememberAppHost(targetUrl);
        Log.d(TAG, "loadPath: " + targetUrl);
        ProgressWebView webView = progressWebView;
        if (webView != null) {
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * Clearing is posted instead of done at once, so it runs after the current navigation has been
     * recorded in the history list.
     */
    public final void onHistoryUpdated(WebView view, String url) {
        if (clearHistoryPending && view != null && isHomeUrl(url)) {
            view.post(() -> clearHistoryOnHome(view));
        }
    }

    /**
     * Rechecks both the flag and the URL, because the page may have moved on between posting and
     * running. clearHistory keeps the current entry, so home becomes the only item in the back
     * stack.
     */
    private void clearHistoryOnHome(WebView view) {
        if (clearHistoryPending && isHomeUrl(view.getUrl())) {
            view.clearHistory();
            clearHistoryPending = false;
            Log.d(TAG, "maybeClearHistoryOnHome: cleared back stack at " + view.getUrl());
        }
    }

    /**
     * Stops any load in progress and loads home, marking the history to be cleared on arrival.
     * Unlike loadHome, it leaves returnToMatchesOnBack as it was, so Back on home can still go to
     * the matches tab.
     */
    public final void navigateBackToHome() {
        if (isHomeUrl(progressWebView != null ? progressWebView.getUrl() : null)) {
            return;
        }
        boolean shouldReturnToMatches = returnToMatchesOnBack;
        clearHistoryPending = true;
        Log.d(TAG, "navigateBackToHome: load home (no history)");
        ProgressWebView stopTarget = progressWebView;
        if (stopTarget != null) stopTarget.stopLoading();
        ProgressWebView target = progressWebView;
        if (target != null) target.loadUrl(getHomeUrl());
        returnToMatchesOnBack = shouldReturnToMatches;
    }

    /**
     * Searches backwards from the entry before the current one for the nearest home URL. For
     * example, with the current index 4 and home at index 1, steps is 1 - 4 = -3. Returns false
     * when there is no WebView or no earlier home entry.
     */
    public final boolean goBackToHomeInHistory() {
        ProgressWebView webView = progressWebView;
        if (webView == null) {
            return false;
        }
        WebBackForwardList history = webView.copyBackForwardList();
        int currentIndex = history.getCurrentIndex();
        for (int i = currentIndex - 1; -1 < i; i--) {
            WebHistoryItem item = history.getItemAtIndex(i);
            if (isHomeUrl(item != null ? item.getUrl() : null)) {
                int steps = i - currentIndex;
                webView.goBackOrForward(steps);
                return true;
            }
        }
        return false;
    }

    /**
     * Fires a custom window event carrying the state. It is called here with "foreground" and
     * "background". Errors inside the script are caught in JavaScript, and errors from
     * evaluateJavascript are caught and logged.
     */
    public final void notifyAppLifecycle(String state) {
        ProgressWebView target = progressWebView;
        if (target == null) {
            return;
        }
        String js = "(function(){try{window.dispatchEvent(new CustomEvent('mango:app-lifecycle',{detail:{state:'"
                + state
                + "'}}));}catch(e){}})();";
        try {
            target.evaluateJavascript(js, null);
            Log.d("WebViewLS", "native dispatch mango:app-lifecycle state=" + state);
            Log.d(TAG, "notifyAppLifecycle: " + state);
        } catch (Exception e) {
            Log.e(TAG, "notifyAppLifecycle: " + state, e);
        }
    }

    /**
     * Any URL that FootballUrls.isFootballUrl accepts counts as home for Back handling and history
     * clearing.
     */
    public final boolean isHomeUrl(String url) {
        return FootballUrls.INSTANCE.isFootballUrl(url);
    }

    /**
     * With no WebView, onPageFinished will never fire, so the spinner is stopped here to avoid it
     * spinning forever.
     */
    public final void reloadWebView() {
        Log.d(TAG, "reloadWebView: 重新加載頁面");
        if (progressWebView == null) {
            SwipeRefreshLayout swipeRefresh = swipeRefreshLayout;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }
        progressWebView.reload();
    }

    /**
     * Prefers moving back through history to an existing home entry over a fresh load. Both paths
     * set clearHistoryPending, so the back stack is trimmed once home shows.
     */
    public final void restartWebView() {
        ProgressWebView webView = progressWebView;
        if (webView == null) {
            return;
        }
        String currentUrl = webView.getUrl();
        if (isHomeUrl(currentUrl)) {
            Log.d(TAG, "restartWebView: already on home, skip");
            return;
        }
        if (goBackToHomeInHistory()) {
            clearHistoryPending = true;
            returnToMatchesOnBack = false;
            Log.d(TAG, "restartWebView: goBackOrForward to home");
            return;
        }

        Log.d(TAG, "restartWebView: home not in history, load once");
        clearHistoryPending = true;
        webView.stopLoading();
        loadHome();
    }

    /**
     * Methods exposed to page scripts. These run on the WebView's JavaScript thread, not the UI
     * thread, which is why results for the page are posted to the main looper.
     */
    public final class JsBridge {

        @JavascriptInterface
        public final boolean isInWebView() {
            Log.d(TAG, "WebAppInterface.isInWebView: 被調用, 返回 true");
            return true;
        }

        @JavascriptInterface
        public final String getAccountInfo() {
            Log.d(TAG, "WebAppInterface.getAccountInfo: 被調用");
            if (!isAppPage(currentPageUrl)) {
                Log.w(TAG, "WebAppInterface.getAccountInfo: page not allowed, url=" + currentPageUrl);
                return "{}";
            }
            try {
                MangoPROApplication app = MangoPROApplication.getInstance2();
                @Nullable String sessionKey = app.getSessionKey();
                String token = app.getPassword();
                // The token is logged only as "empty" or "***". The account is logged as is.
                Log.d(TAG, "WebAppInterface.getAccountInfo: account=" + sessionKey + ", token=" + ((token == null || token.length() == 0) ? "empty" : "***"));
                JSONObject data = new JSONObject();
                data.put("account", sessionKey);
                data.put("token", token);
                data.put("app_type", "1");
                String jsonString = data.toString();
                Log.d(TAG, "WebAppInterface.getAccountInfo: 返回結果 length=" + jsonString.length());
                return jsonString;
            } catch (Exception ex) {
                Log.e(TAG, "WebAppInterface.getAccountInfo: 發生異常", ex);
                return "{}";
            }
        }

        @JavascriptInterface
        public final void handleSessionExpired(String callbackId) {
            Log.d(TAG, "WebAppInterface.handleSessionExpired: 被調用, callbackId=" + callbackId);
            MangoPROApplication app = MangoPROApplication.getInstance2();
            app.reLogon(authResponse -> {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (authResponse != null && authResponse.success && Objects.equals("0", authResponse.statusCode)) {
                        Log.d(TAG, "WebAppInterface.handleSessionExpired: 重新登錄成功, callbackId=" + callbackId);
                        String js = String.format("if (window.handleReloginSuccess) { window.handleReloginSuccess(%s); }", Arrays.copyOf(new Object[]{JSONObject.quote(callbackId)}, 1));
                        Log.d(TAG, "WebAppInterface.handleSessionExpired: 執行 JS=" + js);
                        ProgressWebView webView = progressWebView;
                        if (webView != null) {
                            webView.evaluateJavascript(js, value -> Log.d(TAG, "WebAppInterface.handleSessionExpired: evaluateJavascript onReceiveValue: " + value));
                        }
                    } else {
                        Log.w(TAG, "WebAppInterface.handleSessionExpired: 重新登錄失敗, callbackId=" + callbackId + ", statusCode=" + (authResponse != null ? authResponse.statusCode : null));
                        String js = String.format("if (window.handleReloginFailed) { window.handleReloginFailed(%s); }", Arrays.copyOf(new Object[]{JSONObject.quote(callbackId)}, 1));
                        Log.d(TAG, "WebAppInterface.handleSessionExpired: 執行 JS=" + js);
                        ProgressWebView webView = progressWebView;
                        if (webView != null) {
                            webView.evaluateJavascript(js, value -> Log.d(TAG, "WebAppInterface.handleSessionExpired: evaluateJavascript onReceiveValue: " + value));
                        }
                    }
                });
            });
        }

        @JavascriptInterface
        public final void consoleLog(String msg) {
            if (msg == null) {
                msg = "";
            }
            Log.d("WebViewLS", msg);
            Log.d(TAG, "consoleLog: " + msg);
        }
    }

    /** The activity hosting this page outside the football navigation, which may load a URL into it. */
    public interface HostCallback {
        void onLoadUrl(String url);
    }

    public interface ProgressCallback {
    }

    /**
     * Replaces browser alerts with a dialog and shows page titles in titleView. Progress display
     * is left to the superclass.
     */
    public final class MatchChromeClient extends ProgressWebView.ProgressChromeClient {
        public MatchChromeClient(@NonNull ProgressBar progressBar, ProgressCallback progressCallback) {
            super(progressBar);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("確定", (dialog, which) -> {if (result != null) {result.confirm();}})
                    .setNegativeButton("取消", (dialog, which) -> {if (result != null) {result.cancel();}})
                    .setCancelable(false)
                    .show();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "onReceivedTitle: title=" + title);
            String displayTitle = title;
            if (Objects.equals(title, "NotifyMessageHistory")) {
                displayTitle = getString(R.string.football_message_center_title);
            } else if (view != null) {
                String currentUrl = view.getUrl();
                if (currentUrl != null && currentUrl.contains("/notification/getNotifyMessageHistory.do")) {
                    displayTitle = getString(R.string.football_message_center_title);
                }
            }
            if (displayTitle != null && displayTitle.length() != 0 && titleView != null) {
                titleView.setText(displayTitle);
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
