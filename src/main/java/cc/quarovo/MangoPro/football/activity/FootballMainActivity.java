/*
 * Hosts the football module: a navigation host fragment driven by a bottom navigation bar, an ad
 * web view, and a top bar whose title, style and callback are kept here and bound into fragment
 * views on request. Lifecycle callbacks pause, resume, reinitialise and release the ad view.
 * Network changes are listened for only between onResume and onPause, and a forced-close
 * connection status sends the user to the logon screen. Back presses are routed by the current
 * destination: screens either pop the back stack, let a fragment consume the key first, or leave
 * the module through returnToNavigation. The static currentInstance lets exitApplication finish
 * the running activity from anywhere, and a pending path and flag survive recreation through the
 * saved state bundle until consumePendingNavigation reads them once.
 */
package cc.quarovo.MangoPro.football.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.LogonActivity;
import cc.quarovo.MangoPro.activity.NavigationActivity;
import cc.quarovo.MangoPro.football.matches.ui.MatchEventListFragment;
import cc.quarovo.MangoPro.horserace.helper.MeetingYoutubeFloatingHelper;
import cc.quarovo.MangoPro.view.AdWebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.BaseActivity;
import unnamed.DeviceInfo2;
import unnamed.EventLogger;
import unnamed.LightstreamClientManager;
import unnamed.MatchListViewModel;
import unnamed.MeetingVideoController;
import unnamed.NetworkMonitor;
import unnamed.StreamingApplication;
import unnamed.TopBarCallback;
import unnamed.TopBarStyle;

public final class FootballMainActivity extends BaseActivity implements NetworkMonitor.NetworkListener {
    /**
     * Set at the end of onCreate. onDestroy clears it only while it still points to this activity,
     * so an older instance being destroyed does not wipe a newer one. Companion.exitApplication
     * also nulls it.
     */
    public static FootballMainActivity currentInstance;

    public BottomNavigationView bottomNavigation;
    public AdWebView adWebView;
    /**
     * Null means nothing is pending. It is saved under "pending_more_path" and restored in
     * onCreate, and consumePendingNavigation hands it out once and clears it.
     */
    public String pendingMorePath;
    /**
     * Paired with pendingMorePath. It is reset to false whenever the path is consumed or cleared.
     */
    public boolean pendingReturnToMatches;
    public NavController navController;
    /** The top bar's state; applyTopBarButtons shows it in the current fragment's bar. */
    public String topBarTitle;
    /**
     * Starts as HOME, and applyTopBarContent turns a null style into HOME, so a tap with no
     * callback falls to returnToNavigation unless the style is BACK.
     */
    public TopBarStyle topBarStyle = TopBarStyle.HOME;
    /**
     * When non-null, this callback receives every top bar tap and the style is not consulted.
     */
    public TopBarCallback topBarCallback;

    /**
     * Holds the static operations; the static isModuleActive and exitApplication methods delegate
     * to it.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * Overload taking a marker argument that is ignored; the companion field calls it with
         * null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isModuleActive() {
            return false;
        }

        /**
         * Order matters: the floating playback release receives currentInstance before that
         * reference is nulled, and the activity is finished before the video holder is cleared.
         */
        public final void exitApplication() {
            MatchListViewModel.Companion.clearCache();
            MeetingYoutubeFloatingHelper.Companion.releasePlaybackOnModuleExit(FootballMainActivity.currentInstance);
            Activity activity = FootballMainActivity.currentInstance;
            if (activity != null) {
                activity.finish();
            }
            FootballMainActivity.currentInstance = null;
            MeetingYoutubeFloatingHelper.Companion.clearVideoHolderOnExitApp();
        }
    }

    public static final boolean isModuleActive() {
        return companion.isModuleActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending navigation written by onSaveInstanceState. On a first launch both
        // fields keep their defaults of null and false.
        if (savedInstanceState != null) {
            pendingMorePath = savedInstanceState.getString("pending_more_path");
            pendingReturnToMatches = savedInstanceState.getBoolean("pending_return_to_matches", false);
        }
        setContentView(R.layout.layout_activity_match_main);
        // The video dock is attached right after the layout is inflated, before the rest of the
        // views are looked up.
        MeetingVideoController.Companion.attachVideoDock(this);
        setStatusBar(false);
        adWebView = findViewById(R.id.adWebView);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.football_nav_host_fragment);
        // The layout must place a NavHostFragment in football_nav_host_fragment; otherwise the
        // cast or getNavController throws here.
        NavController controller = ((NavHostFragment) fragment).getNavController();
        navController = controller;
        bottomNavigation = findViewById(R.id.bottomNavigation);
        // setupBottomNavLayout reads the bottomNavigation field, so it has to run after the
        // findViewById above. It does nothing unless the device uses a large layout.
        setupBottomNavLayout();
        BottomNavigationView bottomNav = bottomNavigation;
        // Selecting a bar item navigates to the destination with the same id. Reselecting an
        // already selected item is instead handled by onBottomNavReselected, registered below.
        NavigationUI.setupWithNavController(bottomNav, controller);
        NavigationBarView navigationBar = bottomNavigation;
        if (navigationBar != null) {
            // A null tint list leaves the menu icons in their own colours instead of tinting them.
            navigationBar.setItemIconTintList(null);
        }
        NavigationBarView navigationBar2 = bottomNavigation;
        if (navigationBar2 != null) {
            navigationBar2.setItemTextAppearanceActive(R.style.BottomNavigationView_ActiveItem);
        }
        NavigationBarView navigationBar3 = bottomNavigation;
        if (navigationBar3 != null) {
            // The lambda captures the local controller rather than the field.
            navigationBar3.setOnItemReselectedListener(item -> onBottomNavReselected(controller, this, item));
        }
        // Published only after the navigation and bar setup above have finished.
        currentInstance = this;
    }

    @Override
    public void onRestart() {
        try {
            super.onRestart();
            AdWebView adWebView2 = adWebView;
            if (adWebView2 != null) {
                // onStop released the ad view, so it is initialised again here. Any exception is
                // printed and swallowed so the restart continues.
                adWebView2.initWebView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        AdWebView adWebView2 = adWebView;
        if (adWebView2 != null) {
            adWebView2.release();
        }
        super.onStop();
    }

    @Override
    public void onConnectionStatusChanged(LightstreamClientManager.ConnectionStatus status) {
        // Only a forced close is handled, and every other status is ignored. The logon screen is
        // launched even when session is null.
        if (status == LightstreamClientManager.ConnectionStatus.CLOSE_BY_FORCE) {
            // Disconnect and suspend run only when a session exists; the logon screen opens in
            // either case.
            StreamingApplication streamingApplication = session;
            if (streamingApplication != null) {
                streamingApplication.disconnect();
                session.suspend();
                session.isActive = true;
            }
            Intent intent = new Intent(this, LogonActivity.class);
            // The logon screen receives the forced-logout message under the "LogonExtraInfo" key.
            intent.putExtras(BundleKt.bundleOf(TuplesKt.to("LogonExtraInfo", getString(R.string.More_message4Kicked_Forcelogout))));
            navigateTo(LogonActivity.class, intent);
        }
    }

    public String getPageName() {
        return getRouteName();
    }

    public void resetRefreshFlag() {
        // Clears the session's recoverUiOnUnlock flag; nothing else is reset.
        session.recoverUiOnUnlock = false;
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType type, NetworkInfo info) {
        // The ad view is reloaded only when the network is available. The network type and info
        // are not consulted.
        if (MangoPROApplication.getInstance2().isNetworkAvailable()) {
            AdWebView adWebView2 = adWebView;
            if (adWebView2 != null) {
                adWebView2.reload();
            }
        }
    }

    @Override
    public void onResume() {
        AdWebView adWebView2 = adWebView;
        if (adWebView2 != null) {
            // The ad view resumes before super.onResume, mirroring onPause, which pauses it before
            // super.onPause.
            adWebView2.resumeWebView();
        }
        super.onResume();
        MeetingYoutubeFloatingHelper.Companion.dockPlayerToMainIfNeeded();
        // Added here and removed in onPause, so onNetworkChanged only reaches this activity while
        // it is in the foreground.
        MangoPROApplication.getInstance2().addNetworkListener(this);
        // A page event is logged on every resume, not only on the first one.
        EventLogger.logFbPage(this);
    }

    @Override
    public void onPause() {
        // The non-overlay web view fragment is told the app went to the background before the
        // network listener is removed and the ad view paused.
        MatchOtherWebViewFragment otherWebViewFragment = findOtherWebViewFragment();
        if (otherWebViewFragment != null) {
            otherWebViewFragment.notifyAppLifecycle("background");
        }
        MangoPROApplication.getInstance2().removeNetworkListener(this);
        AdWebView adWebView2 = adWebView;
        if (adWebView2 != null) {
            adWebView2.pauseWebView();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The video controller is notified first, while the views and currentInstance are still
        // intact.
        MeetingVideoController.Companion.onHostDestroying(this);
        AdWebView adWebView2 = adWebView;
        if (adWebView2 != null) {
            adWebView2.release();
        }
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String str = pendingMorePath;
        // The path is saved only when non-null; on restore, getString returns null for the missing
        // key, which matches the unsaved state.
        if (str != null) {
            outState.putString("pending_more_path", str);
        }
        outState.putBoolean("pending_return_to_matches", pendingReturnToMatches);
    }

    @Override
    public void onBackPressed() {
        // The video controller gets the first chance to consume the back press.
        if (MeetingVideoController.Companion.isBackHandled()) {
            return;
        }
        NavController controller = navController;
        NavDestination currentDestination;
        // Null when there is no controller or current destination. A null id matches no branch
        // below, so it ends in returnToNavigation.
        Integer valueOf = (controller == null || (currentDestination = controller.getCurrentDestination()) == null) ? null : Integer.valueOf(currentDestination.getId());
        // Routing by destination: matches_event pops the stack; matches_details goes back in an
        // active overlay web view if it can, else pops; matches_other_webview lets the fragment
        // handle it, else leaves; matches_main closes the drawer, else leaves; anything else
        // leaves.
        if (valueOf == null || valueOf.intValue() != R.id.matches_event) {
            if (valueOf == null || valueOf.intValue() != R.id.matches_details) {
                if (valueOf == null || valueOf.intValue() != R.id.matches_other_webview) {
                    if (valueOf == null || valueOf.intValue() != R.id.matches_main) {
                        returnToNavigation();
                        return;
                    }
                    MatchEventListFragment findEventListFragment = findEventListFragment();
                    // The drawer check consumes the press only when a drawer was actually open;
                    // with no list fragment found the module is left.
                    if (findEventListFragment == null || !findEventListFragment.closeDrawerIfOpen()) {
                        returnToNavigation();
                        return;
                    }
                    return;
                }
                MatchOtherWebViewFragment findOtherWebViewFragment = findOtherWebViewFragment();
                // A missing fragment, or one that does not handle the key, leaves the module
                // instead of popping the stack.
                if (findOtherWebViewFragment == null || !findOtherWebViewFragment.handleBackPress()) {
                    returnToNavigation();
                    return;
                }
                return;
            }
            // Uses the overlay web view for this screen, which findOtherWebViewFragment skips.
            MatchOtherWebViewFragment findActiveOtherWebViewFragment = findActiveOtherWebViewFragment();
            if (findActiveOtherWebViewFragment == null || !findActiveOtherWebViewFragment.canGoBack()) {
                // controller is non-null here, because a matched destination id implies the
                // controller existed.
                controller.popBackStack();
                return;
            }
            findActiveOtherWebViewFragment.goBack();
            return;
        }
        controller.popBackStack();
    }

    public static final void exitApplication() {
        companion.exitApplication();
    }

    public final void ensureConnected() {
        // Connects only when the session reports that it is not connected yet.
        if (!session.isConnected()) {
            session.connectIfNeeded();
        }
    }

    /**
     * These public wrappers are the entry points for fragments; each one delegates to its private
     * apply or read method below.
     */
    public final void setTopBarLists(List firstList, List secondList, List thirdList) {
        applyTopBarLists(firstList, secondList, thirdList);
    }

    public final void setTopBarContent(String title, TopBarStyle style, TopBarCallback callback) {
        applyTopBarContent(title, style, callback);
    }

    public final String getTopBarTitle() {
        return readTopBarTitle();
    }

    public final void resetTopBar() {
        applyTopBarReset();
    }

    public final void setTopBarItems(List items) {
        applyTopBarItems(items);
    }

    public final void selectMatchesTab() {
        NavigationBarView navigationBar = bottomNavigation;
        if (navigationBar != null) {
            // Setting the selected id goes through the listener installed by
            // setupWithNavController, so this navigates to the matches destination.
            navigationBar.setSelectedItemId(R.id.nav_matches);
        }
    }

    /**
     * Call it again after setTopBarContent when a new title has to appear, since the title is
     * copied into the view only at bind time.
     */
    public final void bindTopBarButtons(View view) {
        applyTopBarButtons(view);
    }

    /**
     * Subscribes a fragment's streaming items: ids, subscriptions and listeners are parallel lists.
     * They are made under this activity's session name, the one the session delivers updates to.
     */
    private void applyTopBarLists(List ids, List subscriptions, List listeners) {
        session.subscribeItems(getLogTag(), ids, subscriptions, listeners);
    }

    private void applyTopBarContent(String title, TopBarStyle style, TopBarCallback callback) {
        topBarTitle = title;
        // A null style is stored as HOME.
        topBarStyle = style != null ? style : TopBarStyle.HOME;
        topBarCallback = callback;
    }

    private String readTopBarTitle() {
        return topBarTitle;
    }

    private void applyTopBarReset() {
        // After a reset, taps go to returnToNavigation: no callback is set and the style is not
        // BACK.
        applyTopBarContent(null, TopBarStyle.HOME, null);
    }

    /** Releases the streaming items of these ids, made by applyTopBarLists. */
    private void applyTopBarItems(List items) {
        // Each id is cast to String, so the list must hold only strings; an empty list
        // unsubscribes nothing.
        for (Object id : items) {
            session.unsubscribeItem(getLogTag(), (String) id);
        }
    }

    /**
     * Shows the top bar's title in view's bar, when set, and binds its button: the callback gets
     * the tap when set, otherwise HOME leaves the football module and BACK acts as the back key.
     */
    private void applyTopBarButtons(View view) {
        TextView titleView = view.findViewById(R.id.top_bar_title);
        // A null title leaves whatever text the view already has instead of clearing it.
        if (titleView != null && topBarTitle != null) {
            titleView.setText(topBarTitle);
        }
        View button = view.findViewById(R.id.top_bar_button);
        if (button != null) {
            // The fields are read when the tap happens, so a later setTopBarContent changes the
            // button's action without rebinding.
            button.setOnClickListener(v -> {
                if (topBarCallback != null) {
                    topBarCallback.onTopBarClick(v);
                } else if (topBarStyle == TopBarStyle.BACK) {
                    onBackPressed();
                } else {
                    returnToNavigation();
                }
            });
        }
    }

    public final void setupBottomNavLayout() {
        // On other layouts the bar keeps its default child width and no listeners are added.
        if (DeviceInfo2.isLargeLayout(this)) {
            final BottomNavigationView bottomNav = bottomNavigation;
            if (bottomNav != null) {
                // Reapplies the width after every layout change. fixBottomNavWidth writes the
                // params only while the width is not yet -1, so repeated layout passes stop
                // requesting new layouts.
                bottomNav.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        fixBottomNavWidth(bottomNav);
                    }
                });
                // The posted call applies the width once the view is attached, before any layout
                // change has fired.
                bottomNav.post(() -> onBottomNavPosted(this, bottomNav));
            }
        }
    }

    public static void onBottomNavPosted(FootballMainActivity activity, BottomNavigationView bottomNav) {
        activity.fixBottomNavWidth(bottomNav);
    }

    /* fixBottomNavWidth: Forces the first child of the BottomNavigationView to a width of MATCH_PARENT,
       so that the menu spans the full width of the bar.
    */
    public final void fixBottomNavWidth(BottomNavigationView bottomNavigation) {
        View childAt = bottomNavigation.getChildAt(0);
        if (childAt != null) {
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            // Skipped when the child has no layout params or already spans the parent.
            if (layoutParams != null && layoutParams.width != -1) {
                layoutParams.width = -1;
                childAt.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Reselecting the matches item pops back to matches_main and keeps it on the stack.
     * Reselecting the web view item drops pending navigation and restarts the non-overlay web
     * view. Any other item does nothing.
     */
    public static void onBottomNavReselected(NavController navController, FootballMainActivity activity, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_matches) {
            navController.popBackStack(R.id.matches_main, false);
        } else if (itemId == R.id.matches_other_webview) {
            activity.clearPendingNavigation();
            MatchOtherWebViewFragment otherWebViewFragment = activity.findOtherWebViewFragment();
            if (otherWebViewFragment != null) {
                otherWebViewFragment.restartWebView();
            }
        }
    }

    /**
     * Returns null when no path is pending; the flag alone is never reported. Example: path "x"
     * with the flag true returns ("x", true) and resets both fields, so a second call returns
     * null.
     */
    public final Pair<String, Boolean> consumePendingNavigation() {
        String str = pendingMorePath;
        if (str == null) {
            return null;
        }
        pendingMorePath = null;
        boolean z = pendingReturnToMatches;
        pendingReturnToMatches = false;
        return TuplesKt.to(str, Boolean.valueOf(z));
    }

    public final void clearPendingNavigation() {
        pendingMorePath = null;
        pendingReturnToMatches = false;
    }

    public final void returnToNavigation() {
        // The cache is cleared, the navigation activity opened, and then exitApplication finishes
        // currentInstance and clears the cache once more.
        MatchListViewModel.Companion.clearCache();
        openActivity(NavigationActivity.class);
        companion.exitApplication();
    }

    public final String getRouteName() {
        NavDestination currentDestination;
        NavController controller = navController;
        Integer valueOf = (controller == null || (currentDestination = controller.getCurrentDestination()) == null) ? null : Integer.valueOf(currentDestination.getId());
        // Example: matches_details or matches_event gives "FB_match_details",
        // matches_other_webview gives "FB_other", and any other destination, including none, gives
        // "FB_match".
        if ((valueOf == null || valueOf.intValue() != R.id.matches_details) && (valueOf == null || valueOf.intValue() != R.id.matches_event)) {
            if (valueOf == null || valueOf.intValue() != R.id.matches_other_webview) {
                return "FB_match";
            }
            return "FB_other";
        }
        return "FB_match_details";
    }

    public final MatchEventListFragment findEventListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.football_nav_host_fragment);
        NavHostFragment navHostFragment = fragment instanceof NavHostFragment ? (NavHostFragment) fragment : null;
        if (navHostFragment == null) {
            return null;
        }
        FragmentManager childManager = navHostFragment.getChildFragmentManager();
        return findEventListFragmentIn(childManager);
    }

    /**
     * Depth-first: each child's nested fragments are searched before its next sibling, and the
     * first match in list order wins.
     */
    public static final MatchEventListFragment findEventListFragmentIn(FragmentManager fragmentManager) {
        Iterator<Fragment> it = fragmentManager.getFragments().iterator();
        while (it.hasNext()) {
            Fragment child = it.next();
            if (child instanceof MatchEventListFragment) {
                return (MatchEventListFragment) child;
            }
            FragmentManager childManager = child.getChildFragmentManager();
            MatchEventListFragment findEventListFragmentIn = findEventListFragmentIn(childManager);
            if (findEventListFragmentIn != null) {
                return findEventListFragmentIn;
            }
        }
        return null;
    }

    /**
     * Finds the non-overlay web view fragment anywhere under the nav host, at any nesting depth.
     */
    public final MatchOtherWebViewFragment findOtherWebViewFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.football_nav_host_fragment);
        NavHostFragment navHostFragment = fragment instanceof NavHostFragment ? (NavHostFragment) fragment : null;
        if (navHostFragment == null) {
            return null;
        }
        FragmentManager childManager = navHostFragment.getChildFragmentManager();
        return findOtherWebViewFragmentIn(childManager);
    }

    // Prefers the primary navigation fragment when it is an overlay, otherwise the first overlay among the children.
    public final MatchOtherWebViewFragment findActiveOtherWebViewFragment() {
        NavHostFragment navHostFragment;
        Fragment primaryFragment;
        MatchOtherWebViewFragment obj;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.football_nav_host_fragment);
        if (fragment instanceof NavHostFragment) {
            navHostFragment = (NavHostFragment) fragment;
        } else {
            navHostFragment = null;
        }
        if (navHostFragment == null) {
            return null;
        }
        FragmentManager childManager = navHostFragment.getChildFragmentManager();
        MatchOtherWebViewFragment matchOtherWebViewFragment = null;
        if ((primaryFragment = childManager.getPrimaryNavigationFragment()) != null) {
            MatchOtherWebViewFragment matchOtherWebViewFragment2 = primaryFragment instanceof MatchOtherWebViewFragment ? (MatchOtherWebViewFragment) primaryFragment : null;
            // A primary fragment that is not an overlay web view is ignored, and the search falls
            // through to the children.
            if (matchOtherWebViewFragment2 != null && matchOtherWebViewFragment2.isOverlay()) {
                matchOtherWebViewFragment = matchOtherWebViewFragment2;
            }
            if (matchOtherWebViewFragment != null) {
                return matchOtherWebViewFragment;
            }
        }
        // Only the nav host's direct children are scanned here, unlike the recursive lookups.
        FragmentManager childManager2 = navHostFragment.getChildFragmentManager();
        ArrayList<MatchOtherWebViewFragment> webViewFragments = new ArrayList<>();
        for (Fragment child : childManager2.getFragments()) {
            if (child instanceof MatchOtherWebViewFragment) {
                webViewFragments.add((MatchOtherWebViewFragment) child);
            }
        }
        // Yields the first overlay in list order, or null when the list is empty or holds no
        // overlay.
        Iterator<MatchOtherWebViewFragment> it = webViewFragments.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (obj.isOverlay()) {
                break;
            }
        }
        return obj;
    }

    public static final MatchOtherWebViewFragment findOtherWebViewFragmentIn(FragmentManager fragmentManager) {
        Iterator<Fragment> it = fragmentManager.getFragments().iterator();
        while (it.hasNext()) {
            Fragment child = it.next();
            if (child instanceof MatchOtherWebViewFragment) {
                MatchOtherWebViewFragment matchOtherWebViewFragment = (MatchOtherWebViewFragment) child;
                // Overlay instances are skipped, but their own child fragments are still searched
                // below.
                if (!matchOtherWebViewFragment.isOverlay()) {
                    return matchOtherWebViewFragment;
                }
            }
            FragmentManager childManager = child.getChildFragmentManager();
            MatchOtherWebViewFragment findOtherWebViewFragmentIn = findOtherWebViewFragmentIn(childManager);
            if (findOtherWebViewFragmentIn != null) {
                return findOtherWebViewFragmentIn;
            }
        }
        return null;
    }

    public final Context requireContext() {
        // Returns the context field provided by the base activity rather than the activity itself.
        return this.context;
    }
}
