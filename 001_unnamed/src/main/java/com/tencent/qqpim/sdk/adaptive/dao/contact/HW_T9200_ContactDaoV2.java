/*
 * Resolves the default group by the literal name 所有联系人. It passes default-group handling, meaning
 * the operation list, raw contact index and group id unchanged, to handleOperationsFromCategory.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 华为T9200区别：默认组的名称为所有联系人(使用中文)
 *   
 */
public class HW_T9200_ContactDaoV2 extends SYSContactDaoV2  {

	public HW_T9200_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("所有联系人");
	}

	@Override
	public void hasDrfaultGroupDefault(ArrayList opts,
			int rawContactIndex, int groupID) {
		handleOperationsFromCategory(opts, rawContactIndex, groupID);
	}
	
}
