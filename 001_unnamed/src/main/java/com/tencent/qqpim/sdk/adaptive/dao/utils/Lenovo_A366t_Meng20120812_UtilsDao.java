/*
 * Adapts message reading for one device so that any message row whose type column holds 2 is
 * reported as dropped.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.database.Cursor;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * Lenovo_A366t
 * 
 */
public class Lenovo_A366t_Meng20120812_UtilsDao extends AdaptiveUtilsDao {

	public Lenovo_A366t_Meng20120812_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean isThisMessageDroped(Cursor msgCursor) {
		// Works on the cursor's current row, so msgCursor must already be positioned on one.
		int typeColIdx = msgCursor.getColumnIndex("type");
		if (typeColIdx != -1) {
			int type = msgCursor.getInt(typeColIdx);
			if (type == 2) {
				return true;
			}
		}
		// Without a type column, or with any other type value, the row is kept.
		return false;
	}
	
}
