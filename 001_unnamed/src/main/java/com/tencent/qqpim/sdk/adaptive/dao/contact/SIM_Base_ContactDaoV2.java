/*
 * Reads raw-contact ids from the contacts provider through a where-clause that subclasses supply
 * in getQueryFilterStringAdapter. When the filtered query gives no cursor or no rows, it falls
 * back to the inherited SYSContactDaoV2 lookup. queryNumberDefault and getAllEntityIdDefault join
 * that clause with getFileterString, while getAllEntityId4DelAll uses the clause alone.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

import unnamed.FileLogger;

public class SIM_Base_ContactDaoV2 extends SYSContactDaoV2 {
    public SIM_Base_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The base clause is empty, and subclasses override it; whatever they return is wrapped in
     * parentheses before the query runs.
     */
    protected String getQueryFilterStringAdapter() {
        return "";
    }

    public Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String fileterString = getFileterString();
            // The inherited string is appended directly after the closing parenthesis, so it has
            // to be empty or start with an operator such as AND.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{"_id"}, "(" + getQueryFilterStringAdapter() + ")" + fileterString, null, null);
        } catch (Throwable e) {
            FileLogger.error("SIM_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A cursor with rows is returned on its first row, and the caller must close it. An empty
        // cursor is closed here, and then the inherited query is used instead; a thrown query also
        // ends up there because the cursor stays null.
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
                super.getAllEntityIdDefault(arrayList);
            } else {
                while (!cursor.isAfterLast()) {
                    arrayList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            FileLogger.error("SIM_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void getAllEntityId4DelAll(ArrayList arrayList) {
        Cursor cursor = null;
        try {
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
            FileLogger.error("SIM_Base_ContactDaoV2", "getAllEntityId4DelAll Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
