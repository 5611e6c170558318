package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

/**
 * Inherits everything from HW_Base_GroupDaoV2 without overrides.
 */
public class HW_U9508_GroupDaoV2 extends HW_Base_GroupDaoV2 {
	public HW_U9508_GroupDaoV2(Context context) {
		super(context);
	}
}
