package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.remote.SmsStatusReceiver;

/**
 * Writes the status of a delivery report (its PDU) to the message the report's URI names, off the
 * receiver's thread.
 */
public class StatusReportTask extends Thread {
    private final SmsStatusReceiver receiver;
    private final Context context;
    private final Uri uri;
    private final byte[] pdu;

    public StatusReportTask(SmsStatusReceiver receiver, String name, Context context, Uri uri, byte[] pdu) {
        super(name);
        this.receiver = receiver;
        this.context = context;
        this.uri = uri;
        this.pdu = pdu;
    }

    @Override
    public void run() {
        if (uri == null || pdu == null) {
            return;
        }
        SafeContentResolver resolver = new SafeContentResolver(context);
        SafeCursor cursor = resolver.query(uri, SmsStatusReceiver.getProjection(), null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                long messageId = cursor.getLong(0);
                SmsParserBase parser = new SmsPduParser(context);
                parser.parseDeliveredPdu(pdu, null);
                int status = parser.getStatus();
                if (status >= 0) {
                    ContentValues values = new ContentValues(1);
                    values.put("status", status);
                    resolver.update(ContentUris.withAppendedId(SmsStatusReceiver.getStatusUri(), messageId), values, null, null);
                }
            }
        } catch (Exception e) {
            Log.w("SmsStatusReceiver", "statusReport", e);
        } finally {
            cursor.close();
        }
    }
}
