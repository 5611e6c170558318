/*
 * Narrows the base query filter to non-deleted raw contacts whose account name is not 'SIM'; rows
 * with a null account name fail the <> test and are left out too.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_I9300_MIUI_SmartisanStyle_ContactDaoV2 extends SIM_Base_ContactDaoV2
{
	public Samsung_I9300_MIUI_SmartisanStyle_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " and " + RawContacts.ACCOUNT_NAME + "<>'SIM'";
	}
}
