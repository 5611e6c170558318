/*
 * Decides, for one row of the threads cursor, whether a message counts as dropped: only rows whose
 * type column holds 2 do.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.database.Cursor;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * ZTE U795 UtilsDao
 * 过滤拦截信息
 */
public class ZTE_U795_UtilsDao extends AdaptiveUtilsDao {

	public ZTE_U795_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean isThisMessageDroped(Cursor threadsCursor) {
		int index = threadsCursor.getColumnIndex("type");
		// A cursor without a type column never marks anything as dropped.
		if (index == -1)
			return false;
		int type = threadsCursor.getInt(index);
		return type == 2;
	}
}
