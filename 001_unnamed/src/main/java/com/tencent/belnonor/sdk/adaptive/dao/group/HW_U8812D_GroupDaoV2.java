/*
 * Maps English default group titles to fixed Chinese titles in any device locale, and leaves all
 * other behaviour to SysContactGroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

public class HW_U8812D_GroupDaoV2 extends SysContactGroupDaoV2 {

	public HW_U8812D_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		// Matching is exact and case-sensitive, so "friends" or null pass through unchanged.
		if ("Friends".equals(name))
			name = "朋友";
		else if ("Family".equals(name))
			name = "家庭";
		else if ("Co-worker".equals(name))
			name = "同事";
		else if ("Schoolmate".equals(name))
			name = "同学";
		else if ("VIP".equals(name))
			name = "贵宾";

		return name;
	}
}
