/*
 * Shared parent for several Samsung group DAO variants. It replaces four unprefixed English
 * default titles with Chinese names.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class Samsung_Base_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_Base_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	@Override
	public String getDefaultGroupNames(String groupName) {// 默认名称的转换
		// There is no locale check: "Friends" becomes "好友" even under an English locale. Null or
		// unlisted names are returned as given.
		if ("Friends".equals(groupName)) {
			groupName ="好友";
		} else if ("Family".equals(groupName)) {
			groupName = "家人";
		} else if ("Coworkers".equals(groupName)) {
			groupName = "同事";
		}else if("ICE".equals(groupName)){
			groupName = "ICE-紧急联系人";
		}
		return groupName;
	}
}
