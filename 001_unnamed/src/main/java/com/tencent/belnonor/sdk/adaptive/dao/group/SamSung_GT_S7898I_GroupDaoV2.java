/*
 * Group DAO variant that only maps display names, by the default locale's language. Under zh, four
 * unprefixed titles become Chinese names. Under en, only "Coworkers" and "ICE" are reworded. Other
 * languages and other titles pass through unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class SamSung_GT_S7898I_GroupDaoV2 extends SysContactGroupDaoV2{

	public SamSung_GT_S7898I_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	@Override
	public String getDefaultGroupNames(String groupName) {
		String  lan = Locale.getDefault().getLanguage();
		if (lan != null) {
			if ("zh".equals(lan.toLowerCase())) {
				if ("Friends".equals(groupName)) {
					groupName = "好友";
				} else if ("Family".equals(groupName)) {
					groupName = "家人";
				} else if ("Coworkers".equals(groupName)) {
					groupName = "同事";
				}else if("ICE".equals(groupName)){
					groupName = "ICE-紧急联系人";
				}
			} else if ("en".equals(lan.toLowerCase())) {
				 // English keeps "Friends" and "Family" as they are; only the two listed titles
				 // change, e.g. "ICE" becomes "ICE-emergency contacts".
				 if ("Coworkers".equals(groupName)) {
					groupName = "Co-workers";
				} else if ("ICE".equals(groupName)) {
					groupName = "ICE-emergency contacts";
				}
			}
		}
		return groupName;
	}
}
