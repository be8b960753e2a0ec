package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Static helpers that lay out the status bar of an activity's window: its colour, whether the
 * content is drawn under it and whether its icons are dark.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Lets the window draw the status bar background itself, so setStatusBarColor takes effect.
     */
    public static void enableStatusBarTint(Activity activity, boolean enable) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Keeps the content below the status bar.
     */
    public static void applyStatusBarInset(Activity activity) {
        setRootViewFitsSystemWindows(activity, true);
    }

    /**
     * A transparent bar is given dark icons over the content; returns false when that cannot be
     * done (not transparent, or a system without dark status bar icons), so the caller picks a
     * solid colour.
     */
    public static boolean isStatusBarTinted(Activity activity, boolean isTransparent) {
        if (!isTransparent) {
            return false;
        }
        setStatusBarColor(activity, Color.TRANSPARENT);
        return setStatusBarDarkTheme(activity, true);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Sets fitsSystemWindows on the first view of the content, so the system pads it below the
     * status bar (true) or lets it run under the bar (false).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * Draws the content under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark (true) or light (false) status bar icons. Returns false on systems before Android 6,
     * which have light icons only.
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
