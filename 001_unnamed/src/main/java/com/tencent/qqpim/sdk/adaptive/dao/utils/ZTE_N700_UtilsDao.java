/*
 * Gives one device its own conversation lookup: it reads a thread id from the caller's message
 * cursor and queries the SMS provider for the most recent message body in that thread.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * ZTE_N700
 * 
 */
public class ZTE_N700_UtilsDao extends AdaptiveUtilsDao {

	/**
	 * Provider URI, column names and ordering used only by getConversationFromCursor.
	 */
	private final String SMS_URI = "content://sms";

	private final String DB_COLUMN_BODY = "body";
	private final String DB_COLUMN_THREAD_ID = "thread_id";

	private final String DEFAULT_ORDER = "date desc";

	public ZTE_N700_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String getConversationFromCursor(android.database.Cursor msgCursor,
			int columnIdx, android.content.ContentResolver contentResolver,
			int thread_id_idx) {
		// Read at columnIdx from msgCursor's current row, so that cursor must already be
		// positioned.
		long thread_id_value = msgCursor.getLong(columnIdx);
		String record = null;
		// For thread 15 this selects body where thread_id = "15", newest first by date.
		Cursor cycursor = contentResolver.query(Uri.parse(SMS_URI),
				new String[] { DB_COLUMN_BODY }, DB_COLUMN_THREAD_ID + "=?",
				new String[] { thread_id_value + "" }, DEFAULT_ORDER);
		if (cycursor != null) {
			if (cycursor.moveToFirst()) {
				// Only the first row is taken, so the newest body wins; with no rows, record stays
				// null.
				record = cycursor.getString(0);
			}
		}
		// Closed here because this method opens the cursor and never hands it out.
		if (cycursor != null) {
			cycursor.close();
		}
		return record;
	}

	
}
