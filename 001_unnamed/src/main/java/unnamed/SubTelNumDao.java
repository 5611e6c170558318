/*
 * Reads every lldbdata row from the SubTelDbHelper singleton into a map supplied by the caller.
 * The map is keyed by the phone column, and each value is a SubTelLocData holding that row's prov,
 * city and oper. Failures are logged and never thrown.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.HashMap;

public class SubTelNumDao {

	public static void loadSubTelLocDatas(HashMap<String, SubTelLocData> list) {
		if (list == null) {
			return;
		}

		SubTelDbHelper manager = SubTelDbHelper.getInstance();
		SafeCursor dbCursor = null;
		try {
			dbCursor = manager.query("lldbdata", new String[] { "phone", "prov",
					"city", "oper" }, null, null, null, null, null);
		} catch (Throwable ex) {
			// A failing query returns before the map is touched.
			Log.w("SubTelNumDao", "getSubTelLocDatas", ex);
			return;
		}

		if (dbCursor == null) {
			Log.w("SubTelNumDao", "getSubTelLocDatas cursor null");
		} else {
			try {
				if (dbCursor.moveToFirst()) {
					do {
						SubTelLocData data = new SubTelLocData();
						String phone = dbCursor.getString(0);
						data.prov = dbCursor.getString(1);
						data.city = dbCursor.getString(2);
						data.oper = dbCursor.getString(3);
						// A repeated phone overwrites the earlier entry, so the last row read
						// wins. Rows read before an exception remain in the map.
						list.put(phone, data);
					} while (dbCursor.moveToNext());
				}
			} catch (Throwable e) {
				Log.w("SubTelNumDao", "getSubTelLocDatas cusor ", e);
			} finally {
				dbCursor.close();
			}
		}
	}
}
