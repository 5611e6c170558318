/*
 * Singleton SQLite helper for the database file pb_free_call.db at schema version 1, defining one
 * contacts table. createTable builds that table with an autoincrement key, identity and phone
 * columns, a blob column for full info, and integer columns that default to 0.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class WecallDbHelper extends DbHelperBase {
    private static WecallDbHelper instance = null;

    @Override
    protected void onTableCreated(SQLiteDatabase database) {
    }

    public WecallDbHelper() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_free_call.db", null, 1);
    }

    public static WecallDbHelper getInstance() {
        if (instance == null) {
            synchronized (WecallDbHelper.class) {
                if (instance == null) {
                    instance = new WecallDbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected void createTable(SQLiteDatabase database) {
        // IF NOT EXISTS makes a repeated call leave an existing table and its rows untouched.
        String sql = "CREATE TABLE IF NOT EXISTS tb_wecall_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "uuid INTEGER," + "area TEXT," + "phone TEXT," + "fullinfo BLOB," + "optype INTEGER DEFAULT(0)," + "seq INTEGER DEFAULT(0)," + "isnew INTEGER DEFAULT(0)," + "ability INTEGER DEFAULT(0)," + "expand1 TEXT," + "expand2 TEXT)";
        Log.d("WecallDBHelper", "createTable sql: ", sql);
        database.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs, so a higher version passed to super changes no existing table.
        Log.d("WecallDBHelper", "WecallDBHelper onUpgrade table version1: " + oldVersion + " version2: " + newVersion);
    }
}
