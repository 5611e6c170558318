/*
 * Lists and queries raw contact IDs with no account filter, keeping every row whose DELETED flag
 * is 0. The two list overrides fill the caller's list and close their cursor, while
 * queryNumberDefault returns an open cursor. Each falls back to the SYSContactDaoV2 implementation
 * when its own query returns null or no rows. Any Throwable is logged rather than rethrown.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class SAMSUNG_9250_Lib_ContactDaoV2 extends SYSContactDaoV2 {

	public SAMSUNG_9250_Lib_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor tmpCur = null;
		try {
			// DELETED is bound as the string "0" through a selection argument rather than written
			// inline.
			String select = "(" + RawContacts.DELETED + "=?)" + getFileterString();
			tmpCur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select,
					new String[]{String
							.valueOf(0)},
					null);
		} catch (Throwable th) {
			FileLogger.e("SAMSUNG_9250_Lib_ContactDaoV2", "queryNumber Throwable " + th.getMessage());
		}
		// An empty cursor is closed before the fallback replaces it, so none leak.
		if (tmpCur == null || !tmpCur.moveToFirst()) {
			if (tmpCur != null)
				tmpCur.close();
			tmpCur = super.queryNumberDefault();
		}

		return tmpCur;
	}

	/**
	 * Declared public, although the other overrides are protected. It skips getFileterString and
	 * so returns all live raw contacts: for example, three rows with DELETED 0 and one with 1
	 * yield three IDs.
	 */
	@Override
	public void getAllEntityId4DelAll(ArrayList arrayToRet) {
		Cursor tmpCur = null;
		try {
			tmpCur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					RawContacts.DELETED + "=?",
					new String[]{String.valueOf(0)},
					null);
			if (tmpCur != null && tmpCur.moveToFirst()) {
				// A plain while loop checks isAfterLast before each read, so no row is read past
				// the end.
				while (!tmpCur.isAfterLast()) {
					arrayToRet.add(tmpCur.getString(0));
					tmpCur.moveToNext();
				}
			} else {
				super.getAllEntityId4DelAll(arrayToRet);
			}
		} catch (Throwable th) {
			FileLogger.e("SAMSUNG_9250_Lib_ContactDaoV2", "getAllEntityId Throwable " + th.getMessage());
		} finally {
			if (tmpCur != null) {
				tmpCur.close();
			}
		}
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList arrayToRet) {
		Cursor tmpCur = null;
		try {
			String select = "(" + RawContacts.DELETED + "=?)" + getFileterString();
			tmpCur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select,
					new String[]{String.valueOf(0)}, null);
			if (tmpCur != null && tmpCur.moveToFirst()) {
				while (!tmpCur.isAfterLast()) {
					arrayToRet.add(tmpCur.getString(0));
					tmpCur.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(arrayToRet);
			}
		} catch (Throwable th) {
			FileLogger.e("SAMSUNG_9250_Lib_ContactDaoV2", "getAllEntityIdDefault Throwable " + th.getMessage());
		} finally {
			if (tmpCur != null) {
				tmpCur.close();
			}
		}
	}

}
