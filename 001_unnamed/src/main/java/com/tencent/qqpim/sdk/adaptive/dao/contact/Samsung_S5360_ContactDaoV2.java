/*
 * Excludes four SIM account names from the base query filter and files contacts inserted by batch
 * under the phone account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_S5360_ContactDaoV2 extends SIM_Base_ContactDaoV2
{

	public Samsung_S5360_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		// All four tests use <>, so rows whose account name is null are also left out.
		return RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " <> '"
				+ "vnd.sec.contact.sim" + "'" + " AND "
				+ RawContacts.ACCOUNT_NAME + " <> '"
				+ "vnd.sec.contact.sim2" + "'" + " AND "
				+ RawContacts.ACCOUNT_NAME + " <> '"
				+ "primary.sim.account_name" + "'" + " AND "
				+ RawContacts.ACCOUNT_NAME + " <> '"
				+ "primary.sim2.account_name" + "'";
	}

	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder cob)
	{
		// The same string serves as both account name and account type.
		cob.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone");
		cob.withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
		return cob;
	}

}
