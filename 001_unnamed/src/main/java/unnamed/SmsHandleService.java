/*
 * Processes SMS intents on its own background HandlerThread: handleIntent queues each one, and
 * ServiceHandler dispatches by action to the send-queue, sent-result, delivery and received
 * handlers under a PushService wake lock. Sending goes one message at a time: sendFirstQueuedMsg
 * sends a queued message and arms a 3-minute timeout message (what 1) that blocks further sends
 * until handleSmsSent cancels it or it fires. Incoming SMS are parsed from their PDUs and handed
 * to a ProcessSmsRunnable 3 seconds later; processSmsReceivedDelay checks, stores and pushes a
 * received message. Delivery reports update the stored status on ThreadPool.executor.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Telephony;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;
import com.tencent.pb.remote.PushService;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class SmsHandleService {

	final static String[] ID_PROJECTION = { "_id" };

	final static Uri smsStatusUri = Uri.parse("content://sms/status");
	final static Uri pbStatusUri = Uri.parse("content://com.tencent.pb.providers.sms/status");

	private Looper looper;

	private ServiceHandler handler;

	/**
	 * HandlerThread.getLooper blocks until the thread has started its looper, so handler is ready
	 * when the constructor returns; queued intents, delayed sends and timeouts then run serially
	 * on this one background thread.
	 */
	public SmsHandleService() {
		Log.d("ShortMessage", "SmsHandleService onCreate");
		HandlerThread thread = new HandlerThread("ShortMessage", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		looper = thread.getLooper();
		handler = new ServiceHandler(looper);
	}

	/**
	 * addPendingTask here is paired with removePendingTask at the start of
	 * ServiceHandler.handleMessage, covering the time the intent waits in the queue.
	 */
	public void handleIntent(Intent intent, int startId) {
		Log.d("ShortMessage", "SmsHandleService onStart |intent:", intent);
		DetectorUtils.printIntent(intent);

		PushService.addPendingTask();
		try {
			// obtainMessage() leaves what at 0, so queued intents never count as the send timeout,
			// which uses what 1.
			Message msg = handler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = intent;
			handler.sendMessage(msg);
		} catch (Throwable e) {
			Log.w("ShortMessage", "handleIntent", e.getMessage());
		}
		Log.d("ShortMessage", "handleIntent finish");
	}

	final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The wake lock spans the whole dispatch and is released after the catch, so a
			// Throwable in any branch still releases it.
			PushService.acquireWakeLock();
			PushService.removePendingTask();
			Intent intent = null;
			try {
				intent = (Intent) msg.obj;
				if (intent != null) {
					String action = intent.getAction();
					Log.d("ShortMessage", "SmsHandleService ServiceHandler | action=" + action);
					int errorCode = intent.getIntExtra("errorCode", 0);

					if ("com.tencent.mms.transaction.SEND_MESSAGE".equals(action)) {
						// EXTRA_ALARM marks the timeout message from setAlarm: the stalled message
						// is failed before the queue advances. By now that message has left the
						// queue, so hasPendingAlarm no longer blocks sendNextMsg.
						if (intent.getBooleanExtra("EXTRA_ALARM", false)) {
							Log.d("ShortMessage", "yhh from Alarm");
							handleSmsTimeout(intent);
						}
						sendNextMsg();
					} else if ("com.tencent.mms.transaction.MESSAGE_SENT".equals(action)) {
						handleSmsSent(intent, errorCode);
					} else if ("com.tencent.mms.transaction.MESSAGE_DELIVER_ACTION".equals(action)) {
						handleSmsDelivered(intent, errorCode);
					} else if (DualSimUtils.SMS_ACTION_NAME.isContainedActionName(action)) {
						handleSmsReceived2(intent, errorCode);
					} else if (action != null && action.equals(DualSimManager.getInstance().getGsmSmsReceivedAction())) {
						handleSmsReceived2(intent, errorCode);
					}
				}
			} catch (Throwable e) {
				Log.w("ShortMessage","handleMessage e =",e);
			}
			PushService.releaseWakeLock();

		}
	}

	/**
	 * Maps a raw send result to an app error code, 0 meaning success. Examples: -1 (RESULT_OK)
	 * gives 0; 3 gives -1107; 7 gives -7, or 0 when under_retry is set; on HTC, 2005 without
	 * under_retry becomes 1 and takes the SMSC check, while elsewhere it falls through to -2005.
	 */
	private static int mapResultCode(Intent intent, int mResultCode) {
		int errorCode = 0;
		if (mResultCode >= 2000) {
			if (IssueSettings.isHtc && !intent.getBooleanExtra("under_retry", false)) {
				mResultCode = 1;
			}
		}
		// result 2 is handled like result 1 (SMSC check)
		if (mResultCode == 2) {
			mResultCode = 1;
		}

		switch (mResultCode) {
		// Activity.RESULT_OK is -1, so a raw 0 reaches default instead, where it stays 0 because
		// only positive codes are negated.
		case Activity.RESULT_OK: {
			errorCode = 0;
		}
			break;

		case 1: {
			// A missing or negative sim_pos falls back to slot 0. A missing SMSC for that slot
			// gives -1104, a present one -1114, which handleSmsSent may retry.
			int nSlotPos = intent.getIntExtra("sim_pos", -1);
			if (nSlotPos < 0) {
				nSlotPos = 0;
			}
			String sSmscNumber = MsgUtil.getSmscNumberForSlot(true, nSlotPos);
			if (sSmscNumber == null) {
				errorCode = -1104;
				Log.d("ShortMessage", "handleSmsSent NO_SMSC errorcode= " + errorCode);
			} else {
				errorCode = -1114;
				Log.d("ShortMessage", "handleSmsSent SMSC NotCorret errorcode= " + errorCode);
			}
		}
			break;

		case 2: {
			errorCode = -1101;
		}
			break;

		case 3: {
			errorCode = -1107;
		}
			break;

		case 4: {
			errorCode = -1102;
			// -1102 is refined only without a dual-SIM adapter: several SIMs give -1111, otherwise
			// more than one slot gives -1112.
			if (!DualSimManager.getInstance().hasDualSimAdapter()) {
				if (DualSimManager.getInstance().hasMultipleSim()) {
					errorCode = -1111;
				} else {
					int nSimCardCnt = DualSimManager.getInstance().getSimSlotNum();
					if (nSimCardCnt > 1) {
						errorCode = -1112;
					}
				}
			}
		}
			break;

		case 5: {
			errorCode = -1106;
		}
			break;

		default: {
			Log.d("ShortMessage", "E_UNKOWN_ERR = " + mResultCode);
			if (mResultCode > 0) {
				mResultCode = -mResultCode;
			}

			// Under a retry errorCode stays 0, so handleSmsSent treats an unknown result as sent.
			if (!intent.getBooleanExtra("under_retry", false)) {
				errorCode = mResultCode;
			}
		}

		}
		return errorCode;
	}

	private void sendNextMsg() {
		sendFirstQueuedMsg(false);
	}

	/**
	 * Posts SendMsgRunnable on the same handler after 100 ms, or 30 s when
	 * IssueSettings.longSendDelay is set; bUseSimCard is passed through to sendFirstQueuedMsg.
	 */
	private void scheduleSendDelayed(boolean bUseSimCard) {
		SendMsgRunnable task = new SendMsgRunnable(this, bUseSimCard);

		long nDelayTime = 100;
	   if(IssueSettings.longSendDelay) {
            nDelayTime = 30000;
        }

		handler.postDelayed(task, nDelayTime);
	}

	/**
	 * While a timeout (what 1) is queued, a result is still outstanding and the call returns.
	 * Otherwise it takes the message from SmsSender.getFailedMessage, moves it to folder 11, sends
	 * it and arms the timeout, or fails it at once if sending is refused.
	 */
	final synchronized void sendFirstQueuedMsg(boolean bUseSimCard) {
		{
			// a message is still waiting for its send result
			if (hasPendingAlarm()) {
				return;
			}
		}
		MsgItem item = SmsSender.getFailedMessage();
		if (item == null) {
			return;
		}

		Log.d("ShortMessage", "sendFirstQueuedMsg:" + item.getId() + "use" + bUseSimCard);
		String sSmscNumber = MsgUtil.getSmscNumberForSlot(true, item.getSimSlotPos());
		// The system sender is used only when the slot has a known SMSC and the caller asked for
		// it; the -1114 retry path asks with true.
		boolean bUseSystemsender = (sSmscNumber != null) && bUseSimCard;
		Uri sendMsgUri = null;
		// System-type messages live in the Telephony provider, others in InterceptProvider.smsUri;
		// either way the URI is the base plus the row id.
		if (InterceptDefine.isSystemSmsType(item.getPbType())) {
			sendMsgUri = Uri.withAppendedPath(Telephony.Sms.CONTENT_URI, String.valueOf(item.getId()));
		} else {
			sendMsgUri = Uri.withAppendedPath(InterceptProvider.smsUri, String.valueOf(item.getId()));
		}

		MessageEngine.moveMessageToFolder(sendMsgUri, 11, 0);
		if (!SmsSender.getInstance().sendMultipartMessage(item.getSimSlotPos(), item.getPbType(),
				item.getBody(), item.getAddress(), bUseSystemsender,
				sendMsgUri)) {
			// A refused send is failed immediately with folder 5, error 99 and status 5, and any
			// queued timeout is removed.
			MessageEngine.moveMessageToFolder(sendMsgUri, 5, 99);
			reportMsgStatus(item.getId(), 5, item.getPbType());
			removeAlarm();
		} else {
			setAlarm(sendMsgUri, item.getPbType());
		}
	}
	
	private boolean hasPendingAlarm() {
		// Only setAlarm posts what 1 on this handler, so a queued what 1 means a sent message
		// still awaits its result or timeout.
		return handler.hasMessages(1);
	}

	// a delayed SEND_MESSAGE with EXTRA_ALARM serves as the send timeout
	private void setAlarm(Uri smsUri, int pbType) {
		// Dropping an earlier timeout first keeps at most one armed; it fires after 3 * 60 * 1000
		// = 180000 ms and carries the row URI and pb_type so handleSmsTimeout can fail that row.
		handler.removeMessages(1);
		Intent smsintent = new Intent();
		smsintent.setAction("com.tencent.mms.transaction.SEND_MESSAGE");
		smsintent.putExtra("EXTRA_ALARM", true);
		smsintent.putExtra("pb_type", pbType);
		smsintent.setData(smsUri);
		Message m = handler.obtainMessage(1);
		m.obj = smsintent;
		handler.sendMessageDelayed(m, 3 * 60 * 1000);
		Log.d("ShortMessage", "yhh setAlarm", smsUri);
	}

	private void handleSmsTimeout(Intent intent) {
		if (intent == null) {
			return;
		}

		Uri smsUri = intent.getData();
		if (smsUri == null) {
			return;
		}
		Log.w("ShortMessage", "handleSmsTimeout", smsUri);
		long msgId = getIdFromUri(smsUri);
		int pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
		// A timed-out message goes to folder 5 and is reported with status 16, apart from the 5 or
		// 15 used for reported failures.
		MessageEngine.moveMessageToFolder(smsUri, 5, 0);
		reportMsgStatus(msgId, 16, pbType);
	}

	private void removeAlarm() {
		if (!handler.hasMessages(1)) {
			return;
		}

		handler.removeMessages(1);
		Log.d("ShortMessage", "yhh removeAlarm");

	}

	private void handleSmsSent(Intent intent, int error) {
		if (intent == null) {
			return;
		}
		Uri smsUri = intent.getData();
		if (smsUri == null) {
			return;
		}
		boolean sendNextMsg = intent.getBooleanExtra("SendNextMsg", false);
		// The timeout is cancelled first, even for the auto-retry result 133404 below, which then
		// returns with the row left as it is.
		removeAlarm();

		long msgId = getIdFromUri(smsUri);
		int pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
		int mResultCode = 0;
		if (intent != null) {
			mResultCode = intent.getIntExtra("result", 0);
		}

		Log.d("ShortMessage",
				"MicroSmsReceiverService|mSendSmsEtra="
						+ ((intent != null) ? intent.getIntExtra("extra_send_sms", 0) : 0) + " mResultCode:"
						+ mResultCode + " error:" + error);

		if (mResultCode == 133404) {
			Log.d("ShortMessage", "handleSent autoRetry errorcode" + mResultCode);
			return;
		}

		// mapResultCode works on its own copy of the raw code, so mResultCode below still holds
		// the raw value.
		int errorCode = mapResultCode(intent, mResultCode);
		Log.d("ShortMessage", "handleSmsSent uri=" + smsUri + " errorcode" + errorCode + " mResultCode=" + mResultCode
				+ " error=" + error + " intent=" + intent.hashCode() + " sendNextMsg=" + sendNextMsg);
		if (0 == errorCode) {
			// Success moves the row to folder 2 and reports status 2; the next queued message is
			// sent only when the intent asked for it with SendNextMsg and the move succeeded.
			boolean bSent = MessageEngine.moveMessageToFolder(smsUri, 2, error);
			reportMsgStatus(msgId, 2, pbType);
			if (sendNextMsg && (bSent)) {
				scheduleSendDelayed(false);
			}
		} else {
			boolean bNeedRetry = intent.getBooleanExtra("pb_needRetry", false);
			Log.d("ShortMessage", "handleSmsSent needRetry:" + bNeedRetry);
			// Only the SMSC-present case (-1114) is retried when pb_needRetry is set: the row
			// moves to folder 10 and a resend is scheduled with the SIM flag true.
			if (bNeedRetry && errorCode == -1114) {
				boolean bMove = MessageEngine.moveMessageToFolder(smsUri, 10, 0);
				if (bMove) {
					scheduleSendDelayed(true);
				}
			} else {
				boolean bSent = MessageEngine.moveMessageToFolder(smsUri, 5, error);
				int nErr = 5;
				// Status 15 needs the raw result to be exactly 1; a raw 2, though mapped like 1,
				// reports 5.
				if (mResultCode == 1) {
					nErr = 15;
				}
				reportMsgStatus(msgId, nErr, pbType);
				StatReporter.reportValue(10002, 12, String.valueOf(errorCode));

				if ((bSent) && (sendNextMsg)) {
					scheduleSendDelayed(false);
				}
			}
		}
	}

	static void reportMsgStatus(long msgID, int status, int pbType) {
		if (PushService.notifier != null) {
			PushService.notifier.updateRecord(msgID, status, MsgItem.MsgType.EText.ordinal(), pbType);
		}
	}

	private long getIdFromUri(Uri smsUri) {
		long msgId = -1;
		String strId = smsUri.getLastPathSegment();
		if (strId != null) {
			msgId = NumberUtil.parseLong(strId);
		}
		return msgId;
	}

	/**
	 * Parses the pdus extra into an SmsMessage2 and returns null for a null context or intent, a
	 * missing or non-array pdus extra, or a blocked sender. The parser and SIM card type go out
	 * through the two references only on success.
	 */
	public static SmsMessage2 getMsgFromIntent(Context context, Intent intent, int errorCode,
			AtomicReference<SmsParserBase> retrunMsgRef, AtomicReference<String> simtype) {
		if (null == context) {
			return null;
		}
		if (null == intent) {
			return null;
		}

		Log.d("ShortMessage", "getIMsgFromIntent():" + intent.getExtras());

		Object pdusObj = null;
		try {
			pdusObj = intent.getSerializableExtra("pdus");
		} catch (Exception e) {
		}
		Object[] pdus = pdusObj != null && (pdusObj instanceof Object[]) ? (Object[]) pdusObj : null;

		if (pdus == null) {
			return null;
		}

		String format = intent.getStringExtra("format");
		String smsSimCardType = DualSimManager.getInstance().getSmsSimCardTypeByIntent(intent);
		SmsParserBase smsMessage = new SmsPduParser(context, pdus, smsSimCardType);
		boolean bisGSM = true;
		// bisGSM starts true and turns false only when the card type maps to PHONE_TYPE.GSM; an
		// unknown or unmapped type keeps it true.
		if (null != smsSimCardType) {
			DualSimUtils.PHONE_TYPE phone_type = DualSimManager.getInstance().getPhoneTypeBySmsExtraValue(smsSimCardType);
			if (null != phone_type && DualSimUtils.PHONE_TYPE.GSM == phone_type) {
				bisGSM = false;
			}

		}

		smsMessage.parsePdus(bisGSM, format);

		SmsMessage2 tempentity = smsMessage.toSmsRecord();

		String bodybefor = null;
		if (tempentity != null) {
			bodybefor = tempentity.getAddress();
		}

		// messages from this sender are dropped
		if ((bodybefor != null && ("10659401".equals(bodybefor) || "+8610659401".equals(bodybefor)))) {
			Log.w("ShortMessage", "return 111");
			return null;
		}

		if (retrunMsgRef != null) {
			retrunMsgRef.set(smsMessage);
		}
		if (simtype != null) {
			simtype.set(smsSimCardType);
		}
		return tempentity;

	}

	private static void reportSaveError() {
		StatReporter.reportValue(10003, 12, String.valueOf(-1118));
	}

	/**
	 * Stores one received SMS and queues its push notification. It returns true when the message
	 * was handled or needs no work (null input, duplicate, Class 0, stored with ids), and false
	 * for an empty address, a failed save or a saved row without usable ids.
	 */
	public static boolean processSmsReceivedDelay(int errorCode, SmsMessage2 tempMsg, SmsParserBase smsMessage,
			String format) {
		if (smsMessage == null || tempMsg == null) {
			Log.d("ShortMessage", "msg exists");
			return true;
		}
		if (WxAccountManager.isEnabled()) {
			StatReporter.reportCount(147, 15, 1);
			StatReporter.reportValue(1015, 3, "1");
		}
		Log.d("ShortMessage", "processSmsReceivedDelay", tempMsg.getAddress(), tempMsg.getSimSlotPos(), format);

		SafeContentResolver contentResolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		boolean isMySmsBefore = InterceptDefine.isSystemSmsType(tempMsg.getPbType());
		boolean isExisted = PbMsgUtil.checkMsgExists(tempMsg, contentResolver);
		// Duplicates are skipped only while WxAccountManager is enabled.
		if (isExisted && WxAccountManager.isEnabled()) {
			Log.d("ShortMessage", "msg exists");
			MsgBackStageManager.hasNewMsg = false;
			return true;
		}
		// Interception runs on a copy; only the resulting pbType and, for ECheat, the ORed flag
		// bits are written back to tempMsg.
		SmsMessage2 copyMsg = InterceptManager.copySmsMessage(tempMsg);
		Interceptor.CheckResult result = InterceptManager.getInstance().checkMsg(copyMsg);
		if (result != null) {
			tempMsg.setPbType(result.pbType.ordinal());
			if (result.detailType == InterceptDefine.PbType.ECheat) {
				tempMsg.setMsgFlag(tempMsg.getMsgFlag() | 0x41000000);
			}
			Log.d("ShortMessage", "CheckMsg", result.pbType);
		}

		// the check may have moved the message to the other store
		if (isMySmsBefore != InterceptDefine.isSystemSmsType(tempMsg.getPbType())) {
			isExisted = PbMsgUtil.checkMsgExists(tempMsg, contentResolver);
			if (isExisted && WxAccountManager.isEnabled()) {
				Log.d("ShortMessage", "msg exists");
				return true;
			}
		}

		if (InterceptDefine.isInterceptedType(tempMsg.getPbType())) {
			StatReporter.reportCount(211, 27, 1);
		}
		StatReporter.reportSmsReceived();
		SmsReceiveRecorder.getInstance().setLastReceiveTime(System.currentTimeMillis());
		String address = tempMsg.getAddress();
		Log.w("ShortMessage", "address:" + address);
		if (address == null || address.length() == 0) {
			// error,address is empty
			reportSaveError();
			return false;
		}

		long threadId = 0;
		long msgId = 0;
		MsgBackStageManager.setReceiveDeadline((new Date()).getTime() + 10000);
		threadId = PbMsgUtil.getOrCreateThreadId(tempMsg);

		Uri messageUri = null;
		Log.d("ShortMessage", "try save sms ...");

		MsgUtil.saveTempSmsc(tempMsg);

		try {
			// Class 0 SMS
			if (smsMessage.isClass0Message()) {
				Log.d("ShortMessage", "isClassZeroMessage");
				// A Class 0 message returns true here without being stored.
				handleClassZeroMessage(smsMessage.getPdu(), format);
				return true;
			}

			// Message replace
			if (smsMessage.isReplace()) {
				Log.d("ShortMessage", "isReplace");
				messageUri = PbMsgUtil.replaceMessage(tempMsg, contentResolver);
			} else {
				Log.d("ShortMessage", "storeMessage");
				messageUri = PbMsgUtil.storeMessage(tempMsg, contentResolver);
			}
			Log.d("ShortMessage", "sms saved: URL:" + messageUri);

		} catch (Exception e) {
			Log.w("ShortMessage", "processSmsReceived=", e);
			reportSaveError();

		}

		// ContentUris.parseId throws on a null or non-numeric URI; msgId then stays 0 and status
		// 19 is reported below.
		try {
			msgId = ContentUris.parseId(messageUri);
		} catch (Throwable e) {
			Log.w("ShortMessage", "processSmsReceived ", e);
		}

		if (threadId <= 0 || msgId <= 0) {
			reportMsgStatus(msgId, 19, tempMsg.getPbType());
		}

		if (messageUri != null) {

			String idStr = messageUri.getLastPathSegment();
			Log.w("ShortMessage", "threadId:" + threadId + " idStr:" + idStr + " messageUri:" + messageUri);

			long id = -1;
			// id is parsed only when the first thread lookup succeeded; if threadId is recovered
			// from the URI below, id stays -1, so the push is skipped yet true is still returned.
			if (idStr != null && threadId > 0) {
				id = NumberUtil.parseLong(idStr);
			}

			if (InterceptDefine.isSystemSmsType(tempMsg.getPbType())) {
				MsgBackStageManager.setMsgRead(id, false);
			}

			if (threadId <= 0) {
				threadId = PbMsgUtil.getThreadIdByUri(messageUri);
			}

			if (idStr != null && threadId > 0) {
				if (id > 0) {
					tempMsg.setThreadId(IdModel.Id.ofId(threadId));
					((SmsMessageRecord) tempMsg).setId(IdModel.Id.ofId(id));

					AdvertiseSmsManager.processSms(tempMsg);

					Handler mainHandler = new Handler(Looper.getMainLooper());
					PushMsgRunnable pushTask = new PushMsgRunnable(tempMsg);
					mainHandler.post(pushTask);

				}
				return true;
			} else {
				StatReporter.reportValue(10003, 12, String.valueOf(-1120));
			}
		} else {
			Log.w("ShortMessage", "messageUri is null");
			// error,messageUri is null
			reportSaveError();

		}

		return false;
	}

	public boolean processSmsReceivedLater(int errorCode, SmsMessage2 tempMsg, SmsParserBase smsMessage, String format) {

		ProcessSmsRunnable task = new ProcessSmsRunnable(this, errorCode, tempMsg, smsMessage, format);

		handler.postDelayed(task, 3000);
		return true;
	}

	private void handleSmsReceived2(Intent intent, int errorCode) {
		Log.d("ShortMessage", "handleSmsReceived() ...");
		AtomicReference<SmsParserBase> smsMessageRef = new AtomicReference<SmsParserBase>();
		AtomicReference<String> simSmsTypeRef = new AtomicReference<String>();
		SmsMessage2 msg = null;
		try {
			msg = getMsgFromIntent(PhoneBookUtils.APPLICATION_CONTEXT, intent, errorCode, smsMessageRef, simSmsTypeRef);
		} catch (Throwable e) {
			Log.w("ShortMessage", "handleSmsReceived() ...", e);
		}

		// Unparsable or blocked messages are counted as -1117 and dropped.
		if (msg == null) {
			StatReporter.reportValue(10003, 12, String.valueOf(-1117));

			Log.w("ShortMessage", "SmsReceived intent=" + intent);
			return;
		}

		// addPendingTask before the delayed post; ProcessSmsRunnable calls removePendingTask when
		// it finishes.
		PushService.addPendingTask();

		processSmsReceivedLater(errorCode, msg, smsMessageRef.get(), simSmsTypeRef.get());

	}

	private static void handleClassZeroMessage(byte[] pdu, String format) {

	}

	/**
	 * Needs both extras and a data URI; the delivery PDU comes from the pdu extra and the status
	 * update runs off this thread.
	 */
	private void handleSmsDelivered(Intent intent, int errorCode) {

		Log.w("ShortMessage", "SmsDelivered|intent=" + intent);
		if (intent == null) {
			return;
		}
		Uri delivery_uri = intent.getData();
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		if (delivery_uri != null) {
			byte[] pdu = (byte[]) intent.getExtras().get("pdu");
			int pbType = intent.getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
			updateSmsStatus(PhoneBookUtils.APPLICATION_CONTEXT, delivery_uri, pdu, bundle.getString("format"), pbType);
		}

	}

	private boolean updateSmsStatus(Context context, Uri uri, byte[] pdu, String format, int pbType) {
		UpdateStatusRunnable task = new UpdateStatusRunnable(this, context, uri, pbType, pdu, format);

		ThreadPool.executor.execute(task);
		return false;
	}

}
