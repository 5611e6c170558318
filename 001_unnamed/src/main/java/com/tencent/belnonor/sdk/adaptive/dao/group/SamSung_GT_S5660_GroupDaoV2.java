/*
 * Group DAO variant that changes only the defaults for a new group, setting "group_visible" to the
 * string "1" and leaving the account columns to the base class.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class SamSung_GT_S5660_GroupDaoV2 extends SysContactGroupDaoV2{

	public SamSung_GT_S5660_GroupDaoV2(Context arg0) {
		super(arg0);
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("group_visible", "1");	
	}
}
