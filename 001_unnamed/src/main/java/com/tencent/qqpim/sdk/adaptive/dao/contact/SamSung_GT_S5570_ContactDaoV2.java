/*
 * Reads raw-contact ids from the contacts provider with a fixed exclusion clause and tags
 * batch-inserted contacts with a fixed account. When the filtered query gives no cursor or no
 * rows, it falls back to the inherited SYSContactDaoV2 queries. queryNumberDefault and
 * getAllEntityIdDefault join the clause with getFileterString, while getAllEntityId4DelAll uses
 * the clause alone. Both id methods append ids as strings to the caller's list.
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

public class SamSung_GT_S5570_ContactDaoV2 extends SYSContactDaoV2 {
    public SamSung_GT_S5570_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * This clause has no is-null test, so it also drops rows whose account_name is null, because
     * SQL treats null <> x as unknown rather than true.
     */
    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND account_name <> 'vnd.sec.contact.sim'";
    }

    /**
     * The account name and type are both set to the same fixed string, and the builder is returned
     * for chaining.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }

    public Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String fileterString = getFileterString();
            // The selection is the clause in parentheses followed directly by the inherited
            // string, which has to be empty or begin with an operator.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
        } catch (Throwable e) {
            FileLogger.error("SamSung_GT_S5570_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A cursor with rows is handed back on its first row, and the caller must close it.
        // Otherwise the cursor is closed here before the method falls back to the inherited query.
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
                // A null cursor or an empty result hands the whole lookup to the inherited method.
                super.getAllEntityIdDefault(arrayList);
            } else {
                while (!cursor.isAfterLast()) {
                    arrayList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            FileLogger.error("SamSung_GT_S5570_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
            // A thrown query is logged and also recorded through ExceptionRecorder. No fallback
            // runs, so the list may be left partly filled.
            ExceptionRecorder.setExceptionstr("getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                // A failure while closing is logged and not rethrown, so it cannot replace the
                // outcome above.
                try {
                    cursor.close();
                } catch (Exception e2) {
                    FileLogger.error("SamSung_GT_S5570_ContactDaoV2", "exception when close cursor : " + e2.getMessage());
                }
            }
        }
    }

    public void getAllEntityId4DelAll(ArrayList arrayList) {
        Cursor cursor = null;
        try {
            // Only the clause is used here, without the inherited filter string.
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
            FileLogger.error("SamSung_GT_S5570_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
