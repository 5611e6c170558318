package unnamed;

import android.content.ContentValues;
import android.provider.CallLog;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-call log (the app's own calls and talk rooms) in CallDatabase's voip_call_log table:
 * one row per CallLogItem, the item itself in the data column and its number, date, duration,
 * type, uuid, voice key (raw text) and voice tag (phone tag) in columns of their own. The column
 * names are the system call log's, so a query reads like one on CallLog.Calls.
 */
public class CallLogStore {
    private static final String TABLE = "voip_call_log";
    private static final String TAG = "CallLogStore";
    private static CallLogStore instance;

    public static synchronized CallLogStore getInstance() {
        if (instance == null) {
            instance = new CallLogStore();
        }
        return instance;
    }

    private static ContentValues toValues(CallLogItem item) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, item.getPhone());
        values.put(CallLog.Calls.DATE, item.getDate());
        values.put(CallLog.Calls.DURATION, item.getDuration());
        values.put(CallLog.Calls.TYPE, item.getType());
        values.put("uuid", item.getUuid());
        values.put("voice_key", item.getRawText());
        values.put("phone_tag", item.getPhoneTag());
        values.put("data", item.toByteArray());
        return values;
    }

    /** Stores a new row for the item; the row id, or -1 on failure. */
    public long countByItem(CallLogItem item) {
        return CallDatabase.getInstance().insert(TABLE, null, toValues(item));
    }

    /**
     * Writes the item over the stored row with the same voice key (or, without one, the same
     * number and date); stores a new row when there is none. The rows written.
     */
    public long countMerged(CallLogItem item) {
        int rows;
        if (!TextUtils.isEmpty(item.getRawText())) {
            rows = CallDatabase.getInstance().update(TABLE, toValues(item), "voice_key = ?",
                    new String[] { item.getRawText() });
        } else {
            rows = CallDatabase.getInstance().update(TABLE, toValues(item), "number = ? AND date = ?",
                    new String[] { item.getPhone(), String.valueOf(item.getDate()) });
        }
        if (rows > 0) {
            return rows;
        }
        return countByItem(item) > 0 ? 1 : 0;
    }

    /** Deletes the rows of these numbers; the rows deleted. */
    public int deleteByPhones(List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            return 0;
        }
        int rows = 0;
        for (String phone : phones) {
            if (!TextUtils.isEmpty(phone)) {
                rows += CallDatabase.getInstance().delete(TABLE, "number = ?", new String[] { phone });
            }
        }
        Log.d(TAG, "deleteByPhones", phones.size(), rows);
        return rows;
    }

    /** Sets the unread-voice count of the rows with this voice tag; the rows changed. */
    public int markRead(String phoneTag, int voiceNewCount) {
        if (TextUtils.isEmpty(phoneTag)) {
            return 0;
        }
        int rows = 0;
        for (CallLogItem item : query("phone_tag = ?", new String[] { phoneTag }, null)) {
            item.setVoiceNewCount(voiceNewCount);
            rows += write(item);
        }
        return rows;
    }

    /**
     * The voice message with this key got its tag and duration: updates the rows with the key;
     * the rows changed.
     */
    public int updateContactName(String voiceKey, String phoneTag, int duration) {
        if (TextUtils.isEmpty(voiceKey)) {
            return 0;
        }
        int rows = 0;
        for (CallLogItem item : query("voice_key = ?", new String[] { voiceKey }, null)) {
            item.setPhoneTag(phoneTag);
            item.setDuration(duration);
            rows += write(item);
        }
        return rows;
    }

    /** Clears the missed (new) mark of the stored calls of this number or uuid; the rows changed. */
    public int clearNewFlag(String phone, long uuid) {
        List<CallLogItem> items = uuid > 0
                ? query("number = ? OR uuid = ?", new String[] { phone, String.valueOf(uuid) }, null)
                : query("number = ?", new String[] { phone }, null);
        int rows = 0;
        for (CallLogItem item : items) {
            if (item.hasNewItems()) {
                item.setNewCount(0);
                rows += write(item);
            }
        }
        return rows;
    }

    public SafeCursor queryVoipCallLog(String[] projection, String selection, String[] selectionArgs,
                                       String sortOrder) {
        return CallDatabase.getInstance().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The newest count items (count -1: the newest one). */
    public List<CallLogItem> queryLastVoipItems(int count) {
        return query(null, null, String.valueOf(count == -1 ? 1 : count));
    }

    /** Every stored item, newest first. */
    public List<CallLogItem> getVoipCallLogs() {
        return query(null, null, null);
    }

    private int write(CallLogItem item) {
        return CallDatabase.getInstance().update(TABLE, toValues(item), "_id = ?",
                new String[] { String.valueOf(item.getId()) });
    }

    private List<CallLogItem> query(String selection, String[] args, String limit) {
        List<CallLogItem> items = new ArrayList<CallLogItem>();
        SafeCursor cursor = CallDatabase.getInstance().query(TABLE, new String[] { CallLog.Calls._ID, "data" },
                selection, args, null, null, CallLog.Calls.DATE + " DESC", limit);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                CallLogItem item = CallLogItem.parseFrom(cursor.getBlob(1));
                item.setId(cursor.getInt(0));
                items.add(item);
            }
        } catch (Exception e) {
            Log.w(TAG, "query", e);
        } finally {
            cursor.close();
        }
        return items;
    }
}
