/*
 * Group DAO variant that only maps "System Group: "-prefixed default titles to display names,
 * choosing Chinese or English from the default locale on each call. Null, unprefixed, or unlisted
 * names, and any other language, leave the input unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class Samsung_GT_S7500_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_GT_S7500_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	@Override
	public String getDefaultGroupNames(String groupName) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("System Group: Friends".equals(groupName)) {
					groupName = "朋友";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "家人";
				} else if ("System Group: Coworkers".equals(groupName)) {
					// Under zh the coworkers group is shown as "工作", matching the I8150 variant
					// rather than the "同事" of others.
					groupName = "工作";
				}
			} else if ("en".equals(lan.toLowerCase())) {
				// Under en the prefix is dropped, and Coworkers also gains a hyphen: "System
				// Group: Coworkers" becomes "Co-workers".
				if ("System Group: Coworkers".equals(groupName)) {
					groupName = "Co-workers";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "Family";
				} else if ("System Group: Friends".equals(groupName)) {
					groupName = "Friends";
				}
			}
		}
		return groupName;
	}
}
