/*
 * Lists and queries raw contact IDs for devices that keep phone contacts under the account name
 * "default". It overrides three lookups of SYSContactDaoV2. Each override queries RawContacts for
 * non-deleted rows in that account. When the cursor is null or has no rows, it hands the same work
 * to the superclass version instead. The two list methods append IDs to the caller's list and
 * close their cursor, while queryNumberDefault returns its cursor open.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MI_ONEPlus_ContactDaoV2 extends SYSContactDaoV2 {

	public MI_ONEPlus_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Unlike getAllEntityIdDefault, this selection leaves out getFileterString, so every
	 * non-deleted "default" row is collected. Exceptions are logged and swallowed, including any
	 * thrown by the superclass fallback, so the list may be left partly filled.
	 */
	@Override
	protected void getAllEntityId4DelAll(ArrayList arrayToRet) {
		Cursor cur = null;
		try {
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
					new String[]{"default"},
					null);
			if (cur != null && cur.moveToFirst()) {

				// A do-while is sound here because moveToFirst has already confirmed a first row;
				// the loop ends once moveToNext steps past the last one.
				do {
					arrayToRet.add(cur.getString(0));
					
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityId4DelAll(arrayToRet);
			}
		}catch(Throwable th){
			FileLogger.e("MI_ONEPlus_ContactDaoV2", "getAllEntityId4DelAll Throwable " + th.getMessage());
		}
		finally {
			if (cur != null){
				cur.close();
			}
		}
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList arrayToRet) {
		Cursor cur = null;
		try {
			// The parentheses keep the base clause grouped ahead of whatever getFileterString
			// appends.
			String select = "(" + RawContacts.DELETED + " = 0 AND "
					+ RawContacts.ACCOUNT_NAME + " = ? )" + getFileterString();
			cur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select,
					new String[]{"default"},
					null);
			if (cur != null && cur.moveToFirst()) {
				
				do {
					arrayToRet.add(cur.getString(0));
					
					cur.moveToNext();
				} while (!cur.isAfterLast());
			} else {
				super.getAllEntityIdDefault(arrayToRet);
			}
		}catch(Throwable th){
			FileLogger.e("MI_ONEPlus_ContactDaoV2", "getAllEntityId Throwable " + th.getMessage());
		}
		finally {
			if (cur != null){
				cur.close();
			}
		}
	}
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor tmpCur = null;
		try {
			String select = "(" + RawContacts.DELETED + " = 0 AND "
					+ RawContacts.ACCOUNT_NAME + " = ? )" + getFileterString();
			tmpCur = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
					select,
					new String[]{"default"},
					null);
		} catch (Throwable th) {
			FileLogger.e("MI ONEPlus", "queryNumber Throwable " + th.getMessage());
		}
		// An empty cursor is closed before the fallback replaces it, so it does not leak. On
		// success the cursor comes back already on its first row, and the caller must close it.
		if (tmpCur == null || !tmpCur.moveToFirst()) {
			if (tmpCur != null)
				tmpCur.close();
			tmpCur = super.queryNumberDefault();
		}
		return tmpCur;
	}

}
