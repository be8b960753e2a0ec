/*
 * Hosts a web view fragment in fragment_container and routes the toolbar and the back key to it.
 * On a fresh start onCreate creates and commits a new fragment; after recreation it looks up the
 * fragment the fragment manager restored. onStart wires the back and refresh buttons, which go
 * through the same back logic and the fragment's reload. Back first steps through the fragment's
 * web history, and only when none is left clears MangoPROApplication.webViewActive and leaves the
 * activity.
 */
package cc.quarovo.MangoPro.football.activity.host;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.MatchOtherWebViewFragment;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.matches.utilities.Logger;

import unnamed.ActivitySwitcher;
import unnamed.BasePresenter;
import unnamed.BaseWebViewActivity;
import unnamed.PresenterCallback;

/**
 * Hosts a MatchOtherWebViewFragment in fragment_container. Back steps through the fragment's web
 * history before the activity is left.
 */
public final class MatchOtherWebViewActivity extends BaseWebViewActivity implements MatchOtherWebViewFragment.HostCallback {
    /**
     * Set only in onCreate; it is null when the restored container holds no
     * MatchOtherWebViewFragment, and then refresh does nothing and back always exits.
     */
    public MatchOtherWebViewFragment hostFragment;

    /**
     * Static targets for the click lambdas in onStart, so both the toolbar button and the back key
     * share onBackPressed.
     */
    public static final void onBackButtonClick(MatchOtherWebViewActivity activity, View view) {
        activity.onBackPressed();
    }

    public static final void onRefreshButtonClick(MatchOtherWebViewActivity activity, View view) {
        MatchOtherWebViewFragment hostFragment = activity.hostFragment;
        if (hostFragment != null) {
            hostFragment.reloadWebView();
        }
    }

    @Override
    public ActivitySwitcher getGroupHostControl() {
        // Always places this activity in the MatchOtherGroupHost group.
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public BasePresenter createRacePresenter() {
        // No presenter is created here, and onRequestResult below has an empty body.
        return null;
    }

    @Override
    public void onRequestResult(PresenterCallback.StatusInfo info) {
    }

    @Override
    public void onLoadUrl(String url) {
        // A null or empty URL is dropped without calling loadUrl.
        if (url == null || url.length() == 0) {
            return;
        }
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        MatchOtherWebViewFragment hostFragment = this.hostFragment;
        boolean handledByFragment = false;
        // The fragment handles back only while it exists and its web view has history to return
        // to.
        if (hostFragment != null && hostFragment.canGoBack()) {
            handledByFragment = true;
        }
        if (handledByFragment) {
            MatchOtherWebViewFragment hostFragmentRef = this.hostFragment;
            if (hostFragmentRef != null) {
                hostFragmentRef.goBack();
                return;
            }
            return;
        }
        // The flag is cleared only when the activity is really left, not when stepping back inside
        // the page history.
        MangoPROApplication.webViewActive = false;
        exitActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_match_other_webview);
        initViews(true);
        Logger.INSTANCE.d("MatchOtherWebViewActivity", "onCreate called: savedInstanceState = " + bundle + ", " + (bundle != null ? bundle.getString("KEY") : null));
        // A null bundle means a fresh start, so a new fragment is committed. With a bundle, the
        // fragment manager has already restored the old fragment and only the reference is
        // recovered.
        if (bundle == null) {
            this.hostFragment = new MatchOtherWebViewFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MatchOtherWebViewFragment matchOtherWebFragment = this.hostFragment;
            transaction.replace(R.id.fragment_container, matchOtherWebFragment).commit();
            return;
        }
        // Reuse the fragment restored by the fragment manager
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The instanceof test also yields null when the container is empty.
        this.hostFragment = fragment instanceof MatchOtherWebViewFragment ? (MatchOtherWebViewFragment) fragment : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached on every start; each null check skips a view the layout does not
        // provide.
        View backButton = this.backButton;
        if (backButton != null) {
            MatchOtherWebViewActivity activity = this;
            backButton.setOnClickListener((View.OnClickListener) view -> onBackButtonClick(activity, view));
        }
        View refreshButton = (ImageButton) findViewById(R.id.fb_button_refresh);
        if (refreshButton != null) {
            MatchOtherWebViewActivity activity = this;
            refreshButton.setOnClickListener((View.OnClickListener) view -> onRefreshButtonClick(activity, view));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes a fixed string under "KEY", which onCreate logs when the activity is recreated
        // from this bundle.
        outState.putString("KEY", "SomeValue...123");
        Logger.INSTANCE.d("MatchOtherWebViewActivity", "onSaveInstanceState called savedInstanceState = " + outState.getString("KEY"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY", "SomeValue...123");
        Logger.INSTANCE.d("MatchOtherWebViewActivity", "onSaveInstanceState called savedInstanceState = " + outState.getString("KEY"));
    }
}
