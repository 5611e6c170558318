/*
 * Adjusts group handling for one device: default groups get a fixed phone account, group queries
 * skip the SIM account, and the all-contacts title maps to null.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_T8951_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_T8951_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalues) {
		contentvalues.put("account_name", "Phone");
		contentvalues.put("account_type", "com.android.huawei.phone");
	}

	@Override
	public Cursor filterGroupForSIM() {
		// Groups whose account_name is NULL are also left out, because a comparison with NULL is
		// not true.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
				"deleted=?" + " AND " + "account_name <> ?", new String[]{"0", "SIM"},
				null);
	}
	
	@Override
	public Cursor readAllGroupDefault2(){
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"},
				"deleted=?" + " AND " + "account_name <> ?", new String[]{"0", "SIM"},
				null);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		// Returns null only for that exact title; a null input and every other name come back
		// unchanged.
		if (name != null && "所有联系人".equals(name)) {
			return null;
		}
		return name;
	}
	
}
