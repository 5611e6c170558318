/*
 * Adapts message reading for one device so that any message row whose type column holds 2 is
 * reported as dropped.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.database.Cursor;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * GioNee_GN106
 * 
 */
public class GioNee_GN106_UtilsDao extends AdaptiveUtilsDao {

	public GioNee_GN106_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean isThisMessageDroped(Cursor msgCursor) {
		// Reads the cursor's current row, so the caller must already have moved it onto a row.
		int typeColIdx = msgCursor.getColumnIndex("type");
		if (typeColIdx != -1) {
			int type = msgCursor.getInt(typeColIdx);
			if (type == 2) {
				return true;
			}
		}
		// Rows without a type column, or with any other type value, are kept.
		return false;
	}
	
}
