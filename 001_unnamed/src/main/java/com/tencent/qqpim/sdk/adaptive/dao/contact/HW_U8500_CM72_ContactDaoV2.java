/*
 * Inserts raw contacts with a null account name and type, and answers true to
 * isChangeTheGetOperationFromQQ_ForHuaweiU8550. Everything else is inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * 华为U8500 cm7.2区别 : 插入联系人的account字段,设置成null
 *   
 */
public class HW_U8500_CM72_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_U8500_CM72_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(
			ContentProviderOperation.Builder operation) {
		// Both account columns are put explicitly as null on the builder, replacing any account
		// values set earlier under the same keys.
		operation = operation.withValue(
				ContactsContract.RawContacts.ACCOUNT_NAME, null).withValue(
				ContactsContract.RawContacts.ACCOUNT_TYPE, null);
		return operation;
	}
	
	@Override
	public boolean isChangeTheGetOperationFromQQ_ForHuaweiU8550() {
		return true;
	}
}
