/*
 * Gives default groups a fixed phone account name and type; it sets no group_visible value, and
 * everything else is inherited.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class HW_Y500_T00_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_Y500_T00_GroupDaoV2(Context context) {
		super(context);
	}

   @Override
   public void addGroupDrfault(ContentValues contentvalues) {
		contentvalues.put("account_name", "Phone");
		contentvalues.put("account_type", "com.android.huawei.phone");
   }
   

}
