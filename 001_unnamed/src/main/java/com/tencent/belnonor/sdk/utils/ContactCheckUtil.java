package com.tencent.belnonor.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.FileLogger;

/**
 * Checks on the phone's contact store: whether the app may read it at all, and whether contacts
 * that belong together (same display name, stored as separate contacts) were left unjoined by the
 * system aggregator.
 */
public class ContactCheckUtil {

    private static final String TAG = "ContactCheckUtil";

    private static volatile int sUnaggregatedCount = 0;

    /**
     * True when reading the contacts provider is refused: a SecurityException, or a null cursor
     * (what some ROMs hand back instead of the exception when the user denied the permission).
     */
    public static boolean isContactPermissionDenied() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] { ContactsContract.RawContacts._ID }, null, null, null);
            return cursor == null;
        } catch (SecurityException e) {
            FileLogger.w(TAG, "contacts read denied: " + e);
            return true;
        } catch (Exception e) {
            FileLogger.w(TAG, "isContactPermissionDenied: " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts the contacts whose display name another visible contact also has (the system did not
     * join them) and remembers the count for isContactAggregationNeeded/getUnaggregatedCount.
     */
    public static void checkContactAggregationNeeded() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Map<String, Integer> names = new HashMap<String, Integer>();
        int duplicates = 0;
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (name == null || name.trim().length() == 0) {
                        continue;
                    }
                    String key = name.trim();
                    Integer seen = names.get(key);
                    names.put(key, seen == null ? 1 : seen + 1);
                    if (seen != null) {
                        duplicates++;
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.w(TAG, "checkContactAggregationNeeded: " + e);
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        sUnaggregatedCount = duplicates;
        FileLogger.i(TAG, "contacts sharing a name with another: " + duplicates);
    }

    /** The result of the last checkContactAggregationNeeded: contacts that could be joined. */
    public static int getUnaggregatedCount() {
        return sUnaggregatedCount;
    }

    public static boolean isContactAggregationNeeded() {
        return sUnaggregatedCount > 0;
    }
}
