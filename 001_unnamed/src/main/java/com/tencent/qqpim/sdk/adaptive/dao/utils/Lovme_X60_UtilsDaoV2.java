package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * Lovme X60
 * 
 */
public class Lovme_X60_UtilsDaoV2 extends AdaptiveUtilsDao {

	public Lovme_X60_UtilsDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver,
			String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
		// All columns and rows are returned in the caller's sort order, and the caller must close
		// the cursor, which may be null.
		return contentResolver.query(Uri.parse("content://icc1/adn"), null, null, null, queryPhoneOrderBy);
	}
	
}
