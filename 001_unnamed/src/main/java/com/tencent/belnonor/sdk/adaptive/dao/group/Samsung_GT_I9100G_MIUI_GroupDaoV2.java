/*
 * Group DAO variant with two changes. When groups are collected, the two built-in titles are kept
 * out. Display names for three unprefixed default titles are chosen by the default locale's
 * language. The same ugt object is shared between the list and the map, so later changes to it
 * show in both.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Samsung_GT_I9100G_MIUI_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_GT_I9100G_MIUI_GroupDaoV2(Context arg0) {
		super(arg0);
	}
	@Override
	public String getDefaultGroupNames(String groupName) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if("zh".equals(lan.toLowerCase()))
			{
				if ("Friends".equals(groupName)) {
					groupName = "朋友";
				} else if ("Family".equals(groupName)) {
					groupName = "家人";
				} else if ("Coworkers".equals(groupName)) {
					groupName = "同事";
				} 
			}else if("en".equals(lan.toLowerCase())){
				// In English, only "Coworkers" is renamed, to "Colleagues"; "Friends" and "Family"
				// keep their titles.
				if ("Coworkers".equals(groupName)) {
					groupName ="Colleagues";
				} 
			}
		}
		return groupName;
	}
	
	/**
	 * 跳过 "My Contacts" 和 "Starred in Android" 分组，其余分组加入列表
	 */
	@Override
	public void hasHideGroup( List contactGroupEntityList, Map hideGroupMap, ContactGroup ugt, GroupInfo grouInfo, String groupName ) {
	    // A null name adds nothing. For each added group, its id keys the map, so a repeated id
	    // replaces the earlier map entry while the list holds both objects.
	    if ( groupName != null && !groupName.equals( "My Contacts" ) && !groupName.equals( "Starred in Android" )) {
	        ugt.setGroupName( groupName );
	        contactGroupEntityList.add( ugt );
	        hideGroupMap.put( grouInfo.getId(), ugt );
	    }
	}
}
