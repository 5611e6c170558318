/*
 * Adds nothing to Samsung_Base_GroupDaoV2, so it inherits that class's locale-independent title
 * mapping.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class SamSung_N9008V_GroupDaoV2 extends Samsung_Base_GroupDaoV2{

	public SamSung_N9008V_GroupDaoV2(Context ctx) {
		super(ctx);
	}
}
