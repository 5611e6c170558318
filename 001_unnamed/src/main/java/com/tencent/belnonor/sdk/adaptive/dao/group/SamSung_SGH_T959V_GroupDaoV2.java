/*
 * Group DAO variant that changes only the defaults for a new group. It sets account name and type
 * to "vnd.sec.contact.phone" and marks the group visible.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class SamSung_SGH_T959V_GroupDaoV2 extends SysContactGroupDaoV2 {

	public SamSung_SGH_T959V_GroupDaoV2(Context ctx) {
		super( ctx );
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("account_name", "vnd.sec.contact.phone");
		values.put("account_type", "vnd.sec.contact.phone");
		// The value is put as an Integer 1 rather than the string "1" that most sibling variants
		// use.
		values.put("group_visible", 1);
	}

}
