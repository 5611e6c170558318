/*
 * Renames English default group titles to Chinese and maps two system titles to null, but only
 * when the device language is zh.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class MI_2_3_4_19_GroupDaoV2 extends SysContactGroupDaoV2 {
	public MI_2_3_4_19_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String name) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("Friends".equals(name)) {
					name = "朋友";
				} else if ("Family".equals(name)) {
					name = "家人";
				} else if ("Coworkers".equals(name)) {
					name = "同事";
				}else if ("Starred in Android".equals(name)){
					// In any other language, "Starred in Android" and "My Contacts" are returned
					// unchanged rather than as null.
					return null;
				} else if ("My Contacts".equals(name)){
					return null;
				}
			}
		}
		return name;
	}

}
