package com.tencent.pb.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.InterceptProvider;

/**
 * SMS rows of the app's own store (content://com.tencent.pb.providers.sms). A box path (inbox,
 * sent, draft, outbox, failed, queued) filters by and sets the message type; a row without a
 * thread is filed into the thread of its address and pb_type. Every change refreshes the thread.
 */
public class PbSmsProvider extends ContentProvider {

    private static final int ALL = 0;
    private static final int BOX = 1;
    private static final int ID = 2;
    private static final int BOX_ID = 3;
    private static final int STATUS_ID = 4;
    private static final int CONVERSATION = 5;

    private static final String[] BOXES = {"inbox", "sent", "draft", "outbox", "failed", "queued"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = InterceptProvider.SMS_AUTHORITY;
        MATCHER.addURI(authority, null, ALL);
        MATCHER.addURI(authority, "#", ID);
        MATCHER.addURI(authority, "status/#", STATUS_ID);
        MATCHER.addURI(authority, "conversations/#", CONVERSATION);
        for (String box : BOXES) {
            MATCHER.addURI(authority, box, BOX);
            MATCHER.addURI(authority, box + "/#", BOX_ID);
        }
    }

    private PbMessageDb db;

    @Override
    public boolean onCreate() {
        db = PbMessageDb.getInstance(getContext());
        return true;
    }

    /** Message type of a box path, 1..6; 0 for none. */
    private static int boxType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < BOXES.length; i++) {
            if (BOXES[i].equals(segments.get(0))) {
                return i + 1;
            }
        }
        return 0;
    }

    private static String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case ALL:
                return selection;
            case BOX:
                return PbMessageDb.concat(selection, "type=" + boxType(uri));
            case ID:
            case BOX_ID:
            case STATUS_ID:
                return PbMessageDb.concat(selection, "_id=" + ContentUris.parseId(uri));
            case CONVERSATION:
                return PbMessageDb.concat(selection, "thread_id=" + ContentUris.parseId(uri));
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sms");
        Cursor cursor = builder.query(db.getReadableDatabase(), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ID ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        int match = MATCHER.match(uri);
        if (match != ALL && match != BOX) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues values = new ContentValues(initial);
        int type = boxType(uri);
        if (type > 0) {
            values.put("type", type);
        } else if (!values.containsKey("type")) {
            values.put("type", 1);
        }
        if (!values.containsKey("date")) {
            values.put("date", System.currentTimeMillis());
        }
        SQLiteDatabase database = db.getWritableDatabase();
        Long threadId = values.getAsLong("thread_id");
        if (threadId == null || threadId <= 0) {
            String address = values.getAsString("address");
            Integer pbType = values.getAsInteger("pb_type");
            List<String> recipients = TextUtils.isEmpty(address) ? new ArrayList<String>() : Collections.singletonList(address);
            threadId = PbMessageDb.getOrCreateThreadId(database, recipients, pbType == null ? 0 : pbType);
            values.put("thread_id", threadId);
        }
        long id = database.insert("sms", null, values);
        if (id < 0) {
            return null;
        }
        PbMessageDb.updateThread(database, threadId);
        notifyChange();
        return ContentUris.withAppendedId(InterceptProvider.smsUri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = db.getWritableDatabase();
        String where = where(uri, selection);
        List<Long> threads = threadsOf(database, where, selectionArgs);
        int count = database.update("sms", values, where, selectionArgs);
        if (values.containsKey("thread_id")) {
            threads.add(values.getAsLong("thread_id"));
        }
        for (Long thread : threads) {
            PbMessageDb.updateThread(database, thread);
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = db.getWritableDatabase();
        String where = where(uri, selection);
        List<Long> threads = threadsOf(database, where, selectionArgs);
        int count = database.delete("sms", where, selectionArgs);
        for (Long thread : threads) {
            PbMessageDb.updateThread(database, thread);
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private static List<Long> threadsOf(SQLiteDatabase database, String where, String[] args) {
        List<Long> threads = new ArrayList<Long>();
        Cursor cursor = database.query(true, "sms", new String[]{"thread_id"}, where, args, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                threads.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return threads;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(InterceptProvider.smsUri, null);
        getContext().getContentResolver().notifyChange(InterceptProvider.mmsSmsUri, null);
    }
}
