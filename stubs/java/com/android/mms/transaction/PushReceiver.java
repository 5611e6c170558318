/*
 * Stand-in for the AOSP Mms app's com.android.mms.transaction.PushReceiver (not in android-all).
 * It takes a WAP push carrying an MMS notification, files the notification in the system MMS
 * inbox and asks the transaction service to fetch the message.
 */
package com.android.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduParser;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"application/vnd.wap.mms-message".equals(intent.getType())) {
            return;
        }
        byte[] data = intent.getByteArrayExtra("data");
        if (data == null) {
            return;
        }
        GenericPdu pdu = new PduParser(data, false).parse();
        if (!(pdu instanceof NotificationInd)) {
            return;
        }
        Uri uri = unnamed.MmsUtils.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI);
        if (uri == null) {
            return;
        }
        Intent svc = new Intent(context, com.tencent.pb.mms.transaction.TransactionService.class);
        svc.putExtra("uri", uri.toString());
        svc.putExtra("type", 0);
        context.startService(svc);
    }
}
