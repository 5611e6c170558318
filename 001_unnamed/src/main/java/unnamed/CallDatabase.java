package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The call side's own database: number marks (phone_extra_info), yellow-page matches
 * (phone_yellow_info, phone_yellow_info2), mark-popup counts (mark_pop_window_info), ring
 * durations (call_log_ring_dur), stranger profiles (wxprofile_msg_stranger), the free-call log
 * (voip_call_log, whose columns keep the system call log's names) and the server's lists of
 * nuisance numbers by type (evil_top). Schema version 1.
 */
public class CallDatabase extends DbHelperBase {
    private static CallDatabase instance;

    private CallDatabase() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_calls.db", null, 1);
    }

    public static synchronized CallDatabase getInstance() {
        if (instance == null) {
            instance = new CallDatabase();
        }
        return instance;
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS phone_extra_info (phone TEXT, type INTEGER, note TEXT, "
                + "yellowpagevalue TEXT, markcount INTEGER, duration INTEGER, marktype INTEGER, "
                + "selfmarksynced INTEGER, yellowpagehead TEXT, persontype INTEGER, tips TEXT, UNIQUE(phone, type))");
        db.execSQL("CREATE TABLE IF NOT EXISTS phone_yellow_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "number TEXT UNIQUE, data BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS phone_yellow_info2 (number TEXT PRIMARY KEY, data BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mark_pop_window_info (phone TEXT PRIMARY KEY, expand1 TEXT, "
                + "expand2 TEXT, expand3 TEXT, fullinfo BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS call_log_ring_dur (_id INTEGER PRIMARY KEY, duration INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS wxprofile_msg_stranger (phone TEXT PRIMARY KEY, headurl TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS voip_call_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "number TEXT, date INTEGER, duration INTEGER, type INTEGER, uuid INTEGER, voice_key TEXT, "
                + "phone_tag TEXT, data BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS evil_top (number INTEGER, type INTEGER, UNIQUE(number, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    /** SQLiteDatabase.replace on this database: the row id, or -1 on failure. */
    public long replace(String table, String nullColumnHack, ContentValues values) {
        try {
            return getWritableDatabase().replace(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.w("CallDatabase", "replace " + table, e);
            return -1;
        }
    }
}
