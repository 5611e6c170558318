/*
 * Keeps contacts in the "vnd.sec.contact.sim" account out of the base query filter. An explicit
 * is-null branch keeps rows with no account name, which a <> test alone would drop. Contacts
 * inserted by batch are filed under the phone account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_S5660_ContactDaoV2 extends SIM_Base_ContactDaoV2
{
	public Samsung_S5660_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		return RawContacts.DELETED + " = 0" + " AND (" + RawContacts.ACCOUNT_NAME
				+ " is null or (" + RawContacts.ACCOUNT_NAME + " <> '"
				+ "vnd.sec.contact.sim" + "'" + "))";
	}

	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder cob)
	{
		cob.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone");
		cob.withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
		return cob;
	}
}
