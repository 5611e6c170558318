/*
 * Builds one AccountInfoItem per device account, holding the account's name, type and the count of
 * its non-deleted raw contacts, for the configuration request built in
 * ContactAccountFilterAndGetTimeReminder.
 */
package com.tencent.belnonor.sdk.apps.contactaccountfilter;

import NORVANO.AccountInfoItem;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

/**
 * This class <code>AccountInfoCollector</code> is used to get all accounts info on phone
 */
class AccountInfoCollector {
	private final ContactAccountFilterAndGetTimeReminder		reminder;

	AccountInfoCollector(final ContactAccountFilterAndGetTimeReminder reminder){
		this.reminder = reminder;
	}
	/**
	 * Returns an empty list if the accounts cannot be read; a null cursor counts as zero contacts.
	 * For example, two accounts with 12 and 0 raw contacts yield items (name, type, 12) and (name,
	 * type, 0) in AccountManager order.
	 */
	public ArrayList getAccountInfoList(final Context context) {
		final ArrayList vList = new ArrayList();
		Account[] acc = null;
		AccountManager am = AccountManager.get(context);
		if (am != null) {
			try {
				acc = am.getAccounts();
			} catch (final Exception e) {
			}

			if (acc != null) {
				for (int i = 0; i < acc.length; i++) {
					Cursor cur = null;
					try {

						// The selection binds type and name as arguments, so account names with
						// quotes need no escaping; only the row count is used.
						cur = context.getContentResolver().query(
								RawContacts.CONTENT_URI,
								new String[] { RawContacts._ID },
								RawContacts.DELETED + "= 0 AND "
										+ RawContacts.ACCOUNT_TYPE + "= ? AND "
										+ RawContacts.ACCOUNT_NAME + " = ?",
								new String[] { acc[i].type, acc[i].name }, null);

						if (cur != null) {
							final int contactNum = cur.getCount();

							final AccountInfoItem ai = new AccountInfoItem(
									acc[i].name, acc[i].type, contactNum);

							vList.add(ai);
						} else {
							final AccountInfoItem ai = new AccountInfoItem(
									acc[i].name, acc[i].type, 0);

							vList.add(ai);
						}

					} catch (final Exception e) {
						// stop collecting at the first failing account
						return vList;
					} finally {
						// Runs before the early return in the catch block too, so every opened
						// cursor is closed.
						try {
							if (cur != null) {
								cur.close();
							}
						} catch (final Exception e) {
						}
					}
				}
			}
		}

		return vList;
	}
}
