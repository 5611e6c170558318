package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * content://icc1/adn
 * 
 */
public class DESAY_TS808_UtilsDao extends AdaptiveUtilsDao {

	public DESAY_TS808_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver,
			String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
		// Sends no projection or selection, so all columns and rows return in the caller's order;
		// the caller must close the possibly null cursor.
		return contentResolver.query(Uri.parse("content://icc1/adn"), null, null, null, queryPhoneOrderBy);
	}
}
