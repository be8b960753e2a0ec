/*
 * Callbacks for a view entering and leaving fullscreen, with a cancel action.
 */
package unnamed;

import android.view.View;

public interface FullscreenListener {
    void onEnterFullscreen(View fullscreenView, Action0 cancelCallback);

    void onExitFullscreen();
}
