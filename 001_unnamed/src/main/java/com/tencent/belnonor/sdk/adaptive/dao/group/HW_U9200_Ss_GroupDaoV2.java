/*
 * Maps the Chinese title of the phone group to null; every other name, and null, is returned as
 * given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

public class HW_U9200_Ss_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U9200_Ss_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public String getDefaultGroupNames(String name) {
		if(name != null) {
			if("手机".equals(name)) {
				return null;
			}
		}
		return name;
	}
}
