/*
 * Holds the logger named okio.Okio and recognizes AssertionErrors whose message contains
 * "getsockname failed".
 */
package unnamed;

import java.util.logging.Logger;

public abstract class SocketLogs {
   public static final Logger LOGGER = Logger.getLogger("okio.Okio");

   public static final Logger getLogger() {
      return LOGGER;
   }

   public static final boolean isGetsocknameError(AssertionError error) {
      // Only errors that have a cause are checked; one with no cause, or with a null message,
      // yields false.
      if (error.getCause() != null) {
         String message = error.getMessage();
         boolean matches;
         if (message != null) {
            matches = StringUtils.contains(message, "getsockname failed", false, 2, null);
         } else {
            matches = false;
         }

         if (matches) {
            return true;
         }
      }

      return false;
   }
}
