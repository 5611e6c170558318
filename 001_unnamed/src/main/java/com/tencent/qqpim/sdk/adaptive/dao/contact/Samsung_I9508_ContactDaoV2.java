/*
 * Narrows the base query filter to non-deleted raw contacts whose account name is not the primary
 * SIM account name; a null account name fails the <> test and is excluded too.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

/**
 * I9508 享受sim card同样的待遇
 */
public class Samsung_I9508_ContactDaoV2 extends SIM_Base_ContactDaoV2
{
	public Samsung_I9508_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " and " + RawContacts.ACCOUNT_NAME
				+ "<>'primary.sim.account_name' ";
	}
}
