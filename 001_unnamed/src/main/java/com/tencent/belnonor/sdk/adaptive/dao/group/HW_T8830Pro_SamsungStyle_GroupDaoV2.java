/*
 * Supplies a fixed phone account name and type for this device's default groups, and inherits
 * every other group operation from SysContactGroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_T8830Pro_SamsungStyle_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_T8830Pro_SamsungStyle_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalues) {
		// Each put replaces any earlier value for that key, and group_visible is stored as the
		// Integer 1.
		contentvalues.put("account_name", "Phone");
		contentvalues.put("account_type", "com.android.huawei.phone");
		contentvalues.put("group_visible", 1);

	}

}
