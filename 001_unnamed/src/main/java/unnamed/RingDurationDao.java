/*
 * Stores ring durations keyed by call log id in the call_log_ring_dur table of CallDatabase, and
 * loads every stored pair back into a caller-supplied SparseIntArray. Both methods catch database
 * errors, log them and carry on without throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

public class RingDurationDao {

	private static final String TAG = "activeli";

	private static final String TABLE_NAME_CALL_LOG_RING_DURATION = "call_log_ring_dur";

	public static int insertRingDuration(int id, int ringDuration) {
		int n = 0;
		final CallDatabase dbManager = CallDatabase.getInstance();

		final ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("duration", ringDuration);

		try {
			// Returns the insert result cast to int, or 0 when the insert throws.
			n = (int) dbManager.insert(TABLE_NAME_CALL_LOG_RING_DURATION, null, values);
		} catch (Throwable t) {
			Log.w(TAG, "CallLogRingDurDao insert exception");
		}

		return n;
	}

	public static void loadRingDurations(SparseIntArray idRingDurations) {
		if (idRingDurations == null) {
			return;
		}

		final CallDatabase dbManager = CallDatabase.getInstance();
		String tableName = TABLE_NAME_CALL_LOG_RING_DURATION;
		String[] columns = new String[] { "_id", "duration" };

		SafeCursor cursor = null;
		try {
			// Reads every row of the table. A null array, a throwing query or a null cursor each
			// return without touching the array.
			cursor = dbManager.query(tableName, columns, null, null, null, null, null);
		} catch (Throwable tr) {
			Log.w(TAG, "getRingDurationByIdList exception1");
			return;
		}

		if (null == cursor) {
			Log.d(TAG, "getRingDurationByIdList cursor null");
			return;
		}

		try {
			// Rows are added with put, so the caller's existing entries stay unless an id repeats,
			// in which case the table value replaces them. A failure midway through leaves the
			// rows already read in the array.
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(0);
					int duration = cursor.getInt(1);
					idRingDurations.put(id, duration);
				} while (cursor.moveToNext());
			}
		} catch (Throwable tr) {
			Log.w(TAG, "getRingDurationByIdList exception2");
		} finally {
			cursor.close();
		}
	}
}
