package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * content://iccmsim/adn_sub2
 * 
 */
public class Base_SubSimUri_UtilsDao extends AdaptiveUtilsDao {

	public Base_SubSimUri_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver,
			String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
		// No projection or selection is sent, so every column and row comes back in the caller's
		// sort order; the cursor, which may be null, belongs to the caller to close.
		return contentResolver.query(Uri.parse("content://iccmsim/adn_sub2"), null, null, null, queryPhoneOrderBy);
	}
}
