/*
 * Group DAO variant with two changes. New groups get "vnd.sec.contact.phone" as account name and
 * type and are marked visible. Stored titles carrying the "System Group: " prefix are turned into
 * display names for Chinese or English locales. Under any other language, and for any unlisted
 * title, the name is returned as given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class SamSung_GT_S5570_XXKPK_GroupDaoV2 extends SysContactGroupDaoV2{

	public SamSung_GT_S5570_XXKPK_GroupDaoV2(Context arg0) {
		super(arg0);
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("account_name", "vnd.sec.contact.phone");
		values.put("account_type", "vnd.sec.contact.phone");	
		values.put("group_visible", "1");
	}

	@Override
	public String getDefaultGroupNames(String groupName) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			// Example: "System Group: Coworkers" becomes "同事" under zh and "Colleagues" under en.
			// Plain "Coworkers" has no prefix and is left unchanged in both.
			if ("zh".equals(lan.toLowerCase())) {
				if ("System Group: Friends".equals(groupName)) {
					groupName = "朋友";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "家庭";
				} else if ("System Group: Coworkers".equals(groupName)) {
					groupName = "同事";
				} else if ("System Group: My Contacts".equals(groupName)) {
					groupName = "我的联系人";
				} 				
			}else if("en".equals(lan.toLowerCase())){
				if ("System Group: Friends".equals(groupName)) {
					groupName = "Friends";
				} else if ("System Group: Family".equals(groupName)) {
					groupName = "Family";
				} else if ("System Group: Coworkers".equals(groupName)) {
					groupName = "Colleagues";
				} else if ("System Group: My Contacts".equals(groupName)) {
					groupName = "My Contacts";
				}
			}
		}
		return groupName;
	}
}
