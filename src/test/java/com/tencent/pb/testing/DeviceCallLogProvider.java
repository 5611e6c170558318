package com.tencent.pb.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's call log for tests: Robolectric ships no call-log provider, so this one keeps the
 * rows of authority "call_log" in an in-memory SQLite database. A URI's first path segment is a
 * table (a trailing number is the row id); a column that a query, insert or update names is made on
 * first use, as the phone's provider has more columns (and vendor ones) than a test fills.
 */
public class DeviceCallLogProvider extends ContentProvider {
    private static final Pattern NO_COLUMN = Pattern.compile("no such column: ([\\w.]+)|has no column named (\\w+)");
    private SQLiteDatabase db;

    /** Registers a fresh provider under "call_log" and returns it. */
    public static DeviceCallLogProvider install() {
        return Robolectric.setupContentProvider(DeviceCallLogProvider.class, CallLog.AUTHORITY);
    }

    /** A call as the phone logs it; returns its row id. */
    public static long addCall(String number, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.NEW, type == CallLog.Calls.MISSED_TYPE ? 1 : 0);
        values.put("is_read", type == CallLog.Calls.MISSED_TYPE ? 0 : 1);
        return ContentUris.parseId(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CallLog.Calls.CONTENT_URI, values));
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The phone's typed columns: a selection such as "type = ?" compares its text argument as a number.
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER, is_read INTEGER, name TEXT, numbertype INTEGER,"
                + " numberlabel TEXT, subscription_id TEXT)");
        return true;
    }

    private String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "root" : uri.getPathSegments().get(0);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return table;
    }

    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String last = path.size() > 1 ? path.get(path.size() - 1) : null;
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return "_id = " + last + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
    }

    /** Runs the statement, adding each column SQLite reports missing; false when it cannot. */
    private boolean addMissingColumn(String table, SQLiteException e) {
        Matcher m = NO_COLUMN.matcher(String.valueOf(e.getMessage()));
        if (!m.find()) {
            return false;
        }
        String column = m.group(1) != null ? m.group(1) : m.group(2);
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column.substring(column.indexOf('.') + 1));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        while (true) {
            try {
                Cursor cursor = db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
                cursor.getCount();
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } catch (SQLiteException e) {
                if (!addMissingColumn(table, e)) {
                    throw e;
                }
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        while (true) {
            try {
                long id = db.insertOrThrow(table, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            } catch (SQLiteException e) {
                if (!addMissingColumn(table, e)) {
                    throw e;
                }
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        while (true) {
            try {
                int n = db.update(table, values, where(uri, selection), selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return n;
            } catch (SQLiteException e) {
                if (!addMissingColumn(table, e)) {
                    throw e;
                }
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        while (true) {
            try {
                int n = db.delete(table, where(uri, selection), selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return n;
            } catch (SQLiteException e) {
                if (!addMissingColumn(table, e)) {
                    throw e;
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
