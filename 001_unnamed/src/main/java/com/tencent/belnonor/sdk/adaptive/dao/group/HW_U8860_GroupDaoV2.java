/*
 * Renames Dutch default group titles to Chinese or English according to the device language, then
 * maps both the Chinese and the Dutch all-contacts titles to null.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class HW_U8860_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U8860_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		String lan = Locale.getDefault().getLanguage();
		// Other languages leave the names unchanged.
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("Werk".equals(name)) {
					name = "工作";
				} else if ("Familie".equals(name)) {
					name = "家庭";
				} else if ("Vrienden".equals(name)) {
					name = "好友";
				}
			} else if ("en".equals(lan.toLowerCase())) {
				if ("Werk".equals(name)) {
					name = "Work";
				} else if ("Familie".equals(name)) {
					name = "Family";
				} else if ("Vrienden".equals(name)) {
					name = "Friends";
				}
			}
		}
		// This check applies in every language, after any renaming; a null name falls through and
		// is returned as null.
		if ("所有联系人".equals(name)) {
			return null;
		}else if("Alle contacten".equals(name)){
			return null;
		}
		return name;
	}
}
