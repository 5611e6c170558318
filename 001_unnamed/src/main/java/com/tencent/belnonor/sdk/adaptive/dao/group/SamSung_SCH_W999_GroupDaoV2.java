/*
 * Group DAO variant that only maps "System Group: "-prefixed default titles to display names,
 * choosing Chinese or English from the default locale on each call. Names without the prefix,
 * names under other languages, and null are returned unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class SamSung_SCH_W999_GroupDaoV2 extends SysContactGroupDaoV2 {

	public SamSung_SCH_W999_GroupDaoV2(Context ctx) {
		super( ctx );
	}

	@Override
	public String getDefaultGroupNames(String groupName) {// 默认名称的转换
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("System Group: Friends".equals(groupName)) {
					groupName = "朋友";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "家庭";
				} else if ("System Group: Coworkers".equals(groupName)) {
					groupName = "同事";
				}
			} else if ("en".equals(lan.toLowerCase())) {
				// The English branch only removes the prefix. For example, "System Group:
				// Coworkers" becomes "Coworkers", with no hyphen added, unlike several sibling
				// variants.
				if ("System Group: Friends".equals(groupName)) {
					groupName = "Friends";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "Family";
				} else if ("System Group: Coworkers".equals(groupName)) {
					groupName = "Coworkers";
				}
			}
		}
		return groupName;
	}
}
