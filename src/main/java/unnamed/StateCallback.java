/*
 * Callback for integer status changes and for restoring state from a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface StateCallback
{
    void onStateChanged(int status);

    void restoreState(Bundle bundle);
}
