/*
 * Points default groups at a generic default account name and type, and leaves every other
 * behaviour to SysContactGroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_T8951_BaiDuV3_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_T8951_BaiDuV3_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalues) {
		contentvalues.put("account_name", "default");
		contentvalues.put("account_type", "com.android.contacts.default");
	}

}
