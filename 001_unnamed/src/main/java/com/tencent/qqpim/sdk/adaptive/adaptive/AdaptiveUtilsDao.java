package com.tencent.qqpim.sdk.adaptive.adaptive;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Device quirks outside the contact and group DAOs: where the SIM phone books are, their column
 * names and formats, and how messages read. The per-device utils DAOs change single answers.
 */
public class AdaptiveUtilsDao {
    protected static final String SMS_URI = "content://sms";
    protected static final String DB_COLUMN_BODY = "body";
    protected static final String DB_COLUMN_THREAD_ID = "thread_id";
    protected static final String DEFAULT_ORDER = "date DESC";

    protected final Context context;

    public AdaptiveUtilsDao(Context context) {
        this.context = context;
    }

    /** The second SIM's phone book, tried at simid of the known uris. */
    public Cursor getSubSimCursor(ContentResolver contentResolver, String[] queryPhoneSelector, int simid, String queryPhoneOrderBy) {
        if (queryPhoneSelector == null || simid < 0 || simid >= queryPhoneSelector.length) {
            return null;
        }
        return contentResolver.query(Uri.parse(queryPhoneSelector[simid]), null, null, null, queryPhoneOrderBy);
    }

    /** Name column of the SIM phone book. */
    public String changeCOLUMN_NAME() {
        return "name";
    }

    /** Number column of the SIM phone book. */
    public String changeItemEqualsName() {
        return "number";
    }

    public String formatSimCardContactName(String name) {
        return name;
    }

    public String formatSimCardPhoneNumber(String phoneNumber) {
        return phoneNumber;
    }

    /** The text a conversation row shows: the value of its snippet column. */
    public String getConversationFromCursor(Cursor msgCursor, int columnIdx, ContentResolver contentResolver, int thread_id_idx) {
        return msgCursor.getString(columnIdx);
    }

    /** Whether the message row is one the system dropped (e.g. intercepted); none by default. */
    public boolean isThisMessageDroped(Cursor msgCursor) {
        return false;
    }

    /** Opens the system contacts list. */
    public Intent getOpenSysContactIntent() {
        return new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
    }

    /** Whether numbers of a multi-recipient conversation are listed one by one. */
    public boolean getCoolpadPhoneNumsAddConversation() {
        return false;
    }

    /** Columns read from the SIM phone book; null reads all. */
    public String[] getProjection() {
        return null;
    }

    /** The comparison used in SIM phone book selections. */
    public String getMidle() {
        return " = ? ";
    }
}
