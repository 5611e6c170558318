/*
 * Sets only group_visible, as the String "1", and writes no account name or type.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class Samsung_i579_GroupDaoV2 extends SysContactGroupDaoV2 {
	public Samsung_i579_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupDrfault(ContentValues result) {
		
		result.put("group_visible", "1");

	}
}
