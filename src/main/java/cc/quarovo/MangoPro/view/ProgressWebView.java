/*
 * Extends WebView with a thin horizontal progress bar that is added as a child view and driven by
 * a chrome client reporting load progress. The constructor configures JavaScript, zoom without
 * on-screen controls, cache-first loading and wide viewport. onScrollChanged moves the bar to the
 * scroll offset so it stays at the top-left of the visible area.
 */
package cc.quarovo.MangoPro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cc.quarovo.MangoPro.R;

import unnamed.y32;

/**
 * A WebView that displays a progress bar during load.
 */
public class ProgressWebView extends WebView {

    public ProgressBar progressBar;

    public static class ProgressChromeClient extends WebChromeClient {

        public ProgressBar progressBar;

        public ProgressChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (progressBar != null) {

                // The previous value is read only for the log line.
                int pb = progressBar.getProgress();
                progressBar.setProgress(newProgress);
                y32.b("ProgressWebView", "Progress: " + newProgress + ", Before-Progress: " + pb);
                // At 100 the bar is hidden and reset to 0 so the next load starts empty; any lower
                // value makes a hidden bar visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create the ProgressBar
        ProgressBar bar = new ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal);
        progressBar = bar;
        // WebView is an AbsoluteLayout, so the bar is placed at x 0, y 0 with full width and a
        // height of 3 dp.
        bar.setLayoutParams(new AbsoluteLayout.LayoutParams(
            AbsoluteLayout.LayoutParams.MATCH_PARENT, 
            dpToPx(getContext(), 3), 0, 0));
        bar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_styles));
        addView(bar);

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(true);
        // Cached resources are used when present, even if stale, and the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Clears the WebView resource cache, disk files included, each time a view is constructed.
        clearCache(true);
        requestFocus();

        setWebChromeClient(new ProgressChromeClient(progressBar));
    }

    public static int dpToPx(Context context, float dp) {

        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, for example 3
        // dp at density 2.75 gives 8.25 + 0.5 = 8.75, so 8.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        
        if (progressBar == null) {
            return;
        }
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
            .getLayoutParams();
        // Child views of a WebView scroll with its content, so setting x and y to the scroll
        // offsets keeps the bar pinned at the visible top.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * @return the progressBar
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
