/*
 * Adds nothing to Samsung_Base_GroupDaoV2, so it inherits that class's locale-independent title
 * mapping.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class Samsung_C1116_GroupDaoV2 extends Samsung_Base_GroupDaoV2{

	public Samsung_C1116_GroupDaoV2(Context ctx) {
		super(ctx);
	}
}
