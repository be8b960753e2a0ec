package cc.quarovo.MangoPro.horserace.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.InvestmentsGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.QQPGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.ResultsActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.ResultsGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.more.ChangeEventMsgActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.MaBaoPrevWinActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.RaceNotificationActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.more.TieShi_ItemActivity;

import unnamed.ActivitySwitcher;
import unnamed.Logger2;

/**
 * The horse racing host: five tabs (race, QQP, investments, results, more), each an activity
 * group that stacks its own screens. The static fields let the screens inside the groups read and
 * set the tab without a reference to this activity.
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {

    public static final String TAG = "MainActivity";
    public static TabHost tabHost;
    /** The tab to show; screens set it before they bring this activity to the front. */
    public static int selectedTab = 0;
    public static MainActivity instance;
    /** Set by a screen that returns here and has already selected the tab it wants kept. */
    public static boolean ignoreNextResume = false;

    /**
     * tabTitles, tabIcons and tabActivities are read by the same index.
     */
    public int[] tabTitles = {
            R.string.horse_tab_race,
            R.string.horse_tab_qqp,
            R.string.horse_tab_investments,
            R.string.horse_tab_results,
            R.string.horse_tab_more
    };

    public int[] tabIcons = {
            R.drawable.tab_horse_race,
            R.drawable.tab_horse_qqp,
            R.drawable.tab_horse_investments,
            R.drawable.tab_horse_results,
            R.drawable.tab_horse_more
    };

    public Class[] tabActivities = {
            RaceGroup.class,
            QQPGroup.class,
            InvestmentsGroup.class,
            ResultsGroup.class,
            MoreGroup.class
    };

    /**
     * Finishes the host and forgets the tab state, so the next start begins on the race tab.
     */
    public static void exitApp() {
        MainActivity activity = instance;
        instance = null;
        tabHost = null;
        selectedTab = 0;
        ignoreNextResume = false;
        if (activity != null) {
            activity.finish();
        }
    }

    private void addTab(int title, int icon, Class cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        TabHost.TabSpec newTabSpec = tabHost.newTabSpec("tab_" + title);
        View tabView = LayoutInflater.from(this)
                .inflate(R.layout.c54_tab_indicator, getTabWidget(), false);
        ((TextView) tabView.findViewById(R.id.c54_tab_text)).setText(title);
        ((ImageView) tabView.findViewById(R.id.c54_tab_icon_iv)).setImageResource(icon);
        newTabSpec.setIndicator(tabView);
        newTabSpec.setContent(intent);
        tabHost.addTab(newTabSpec);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.c54_tab_main_activity);
        tabHost = getTabHost();
        // The listener is set after the tabs exist: adding the first tab makes it current, which
        // must not overwrite the stored selectedTab.
        int selected = selectedTab;
        for (int i = 0; i < tabActivities.length; i++) {
            addTab(tabTitles[i], tabIcons[i], tabActivities[i]);
        }
        tabHost.setOnTabChangedListener(this);
        selectTab(selected);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // A returning screen sets selectedTab (and ignoreNextResume) before it brings this host
        // to the front; the flag holds for one resume only.
        ignoreNextResume = false;
        selectTab(selectedTab);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
            tabHost = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabHost != null) {
            selectedTab = tabHost.getCurrentTab();
        }
    }

    /** An index outside the tabs falls back to the race tab. */
    public void selectTab(int index) {
        if (tabHost == null) {
            return;
        }
        if (index < 0 || index >= tabHost.getTabWidget().getChildCount()) {
            index = 0;
        }
        if (tabHost.getCurrentTab() != index) {
            tabHost.setCurrentTab(index);
        }
        selectedTab = index;
    }

    /**
     * Shows the screen of a horse push message inside the given tab: results (231, 232) in the
     * results tab, the other messages in the more tab.
     */
    public void navigateToNotification(int tab, int notificationType) {
        Logger2.debug(TAG, "navigateToNotification: tab=" + tab + ", type=" + notificationType);
        selectTab(tab);
        ActivitySwitcher switcher;
        Class<?> cls;
        if (tab == 3) {
            switcher = ResultsGroup.getCachedHolder();
            cls = ResultsActivity.class;
        } else {
            switcher = MoreGroup.getCachedHelper();
            switch (notificationType) {
                case 238:
                    cls = RaceNotificationActivity.class;
                    break;
                case 233:
                    cls = ChangeEventMsgActivity.class;
                    break;
                case 231:
                case 232:
                    cls = ResultsActivity.class;
                    break;
                case 235:
                case 237:
                    cls = MaBaoPrevWinActivity.class;
                    break;
                default:
                    cls = TieShi_ItemActivity.class;
                    break;
            }
        }
        if (switcher != null) {
            switcher.enforceSwitch(cls);
        }
    }
}
