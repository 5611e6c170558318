/*
 * Forces raw contacts inserted through the batch builder into the Phone account of type
 * com.android.huawei.phone. All other contact handling is inherited unchanged from
 * SYSContactDaoV2, including the id queries and group handling.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * 华为T8951 区别 :
 * 处理方法 : 要强制插入account name为Phone
 * 
 * 
 */
public class HW_T8951_ZhenXi13_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_T8951_ZhenXi13_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder operation) {
		operation = operation
		.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
		.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
				"com.android.huawei.phone");
		return operation;
	}
}
