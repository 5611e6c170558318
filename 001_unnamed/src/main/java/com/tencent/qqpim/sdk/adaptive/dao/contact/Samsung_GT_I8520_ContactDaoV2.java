/*
 * Reads raw contact IDs while excluding the account named vnd.sec.contact.sim, and tags newly
 * inserted contacts with the vnd.sec.contact.phone account. Whenever the filtered query produces
 * no row, it falls back to the superclass. The three read methods share
 * getQueryFilterStringAdapter as their selection, and insertBatchIdsDefault only alters the
 * builder it is given.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class Samsung_GT_I8520_ContactDaoV2 extends SYSContactDaoV2 {
	/**
	 * TAG for log
	 */
	private final static String TAG = "Samsung_GT_I8520_ContactDaoV2";

	public Samsung_GT_I8520_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * 适配方案：Queryparam修改，去除SIM账号下的联系人
	 */
	protected String getQueryFilterStringAdapter() {
		// For example, a non-deleted row under vnd.sec.contact.phone passes and one under
		// vnd.sec.contact.sim does not. A row with a NULL account_name also fails, because the <>
		// comparison is not true for NULL.
		StringBuilder queryFilter = new StringBuilder();
		queryFilter.append("deleted = 0");
		queryFilter.append(" AND account_name <> 'vnd.sec.contact.sim'");
		return queryFilter.toString();
	}

	@Override
	public void getAllEntityId4DelAll(ArrayList toBeDeletedContactRawID) {
		Cursor c = null; 
	    try {
	        // The filter text holds its own literals, so no selection arguments are passed. A null
	        // or empty cursor makes the superclass fill the list instead.
	        c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
	                new String[]{ContactsContract.RawContacts._ID},
	                getQueryFilterStringAdapter(),
	                null,
	                null);
	    
	        if (c == null || false == c.moveToFirst()){
	            super.getAllEntityId4DelAll(toBeDeletedContactRawID);
	        }else{
	            while (!c.isAfterLast()){
	                toBeDeletedContactRawID.add(c.getString(0));
	                c.moveToNext();
	            }
	        }
	    } catch (Throwable e) {
	    	// Errors are logged only, and the list keeps whatever IDs were added before the
	    	// failure.
	    	FileLogger.error(TAG, "getAllEntityId4DelAll Throwable " + e.getMessage());
	    }finally{
	        if(null != c){
	            c.close();
	        }
	    }
	}
	
	@Override
	public void getAllEntityIdDefault(ArrayList allEntityId) {
		Cursor c = null;
	    try {
	        String fileterString = getFileterString();
	        c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
	                new String[]{ContactsContract.RawContacts._ID},
	                "(" + getQueryFilterStringAdapter() + ")" + fileterString,
	                null,
	                null);
	        if (c == null || false == c.moveToFirst()){
	            super.getAllEntityIdDefault(allEntityId);
	        }else{
	            while (!c.isAfterLast()){
	                allEntityId.add(c.getString(0));
	                c.moveToNext();
	            }
	        }
	    } catch (Throwable e) {
	    	FileLogger.error(TAG, "getAllEntityId " + "Throwable " + e.getMessage());
	        // This path also records the message with ExceptionRecorder. Closing the cursor is
	        // guarded separately, so a close failure cannot escape the finally block.
	        ExceptionRecorder.setExceptionstr("getAllEntityId " + "Throwable " + e.getMessage());
	    }finally{
	        if(null != c){
	            try{
	                c.close();
	            }catch(Exception e){
	                FileLogger.error(TAG,"exception when close cursor : " + e.getMessage());
	            }
	        }
	    }
	}
	
	@Override
	public Cursor queryNumberDefault() {
		Cursor c = null;
	    try {
	        String fileterString = getFileterString();
	        c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
	                new String[]{ContactsContract.RawContacts._ID},
	                "(" + getQueryFilterStringAdapter() + ")" + fileterString,
	                null,
	                null);
	    } catch (Throwable e) {
	    	FileLogger.error(TAG, "queryNumber " + "Throwable " + e.getMessage());
	    }
	    // This check is outside the try, so a query that threw (leaving c null) also falls back. A
	    // returned cursor is already on its first row and must be closed by the caller.
	    if (c == null || false == c.moveToFirst()){
	        if(null != c){
	            c.close();
	        }
	        return super.queryNumberDefault();
	    }else{
	        return c;
	    }
	}
	 @Override
    public ContentProviderOperation.Builder insertBatchIdsDefault(
            ContentProviderOperation.Builder builder) {
	     // Sets account_name and account_type to the phone account on the builder passed in, and
	     // returns that builder for further chaining.
	     return builder.withValue("account_name", "vnd.sec.contact.phone")
         .withValue("account_type", "vnd.sec.contact.phone");
    }
}
