/*
 * Declares only a constructor, so all behavior is inherited unchanged from its base class.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class Samsung_N9006_GroupDaoV2 extends Samsung_Base_GroupDaoV2 {

	public Samsung_N9006_GroupDaoV2(Context context) {
		super(context);
	}

}
