/*
 * Converts "System Group:"-prefixed titles to plain names: localized ones for zh, the bare English
 * word for en, and no change for other languages. Afterwards Starred in Android and "System Group:
 * My Contacts" are excluded by returning null.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

/**
 * 分组接口实现，用于SCH-I929设备
 */
public class Samsung_SCH_I929_GroupDaoV2 extends SysContactGroupDaoV2 {

	public Samsung_SCH_I929_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String groupTitle) {
		// Holds the input until a translation replaces it, so unknown prefixed titles are returned
		// verbatim.
		String groupnameResult = groupTitle;
		String language = Locale.getDefault().getLanguage();
		if (language != null) {
			if ("zh".equals(language.toLowerCase())) {
				if ("System Group: Friends".equals(groupTitle)) {
					groupnameResult = "\u670b\u53cb";
				} else if ("System Group: Family".equals(groupTitle)) {
					groupnameResult = "\u5bb6\u5ead";
				} else if ("System Group: Coworkers".equals(groupTitle)) {
					groupnameResult = "\u540c\u4e8b";
				}
			} else if ("en".equals(language.toLowerCase())) {
				// Under en only the prefix is stripped; for example, "System Group: Family"
				// becomes Family.
				if ("System Group: Friends".equals(groupTitle)) {
					groupnameResult = "Friends";
				} else if ("System Group: Family".equals(groupTitle)) {
					groupnameResult = "Family";
				} else if ("System Group: Coworkers".equals(groupTitle)) {
					groupnameResult = "Coworkers";
				}
			}
		}

		//排除联系人默认分组
		if ("Starred in Android".equals(groupTitle)) {
			return null;
		}
		if ("System Group: My Contacts".equals(groupTitle)) {
			return null;
		}

		return groupnameResult;

	}
}
