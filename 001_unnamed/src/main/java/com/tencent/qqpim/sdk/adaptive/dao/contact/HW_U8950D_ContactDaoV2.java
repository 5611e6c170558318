/*
 * Extends SIM_Base_ContactDaoV2 with a read filter where the SIM accounts are spelled with a
 * space, 'SIM 1' and 'SIM 2', and with a group check based on groupDao names.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import java.util.ArrayList;

public class HW_U8950D_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

	public HW_U8950D_ContactDaoV2(Context context) {
		super(context);
	}

	protected String getQueryFilterStringAdapter(){
		return "deleted = 0 AND (account_name is null or (account_name <> 'SIM 1' AND account_name <> 'SIM 2'))";
	}
	/**
	 * Only a null name excludes an id; an empty name still passes.
	 */
	protected void filterGroupNameIsNull(ArrayList< Integer> group_ids, int group_id) {
		if(groupDao.getGroupNameByGroupId(group_id)!=null){//如果group_id存在于组映射中，则写入属性
			group_ids.add(group_id);
		}
	}

}
