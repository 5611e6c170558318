/*
 * Builds on SIM_Base_ContactDaoV2. Inserts carry null account name and type, and reads keep
 * non-deleted rows whose account is null or not SIM1/SIM2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.SyncStateContract;

public class HW_U8812D_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

	public HW_U8812D_ContactDaoV2(Context context) {
		super(context);
	}

	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		return builder.withValue(SyncStateContract.Columns.ACCOUNT_NAME, null).withValue(SyncStateContract.Columns.ACCOUNT_TYPE, null);
	}

	/**
	 * The explicit "is null" test is needed because <> is not true for null in SQL, so rows
	 * inserted here with null accounts would otherwise be filtered out.
	 */
	protected String getQueryFilterStringAdapter(){
		return "deleted = 0 AND (account_name is null or (account_name <> 'SIM1' AND account_name <> 'SIM2'))";
	}
}
