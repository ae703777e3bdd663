/*
 * Handles a SQLite corruption report by closing the connection and deleting the database files on
 * disk. One SQLiteTransaction wrapper is kept in the shared holder and replaced when the reported
 * database differs, so later users of the holder see the wrapper for the current database. A
 * closed database has only its main file removed. An open one is first asked for its attached
 * databases and then closed, after which every listed file is deleted, with a fallback to the main
 * path when the list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final AbstractLayoutHelper dbFileHelper;
    public final DoodleStateHolder connectionHolder;

    public CorruptionHandler(
            AbstractLayoutHelper dbFileHelper,
            DoodleStateHolder connection) {
        this.dbFileHelper = dbFileHelper;
        this.connectionHolder = connection;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        int initMarker = DatabaseOpenHelper.INIT_MARKER;

        DoodleStateHolder connection = connectionHolder;
        // The cached wrapper is reused only when it wraps this same database object; otherwise a
        // fresh wrapper is built and stored.
        SQLiteTransaction dbref = (SQLiteTransaction) connection.value;
        if (dbref == null || !dbref.delegate.equals(dbObj)) {
            dbref = new SQLiteTransaction(dbObj);
            connection.value = dbref;
        }
        SQLiteDatabase db = dbref.delegate;

        dbFileHelper.getClass();

        Log.e(
                "SupportSQLite",
                "Corruption reported by sqlite on database: " + dbref + ".path");

        // A closed database cannot be asked for its attachments, so only its own path is deleted.
        if (!db.isOpen()) {
            String path = db.getPath();
            if (path != null) {
                AbstractLayoutHelper.deleteDatabaseFile(path);
            }
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try {
            // 如果数据库对象仍有效，则获取其已连接数据库的列表。
            try {
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException e) {
                // 忽略。
            }
            try {
                // 底层文件已损坏，关闭连接。
                dbref.close();
            } catch (IOException e) {
                // 忽略。
            }
        } finally {
            // 删除所有已连接的数据库文件；列表不可用时只删除主数据库文件。
            if (attachedDbs != null) {
                // Because this runs in finally, deletion happens even if close throws an unchecked
                // error; the list from getAttachedDbs includes the main database, so its file is
                // removed here as well.
                for (Pair<String, String> p : attachedDbs) {
                    AbstractLayoutHelper.deleteDatabaseFile((String)p.second);
                }
            } else {
                String path = db.getPath();
                if (path != null) {
                    AbstractLayoutHelper.deleteDatabaseFile(path);
                }
            }
        }
    }
}
