/*
 * Supplies a device-specific way to find a conversation's text: it takes a thread id from the
 * caller's message cursor and queries the SMS provider for the newest body in that thread.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * HTC_One_X
 * 
 */
public class HTC_One_X_UtilsDao extends AdaptiveUtilsDao {

	/**
	 * Fixed provider URI, column names and sort order used only by the lookup below.
	 */
	private final String SMS_URI = "content://sms";

	private final String DB_COLUMN_BODY = "body";
	private final String DB_COLUMN_THREAD_ID = "thread_id";

	private final String DEFAULT_ORDER = "date desc";
	
	
	public HTC_One_X_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String getConversationFromCursor(Cursor msgCursor, int columnIdx,
			ContentResolver contentResolver, int thread_id_idx) {
		// Reads the thread id from the current row of msgCursor at columnIdx, so that cursor must
		// be positioned on a row.
		long thread_id_value = msgCursor.getLong(columnIdx);
		// Binds the id as a string argument, so thread 7 becomes thread_id=? with "7"; sorting by
		// date descending puts the newest message first.
		Cursor thCursor = contentResolver.query(Uri.parse(SMS_URI), new String[] { DB_COLUMN_BODY },
				DB_COLUMN_THREAD_ID + "=?", new String[] { thread_id_value + "" },
				DEFAULT_ORDER);
		String record = null;
		if (thCursor != null) {
			if (thCursor.moveToFirst()) {
				// Only the first row is read, giving the latest body; an empty thread leaves
				// record null.
				record = thCursor.getString(0);
			}
		}
		// The lookup cursor is opened and closed here, so the caller never sees it.
		if (thCursor != null) {
			thCursor.close();
		}
		return record;
	}
}
