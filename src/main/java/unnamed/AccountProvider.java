package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the account stored by the companion app through its content provider. The current
 * provider keeps encoded credentials (see CredentialUtils); the legacy one keeps them as plain
 * text. When no such provider is installed the queries return null.
 */
public class AccountProvider {

	public static final Uri ACCOUNT_URI = Uri.parse("content://cc.quarovo.account.provider/account");
	public static final Uri LEGACY_ACCOUNT_URI = Uri.parse("content://cc.quarovo.account/account");

	public static class AccountRecord {
		public String userName;
		public String password;
		public String deviceId;

		public String getUserName() {
			return userName;
		}

		public String getPassword() {
			return password;
		}

		public String getDeviceId() {
			return deviceId;
		}
	}

	public static AccountRecord queryAccount(ContentResolver resolver) {
		return query(resolver, ACCOUNT_URI);
	}

	public static AccountRecord queryLegacyAccount(ContentResolver resolver) {
		return query(resolver, LEGACY_ACCOUNT_URI);
	}

	/**
	 * The first row's user_name, password and device_id columns; null without a provider or row.
	 */
	private static AccountRecord query(ContentResolver resolver, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			AccountRecord record = new AccountRecord();
			record.userName = column(cursor, "user_name");
			record.password = column(cursor, "password");
			record.deviceId = column(cursor, "device_id");
			return record;
		} catch (Exception e) {
			Logger2.error("AccountProvider", "query " + uri + ": " + e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static String column(Cursor cursor, String name) {
		int index = cursor.getColumnIndex(name);
		return index < 0 ? null : cursor.getString(index);
	}
}
