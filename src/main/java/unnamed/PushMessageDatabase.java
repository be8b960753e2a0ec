/*
 * Stores push data in a local SQLite database with two tables: a table of key ids and a table of
 * message records. Every operation opens a database through the shared OpenHelper, wraps writes in
 * a transaction, and closes the database in finally via closeDatabase. insertKey and hasKey write
 * and look up ids. insertMessage trims old records before adding one, and getMessageHistory reads
 * records back newest id first. Failures are logged or printed and swallowed, so callers only see
 * false, nothing, or an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PushMessageDatabase {

	public final OpenHelper helper;
	
	public PushMessageDatabase(Context context) {
		this.helper = new OpenHelper(context);
	}
	
	public void close() {
		if (this.helper != null) {
			helper.close();
		}
	}
	
	/**
	 * 打开可写数据库
	 */
	public final SQLiteDatabase openWritableDatabase() {
		return helper.getWritableDatabase();
	}
	
	/**
	 * 打开可读数据库
	 */
	public final SQLiteDatabase openReadableDatabase() {
		return helper.getReadableDatabase();
	}
	
	public void clearMessages() {
		SQLiteDatabase db = null;
		try {
			db = openWritableDatabase();
			db.beginTransaction();
			db.delete(OpenHelper.TABLE_MESSAGE_RECORD, null, null);
			db.setTransactionSuccessful();
		}catch (Exception e) {			
			e.printStackTrace();
		}finally {
			// endTransaction runs only if a transaction began. Without setTransactionSuccessful,
			// as when delete throws, it rolls back, and the database is closed either way.
			if(db != null && db.inTransaction()){
				db.endTransaction();
			}
			closeDatabase(db);
		}
	}
	
	public static class OpenHelper extends SQLiteOpenHelper {
		
		/**
		 * 构造
		 * 
		 * @param context
		 */
		public OpenHelper(Context context) {
			// Schema version 13: opening a database stored with a lower version calls onUpgrade,
			// which drops both tables.
			super(context, "db_push_message_key", null, 13);
		}

		private static final String TABLE_MESSAGE_KEY = "tb_message_key";

		private static final String TABLE_MESSAGE_RECORD = "tb_message_record";
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// 创建消息KEY表
				db.execSQL(String.format(
						"CREATE TABLE %s("
								+ "id TEXT UNIQUE PRIMARY KEY"
								+ ")", new Object[]{
								TABLE_MESSAGE_KEY
				}));
	
				// 创建消息记录表
				db.execSQL(String.format(
						"CREATE TABLE %s(id INTEGER PRIMARY KEY, "
								+ "key_id TEXT NOT NULL, "
								+ "from_type TEXT, "
								+ "frist TEXT, "
								+ "time TEXT, "
								+ "message TEXT, "
								+ "drawer_id TEXT)", new Object[]{
								TABLE_MESSAGE_RECORD
				}));
			} catch (SQLException e) {
				Logger2
						.error("SqliteHelper", "SQLException: " + e.toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any upgrade discards all stored keys and messages and recreates empty tables.
			if (oldVersion < newVersion) {
				// old version is smaller than new version, it will destroy all
				// tables in the database deal with upgrade
				db.execSQL("DROP TABLE IF EXISTS tb_message_key");
				db.execSQL("DROP TABLE IF EXISTS tb_message_record");
				onCreate(db);
			} else {
				// old version is bigger than or equals to new version, it only
				// runs the create statements again
				onCreate(db);
			}
		}
	}
	
	/**
	 * 推送信息插入 KEY
	 * 
	 * @param keyID
	 * @return Insertion Status.
	 */
	public synchronized boolean insertKey(String keyID) {
		// Calls to insertKey are serialized on this instance, but the other methods take no lock.
		SQLiteDatabase db = null;
		// Current insert row id, return -1 if exception.
		long iID = -1;// 当前插入行的ID,异常则返回-1

		try {
			db = this.openWritableDatabase();
			db.beginTransaction();//开始事务
			ContentValues cv = new ContentValues();
			cv.put("id", keyID);
			
			iID = db.insert(OpenHelper.TABLE_MESSAGE_KEY, null, cv);
			db.setTransactionSuccessful();//提交事务
		} catch (Exception e) {
			Logger2
					.error("SqliteHelper", "insert exception: " + e.toString());
		} finally {
			if(db != null && db.inTransaction()){
				db.endTransaction();
			}
			closeDatabase(db);
		}

		// SQLiteDatabase.insert returns -1 on failure, and iID stays -1 if an exception occurs, so
		// false covers both. Since id is a unique primary key, inserting an existing id fails and
		// yields false.
		return iID != -1;
	}
	
	/**
	 * 查找KEY ID是否存在
	 * 
	 * @param keyID
	 */
	public boolean hasKey(String keyID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean isExists = false;
		try {
			db = openReadableDatabase();
			String condition = "id" + "=?";
			// Distinct lookup by exact id; String.valueOf turns a null keyID into the text null,
			// so it searches for that string rather than for NULL.
			cursor = db.query(true, OpenHelper.TABLE_MESSAGE_KEY,
					new String[] { "id" }, condition,
					new String[] { String.valueOf(keyID) }, null,
					null, null, null);
			if (cursor != null && cursor.getCount() >= 1) {
				cursor.moveToPosition(0);
				String key = cursor.getString(0);
				Logger2
						.debug("SqliteHelper", "Search exists KeyID: " + key);
				isExists = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(db);
		}

		return isExists;
	}
	
	/**
	 * 插入推送信息
	 * 
	 * @param pushMsg
	 */
	public void insertMessage(PushMessage pushMsg) {
		SQLiteDatabase db = null;
		try {
			db = this.openWritableDatabase();
			db.beginTransaction();//开始事务

			ContentValues cv = new ContentValues();

			cv.put("key_id", pushMsg.getKeyId());
			cv.put("from_type", pushMsg.getFromType());
			cv.put("frist", pushMsg.getFirst());
			cv.put("time", pushMsg.getTime());
			cv.put("message", pushMsg.getMessage());
			cv.put("drawer_id", pushMsg.getDrawerId());

			// Nested try so a failure while trimming is logged and the new row is still inserted.
			try {
				final String sql = "select max(id), count(*) from tb_message_record";
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					cursor.moveToPosition(0);
					int maxId = cursor.getInt(0);
					int count = cursor.getInt(1);
					// Keeps the table bounded by id: with maxId 3000 and count 3000 it deletes id
					// <= 1, leaving 2999 rows before the insert brings it back to 3000. On an
					// empty table count is 0, so nothing is deleted.
					if (count >= 3000) {
						String query = "id <= " + (maxId - 2999);
						int result = db.delete(
								OpenHelper.TABLE_MESSAGE_RECORD, query,
								null);
						Logger2.warn("SqliteHelper",
								"insertPushMessage: maxId=" + maxId + ", count="
										+ count + ", del=" + result);
					}
					cursor.close();
				}
			} catch (Exception e) {
				Logger2
						.error("SqliteHelper",
								"insertPushMessage RawQuery logic exception: "
										+ e.toString());
				e.printStackTrace();
			}
			
			// Trim and insert share one transaction and commit together at
			// setTransactionSuccessful.
			db.insert(OpenHelper.TABLE_MESSAGE_RECORD, null, cv);
			db.setTransactionSuccessful();//提交事务
		} catch (Exception e) {
			Logger2
					.error("SqliteHelper",
							"insertPushMessage Exception: " + e.toString());
			e.printStackTrace();
		} finally {
			if(db != null && db.inTransaction()){
				db.endTransaction();
			}
			closeDatabase(db);
		}
	}
	
	/**
     * 获取历史消息
     */
    public ArrayList getMessageHistory() {
    	SQLiteDatabase db = null;
    	ArrayList messageList = new ArrayList();
    	Cursor cursor = null;

		try{
			db = openReadableDatabase();
			// All columns, distinct, ordered by id descending, so the newest-id record comes
			// first.
			cursor = db.query(true, OpenHelper.TABLE_MESSAGE_RECORD,
					null, null, null, null, null,
					"id" + " desc", null);
			if(cursor != null && cursor.getCount() > 0){
				while(cursor.moveToNext()) {
					PushMessage msg = new PushMessage();
					msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
					msg.setKeyId(cursor.getString(cursor.getColumnIndex("key_id")));
					msg.setFromType(cursor.getString(cursor.getColumnIndex("from_type")));
					msg.setFirst(cursor.getString(cursor.getColumnIndex("frist")));
					msg.setTime(cursor.getString(cursor.getColumnIndex("time")));
					msg.setMessage(cursor.getString(cursor.getColumnIndex("message")));
					msg.setDrawerId(cursor.getString(cursor.getColumnIndex("drawer_id")));
					messageList.add(msg);
				}
			}
		}catch (Exception e) {
			Logger2
					.error("SqliteHelper",
							"getPushMsgHistory Exception: " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase(db);
		}
		// Empty if there are no rows or the query fails; if an exception hits during the loop,
		// records already read are still returned.
		return messageList;
    }

	public final void closeDatabase(final SQLiteDatabase db){
		// Closes only a database that is still open; a null db from a failed open is ignored.
		if(db != null && db.isOpen()){
			db.close();
		}
	}

}
