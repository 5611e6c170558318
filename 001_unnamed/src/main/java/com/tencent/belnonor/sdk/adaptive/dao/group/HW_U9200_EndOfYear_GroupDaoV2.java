/*
 * Maps the Chinese all-contacts group title to null and passes every other name, including null,
 * through unchanged; all else is inherited.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

public class HW_U9200_EndOfYear_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U9200_EndOfYear_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		if (name != null) {
			if ("所有联系人".equals(name)) {
				return null;
			}
		}
		return name;
	}
}
