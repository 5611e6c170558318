/*
 * Gives default groups a fixed phone account and limits group queries to non-deleted groups whose
 * account type is not the USIM one; both queries share that selection.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_Y511_T00_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_Y511_T00_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalues) {
		contentvalues.put("account_name", "Phone");
		contentvalues.put("account_type", "com.android.huawei.phone");
	}

	@Override
	public Cursor filterGroupForSIM() {
		// The filter is on account_type, not account_name; rows with a NULL account_type are also
		// left out, because a comparison with NULL is not true.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
				"deleted=?" + " AND " + "account_type <> ?", new String[]{"0", "USIM Account"},
				null);
	}
	
	@Override
	public Cursor readAllGroupDefault2(){
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"},
				"deleted=?" + " AND " + "account_type <> ?", new String[]{"0", "USIM Account"},
				null);
	}
}
