/*
 * Narrows the inherited raw contact selection to rows not flagged as SIM contacts. Rows with a
 * null is_sim_contact also fail the <> test.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 华为T8100区别 :
 *   主要区别 : 在上层调用申请时,只把非SIM卡联系人申请出来  is_sim_contact=1 为SIM卡联系人
 *   
 */
public class HW_T8100_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

	public HW_T8100_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected String getQueryFilterStringAdapter(){
		return "deleted = 0 AND is_sim_contact <>1";
	}	
}
