/*
 * Gives contacts inserted by batch a fixed account name and type, and leaves every other contact
 * operation to the base class.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class Samsung_I9308_BaiduOS_ContactDaoV2 extends SYSContactDaoV2{

    public Samsung_I9308_BaiduOS_ContactDaoV2(Context context) {
        super(context);
    }

	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder cob)
	{
		// Both values go on the caller's builder, which is returned so the call can be chained.
		cob.withValue(RawContacts.ACCOUNT_NAME, "default");
		cob.withValue(RawContacts.ACCOUNT_TYPE, "com.android.contacts.default");
		return cob;
	}
}
