/*
 * Always writes a fixed local phone account name and type into the default-group values without
 * reading accountInfo; other behaviour is inherited.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class MI_1S_LEWA_OS5_GroupDaoV2 extends SysContactGroupDaoV2 {
	public MI_1S_LEWA_OS5_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues contentvalue) {
		contentvalue.put("account_name", "Phone");
		contentvalue.put("account_type", "Local Phone Account");
	}

}
