/*
 * Group DAO variant that changes only the defaults for a new group. It writes
 * "vnd.sec.contact.phone" as both account name and account type, and sets "group_visible" to the
 * string "1".
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class SamSung_GT_S5570_GroupDaoV2 extends SysContactGroupDaoV2{

	public SamSung_GT_S5570_GroupDaoV2(Context arg0) {
		super(arg0);
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("account_name", "vnd.sec.contact.phone");
		values.put("account_type", "vnd.sec.contact.phone");	
		values.put("group_visible", "1");
	}

}
