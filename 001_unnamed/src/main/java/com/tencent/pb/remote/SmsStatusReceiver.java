/*
 * Receives SMS delivery-status broadcasts of two kinds and routes them by action. The com.msms
 * action carries phone, type, message id, status and a PTT flag as extras, which go to
 * updateStatus. The MessageStatusReceiver action hands its data URI and raw "pdu" bytes to a
 * StatusReportTask. Static accessors expose the SMS status provider URI and an id-only projection
 * for querying it.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.common.util.Log;

import unnamed.SmsStatus;
import unnamed.StatusReportTask;

public class SmsStatusReceiver
  extends BroadcastReceiver
{
  /**
   * Projection of just the row id column; getProjection hands out this same array on every call.
   */
  private static final String[] PROJECTION = { "_id" };
  private static final Uri STATUS_URI;
  
  static
  {
    STATUS_URI = Uri.parse("content://sms/status");
  }
  
  public static String[] getProjection()
  {
    return PROJECTION;
  }
  
  public static Uri getStatusUri()
  {
    return STATUS_URI;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("com.msms.MESSAGE_STATUS_RECEIVED".equals(intent.getAction()))
    {
      Log.d("com.android.mms.transaction.MessageStatusReceiver.MESSAGE_STATUS_RECEIVED", "recieve");
      long phone = intent.getLongExtra("phone", 0L);
      int type = intent.getIntExtra("type", 0);
      long msgId = intent.getLongExtra("msgId", -1L);
      // When the extra is missing, the status falls back to SmsStatus's default rather than 0.
      int status = intent.getIntExtra("status", SmsStatus.getDefaultStatus());
      boolean isPtt = intent.getBooleanExtra("isPtt", false);
      // From this path the last argument is always 0.
      updateStatus(context, isPtt, phone, type, msgId, status, 0);
      return;
    }
    if ("com.android.mms.transaction.MessageStatusReceiver.MESSAGE_STATUS_RECEIVED".equals(intent.getAction()))
    {
      Uri uri = intent.getData();
      // Without extras there is no pdu to read, so the broadcast is dropped.
      if (intent.getExtras() != null) {
        handleStatusReport(context, uri, (byte[]) intent.getExtras().get("pdu"));
      }
      return;
    }
  }
  
  private void updateStatus(Context context, boolean isPtt, long phone, int type, long msgId, int status, int extra)
  {
    Log.d("com.msms.MESSAGE_STATUS_RECEIVED", "updateStatus type=" + type);
    // The message id is logged only for types other than 0 and 1.
    if ((type != 0) && (type != 1)) {
      Log.d("com.msms.MESSAGE_STATUS_RECEIVED", "updateStatus msgid=" + msgId);
    }
  }
  
  private boolean handleStatusReport(Context context, Uri uri, byte[] pdu)
  {
    // The report is handed to a StatusReportTask labeled "statusReport" and started here; the
    // method returns false whatever its outcome.
    new StatusReportTask(this, "statusReport", context, uri, pdu).start();
    return false;
  }
}
