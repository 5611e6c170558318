package unnamed;

import android.content.ContentValues;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The nuisance numbers the server sends by type (EvilNumberDao's Cmd_CSGetEvilPhoneTopReq
 * answers), kept in CallDatabase's evil_top table (number as digits, type). EvilNumberDao matches
 * an incoming number against the types the user chose to intercept.
 */
public final class TopInterceptData {
    static final String TABLE = "evil_top";
    private static final String TAG = "TopInterceptData";

    private TopInterceptData() {
    }

    /** Drops every number of this type. */
    public static int deleteByType(int type) {
        return CallDatabase.getInstance().delete(TABLE, "type = ?", new String[] { String.valueOf(type) });
    }

    /** Stores the numbers (Long values) under this type. */
    public static void insertNumbers(int type, List numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return;
        }
        List<ContentValues> rows = new ArrayList<ContentValues>(numbers.size());
        for (Object n : numbers) {
            if (!(n instanceof Number)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("number", ((Number) n).longValue());
            values.put("type", type);
            rows.add(values);
        }
        boolean ok = CallDatabase.getInstance().batchInsertOrReplace(TABLE, null, rows);
        Log.d(TAG, "insertNumbers", type, rows.size(), ok);
    }

    /**
     * The type under which the number is listed, among the given types (null: any type); -1 when
     * it is not listed.
     */
    public static int match(long number, List<Integer> types) {
        SafeCursor c = CallDatabase.getInstance().query(TABLE, new String[] { "type" }, "number = ?",
                new String[] { String.valueOf(number) }, null, null, null);
        if (c == null) {
            return -1;
        }
        try {
            while (c.moveToNext()) {
                int type = c.getInt(0);
                if (types == null || types.contains(Integer.valueOf(type))) {
                    return type;
                }
            }
        } finally {
            c.close();
        }
        return -1;
    }
}
