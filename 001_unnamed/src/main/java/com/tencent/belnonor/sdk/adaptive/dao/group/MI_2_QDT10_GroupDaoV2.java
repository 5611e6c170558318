/*
 * Same mapping as the QCQ79 variant: the two built-in titles become null, and any other name,
 * including null, is returned as given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class MI_2_QDT10_GroupDaoV2 extends SysContactGroupDaoV2 {

	public MI_2_QDT10_GroupDaoV2(Context ctx) {
		super(ctx);
	}

	@Override
	public String getDefaultGroupNames(String groupName) {// 默认名称的转换
		if ("Starred in Android".equals(groupName)) {
			return null;
		} else if ("My Contacts".equals(groupName)) {
			return null;
		}
		return groupName;
	}
}
