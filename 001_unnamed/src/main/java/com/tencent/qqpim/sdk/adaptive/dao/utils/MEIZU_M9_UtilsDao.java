/*
 * Adapts one device in two ways: it swaps in the column names "tag" and "number" for the inherited
 * name hooks, and it looks up a conversation's text by querying the SMS provider for the newest
 * body in the thread named by the caller's cursor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * MEIZU_M9
 * 
 */
public class MEIZU_M9_UtilsDao extends AdaptiveUtilsDao {

	public MEIZU_M9_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String changeCOLUMN_NAME() {
		return "tag";
	}
	
	@Override
	public String changeItemEqualsName() {
		return "number";
	}
	
	/**
	 * Provider URI, column names and ordering used only by getConversationFromCursor.
	 */
	private final String SMS_URI = "content://sms";

	private final String DB_COLUMN_BODY = "body";
	private final String DB_COLUMN_THREAD_ID = "thread_id";

	private final String DEFAULT_ORDER = "date desc";
	
	@Override
	public String getConversationFromCursor(Cursor msgCursor, int columnIdx,
			ContentResolver contentResolver, int thread_id_idx) {
		// Taken from msgCursor's current row at columnIdx, so that cursor must already sit on a
		// row.
		long thread_id_value = msgCursor.getLong(columnIdx);
		String record = null;
		// For thread 3 this selects body where thread_id = "3", newest message first by date.
		Cursor cycursor = contentResolver.query(Uri.parse(SMS_URI),
				new String[] { DB_COLUMN_BODY }, DB_COLUMN_THREAD_ID + "=?",
				new String[] { thread_id_value + "" }, DEFAULT_ORDER);
		if (cycursor != null) {
			if (cycursor.moveToFirst()) {
				// Only the first row is read, giving the latest body; with no rows, record stays
				// null.
				record = cycursor.getString(0);
			}
		}
		if (cycursor != null) {
			cycursor.close();
		}
		return record;
	}
}
