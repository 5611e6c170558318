/*
 * Group DAO variant that maps unprefixed default titles to display names by the default locale's
 * language. Under zh, four titles become Chinese names. Under en, only "Coworkers" and "ICE" are
 * reworded. All other cases return the input.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class Samsung_Base_ChangeName_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_Base_ChangeName_GroupDaoV2(Context ctx) {
		super(ctx);
	}

	@Override
	public String getDefaultGroupNames(String groupName) {
		String lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("Friends".equals(groupName)) {
					groupName = "好友";
				} else if ("Family".equals(groupName)) {
					groupName = "家人";
				} else if ("Coworkers".equals(groupName)) {
					groupName = "同事";
				}
				else if("ICE".equals(groupName)){
					// The zh and en ICE names here have spaces around the hyphen, e.g. "ICE"
					// becomes "ICE - emergency contacts" under en. The spacing differs from the
					// S7898I variant.
					groupName = "ICE - 紧急联系人";
				}
			} else if ("en".equals(lan.toLowerCase())){
				if ("Coworkers".equals(groupName)) {
					groupName= "Co-workers";
				} else if("ICE".equals(groupName)){
					groupName = "ICE - emergency contacts";
				}
			}
		}
		return groupName;
	}
}
