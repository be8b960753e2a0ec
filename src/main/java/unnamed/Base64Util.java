/*
 * Encodes bytes as Base64 text with the platform encoder; null input gives null.
 */
package unnamed;

import android.util.Base64;

public abstract class Base64Util {

  public static String encodeBase64(byte[] data) {
    if (data == null) {
        return null;
    }
    return Base64.encodeToString(data, 11);
  }
}
