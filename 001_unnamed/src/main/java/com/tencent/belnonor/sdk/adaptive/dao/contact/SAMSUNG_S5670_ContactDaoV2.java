/*
 * Narrows the SIM_Base_ContactDaoV2 contact filter and insert defaults for a device that files SIM
 * contacts under the account 'vnd.sec.contact.sim'.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import com.tencent.qqpim.sdk.adaptive.dao.contact.SIM_Base_ContactDaoV2;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class SAMSUNG_S5670_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

	public SAMSUNG_S5670_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * The explicit 'is null' test keeps rows with no account name, which '<>' alone would drop in
	 * SQL.
	 */
	@Override
	protected String getQueryFilterStringAdapter() {
		String selection = RawContacts.DELETED + " = 0 AND (" + RawContacts.ACCOUNT_NAME
				+ " is null or ("
				+ RawContacts.ACCOUNT_NAME + " <> 'vnd.sec.contact.sim'))";
		return selection;
	}

	/**
	 * New rows get the phone account name and type, so the filter above keeps them.
	 */
	@Override
	protected Builder insertBatchIdsDefault(Builder b) {
		return b.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(
				RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
	}

}
