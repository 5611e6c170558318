/*
 * Takes the default-group account from the inherited accountInfo, but replaces one specific
 * account type with a generic default account and group_visible 0.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class MI_2A_MIUIV6_GroupDaoV2 extends SysContactGroupDaoV2 {
	public MI_2A_MIUIV6_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalue) {
		// If accountInfo is missing or has an empty name or type, nothing is put and the values
		// stay as passed in.
		if (accountInfo != null && accountInfo.accountName != null
				&& accountInfo.accountName.length() > 0
				&& accountInfo.accountType != null
				&& accountInfo.accountType.length() > 0) {
			if (accountInfo.accountType.equals("miui.yellowpage")) {
				contentvalue.put("account_name", "default");
				contentvalue.put("account_type", "com.android.contacts.default");
				contentvalue.put("group_visible", 0);
			} else {
				contentvalue.put("account_name", accountInfo.accountName);
				contentvalue.put("account_type", accountInfo.accountType);
			}
		}
	}

}
