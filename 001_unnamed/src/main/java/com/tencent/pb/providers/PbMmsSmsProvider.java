package com.tencent.pb.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.InterceptProvider;

/**
 * Threads, addresses and MMS of the app's own store (content://com.tencent.pb.providers.mms-sms):
 * threadID?recipient=..&pb_type=.. (get or create a thread), canonical-addresses,
 * canonical-address/#, conversations (the threads), conversations/# (the SMS and MMS of a thread,
 * newest by normalized_date), conversations/#/recipients, pending, mms[/box][/#][/#/part|addr],
 * and private_list.
 */
public class PbMmsSmsProvider extends ContentProvider {

    private static final int THREAD_ID = 1;
    private static final int CANONICAL_ADDRESSES = 2;
    private static final int CANONICAL_ADDRESS = 3;
    private static final int CONVERSATIONS = 4;
    private static final int CONVERSATION_MESSAGES = 5;
    private static final int CONVERSATION_RECIPIENTS = 6;
    private static final int PENDING = 7;
    private static final int MMS = 8;
    private static final int MMS_BOX = 9;
    private static final int MMS_ID = 10;
    private static final int MMS_BOX_ID = 11;
    private static final int MMS_PART = 12;
    private static final int MMS_ADDR = 13;
    private static final int MMS_PART_ID = 14;
    private static final int PRIVATE_LIST = 15;
    private static final int PRIVATE_LIST_ID = 16;

    private static final String[] MMS_BOXES = {"inbox", "sent", "drafts", "outbox"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /** Both message tables as one, in the columns the message lists read. */
    private static final String THREAD_MESSAGES = "(SELECT 'sms' AS transport_type, _id, thread_id, address, body, date,"
            + " date AS normalized_date, protocol, read, subject, reply_path_present, service_center, status, type,"
            + " error_code, NULL AS m_type, NULL AS msg_box, NULL AS m_cls, pb_type, sim_pos,"
            + " (SELECT err_type FROM pending_msgs WHERE msg_id=sms._id AND proto_type=0) AS err_type"
            + " FROM sms UNION ALL SELECT 'mms', _id, thread_id,"
            + " (SELECT address FROM addr WHERE msg_id=pdu._id AND type=137), NULL, date, date * 1000, NULL, read, sub,"
            + " NULL, NULL, st, NULL, NULL, m_type, msg_box, m_cls, pb_type, sim_pos,"
            + " (SELECT err_type FROM pending_msgs WHERE msg_id=pdu._id AND proto_type=1)"
            + " FROM pdu)";

    static {
        String authority = InterceptProvider.MMS_SMS_AUTHORITY;
        MATCHER.addURI(authority, "threadID", THREAD_ID);
        MATCHER.addURI(authority, "canonical-addresses", CANONICAL_ADDRESSES);
        MATCHER.addURI(authority, "canonical-address/#", CANONICAL_ADDRESS);
        MATCHER.addURI(authority, "conversations", CONVERSATIONS);
        MATCHER.addURI(authority, "conversations/#", CONVERSATION_MESSAGES);
        MATCHER.addURI(authority, "conversations/#/recipients", CONVERSATION_RECIPIENTS);
        MATCHER.addURI(authority, "pending", PENDING);
        MATCHER.addURI(authority, "mms", MMS);
        MATCHER.addURI(authority, "mms/#", MMS_ID);
        MATCHER.addURI(authority, "mms/#/part", MMS_PART);
        MATCHER.addURI(authority, "mms/#/addr", MMS_ADDR);
        MATCHER.addURI(authority, "mms/part/#", MMS_PART_ID);
        for (String box : MMS_BOXES) {
            MATCHER.addURI(authority, "mms/" + box, MMS_BOX);
            MATCHER.addURI(authority, "mms/" + box + "/#", MMS_BOX_ID);
        }
        MATCHER.addURI(authority, "private_list", PRIVATE_LIST);
        MATCHER.addURI(authority, "private_list/#", PRIVATE_LIST_ID);
    }

    private PbMessageDb db;

    @Override
    public boolean onCreate() {
        db = PbMessageDb.getInstance(getContext());
        return true;
    }

    private static int mmsBox(Uri uri) {
        List<String> segments = uri.getPathSegments();
        for (int i = 0; segments.size() > 1 && i < MMS_BOXES.length; i++) {
            if (MMS_BOXES[i].equals(segments.get(1))) {
                return i + 1;
            }
        }
        return 0;
    }

    private static long idAt(Uri uri, int index) {
        return Long.parseLong(uri.getPathSegments().get(index));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = db.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String where = selection;
        int match = MATCHER.match(uri);
        switch (match) {
            case THREAD_ID: {
                List<String> recipients = uri.getQueryParameters("recipient");
                String pbType = uri.getQueryParameter("pb_type");
                long threadId = PbMessageDb.getOrCreateThreadId(database, recipients,
                        TextUtils.isEmpty(pbType) ? 0 : Integer.parseInt(pbType));
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id"}, 1);
                cursor.addRow(new Object[]{threadId});
                return cursor;
            }
            case CANONICAL_ADDRESSES:
                builder.setTables("canonical_addresses");
                break;
            case CANONICAL_ADDRESS:
                return database.rawQuery("SELECT address FROM canonical_addresses WHERE _id=?",
                        new String[]{String.valueOf(ContentUris.parseId(uri))});
            case CONVERSATIONS:
                builder.setTables("threads");
                break;
            case CONVERSATION_MESSAGES:
                builder.setTables(THREAD_MESSAGES);
                where = PbMessageDb.concat(selection, "thread_id=" + ContentUris.parseId(uri));
                break;
            case CONVERSATION_RECIPIENTS:
                builder.setTables("threads");
                where = PbMessageDb.concat(selection, "_id=" + idAt(uri, 1));
                break;
            case PENDING:
                builder.setTables("pending_msgs");
                break;
            case MMS:
            case MMS_BOX:
            case MMS_ID:
            case MMS_BOX_ID:
                builder.setTables("pdu");
                where = mmsWhere(uri, match, selection);
                break;
            case MMS_PART:
                builder.setTables("part");
                where = PbMessageDb.concat(selection, "mid=" + idAt(uri, 1));
                break;
            case MMS_PART_ID:
                builder.setTables("part");
                where = PbMessageDb.concat(selection, "_id=" + ContentUris.parseId(uri));
                break;
            case MMS_ADDR:
                builder.setTables("addr");
                where = PbMessageDb.concat(selection, "msg_id=" + idAt(uri, 1));
                break;
            case PRIVATE_LIST:
            case PRIVATE_LIST_ID:
                builder.setTables("private_list");
                if (match == PRIVATE_LIST_ID) {
                    where = PbMessageDb.concat(selection, "_id=" + ContentUris.parseId(uri));
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        Cursor cursor = builder.query(database, projection, where, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static String mmsWhere(Uri uri, int match, String selection) {
        String where = selection;
        if (match == MMS_BOX || match == MMS_BOX_ID) {
            where = PbMessageDb.concat(where, "msg_box=" + mmsBox(uri));
        }
        if (match == MMS_ID || match == MMS_BOX_ID) {
            where = PbMessageDb.concat(where, "_id=" + ContentUris.parseId(uri));
        }
        return where;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/mms-sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues(initial);
        int match = MATCHER.match(uri);
        long id;
        switch (match) {
            case MMS:
            case MMS_BOX: {
                int box = mmsBox(uri);
                if (box > 0) {
                    values.put("msg_box", box);
                }
                if (!values.containsKey("date")) {
                    values.put("date", System.currentTimeMillis() / 1000L);
                }
                id = database.insert("pdu", null, values);
                Long threadId = values.getAsLong("thread_id");
                if (threadId != null) {
                    PbMessageDb.updateThread(database, threadId);
                }
                break;
            }
            case MMS_PART:
                values.put("mid", idAt(uri, 1));
                id = database.insert("part", null, values);
                break;
            case MMS_ADDR:
                values.put("msg_id", idAt(uri, 1));
                id = database.insert("addr", null, values);
                break;
            case PENDING:
                id = database.insert("pending_msgs", null, values);
                break;
            case PRIVATE_LIST:
                id = database.insert("private_list", null, values);
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = db.getWritableDatabase();
        int match = MATCHER.match(uri);
        int count;
        switch (match) {
            case CONVERSATIONS:
                count = database.update("threads", values, selection, selectionArgs);
                break;
            case CONVERSATION_MESSAGES:
                count = database.update("threads", values,
                        PbMessageDb.concat(selection, "_id=" + ContentUris.parseId(uri)), selectionArgs);
                break;
            case PENDING:
                count = database.update("pending_msgs", values, selection, selectionArgs);
                break;
            case MMS:
            case MMS_BOX:
            case MMS_ID:
            case MMS_BOX_ID: {
                String where = mmsWhere(uri, match, selection);
                List<Long> threads = threadsOf(database, "pdu", where, selectionArgs);
                count = database.update("pdu", values, where, selectionArgs);
                if (values.containsKey("thread_id")) {
                    threads.add(values.getAsLong("thread_id"));
                }
                for (Long thread : threads) {
                    PbMessageDb.updateThread(database, thread);
                }
                break;
            }
            case MMS_PART:
                count = database.update("part", values, PbMessageDb.concat(selection, "mid=" + idAt(uri, 1)), selectionArgs);
                break;
            case PRIVATE_LIST:
                count = database.update("private_list", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = db.getWritableDatabase();
        int match = MATCHER.match(uri);
        int count = 0;
        switch (match) {
            case CONVERSATIONS:
                for (Long thread : threadsOf(database, "threads", "_id", selection, selectionArgs)) {
                    count += PbMessageDb.deleteThread(database, thread);
                }
                break;
            case CONVERSATION_MESSAGES:
                count = PbMessageDb.deleteThread(database, ContentUris.parseId(uri));
                break;
            case MMS:
            case MMS_BOX:
            case MMS_ID:
            case MMS_BOX_ID: {
                String where = mmsWhere(uri, match, selection);
                List<Long> threads = threadsOf(database, "pdu", where, selectionArgs);
                List<Long> ids = threadsOf(database, "pdu", "_id", where, selectionArgs);
                for (Long id : ids) {
                    database.delete("part", "mid=" + id, null);
                    database.delete("addr", "msg_id=" + id, null);
                }
                count = database.delete("pdu", where, selectionArgs);
                for (Long thread : threads) {
                    PbMessageDb.updateThread(database, thread);
                }
                break;
            }
            case PENDING:
                count = database.delete("pending_msgs", selection, selectionArgs);
                break;
            case PRIVATE_LIST:
            case PRIVATE_LIST_ID:
                count = database.delete("private_list", match == PRIVATE_LIST_ID
                        ? PbMessageDb.concat(selection, "_id=" + ContentUris.parseId(uri)) : selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete " + uri);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private static List<Long> threadsOf(SQLiteDatabase database, String table, String where, String[] args) {
        return threadsOf(database, table, "thread_id", where, args);
    }

    private static List<Long> threadsOf(SQLiteDatabase database, String table, String column, String where, String[] args) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = database.query(true, table, new String[]{column}, where, args, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(InterceptProvider.mmsSmsUri, null);
        getContext().getContentResolver().notifyChange(InterceptProvider.smsUri, null);
    }
}
