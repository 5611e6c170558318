package unnamed;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.remote.SmsHandleService;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends SMS. A message to send is first written as a queued row (type 6) of the store of its
 * pb_type (the system store for system types, the app's own store otherwise); SmsHandleService
 * then takes the queued rows one at a time (getFailedMessage) and hands each to
 * sendMultipartText, whose sent/delivered results come back to the service as
 * com.tencent.mms.transaction.MESSAGE_SENT / MESSAGE_DELIVER_ACTION with the row's uri.
 */
public class SmsSender {

    private static final String TAG = "ShortMessage";
    private static final int TYPE_QUEUED = 6;
    private static final SmsSender INSTANCE = new SmsSender();

    public static SmsSender getInstance() {
        return INSTANCE;
    }

    /**
     * Queues body to every number in the thread (0 to find it from the numbers) and starts the
     * send service. delayMillis is added to the row's date; the service sends rows in date order.
     */
    public void sendSms(int simSlot, int pbType, String body, List<String> numbers, boolean notifyUi, long threadId, long delayMillis) {
        if (numbers == null || numbers.isEmpty() || body == null) {
            return;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        boolean system = InterceptDefine.isSystemPbType(pbType);
        for (String number : numbers) {
            ContentValues values = new ContentValues();
            values.put("address", number);
            values.put("body", body);
            values.put("date", System.currentTimeMillis() + delayMillis);
            values.put("read", 1);
            values.put("seen", 1);
            values.put("type", TYPE_QUEUED);
            if (threadId > 0) {
                values.put("thread_id", system ? threadId : (threadId & SmsInterceptDao.THREAD_ID_MASK));
            }
            if (!system) {
                values.put("pb_type", pbType);
                values.put("sim_pos", simSlot);
            }
            new SafeContentResolver(context).insert(system ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri, values);
        }
        if (notifyUi) {
            MsgEngine.postEvent(256, 0, null);
        }
        startSending(context);
    }

    /**
     * Queues the message again and starts the send service.
     */
    public void resendMessage(MsgItem item, boolean notifyUi) {
        if (item == null) {
            return;
        }
        Uri uri = Uri.withAppendedPath(InterceptDefine.isSystemPbType(item.getPbType())
                ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri, String.valueOf(item.getId()));
        ContentValues values = new ContentValues();
        values.put("type", TYPE_QUEUED);
        new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).update(uri, values, null, null);
        if (notifyUi) {
            MsgEngine.postEvent(256, 0, null);
        }
        startSending(PhoneBookUtils.APPLICATION_CONTEXT);
    }

    private static void startSending(Context context) {
        Intent intent = new Intent("com.tencent.mms.transaction.SEND_MESSAGE");
        intent.setClass(context, SmsHandleService.class);
        context.startService(intent);
    }

    /**
     * The oldest queued message of either store, or null when none waits. Its pb_type tells which
     * store it came from.
     */
    public static MsgItem getFailedMessage() {
        MsgItem first = oldestQueued(Telephony.Sms.CONTENT_URI, true);
        MsgItem own = oldestQueued(InterceptProvider.smsUri, false);
        if (first == null || (own != null && own.getDate() < first.getDate())) {
            return own;
        }
        return first;
    }

    private static MsgItem oldestQueued(Uri uri, boolean system) {
        SafeCursor cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(uri, null,
                "type=" + TYPE_QUEUED, null, "date ASC");
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                MsgItem item = PbMsgUtil.cursorToMsgItem(cursor);
                if (item != null && system) {
                    item.setPbType(InterceptDefine.PbType.ENone.ordinal());
                }
                return item;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Sends body to address on the SIM slot; true when the radio accepted it. The message row's
     * uri rides on the result intents so the service can mark the row sent or failed.
     */
    public boolean sendMultipartText(int simSlot, int pbType, String body, String address, boolean withSmsc, Uri msgUri) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        ArrayList<String> parts = splitMessage(body);
        ArrayList<PendingIntent> sent = new ArrayList<PendingIntent>();
        ArrayList<PendingIntent> delivered = new ArrayList<PendingIntent>();
        for (int i = 0; i < parts.size(); i++) {
            sent.add(resultIntent(context, "com.tencent.mms.transaction.MESSAGE_SENT", msgUri, pbType, simSlot, i, i == parts.size() - 1));
            delivered.add(resultIntent(context, "com.tencent.mms.transaction.MESSAGE_DELIVER_ACTION", msgUri, pbType, simSlot, i, i == parts.size() - 1));
        }
        String smsc = withSmsc ? MsgUtil.getSmscNumberForSlot(true, simSlot) : null;
        int ret = sendMultipart(simSlot, address, smsc, parts, sent, delivered);
        Log.d(TAG, "sendMultipartText", msgUri, "ret", ret);
        return ret >= 0;
    }

    public boolean sendMultipartMessage(int simSlot, int pbType, String body, String address, boolean withSmsc, Uri msgUri) {
        return sendMultipartText(simSlot, pbType, body, address, withSmsc, msgUri);
    }

    private static PendingIntent resultIntent(Context context, String action, Uri msgUri, int pbType, int simSlot, int part, boolean last) {
        Intent intent = new Intent(action, msgUri);
        intent.setClass(context, com.tencent.pb.remote.SmsSendReceiver.class);
        intent.putExtra("pb_type", pbType);
        intent.putExtra("sim_pos", simSlot);
        intent.putExtra("SendNextMsg", last);
        return PendingIntent.getBroadcast(context, (msgUri == null ? 0 : msgUri.hashCode()) * 31 + part,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sends the parts on the SIM slot; 0 or more when accepted, a negative code when not.
     */
    public int sendMultipart(int simSlot, String destination, String smsc, ArrayList<String> parts,
                             ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        return DualSimManager.getInstance().sendMultipartTextMessage(simSlot, destination, smsc, parts, sentIntents, deliveryIntents);
    }

    /**
     * Sends the parts on the default SIM.
     */
    public int sendText(String destination, String smsc, ArrayList<String> parts,
                        ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        try {
            SmsManager.getDefault().sendMultipartTextMessage(destination, smsc, parts, sentIntents, deliveryIntents);
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "sendText", e);
            return -1;
        }
    }

    public ArrayList<String> splitMessage(String body) {
        return SmsManager.getDefault().divideMessage(body == null ? "" : body);
    }
}
