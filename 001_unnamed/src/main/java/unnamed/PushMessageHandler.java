/*
 * Receives push intents and routes them by action. Push ticks update AppContext, SMS and MMS
 * broadcasts are published as conversation events, and message-change intents notify the observer.
 * Long-link notifications are not handled inline: postLongLinkNotify and the two postMultiMessage
 * methods queue task objects on one static main-looper Handler. Those tasks call back into
 * handleLongLinkNotify or publish events themselves. The long-link type decides whether the
 * payload is parsed as a wrapper, batch request or level payload, or forwarded raw on an
 * EventCenter topic.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.MPdus;

import java.util.ArrayList;

/**
 * 长链接消息推送处理主逻辑
 * 
 */
public class PushMessageHandler {
	/**
	 * Created lazily by the post methods and bound to the main looper, so queued tasks run on the
	 * main thread in posting order.
	 */
	private static Handler handler = null;
	
	/**
	 * Throwables raised inside the try are logged and swallowed; AppContext.ensureInit runs before
	 * any action is compared.
	 */
	public void onReceive(final Context context, Intent intent) {
		
		Log.d("CoreServiceHandler", "PbPushReceiver receive ", intent.toString());
		try {
			final String action = intent.getAction();
			AppContext.ensureInit();
			if ("com.tencent.pb.action_push_tick".equals(action)) {
				AppContext.onPushTick();
				// The extra defaults to false, so only ticks flagged as alarms re-enable receivers
				// and adjust the last timed message.
				if (intent.getBooleanExtra("EXTRA_ALARM", false)) {
					PhoneBookUtils.enableReceivers();
					TimeMsgEngine.getInstance().adjustLastTimeMsg();
					StatReporter.log(2, "PbPushReceiver onReceive BOOT_ALARM");
				}
				
			} else if ("com.tencent.pb.action_recieve_sms".equals(action)) {
				if (handleSmsReceive(context, intent)) {
					if (AppContext.getMsgObserver() != null) {
						AppContext.getMsgObserver().onMsgChanged();
					}
				}
				
			} else if ("com.tencent.pb.action_recieve_mms".equals(action)) {
				if (handleMmsReceive(context, intent)) {
					MsgScreenDisplayManager.getInstance().launchMsgScreenDisplay(PhoneBookUtils.APPLICATION_CONTEXT);
					if (AppContext.getMsgObserver() != null) {
						AppContext.getMsgObserver().onMsgChanged();
					}
				}
			
			} else if ("com.tencent.pb.longlink_notify".equals(action)) {
				// Without extras there is no command or payload, so the intent is dropped; a
				// missing command key reads as 0, which handleLongLinkNotify only logs as
				// unhandled.
				if (intent.getExtras() == null) {
					return;
				}
				final int type = intent.getExtras().getInt(
						"EXTRA_LONGLINK_CMD");
				byte[] data = intent.getExtras().getByteArray(
						"EXTRA_LONGLINK_DATA");
				// Posting defers handling to the main thread, so onReceive returns before the
				// notification is processed.
				postLongLinkNotify(type, data);
				
			} else if ("com.tencent.pb.action_msgchange".equals(action)) {
				if (AppContext.getMsgObserver() != null) {
					AppContext.getMsgObserver().onMsgChanged();
				}
			} 
		} catch (Throwable e) {
			Log.w("CoreServiceHandler", "PbPushReceiver onReceive", e);
		}
	}
	
	public static void postLongLinkNotify(final int type, final byte[] data) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new LongLinkNotifyTask(type, data));
	}
	
	public static void postMultiMessageUri(final int chatType, final Uri uri) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new MultiMessageUriTask(chatType, uri));
	}
	
	public static void postMultiMessagePdus(final int chatType, final MPdus pdus) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new MultiMessagePdusTask(chatType, pdus));
	}
	
	/**
	 * Types 3 (basic sync), 7 (urgent message) and -1000 (config sync) are parsed here. Type 2
	 * goes raw to the VOIP topic as event 256. Types 5, 6 and 12 go raw to the long-link topic
	 * with the type as event id. Any other type is only logged.
	 */
	static void handleLongLinkNotify(int type, byte[] data) {
		// 此处为长链接提醒回调处理
		Log.d("CoreServiceHandler", "long link notify Type:" + type);
		final EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if (3 == type) {
			handleBasicSyncNotify(type, data);
		} else if (2 == type) {
			eventCenter.sendEvent("VOIP_EVENT_TOPIC", 256, type, 0, data);
		} else if (5 == type) { 
			eventCenter.sendEvent("topic_longlink_notify_event", 5, 0, 0, data);
		} else if (6 == type) {
			eventCenter.sendEvent("topic_longlink_notify_event", 6, 0, 0, data);
		} else if (7 == type) {
			handleUrgentMsgNotify(type, data);
		} else if (type == -1000) {
			handleConfigSyncNotify(type, data);
		} else if (12 == type) {
			eventCenter.sendEvent(
					"topic_longlink_notify_event", 12, type, 0, data);
		} else {
			Log.w("CoreServiceHandler", "notify unHandle Type:" + type);
		}
	}
	
	/**
	 * A parse failure logs and returns. Entries of message type 4 get their timestamp forced to -1
	 * before being published as a one-element list on topic_msg_event.
	 */
	private static void handleUrgentMsgNotify(int type, byte[] data) {
		CsProto.Wrapper msgWrapper = null;
		
		try {
			msgWrapper = CsProto.Wrapper.parseFrom(data);
		} catch (Exception e) {
			Log.w("CoreServiceHandler", "UrgentMsgNotify.parseFrom faild", e);
			return;
		}
		if (msgWrapper == null) {
			return;
		}
		
		final CsProto.RecordEntry entry = msgWrapper.envelope;
		if (entry.msgType == 4) {
			entry.timestamp = -1;
		}
		Log.w("CoreServiceHandler", "noitifyUrgentMsg type: ", entry.msgType);
		ArrayList<CsProto.RecordEntry> entries = new ArrayList<CsProto.RecordEntry>();
		entries.add(entry);
		final EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eventCenter.sendEvent("topic_msg_event", 0, 0, 0, entries);
	}
	
	/**
	 * Parse failures are logged at debug level and end at the null check. An empty items array
	 * publishes nothing; otherwise every entry is copied in order into one list and sent as a
	 * single topic_msg_event.
	 */
	private static void handleConfigSyncNotify(int type, byte[] data) {
		CsProto.BatchRequest msgList = null;
		try {
			msgList = CsProto.BatchRequest.parseFrom(data);
		} catch (Exception e) {
			Log.d("CoreServiceHandler", "ConfigSyncDataMgr Exception doServerCmdList");
		}
		if (msgList == null) {
			return;
		}
		final CsProto.RecordEntry[] entryList = msgList.items;
		if (entryList.length > 0) {
			Log.w("CoreServiceHandler", "notifyMsgItem QcMsgItems.length: ", entryList.length);
			ArrayList<CsProto.RecordEntry> requests = new ArrayList<CsProto.RecordEntry>();
			for (CsProto.RecordEntry req : entryList) {
				requests.add(req);
			}
			final EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
			eventCenter.sendEvent("topic_msg_event", 0, 0, 0, requests);
		}
	}
	
	/**
	 * Maps the payload level to a sync data type and sends request code 5 for it, skipping
	 * negative results and type 1. For example, a mapped 2 sends the request with 2, while a
	 * mapped -1 or 1 sends nothing.
	 */
	private static void handleBasicSyncNotify(int type, byte[] data) {
		CsProto.LevelPayload notify = null;
		try {
			notify = CsProto.LevelPayload.parseFrom(data);
		} catch (Exception e) {
			Log.w("CoreServiceHandler", "BasicSyncNotify.parseFrom faild", e);
			return;
		}
		if (notify == null) {
			return;
		}
		
		int syncDataType = SyncTypeUtil.getSyncDataTypeFromSKType(notify.level);
		Log.d("CoreServiceHandler", "notifySync getSyncDataTypeFromSKType", syncDataType);
		if (syncDataType >= 0 && syncDataType != 1) {
			ForeStageProxy.sendRequest(5, syncDataType, null, null);
		}
	}
	
	/**
	 * 收到短信广播
	 */
	private boolean handleSmsReceive(Context context, Intent intent) {
		MPdus pdus = null;
		String info = null;
		// Only an MPdus extra is published, as event 105 with a chat type defaulting to 1. It
		// returns true when InterceptDefine handles its PB type. Any other or missing extra builds
		// a diagnostic string from resources and returns false.
		Object obj = intent.getParcelableExtra("extra_pdu");

		if (obj != null && obj instanceof MPdus) {
			pdus = (MPdus) obj;
			final int extraChatType = intent.getIntExtra("extra_chatType", 1);
			((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("msg_conv_evt_topic_caller",
					105, extraChatType, 0, pdus);
			
			return InterceptDefine.isHandledPbType(pdus.getPbType());
		} else {
			info = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.pdus_not_found);
			if (obj != null) {
				info += obj.getClass().getSimpleName() + "\n" + obj.toString();
			} else {
				info += PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.pdus_unknown);
			}
		}
		
		Log.d("CoreServiceHandler", "onSmsReceive intent=" + intent + " obj=" + obj);
		return false;
	}
	
	/**
	 * 收到彩信广播
	 */
	private boolean handleMmsReceive(Context context, Intent intent) {
		// A missing Uri gives a null message id; the event still goes out with the chat type
		// defaulting to 1 and the handled flag from InterceptDefine.
		final Uri uri = intent.getParcelableExtra("EXTRA_MMS_URI");
		String msgId = null;
		if (uri != null) {
			msgId = uri.getLastPathSegment();
		}
		
		int extraChatType = intent.getIntExtra("extra_chatType", 1);
		Log.d("CoreServiceHandler", "onMmsReceive intent=" + intent
				+ " uri=" + uri + " msgID=" + msgId);
		
		((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("msg_conv_evt_topic_caller",
				104, extraChatType, InterceptDefine.isHandledMmsUri(uri) ? 1 : 0, msgId);
		// True makes onReceive launch the message screen and notify the observer.
		return InterceptDefine.isHandledMmsUri(uri);
	}
}
