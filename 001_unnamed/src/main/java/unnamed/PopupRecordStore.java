/*
 * Persists per-phone pop counts in the mark_pop_window_info table, as a serialized MarkPopInfo in
 * fullinfo plus the first three counters as text columns. getMarkPopInfo reads a record back, and
 * incrementPopCount takes a record, raises one counter and writes it back with replace. Both
 * methods are static synchronized, so they share the class lock and never run at the same time.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import unnamed.MarkPopProtos.MarkPopInfo;

public class PopupRecordStore {

    /**
     * The caller's object is not changed; a copy with one counter raised is written instead. For
     * counters (2,0,1,0) and sceneFlag 2, the row gets expand1 "2", expand2 "0", expand3 "2" and a
     * blob holding (2,0,2,0). A sceneFlag outside 0 to 3 writes the counters unchanged. Returns
     * true when replace returns a value above 0.
     */
    public static synchronized boolean incrementPopCount(MarkPopInfo markPopInfo, int sceneFlag) {
        if (markPopInfo == null) {
            return false;
        }
        String phone = markPopInfo.phone;
        CallDatabase db = CallDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        int popTimes1 = markPopInfo.popTimes1;
        int popTimes2 = markPopInfo.popTimes2;
        int popTimes3 = markPopInfo.popTimes3;
        int popTimes4 = markPopInfo.popTimes4;
        int affected_rows = 0;

        switch (sceneFlag) {
            case 0:
                ++popTimes1;
                break;
            case 1:
                ++popTimes2;
                break;
            case 2:
                ++popTimes3;
                break;
            case 3:
                ++popTimes4;
                break;
            default:
                break;
        }
        MarkPopInfo markPopInfo_ = new MarkPopInfo();
        markPopInfo_.phone = phone;
        markPopInfo_.popTimes1 = popTimes1;
        markPopInfo_.popTimes2 = popTimes2;
        markPopInfo_.popTimes3 = popTimes3;
        markPopInfo_.popTimes4 = popTimes4;
        values.put("expand1", String.valueOf(markPopInfo_.popTimes1));
        values.put("expand2", String.valueOf(markPopInfo_.popTimes2));
        values.put("expand3", String.valueOf(markPopInfo_.popTimes3));
        values.put("fullinfo", ProtoMessage.toByteArray(markPopInfo_));

        try {
            affected_rows = (int) db.replace("mark_pop_window_info", null, values);
        } catch (Throwable t) {
            Log.w("activeli", "PopupRecordStore replace exception:" + t);
            affected_rows = 0;
        }

        boolean ret = false;
        if (affected_rows > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * A null or empty phone gives null, as does a null cursor; no row gives a record with zero
     * counters, and an exception is logged and the defaults are returned.
     */
    public static synchronized MarkPopInfo getMarkPopInfo(String phone) {
        if (phone == null || phone.length() <= 0) {
            return null;
        }
        StringBuilder where = new StringBuilder("phone = '");
        where.append(phone.replace("'", "''"));
        where.append("'");

        SafeCursor cur = null;
        CallDatabase db = CallDatabase.getInstance();
        MarkPopInfo ret = new MarkPopInfo();
        ret.phone = phone;
        ret.popTimes1 = 0;
        ret.popTimes2 = 0;
        ret.popTimes3 = 0;
        String[] projection = new String[]{"phone", "expand1", "expand2", "expand3", "fullinfo"};

        try {
            cur = db.query("mark_pop_window_info", projection, where.toString(), null, null, null, null);
            if (cur == null) {
                return null;
            }
            if (cur.moveToFirst()) {
                ret.phone = cur.getString(0);
                // The text columns are read but not used; the counters come only from the blob.
                cur.getString(1);
                cur.getString(2);
                cur.getString(3);
                byte[] blobValue = cur.getBlob(4);
                try {
                     // The parsed record replaces the default, so phone comes from the blob; if
                     // parsing fails, the phone from the row is kept with zero counters.
                     ret = MarkPopInfo.parseFrom(blobValue);
                } catch (Exception e) {
                    Log.w("activeli", "getMarkPopTimes type parse error");
                }
            }
        } catch (Exception e) {
            Log.w("activeli", "PopupRecordStore getMarkPopTimes exception:" + e);
        }finally {
            if(cur!=null)
                cur.close();
        }
        return ret;
    }
}
