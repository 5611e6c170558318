/*
 * Restricts group queries to non-deleted groups of the account named Phone and maps three built-in
 * titles to null: the Chinese all-contacts title and two English system titles.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_U9508_B026_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U9508_B026_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public Cursor filterGroupForSIM() {
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { "_id" },
				"deleted=?" + " AND " + "account_name=?", new String[] { "0", "Phone" }, null);
	}

	@Override
	public Cursor readAllGroupDefault2() {
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { "_id", "title", "account_name", "account_type" },
				"deleted=?" + " AND " + "account_name=?", new String[] { "0", "Phone" }, null);
	}
	
	@Override
	public String getDefaultGroupNames(String name) {
		// Calling equals on the literals keeps a null name from throwing: it matches none of them
		// and is returned as null.
		if ("所有联系人".equals(name) || "My Contacts".equals(name) || "Starred in Android".equals(name)) {
			return null;
		}
		return name;
	}

}
