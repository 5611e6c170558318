/*
 * Lists raw contact IDs while leaving out rows whose account name is on a fixed list, such as SIM
 * account names. Both list overrides read ID, type and name for every non-deleted row. They
 * lowercase the name and drop the row when isContainedAccountName matches; rows with a null name
 * are kept. When the query gives no cursor or no rows, the SYSContactDaoV2 version runs instead.
 * Any Throwable is logged rather than rethrown.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;
import java.util.Locale;

public class SIM_Acount_Name_ContactDaoV2 extends SYSContactDaoV2 {
	public SIM_Acount_Name_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Exact, case-sensitive match against a fixed list. Callers pass a lowercased name, so "SIM"
	 * becomes "sim" and matches, while "Phone" becomes "phone" and does not.
	 */
	private boolean isContainedAccountName(String accountName) {
		String[] fiterList = new String[]{"vnd.sec.contact.sim", "vnd.sec.contact.sim2", "vnd.sec.contact.sim", "g-contacts", "c-contacts", "uim", "UIM", "SIM", "sim"};

		for (String sim : fiterList) {
			if (sim.equals(accountName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Filtering happens in Java rather than in the selection. Unlike getAllEntityIdDefault, this
	 * method does not apply getFileterString.
	 */
	@Override
	protected void getAllEntityId4DelAll(ArrayList arrayToRet) {
		Cursor cur = null;
		try {
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID,
							RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME},
					RawContacts.DELETED + "=?", new String[]{String.valueOf(0)}, null);
			if (cur != null && cur.moveToFirst()) {
				
				do {
					String accountName = cur.getString(2);
					// Locale.US keeps lowercasing the same whatever the device locale; under a
					// Turkish locale, for example, 'I' would not lowercase to 'i'.
					if (accountName == null || !isContainedAccountName(accountName.toLowerCase(Locale.US))) {
						arrayToRet.add(cur.getString(0));
					}
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityId4DelAll(arrayToRet);
			}
		} catch (Throwable th) {
			FileLogger.e("SIM_Acount_Name_ContactDaoV2",
					"getAllEntityId Throwable " + th.getMessage());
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
			String select = "(" + RawContacts.DELETED + "=?)" + getFileterString();
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID,
							RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME},
					select,
					new String[]{String.valueOf(0)}, null);
			if (cur != null && cur.moveToFirst()) {
				
				do {
					String accountName = cur.getString(2);
					if (accountName == null || !isContainedAccountName(accountName.toLowerCase(Locale.US))) {
						arrayToRet.add(cur.getString(0));
					}
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityIdDefault(arrayToRet);
			}
		} catch (Throwable th) {
			FileLogger.e("SIM_Acount_Name_ContactDaoV2",
					"getAllEntityId Throwable " + th.getMessage());
		} finally {
			if (cur != null) {
				// Close has its own guard so that an exception from it is logged instead of
				// escaping the finally block.
				try {
					cur.close();
				} catch (Exception e) {
					FileLogger.e("SIM_Acount_Name_ContactDaoV2", "exception when close cursor : " + e.getMessage());
				}
			}
		}
	}

}
