/*
 * Adapts message reading for one device so that any message row whose type column equals 2 is
 * reported as dropped.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.database.Cursor;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * KONKA_E860
 * 
 */
public class KONKA_E860_UtilsDao extends AdaptiveUtilsDao {

	public KONKA_E860_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean isThisMessageDroped(Cursor msgCursor) {
		// Reads from the cursor's current row, so the caller must have moved it onto a row.
		int typeColIdx = msgCursor.getColumnIndex("type");
		if (typeColIdx != -1) {
			int type = msgCursor.getInt(typeColIdx);
			if (type == 2) {
				return true;
			}
		}
		// Rows lacking a type column, or holding any other type, are not dropped.
		return false;
	}
	
}
