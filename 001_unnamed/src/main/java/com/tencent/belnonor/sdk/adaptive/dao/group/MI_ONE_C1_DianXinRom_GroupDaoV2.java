/*
 * Group DAO variant that changes two steps of group handling. When groups are collected, every
 * non-null name except "My Contacts" is kept. When a name is shown, three English default titles
 * are translated only if the default locale's language is Chinese.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MI_ONE_C1_DianXinRom_GroupDaoV2 extends SysContactGroupDaoV2 {

	public MI_ONE_C1_DianXinRom_GroupDaoV2(Context ctx) {
		super(ctx);
	}

	@Override
	public void hasHideGroup(List contactGroupEntityList, Map hideGroupMap, ContactGroup ugt, GroupInfo grouInfo, String groupName) {
		// A null name or "My Contacts" adds nothing to either collection. Otherwise the same ugt
		// goes into the list and into the map under grouInfo's id; a repeated id replaces the map
		// entry, while the list keeps both.
		if (groupName!=null && !groupName.equals("My Contacts")) {
			ugt.setGroupName(groupName);
			contactGroupEntityList.add(ugt);
			hideGroupMap.put(grouInfo.getId(), ugt);
		}
	}
	
	@Override
	public String getDefaultGroupNames(String groupName) {// 默认名称的转换
		String  lan = Locale.getDefault().getLanguage();
		if (lan != null)
		{
			// The locale is read on every call. Under "zh", "Friends" becomes "朋友"; under "en" or
			// any other language, every name is returned unchanged.
			if ("zh".equals(lan.toLowerCase()))
			{
				if ("Friends".equals(groupName)) {
					groupName ="朋友";
				} else if ("Family".equals(groupName)) {
					groupName = "家人";
				} else if ("Coworkers".equals(groupName)) {
					groupName = "同事";
				}
				
			}
		}
		return groupName;
	}
}
