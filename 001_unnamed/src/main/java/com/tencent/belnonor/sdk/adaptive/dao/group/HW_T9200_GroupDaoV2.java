package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

/**
 * No overrides, so this model gets all its behaviour from HW_Base_GroupDaoV2.
 */
public class HW_T9200_GroupDaoV2 extends HW_Base_GroupDaoV2 {
	public HW_T9200_GroupDaoV2(Context context) {
		super(context);
	}

}
