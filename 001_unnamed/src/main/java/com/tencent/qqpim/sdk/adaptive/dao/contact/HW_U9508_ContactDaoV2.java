/*
 * Restricts id and number reads to non-deleted raw contacts whose account_name is the bound
 * parameter "Phone", and falls back to the superclass when a read yields no rows. Inserts are
 * stamped with that same account name, so rows written here match these reads. The selection is
 * written inline with a ? placeholder rather than built by getQueryFilterStringAdapter.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.SyncStateContract;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_U9508_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_U9508_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Collects every non-deleted "Phone" raw contact id. Unlike getAllEntityIdDefault,
	 * getFileterString is not applied here.
	 */
	protected void getAllEntityId4DelAll(ArrayList entity_ids){
		Cursor cursor = null;
		try {
			
			// The single ? is bound to "Phone" through the selection arguments, not spliced into
			// the SQL text.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
            // An empty result goes to the superclass. An exception is only logged, and entity_ids
            // keeps the ids added so far.
            if(cursor != null && cursor.moveToFirst()) {
                    while(!cursor.isAfterLast()) {
                            entity_ids.add(cursor.getString(0));
                    	cursor.moveToNext();
                    }
            } else {
            	super.getAllEntityId4DelAll(entity_ids);
            }
		}catch(Throwable e){
			FileLogger.e("HW_U9508_ContactDaoV2","getAllEntityId4DelAll Throwable " + e.getMessage());
		}finally{
			if(cursor !=null){
				cursor.close();
			}
		}
	}
	
	protected void getAllEntityIdDefault(ArrayList entity_ids){
		Cursor cursor = null;
		try {
			String fileterString = getFileterString();
			// Any text from getFileterString must start with its own operator and add no ?
			// placeholders, because the arguments array holds exactly one value.
			fileterString="(deleted = 0 AND account_name = ?)"+fileterString;
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { "_id" }, fileterString, new String[] { "Phone" }, null);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					entity_ids.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entity_ids);
			}
		} catch (Throwable e) {
			FileLogger.e("HW_U9508_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		}finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		
	}
	/**
	 * The "Phone" account name set here matches the account_name = ? binding used by the reads.
	 */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		return builder.withValue(SyncStateContract.Columns.ACCOUNT_NAME, "Phone").withValue(SyncStateContract.Columns.ACCOUNT_TYPE, "com.android.huawei.phone");
	}
	
	/**
	 * Returns an open cursor for the caller to close. On an exception or an empty result, its own
	 * cursor is closed and the superclass cursor is returned.
	 */
	protected Cursor queryNumberDefault(){
		Cursor cursor = null;
		try {
			String fileterString = getFileterString();
			fileterString="(deleted = 0 AND account_name = ?)"+fileterString;
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { android.provider.ContactsContract.RawContacts._ID }, fileterString, new String[] { "Phone" },null);
		} catch (Throwable e) {
			FileLogger.e("HW_U9508_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
			cursor = null;
		}
		// For example, with no "Phone" rows, moveToFirst returns false, this cursor is closed and
		// the superclass result is used. Otherwise the cursor is returned already on its first
		// row.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}
	
	
	
}
