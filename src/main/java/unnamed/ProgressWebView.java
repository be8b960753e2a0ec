/*
 * WebView subclass that overlays a thin horizontal progress bar on the page and shows fullscreen
 * custom views, such as page video, in landscape. The bar is a child view with absolute layout
 * params, and onScrollChanged moves it to the scroll offset so it stays at the top of the visible
 * area. ProgressChromeClient fills, hides and resets the bar from load progress. The same client
 * attaches a custom view to MainActivity's decor view and switches the window to immersive mode
 * after saving its previous state, which it later restores. The static activeInstance lets
 * handleBackPress close whichever client is showing a view.
 */
package unnamed;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cc.quarovo.MangoPro.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cc.quarovo.MangoPro.horserace.activity.MainActivity;

public class ProgressWebView extends WebView 
{
	public ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) 
    { 
        super(context, attrs);

        progressBar = new ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal); 
		// The bar is full width and 3dp tall, placed at x=0, y=0 in the WebView's AbsoluteLayout
		// coordinates; onScrollChanged shifts x and y afterwards.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getContext(), 3f), 0, 0)); 
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_states)); 
        addView(progressBar);

        // Scroll bars are drawn inside the padding, over the content
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Webview Settings 
        WebSettings s = getSettings();
        
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setLoadsImagesAutomatically(true); 
        s.setSupportMultipleWindows(false); 
        s.setJavaScriptCanOpenWindowsAutomatically(false); 
        s.setAllowFileAccess(true); 
        // Cached resources are served even when expired, and the network is used only when nothing
        // is cached. clearCache(true) below empties the cache, including disk files, each time a
        // view is built.
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
        s.setLoadWithOverviewMode(true); 
        s.setUseWideViewPort(true); 
        clearCache(true);

        requestFocus(); 
        setWebChromeClient(new ProgressChromeClient(progressBar));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) 
    { 
        // Skips calls made while the bar field is still null, such as any before the constructor
        // assigns it.
        if (progressBar == null)
            return;

        // The cast holds because the constructor set AbsoluteLayout params. Setting x and y to the
        // scroll offset keeps the bar pinned to the visible top-left instead of scrolling away
        // with the content.
        LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();

        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp); 
        super.onScrollChanged(l, t, oldl, oldt); 
    } 

    public ProgressBar getProgressBar() 
    { 
        return progressBar; 
    }

    /**
     * Returns true only when a fullscreen custom view was open and has now been hidden, so the
     * caller can treat the back press as consumed.
     */
    public static boolean handleBackPress() {
        return ProgressChromeClient.hideActiveCustomView();
    }

    public static int dpToPx(Context context, float dp) { 
        float scale = context.getResources().getDisplayMetrics().density; 
        // Adding 0.5 makes the cast round to nearest: 3dp at density 2.75 → 8.25 + 0.5 = 8.75 → 8
        // pixels.
        return (int) (dp * scale + 0.5f); 
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public static class ProgressChromeClient extends WebChromeClient { 
        /**
         * Client currently showing a custom view, shared across all instances. It is set in
         * onShowCustomView and cleared in onHideCustomView only by the same client.
         */
        public static ProgressChromeClient activeInstance;

        public ProgressBar progressBar;
        public View customView;
        public CustomViewCallback customViewCallback;
        public ViewGroup decorView;
        public int originalSystemUiVisibility;
        /**
         * These are boxed so that null marks a value never saved; restoreWindow skips those, and
         * the cutout mode is saved only on P and later.
         */
        public Integer originalStatusBarColor;
        public Integer originalNavigationBarColor;
        public Integer originalCutoutMode;

        public ProgressChromeClient(ProgressBar progressBar) { 
            this.progressBar = progressBar; 
        }
        
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            // Detaches the view from the decor view, then undoes the rotation and offsets from
            // layoutRotatedView so the view carries no transform if it is shown again.
            if (customView.getParent() instanceof ViewGroup)
                ((ViewGroup) customView.getParent()).removeView(customView);

            customView.setRotation(0f);
            customView.setTranslationX(0f);
            customView.setTranslationY(0f);

            customView = null;
            decorView = null;

            if (activeInstance == this)
                activeInstance = null;

            Activity activity = MainActivity.instance;
            if (activity != null) {
                restoreWindow(activity.getWindow());
            }

            // The WebView is told last, after the window is restored. Any exception it throws is
            // ignored, and the callback is dropped so it cannot be called twice.
            if (customViewCallback != null) {
                try {
                    customViewCallback.onCustomViewHidden();
                }
                catch (Exception ignored) {
                }
                customViewCallback = null;
            }

            Logger2.debug("ProgressWebView", "onHideCustomView");
        }

        public static boolean hideActiveCustomView() {
            ProgressChromeClient client = activeInstance;
            if (client == null || client.customView == null) {
                return false;
            }
            client.onHideCustomView();
            return true;
        }

        @Override 
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view is shown at a time: a second request, or one with no
            // MainActivity to host it, is declined at once by reporting it hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            Activity activity = MainActivity.instance;
            if (activity == null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            customViewCallback = callback;
            activeInstance = this;

            Window window = activity.getWindow();
            decorView = (ViewGroup) window.getDecorView();

            // Saved before applyImmersiveMode changes them, so restoreWindow can put them back.
            originalSystemUiVisibility = decorView.getSystemUiVisibility();
            originalStatusBarColor = window.getStatusBarColor();
            originalNavigationBarColor = window.getNavigationBarColor();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                originalCutoutMode = window.getAttributes().layoutInDisplayCutoutMode;
            }

            applyImmersiveMode(window);

            customView.setBackgroundColor(Color.BLACK);
            // Added over the whole decor view at full size, covering the activity content and the
            // system bar areas.
            decorView.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // The rotation waits for a posted pass, when the decor view has its laid-out width and
            // height.
            scheduleRotation(customView, decorView);

            Logger2.debug("ProgressWebView", "onShowCustomView: MainActivity decor + rotate 90");
        }

        public final void scheduleRotation(View view, ViewGroup container) {
            container.post(() -> layoutRotatedView(view, container));
        }

        public final void applyImmersiveMode(Window window) {
            // Lets content draw behind the status and navigation bars; short-edges mode below also
            // uses the display cutout area on P and later.
            WindowCompat.setDecorFitsSystemWindows(window, false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            View decor = window.getDecorView();
            // Both the deprecated visibility flags and the insets controller are set, hiding the
            // bars and keeping immersive behavior sticky.
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
            controller.setSystemBarsBehavior(2);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }

        public final void restoreWindow(Window window) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowCompat.setDecorFitsSystemWindows(window, true);

            if (originalStatusBarColor != null) {
                window.setStatusBarColor(originalStatusBarColor);
            }
            if (originalNavigationBarColor != null) {
                window.setNavigationBarColor(originalNavigationBarColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && originalCutoutMode != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = originalCutoutMode;
                window.setAttributes(lp);
            }

            View decor = window.getDecorView();
            decor.setSystemUiVisibility(originalSystemUiVisibility);

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
            controller.show(WindowInsetsCompat.Type.systemBars());
        }

        public final void layoutRotatedView(View view, ViewGroup container) {
            // A posted call can arrive after the view was hidden or replaced, so a stale view is
            // left alone.
            if (customView != view || view.getParent() == null) {
                return;
            }

            // Each size is at least 1 pixel, so a container that is not yet measured still yields
            // positive sizes.
            int width = Math.max(container.getWidth(), 1);
            int height = Math.max(container.getHeight(), 1);

            ViewGroup.LayoutParams raw = view.getLayoutParams();
            FrameLayout.LayoutParams lp = raw instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) raw
                    : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Width and height are swapped, the view is turned 90° about its top-left corner, and
            // it is then shifted right by the container width. With a 1080x2340 container, the
            // view is laid out 2340 wide and 1080 tall; rotation maps it to x -1080..0 and y
            // 0..2340, and the 1080 shift makes it exactly cover the container.
            lp.width = height;
            lp.height = width;
            view.setLayoutParams(lp);

            view.setPivotX(0f);
            view.setPivotY(0f);
            view.setRotation(90f);
            view.setTranslationX(width);
            view.setTranslationY(0f);
            view.requestLayout();
        }

        @Override 
        public void onProgressChanged(WebView view, int newProgress) { 
            if (progressBar != null) { 
                int preProgress = progressBar.getProgress();
                progressBar.setProgress(newProgress);

                Logger2.debug("ProgressWebView", "Progress: " + newProgress + ", Before-Progress: " + preProgress);

                // At 100 the bar hides and resets to 0, so the next load starts from empty; any
                // lower value makes the bar visible again.
                if (newProgress == 100) 
                { 
                    progressBar.setVisibility(View.GONE); 
                    progressBar.setProgress(0); 
                } 
                else 
                { 
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE); 
                } 
            }
        } 
    } 
}
