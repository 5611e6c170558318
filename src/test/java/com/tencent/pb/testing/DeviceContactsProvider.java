package com.tencent.pb.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's address book for tests: Robolectric ships no contacts provider, so this one keeps
 * raw contacts, their data rows, the aggregated contacts and the groups of authority
 * "com.android.contacts" in an in-memory SQLite database, with the columns the app reads. As on a
 * device: inserting a raw contact makes its contact; deleting one marks it deleted (a sync adapter
 * removes it) and drops its contact; Data queries carry the raw contact's contact_id and account;
 * Contacts rows show the name data as display_name. {@link #install()} registers it for a test.
 */
public class DeviceContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers a fresh provider under "com.android.contacts" and returns it. */
    public static DeviceContactsProvider install() {
        return Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " deleted INTEGER NOT NULL DEFAULT 0, account_name TEXT, account_type TEXT, starred INTEGER NOT NULL"
                + " DEFAULT 0, dirty INTEGER DEFAULT 0, aggregation_mode INTEGER DEFAULT 0, version INTEGER DEFAULT 1,"
                + " sourceid TEXT, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0, sync1 TEXT, sync2 TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
                + " data_version INTEGER DEFAULT 0");
        for (int i = 1; i <= 14; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(", data15 BLOB)").toString());
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name_raw_contact_id INTEGER,"
                + " custom_ringtone TEXT, starred INTEGER DEFAULT 0, send_to_voicemail INTEGER DEFAULT 0,"
                + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT,"
                + " account_name TEXT, account_type TEXT, sourceid TEXT, system_id TEXT, deleted INTEGER NOT NULL"
                + " DEFAULT 0, group_visible INTEGER DEFAULT 1, should_sync INTEGER DEFAULT 1, dirty INTEGER DEFAULT 0,"
                + " version INTEGER DEFAULT 1)");
        String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = %s AND n.mimetype = '"
                + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' LIMIT 1)";
        String photo = "(SELECT p._id FROM data p WHERE p.raw_contact_id = %s AND p.mimetype = '"
                + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "' AND p.data15 IS NOT NULL LIMIT 1)";
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, r.contact_id AS contact_id, r.account_name AS account_name,"
                + " r.account_type AS account_type, r.deleted AS deleted, r.starred AS starred, "
                + String.format(name, "r._id") + " AS display_name, r.custom_ringtone AS custom_ringtone"
                + " FROM data JOIN raw_contacts r ON data.raw_contact_id = r._id");
        db.execSQL("CREATE VIEW view_raw_contacts AS SELECT raw_contacts.*, " + String.format(name, "raw_contacts._id")
                + " AS display_name FROM raw_contacts");
        db.execSQL("CREATE VIEW view_contacts AS SELECT contacts.*, " + String.format(name, "name_raw_contact_id")
                + " AS display_name, " + String.format(photo, "name_raw_contact_id") + " AS photo_id,"
                + " (SELECT COUNT(*) FROM data h JOIN raw_contacts hr ON h.raw_contact_id = hr._id"
                + " WHERE hr.contact_id = contacts._id AND h.mimetype = '"
                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "') > 0 AS has_phone_number,"
                + " name_raw_contact_id AS lookup FROM contacts");
        return true;
    }

    /** The table written and the view read for a uri, and the row id it names (-1 for none). */
    private static final class Target {
        String table;
        String view;
        String where;
        long id = -1;
    }

    private static Target target(Uri uri) {
        Target t = new Target();
        java.util.List<String> seg = uri.getPathSegments();
        String first = seg.isEmpty() ? "" : seg.get(0);
        switch (first) {
            case "raw_contacts":
                t.table = "raw_contacts";
                t.view = "view_raw_contacts";
                break;
            case "data":
                t.table = "data";
                t.view = "view_data";
                if (seg.size() > 1 && "phones".equals(seg.get(1))) {
                    t.where = "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                    seg = seg.subList(1, seg.size());
                } else if (seg.size() > 1 && "emails".equals(seg.get(1))) {
                    t.where = "mimetype = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
                    seg = seg.subList(1, seg.size());
                }
                break;
            case "phone_lookup": // PhoneLookup.CONTENT_FILTER_URI: the phone rows of the number it ends with
                t.view = "view_data";
                t.where = "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND data1 = "
                        + android.database.DatabaseUtils.sqlEscapeString(seg.get(1));
                seg = seg.subList(1, seg.size());
                break;
            case "contacts":
                t.table = "contacts";
                t.view = "view_contacts";
                break;
            case "groups":
                t.table = "groups";
                t.view = "groups";
                break;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
        if (seg.size() > 1) {
            try {
                t.id = Long.parseLong(seg.get(1));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("unknown uri " + uri);
            }
        }
        return t;
    }

    private static String where(Target t, String selection) {
        StringBuilder sb = new StringBuilder();
        if (t.id >= 0) {
            sb.append("_id = ").append(t.id);
        }
        if (t.where != null) {
            sb.append(sb.length() > 0 ? " AND " : "").append(t.where);
        }
        if (selection != null && selection.length() > 0) {
            sb.append(sb.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        Cursor c = db.query(t.view, projection, where(t, selection), selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        ContentValues v = new ContentValues(values);
        long id;
        if ("raw_contacts".equals(t.table)) {
            id = db.insertOrThrow("raw_contacts", "sourceid", v);
            ContentValues contact = new ContentValues();
            contact.put("name_raw_contact_id", id);
            contact.put("starred", v.getAsInteger("starred") == null ? 0 : v.getAsInteger("starred"));
            long contactId = db.insertOrThrow("contacts", "custom_ringtone", contact);
            ContentValues link = new ContentValues();
            link.put("contact_id", contactId);
            db.update("raw_contacts", link, "_id = " + id, null);
        } else {
            if (t.where != null && !v.containsKey("mimetype")) {
                v.put("mimetype", "phones".equals(uri.getPathSegments().get(1))
                        ? ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        : ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            }
            composeName(v, v.getAsString("mimetype"));
            id = db.insertOrThrow(t.table, "_id", v);
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        values = new ContentValues(values);
        if ("data".equals(t.table)) {
            Cursor rows = db.query(t.table, new String[] {"DISTINCT mimetype"}, where(t, selection), selectionArgs, null, null, null);
            composeName(values, rows.getCount() == 1 && rows.moveToFirst() ? rows.getString(0) : null);
            rows.close();
        }
        int n = db.update(t.table, values, where(t, selection), selectionArgs);
        if ("raw_contacts".equals(t.table) && values.containsKey("starred")) {
            db.execSQL("UPDATE contacts SET starred = (SELECT MAX(starred) FROM raw_contacts r WHERE r.contact_id"
                    + " = contacts._id AND r.deleted = 0)");
        }
        if (n > 0) {
            changed(uri);
        }
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        String where = where(t, selection);
        int n;
        if ("raw_contacts".equals(t.table)) {
            boolean syncAdapter = "true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER));
            String ids = "SELECT _id FROM raw_contacts" + (where == null ? "" : " WHERE " + where);
            db.execSQL("DELETE FROM data WHERE raw_contact_id IN (" + ids + ")", selectionArgs == null ? new Object[0] : selectionArgs);
            if (syncAdapter) {
                n = db.delete("raw_contacts", where, selectionArgs);
            } else {
                ContentValues deleted = new ContentValues();
                deleted.put("deleted", 1);
                n = db.update("raw_contacts", deleted, where, selectionArgs);
            }
            dropEmptyContacts();
        } else if ("contacts".equals(t.table)) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            String contacts = "SELECT _id FROM contacts" + (where == null ? "" : " WHERE " + where);
            db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN ("
                    + contacts + "))", selectionArgs == null ? new Object[0] : selectionArgs);
            db.execSQL("UPDATE raw_contacts SET deleted = 1 WHERE contact_id IN (" + contacts + ")",
                    selectionArgs == null ? new Object[0] : selectionArgs);
            n = db.delete("contacts", where, selectionArgs);
        } else {
            n = db.delete(t.table, where, selectionArgs);
        }
        if (n > 0) {
            changed(uri);
        }
        return n;
    }

    /** As a device does: a name row written by its parts (given, middle, family) gets their display name. */
    private static void composeName(ContentValues v, String mimetype) {
        if (!ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype) || v.getAsString("data1") != null || !(v.containsKey("data2") || v.containsKey("data3") || v.containsKey("data5"))) {
            return;
        }
        StringBuilder name = new StringBuilder();
        for (String part : new String[] {"data2", "data5", "data3"}) {
            String s = v.getAsString(part);
            if (s != null && s.length() > 0) {
                name.append(name.length() > 0 ? " " : "").append(s);
            }
        }
        v.put("data1", name.toString());
    }

    private void dropEmptyContacts() {
        db.execSQL("DELETE FROM contacts WHERE NOT EXISTS (SELECT 1 FROM raw_contacts r WHERE r.contact_id ="
                + " contacts._id AND r.deleted = 0)");
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
