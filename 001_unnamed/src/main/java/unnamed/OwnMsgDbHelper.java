/*
 * Opens a per-account SQLite database named by the account number followed by "syncMsg.db", and
 * when the database is created builds one message table, tb_msg. The open and upgrade hooks are
 * empty.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class OwnMsgDbHelper extends DbHelperBase {

    private static final int VERSION_CODE = 1;

    public OwnMsgDbHelper(int uin) {
        super(PhoneBookUtils.APPLICATION_CONTEXT, getDbName(uin), null, VERSION_CODE);
    }

    private static String getDbName(int uin) {
        // E.g. uin 42 gives "42syncMsg.db", with no separator between the number and the name.
        return String.valueOf(uin) + "syncMsg.db";
    }

    /**
     * Runs one statement and only logs an exception, so the caller is not told if the CREATE
     * fails.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        try {
            Log.d("PbOwnMsgDBHelper", sql);
            db.execSQL(sql);
        } catch (Exception e) {
            Log.w("PbOwnMsgDBHelper", "execSql" + e);
        }
    }

    @Override
    protected void onOpenDatabase(SQLiteDatabase db) {
    }

    @Override
    protected void onCreateDatabase(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run again on an existing database without failing.
        String createMsg = "CREATE TABLE IF NOT EXISTS "
                + "tb_msg("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "unique_id INTEGER,"
                + "address_uuid INTEGER," + "date INTEGER DEFAULT(0),"
                + "client_date INTEGER DEFAULT(0)," + "type INTEGER,"
                + "incoming_type INTEGER," + "data BLOB," + "sync_seq INTEGER DEFAULT(0),"
                + "sync_optype INTEGER DEFAULT(0)," + "fromAccount BLOB," + "expand1 TEXT,"
                + "expand2 BLOB)";
        execSql(db, createMsg);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
