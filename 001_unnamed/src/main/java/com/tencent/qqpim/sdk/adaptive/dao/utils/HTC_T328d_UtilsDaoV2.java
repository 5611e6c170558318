package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * HTC T328d
 * 
 */
public class HTC_T328d_UtilsDaoV2 extends AdaptiveUtilsDao {

	public HTC_T328d_UtilsDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver,
			String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
		// Without projection or selection all columns and rows are returned in the caller's order;
		// the caller must close the cursor, which may be null.
		return contentResolver.query(Uri.parse("content://icc/sim/phonebook"), null, null, null, queryPhoneOrderBy);
	}
	
}
