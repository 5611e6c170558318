/*
 * Lists and queries raw contact ids on a device where contacts with account name CDMA or GSM must
 * be left out. It falls back to the inherited behaviour when the narrowed query finds nothing. All
 * three query methods build their selection from getQueryFilterStringAdapter, so editing that one
 * string changes what is listed for deletion, listed by default and returned as a cursor. A null
 * or empty cursor hands over to the superclass method, but a thrown query is only logged and no
 * fallback runs.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

/**
 * 华为S8600区别 :
 *   主要区别 : 只查询不等于CDMA,GSM,如果没有查询结果,再查全部
 *   
 */
public class HW_S8600_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_S8600_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Because SQL's <> is not true against NULL, rows whose account_name is null are excluded as
	 * well: a row with deleted 0 and account_name null does not match.
	 */
	protected String getQueryFilterStringAdapter(){
		return "deleted = 0 AND account_name <> 'CDMA' AND account_name <> 'GSM'";
	}
	
	@Override
	public void getAllEntityId4DelAll(ArrayList entityId) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" }, getQueryFilterStringAdapter(), null,
					null);
			if (null != cursor && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					entityId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}else{
				super.getAllEntityId4DelAll(entityId);
			}
		} catch (Throwable th) {
			FileLogger.error("HUAWEI_S8600_ContactDaoV2","getAllEntityId4DelAll Throwable " + th.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
	}
	

	@Override
	public void getAllEntityIdDefault(ArrayList entityId) {
		Cursor cursor = null;
		try {
			final String querySelection = getQueryFilterStringAdapter();
			String fileterString  = getFileterString();
			// The parentheses keep the adapter filter as one term, and getFileterString's text is
			// appended directly after it.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" }, "(" + querySelection + ")" + fileterString, null,
					null);
			if (null != cursor && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					entityId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}else{
				super.getAllEntityIdDefault(entityId);
			}
		} catch (Throwable th) {
			FileLogger.error("HUAWEI_S8600_ContactDaoV2","getAllEntityId Throwable " + th.getMessage());
			ExceptionRecorder.setExceptionstr("getAllEntityId Throwable "
					+ th.getMessage());

		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					FileLogger.error("HUAWEI_S8600_ContactDaoV2","exception when close cursor : "
							+ e.getMessage());
				}
			}
		}
	}
	
	@Override	
	public Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			final String querySelection = getQueryFilterStringAdapter();
			String fileterString  = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" },
				"(" + querySelection + ")" + fileterString, null,null);
		} catch (Throwable th) {
			FileLogger.error("HUAWEI_S8600_ContactDaoV2","queryNumber Throwable " + th.getMessage());
		}
		// A non-empty cursor is returned still open on its first row, and the caller must close
		// it. An empty one is closed here before delegating.
		if (null != cursor && cursor.moveToFirst()) {
			return cursor;
		}
		if(cursor != null) {
			cursor.close();
		}
		return super.queryNumberDefault();
	}
}
