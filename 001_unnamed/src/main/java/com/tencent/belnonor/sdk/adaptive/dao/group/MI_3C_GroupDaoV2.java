/*
 * Group DAO variant that changes only the defaults for a new group, setting "group_visible" to the
 * string "1" in the supplied values.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class MI_3C_GroupDaoV2 extends SysContactGroupDaoV2{

	public MI_3C_GroupDaoV2(Context arg0) {
		super(arg0);
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("group_visible", "1");
	}
}
