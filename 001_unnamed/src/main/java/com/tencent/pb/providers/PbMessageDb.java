package com.tencent.pb.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own message store: SMS (sms), MMS (pdu, part, addr), their conversations (threads,
 * canonical_addresses), pending sends, WAP pushes and the private-number list. The tables follow
 * the telephony store's columns, plus pb_type (the PbType ordinal of the row), sim_pos and, on
 * threads, the system-store snippet and date (sys_id, sys_snippet, sys_date).
 */
public final class PbMessageDb extends SQLiteOpenHelper {

    private static PbMessageDb instance;

    public static synchronized PbMessageDb getInstance(Context context) {
        if (instance == null) {
            instance = new PbMessageDb(context.getApplicationContext());
        }
        return instance;
    }

    private PbMessageDb(Context context) {
        super(context, "pb_mmssms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, receive_date INTEGER DEFAULT 0,"
                + " protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,"
                + " reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                + " locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                + " pb_type INTEGER DEFAULT 0, sim_pos INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE wappush (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " date INTEGER, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,"
                + " reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT, error_code INTEGER DEFAULT 0,"
                + " pb_type INTEGER DEFAULT 0, sim_pos INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
                + " date_sent INTEGER DEFAULT 0, msg_box INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                + " m_id TEXT, sub TEXT, sub_cs INTEGER, ct_t TEXT, ct_l TEXT, exp INTEGER, m_cls TEXT,"
                + " m_type INTEGER, v INTEGER, m_size INTEGER, pri INTEGER, rr INTEGER, rpt_a INTEGER,"
                + " resp_st INTEGER, st INTEGER, tr_id TEXT, retr_st INTEGER, retr_txt TEXT, retr_txt_cs INTEGER,"
                + " read_status INTEGER, ct_cls INTEGER, resp_txt TEXT, d_tm INTEGER, d_rpt INTEGER,"
                + " locked INTEGER DEFAULT 0, text_only INTEGER DEFAULT 0, headers BLOB,"
                + " pb_type INTEGER DEFAULT 0, sim_pos INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER DEFAULT 0,"
                + " ct TEXT, name TEXT, chset INTEGER, cd TEXT, fn TEXT, cid TEXT, cl TEXT, ctt_s INTEGER,"
                + " ctt_t TEXT, _data TEXT, text TEXT, data BLOB)");
        db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, contact_id INTEGER,"
                + " address TEXT, type INTEGER, charset INTEGER)");
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
                + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
                + " read INTEGER DEFAULT 1, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
                + " has_attachment INTEGER DEFAULT 0, pb_type INTEGER DEFAULT 0, sys_id INTEGER DEFAULT 0,"
                + " sys_snippet TEXT, sys_date INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        db.execSQL("CREATE TABLE pending_msgs (_id INTEGER PRIMARY KEY, proto_type INTEGER, msg_id INTEGER,"
                + " msg_type INTEGER, err_type INTEGER DEFAULT 0, err_code INTEGER DEFAULT 0,"
                + " retry_index INTEGER DEFAULT 0, due_time INTEGER, last_try INTEGER)");
        db.execSQL("CREATE TABLE private_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, pb_type INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The id of the canonical address equal to address (as a phone number, or as text for other
     * addresses), added when missing.
     */
    static long getOrCreateAddressId(SQLiteDatabase db, String address) {
        Cursor cursor = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String known = cursor.getString(1);
                if (TextUtils.equals(known, address)
                        || (known != null && address != null && PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(address))
                        && PhoneNumberUtils.compare(known, address))) {
                    return cursor.getLong(0);
                }
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        return db.insert("canonical_addresses", null, values);
    }

    /**
     * The thread of exactly these recipients with this pb_type, created when missing; -1 without
     * recipients.
     */
    static long getOrCreateThreadId(SQLiteDatabase db, List<String> recipients, int pbType) {
        if (recipients == null || recipients.isEmpty()) {
            return -1;
        }
        List<Long> ids = new ArrayList<Long>();
        for (String recipient : recipients) {
            if (TextUtils.isEmpty(recipient)) {
                continue;
            }
            long id = getOrCreateAddressId(db, recipient);
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return -1;
        }
        Collections.sort(ids);
        String recipientIds = TextUtils.join(" ", ids);
        Cursor cursor = db.query("threads", new String[]{"_id"}, "recipient_ids=? AND pb_type=?",
                new String[]{recipientIds, String.valueOf(pbType)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("recipient_ids", recipientIds);
        values.put("pb_type", pbType);
        values.put("date", System.currentTimeMillis());
        return db.insert("threads", null, values);
    }

    /**
     * Recomputes the message count, date, snippet, read and error state of a thread from its
     * messages. Drafts count for the date but not for message_count.
     */
    static void updateThread(SQLiteDatabase db, long threadId) {
        if (threadId <= 0) {
            return;
        }
        int count = 0;
        long date = 0;
        String snippet = null;
        int read = 1;
        int error = 0;
        Cursor cursor = db.rawQuery("SELECT date, body, type, read FROM sms WHERE thread_id=? ORDER BY date DESC",
                new String[]{String.valueOf(threadId)});
        try {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(2);
                if (cursor.getLong(0) > date) {
                    date = cursor.getLong(0);
                    snippet = cursor.getString(1);
                }
                if (type != 3) {
                    count++;
                }
                if (type == 1 && cursor.getInt(3) == 0) {
                    read = 0;
                }
                if (type == 5) {
                    error = 1;
                }
            }
        } finally {
            cursor.close();
        }
        cursor = db.rawQuery("SELECT date, sub, msg_box, read FROM pdu WHERE thread_id=?", new String[]{String.valueOf(threadId)});
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(2) != 3) {
                    count++;
                }
                long mmsDate = cursor.getLong(0) * 1000L;
                if (mmsDate > date) {
                    date = mmsDate;
                    snippet = cursor.getString(1);
                }
                if (cursor.getInt(2) == 1 && cursor.getInt(3) == 0) {
                    read = 0;
                }
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("message_count", count);
        if (date > 0) {
            values.put("date", date);
        }
        values.put("snippet", snippet);
        values.put("read", read);
        values.put("error", error);
        db.update("threads", values, "_id=?", new String[]{String.valueOf(threadId)});
    }

    /**
     * Deletes the messages of a thread, and the thread itself.
     */
    static int deleteThread(SQLiteDatabase db, long threadId) {
        String[] args = new String[]{String.valueOf(threadId)};
        int count = db.delete("sms", "thread_id=?", args);
        db.delete("part", "mid IN (SELECT _id FROM pdu WHERE thread_id=?)", args);
        db.delete("addr", "msg_id IN (SELECT _id FROM pdu WHERE thread_id=?)", args);
        count += db.delete("pdu", "thread_id=?", args);
        db.delete("wappush", "thread_id=?", args);
        db.delete("threads", "_id=?", args);
        return count;
    }

    static String concat(String selection, String extra) {
        if (TextUtils.isEmpty(selection)) {
            return extra;
        }
        return "(" + extra + ") AND (" + selection + ")";
    }
}
