/*
 * Hosts a two-tab football module on a TabHost, where each tab's content is an activity started by
 * intent and an ad web view sits in the layout. When the system recreates it with saved state, it
 * resets the session and relaunches the splash screen instead of building tabs. Static fields
 * (tabHost, selectedTab, lastTab, instance) are shared with static callers such as finishAll,
 * which resets them and finishes the host. Session callbacks pause, resume and reload the ad view
 * and register this activity for network changes, and a change to an available network reloads the
 * ad.
 */
package cc.quarovo.MangoPro.football.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.activity.SplashActivity;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchOtherActivity;
import cc.quarovo.MangoPro.football.activity.other.NotificationMessageActivity;
import cc.quarovo.MangoPro.horserace.helper.MeetingYoutubeFloatingHelper;
import cc.quarovo.MangoPro.view.AdWebView;

import unnamed.AppLifecycle;
import unnamed.EventLogger;
import unnamed.NetworkMonitor;
import unnamed.StatusBarUtils;
import unnamed.TabUtils;

public class MainTabActivity extends TabUtils implements NetworkMonitor.NetworkListener, TabHost.OnTabChangeListener {


	/**
	 * These three arrays are parallel, so index i of each describes tab i; they must keep the same
	 * length and order because onCreate loops over tabActivities.length and indexes the other two
	 * with it.
	 */
	public int[] tabTitleIds = {
		R.string.football_module_football_event,
		R.string.football_module_football_other
	};
	public int[] tabIconIds = {
		R.drawable.nav_football_selector3,
		R.drawable.nav_football_selector4
	};

	public Class[] tabActivities = {
		cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost.class,
		cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost.class
	};

	public AdWebView adView;

	/**
	 * Added to every tab's content intent so that showing a tab's activity runs without a
	 * transition animation.
	 */
	public int intentFlags = Intent.FLAG_ACTIVITY_NO_ANIMATION;

	/**
	 * selectedTab is written by the indicator touch listeners and lastTab by onTabChanged; both
	 * are static, so they outlive this instance until finishAll resets them to 0.
	 */
	public static int selectedTab = 0;
	public static int lastTab = 0;

	public static TabHost tabHost;

	public static MainTabActivity instance;

	/**
	 * Must run after tabHost is assigned; the tab tag is "tab_" plus the title resource id, and
	 * the indicator is inflated with attachToRoot false because addTab attaches it to the tab
	 * widget.
	 */
	public final void addTabWithIcon(int titleId, int iconId, Class activityClass) {
		Intent intent = new Intent(MainTabActivity.this, activityClass);
		intent.addFlags(intentFlags);
		
		TabHost.TabSpec spec = tabHost.newTabSpec("tab_" + titleId);
		
		View customTab = LayoutInflater.from(this).inflate(
				R.layout.football_tab_item_with_icon,
				getTabWidget(),
				false
		);
		
		TextView title = customTab.findViewById(R.id.football_tab_title);
		title.setText(titleId);
		
		ImageView icon = customTab.findViewById(R.id.football_tab_icon);
		icon.setImageResource(iconId);
		
		spec.setIndicator(customTab);
		spec.setContent(intent);
		
		tabHost.addTab(spec);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Log 診斷
		Log.w("MangoPRO_FIX", "MainTabActivity.onCreate: savedInstanceState=" +
			((savedInstanceState != null) ? "NOT_NULL" : "NULL"));

		// On system restore, restart from SplashActivity instead of recovering state
		if (savedInstanceState != null) {
			Log.w("MangoPRO_FIX", "MainTabActivity.onCreate: System restore detected, redirecting to Splash (no state recovery)");
			((MangoPROApplication) getApplicationContext()).setExitFlag(false);
			AppLifecycle.getInstance().setSessionActive(false);
			Intent intent = new Intent(MainTabActivity.this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return;
		}

        // The content view must be set before getTabHost and findViewById can find the layout's
        // views.
        setContentView(R.layout.football_tab_bar);
        MeetingYoutubeFloatingHelper.attachRetainedVideoDockIfNeeded(this);
		setStatusBarTheme(false);

		// Get adView from layout
		adView = findViewById(R.id.football_ad_view);


		tabHost = this.getTabHost();
		
		// Create Tab with icon and title
		for (int i = 0; i < tabActivities.length; i++) {
			addTabWithIcon(tabTitleIds[i], tabIconIds[i], tabActivities[i]);
		}
		
		// 設定 tab 切換監聽器
		tabHost.setOnTabChangedListener(this);
		
		// On ACTION_DOWN each indicator forwards its group to that tab's root activity with
		// CLEAR_TOP, so a tap brings the tab back to its first screen; returning false lets the
		// TabHost still handle the touch and switch tabs.
		for (int i = 0; i < getTabHost().getTabWidget().getChildCount(); i++) {
		    final int position = i;

		    getTabHost().getTabWidget().getChildAt(i).setOnTouchListener (new View.OnTouchListener() {
					
		        @Override
				public boolean onTouch(View v, MotionEvent event) {

		            if(event.getAction() == MotionEvent.ACTION_DOWN){
		            	if (position == 0) {
		        	    	MatchEventGroupHost.obtainGroup().forwardActivity(MainTabActivity.this, MangoPROApplication.getMatchEventActivityClass(), new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NO_USER_ACTION ));
		            	} else if (position == 1) {
		        	    	MatchOtherGroupHost.obtainGroup().forwardActivity(MainTabActivity.this, MatchOtherActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NO_USER_ACTION ));
					    } 
		            }
					// selectedTab is set for every touch action on the indicator, not only
					// ACTION_DOWN.
					selectedTab = position;


					return false;
		        }
		    });
		}

		// Visit each tab once, ending on the last shown tab
		int childs = getTabHost().getTabWidget().getChildCount();
		// With two tabs and lastTab 1 this selects 0 then 1; with lastTab 0 it selects 1 then 0,
		// so the content of every tab gets shown once.
		int initialTab = lastTab;
		// Selects every index except initialTab, then initialTab last. If lastTab exceeds the
		// child count, index 0 is skipped.
		if (initialTab <= childs) {
			for (int i = 0; i < childs; i++) {
				if (i != initialTab) {
					selectTab(tabHost, i);
				}
            }
			selectTab(tabHost, initialTab);
		} else {
	        for(int i = 1; i < childs; i++) {
				selectTab(tabHost, i);
			}
		}
    	// selectedTab is applied last and wins over lastTab; after a fresh start both are 0.
    	selectTab(tabHost, selectedTab);
		
		setupTabWidget();

		// Assigned only once setup is complete; finishAll reads it to finish this activity.
		instance = this;
	}

	@Override
	public void onSessionDetach() {
		MeetingYoutubeFloatingHelper.onHostActivityDestroying(this);
	}

	@Override
	public void onSessionAttach() {
		MangoPROApplication.getInstance2().addNetworkListener(this);
	}

	@Override
	public void onSessionRestart() {
    	MeetingYoutubeFloatingHelper.dockPlayerToMainIfNeeded();
		MangoPROApplication.getInstance2().addNetworkListener(this);
		EventLogger.logFbPage(this);

		// Restore the last selected tab
		selectTab(tabHost, selectedTab);
		// The reload runs only after tabHost and selectedTab have been restored above.
		if (adView != null) {
			adView.reload();
		}
	}

	@Override
	public void onSessionPause() {
		if (adView != null) {
			adView.pauseWebView();
		}
	}

    /**
     * Exceptions from super.onRestart or from re-initializing the ad web view are caught and
     * printed, so a restart continues past them.
     */
    @Override
    public void onRestart() {
		try {
			super.onRestart();
			if (adView != null) {
				adView.initWebView(this);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
    }
    
	/**
	 * If the dark or light icon request reports failure, the status bar falls back to black;
	 * onCreate passes false.
	 */
	public void setStatusBarTheme(boolean isDark) {
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setTranslucentStatus(this);
		if (!StatusBarUtils.setStatusBarDarkTheme(this, isDark)) {
			StatusBarUtils.setStatusBarColor(this, Color.BLACK);
		}
	}

	@Override
	public void onSessionStop() {
		if (adView != null) {
			adView.pauseWebView();
		}
		
	}

	@Override
	public void onSessionResume() {
		if (adView != null) {
			adView.resumeWebView();
		}
		
	}

	/** Releases playback, closes both tab groups, finishes this activity and clears the video holder. */
	public static void finishAll() {
		// Static state is reset first, so the next onCreate starts from tab 0.
		tabHost = null;
		selectedTab = 0;
		lastTab = 0;

		if (MatchEventGroupHost.obtainGroup() != null) {
			MatchEventGroupHost.obtainGroup().clearActivities();
		}
		if (MatchOtherGroupHost.obtainGroup() != null) {
			MatchOtherGroupHost.obtainGroup().clearActivities();
		}

		MeetingYoutubeFloatingHelper.releasePlaybackOnModuleExit(instance);
		// The activity is copied to a local variable so instance can be cleared right after finish
		// is requested.
		Activity current = instance;
		if (current != null) {
			current.finish();
			instance = null;
		}
		MeetingYoutubeFloatingHelper.clearVideoHolderOnExitApp();
	}

	/**
	 * True only when a host exists, its current tab index is 2, and the application's current
	 * activity is a NotificationMessageActivity.
	 */
	public static boolean isNotificationTabActive() {
        if (tabHost == null) return false;

        if (tabHost.getCurrentTab() != 2) return false;

        Activity current = MangoPROApplication.getInstance2().getCurrentActivity();
        return current instanceof NotificationMessageActivity;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Super writes into a new empty bundle, so outState receives none of the framework's saved
		// state; onCreate still sees a non-null bundle on restore and redirects to the splash.
		super.onSaveInstanceState(new Bundle());
	}

	@Override
	public void onBackPressed() {
		if (MeetingYoutubeFloatingHelper.handleBackPressedIfFullscreenGlobal()) {
			return;
		}
		// Back goes to the activity shown in the current tab rather than closing this host, unless
		// a full-screen video takes the back press.
		getCurrentActivity().onBackPressed();
	}

    /**
     * TabHost 切換監聽器：記錄 lastTab
     */
    @Override
    public void onTabChanged(String tabId) {
        // Guards against calls after finishAll has set tabHost to null.
        if (tabHost != null) {
            lastTab = tabHost.getCurrentTab();
        }
    }

	@Override
	public void onNetworkChanged(NetworkMonitor.NetworkType state, NetworkInfo info) {
		// Only reloads when the network is available; changes to a lost connection are ignored.
		if (MangoPROApplication.getInstance2().isNetworkAvailable()) {
			if (adView != null) {
				adView.reload();
			}
		}
	}

}
