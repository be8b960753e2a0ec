package unnamed;

import android.view.View;

/**
 * Told when the button of the football top bar is tapped, in place of the action of the bar's
 * TopBarStyle.
 */
public interface TopBarCallback {
    void onTopBarClick(View button);
}
