package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

/**
 * No overrides, so this model gets all its behaviour from SysContactGroupDaoV2.
 */
public class HW_T9200_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_T9200_GroupDaoV2(Context context) {
		super(context);
	}

}
