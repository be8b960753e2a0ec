/*
 * Full-screen activity that shows the page at the URL in the IMAGE_URL intent extra inside a
 * WebView created in code. onCreate builds and configures the WebView and adds it to the
 * container. onResume reads the extra on every resume and calls loadImage, which posts the actual
 * navigation to the WebView and falls back to a text placeholder for a null or empty URL. Page
 * progress drives the loading dialog, load errors open an error dialog, and onDestroy detaches and
 * destroys the WebView.
 */
package cc.quarovo.MangoPro.horserace.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cc.quarovo.MangoPro.R;

import unnamed.ActivitySwitcher;
import unnamed.DeviceInfo2;
import unnamed.Logger2;
import unnamed.MultiTaskBaseActivity;
import unnamed.MeetingChangeManager;

public class PlayerShowImageActivity extends MultiTaskBaseActivity
{
    /**
     * Created in onCreate, so it is null before then; loadImage checks for that before posting.
     */
    public WebView webView;
    
    /* Container frame for loading web view */
    public FrameLayout frameContainer;
    
    /**
     * Start to load image with given URL and set to placeholder if url is
     * ""/null. Shows an error dialog when no network is available.
     *
     * @param url
     */
    public final void loadImage(final String url) {
        // Without a network the error dialog is shown and nothing is loaded, not even the
        // placeholder.
        if (!DeviceInfo2.isNetworkAvailable(getDialogContext())) {
            showErrorDialog(getString(R.string.racing_result_loading_failed));
        } else if (webView != null) {
            try {
                // Posting queues the load on the WebView's message queue, so it runs on the UI
                // thread.
                webView.post(new Runnable() {
                    public void run() {

                        if (url == null || "".equals(url)) {
                            loadPlaceholder();
                            return;
                        }

                        // The SSL choices are cleared, the view navigates to about:blank and the
                        // history is cleared before the real load, so the earlier page does not
                        // stay behind it.
                        webView.clearSslPreferences();
                        webView.loadUrl("about:blank");
                        webView.clearHistory();
                        webView.clearView();
                        webView.loadUrl(url);
                    }
                });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Load placeholder
     *
     */
    public final void loadPlaceholder() {
        StringBuilder html = new StringBuilder();
        html.append("<html><head></head><body>");
        html.append(getString(R.string.racing_result_loading_failed));
        html.append("</body></html>");

        // A null base URL with inline HTML shows the failure string as plain page text.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html",
                "utf-8", null);

        if (debugEnabled) {
            Logger2.debug("TAG", "SetWebTextContent: " + html);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature and fullscreen flag are set before super.onCreate and setContentView,
        // since window features must be requested before content is added.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_show_image);
        
        // Buttons
        View closeBtn = findViewById(R.id.button1_back);
        closeBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        webView = new WebView(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(false);
        // Cached copies are used whenever present, even if stale; the network is used only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Wide viewport together with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Starts at 70 percent zoom; the built-in zoom controls let the user change it.
        webView.setInitialScale(70);
        
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url,
                String message, JsResult result) {
                // Alerts are confirmed at once and true is returned, so scripts continue without
                // any dialog appearing.
                result.confirm();
                return true;
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Any progress below 100 asks for the loading dialog again; only 100 dismisses it.
                if (newProgress == 100)
                    dismissLoading();
                else
                    showLoadingDialog();
            }
            
        });
        // initWebViewClient
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onReceivedError(final WebView view,
                final int errorCode, final String description,
                final String failingUrl) {
                Logger2.error("TAG", "onReceivedError: errorCode: "
                    + errorCode + "\n" + "description: "
                    + description + "\n" + "failingUrl: "
                    + failingUrl);
                showErrorDialog(description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                String url) {
                // Every link is loaded inside this same WebView; returning true stops the default
                // handling from acting on it as well.
                webView.loadUrl(url);
                return true;
            }
        });

        // setContainer
        frameContainer = (FrameLayout)findViewById(R.id.webViewContainer);
        frameContainer.addView(webView);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        dismissLoading();
        if (webView == null) {
            return;
        }

        // The WebView is stopped and taken out of its container before destroy is called.
        webView.stopLoading();
        webView.clearHistory();
        if (frameContainer != null)
            frameContainer.removeAllViews();
        webView.destroy();
    }

    @Override
    public MeetingChangeManager.GameType getModeType()
    {
        return null;
    }

    @Override
    public void onFirstLoad(boolean skipState)
    {        
    }

    @Override
    public ActivitySwitcher createNavigator()
    {
        return null;
    }

    @Override
    public void onResume()
    {
        // Cleared before super.onResume so the base class sees false during its resume.
        checkOnResume = false;
        super.onResume();
        
        Intent intent = getIntent ();
        if (intent == null) {
            loadPlaceholder();
            return;
        }
        /* Get the image file name */
        String url = intent.getStringExtra("IMAGE_URL");
        if (debugEnabled)
            Logger2.debug("TAG", "showImage: " + url);

        // Runs on every resume, so coming back to this screen loads the URL again.
        loadImage(url);
    }

}
