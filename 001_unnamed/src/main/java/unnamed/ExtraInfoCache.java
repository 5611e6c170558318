package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The local number data: the offline yellow pages (hmtdata: phone, value = the entry, a
 * Protos.Header3 TEA-encrypted with the yellow-page key and hex-encoded; read by YellowPageDao) and
 * the supplementary number-segment locations (lldbdata: phone = 7-digit segment, prov, city, oper;
 * read by SubTelNumDao). Schema version 1. One helper serves both readers (SubTelDbHelper is the
 * same database). Nothing in the app writes these tables; rows come with a data update of the
 * database file, and an empty table simply gives no local match.
 */
public class ExtraInfoCache extends DbHelperBase {

    protected ExtraInfoCache() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_extra_info.db", null, 1);
    }

    public static ExtraInfoCache getInstance() {
        return SubTelDbHelper.getInstance();
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hmtdata (phone TEXT PRIMARY KEY, value BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS lldbdata (phone TEXT PRIMARY KEY, prov TEXT, city TEXT, oper TEXT)");
    }

    /** Version 1 is the only schema. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
