package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.List;

/**
 * Base of the app's own SQLite databases. A subclass creates its schema in one of the creation
 * hooks (every hook runs once, when the file is created) and may tidy up in the open hooks. The
 * table helpers wrap the database calls, log failures and return an empty answer (null, 0, -1 or
 * false) instead of throwing.
 */
public abstract class DbHelperBase extends SQLiteOpenHelper {

    private static final String TAG = "DbHelperBase";

    public DbHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTables(db);
        createTable(db);
        createExtraTables(db);
        createTriggers(db);
        onDbCreate(db);
        onCreateDatabase(db);
        onTableCreated(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        updateTables(db);
        onDbOpen(db);
        onOpenDatabase(db);
    }

    protected void createTables(SQLiteDatabase db) {
    }

    protected void createTable(SQLiteDatabase db) {
    }

    protected void createExtraTables(SQLiteDatabase db) {
    }

    protected void createTriggers(SQLiteDatabase db) {
    }

    protected void onDbCreate(SQLiteDatabase db) {
    }

    protected void onCreateDatabase(SQLiteDatabase db) {
    }

    protected void onTableCreated(SQLiteDatabase db) {
    }

    protected void updateTables(SQLiteDatabase db) {
    }

    protected void onDbOpen(SQLiteDatabase db) {
    }

    protected void onOpenDatabase(SQLiteDatabase db) {
    }

    /**
     * Starts a transaction on db; the caller marks it successful and ends it.
     */
    public static void beginTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.beginTransaction();
        }
    }

    public SafeCursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public SafeCursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy, String limit) {
        try {
            Cursor cursor = getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            return cursor == null ? null : new SafeCursor(cursor);
        } catch (Exception e) {
            Log.w(TAG, "query " + table, e);
            return null;
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.w(TAG, "insert " + table, e);
            return -1;
        }
    }

    public long insertOrReplace(String table, String nullColumnHack, ContentValues values) {
        try {
            return getWritableDatabase().replace(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.w(TAG, "insertOrReplace " + table, e);
            return -1;
        }
    }

    /**
     * Inserts every row in one transaction; returns the number of rows inserted, or 0 when the
     * transaction failed.
     */
    public int insertAll(String table, String nullColumnHack, List<ContentValues> rows) {
        if (rows == null || rows.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (ContentValues row : rows) {
                if (db.insert(table, nullColumnHack, row) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "insertAll " + table, e);
            count = 0;
        } finally {
            endTransaction(db);
        }
        return count;
    }

    /**
     * Replaces every row in one transaction; true when all of them were written.
     */
    public boolean batchInsertOrReplace(String table, String nullColumnHack, List<ContentValues> rows) {
        if (rows == null) {
            return false;
        }
        SQLiteDatabase db = null;
        boolean ok = true;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (ContentValues row : rows) {
                ok &= db.replace(table, nullColumnHack, row) >= 0;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "batchInsertOrReplace " + table, e);
            ok = false;
        } finally {
            endTransaction(db);
        }
        return ok;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            Log.w(TAG, "update " + table, e);
            return 0;
        }
    }

    /**
     * Applies values.get(i) to the rows matching whereClauses.get(i), all in one transaction;
     * true when the transaction went through.
     */
    public boolean batchUpdate(String table, List<String> whereClauses, List<ContentValues> values) {
        if (whereClauses == null || values == null || whereClauses.size() != values.size()) {
            return false;
        }
        SQLiteDatabase db = null;
        boolean ok = false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < whereClauses.size(); i++) {
                db.update(table, values.get(i), whereClauses.get(i), null);
            }
            db.setTransactionSuccessful();
            ok = true;
        } catch (Exception e) {
            Log.w(TAG, "batchUpdate " + table, e);
        } finally {
            endTransaction(db);
        }
        return ok;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Log.w(TAG, "delete " + table, e);
            return 0;
        }
    }

    public int count(String table, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(table, new String[]{"count(*)"}, selection, selectionArgs, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            Log.w(TAG, "count " + table, e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int countRows(String table, String selection, String[] selectionArgs) {
        return count(table, selection, selectionArgs);
    }

    public boolean execSql(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "execSql " + sql, e);
            return false;
        }
    }

    public boolean runUpdateSql(String sql) {
        return execSql(sql);
    }

    private static void endTransaction(SQLiteDatabase db) {
        if (db != null && db.inTransaction()) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                Log.w(TAG, "endTransaction", e);
            }
        }
    }
}
