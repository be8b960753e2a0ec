/*
 * Supplies an activity, a host activity, a page name and a fullscreen flag.
 */
package unnamed;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();

    String getPageName();

    boolean isFullscreen();

    Activity getHostActivity();
}
