/*
 * Inherits all contact handling and only answers true to
 * isChangeTheGetOperationFromQQ_ForHuaweiU8550.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HW_U8500_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_U8500_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public boolean isChangeTheGetOperationFromQQ_ForHuaweiU8550() {
		return true;
	}

}
