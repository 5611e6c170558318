/*
 * Applies a delivery report on a worker thread: it reads the row id from the first row of the
 * delivered message's URI, picks the system or app status URI by pbType, and parses the delivery
 * PDU. When the parsed status is 0 or more, it writes that status to the status column and reports
 * code 7 for that id.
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
import com.tencent.pb.remote.SmsHandleService;

public class UpdateStatusRunnable implements Runnable {
	final SmsHandleService host;
	final Context context;
	final Uri uri;
	final int pbType;
	final byte[] pdu;
	final String format;
	
	public UpdateStatusRunnable(SmsHandleService SmsHandleService, Context c, Uri delivery_uri, int pbType2, byte[] pdu2, String string){
		host = SmsHandleService;
		context = c;
		uri = delivery_uri;
		pbType = pbType2;
		pdu = pdu2;
		format = string;
	}
	
	@Override
	public void run() {
		SafeCursor cursor = null;
		
		SafeContentResolver contentResolver = new SafeContentResolver(context);
		try {
			// Column 0 of the projection is taken as the message id.
			cursor = contentResolver.query(uri, SmsHandleService.getProjection(), null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int messageId = cursor.getInt(0);
				
				Uri updateUri = null;
				if (InterceptDefine.isSystemSmsType(pbType)) {
					updateUri = ContentUris.withAppendedId(SmsHandleService.getStatusUri(), messageId);
				} else {
					updateUri = ContentUris.withAppendedId(SmsHandleService.getTpStatusUri(), messageId);
				}
				
				SmsParserBase parser = new SmsPduParser(context);
				parser.parseDeliveredPdu(pdu, format);
				int status = parser.getStatus();
				Log.d("ShortMessage", "SmsDelivered|updateUri="+updateUri + " messageId="+messageId +" status="+status+" pbType="+pbType);
				
				// A negative parsed status skips both the update and the report.
				if (status >= 0) {
					ContentValues values = new ContentValues(1);
					values.put("status", Integer.valueOf(status));
					int updateRet = contentResolver.update(updateUri, values, null, null);
					Log.d("ShortMessage", "updateMessageStatus status="+status + " updateRet="+updateRet);
					SmsHandleService.reportToPush(messageId, 7, pbType);
				}

			} else {
				Log.w("ShortMessage", "updateMessageStatus status err");
			}
			
		} catch (Throwable e) {
			Log.w("ShortMessage", "updateMessageStatus",e);
		}finally {
            if (null != cursor) {
                cursor.close();
            }
        }
	}
	
}
