/*
 * Limits group queries to non-deleted groups of the account named Phone and maps the all-contacts
 * title to null; everything else is inherited.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_U8818_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U8818_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public Cursor filterGroupForSIM() {
		// This filter includes rather than excludes: groups of any other account, or with a NULL
		// account name, are not returned.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
				"deleted=?" + " AND " + "account_name=?", new String[]{"0", "Phone"},
				null);
	}
	
	@Override
	public Cursor readAllGroupDefault2(){
		// Uses the same selection as filterGroupForSIM and adds the title and account columns.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"},
				"deleted=?" + " AND " + "account_name=?", new String[]{"0", "Phone"},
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
