/*
 * Adapts raw-contact ID lookups for a device that keeps SIM and RUIM entries beside phone
 * contacts. It selects only non-deleted rows whose account name is neither 'SIM' nor 'RUIM'. All
 * three query overrides build on getQueryFilterStringAdapter and fall back to the SYSContactDaoV2
 * version when the query yields no cursor or no rows. insertBatchIdsDefault tags inserted rows
 * with the "default" account, which that filter accepts.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MI_ONE_C1_ContactDaoV2 extends SYSContactDaoV2 {

	public MI_ONE_C1_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * No selection args are passed because the filter writes its literals inline. A null or empty
	 * cursor is closed and replaced by the superclass query. The caller owns closing the returned
	 * cursor, which on success already sits on its first row.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cur = null;
		try {
			String select = "("
					+ getQueryFilterStringAdapter() + ")" + getFileterString();
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select, null, null);
		} catch (Throwable t) {
			FileLogger.e("MI_ONE_C1_ContactDaoV2",
					"queryNumber Throwable " + t.getMessage());
		}
		if (cur == null || !cur.moveToFirst()) {
			if (cur != null)
				cur.close();
			cur = super.queryNumberDefault();
		}
		return cur;
	}

	/**
	 * Uses the adapter filter alone, without getFileterString, so it covers every live row outside
	 * SIM and RUIM accounts. Failures are only logged, including failures in the fallback.
	 */
	@Override
	protected void getAllEntityId4DelAll(ArrayList arrayToRet) {
		Cursor cur = null;
		try {
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					getQueryFilterStringAdapter(),
					null, null);
			if (cur != null && cur.moveToFirst()) {
				
				do {
					arrayToRet.add(cur.getString(0));
					
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityId4DelAll(arrayToRet);
			}
		} catch (Throwable t) {
			FileLogger.e("MI_ONE_C1_ContactDaoV2",
					"getAllEntityId4DelAll Throwable " + t.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList arrayToRet) {
		Cursor cur = null;
		try {
			String select = "("
					+ getQueryFilterStringAdapter() + ")"
					+ getFileterString();
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select, null, null);
			if (cur != null && cur.moveToFirst()) {
				
				do {
					arrayToRet.add(cur.getString(0));
					
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityIdDefault(arrayToRet);
			}
		} catch (Throwable t) {
			FileLogger.e("MI_ONE_C1_ContactDaoV2",
					"getAllEntityId Throwable " + t.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**
	 * In SQLite a NULL ACCOUNT_NAME makes '<>' yield NULL, so rows with no account name are not
	 * selected either. Subclasses may override this method to change which accounts count.
	 */
	protected String getQueryFilterStringAdapter() {
		return RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " <> 'SIM' AND " + RawContacts.ACCOUNT_NAME + " <> 'RUIM'";
	}

	/**
	 * Sets account name "default" and type "com.android.contacts.default" on the insert builder
	 * and returns it for further chaining.
	 */
	@Override
	protected Builder insertBatchIdsDefault(Builder b) {
		return b.withValue(RawContacts.ACCOUNT_NAME, "default").withValue(
				RawContacts.ACCOUNT_TYPE, "com.android.contacts.default");
	}
}
