/*
 * Leaves two English system groups out of the collected group list and map, and renames default
 * group titles by device language: English names become Chinese under zh, and Coworkers becomes
 * Colleagues under en.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MIUIROM_Base_GroupDaoV2 extends SysContactGroupDaoV2 {
	public MIUIROM_Base_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void hasHideGroup(List lstAll,
			Map mapAll, ContactGroup cGroup,
			GroupInfo group, String title) {
		// A null or excluded title leaves lstAll and mapAll untouched; otherwise the group is
		// named, appended to the list and keyed in the map by its id.
		if (title != null && !title.equals("My Contacts")
				&& !title.equals("Starred in Android")) {
			cGroup.setGroupName(title);
			lstAll.add(cGroup);
			mapAll.put(group.getId(), cGroup);
		}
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
				}
			} else if ("en".equals(lan.toLowerCase())) {
				if ("Coworkers".equals(name)) {
					name = "Colleagues";
				}
			}
		}
		return name;
	}

}
