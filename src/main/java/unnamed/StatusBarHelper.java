package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The status bar of one screen: the content is drawn under a transparent bar (the screen pads its
 * top by getHeight()), with dark or light icons. A screen that lays out its bar itself disables
 * the helper.
 */
public class StatusBarHelper {

    public final Activity activity;
    public boolean enabled = true;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Transparent bar over the content; darkIcons picks the icon colour, and where dark icons are
     * not available the bar is made black so the light icons stay readable.
     */
    public void setup(boolean darkIcons) {
        if (!enabled) {
            return;
        }
        StatusBarUtils.setTranslucentStatus(activity);
        if (!StatusBarUtils.setStatusBarDarkTheme(activity, darkIcons) && darkIcons) {
            StatusBarUtils.setStatusBarColor(activity, Color.BLACK);
        }
    }

    /**
     * Disabling gives the window back its plain black bar with the content below it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            StatusBarUtils.setStatusBarColor(activity, Color.BLACK);
        }
    }

    /**
     * The height of the status bar in pixels, 0 when the system does not tell it.
     */
    public int getHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
