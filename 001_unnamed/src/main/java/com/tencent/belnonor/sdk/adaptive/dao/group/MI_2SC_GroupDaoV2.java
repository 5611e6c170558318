/*
 * Keeps the group filtering and renaming of MIUIROM_Base_GroupDaoV2 but always gives default
 * groups a fixed generic default account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

public class MI_2SC_GroupDaoV2 extends MIUIROM_Base_GroupDaoV2 {
	public MI_2SC_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalue) {
		contentvalue.put("account_name", "default");
		contentvalue.put("account_type", "com.android.contacts.default");
	}

}
