/*
 * Puts one fixed string as both the account name and the account type, and sets group_visible, on
 * every call, with no check of account info.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

/**
 * Adaptation for M190S;
 */
public class Samsung_M190S_GroupDaoV2 extends SysContactGroupDaoV2 {
	public Samsung_M190S_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues result) {
		result.put("account_name",
				"vnd.sec.contact.phone");
		result.put("account_type",
				"vnd.sec.contact.phone");
		// Here visibility is written as the String "1" rather than an Integer.
		result.put("group_visible", "1");

	}
}
