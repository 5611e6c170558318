/*
 * Adapts contact access for a device whose SIM contacts carry account name SIM0. Id listing and
 * cursor queries skip those rows, and new raw contacts are forced into a fixed phone account.
 * Unlike the adapters that use getQueryFilterStringAdapter, each selection here is written inline,
 * so every method must be edited separately. Null or empty results fall back to the superclass,
 * while a thrown query is logged without any fallback.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 华为T8830区别 :
 *   处理方法 : 要强制插入account name为Phone
 *   
 */
public class HW_T8830_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_T8830_ContactDaoV2(Context context) {
		super(context);
	}	
	
	@Override
	public void getAllEntityId4DelAll(ArrayList entityId) {
		Cursor cursor = null;
		try {
			// The <> comparison also drops rows whose account_name is null, because NULL <> 'SIM0'
			// is not true in SQL.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" }, "deleted = 0 and account_name<>'SIM0'", null,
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
			Plog.e("SIM_Base_ContactDaoV2","getAllEntityId4DelAll Throwable " + th.getMessage());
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
			String fileterString  = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" }, "(deleted = 0 and account_name<>'SIM0' and display_name is not null)" + fileterString, null,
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
			Plog.e("HUAWEI_S8600_ContactDaoV2","getAllEntityId Throwable " + th.getMessage());
			ExceptionRecorder.setExceptionstr("getAllEntityId Throwable "
					+ th.getMessage());

		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Plog.e("HUAWEI_S8600_ContactDaoV2","exception when close cursor : "
							+ e.getMessage());
				}
			}
		}
	}
	@Override
	public ContentProviderOperation.Builder insertBatchIdsDefault(
			ContentProviderOperation.Builder operation) {
		// Sets the builder's account name to Phone and its type to com.android.huawei.phone, so
		// each insert built through this method lands in that account.
		operation = operation.withValue(
				ContactsContract.RawContacts.ACCOUNT_NAME, "Phone").withValue(
				ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.huawei.phone");
		return operation;
	}
	
	@Override
	public Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String fileterString  = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" },
				"(deleted = 0 and account_name<>'SIM0')" + fileterString, null,null);
		} catch (Throwable th) {
			Plog.e("SIM_Base_ContactDaoV2","queryNumber Throwable " + th.getMessage());
		}
		// A non-empty cursor is returned open at its first row for the caller to close. An empty
		// one is closed here before the superclass query runs.
		if (null != cursor && cursor.moveToFirst()) {
			return cursor;
		}
		if(cursor != null) {
			cursor.close();
		}
		return super.queryNumberDefault();
	}
}
