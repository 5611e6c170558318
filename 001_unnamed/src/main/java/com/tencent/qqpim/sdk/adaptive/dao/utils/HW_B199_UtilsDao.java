package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * HW_B199
 * 
 */
public class HW_B199_UtilsDao extends AdaptiveUtilsDao {

	public HW_B199_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver cr, String[] queryPhoneSelector, int simIdx, String queryPhoneOrderBy) {
		// Passes no projection or selection, returning every column and row in the caller's order;
		// closing the cursor is left to the caller.
		return cr.query(Uri.parse("content://iccmsim/adn_sub2"), null, null, null, queryPhoneOrderBy);
	}
	
}
