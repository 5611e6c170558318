/*
 * Narrows the base query filter to non-deleted raw contacts whose account name is neither primary
 * SIM account name; a null account name fails the <> tests and is excluded too.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_SCH_W2013_ContactDaoV2 extends SIM_Base_ContactDaoV2
{

	public Samsung_SCH_W2013_ContactDaoV2(Context context)
	{
		super(context);
	}

	//SIM卡联系人account_name
	@Override
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " AND "
				+ RawContacts.ACCOUNT_NAME + " <> 'primary.sim.account_name'"
				+ "AND "
				+ RawContacts.ACCOUNT_NAME + " <> 'primary.sim2.account_name'";
	}

}
