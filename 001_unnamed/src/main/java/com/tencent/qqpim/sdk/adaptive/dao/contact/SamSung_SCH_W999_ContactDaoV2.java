/*
 * Reads raw contact IDs from the system contacts provider while leaving out rows whose
 * account_name names one of two SIM accounts. When that narrowed query yields nothing, it falls
 * back to the superclass behaviour. All three query methods build their selection from
 * getQueryFilterStringAdapter. The two list methods append _ID strings to the caller's list, and
 * queryNumberDefault hands back an open cursor.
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
 * 查询联系人时排除SIM卡账户下的联系人，查询不到时回退到默认实现
 */
public class SamSung_SCH_W999_ContactDaoV2 extends SYSContactDaoV2 {

    /**
     * TAG for log
     */
    private final static String TAG = "SamSung_SCH_W999_ContactDaoV2";

    public SamSung_SCH_W999_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * 适配方案：Queryparam修改，去除SIM卡账号下的联系人
     */
    protected String getQueryFilterStringAdapter() {
        // Keeps only rows with deleted = 0. Under SQL comparison rules, a row whose account_name
        // is NULL fails the <> tests, so it is left out as well.
        StringBuilder queryFilter = new StringBuilder();
	// 去除通讯录sim卡联系人
        queryFilter.append("deleted = 0");
        queryFilter.append(" AND account_name <> 'primary.sim.account_name'");
        queryFilter.append("AND account_name <> " + "'primary.sim2.account_name'");
        return queryFilter.toString();
    }

    @Override
    public void getAllEntityId4DelAll(ArrayList toBeDeletedContactRawID) {
        Cursor c = null;
        try {
            // No selection arguments are passed because the filter embeds its literals. A null or
            // empty cursor hands the work to the superclass, so the caller's list is filled from
            // one query or the other.
            c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] { ContactsContract.RawContacts._ID },
                    getQueryFilterStringAdapter(), null, null);
            if (c == null || false == c.moveToFirst()) {
                super.getAllEntityId4DelAll(toBeDeletedContactRawID);
            } else {
                while (!c.isAfterLast()) {
                    toBeDeletedContactRawID.add(c.getString(0));
                    c.moveToNext();
                }
            }
        } catch (Throwable e) {
            // Any failure, including one during iteration, is only logged. IDs added before it
            // stay in the list, and no fallback is tried.
            FileLogger.error(TAG, "getAllEntityId " + "Throwable " + e.getMessage());
        } finally {
            if (null != c) {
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
                    new String[] { ContactsContract.RawContacts._ID },
                    "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
            if (c == null || false == c.moveToFirst()) {
                super.getAllEntityIdDefault(allEntityId);
            } else {
                while (!c.isAfterLast()) {
                    allEntityId.add(c.getString(0));
                    c.moveToNext();
                }
            }
        } catch (Throwable e) {
            FileLogger.error(TAG, "getAllEntityId " + "Throwable " + e.getMessage());
            // Unlike getAllEntityId4DelAll, this method also passes the failure message to
            // ExceptionRecorder.
            ExceptionRecorder.setExceptionstr("getAllEntityId " + "Throwable " + e.getMessage());
        } finally {
            if (null != c) {
                try {
                    c.close();
                } catch (Exception e) {
                    FileLogger.error(TAG, "exception when close cursor : " + e.getMessage());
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
                    new String[] { ContactsContract.RawContacts._ID },
                    "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
        } catch (Throwable e) {
            FileLogger.error(TAG, "queryNumber " + "Throwable " + e.getMessage());
        }
        // The check sits outside the try, so a query that threw leaves c null and still reaches
        // the fallback. An empty cursor is closed before delegating. A returned cursor is already
        // on its first row, and closing it is left to the caller.
        if (c == null || false == c.moveToFirst()) {
            if (null != c) {
                c.close();
            }
            return super.queryNumberDefault();
        }
        return c;
    }

}
