/*
 * Hosts a banner-sized WebView inside a frame layout that shows the app's ad page, plus helpers
 * for pruning old cache files. initWebView runs from the constructor and builds and configures the
 * web view, unless the service plan disables the banner. reload then picks the production or dev
 * ad URL, and loadUrlAsync resolves redirects on a worker thread before loading the result on the
 * UI thread through handler. Links tapped inside the page that leave the ad page become dial, view
 * or package-launch intents instead of loading in place. The isActive flag is shared by pause,
 * resume, destroy and the URL filter, which refuses ad-page navigation while it is false.
 */
package cc.quarovo.MangoPro.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cc.quarovo.MangoPro.R;
import unnamed.AppLifecycle;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ServerConfig;

/** Extra web view that displays the ad html page.
 */
public class AdWebView extends FrameLayout
{
    /**
     * Tag passed to every Logger2 call in this class.
     */
    public static String LOG_TAG = "AdWebView";

    /**
     * Used for intents, network checks and the progress bar; it is assigned in initWebView.
     */
    public Context context;
    /**
     * Created once in initWebView and set back to null by destroyWebView; several methods check it
     * for null before use.
     */
    public WebView webView;

    /** flag identify the current running status of the view */
    public boolean isActive = true;

    /**
     * Created lazily by showProgress and added as a child of this layout, centred over the web
     * view.
     */
    public ProgressBar progressBar;
    /** ad page URL */
    public String url;
    /**
     * Created in initWebView and bound to the looper of the thread that runs it. loadUrlAsync
     * posts the final load back through it, and a message whose what is 1 hides the banner.
     */
    public Handler handler;

    /** Constructor
     * @param context Context
     * @param attrs AttributeSet */
    public AdWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Setup starts right away, so the ad load begins as soon as the view is constructed,
        // unless the plan disables the banner.
        initWebView(context);
    }

    /** Prune the cache directory on a background thread, deleting files older than the given number of days
     * @param context Context
     * @param days age in days */
    public static void pruneCacheAsync(Context context, int days)
    {
        // A fresh single-thread executor is made per call. Calling shutdown right after submit
        // lets the queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.info(AdWebView.LOG_TAG,
                        String.format("Starting cache prune, deleting files older than %d days", Integer.valueOf(days)));
                // This runs on the executor thread, so the file walk never blocks the caller.
                int deleted = AdWebView.pruneDirectory(context.getCacheDir(), days);
                Logger2.info(AdWebView.LOG_TAG, String.format("Cache pruning completed, %d files deleted", Integer.valueOf(deleted)));
            }
        });
        executor.shutdown();
    }

    /** Recursively delete the files in the directory older than the given number of days
     * @param dir directory to prune
     * @param days age in days
     * @return number of files deleted */
    public static int pruneDirectory(File dir, int days)
    {
        // Null or non-directory input returns 0 without logging anything.
        if (dir != null && dir.isDirectory())
        {
            Logger2.info(LOG_TAG, "Dir: " + dir.getAbsolutePath());
            int deleted = 0;
            try
            {
                // listFiles returns null when the directory cannot be read; reading its length
                // then throws, and the catch below reports the count so far.
                File[] files = dir.listFiles();
                int length = files.length;
                deleted = 0;
                for (int index = 0; index < length; index++)
                {
                    File child = files[index];
                    Logger2.debug(LOG_TAG, "Dir: " + dir.getAbsolutePath());
                    if (child.isDirectory())
                    {
                        // Children are pruned before the age check, so a subdirectory emptied here
                        // can itself be deleted when it is old enough, and that deletion is
                        // counted as well.
                        deleted += pruneDirectory(child, days);
                    }
                    // days * 86400000L converts days to milliseconds in long arithmetic. For
                    // example, days = 7 gives 604800000, so anything last modified more than a
                    // week ago is deleted. The && short-circuit means delete is attempted only on
                    // entries past the cutoff.
                    if (child.lastModified() < new Date().getTime() - days * 86400000L && child.delete())
                    {
                        deleted++;
                    }
                }
                return deleted;
            }
            catch (Exception e)
            {
                Logger2.error(LOG_TAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
                // Returns the count gathered before the failure, so a partial prune still reports
                // the files it removed.
                return deleted;
            }
        }
        return 0;
    }

    /** Hide the progress bar if it is shown
     * @see #showProgress */
    public void hideProgress()
    {
        // isShown also requires every ancestor to be visible, so a bar inside a hidden banner is
        // left untouched.
        if (progressBar != null && progressBar.isShown())
            progressBar.setVisibility(View.GONE);
    }

    /** Reload the content of the web view.
     * <br/>
     * If the service plan disables the ad banner, the banner is hidden instead. */
    public void reload()
    {
        // The plan is checked again on every reload, so a change in the plan takes effect on the
        // next refresh.
        boolean isSvcPlanDisabledAdBanner = AppLifecycle.getInstance().isAdBannerDisabled();
        Logger2.debug( LOG_TAG, "Refresh SendWebViewLoading: " + !isSvcPlanDisabledAdBanner);

        if(isSvcPlanDisabledAdBanner)
        {
            hideBanner();
        }else {
            final String baseUrl = ServerConfig.local("https://ads.example/app/");
            // Any environment other than PRODUCTION appends "dev/" to the base URL returned by
            // ServerConfig.local.
            this.url = baseUrl + ((ServerConfig.getEnvironment() == ServerConfig.Environment.PRODUCTION)? "" : "dev/");
            Logger2.debug( LOG_TAG,"SendWebViewLoading............" );
            loadUrlAsync( url );
        }
    }

    /** set html content into the web view
     * @param htmlText
     */
    public void setHtmlContent(String htmlText)
    {
        // Wraps the fragment in a minimal html document. With a null base URL the content loads
        // with an about:blank origin, and the log line includes the full document.
        StringBuffer cmd = new StringBuffer();
        cmd.append( "<html><head></head><body>" );
        cmd.append( htmlText );
        cmd.append( "</body></html>" );
        webView.loadDataWithBaseURL( null, cmd.toString(), "text/html", "utf-8", null );
        Logger2.debug( LOG_TAG, "SetWebTextContent: " + cmd );
    }

    public void loadUrlAsync(String url)
    {
        Logger2.debug( LOG_TAG, "SetWebViewRequest: " + url );

        // Without a network, a local notice is shown in the page instead of attempting the
        // request.
        if( !NetworkUtils.isNetworkAvailable( context ) )
        {
            setHtmlContent("暫時不能連接網絡，請檢查網絡並稍後再試。");
            return;
        }

        if ( webView != null )
        {
            try
            {
                // resolveRedirect does blocking network I/O, so it runs on a new thread, and
                // everything that touches the WebView is posted back.
                new Thread(){
                    @Override
                    public void run()
                    {
                        String urlTmp = url;
                        // This reads the method parameter, not the field. A null or empty address
                        // shows an error message instead of making a request.
                        if( urlTmp == null || "".equals( urlTmp ) )
                        {
                            webView.post( new Runnable() {
                                @Override
                                public void run() {
                                    setHtmlContent("Error: not found.") ;
                                }
                            } );

                            return;
                        }

                        // Resolves a 301 or 302 first so the web view loads the final address;
                        // null means the request failed or returned some other status.
                        final String resolved = resolveRedirect( url );
                        Logger2.debug( LOG_TAG,"checkUrlToString : " + resolved );

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null result, or a web view destroyed in the meantime, hides
                                // the whole banner instead of loading anything.
                                if( resolved != null && webView != null )
                                    webView.loadUrl( resolved );
                                else
                                    hideBanner();
                            }
                        } );
                    }
                }.start();
            }
            catch ( Exception e )
            {
            }
        }
    }

    /** Show progress bar
     * @see #hideProgress */
    public void showProgress()
    {
        // The bar is created once and reused; later calls only change its visibility.
        if(progressBar == null)
        {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            addView(progressBar);
        }

        if(!progressBar.isShown())
            progressBar.setVisibility(View.VISIBLE);
    }

    /** To resolve the redirect url.
     * <br/>
     * This function uses the HttpURLConnection to fetch the status code, and check the different status,<br/>
     * for those redirect, find out the real link and use the newly found url to load the page.
     * @param url source location
     * @return a new url if the url is a redirected link, the source url on status 200 or 304, otherwise null */
    public String resolveRedirect(String url)
    {
        try
        {
            HttpURLConnection conn = NetworkUtils.openGetConnection( url );

            int responseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();
            Logger2.debug( LOG_TAG, "Response status: " + responseCode + "," + responseMessage );

            // Only a non-blank Location header on 301 or 302 is returned. A redirect without one
            // falls through to the null result, because it is neither 200 nor 304.
            if ( responseCode == 301 || responseCode == 302 )
            {
                String newLocation = conn.getHeaderField( "Location" );
                Logger2.debug( AdWebView.LOG_TAG, "301/302->newUrl: " + newLocation );

                if ( newLocation != null && newLocation.trim().length() > 0 )
                {
                    // The new address is returned without being requested here, so only one
                    // redirect hop is resolved.
                    conn.getInputStream().close();
                    return newLocation;
                }
            }

            // Both 200 and 304 mean the source URL can be loaded as it is.
            if ( responseCode == 200 || responseCode == 304 )
            {
                conn.disconnect();
                return url;
            }

            // Any other status yields null, which makes loadUrlAsync hide the banner.
            conn.getInputStream().close();
            return null;
        }
        catch ( Exception e )
        {
            Logger2.debug( AdWebView.LOG_TAG, "SendDataSub=>Exception: " + e.toString() );
            e.printStackTrace();
        }
        return null;
    }

    /** Destroy all objects and remove the web view completely.
     * @see #pauseWebView
     * @see #resumeWebView */
    public void destroyWebView()
    {
        // The cast requires the view's context to be an Activity; any other context type throws
        // ClassCastException here before anything is released.
        Logger2.debug(LOG_TAG, "destroyWebView: " + ((Activity)getContext()).getClass().getSimpleName());

        // Children, including the progress bar, are removed even when the web view is already
        // gone.
        this.removeAllViews();
        if(webView == null) return;

        webView.stopLoading();
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroyDrawingCache();

        // isActive is cleared before destroy, so the URL filter rejects any further ad-page
        // navigation.
        isActive = false;
        webView.destroy();

        // Nulling the field makes later pause, resume and destroy calls skip the web view.
        webView = null;
    }

    /**
     * To start the installed package, or view the url if the package is not installed
     * @param packageName the package name of the package to be checked
     * @param url url to be handled
     * */
    public final void launchPackageOrView( String packageName, String url)
    {
        // Falls back to an ACTION_VIEW intent on url when the package has no launch intent, for
        // example when it is not installed. A missing handler is logged rather than thrown.
        Intent appLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (appLaunchIntent == null)
        {
            appLaunchIntent = new Intent( Intent.ACTION_VIEW );
            appLaunchIntent.setData( Uri.parse( url ) );
        }
        try
        {
            context.startActivity( appLaunchIntent );
        }
        catch ( ActivityNotFoundException e )
        {
            Logger2.error( LOG_TAG, "launchPackageOrView: no activity for " + url );
        }
    }

    /** Handle a url link that names a package to launch
     * @param packageLink the url to be handled
     */
    public final void handlePackageLink( String packageLink )
    {
        final String key1 = "package=";
        final String key2 = "uri=";
        final String key3 = "&";
        // For example, "x?package=a.b&uri=v" gives the package "a.b", which is the text between
        // "package=" and the first "&", and the fallback "v", which is everything after "uri=".
        // The caller routes here only links that contain both "?package=" and "&uri=".
        int idx1 = packageLink.indexOf( key1 ) + key1.length();
        int idx2 = packageLink.indexOf( key3 );
        int idx3 = packageLink.indexOf( key2 ) + key2.length();
        final String packageName = packageLink.substring(idx1, idx2);
        final String rtns = packageLink.substring( idx3 );

        launchPackageOrView(packageName, rtns);
    }

    /** Hand the url link for pdf file
     * @param pdfLink url to be handled
     */
    public final void startViewIntent( String pdfLink )
    {
        // Opens the link in whichever app handles ACTION_VIEW for it; shouldOverrideUrlLoading
        // uses it for links ending in ".pdf".
        Uri uri = Uri.parse( pdfLink );
        Intent intent = new Intent( Intent.ACTION_VIEW, uri);
        context.startActivity( intent );
    }

    /** Handle for the url link for the call sign in that start the telephone number call for the phone number
     * @param telLink url to be handled
     */
    public final void startDialIntent( String telLink )
    {
        Uri uri = Uri.parse( telLink );
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent( Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    public void hideBanner()
    {
        // Pauses the web view before hiding it, so the hidden page stops animations and other
        // pausable work; pauseWebView also clears isActive when a web view exists.
        pauseWebView();
        this.setVisibility( GONE );
    }

    /** Initial the web view
     * @param context Context
     */
    public void initWebView(Context context)
    {
        try
        {
            // When the plan disables the banner, the method returns before context, handler and
            // the web view are set up, leaving all three null.
            boolean isSvcPlanDisabledAdBanner = AppLifecycle.getInstance().isAdBannerDisabled();

            Logger2.debug( LOG_TAG, "initWebView. SvcPlanEnableAdBanner: " + !isSvcPlanDisabledAdBanner);
            if(isSvcPlanDisabledAdBanner)
            {
                hideBanner();
                return;
            }
            else
            {
                this.setVisibility( VISIBLE );
            }

            this.context = context;

            // These null guards mean repeated calls keep the existing handler and web view.
            if(handler == null)
            {
                handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        if(msg.what == 1)
                            hideBanner();
                    }
                };
            }

            if( webView == null && context != null)
            {
                webView = new WebView(context);

                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled( true );
                final WebSettings webViewSettings = webView.getSettings();
                // JavaScript runs but cannot open windows, file access is off, and the first load
                // bypasses the cache.
                webViewSettings.setJavaScriptEnabled(true);
                webViewSettings.setLoadsImagesAutomatically(true);
                webViewSettings.setSupportMultipleWindows(false);
                webViewSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                webViewSettings.setAllowFileAccess(false);
                webViewSettings.setCacheMode( WebSettings.LOAD_NO_CACHE);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        Logger2.warn(LOG_TAG, "onJsAlert: Url: " + url + "\nMessage: " + message);

                        showAlert(message, result);

                        // return true to indicate that we have handled JsResult
                        return true;
                    }

                    // Confirms the JsResult at once, so page alerts are logged but never displayed
                    // and the page script carries on.
                    public void showAlert(final String message, final JsResult result){
                        result.confirm();
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 95 percent or more the bar is hidden. Below that it shows only while
                        // the view is on the ad URL field itself, not on other pages.
                        if( newProgress >= 95 )
                        {
                            hideProgress();
                            return;
                        }
                        if( view != null && view.getUrl() != null && view.getUrl().equals(url))
                            showProgress();
                    }
                });

                webView.setWebViewClient( new WebViewClient()
                {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                    {
                        Logger2.error(LOG_TAG, "onReceivedError: errorCode: " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url)
                    {
                        super.onLoadResource(view, url);
                        Logger2.debug(LOG_TAG, "onLoadResource=>" + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        super.onPageFinished(view, url);
                        Logger2.debug(LOG_TAG, "onPageFinished=>" + url);
                        // After a page finishes, later loads may use the cache and images are
                        // unblocked. Because each ad-page navigation switches back to no-cache
                        // with images blocked, images load only after the html has finished.
                        view.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        view.getSettings().setBlockNetworkImage(false);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading( WebView view, String url )
                    {
                        Logger2.debug(LOG_TAG, "shouldOverrideUrlLoading: " + url);
                        // Links off the ad page never load in the banner: each is handed to
                        // another app, and true is returned to cancel the navigation.
                        if(!isAdPageUrl(url))
                        {
                            if(url.startsWith("tel:"))
                            {
                                startDialIntent( url );
                            }
                            else if(url.endsWith(".pdf"))
                            {
                                startViewIntent(url);
                            }
                            else if(url.contains("?package=") && url.contains("&uri="))
                            {
                                handlePackageLink(url);
                            }
                            else
                            {
                                try
                                {
                                    Intent viewIntent = new Intent();
                                    viewIntent.setAction( Intent.ACTION_VIEW);
                                    viewIntent.setData(Uri.parse( url ) );
                                    // NEW_TASK lets the activity start from a context that is not
                                    // an Activity.
                                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity( viewIntent );
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace();
                                }
                            }
                            view.stopLoading();
                            return true;
                        }
                        else
                        {
                            // only load the own ad page when the network is available and the view is running
                            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                Logger2.error(LOG_TAG, "shouldOverrideUrlLoading: " + url + ", IsNetworkAvailable: false");
                                // Returning true cancels the navigation, so nothing loads instead
                                // of an error page appearing.
                                return true;
                            } else if (!isActive) {
                                Logger2.error(LOG_TAG, "shouldOverrideUrlLoading: pause running=" + isActive);
                                return true;
                            }
                        }

                        // Only ad-page navigations reach this point. Images are blocked and the
                        // cache is skipped until onPageFinished re-enables them, and returning
                        // false lets the web view load the URL itself.
                        view.getSettings().setBlockNetworkImage(true);
                        view.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);
                        return false;
                    }

                });
                // The height comes from the ad_banner_height dimension, and the width fills the
                // parent.
                int h = context.getResources().getDimensionPixelOffset(R.dimen.ad_banner_height);
                webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,h));
                isActive = true;
                // reload runs before addView, so the load is already under way when the web view
                // joins the layout.
                reload();
                addView(webView);
            }
        }
        catch (Exception e)
        {
            // Any failure during setup is printed and swallowed, leaving whatever was built up to
            // that point.
            e.printStackTrace();
        }
    }

    /** Check whether the url points to the own ad page
     * @param url url to be checked
     * @return true if the url is on the ad page host under the ad path */
    private static boolean isAdPageUrl(String url)
    {
        Uri uri = Uri.parse( url );
        String path = uri.getPath();
        // Scheme and host compare case-insensitively, but the path is case-sensitive. For example,
        // "HTTPS" on the ad host with path "/app/x" matches, while "/App/x" does not.
        return "https".equalsIgnoreCase( uri.getScheme() )
                && "ads.example".equalsIgnoreCase( uri.getHost() )
                && path != null && path.startsWith( "/app/" );
    }

    /** Release the view: hide the progress bar and destroy the web view.
     */
    public void release()
    {
        Logger2.debug( LOG_TAG, "onDestroy" );
        // hideProgress runs before destroyWebView removes all children, including the bar.
        hideProgress();
        destroyWebView();
    }

    /** happen when parent view pause */
    public void pauseWebView()
    {
        // The isActive check makes repeated pauses do nothing. The flag is cleared before onPause,
        // so a failing onPause still leaves the view marked inactive.
        if(webView != null && isActive)
        {
            isActive = false;
            try
            {
                Logger2.debug( LOG_TAG,"onPause" );
                webView.onPause();
            }
            catch (Exception e)
            {
                Logger2.error( LOG_TAG,"onPause exception: " + e.toString() );
                e.printStackTrace();
            }
        }
    }

    /** happen when parent view visible */
    public void resumeWebView()
    {
        // Only a paused view is resumed, so an active view is never resumed twice. The flag is set
        // before onResume, so it is set even if that call throws.
        if(webView != null && !isActive)
        {
            isActive = true;
            try
            {
                Logger2.debug( LOG_TAG,"onResume" );
                webView.onResume();
            }
            catch (Exception e)
            {
                Logger2.error( LOG_TAG,"onResume exception: " + e.toString() );
                e.printStackTrace();
            }
        }
    }
}
