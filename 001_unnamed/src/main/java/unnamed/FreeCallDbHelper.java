/*
 * Opens the pb_free_call.db SQLite database at version 1 through a lazily created shared helper,
 * and creates its single contacts table when the file is first made. An upgrade only logs the old
 * and new versions, so the schema never changes. ensureSchema runs the same CREATE TABLE IF NOT
 * EXISTS statement on any database a caller passes in.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class FreeCallDbHelper extends DbHelperBase{
	private static final String TAG = "WecallDBHelper";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "pb_free_call.db";
	/**
	 * IF NOT EXISTS makes running this again harmless; optype, seq, isnew and ability default to 0
	 * when an insert omits them.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS tb_wecall_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,uuid INTEGER,area TEXT,phone TEXT,fullinfo BLOB,optype INTEGER DEFAULT(0),seq INTEGER DEFAULT(0),isnew INTEGER DEFAULT(0),ability INTEGER DEFAULT(0),expand1 TEXT,expand2 TEXT)";
	
	private static FreeCallDbHelper sInstance = null;	
	
	/**
	 * The first call builds the helper with the application context, and later calls return that
	 * same object.
	 */
	public static FreeCallDbHelper getInstance() {
		if(null == sInstance) {
			synchronized (FreeCallDbHelper.class) {
				if(null == sInstance) {
					sInstance = new FreeCallDbHelper();
				}
			}
		}		
		return sInstance;
	}

    public FreeCallDbHelper() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, DATABASE_NAME, null, DATABASE_VERSION);
    }

	@Override
	protected void onDbCreate(SQLiteDatabase db) {
		Log.d(TAG, "createTable sql: ", CREATE_TABLE_SQL);
		db.execSQL(CREATE_TABLE_SQL);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// No migration runs, so after a version bump the table keeps the version-1 layout.
		Log.d(TAG, "WecallDBHelper onUpgrade table version1: " + oldVer + " version2: " +newVer);
	}
	
	@Override
	protected void onDbOpen(SQLiteDatabase db) {
	}
	

	/**
	 * Makes sure the table is there before a sync writes to it (a database file copied or
	 * restored without it); the statement does nothing when it exists.
	 */
	public static void ensureSchema(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}
}
