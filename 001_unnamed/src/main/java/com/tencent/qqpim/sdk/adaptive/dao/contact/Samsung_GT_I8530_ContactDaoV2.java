/*
 * Reads raw contact IDs from the contacts provider while leaving out the account named
 * 'primary.sim.account_name', and assigns inserted contacts to the vnd.sec.contact.phone account.
 * When the filtered query yields no row, the superclass implementations act as a fallback.
 * getQueryFilterStringAdapter is the single selection shared by the three read methods.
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

public class Samsung_GT_I8530_ContactDaoV2 extends SYSContactDaoV2 {
	/**
	 * TAG for log
	 */
	private final static String TAG = "Samsung_GT_I8530_ContactDaoV2";

	public Samsung_GT_I8530_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * 适配方案：Queryparam修改，去除SIM账号下的联系人
	 */
	protected String getQueryFilterStringAdapter() {
		// Example: non-deleted rows under vnd.sec.contact.phone are kept and rows under
		// 'primary.sim.account_name' are not. Rows with a NULL account_name are dropped too, since
		// NULL <> 'x' is not true in SQL.
		StringBuilder queryFilter = new StringBuilder();
		queryFilter.append("deleted = 0");
		queryFilter.append(" AND account_name <> 'primary.sim.account_name'");
		return queryFilter.toString();
	}

	@Override
	public void getAllEntityId4DelAll(ArrayList toBeDeletedContactRawID) {
		Cursor c = null; 
	    try {
	        // The selection carries its literals inline, so the argument array is null. When the
	        // cursor is null or empty, the superclass fills the list, so results come from one
	        // query or the other.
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
	    	// Failures are only logged: no fallback runs, and IDs appended before the error stay
	    	// in the caller's list.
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
	        // This method also reports the message to ExceptionRecorder. The close in finally has
	        // its own catch, so a close failure is only logged.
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
	    // This runs after the try, so a query that threw leaves c null and still falls back. Any
	    // non-empty cursor is returned on its first row, and the caller owns closing it.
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
	     // Sets both account_name and account_type on the caller's builder to
	     // vnd.sec.contact.phone and returns the same builder so chaining can continue.
	     return builder.withValue("account_name", "vnd.sec.contact.phone")
         .withValue("account_type", "vnd.sec.contact.phone");
    }
}
