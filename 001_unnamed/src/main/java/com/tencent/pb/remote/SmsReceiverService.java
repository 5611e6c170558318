/*
 * Handles SMS send results and incoming SMS off the main thread. onStart copies the result and
 * extra_send_sms extras into fields, then queues the intent, with onStart's second argument in
 * arg1, to SmsWorkHandler on a background HandlerThread; the static dispatch methods lead back
 * into the instance. For a sent message, handleSmsSent turns the result into an error code,
 * records stats and either schedules a retry in SmsSendQueue or files the message in folder 5,
 * updating the record through PushService.notifier. For a received message, the PDUs are parsed
 * and handed after 2,000 ms to DelayedSmsProcessTask. processSmsReceived drops duplicates of the
 * latest inbox message, stores the message and pushes it to MsgBackStageManager.
 */
package com.tencent.pb.remote;

import unnamed.ConfigFactory;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.SmsParserBase;
import unnamed.DelayedSmsProcessTask;
import unnamed.DualSimManager;
import unnamed.MessageEngine;
import unnamed.MsgBackStageManager;
import unnamed.SmsMessageRecord;
import unnamed.SmsMessage2;
import unnamed.MsgUtil;
import unnamed.SmsReceiveRecorder;
import unnamed.NumberUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.SmsPduParser;
import unnamed.PbMsgUtil;
import unnamed.SmsSendQueue;
import unnamed.SmsTraceRecorder;
import unnamed.SmsWorkHandler;
import unnamed.StatReporter;

public class SmsReceiverService extends Service
{
  /**
   * Bound to the main looper at construction.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Cleared at the start of handleSmsSent, and set when a retry is scheduled or
   * sendFirstQueuedMessage runs; sendNextMessage acts only while it is false.
   */
  private boolean queueReady;
  private int resultCode;
  private int sendSmsExtra;
  private SmsSendQueue sendQueue;
  private SmsWorkHandler workHandler;
  private Looper workLooper;

  /**
   * Maps a send result to a negative internal code, then either schedules a retry or moves the
   * message to folder 5. resultCode and sendSmsExtra are read from the intent being handled.
   */
  private void handleSmsSent(Intent intent, int error) {
    int resultCode = intent.getIntExtra("result", 0);
    int sendSmsExtra = intent.getIntExtra("extra_send_sms", 0);
    Uri uri = intent.getData();
    if (uri != null) {
      queueReady = false;
      boolean retryNext = intent.getBooleanExtra("SendNextMsg", false);
      boolean needUpdate = false;
      long id = -1L;
      int errCode;
      // The message id is the URI's last segment; it stays -1 when that segment is missing.
      String idStr = uri.getLastPathSegment();
      if (idStr != null) {
        id = NumberUtil.parseLong(idStr);
      }
      // For example, a first attempt failing with 2005 is treated as GENERIC_FAILURE and goes
      // through the SMSC check; under retry the raw code is kept.
      if ((resultCode >= 2000) && (IssueSettings.treatVendorErrorAsGeneric)) {
        if (!(intent.getBooleanExtra("under_retry", false))) {
          resultCode = SmsManager.RESULT_ERROR_GENERIC_FAILURE;
        }
      }
      errCode = resultCode;
      Log.d("SmsReceiverService", "handleSmsSent uri=" + uri + " errorCode=" + errCode + "error=" + error);
      // A negative extra_send_sms skips the result mapping: -1105 is kept, and any other negative
      // value becomes -1110.
      if (sendSmsExtra >= 0) {
        if (resultCode == Activity.RESULT_OK) {
          // On success the message goes to folder 2, its retry state is cleared and the send time
          // is stamped. needUpdate stays false, so only the closing status update runs.
          MessageEngine.moveMessageToFolder(uri, 2, error);
          SmsTraceRecorder.getInstance().traceMsg(id, (byte) 1, 1);
          sendQueue.clearRetry(id);
          sendQueue.setLastSentTime(System.currentTimeMillis());
        } else if ((resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) || (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE)) {

          if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF) {
            errCode = -1101;
          }
          else if (resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {
            errCode = -1102;
            // Without a dual-SIM adapter, NO_SERVICE is refined: -1111 with several SIMs,
            // otherwise -1112 when there is more than one slot; in all other cases -1102 stays.
            if (!(DualSimManager.getInstance().hasDualSimAdapter())) {
              if (DualSimManager.getInstance().hasMultipleSim()) {
                errCode = -1111;
              } else if (DualSimManager.getInstance().getSimSlotNum() > 1) {
                errCode = -1112;
              }
            }
          }
          needUpdate = true;
        } else if (resultCode == SmsManager.RESULT_ERROR_LIMIT_EXCEEDED) {
          needUpdate = true;
          errCode = -1106;
        } else if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE) {
          String cardType;
          Log.d("SmsReceiverService", "handleSmsSent GENERIC_FAILURE errorcode= " + errCode);
          needUpdate = true;
          cardType = DualSimManager.getInstance().getSmsSimCardTypeByIntent(intent);
          // The SMSC is looked up for the slot named by the intent's card type, or slot 0 when
          // there is none. No SMSC gives -1104, and any SMSC gives -1114.
          String smsc = MsgUtil.getSmscNumberForSlot(true, (cardType != null)?DualSimManager.getInstance().getSimPosBySmsAddedFiledValue(cardType):0);
          if (smsc == null) {
            errCode = -1104;
            Log.d("SmsReceiverService", "handleSmsSent NO_SMSC errorcode= " + errCode);
          } else {
            errCode = -1114;
            Log.d("SmsReceiverService", "handleSmsSent SMSC NotCorret errorcode= " + errCode);
          }
        } else if (resultCode == SmsManager.RESULT_ERROR_NULL_PDU) {
          Log.d("SmsReceiverService", "handleSmsSent|fail");
          needUpdate = true;
          errCode = -1107;
        } else {
          SmsTraceRecorder.getInstance().traceMsg(id, (byte) 1, 110);
          // Other codes keep their raw value. A retry already under way doesn't update the record,
          // and 133404 returns at once, without even the closing update.
          errCode = resultCode;
          boolean autoRetry = intent.getBooleanExtra("under_retry", false);
          needUpdate = !autoRetry;
          if (errCode == 133404) {
            Log.d("SmsReceiverService", "handleSent autoRetry errorcode" + errCode);
            return;
          }
          Log.d("SmsReceiverService", "handleSent isautoRetry=" + autoRetry);
        }
      } else {
        needUpdate = true;
        if (sendSmsExtra == -1105)
          errCode = -1105;
        else {
          errCode = -1110;
        }
      }

      if (needUpdate) {
        // Codes are made negative for stats and records; for example, a raw 7 is reported as -7.
        if (errCode > 0) {
          errCode = -errCode;
        }
        StatReporter.appendReportValue(ProtocolContacts.ActionID.TR_SEND_SMS, ProtocolContacts.WapID.CREATESM_PAGE,
                String.valueOf(errCode));
        // If the queue takes a retry, the record gets an interim code: -1104 and -1114 pass
        // through, and other codes become -1113. Otherwise the message goes to folder 5 with its
        // final code.
        if (sendQueue.scheduleRetry(id, errCode)) {
          queueReady = true;
          if ((errCode == -1104) || (errCode == -1114)) {
            PushService.notifier.updateRecord(id, 0, 0, errCode);
          } else {
            PushService.notifier.updateRecord(id, 0, 0, -1113);
          }
        } else {
          MessageEngine.moveMessageToFolder(uri, 5, error);
          SmsTraceRecorder.getInstance().traceMsg(id, (byte) 1, 1);
          if ((errCode == -1104) || (errCode == -1114)) {
            // SMSC failures end as -1115, and their retry state is dropped.
            errCode = -1115;
            PushService.notifier.updateRecord(id, 1, 1, -1115);
            sendQueue.clearRetry(id);
          } else {
            PushService.notifier.updateRecord(id, 1, 1, errCode);
          }
          // Only a final failure moves on to the next queued message, and only when the intent
          // asked for that.
          if (retryNext) {
            Log.d("SmsReceiverService", "handle SentNextMsg");
            sendNextMessage((Intent) null);
          }
        }
      }
      // Runs on every path except the 133404 return, using the code as it stands; after a success
      // that code is Activity.RESULT_OK, which is -1.
      PushService.notifier.updateRecord(id, 2, errCode, 0);
    }
  }

  /**
   * new Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
   * The task runs there after 2,000 ms, and the result is always true.
   */
  public static boolean delayProcessSmsReceived(int slot, SmsMessage2 msg, SmsParserBase smsPdu, String cardName) {
    Handler cancelHandler = new Handler();
    Runnable delayRecvTask = new DelayedSmsProcessTask(slot, msg, smsPdu, cardName);
    cancelHandler.postDelayed(delayRecvTask, 2000L);
    return true;
  }

  /**
   * Compares only with the latest inbox message: a duplicate needs an equal address and an equal
   * body, and any null field or a missing message counts as new. A null parser counts as a
   * duplicate, so processSmsReceived returns true for it without storing anything.
   */
  public static boolean isDuplicateMsg(SmsParserBase paramSmsPdu)
  {
    boolean result = true;
    if (paramSmsPdu != null)
    {
      MsgItem lastInboxMsg = MessageEngine.getInstance().getLatestInboxMsg(5);
      SmsMessage2 newMsg = paramSmsPdu.toSmsRecord();
      Log.d("SmsReceiverService", "[checkMsgExits] lastMsg:" + lastInboxMsg + " msg:" + newMsg);
      if ((lastInboxMsg != null) && (newMsg != null))
      {
        String addr1 = lastInboxMsg.getAddress();
        String addr2 = newMsg.getAddress();
        String body1 = lastInboxMsg.getBody();
        String body2 = newMsg.getBody();
        if ((addr1 == null) || (addr2 == null) || (body1 == null) || (body2 == null))
          result = false;
        else
          result = (addr1.equals(addr2)) && (body1.equals(body2));
      }
      else
        result = false;
    }

    return result;
  }

  private static void notifyReceiveFailure()
  {
    StatReporter.appendReportValue(ProtocolContacts.ActionID.TR_RECV_SMS, ProtocolContacts.WapID.CREATESM_PAGE, String.valueOf(-1118));
  }

  public static SmsMessage2 getIMsgFromIntent2(Context context, Intent intent, int slot, AtomicReference<SmsParserBase> outData, AtomicReference<String> simCardType) {
    Log.d("handleSmsReceived", "getIMsgFromIntent()");
    if (context != null && intent != null) {
      Object[] pdu = (Object[])intent.getSerializableExtra("pdus");
      String cardName = DualSimManager.getInstance().getSmsSimCardTypeByIntent(intent);
      SmsParserBase msgStore = new SmsPduParser(context, pdu, cardName);
      DualSimUtils.PHONE_TYPE phoneType = (cardName != null) ? DualSimManager.getInstance().getPhoneTypeBySmsExtraValue(cardName) : null;
      // needDelete is false only when the card type resolves to the GSM phone type; with no card
      // type it is true.
      boolean needDelete = (phoneType == null) || (DualSimUtils.PHONE_TYPE.GSM != phoneType);
      msgStore.parsePdus(needDelete, null);
      SmsMessage2 msg = msgStore.toSmsRecord();
      String addr = (msg != null) ? msg.getAddress() : null;
      // messages from the service number are dropped
      if (addr == null || (!"10600000".equals(addr) && !"+8610600000".equals(addr))) {
        // The out references are filled for every kept message, including when the parsed record
        // is null.
        if (outData != null) {
          outData.set(msgStore);
        }
        if (simCardType != null) {
          simCardType.set(cardName);
        }
      } else {
        msg = null;
        Log.w("handleSmsReceived","return 111");
      }
      return msg;
    } else {
      return null;
    }
  }

  /**
   * Returns true for a duplicate, for a class 0 message (given to handleClassZero, not stored) and
   * for a stored message. Returns false when the address is empty, when nothing was stored, or
   * when the stored URI yields no id or thread. With notifications disabled, a stored message is
   * not pushed, yet true is returned.
   */
  public static boolean processSmsReceived(int slot, SmsMessage2 msg, SmsParserBase smsPdu, String cardName) {
    if (isDuplicateMsg(smsPdu)) {
      Log.d("SmsReceiverService", "msg exists");
      return true;
    }
    StatReporter.accumulateCount(ProtocolContacts.ActionID.RecieveSm, ProtocolContacts.WapID.TATAL_PAGE, 1);
    SmsReceiveRecorder.getInstance().setLastReceiveTime(System.currentTimeMillis());

    String addr = msg.getAddress();
    Log.w("SmsReceiverService", "address:" + addr);
    if ((addr == null) || (addr.length() == 0)) {
      notifyReceiveFailure();
      return false;
    }
    List address = new ArrayList();
    address.add(addr);
    long threadId = MessageEngine.getInstance().getOrCreateThreadId(address);
    msg.setThreadId(IdModel.Id.ofId(threadId));
    Uri messageUri = null;
    Log.d("processSmsReceived", "try save sms ...");
    MsgUtil.saveTempSmsc(msg);
    try {
      if (smsPdu.isClass0Message()) {
        Log.d("processSmsReceived", "isClassZeroMessage");
        handleClassZero(smsPdu.getPdu(), cardName);
        return true;
      }
      if (smsPdu.isReplace()) {
        Log.d("processSmsReceived", "isReplace");
        messageUri = PbMsgUtil.replaceMessage(msg, new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT));
      } else {
        Log.d("processSmsReceived", "storeMessage");
        messageUri = PbMsgUtil.storeMessage(msg, new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT));
      }
      Log.d("processSmsReceived", "sms saved: URL:" + messageUri);

    } catch (Exception e) {
      // A storage exception sets pdu_fail; messageUri stays null, so the method returns false
      // further down.
      ConfigFactory.getInstance().getMsgConfig().putBoolean("pdu_fail", true);
      Log.w("SmsReceiverService", "processSmsReceived=" , e);
      notifyReceiveFailure();
    }
    if (messageUri != null) {
      if (!(MsgBackStageManager.isMsgNotifyDisabled())) {
        long msgThreadId = threadId;
        // A non-positive thread id from getOrCreateThreadId is read back from the stored row. If
        // that lookup gives -1, stat -1120 is reported and false is returned.
        if (msgThreadId <= 0L) {
          msgThreadId = getThreadIdByUri(messageUri);
        }
        String lastSegment = messageUri.getLastPathSegment();
        Log.w("SmsReceiverService", "threadId:" + msgThreadId + " idStr:" + lastSegment + " messageUri:" + messageUri);
        if ((lastSegment != null) && (msgThreadId > 0L)) {
          long msgId = NumberUtil.parseLong(lastSegment);
          // A message id that parses to 0 or less skips the push but still returns true.
          if (msgId > 0L) {
            msg.setThreadId(IdModel.Id.ofId(msgThreadId));
            ((SmsMessageRecord) msg).setId(IdModel.Id.ofId(msgId));
            int simIdx;
            // With simPosFromCardName the card name itself is read as the SIM index; otherwise the
            // index is looked up from the card name.
            if (IssueSettings.simPosFromCardName) {
              simIdx = NumberUtil.parseInt(cardName);
            }
            else {
              simIdx = DualSimManager.getInstance().getSimPosBySmsAddedFiledValue(cardName);
            }
            MsgBackStageManager.pushMsgReceived2(msg, 1, simIdx);
            Log.d("processSmsReceived", "pushMsgReceived() ... ...");
          }
        } else {
          StatReporter.appendReportValue(ProtocolContacts.ActionID.TR_RECV_SMS, ProtocolContacts.WapID.CREATESM_PAGE, String.valueOf(-1120));
          return false;
        }
      }

    } else {
      Log.w("SmsReceiverService", "messageUri is null");
      notifyReceiveFailure();
      return false;
    }
    return true;
  }

  /**
   * Index 1 is thread_id in the projection. -1 is returned for a null cursor, an empty result or a
   * read error, and any cursor returned by the query is closed.
   */
  private static int getThreadIdByUri(Uri uri) {
    int result = -1;
    SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
    SafeCursor cursor = resolver.query(uri, new String[]{"_id", "thread_id"}, null, null, null);
    Log.d("SmsReceiverService", "getThreadIdByUri SafeCursor:" + cursor);
    if (cursor != null) {
      try {
        if (!(cursor.moveToFirst()))
        {
          return result;
        }
        result = cursor.getInt(1);
        Log.d("SmsReceiverService", "getThreadIdByUri threadId:" + result);
      } catch (Exception e) {
        Log.w("SmsReceiverService", "getThreadIdUri uri=" + uri);
      } finally {
        cursor.close();
      }
    }return result;
  }

  private static void handleClassZero(byte[] pdu, String simCardType) {
  }

  public static void prepareService(SmsReceiverService service)
  {
    service.prepareQueue();
  }

  public static void dispatchSmsSent(SmsReceiverService service, Intent intent, int errCode)
  {
    service.handleSmsSent(intent, errCode);
  }

  public static void dispatchSmsReceived(SmsReceiverService service, Intent intent, int errCode)
  {
    service.handleSmsReceived2(intent, errCode);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Starting PushService is what creates PushService.notifier (in its onCreate), which
    // handleSmsSent uses; startService returns before that happens.
    startService(new Intent(this, PushService.class));
    // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, and all intents are handled one at a time
    // on this thread.
    HandlerThread handlerThread = new HandlerThread("SmsReceiverService", 10);
    handlerThread.start();
    this.workLooper = handlerThread.getLooper();
    this.workHandler = new SmsWorkHandler(this, this.workLooper);
    this.sendQueue = new SmsSendQueue();
  }

  @Override
  public void onStart(Intent intent, int errCode)
  {
    super.onStart(intent, errCode);
    Log.d("sendMsg", "MicroSmsReceiverService|onStart");
    // These fields reflect the latest intent only. handleSmsSent reads the extras from its own
    // intent, so an intent already queued is not affected by a later onStart.
    this.resultCode = (intent != null ? intent.getIntExtra("result", 0) : 0);
    this.sendSmsExtra = (intent != null ? intent.getIntExtra("extra_send_sms", 0) : 0);
    Log.d("sendMsg", "MicroSmsReceiverService|onStart|mSendSmsEtra=" + this.sendSmsExtra);
    Message message = this.workHandler.obtainMessage();
    // arg1 carries onStart's second argument, which the dispatch methods pass on as errCode.
    message.arg1 = errCode;
    message.obj = intent;
    this.workHandler.sendMessage(message);
    SmsTraceRecorder.getInstance().traceIntent(intent, 104);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // quit drops messages still in the queue, so intents not yet handled are lost.
    this.workLooper.quit();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // Start-only service; binding returns no interface.
    return null;
  }

  private void prepareQueue() {
    prepareIdle();
  }

  private void prepareIdle() {
  }

  private void sendNextMessage(Intent intent) {
    // Acts only while queueReady is false, and sendFirstQueuedMessage sets it. A second call
    // before handleSmsSent clears the flag therefore does nothing.
    if (!(queueReady)) {
      SmsTraceRecorder.getInstance().traceIntent(intent, 106);
      sendFirstQueuedMessage();
    }
  }

  public synchronized void sendFirstQueuedMessage() {
    Log.d("sendMsg", "sendFirstQueuedMessage");
    queueReady = true;
  }

  private void handleSmsReceived2(Intent intent, int errCode) {
    Log.d("handleSmsReceived", "handleSmsReceived() ...");
    AtomicReference outData = new AtomicReference();
    AtomicReference simCardType = new AtomicReference();
    SmsMessage2 msg = getIMsgFromIntent2(this, intent, errCode, outData, simCardType);
    // A null result covers a null intent, a record that toSmsRecord could not build and the
    // dropped sender numbers; all of them report -1117.
    if (msg == null) {
      StatReporter.appendReportValue(ProtocolContacts.ActionID.TR_RECV_SMS,
          ProtocolContacts.WapID.CREATESM_PAGE, String.valueOf(-1117));
      Log.w("SmsReceiverService", "SmsReceived intent=" + intent);
      return;
    }
    delayProcessSmsReceived(errCode,
        msg,
        (SmsParserBase)outData.get(),
        (String)simCardType.get());
  }
}
