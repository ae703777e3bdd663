/*
 * SQLite store of source records (url, length, mime) in one SourceInfo table, looked up by url.
 * get and find read one row and differ only in the last SourceInfo constructor argument, 0 or 1.
 * put and save each check for an existing row through get or find, then update or insert. kind
 * sets the schema behaviour: 0 and 1 create the table and reject upgrades, 2 creates nothing and
 * drops all schema objects on downgrade, and other kinds keep the framework's downgrade default.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SourceInfoDatabase extends SQLiteOpenHelper implements SourceInfoStore, SourceInfoCache {
    public static final String[] COLUMNS = {"", "url", "length", "mime"};
    public static final String[] CACHE_COLUMNS = {"", "url", "length", "mime"};
    public final int kind;

    public SourceInfoDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    private final void createTables(SQLiteDatabase database) {
    }

    private final void upgradeTables(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public SourceInfo get(String str) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String[] strArr = {str};
        // Try-with-resources closes the cursor on every path, including the early return, and
        // accepts a null cursor.
        try (Cursor cursor = readableDatabase.query("SourceInfo", COLUMNS, "url=?", strArr, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The url column is not unique in the schema, so when several rows share a url
                // only the first is read.
                return new SourceInfo(cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("length")),
                        cursor.getString(cursor.getColumnIndexOrThrow("mime")), 0);
            }
            return null;
        }
    }

    @Override
    public SourceInfo find(String str) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String[] strArr = {str};
        try (Cursor cursor = readableDatabase.query("SourceInfo", CACHE_COLUMNS, "url=?", strArr, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new SourceInfo(cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("length")),
                        cursor.getString(cursor.getColumnIndexOrThrow("mime")), 1);
            }
            return null;
        }
    }

    @Override
    public void save(String str, SourceInfo sourceInfo) {
        // The existence check is needed because url has no unique constraint, so an insert for a
        // url that is already stored would add a second row.
        boolean exists = find(str) != null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", sourceInfo.url);
        contentValues.put("length", Long.valueOf(sourceInfo.length));
        contentValues.put("mime", sourceInfo.mime);
        if (exists) {
            // The row is matched by str, but its url column is overwritten with sourceInfo.url, so
            // if the two differ the row is re-keyed.
            getWritableDatabase().update("SourceInfo", contentValues, "url=?", new String[]{str});
            return;
        }
        getWritableDatabase().insert("SourceInfo", null, contentValues);
    }

    @Override
    public void put(String str, SourceInfo sourceInfo) {
        // Same upsert as save, except that the existence check goes through get instead of find.
        boolean exists = get(str) != null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", sourceInfo.url);
        contentValues.put("length", Long.valueOf(sourceInfo.length));
        contentValues.put("mime", sourceInfo.mime);
        if (exists) {
            getWritableDatabase().update("SourceInfo", contentValues, "url=?", new String[]{str});
            return;
        }
        getWritableDatabase().insert("SourceInfo", null, contentValues);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database file is first created; kind 2 and any
        // other kind create no table.
        switch (kind) {
            case 0:
                sQLiteDatabase.execSQL("CREATE TABLE SourceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,url TEXT NOT NULL,mime TEXT,length INTEGER);");
                return;
            case 1:
                sQLiteDatabase.execSQL("CREATE TABLE SourceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,url TEXT NOT NULL,mime TEXT,length INTEGER);");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        switch (kind) {
            case 0:
                // For kinds 0 and 1, opening an older database with a higher version number throws
                // here.
                throw new IllegalStateException("Should not be called. There is no any migration");
            case 1:
                throw new IllegalStateException("Should not be called. There is no any migration");
            default:
                return;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        switch (kind) {
            case 2:
                // Drops every schema object except the autoincrement bookkeeping table.
                try (Cursor cursor = sQLiteDatabase.query("sqlite_master", new String[]{"type", "name"}, null, null, null, null, null)) {
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(0);
                        String string2 = cursor.getString(1);
                        if (!"sqlite_sequence".equals(string2)) {
                            // Each statement is built from a sqlite_master row's type and name,
                            // such as DROP table IF EXISTS SourceInfo. A failure is logged and the
                            // loop moves on, so one bad object does not stop the rest.
                            String str = "DROP " + string + " IF EXISTS " + string2;
                            try {
                                sQLiteDatabase.execSQL(str);
                            } catch (SQLException e) {
                                AppLog.d("SADatabaseProvider", "Error executing " + str, e);
                            }
                        }
                    }
                }
                return;
            default:
                // Other kinds keep SQLiteOpenHelper's default, which throws when the database
                // version is newer than requested.
                super.onDowngrade(sQLiteDatabase, i, i2);
                return;
        }
    }
}
