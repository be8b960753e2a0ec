/*
 * ActivityCallback whose handle does nothing with the activity it receives.
 */
package unnamed;

import android.app.Activity;

public final class EmptyActivityCallback implements ActivityCallback {
   @Override
   public void handle(Activity activity) {
   }
}
