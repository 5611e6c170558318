/*
 * Applies a delivery-status report to a stored message. It looks up the message id behind the
 * given uri, then picks the system or app status table by pbType. It parses the status PDU and
 * writes the status back. Because it runs as a Runnable, failures are logged rather than thrown,
 * and the cursor is closed in finally.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;

class DeliveryStatusTask implements Runnable {
    final SmsHandleService owner;
    final Context context;
    final Uri uri;
    final int pbType;
    final byte[] pdu;
    final String format;

    DeliveryStatusTask(SmsHandleService owner, Context context, Uri uri, int pbType, byte[] pdu, String format) {
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.pbType = pbType;
        this.pdu = pdu;
        this.format = format;
    }

    @Override
    public void run() {
        SafeContentResolver resolver = new SafeContentResolver(context);
        SafeCursor mCursor = null;
        try {
            // Only the first column of the first row is read, so the uri is expected to address
            // one message; an empty result leads to the warning in the else branch.
            mCursor = resolver.query(uri, SmsHandleService.ID_PROJECTION, null, null,
                    null);
            if (mCursor != null && mCursor.moveToFirst()) {
                int messageId = mCursor.getInt(0);
                Uri statusUri = null;
                // System messages are updated through SMS_STATUS_URI and all others through
                // PB_STATUS_URI, each suffixed with the message id, e.g. id 42 gives the status
                // uri ending in /42.
                if (InterceptDefine.isSystemSms(pbType)) {
                    statusUri = ContentUris.withAppendedId(SmsHandleService.SMS_STATUS_URI, messageId);
                } else {
                    statusUri = ContentUris.withAppendedId(SmsHandleService.PB_STATUS_URI, messageId);
                }
                BasePduTransaction sms = new SmsPduParser(context);
                sms.parseStatusPdu(pdu, format);
                int status = sms.getStatus();
                Log.d("ShortMessage", "SmsDelivered|updateUri=" + statusUri + " messageId=" + messageId + " status=" + status + " pbType=" + pbType);
                // A negative status from the parser skips both the update and the status report.
                if (status >= 0) {
                    ContentValues values = new ContentValues(1);
                    values.put("status", status);
                    int updateRet = resolver.update(statusUri, values,
                            null, null);
                    Log.d("ShortMessage", "updateMessageStatus status=" + status + " updateRet=" + updateRet);
                    // The report uses code 7 and follows the update whether or not a row changed;
                    // updateRet is only logged.
                    SmsHandleService.reportMsgStatus(messageId, 7, pbType);
                }
            } else {
                Log.w("ShortMessage", "updateMessageStatus status err");
            }
        } catch (Throwable t) {
            Log.w("ShortMessage", "updateMessageStatus", t);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }
}
