package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.mms.transaction.TransactionService;

/**
 * Retries of MMS transactions: a failed message's pending row gets the next due time (1, 2, 4,
 * 8, 16 minutes; after that err_type 10, failed for good), and an alarm wakes TransactionService
 * (ACTION_ONALARM) at the earliest due time of a store's pending rows.
 */
public class RetryScheduler {
    private static final int MAX_RETRIES = 5;
    private static final long BASE_DELAY_MS = 60000L;
    private static final int ERR_TYPE_TRANSIENT = 1;
    private static final int ERR_TYPE_PERMANENT = 10;

    private static RetryScheduler instance;
    private final Context context;

    private RetryScheduler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RetryScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new RetryScheduler(context);
        }
        return instance;
    }

    private static Uri pendingUri(boolean system) {
        return system ? Telephony.MmsSms.PendingMessages.CONTENT_URI : InterceptProvider.pendingMessagesUri;
    }

    /** The message at uri could not go now (no network, or the exchange failed): try later. */
    public void handleNoNetwork(Uri uri) {
        boolean system = InterceptDefine.isSystemMmsUri(uri);
        String msgId = uri.getLastPathSegment();
        SafeContentResolver resolver = new SafeContentResolver(context);
        Cursor cursor = resolver.query(pendingUri(system), new String[]{"retry_index"}, "msg_id=?", new String[]{msgId}, null);
        int retry = 0;
        boolean exists = false;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    exists = true;
                    retry = cursor.getInt(0) + 1;
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("retry_index", retry);
        values.put("last_try", System.currentTimeMillis());
        values.put("due_time", System.currentTimeMillis() + (BASE_DELAY_MS << Math.min(retry, MAX_RETRIES)));
        values.put("err_type", retry >= MAX_RETRIES ? ERR_TYPE_PERMANENT : ERR_TYPE_TRANSIENT);
        if (exists) {
            resolver.update(pendingUri(system), values, "msg_id=?", new String[]{msgId});
        } else if (!system) {
            values.put("proto_type", 1);
            values.put("msg_id", Long.parseLong(msgId));
            values.put("msg_type", 128);
            resolver.insert(pendingUri(false), values);
        }
        Log.d("pbmms", "retry", uri, "index", retry);
        setRetryAlarm(context, system);
    }

    /** Sets the store's alarm to its earliest retryable due time, or cancels it when none waits. */
    public static void setRetryAlarm(Context context, boolean system) {
        long due = -1;
        Cursor cursor = new SafeContentResolver(context).query(pendingUri(system), new String[]{"due_time"},
                "err_type<?", new String[]{String.valueOf(ERR_TYPE_PERMANENT)}, "due_time");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    due = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        Intent intent = new Intent("android.intent.action.ACTION_ONALARM", null, context, TransactionService.class);
        PendingIntent operation = PendingIntent.getService(context, system ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (due > 0) {
            alarms.set(AlarmManager.RTC, due, operation);
        } else {
            alarms.cancel(operation);
        }
    }
}
