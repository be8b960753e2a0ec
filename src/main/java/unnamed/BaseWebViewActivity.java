package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.quarovo.MangoPro.R;

/**
 * A web page of the football tree, shown by the screen's own view (a fragment with a web view in
 * its layout). It has a back button, and a presenter may load data for it on each resume.
 */
public abstract class BaseWebViewActivity extends FootballBaseActivity implements PresenterCallback {
    public View backButton;
    public BasePresenter presenter;

    /** The switcher of the tab group this page runs in. */
    public abstract ActivitySwitcher getGroupHostControl();

    /** The presenter that loads this page's data, or null for none. */
    public abstract BasePresenter createRacePresenter();

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return getGroupHostControl();
    }

    @Override
    public ResultCode buildRequest() {
        return ResultCode.NONE;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    /** Finds the title bar's back button, shown or hidden. */
    public void initViews(boolean showBack) {
        backButton = findViewById(R.id.fb_button_back);
        if (backButton != null) {
            backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = createRacePresenter();
        if (presenter != null) {
            handleResponse(presenter.start());
        }
    }

    /** Loads url into the page's web view. */
    public void loadUrl(String url) {
        WebView webView = findWebView(getWindow().getDecorView());
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Leaves the page: back to the group's previous screen, or closed outside the groups. */
    public void exitActivity() {
        ActivitySwitcher switcher = getActivitySwitcher();
        if (switcher != null && getParent() != null && switcher.goBack(this)) {
            return;
        }
        finish();
    }
}
