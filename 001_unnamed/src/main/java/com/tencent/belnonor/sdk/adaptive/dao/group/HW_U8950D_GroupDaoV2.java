/*
 * Leaves the two SIM-slot accounts out of group queries and maps the all-contacts title to null;
 * both query overrides share one selection.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_U8950D_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U8950D_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public Cursor filterGroupForSIM() {
		// A row passes only if its account_name differs from both SIM names; a row whose
		// account_name is NULL also fails, since comparisons with NULL are not true.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
				"deleted=?" + " AND " + "account_name <> ?" + " AND " + "account_name <> ?", new String[]{"0", "SIM 1", "SIM 2"},
				null);
	}
	
	@Override
	public Cursor readAllGroupDefault2(){
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"},
				"deleted=?" + " AND " + "account_name <> ?" + " AND " + "account_name <> ?", new String[]{"0", "SIM 1", "SIM 2"},
				null);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		if (name != null && "所有联系人".equals(name)) {
			return null;
		}
		return name;
	}
	
}
