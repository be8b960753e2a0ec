/*
 * Hosts the Mark Six section as a five-tab TabHost in which each tab launches its own group
 * activity, and pauses, resumes or reloads an ad web view as the app session and the network
 * change. onCreate builds the tabs from three parallel arrays, then selects every tab and ends on
 * the remembered selectedTab, which onTabChanged keeps current. selectedTab and tabHost are
 * static, so setCurrentTab and later instances see the same values. onSessionAttach registers this
 * activity for activity and network callbacks, and onSessionDetach removes both.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6InfoGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ResultHistoryGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6StatisticGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ToptenGroupActivity;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ZhuShuBiaoGroupActivity;
import cc.quarovo.MangoPro.view.AdWebView;

import unnamed.AppLifecycle;
import unnamed.EventLogger;
import unnamed.NetworkMonitor;
import unnamed.StreamingApplication;
import unnamed.StatusBarUtils;
import unnamed.TabUtils;

public class Mark6MainTabActivity extends TabUtils
        implements StreamingApplication.ActivityListener, TabHost.OnTabChangeListener, NetworkMonitor.NetworkListener {

    /**
     * Index of the last shown tab, kept across instances; onTabChanged and setCurrentTab write it,
     * and onCreate and onSessionRestart read it to pick the tab to show.
     */
    public static int selectedTab = 0;
    public static TabHost tabHost;
    /**
     * The three arrays are parallel: index i of each describes tab i, and onCreate indexes all
     * three with tabActivities.length, so they must stay the same length and order.
     */
    public int[] tabTitles = {
            R.string.mk6market_infoString,
            R.string.LHrwo_tabTitle_String,
            R.string.chart_tabTitle_String,
            R.string.zhuShuBiao_tabTitle_String,
            R.string.toptenTitle_String
    };

    public int[] tabIcons = {
            R.drawable.tab_daybasicinfo,
            R.drawable.tab_hot_and_cold,
            R.drawable.latest15draw,
            R.drawable.tab_zhushubiao,
            R.drawable.tab_toptable
    };

    public Class[] tabActivities = {
            Mk6InfoGroupActivity.class,
            Mk6ResultHistoryGroupActivity.class,
            Mk6StatisticGroupActivity.class,
            Mk6ZhuShuBiaoGroupActivity.class,
            Mk6ToptenGroupActivity.class
    };
    /**
     * Added to every tab's intent so that switching tabs starts content without a transition
     * animation.
     */
    public int intentFlags = Intent.FLAG_ACTIVITY_NO_ANIMATION;
    public AdWebView adWebView;

    /**
     * Only records the index; the tab changes the next time onCreate or onSessionRestart selects a
     * tab.
     */
    public static void setCurrentTab(int n) {
        selectedTab = n;
        if (Mk6InfoGroupActivity.obtainSharedGroup() != null) {
            Mk6InfoGroupActivity.obtainSharedGroup().getActivityClass();
        }
    }

    @Override
    public void onActivityChanged(Class clazz) {
    }

    /**
     * Session pause and session stop both pause the ad view; the null check covers callbacks that
     * arrive before onCreate has found the view.
     */
    @Override
    public void onSessionPause() {
        AdWebView adWebView = this.adWebView;
        if (adWebView != null) {
            adWebView.pauseWebView();
        }
    }

    @Override
    public void onSessionResume() {
        AdWebView adWebView = this.adWebView;
        if (adWebView != null) {
            adWebView.resumeWebView();
        }
    }

    @Override
    public void onSessionAttach() {
        // Registering with the application lets onActivityChanged and onNetworkChanged reach this
        // activity until onSessionDetach removes it.
        MangoPROApplication.getInstance2().addActivityListener(this);
        MangoPROApplication.getInstance2().addNetworkListener(this);
    }

    /**
     * The tab tag is "tab_" followed by the integer value of the title string resource, so each
     * title must be unique for the tags to differ.
     */
    private void addTab(int title, int icon, Class cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(intentFlags);

        String sb = "tab_" +
                title;
        TabHost.TabSpec newTabSpec = tabHost.newTabSpec(sb);
        // Inflated against the tab widget with attachToRoot false, so the layout params come from
        // the widget while addTab does the attaching.
        View tabView = LayoutInflater.from(this)
                .inflate(R.layout.c54_tab_indicator, getTabWidget(), false);

        ((TextView) tabView.findViewById(R.id.c54_tab_text)).setText(title);
        ((ImageView) tabView.findViewById(R.id.c54_tab_icon_iv)).setImageResource(icon);

        newTabSpec.setIndicator(tabView);
        newTabSpec.setContent(intent);
        tabHost.addTab(newTabSpec);
    }

    /**
     * When the session restarts, the info group is sent back to Mk6InfoActivity with CLEAR_TOP,
     * the stored tab is reselected and the ad is reloaded.
     */
    @Override
    public void onSessionRestart() {
        EventLogger.logMk6Page(this);

        if (Mk6InfoGroupActivity.obtainSharedGroup() != null) {
            Intent intent = new Intent(getApplicationContext(), Mk6InfoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            Mk6InfoGroupActivity.obtainSharedGroup().forwardActivity(this, Mk6InfoActivity.class, intent);
        }

        selectTab(tabHost, selectedTab);
        AdWebView adWebView = this.adWebView;
        if (adWebView != null) {
            adWebView.reload();
        }
    }

    @Override
    public void onSessionDetach() {
        MangoPROApplication.getInstance2().removeActivityListener(this);
        MangoPROApplication.getInstance2().removeNetworkListener(this);
    }

    @Override
    public void onSessionStop() {
        AdWebView adWebView = this.adWebView;
        if (adWebView != null) {
            adWebView.pauseWebView();
        }
    }

    /**
     * If the dark status-bar setting reports failure, a black status bar is set as the fallback.
     */
    public void applyStatusBarStyle(boolean isChinese) {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setStatusBarDarkTheme(this, isChinese)) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.w("MangoPRO_FIX", "Mark6MainTabActivity.onCreate: savedInstanceState=" + (bundle != null ? "NOT_NULL" : "NULL"));

        // A non-null bundle means the system recreated this activity. It is not rebuilt: the exit
        // flag and the session are cleared, the splash screen starts in a new task, and the early
        // return skips all of the tab setup below.
        if (bundle != null) {
            Log.w("MangoPRO_FIX", "Mark6MainTabActivity.onCreate: System restore detected, redirecting to Splash (no state recovery)");
            ((MangoPROApplication) getApplicationContext()).setExitFlag(false);
            AppLifecycle.getInstance().setSessionActive(false);
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
            finish();
            return;
        }

        setContentView(R.layout.c54_tab_main_activity);
        tabHost = getTabHost();
        // The ad view can be missing from the layout, which is why every later use checks it for
        // null.
        this.adWebView = findViewById(R.id.adWebViewPanel);

        for (int i = 0; i < this.tabActivities.length; i++) {
            addTab(this.tabTitles[i], this.tabIcons[i], this.tabActivities[i]);
        }
        tabHost.setOnTabChangedListener(this);

        int tabCount = tabHost.getTabWidget().getChildCount();
        // Read once: switching tabs below updates selectedTab through onTabChanged
        int selected = Mark6MainTabActivity.selectedTab;
        // Every tab is selected once and the wanted one last, so the final call decides the
        // current tab. For example, with 5 tabs and a stored 2, tabs 0, 1, 3 and 4 are visited and
        // then tab 2; a stored value above 5 falls back to tab 0.
        if (selected > tabCount) {
            for (int i = 1; i < tabCount; i++) {
                selectTab(tabHost, i);
            }
            selectTab(tabHost, 0);
        } else {
            for (int i = 0; i < tabCount; i++) {
                if (i != selected) {
                    selectTab(tabHost, i);
                }
            }
            selectTab(tabHost, selected);
        }
        setupTabWidget();
    }

    @Override
    public void onRestart() {
        // After a restart the ad view is initialised again with this activity before any reload.
        super.onRestart();
        AdWebView adWebView = this.adWebView;
        if (adWebView != null) {
            adWebView.initWebView(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Hand an empty bundle to super so no state is kept
        Bundle emptyBundle = new Bundle();
        // The content written by super goes into a throwaway bundle rather than the outgoing one.
        super.onSaveInstanceState(emptyBundle);
    }

    @Override
    public void onTabChanged(String str) {
        // The tag argument is ignored; the index is read from the static host, which is null
        // before onCreate runs.
        if (tabHost != null) {
            selectedTab = tabHost.getCurrentTab();
        }
    }

    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
        // Every layout set through this activity also gets the status-bar styling, with false as
        // the theme flag.
        applyStatusBarStyle(false);
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType networkType, NetworkInfo networkInfo) {
        // The ad is reloaded only when the application reports a network; a loss of network leaves
        // it as it is.
        if (MangoPROApplication.getInstance2().isNetworkAvailable()) {
            AdWebView adWebView = this.adWebView;
            if (adWebView != null) {
                adWebView.reload();
            }
        }
    }
}
