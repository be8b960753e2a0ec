package unnamed;

import android.util.Base64;

/**
 * Credentials kept by the account provider are Base64 text of the value XOR-ed with a key.
 */
public class CredentialUtils {

	/**
	 * Returns the plain value, or "" when the data cannot be decoded.
	 */
	public static String decode(String data, String key) {
		if (data == null || data.length() == 0) {
			return "";
		}
		try {
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			byte[] keyBytes = (key == null) ? new byte[0] : key.getBytes("UTF-8");
			if (keyBytes.length > 0) {
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
				}
			}
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			Logger2.error("CredentialUtils", "decode: " + e.toString());
			return "";
		}
	}
}
