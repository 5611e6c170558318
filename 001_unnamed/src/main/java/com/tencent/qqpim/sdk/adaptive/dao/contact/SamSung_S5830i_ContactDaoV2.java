/*
 * Reads raw-contact ids from the contacts provider with a fixed exclusion clause and stamps batch
 * inserts with a fixed account. Whenever the filtered query returns no cursor or no rows, it
 * defers to the inherited SYSContactDaoV2 versions. queryNumberDefault and getAllEntityIdDefault
 * add getFileterString to the clause, while getAllEntityId4DelAll does not. Ids are appended to
 * the caller's list as strings.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class SamSung_S5830i_ContactDaoV2 extends SYSContactDaoV2 {
    public SamSung_S5830i_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Rows with a null account_name are excluded too, since null <> x is never true in SQL.
     */
    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND account_name <> 'vnd.sec.contact.sim'";
    }

    /**
     * The account name and type receive the same fixed string, and the builder is returned for
     * chaining.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }

    public Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String fileterString = getFileterString();
            // The inherited string follows the parenthesised clause with no separator, so it must
            // be empty or open with an operator.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
        } catch (Throwable e) {
            FileLogger.error("SamSung_S5830i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // On success, the cursor sits on its first row and closing it is the caller's job. An
        // empty cursor is closed before the inherited query is tried.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (cursor != null) {
            cursor.close();
        }
        return super.queryNumberDefault();
    }

    public void getAllEntityIdDefault(ArrayList arrayList) {
        Cursor cursor = null;
        try {
            String fileterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                // No cursor or no rows: the inherited lookup fills the list instead.
                super.getAllEntityIdDefault(arrayList);
            } else {
                while (!cursor.isAfterLast()) {
                    arrayList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            FileLogger.error("SamSung_S5830i_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
            // A thrown query is logged and recorded without any fallback, so ids read before the
            // failure stay in the list.
            ExceptionRecorder.setExceptionstr("getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                // A close failure is caught and logged so it does not escape the finally block.
                try {
                    cursor.close();
                } catch (Exception e2) {
                    FileLogger.error("SamSung_S5830i_ContactDaoV2", "exception when close cursor : " + e2.getMessage());
                }
            }
        }
    }

    public void getAllEntityId4DelAll(ArrayList arrayList) {
        Cursor cursor = null;
        try {
            // The inherited filter string is not appended here; only this class's clause applies.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, getQueryFilterStringAdapter(), null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityId4DelAll(arrayList);
            } else {
                while (!cursor.isAfterLast()) {
                    arrayList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            FileLogger.error("SamSung_S5830i_ContactDaoV2", "getAllEntityId4DelAll Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
