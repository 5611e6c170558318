/*
 * Reads this device's second SIM contacts from a fixed provider URI instead of the inherited
 * lookup.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

public class ZTE_V956_UtilsDao extends AdaptiveUtilsDao {

	public ZTE_V956_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSubSimCursor(ContentResolver contentResolver, String[] colums, int simId, String name) {
		// The colums and simId arguments are not passed on: the projection is null, so all columns
		// come back, and name is used as the sort order.
		return contentResolver.query(Uri.parse("content://iccmsim/adn_sub2"), null, null, null, name);
	}
	

}
