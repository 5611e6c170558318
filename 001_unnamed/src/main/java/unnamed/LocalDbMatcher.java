package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.List;

/**
 * Matches a number against the downloaded nuisance-number database (topintercept5w.db in the
 * database dir, fetched by LocationFileHelper), which holds the same evil_top table (number,
 * type) as TopInterceptData. Returns the number's type among the chosen types, -1 when it is not
 * listed, and -2 when the file cannot be read -- then EvilNumberDao falls back on
 * TopInterceptData and asks for an update.
 */
public final class LocalDbMatcher {
    private static final String TAG = "LocalDbMatcher";

    private LocalDbMatcher() {
    }

    public static int match(long number, List<Integer> types) {
        String path = FileUtil.getDBDirPath() + "topintercept5w.db";
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            c = db.query(TopInterceptData.TABLE, new String[] { "type" }, "number = ?",
                    new String[] { String.valueOf(number) }, null, null, null);
            while (c.moveToNext()) {
                int type = c.getInt(0);
                if (types == null || types.contains(Integer.valueOf(type))) {
                    return type;
                }
            }
            return -1;
        } catch (Exception e) {
            Log.w(TAG, "match", e.getMessage());
            return -2;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
