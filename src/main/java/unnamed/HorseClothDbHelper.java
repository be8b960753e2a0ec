/*
 * Caches one image blob per horse code in a local SQLite table, and reads, upserts and deletes
 * those rows. The nested open helper creates the table, and on a version change it drops the table
 * and creates it again. Every public operation first calls ensureOpen, which reopens the writable
 * database when needed. Each write ends any transaction still open on the connection before it
 * starts its own. SQL and other errors are logged and swallowed, so callers get a missing record,
 * false or nothing rather than an exception.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HorseClothDbHelper {
    private static final String TABLE_NAME = "t_horse_pic";
    /**
     * Column order matters: index 0 is the text key and index 1 is the image blob, and findImage
     * reads cursor columns by those positions.
     */
    public static final String[] COLUMNS = new String[]{"horse_code", "drawable_pic"};
    public final DbOpenHelper openHelper;
    /**
     * Replaced by openDatabase whenever it is null or closed, and shared by every operation on
     * this helper.
     */
    public SQLiteDatabase database;
    public HorseClothDbHelper(final Context context) {
        this.openHelper = new DbOpenHelper(context);
        // Opens eagerly so the first call usually finds a live database; if opening fails, the
        // failure is only logged and ensureOpen tries again later.
        this.openDatabase();
        Logger2.debug("HorseClothImageDBHelper", "DBHelper(Context context) is success!");
    }

    public static String[] getColumnNames() {
        return COLUMNS;
    }

    /**
     * Upsert keyed by horse code: an existence query decides between a fresh insert here and a
     * call to updateImage, which runs its own transaction.
     */
    public void saveImage(final ClothImageRecord item) {
        if (!this.ensureOpen()) {
            return;
        }
        try {
            if (!this.imageExists(item.horseCode)) {
                // Ends any leftover transaction first; on Android, ending a transaction that was
                // never marked successful rolls it back, so stale work is discarded rather than
                // committed with this insert.
                this.endTransactionSafely();
                this.database.beginTransaction();
                final ContentValues values = new ContentValues();
                values.put(getColumnNames()[0], item.horseCode);
                values.put(getColumnNames()[1], item.imageBytes);
                this.database.insert(TABLE_NAME, (String)null, values);
                Logger2.debug("HorseClothImageDBHelper", "insert location");
                this.database.setTransactionSuccessful();
            }else {
                updateImage(item);
            }
        }
        catch (Exception ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> insert error", ex);
        }
        finally {
            // Runs on success and failure alike: a transaction marked successful commits, and one
            // that threw before setTransactionSuccessful rolls back.
            this.endTransactionSafely();
        }
    }

    public final void updateImage(final ClothImageRecord item) {
        if (!this.ensureOpen()) {
            return;
        }
        try {
            this.endTransactionSafely();
            this.database.beginTransaction();
            final ContentValues content = new ContentValues();
            content.put(getColumnNames()[0], item.horseCode);
            content.put(getColumnNames()[1], item.imageBytes);
            // Matches rows by the key column; because the key is declared PRIMARY KEY, at most one
            // row changes, and if the code is absent no row changes and nothing is reported.
            this.database.update(TABLE_NAME, content, getColumnNames()[0] + "=?", new String[]{String.valueOf(item.horseCode)});
            Logger2.debug("HorseClothImageDBHelper", "update location");
            this.database.setTransactionSuccessful();
        }
        catch (Exception ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> update error", ex);
        }
        finally {
            this.endTransactionSafely();
        }
    }

    /**
     * Returns the record for a code, or null when the code is absent, the database cannot be
     * opened, or the query throws an SQLException.
     */
    public ClothImageRecord findImage(final String code) {
        ClothImageRecord record = null;
        Cursor cursor = null;
        if (!this.ensureOpen()) {
            return null;
        }
        try {
            if (!this.database.isOpen()) {
                return null;
            }
            cursor = this.database.query(true, TABLE_NAME, getColumnNames(), getColumnNames()[0] + "=?", new String[]{String.valueOf(code)}, (String)null, (String)null, (String)null, (String)null);
            // Only the first row is read; the primary key on the code column allows at most one
            // match.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ClothImageRecord entity = new ClothImageRecord();
                record = entity;
                entity.horseCode = cursor.getString(0);
                entity.imageBytes = cursor.getBlob(1);
                cursor.moveToNext();
            }
        }
        catch (SQLException ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> get error", ex);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return record;
    }

    public void deleteByCode(final String code) {
        if (!this.ensureOpen()) {
            return;
        }
        try {
            this.endTransactionSafely();
            this.database.beginTransaction();
            this.database.delete(TABLE_NAME, getColumnNames()[0] + "=?", new String[]{String.valueOf(code)});
            this.database.setTransactionSuccessful();
            Logger2.debug("HorseClothImageDBHelper", "delete location");
        }
        catch (Exception ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> delete error", ex);
        }
        finally {
            this.endTransactionSafely();
        }
    }

    /**
     * Deletes rows by the file-name suffix of the key: true removes codes ending in .gif, and
     * false removes every other code.
     */
    public void deleteBySelection(final boolean gifOnly) {
        if (!this.ensureOpen()) {
            Log.w("HorseClothImageDBHelper", "deleteBySelection skipped: database unavailable");
            return;
        }
        try {
            Log.d("TAG", "deleteBySelection: " + gifOnly);
            final StringBuilder sb = new StringBuilder().append(getColumnNames()[0]);
            String s;
            if (gifOnly) {
                s = " ";
            }
            else {
                s = " NOT ";
            }
            // For true the clause is horse_code LIKE ? and for false it is horse_code NOT LIKE ?,
            // both bound to %.gif; a code such as a12.gif is removed only by true, and b7.png only
            // by false.
            final String query = sb.append(s).append(" LIKE ? ").toString();
            this.endTransactionSafely();
            this.database.beginTransaction();
            this.database.delete(TABLE_NAME, query, new String[]{"%.gif"});
            this.database.setTransactionSuccessful();
            Log.d("HorseClothImageDBHelper", "delete location");
        }
        catch (Exception ex) {
            Log.v("HorseClothImageDBHelper", "HorseClothImageDBHelper -> delete error", (Throwable)ex);
        }
        finally {
            this.endTransactionSafely();
        }
    }

    /**
     * True only when a query for the exact code returns at least one row; a query error reports
     * false, so saveImage then tries an insert.
     */
    public final boolean imageExists(final String code) {
        if (!this.ensureOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            if (!this.database.isOpen()) {
                return false;
            }
            cursor = this.database.query(true, TABLE_NAME, getColumnNames(), getColumnNames()[0] + "=?", new String[]{String.valueOf(code)}, (String)null, (String)null, (String)null, (String)null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        }
        catch (SQLException ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> isValidateExist error", ex);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * getWritableDatabase runs the open helper's create or upgrade step on first access; a failure
     * leaves the field as it was and is only logged.
     */
    public final void openDatabase() {
        try {
            if (this.database == null || !this.database.isOpen()) {
                this.database = this.openHelper.getWritableDatabase();
            }
            Logger2.debug("HorseClothImageDBHelper", "establishDb");
        }
        catch (Exception ex) {
            Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> establishDb error", ex);
        }
    }

    /**
     * Does nothing when there is no database or no open transaction, so it can run both before
     * beginTransaction and in finally blocks.
     */
    public final void endTransactionSafely() {
        if (this.database != null && this.database.inTransaction()) {
            this.database.endTransaction();
        }
    }

    /**
     * Reports whether an open database is available after at most one attempt to reopen it.
     */
    public final boolean ensureOpen() {
        if (this.database == null || !this.database.isOpen()) {
            this.openDatabase();
        }
        return this.database != null && this.database.isOpen();
    }

    public static class DbOpenHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "mango_hkjc";
        /**
         * Raising this number triggers onUpgrade, which discards every cached image.
         */
        private static final int VERSION = 4;
        public static final String CREATE_TABLE_SQL = "CREATE TABLE t_horse_pic (" + getColumnNames()[0] + " TEXT PRIMARY KEY, " + getColumnNames()[1] + " BLOB)";

        public DbOpenHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
            Logger2.debug("HorseClothImageDBHelper", "DBOpenHelper(final Context context) is success!");
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            try {
                Logger2.debug("HorseClothImageDBHelper", "create db is Start!");
                db.execSQL(CREATE_TABLE_SQL);
                Logger2.debug("HorseClothImageDBHelper", "create db is success!");
            }
            catch (SQLException ex) {
                Logger2.error("HorseClothImageDBHelper", "HorseClothImageDBHelper -> onCreate error", ex);
            }
        }

        @Override
        public void onOpen(final SQLiteDatabase db) {
            super.onOpen(db);
            Logger2.debug("HorseClothImageDBHelper", "open db is success! " + db.isOpen());
        }

        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
            // No migration is done: the table is dropped whatever the old and new versions are,
            // then onCreate rebuilds it empty.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            this.onCreate(sqLiteDatabase);
            Logger2.debug("HorseClothImageDBHelper", "Upgrade db is success!");
        }
    }

    /**
     * Plain holder for one row: the key code and the raw image bytes stored as a blob.
     */
    public static class ClothImageRecord {
        public String horseCode;
        public byte[] imageBytes;
    }
}
