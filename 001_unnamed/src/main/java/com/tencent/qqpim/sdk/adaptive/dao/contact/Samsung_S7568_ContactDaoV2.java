/*
 * Adds nothing to Samsung_Base_ContactDaoV2 beyond a constructor that passes the context through.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * samsung 7568
 */
public class Samsung_S7568_ContactDaoV2 extends Samsung_Base_ContactDaoV2
{

	public Samsung_S7568_ContactDaoV2(Context context)
	{
		super(context);
	}

}
