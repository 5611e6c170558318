package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * The app's own MMS store as TransactionService reads it: its pending MMS (pending_msgs rows of
 * proto_type 1) that are due and not failed for good.
 */
public class MmsHelper {
    private static MmsHelper instance;
    private final Context context;

    private MmsHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MmsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MmsHelper(context);
        }
        return instance;
    }

    /** Rows (msg_id, msg_type, err_type, ...) due by dueTime with err_type below 10, oldest first. */
    public Cursor getPendingMessages(long dueTime) {
        return context.getContentResolver().query(InterceptProvider.pendingMessagesUri, null,
                "proto_type=1 AND err_type<? AND due_time<=?", new String[]{"10", String.valueOf(dueTime)}, "due_time");
    }
}
