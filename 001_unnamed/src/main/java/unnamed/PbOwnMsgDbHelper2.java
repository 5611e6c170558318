/*
 * Opens a per-account SQLite database whose file name is built from the given uuid, and supplies
 * the schema of its one table, tb_msg, through the createTables override. The database version
 * passed to the base class is 1, and both upgrade hooks return at once, so an existing tb_msg is
 * left as it is. Table creation goes through execSqlSafely, which logs the statement and catches
 * any failure instead of throwing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class PbOwnMsgDbHelper2 extends DbHelperBase {

    public PbOwnMsgDbHelper2(int uuid) {
        super(PhoneBookUtils.APPLICATION_CONTEXT, getDbName(uuid), null, 1);
    }

    /**
     * Concatenates the uuid with the fixed suffix, so uuid 42 gives the file name "42syncMsg.db"
     * and each uuid gets its own database file.
     */
    private static String getDbName(int uuid) {
        return uuid + "" + "syncMsg.db";
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run against a database that already holds tb_msg
        // without raising an error.
        String query = "CREATE TABLE IF NOT EXISTS tb_msg" +
                                "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + "unique_id INTEGER,"
                                + "address_uuid INTEGER,"
                                + "date INTEGER DEFAULT(0),"
                                + "client_date INTEGER DEFAULT(0),"
                                + "type INTEGER,"
                                + "incoming_type INTEGER,"
                                + "data BLOB,"
                                + "sync_seq INTEGER DEFAULT(0),"
                                + "sync_optype INTEGER DEFAULT(0),"
                                + "fromAccount BLOB,"
                                + "expand1 TEXT,"
                                + "expand2 BLOB)";
        execSqlSafely(db, query);
    }

    @Override
    protected void updateTables(SQLiteDatabase db) {
        return;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return;
    }

    /**
     * Any exception from execSQL is caught and logged at warning level, so callers get no signal
     * that the statement failed.
     */
    private void execSqlSafely(SQLiteDatabase db, String str) {
        try {
            Log.d("PbOwnMsgDBHelper", str);
            db.execSQL(str);
        } catch (Exception e) {
            Log.w("PbOwnMsgDBHelper", "execSql" + e);
        }
    }

}
