/*
 * Adds nothing to its base class beyond a constructor that passes the context through.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_SCH_I939_ContactDaoV2 extends SamSung_Base_SIM_ContactDaoV2
{
	public Samsung_SCH_I939_ContactDaoV2(Context context)
	{
		super(context);
	}
}
