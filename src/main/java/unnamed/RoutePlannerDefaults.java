/*
 * Applies the default argument for RoutePlanner.hasNext: when bit 0 of mask is set, null is passed
 * instead of the connection.
 */
package unnamed;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RoutePlanner;

public abstract class RoutePlannerDefaults {
   public static boolean hasNextDefault(RoutePlanner planner, RealConnection connection, int mask, Object marker) {
      // A non-null marker is refused through UnsupportedCalls.fail; false is returned only if that
      // call returns.
      if (marker == null) {
         return planner.hasNext((mask & 1) != 0 ? null : connection);
      } else {
         UnsupportedCalls.fail("Super calls with default arguments not supported in this target, function: hasNext");
         return false;
      }
   }
}
