/*
 * Limits contact ID reads to raw contacts stored under the account named vnd.sec.contact.phone.
 * Whenever that narrowed query fails to produce a row, it delegates to the superclass. The account
 * name is bound through a selection argument rather than inlined as literal SQL.
 * Samsung_I779_ContactDaoV2 and Samsung_I8160_ContactDaoV2 declare only constructors, so they
 * inherit this behaviour unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

/**
 * 读取账户名是vnd.sec.contact.phone下的联系人 
 *
 */
public class Samsung_Base_ContactDaoV2 extends SYSContactDaoV2 {

	/**
     * TAG for log
     */
    private final static String TAG = "Samsung_Base_ContactDaoV2";

    public Samsung_Base_ContactDaoV2(Context context) {
        super(context);
    }

	/* (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2#getAllEntityId4DelAll(java.util.ArrayList)
	 */
	@Override
	public void getAllEntityId4DelAll(ArrayList allEntityId) {
		Cursor c = null; 
        try {
            // The ? is filled from the argument array, so the account name needs no quoting. Only
            // rows with deleted = 0 under that exact account qualify, and a null or empty result
            // hands the whole request to super.
            c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    "deleted = 0 AND account_name = ? ",
                    new String[]{"vnd.sec.contact.phone"},
                    null);
        
            if (c == null || false == c.moveToFirst()){
                super.getAllEntityId4DelAll(allEntityId);
            }else{
                while (!c.isAfterLast()){
                    allEntityId.add(c.getString(0));
                    c.moveToNext();
                }
            }
        } catch (Throwable e) {
            // A failure is only logged. IDs already added remain in the list, and the superclass
            // is not consulted.
            FileLogger.error(TAG, "getAllEntityId " + "Throwable " + e.getMessage());
        }finally{
            if(null != c){
                c.close();
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2#getAllEntityIdDefault(java.util.ArrayList)
	 */
	@Override
	public void getAllEntityIdDefault(ArrayList allEntityId) {
		Cursor c = null;
        try {
            String fileterString = getFileterString();
            c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    "(deleted = 0 AND account_name = ? )" + fileterString,
                    new String[]{"vnd.sec.contact.phone"},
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
        }finally{
            if(null != c){
                c.close();
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2#queryNumberDefault()
	 */
	@Override
	public Cursor queryNumberDefault() {
		Cursor c = null;
        try {
            String fileterString = getFileterString();
            c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    "(deleted = 0 AND account_name = ? )" + fileterString,
                    new String[]{"vnd.sec.contact.phone"},
                    null);
        } catch (Throwable e) {
            FileLogger.error(TAG, "queryNumber " + "Throwable " + e.getMessage());
        }
        // This check is reached even if the query threw, since c then stays null. An empty cursor
        // is closed first; otherwise the cursor is returned on its first row for the caller to
        // read and close.
        if (c == null || false == c.moveToFirst()){
            if(null != c){
                c.close();
            }
            return super.queryNumberDefault();
        }else{
            return c;
        }
	}
    
}
