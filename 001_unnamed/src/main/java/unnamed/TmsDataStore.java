package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The interception database behind TmsContentProvider (content://com.tencent.pb.tms/...): the
 * black/white/private number list, intercepted messages and calls, the reports of them and the
 * number marks. Column names are those of the model classes (Contact, SmsLog, CallLogx).
 */
public class TmsDataStore extends SQLiteOpenHelper {

    public static final String DB_NAME = "tms.db";
    private static final int DB_VERSION = 1;

    private static TmsDataStore sInstance;

    public static synchronized TmsDataStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TmsDataStore(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private TmsDataStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type: 0 black, 1 white, 2 private, 3 system (Contact.TYPE_*); ringStatus/SMStatus: 1 lets
        // calls/messages of the number through, 0 blocks them.
        db.execSQL("CREATE TABLE IF NOT EXISTS contactlist (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, number TEXT, ringStatus INTEGER DEFAULT 1, SMStatus INTEGER DEFAULT 1,"
                + " type INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS smslog (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _id INTEGER, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER,"
                + " protocol INTEGER, read INTEGER DEFAULT 0, read_extend INTEGER DEFAULT 0,"
                + " status INTEGER, type INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                + " displayName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS pimcalllog (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _id INTEGER, number TEXT, name TEXT, date INTEGER, duration INTEGER, type INTEGER,"
                + " new INTEGER DEFAULT 1, tagnew INTEGER DEFAULT 1, numbertype INTEGER,"
                + " numberlabel TEXT, privateflag INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS smsreport_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " number TEXT, body TEXT, date INTEGER, reason INTEGER, uploaded INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS callreport (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " number TEXT, date INTEGER, duration INTEGER, reason INTEGER,"
                + " uploaded INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS numbermark (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " number TEXT, markType INTEGER, markName TEXT, count INTEGER DEFAULT 1, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public long insert(String table, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, null, values);
        } catch (Exception e) {
            FileLogger.e("TmsDataStore", "insert " + table + ": " + e);
            return -1;
        }
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        try {
            return getWritableDatabase().delete(table, selection, selectionArgs);
        } catch (Exception e) {
            FileLogger.e("TmsDataStore", "delete " + table + ": " + e);
            return 0;
        }
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        try {
            return getWritableDatabase().update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            FileLogger.e("TmsDataStore", "update " + table + ": " + e);
            return 0;
        }
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder) {
        try {
            return getReadableDatabase().query(table, projection, selection, selectionArgs, groupBy,
                    having, sortOrder);
        } catch (Exception e) {
            FileLogger.e("TmsDataStore", "query " + table + ": " + e);
            return null;
        }
    }
}
