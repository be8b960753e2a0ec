package unnamed;

import android.app.Activity;

/**
 * Gives the hosting activity along with its title and fullscreen state.
 */
public interface ActivityProvider {
    Activity getActivity();

    String getTitle();

    boolean isFullscreen();

    Activity getHostActivity();
}
