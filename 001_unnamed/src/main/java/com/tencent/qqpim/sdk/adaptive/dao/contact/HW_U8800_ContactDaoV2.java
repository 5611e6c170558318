/*
 * Keeps base-class contact access and changes only batch inserts, which set a fixed account name
 * "Phone" and the account type string below.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.SyncStateContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HW_U8800_ContactDaoV2 extends SYSContactDaoV2 {
    
    public HW_U8800_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Each withValue returns the same builder, so the caller keeps chaining on it.
	 */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		return builder.withValue(SyncStateContract.Columns.ACCOUNT_NAME, "Phone").withValue(SyncStateContract.Columns.ACCOUNT_TYPE, "com.android.huawei.phone");
	} 
}
