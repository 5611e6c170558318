/*
 * Group DAO variant that only maps unprefixed default titles by locale. Under zh, three titles
 * become Chinese names. Under en, only "Coworkers" changes. Other languages and unlisted names are
 * returned as given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class Samsung_GT_I9100G_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_GT_I9100G_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	@Override
	public String getDefaultGroupNames(String groupName) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if("zh".equals(lan.toLowerCase()))
			{
				if ("Friends".equals(groupName)) {
					groupName = "好友";
				} else if ("Family".equals(groupName)) {
					groupName = "家人";
				} else if ("Coworkers".equals(groupName)) {
					// The zh coworkers name here is "合作者", unlike the "同事" in most sibling
					// variants. "ICE" is not mapped in this variant.
					groupName = "合作者";
				} 
			}else if("en".equals(lan.toLowerCase())){
				if ("Coworkers".equals(groupName)) {
					groupName ="Co-workers";
				} 
			}
		}
		return groupName;
	}
}
