/*
 * Notification history screen: onCreate builds a WebView in code, sets up its chrome and page
 * clients, and places it in the layout container. onResume, the right title button and
 * refreshIfActive all call loadNotifications, which asks requestWebViewToken for a page address
 * and shows the spinner while it waits. The answer comes back through onUrlResponse, which passes
 * the address to loadUrlIntoWebView. Page progress then drives the spinner, and JavaScript alerts
 * and load errors open the error dialog. The static instance is set in onCreate and onResume and
 * cleared in onPause and onDestroy, so outside callers reach the activity only between those
 * calls.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;

import unnamed.ActivitySwitcher;
import unnamed.ApiRequests;
import unnamed.DeviceInfo2;
import unnamed.EventLogger;
import unnamed.FootballBaseActivity;
import unnamed.Logger2;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.WebViewRequest;

/**
 * Shows the notification history in a WebView. The page URL is not built here: it arrives in
 * onUrlResponse after a token request.
 */
public class NotificationMessageActivity extends FootballBaseActivity implements View.OnClickListener, WebViewRequest.WebViewListener {
    public final String tag = NotificationMessageActivity.class.getSimpleName();
    public WebView webView;
    public FrameLayout frameLayout_Webcontainter;
    public String responseUrl;
    public Button backButton;
    public TextView titleText;

    /**
     * Set in onCreate and onResume and cleared in onPause and onDestroy; refreshIfActive uses it
     * to reach the activity from outside.
     */
    public static NotificationMessageActivity instance;

    /**
     * Does nothing while no instance is registered; otherwise it starts a new token request
     * exactly as the refresh button does.
     */
    public static void refreshIfActive() {
        if (instance == null) return;
        instance.loadNotifications();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_notification_message_web);

        setStatusBar(false);

        backButton = findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);

        titleText = findViewById(R.id.title_text);
        titleText.setText(getString(R.string.other_notification));

        // The WebView is built here with the dialog context instead of coming from the layout, and
        // is added to the container at the end of onCreate.
        webView = new WebView(getDialogContext());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // With JavaScript on, page alerts reach onJsAlert below; pop-up windows and file access
        // stay off.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(false);

        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                Logger2.error(tag, "onJsAlert: Url: " + url + "\nMessage: " + message);
                showErrorDialog(message);
                // release the page's script, which waits for the alert to be answered
                result.confirm();
                return true;
            }

            // The spinner is shown for every progress value below 100 and dismissed at 100, so it
            // follows each page load, including links reloaded through shouldOverrideUrlLoading.
            public void onProgressChanged(WebView webView, int progress) {
                if (progress == 100) {
                    dismissLoading();
                } else {
                    showLoading();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView webView, String url) {
                // Favicon requests return early, so they are neither logged nor passed to the
                // superclass.
                if (url.endsWith("/favicon.ico"))
                    return;
                super.onLoadResource(webView, url);
                Logger2.debug(tag, "onLoadResource: " + url);
            }

            public void onPageCommitVisible(WebView webView, String url) {
                super.onPageCommitVisible(webView, url);
                Logger2.debug(tag, "onPageCommitVisible: " + url);
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger2.debug(tag, "onPageFinished: " + url);
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Logger2.debug(tag, "onPageStarted: " + url + ", favicon: " + favicon);
            }

            // Only this older overload opens a dialog; the request-based overload and the HTTP
            // error callback below only write to the log.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Logger2.error(tag, "onReceivedError: errorCode: " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
                showErrorDialog(description);
            }

            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                Logger2.error(tag, "onReceivedError: " + error.getErrorCode() + ", " + error.getDescription());
            }

            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                Logger2.error(tag, "onReceivedHttpError: " + errorResponse.getStatusCode() + ", " + errorResponse.getReasonPhrase() + ", " + request.getUrl());
            }

            // Cancelling the handler stops this load; the spinner is dismissed directly and the
            // error's text is shown in a dialog.
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                Logger2.error(tag, "onReceivedSslError: " + error);
                handler.cancel();
                dismissLoading();
                showErrorDialog(String.valueOf(error));
            }

            // Every link is reloaded in this same WebView; returning true tells the WebView the
            // app has handled the navigation.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // Passing true also clears disk cache files, so pages are fetched again rather than read
        // from an earlier session.
        webView.clearCache(true);
        webView.requestFocus();

        frameLayout_Webcontainter = findViewById(R.id.messageweb_container);
        frameLayout_Webcontainter.addView(webView);
        instance = this;
    }

    /**
     * The instance is cleared first; the WebView is stopped and taken out of its container before
     * destroy is called.
     */
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        dismissLoading();
        if (webView == null) return;
        webView.stopLoading();
        webView.clearHistory();
        if (frameLayout_Webcontainter != null)
            frameLayout_Webcontainter.removeAllViews();
        webView.destroy();
    }

    /**
     * Clearing the instance here makes refreshIfActive a no-op while the screen is paused; the
     * load is stopped and history and SSL choices are dropped.
     */
    public void onPause() {
        super.onPause();
        instance = null;
        dismissLoading();
        if (webView == null) return;
        webView.stopLoading();
        webView.clearHistory();
        webView.clearSslPreferences();
    }

    public void onResume() {
        super.onResume();
        // When AppState.skipResume is set, the method returns before logging, registering the
        // instance or reloading.
        if (unnamed.AppState.skipResume)
            return;
        // This branch runs only when the activity has no parent activity: the app's foreground
        // flag is cleared, the group's padding is removed and the left button gets the back label.
        if (backButton != null && getParent() == null) {
            ((MangoPROApplication) getApplicationContext()).setForegroundFlag(false);
            View v = findViewById(R.id.other_notification_webview_group);
            if (v != null)
                v.setPadding(0, 0, 0, 0);
            backButton.setText(getString(R.string.title_back));
        }

        EventLogger.logFbMoreAlert(this);

        instance = this;

        // Each resume starts a fresh token request, so the page is fetched again every time the
        // screen comes back.
        loadNotifications();
    }

    public void onOverlayToggled(boolean overlayVisible) {
    }

    /** The page is loaded through the web view token in loadNotifications, not this request. */
    @Override
    public ResultCode buildRequest() {
        return ResultCode.NONE;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    /**
     * Standing alone, the activity simply finishes; inside a parent it switches to
     * MatchOtherActivity instead.
     */
    public void onBackPressed() {
        if (getParent() == null) {
            finish();
            return;
        }
        openActivity(MatchOtherActivity.class);
    }

    /**
     * The left title button acts as back and the right one reloads the notifications.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                loadNotifications();
                break;
        }
    }

    public void loadNotifications() {
        // Only the %s slots are filled here: an empty string, the client type and the app version;
        // the #...# markers go to requestWebViewToken as written.
        String url = String.format("https://#FromServer#/notification/getNotifyMessageHistory.do?account=#AccountNumber#&token=#TokenKey#&view=gphone&device_token=%s&device_type=%s&version=%s&size=20", "", DeviceInfo2.getClientType(), DeviceInfo2.getAppVersion());
        ResultCode result = ApiRequests.requestWebViewToken(this, url, this);
        // SYSTEM_BUSY is handled like OK: the spinner stays up and the answer is expected in
        // onUrlResponse.
        if (result == ResultCode.OK || result == ResultCode.SYSTEM_BUSY) {
            showLoading();
            return;
        }
        // Any other result shows its message and starts no spinner.
        showErrorDialog(result.getMessage());
    }

    @Override
    public void onUrlResponse(WebViewRequest.WebViewResponse response) {
        // The spinner is dismissed whatever the outcome; a successful load brings it back through
        // onProgressChanged.
        dismissLoading();

        // A non-zero code with cancelled set ends with no dialog and no load. Code "0" with a result
        // other than OK also does nothing.
        if (!"0".equals(response.code)) {
            if (!response.cancelled) {
                showErrorDialog(response.message);
                return;
            }
        } else {
            // Only code "0" with status OK keeps the URL in responseUrl and hands it to
            // loadUrlIntoWebView.
            if (response.code.equals("0") && response.status == ResultCode.OK) {
                responseUrl = response.url;
                Logger2.debug(tag, "Callback Response URL Result: " + responseUrl);
                loadUrlIntoWebView(responseUrl);
                return;
            }
        }

    }

    /**
     * Wraps the first argument, or the empty-notice string when none is given, in a bare HTML page
     * and loads it with no base URL; further arguments are ignored.
     */
    public final void setWebContent(String... args) {
        String content = "";
        if (args.length > 0) {
            content = args[0];
        } else {
            content = getString(R.string.other_notification_info_empty);
        }

        StringBuilder html = new StringBuilder("<html><head></head><body>");
        html.append(content);
        html.append("</body></html>");

        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
        Logger2.debug(tag, "SetWebTextContent: " + html);
    }

    /**
     * The load is posted to the WebView's message queue; a null URL never gets there, while an
     * empty one falls back to setWebContent and shows the empty notice.
     */
    public final void loadUrlIntoWebView(final String url) {
        Logger2.debug(tag, "SetWebViewContent: " + url);
        if (url != null && webView != null && webView != null) {
            try {
                webView.post(new Runnable() {
                    public void run() {
                        if (webView != null && url != null && !"".equals(url)) {
                            webView.loadUrl(url);
                        } else {
                            setWebContent();
                        }
                    }
                });
                return;
            } catch (Exception e) {

            }
        }
    }

}
