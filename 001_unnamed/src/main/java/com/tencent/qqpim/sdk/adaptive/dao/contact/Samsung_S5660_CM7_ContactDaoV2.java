/*
 * Clears the account name and type on contacts inserted by batch and leaves all other contact work
 * to the base class.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class Samsung_S5660_CM7_ContactDaoV2 extends SYSContactDaoV2
{
	public Samsung_S5660_CM7_ContactDaoV2(Context context)
	{
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder cob)
	{
		// Both values are set to null explicitly rather than left unset on the builder.
		cob.withValue(RawContacts.ACCOUNT_NAME, null);
		cob.withValue(RawContacts.ACCOUNT_TYPE, null);
		return cob;
	}

}
