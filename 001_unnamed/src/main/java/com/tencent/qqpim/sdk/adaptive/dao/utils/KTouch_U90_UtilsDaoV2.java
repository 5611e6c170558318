package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * KTouch_U90
 * 
 */
public class KTouch_U90_UtilsDaoV2 extends AdaptiveUtilsDao {

	public KTouch_U90_UtilsDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver,
			String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
		// Without projection or selection, every column and row comes back in the caller's order;
		// the caller must close the cursor, which may be null.
		return contentResolver.query(Uri.parse("content://iccmsim/adn_sub2"), null, null, null, queryPhoneOrderBy);
	}
	
}
