package unnamed;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Base of the tab host screens. It maps the activity lifecycle onto session hooks: attach on
 * create, restart on restart, resume and pause, stop, and detach on destroy, so a subclass
 * registers its listeners in onSessionAttach and removes them in onSessionDetach.
 */
public abstract class TabUtils extends TabActivity {

    /**
     * Makes the given tab current. Does nothing when there is no tab host or the index is out of
     * range.
     */
    public static void selectTab(TabHost tabHost, int index) {
        if (tabHost == null || tabHost.getTabWidget() == null) {
            return;
        }
        if (index < 0 || index >= tabHost.getTabWidget().getTabCount()) {
            return;
        }
        tabHost.setCurrentTab(index);
    }

    public abstract void onSessionAttach();

    public abstract void onSessionDetach();

    public abstract void onSessionRestart();

    public abstract void onSessionResume();

    public abstract void onSessionPause();

    public abstract void onSessionStop();

    /**
     * The tab indicators are custom views, so the strip and dividers under them are switched
     * off.
     */
    public void setupTabWidget() {
        TabWidget tabWidget = getTabWidget();
        if (tabWidget == null) {
            return;
        }
        tabWidget.setStripEnabled(false);
        tabWidget.setDividerDrawable(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSessionAttach();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        onSessionRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        onSessionResume();
    }

    @Override
    public void onPause() {
        onSessionPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        onSessionStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        onSessionDetach();
        super.onDestroy();
    }
}
