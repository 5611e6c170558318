/*
 * Stores and loads per-call ring durations in the call_log_ring_dur table of CallDatabase, keyed
 * by call log id; insertRingDuration writes one pair, and loadRingDurations reads all of them into
 * a map the caller supplies.
 */
package unnamed;

import android.content.ContentValues;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

public class CallLogStats {

    /**
     * Returns the database insert result cast to int, or 0 if the insert throws.
     */
    public static int insertRingDuration(int callId, int duration) {
        CallDatabase db = CallDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("_id", callId);
        values.put("duration", duration);
        int ret;
        try {
            ret = (int) db.insert("call_log_ring_dur", null, values);
        } catch (Throwable t) {
            Log.w("activeli", "CallLogRingDurDao insert exception");
            ret = 0;
        }

        return ret;
    }

    /**
     * Puts every stored id and duration into the map, overwriting existing keys; a null map does
     * nothing, and a failure partway through keeps the pairs already added.
     */
    public static void loadRingDurations(SparseIntArray sparseIntArray) {
        if(sparseIntArray == null)
            return;

        CallDatabase db = CallDatabase.getInstance();
        SafeCursor cur;
        try {
            cur = db.query("call_log_ring_dur", new String[] {"_id", "duration" }, null, null, null, null, null);
        }catch (Throwable t) {
            Log.w("activeli", "getRingDurationByIdList exception1");

            return;
        }
        if (cur == null) {
            Log.d("activeli", "getRingDurationByIdList cursor null");

            return;
        }

        try {
            if (cur.moveToFirst()) {
                int callId,ringDurtaion;

                do {
                    callId = cur.getInt(0);
                    ringDurtaion = cur.getInt(1);
                    sparseIntArray.put(Integer.valueOf(callId), Integer.valueOf(ringDurtaion));

                } while (cur.moveToNext());
            }
         } catch (Throwable t) {
                Log.w("activeli", "getRingDurationByIdList exception2");
         }finally {
            cur.close();
        }
    }

}
