/*
 * Keeps SIM-stored contacts out of the base query filter and tags contacts inserted by batch with
 * a default account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

/**
 * samsung i9100g miui
 */
public class Samsung_I9100G_MIUI_ContactDaoV2 extends SIM_Base_ContactDaoV2
{

	public Samsung_I9100G_MIUI_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	protected String getQueryFilterStringAdapter()
	{
		// A null account name is allowed explicitly, because a plain <> comparison with null is
		// never true in SQL and would drop those rows.
		return RawContacts.DELETED + " = 0" + " AND ("
				+ RawContacts.ACCOUNT_NAME + " is null or (" + RawContacts.ACCOUNT_NAME
				+ " <> 'USIM' AND " + RawContacts.ACCOUNT_NAME + " <> 'SIM'))";
	}

	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder cob)
	{
		cob.withValue(RawContacts.ACCOUNT_NAME, "default");
		cob.withValue(RawContacts.ACCOUNT_TYPE, "com.android.contacts.default");
		return cob;
	}
}
