/*
 * Fills the default-group account columns from the inherited accountInfo when it has a non-empty
 * name and type, and otherwise from a fixed local phone account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_Y300C_LEWA_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_Y300C_LEWA_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalue) {
		if (accountInfo != null && accountInfo.accountName != null && accountInfo.accountName.length() > 0 && accountInfo.accountType != null
				&& accountInfo.accountType.length() > 0) {
			contentvalue.put("account_name", accountInfo.accountName);
			contentvalue.put("account_type", accountInfo.accountType);
		} else {
			contentvalue.put("account_name", "Phone");
			contentvalue.put("account_type", "Local Phone Account");
			// group_visible is set only in this fallback branch, and as a String rather than an
			// Integer.
			contentvalue.put("group_visible", new String("1"));
		}
	}

}
