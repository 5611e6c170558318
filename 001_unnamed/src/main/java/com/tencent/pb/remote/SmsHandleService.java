/*
 * Runs SMS sending, delivery and receive work for the app on two background threads started in
 * onCreate. onStart queues each start intent, with its startId, on the work thread's
 * SmsServiceHandler. The send thread runs the ProcessSmsRunnable tasks posted by
 * scheduleProcessSms. For sending, sendFirstQueued moves one queued message to folder 11, hands it
 * to SmsSender and arms a 180-second timeout message (what 1) on the work handler; handleSmsSent
 * cancels that timeout, maps the result to an error code, files the message and may schedule the
 * next send. For receiving, parseSmsFromIntent builds a record from the PDUs, and
 * processReceivedSms classifies it, stores or replaces it, then posts a PushMsgRunnable to the
 * main thread.
 */
package com.tencent.pb.remote;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.PHONE_TYPE;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgType;
import com.tencent.pb.msg.model.IdModel.Id;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.SmsParserBase;
import unnamed.WxAccountManager;
import unnamed.SmsPduParser;
import unnamed.AdvertiseSmsManager;
import unnamed.PbMsgUtil;
import unnamed.DualSimManager;
import unnamed.StatReporter;
import unnamed.NumberUtil;
import unnamed.InterceptManager;
import unnamed.InterceptRule;
import unnamed.SmsReceiveRecorder;
import unnamed.MsgBackStageManager;
import unnamed.MessageEngine;
import unnamed.MsgUtil;
import unnamed.PushMsgRunnable;
import unnamed.SmsMessageRecord;
import unnamed.SmsMessage2;
import unnamed.SmsServiceHandler;
import unnamed.ProcessSmsRunnable;
import unnamed.SmsSender;
import unnamed.SendMsgRunnable;
import unnamed.UpdateStatusRunnable;
import unnamed.InterceptProvider;

public class SmsHandleService extends Service {
    /**
     * A single "_id" column, exposed only through getProjection.
     */
    private static final String[] PROJECTION = new String[]{"_id"};
    /**
     * Both status URIs are only returned by getStatusUri and getTpStatusUri.
     */
    private static final Uri STATUS_URI = Uri.parse("content://sms/status");
    private static final Uri TP_STATUS_URI = Uri.parse("content://com.tencent.pb.providers.sms/status");
    /**
     * Created in onCreate on the "ShortMessage_SEND" thread and quit in onDestroy;
     * scheduleProcessSms posts received-message tasks here.
     */
    private Looper sendLooper;
    private Handler sendHandler;

    private Looper workLooper;
    /**
     * Handles queued start intents and also holds the single send-timeout message (what 1) that
     * setAlarm, hasAlarm and cancelAlarm work with.
     */
    private SmsServiceHandler workHandler;

    /**
     * Maps the "result" extra to an error code, where 0 counts as success in handleSmsSent. The
     * mapping is: -1 (Activity.RESULT_OK) gives 0, 1 gives -1104 or -1114, 3 gives -1107, 4 gives
     * -1102, -1111 or -1112, and 5 gives -1106. Any other code is negated when positive (7 becomes
     * -7) and kept when negative. A missing extra gives 0 and so reads as success.
     */
    private static int resultToErrorCode(Intent smsIntent, int resultCode) {
        int errorCode = 0;
        // On HTC, codes of 2000 or more that are not under retry are folded into 1, so 2005 there
        // takes the SMSC check below instead of the default branch.
        if (resultCode >= 2000 && IssueSettings.isHtc && !smsIntent.getBooleanExtra("under_retry", false)) {
            resultCode = 1;
        }
        // Code 2 is folded into 1 as well, so it also ends as -1104 or -1114.
        if (resultCode == 2) {
            resultCode = 1;
        }
        switch (resultCode) {
            case -1:
                break;
            case 1:
                // A missing or negative sim_pos falls back to slot 0 for the SMSC lookup.
                int simSlotPos = smsIntent.getIntExtra("sim_pos", -1);
                if (simSlotPos < 0) {
                    simSlotPos = 0;
                }
                // No SMSC number for the slot gives -1104; any SMSC number gives -1114.
                // handleSmsSent retries only -1114.
                if (MsgUtil.getSmscNumberForSlot(true, simSlotPos) == null) {
                    Log.d("ShortMessage", "handleSmsSent NO_SMSC errorcode= " + -1104);
                    errorCode = -1104;
                    break;
                } else {
                    Log.d("ShortMessage", "handleSmsSent SMSC NotCorret errorcode= " + -1114);
                    errorCode = -1114;
                    break;
                }
            case 2:
                errorCode = -1101;
                break;
            case 3:
                errorCode = -1107;
                break;
            case 4:
                errorCode = -1102;
                // Without a dual-SIM adapter, the code is refined to -1111 when several SIMs are
                // present, or to -1112 when the device only reports more than one slot. Otherwise
                // it stays -1102.
                if (!DualSimManager.getInstance().hasDualSimAdapter()) {
                    if (DualSimManager.getInstance().hasMultipleSim()) {
                        errorCode = -1111;
                        break;
                    } else if (DualSimManager.getInstance().getSimSlotNum() > 1) {
                        errorCode = -1112;
                        break;
                    }
                }
                break;
            case 5:
                errorCode = -1106;
                break;
            default:
                Log.d("ShortMessage", "E_UNKOWN_ERR = " + resultCode);
                if (resultCode > 0) {
                    errorCode = -resultCode;
                } else {
                    errorCode = resultCode;
                }
                // A retry attempt turns any unrecognised code into 0, which handleSmsSent then
                // treats as success.
                if (smsIntent.getBooleanExtra("under_retry", false)) {
                    errorCode = 0;
                    break;
                }
                break;
        }
        return errorCode;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ShortMessage", "SmsHandleService onCreate");

        HandlerThread thread1 = new HandlerThread("ShortMessage", 10); // THREAD_PRIORITY_BACKGROUND
        thread1.start();
        workLooper = thread1.getLooper();
        workHandler = new SmsServiceHandler(this, workLooper);

        // A second thread, so that the delayed processing of received messages runs apart from the
        // work thread's queue.
        HandlerThread thread2 = new HandlerThread("ShortMessage_SEND", 10); // THREAD_PRIORITY_BACKGROUND
        thread2.start();
        sendLooper = thread2.getLooper();
        sendHandler = new Handler(sendLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looper.quit drops any pending messages, including an armed send timeout and not-yet-run
        // ProcessSmsRunnable tasks.
        workLooper.quit();
        sendLooper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d("ShortMessage", "SmsHandleService onStart |intent:");
        DetectorUtils.printIntent(intent);
        // Called before the intent is queued, so it happens on the caller's thread for every
        // start.
        PushService.addPendingTask();
        Message msg = workHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        workHandler.sendMessage(msg);
    }

    /**
     * Returns -1 when the URI has no last segment. Otherwise it returns whatever NumberUtil yields.
     */
    private long getIdFromUri(Uri uri) {
        long id = -1;
        String idStr = uri.getLastPathSegment();
        if (idStr != null) {
            id = NumberUtil.parseLong(idStr);
        }
        return id;
    }

    /**
     * Returns null when the context or intent is null, when "pdus" is not an Object array, or when
     * the sender equals either literal address below. The two references are filled only when a
     * message is not rejected for its address, so callers must read them only after a non-null
     * result.
     */
    public static SmsMessage2 parseSmsFromIntent(Context context, Intent intent,
                                                int bufferTimestamp,
                                                AtomicReference<SmsParserBase> smsQueryRef,
                                                AtomicReference<String> simTypeRef) {
        SmsMessage2 msg = null;
        if (context != null && intent != null) {
            Log.d("ShortMessage", "getIMsgFromIntent():" + intent.getExtras());
            Object pduObj = "pdus";
            Object pdus = null;
            // Any exception while reading the extra leaves pdus null, which ends in a null return.
            try {
                pdus = intent.getSerializableExtra((String) pduObj);
            } catch (Exception e) {
            }
            Object[] pdusObjs = null;
            if (pdus instanceof Object[]) {
                pdusObjs = (Object[]) pdus;
            }
            if (pdusObjs == null) {
                return null;
            }
            String format = intent.getStringExtra("format");
            String simType = DualSimManager.getInstance().getSmsSimCardTypeByIntent(intent);
            SmsParserBase sms = new SmsPduParser(context, pdusObjs, simType);
            boolean isSMS = true;
            // Parsing runs with isSMS false only when the SIM type string maps to PHONE_TYPE.GSM.
            // A null type or an unmapped type keeps it true.
            if (simType != null) {
                PHONE_TYPE phonetype = DualSimManager.getInstance().getPhoneTypeBySmsExtraValue(simType);
                if (phonetype != null && PHONE_TYPE.GSM == phonetype) {
                    isSMS = false;
                }
            }
            sms.parsePdus(isSMS, format);
            msg = sms.toSmsRecord();
            String address = null;
            if (msg != null) {
                address = msg.getAddress();
            }
            // Only the exact strings "10650000" and "+8610650000" are rejected. A null address
            // still sets the references, as does a null record, and the record itself is still
            // returned.
            if (address == null || !("10650000".equals(address) || "+8610650000".equals(address))) {
                if (smsQueryRef != null) {
                    smsQueryRef.set(sms);
                }
                if (simTypeRef != null) {
                    simTypeRef.set(simType);
                }
            } else {
                Log.w("ShortMessage", "return 111");
                msg = null;
            }
        }
        return msg;
    }

    public static void reportToPush(long msgId, int toFolder, int smsPbType) {
        notifyPush(msgId, toFolder, smsPbType);
    }

    /**
     * Files the message at the intent's URI in folder 5 and tells PushService it moved to folder
     * 16. It reads the URI and pb_type that setAlarm puts into its alarm intent; an intent without
     * data is ignored.
     */
    private void handleSmsTimeout(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.w("ShortMessage", "handleSmsTimeout", uri);
                long id = getIdFromUri(uri);
                int pbType = intent.getIntExtra("pb_type", PbType.ENone.ordinal());
                MessageEngine.moveMessageToFolder(uri, 5, 0);
                notifyPush(id, 16, pbType);
            }
        }
    }

    /**
     * Removes any pending timeout first, so at most one what-1 message exists. The new one fires
     * after 180000 ms (3 minutes) and carries an intent with the message URI, EXTRA_ALARM and
     * pb_type.
     */
    private void setAlarm(Uri messageUri, int type) {
        workHandler.removeMessages(1);
        Intent alarmIntent = new Intent(this, SmsHandleService.class);
        alarmIntent.setAction("com.tencent.mms.transaction.SEND_MESSAGE");
        alarmIntent.putExtra("EXTRA_ALARM", true);
        alarmIntent.putExtra("pb_type", type);
        alarmIntent.setData(messageUri);
        Message timeout = workHandler.obtainMessage(1);
        timeout.obj = alarmIntent;
        workHandler.sendMessageDelayed(timeout, 180000L);
        Log.d("ShortMessage", "dev setAlarm", messageUri);
    }

    // Static entry points that forward to the instance handlers.
    public static void dispatchSendNextMsg(SmsHandleService service) {
        service.sendNextMsg();
    }

    public static void dispatchSmsTimeout(SmsHandleService service, Intent intent) {
        service.handleSmsTimeout(intent);
    }

    public static void dispatchSmsSent(SmsHandleService service, Intent intent, int bufferTimestamp) {
        service.handleSmsSent(intent, bufferTimestamp);
    }

    public static void dispatchSendFirstQueued(SmsHandleService service, boolean isReplacted) {
        service.sendFirstQueued(isReplacted);
    }

    public static void dispatchSmsDelivered(SmsHandleService service, Intent intent, int bufferTimestamp) {
        service.handleSmsDelivered(intent, bufferTimestamp);
    }

    public static void dispatchSmsReceived(SmsHandleService service, Intent intent, int bufferTimestamp) {
        service.handleSmsReceived2(intent, bufferTimestamp);
    }

    /**
     * Posts a SendMsgRunnable on the work thread after 100 ms, or after 30000 ms when
     * IssueSettings.delayQueuedSend is set. isRetry is passed through unchanged.
     */
    private void scheduleRetry(boolean isRetry) {
        long time = 100;
        SendMsgRunnable task = new SendMsgRunnable(this, isRetry);
        if (IssueSettings.delayQueuedSend) {
            time = 30000;
        }
        workHandler.postDelayed(task, time);
    }

    private static void ignorePdus(byte[] pdu, String format) {
        // Class-zero messages are left unhandled.
    }

    /**
     * Always returns false. The report is handled on its own "statusReport" thread, not the work
     * thread.
     */
    private boolean handleStatusReport(Context context, Uri simuri, byte[] pdu, String format, int pbType) {
        boolean isFailed = false;
        final Context contextFinal = context;
        final Uri uriFinal = simuri;
        final byte[] pduFinal = pdu;
        final String formaFinal = format;
        final int pbTypeFinal = pbType;

        // The start call returns at once, so the status update runs while the work thread moves on
        // to its next message.
        new Thread(new UpdateStatusRunnable(this, contextFinal, uriFinal, pbTypeFinal, pduFinal, formaFinal), "statusReport").start();

        return isFailed;
    }

    public static String[] getProjection() {
        return PROJECTION;
    }

    public static Uri getStatusUri() {
        return STATUS_URI;
    }

    /**
     * Does nothing while PushService.notifier is null. Every update is reported as an EText
     * message.
     */
    private static void notifyPush(long msgId, int toFolder, int smsPbType) {
        if (PushService.notifier != null) {
            PushService.notifier.updateRecord(msgId, toFolder, MsgType.EText.ordinal(), smsPbType);
        }
    }

    /**
     * A send result for the message at the intent's data URI. An intent with no URI is ignored and
     * leaves any timeout armed.
     */
    private void handleSmsSent(Intent intent, int bufferTimestamp) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        final boolean sendNextMsg = intent.getBooleanExtra("SendNextMsg", false);

        // The timeout is cancelled before any result check, so even the 133404 early return below
        // leaves no alarm pending. That lets sendFirstQueued send again.
        cancelAlarm();
        long id = getIdFromUri(uri);
        int pbType = intent.getIntExtra("pb_type", PbType.ENone.ordinal());
        final int resultCode = intent != null ? intent.getIntExtra("result", 0) : 0;
        Log.d("ShortMessage", "MicroSmsReceiverService|mSendSmsEtra=" + (intent != null ? intent.getIntExtra("extra_send_sms", 0) : 0) + " mResultCode:" + resultCode + " error:" + bufferTimestamp);

        // Result 133404 returns with no folder move, no notification and no next send.
        if (resultCode == 133404) {
            Log.d("ShortMessage", "handleSent autoRetry errorcode" + resultCode);
            return;
        }

        int errorCode = resultToErrorCode(intent, resultCode);
        Log.d("ShortMessage", "handleSmsSent uri=" + uri + " errorcode" + errorCode + " mResultCode=" + resultCode
                + " error=" + bufferTimestamp + " intent=" + intent.hashCode() + " sendNextMsg=" + sendNextMsg);

        // On success the message goes to folder 2. The next queued send is scheduled only when the
        // SendNextMsg extra is set and moveMessageToFolder returned true.
        if (errorCode == 0) {
            boolean needGoOnSend = MessageEngine.moveMessageToFolder(uri, 2, bufferTimestamp);
            notifyPush(id, 2, pbType);

            if (sendNextMsg && needGoOnSend) {
                scheduleRetry(false);
            }
        } else {
            boolean needRetry = intent.getBooleanExtra("pb_needRetry", false);
            Log.d("ShortMessage", "handleSmsSent needRetry:" + needRetry);

            // Only -1114 with pb_needRetry set is retried: the message goes to folder 10 and a
            // retry is scheduled, with no push notification.
            if (needRetry && ((errorCode == -1114)) ) {
                boolean needRetryToSend = MessageEngine.moveMessageToFolder(uri, 10,0);
                if (needRetryToSend) {
                    scheduleRetry(true);
                }
            } else {
                boolean needGoOnSend = MessageEngine.moveMessageToFolder(uri, 5, bufferTimestamp);

                // This uses the raw resultCode, not the folded one. A raw 2 maps to the same error
                // code as 1 but notifies folder 5, while a raw 1 notifies folder 15.
                notifyPush(id, (1 == resultCode) ? 15 : 5, pbType);

                StatReporter.reportValue(10002, 12, String.valueOf(errorCode));

                if (needGoOnSend && sendNextMsg) {
                    scheduleRetry(false);
                }
            }
        }
    }

    /**
     * Synchronized and skipped while a timeout is pending, so only one queued message is in flight
     * at a time. Its send result or timeout has to clear the alarm before the next one goes out.
     */
    private synchronized void sendFirstQueued(boolean isReplacted) {
        if (!hasAlarm()) {
            MsgItem msg = SmsSender.getFailedMessage();
            if (msg != null) {
                Log.d("ShortMessage", "sendFirstQueuedMsg:" + msg.getId() + "use" + isReplacted);
                // The SMSC is requested only when isReplacted is true and the message's slot has
                // an SMSC number. sendNextMsg always passes false.
                boolean scAddressGiven = MsgUtil.getSmscNumberForSlot(true, msg.getSimSlotPos()) != null && isReplacted;
                Uri uri = null;
                // Folder-type messages live in the system SMS provider. Others use
                // InterceptProvider.smsUri.
                if (InterceptDefine.isFolderType(msg.getPbType())) {
                    uri = Uri.withAppendedPath(Telephony.Sms.CONTENT_URI, String.valueOf(msg.getId()));
                } else {
                    uri = Uri.withAppendedPath(InterceptProvider.smsUri, String.valueOf(msg.getId()));
                }
                // The message is moved to folder 11 before the send call, so it is already there
                // when the send result arrives.
                MessageEngine.moveMessageToFolder(uri, 11, 0);
                boolean ok = SmsSender.getInstance().sendMultipartMessage(msg.getSimSlotPos(), msg.getPbType(), msg.getBody(), msg.getAddress(),
                        scAddressGiven, uri);
                // When SendMultipartMessage reports failure, the message goes to folder 5 with 99
                // as the third argument, PushService is told folder 5, and no timeout is armed.
                if (!ok) {
                    MessageEngine.moveMessageToFolder(uri, 5, 99);
                    notifyPush(msg.getId(), 5, msg.getPbType());
                    cancelAlarm();
                } else {
                    setAlarm(uri, msg.getPbType());
                }
            }
        }
    }

    public static Uri getTpStatusUri() {
        return TP_STATUS_URI;
    }

    /**
     * Runs on the work thread. A parse failure or a rejected sender is counted as -1117 and
     * nothing is scheduled.
     */
    private void handleSmsReceived2(Intent smsIntent, int bufferTimestamp) {
        Log.d("ShortMessage", "handleSmsReceived() ...");

        AtomicReference<SmsParserBase> smsQueryRef = new AtomicReference<SmsParserBase>(null);
        AtomicReference<String> simTypeRef = new AtomicReference<String>(null);

        SmsMessage2 smsMsg = parseSmsFromIntent(this, smsIntent, bufferTimestamp, smsQueryRef, simTypeRef);
        if (smsMsg == null) {
            StatReporter.reportValue(10003, 12, String.valueOf(-1117));
            Log.w("ShortMessage", "SmsReceived intent=" + smsIntent);
            return;
        }
        PushService.addPendingTask();
        // The SIM type from parsing is passed as scheduleProcessSms's format argument.
        scheduleProcessSms(bufferTimestamp, smsMsg, smsQueryRef.get(), simTypeRef.get());
    }

    private void sendNextMsg() {
        sendFirstQueued(false);
    }

    /**
     * Needs both extras and a data URI. The "pdu" extra is cast to byte[], and the work is handed
     * to handleStatusReport's own thread.
     */
    private void handleSmsDelivered(Intent intent, int bufferTimestamp) {
        Log.w("ShortMessage", "SmsDelivered|intent=" + intent);
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        if (bundle != null && uri != null) {
            byte[] pdu = (byte[]) intent.getExtras().get("pdu");
            String format = bundle.getString("format");
            int pbType = intent.getIntExtra("pb_type", PbType.ENone.ordinal());
            handleStatusReport(PhoneBookUtils.APPLICATION_CONTEXT, uri, pdu, format, pbType);
        }
    }

    /**
     * True while the send timeout posted by setAlarm is still queued.
     */
    private boolean hasAlarm() {
        return workHandler.hasMessages(1);
    }

    private void cancelAlarm() {
        if (workHandler.hasMessages(1)) {
            workHandler.removeMessages(1);
            Log.d("ShortMessage", "dev removeAlarm");
        }
    }

    private static void reportSaveFailure() {
        StatReporter.reportValue(10003, 12, String.valueOf(-1118));
    }

    /**
     * Posts a ProcessSmsRunnable on the send thread after 3000 ms and returns true without waiting
     * for it to run.
     */
    public boolean scheduleProcessSms(int bufferTimestamp, SmsMessage2 message, SmsParserBase pdus, String format) {
        ProcessSmsRunnable task = new ProcessSmsRunnable(this, bufferTimestamp, message, pdus, format);
        sendHandler.postDelayed(task, 3000L);
        return true;
    }

    /**
     * Returns true for null inputs, for a message already stored (while authenticated), for a
     * class-zero message, and once the message is saved and a thread id is known. It returns false
     * for an empty address, a failed save or no thread id.
     */
    public static boolean processReceivedSms(int bufferTimestamp, SmsMessage2 msg, SmsParserBase query, String format) {
        if (msg == null || query == null) {
            Log.d("ShortMessage", "msg exists");
            return true;
        }

        boolean success = false;
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        boolean isFolderMsg = InterceptDefine.isFolderType(msg.getPbType());

        // The duplicate check counts only while WxAccountManager.isAuthenticated(); otherwise an
        // existing message is processed again.
        if (PbMsgUtil.checkMsgExists(msg, resolver) && WxAccountManager.isAuthenticated()) {
            Log.d("ShortMessage", "msg exists");
            MsgBackStageManager.hasNewMsg = false;

            success = true;
        } else {
            String address = msg.getAddress();
            String body = msg.getBody();
            // A matching rule replaces the message's pb type. A PbType.ECheat rule also ORs
            // 0x41000000 into its flags.
            InterceptRule rule = InterceptManager.getInstance().createRuleWithSms(address, msg.getServiceCenter(), body);
            if (rule != null) {
                msg.setPbType(rule.phoneType.ordinal());
                if (rule.smsType == PbType.ECheat) {
                    msg.setMsgFlag(msg.getMsgFlag() | 0x41000000);
                }
                Log.d("ShortMessage", "CheckMsg", rule.phoneType);
            }
            boolean isFolderNew = InterceptDefine.isFolderType(msg.getPbType());
            // A second duplicate check runs only when the rule moved the message between a folder
            // type and a non-folder type, since that changes where the message would be looked up.
            if (isFolderMsg != isFolderNew && PbMsgUtil.checkMsgExists(msg, resolver) && WxAccountManager.isAuthenticated()) {
                Log.d("ShortMessage", "msg exists");
                success = true;
            } else {
                StatReporter.reportCount(147, 15, 1);
                if (InterceptDefine.isJunkType(msg.getPbType())) {
                    StatReporter.reportCount(211, 27, 1);
                }
                StatReporter.reportSmsReceived();
                SmsReceiveRecorder.getInstance().setLastReceiveTime(System.currentTimeMillis());

                address = msg.getAddress();
                Log.w("ShortMessage", "address:" + address);
                if (address == null || address.length() == 0) {
                    reportSaveFailure();
                } else {
                    // The timer is set 10000 ms ahead, before the thread id lookup and the save.
                    MsgBackStageManager.setTimer((new Date()).getTime() + 10000L);
                    long threadId = PbMsgUtil.getOrCreateThreadId(msg);
                    Uri messageUri = null;
                    Log.d("ShortMessage", "try save sms ...");
                    MsgUtil.saveTempSmsc(msg);
                    try {
                        // A class-zero message returns true before anything is stored, and
                        // ignorePdus does nothing with it.
                        if (query.isClass0Message()) {
                            Log.d("ShortMessage", "isClassZeroMessage");
                            ignorePdus(query.getPdu(), format);
                            return true;
                        } else if (query.isReplace()) {
                            Log.d("ShortMessage", "isReplace");
                            messageUri = PbMsgUtil.replaceMessage(msg, resolver);
                        } else {
                            Log.d("ShortMessage", "storeMessage");
                            messageUri = PbMsgUtil.storeMessage(msg, resolver);
                        }
                        Log.d("ShortMessage", "sms saved: URL:" + messageUri);
                    } catch (Exception e) {
                        Log.w("ShortMessage", "processSmsReceived=", e);
                        reportSaveFailure();
                    }
                    long insertedId = 0;
                    // ContentUris.parseId throws on a null or non-numeric URI. Any Throwable is
                    // caught and insertedId stays 0.
                    try {
                        insertedId = ContentUris.parseId(messageUri);
                    } catch (Throwable e) {
                        Log.w("sendmms", "sendMmsWorker ", e);
                    }

                    // PushService is told folder 19 whenever the thread id or the inserted id is
                    // not positive, even if the save itself produced a URI.
                    if (threadId <= 0 || insertedId <= 0) {
                        notifyPush(insertedId, 19, msg.getPbType());
                    }

                    if (messageUri != null) {
                        String idStr = messageUri.getLastPathSegment();
                        Log.w("ShortMessage", "threadId:" + threadId + " idStr:" + idStr + " messageUri:" + messageUri);
                        long id = -1;
                        // The id is parsed only when getOrCreateThreadId gave a positive thread
                        // id. When the thread is found only by the lookup below, id stays -1,
                        // which skips the advertise and push steps but still returns true.
                        if (idStr != null && threadId > 0) {
                            id = NumberUtil.parseLong(idStr);
                        }

                        // Folder-type messages reset the MsgBackStageManager timer with the new
                        // id, which is -1 in the case above.
                        if (InterceptDefine.isFolderType(msg.getPbType())) {
                            MsgBackStageManager.setTimer(id, false);
                        }

                        if (threadId <= 0) {
                            threadId = PbMsgUtil.getThreadIdByUri(messageUri);
                        }
                        // A missing id segment, or no thread id even after looking one up from the
                        // URI, is counted as -1120 and leaves the result false.
                        if (idStr == null || threadId <= 0) {
                            StatReporter.reportValue(10003, 12, String.valueOf(-1120));
                        } else {
                            if (id > 0) {
                                // The record gets its thread id and row id before
                                // AdvertiseSmsManager and PushMsgRunnable see it. This needs msg
                                // to be a SmsMessageRecord at runtime.
                                msg.setThreadId(Id.ofId(threadId));
                                ((SmsMessageRecord) msg).setId(Id.ofId(id));

                                AdvertiseSmsManager.processSms(msg);

                                // PushMsgRunnable runs on the main thread.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.post(new PushMsgRunnable(msg));
                            }

                            success = true;
                        }
                    } else {
                        Log.w("ShortMessage", "messageUri is null");
                        reportSaveFailure();
                    }
                }
            }
        }

        return success;
    }

}
