/*
 * Narrows the base query filter to non-deleted raw contacts whose account name matches neither of
 * the two primary SIM account names; rows with a null account name fail both <> tests and drop out
 * as well.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_I959_ContactDaoV2 extends SIM_Base_ContactDaoV2
{
	public Samsung_I959_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " and " + RawContacts.ACCOUNT_NAME + "<>'"
				+ "primary.sim.account_name" + "'" + " and " + RawContacts.ACCOUNT_NAME + "<>'"
				+ "primary.sim2.account_name" + "'";
	}

}
