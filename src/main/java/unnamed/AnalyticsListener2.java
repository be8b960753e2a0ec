/*
 * Callback that receives a logged event's origin, name, parameter bundle and timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsListener2 {
  void onEventLogged(String origin, String name, Bundle params, long timeStamp);
}
