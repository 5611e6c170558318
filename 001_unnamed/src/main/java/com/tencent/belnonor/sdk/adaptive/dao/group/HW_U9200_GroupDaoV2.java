package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

/**
 * No overrides, so all behaviour is that of HW_Base_GroupDaoV2.
 */
public class HW_U9200_GroupDaoV2 extends HW_Base_GroupDaoV2 {
	public HW_U9200_GroupDaoV2(Context context) {
		super(context);
	}
}
