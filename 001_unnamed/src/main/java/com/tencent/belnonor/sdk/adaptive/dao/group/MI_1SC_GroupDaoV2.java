/*
 * Holds the same group filtering and renaming logic as MIUIROM_Base_GroupDaoV2 but extends
 * SysContactGroupDaoV2 directly, so an edit to one class does not reach the other.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MI_1SC_GroupDaoV2 extends SysContactGroupDaoV2 {
	public MI_1SC_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void hasHideGroup(List lstAll,
			Map mapAll, ContactGroup cGroup,
			GroupInfo group, String title) {
		// Null titles and the two system titles are skipped entirely.
		if (title != null && !title.equals("My Contacts")
				&& !title.equals("Starred in Android")) {
			cGroup.setGroupName(title);
			lstAll.add(cGroup);
			mapAll.put(group.getId(), cGroup);
		}
	}

	@Override
	public String getDefaultGroupNames(String name) {
		// For example, with language zh "Coworkers" becomes 同事, and with en it becomes
		// "Colleagues"; other languages and names are returned unchanged.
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
