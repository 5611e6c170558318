/*
 * Keeps base-class contact access and changes only batch inserts, which set account name and type
 * explicitly to null.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.SyncStateContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HW_U8800_Jjyh_ContactDaoV2 extends SYSContactDaoV2 {

		public HW_U8800_Jjyh_ContactDaoV2(Context context) {
		super(context);
		}

		/**
		 * The nulls are written as values rather than left out, so they replace any account values
		 * the builder already held.
		 */
		protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
			return builder.withValue(SyncStateContract.Columns.ACCOUNT_NAME, null).withValue(SyncStateContract.Columns.ACCOUNT_TYPE, null);
		}
}
