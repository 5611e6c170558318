/*
 * Adds nothing to MIUIROM_Base_GroupDaoV2; it only forwards the Context, so all behaviour is
 * inherited.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class MI_ONE_C1_127Week_V4_GroupDaoV2 extends MIUIROM_Base_GroupDaoV2 {
	public MI_ONE_C1_127Week_V4_GroupDaoV2(Context arg0) {
		super(arg0);
	}
}
