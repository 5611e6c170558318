/*
 * Replaces a thread's conversation text with the body of the newest SMS carrying that thread's id,
 * read from the SMS provider.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * ZTE U880E 信息UtilsDao
 * 会话内容取自该会话最新一条短信的内容
 */
public class ZTE_U880E_UtilsDao extends AdaptiveUtilsDao {

	public ZTE_U880E_UtilsDao(Context context) {
		super(context);
	}
	
	private final String SMS_URI = "content://sms";
	private final String DB_COLUMN_BODY = "body";
	private final String DB_COLUMN_THREAD_ID = "thread_id";
	private final String DEFAULT_ORDER = "date desc";
	
	@Override
	public String getConversationFromCursor(Cursor threadsCursor, int columnRef,
			ContentResolver resolver, int index) {
		/* extract conversation info from SMS table */
		long threadId = threadsCursor.getLong(columnRef);
		// Sorting by date descending puts the newest SMS first, and only the body column is
		// fetched, so column 0 is the body.
		Cursor smsWithThisThreadId = resolver.query(Uri.parse(SMS_URI), new String[]{DB_COLUMN_BODY},
				DB_COLUMN_THREAD_ID + "=?", new String[]{String.valueOf(threadId)}, DEFAULT_ORDER);
		String conversation = null;
		if (null != smsWithThisThreadId) {
			// A null cursor or a thread with no SMS rows leaves the result null.
			if (smsWithThisThreadId.moveToFirst()) {
				conversation = smsWithThisThreadId.getString(0);
			}
		}
		// The cursor is closed on every path that opened one, whether or not a row was read.
		if (null != smsWithThisThreadId) smsWithThisThreadId.close();
		return conversation;
	}
	
}
