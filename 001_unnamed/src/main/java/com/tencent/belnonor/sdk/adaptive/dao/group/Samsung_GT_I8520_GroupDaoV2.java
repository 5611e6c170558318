/*
 * Group DAO variant with two changes. New groups are tied to the "vnd.sec.contact.phone" account
 * and marked visible. Reading groups is narrowed to that same account, so groups under other
 * accounts are not returned.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class Samsung_GT_I8520_GroupDaoV2 extends SysContactGroupDaoV2{

	public Samsung_GT_I8520_GroupDaoV2(Context arg0) {
		super(arg0);
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("account_name", "vnd.sec.contact.phone");
		values.put("account_type", "vnd.sec.contact.phone");	
		values.put("group_visible", "1");
	}
	@Override
	public Cursor readAllGroupDefault2(){
		// The query keeps rows whose DELETED column is "0" and whose account name equals the value
		// written by addGroupDrfault. It reads four columns and passes no sort order, so row order
		// is the provider's. The caller owns the returned cursor, which ContentResolver.query may
		// return as null, and must close it.
		Cursor cursorGroup = contentResolver.query(
				ContactsContract.Groups.CONTENT_URI, new String[]{
						ContactsContract.Groups._ID, 
						ContactsContract.Groups.TITLE, 
						ContactsContract.Groups.ACCOUNT_NAME, 
						ContactsContract.Groups.ACCOUNT_TYPE
				}, ContactsContract.Groups.DELETED
				+ " = ?  AND " + ContactsContract.Groups.ACCOUNT_NAME + " = ? " , 
				new String[]{"0", "vnd.sec.contact.phone"}, null
				);
		
		return cursorGroup;
	}

}
