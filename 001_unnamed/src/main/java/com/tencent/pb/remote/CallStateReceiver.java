/*
 * Tracks one phone call at a time from outgoing-call and phone-state broadcasts, keeping its state
 * in static fields shared by all receiver instances. onReceive drops a repeat of the same event
 * key that arrives within 1.5 seconds. It then routes to onOutGoingCall, onIdle, onOffHook or
 * onRinging, using the action and the state reported by DualSimManager. Ringing records the number
 * and start time and marks an incoming call as pending; a later off-hook or idle clears that mark
 * and reports the elapsed seconds as an answered or a missed call. The lock-screen flag is saved
 * and cleared when a call starts and is restored on idle.
 */
package com.tencent.pb.remote;

import unnamed.ConfigFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.network.protocol.ProtocolContacts.ActionID;
import com.tencent.pb.common.network.protocol.ProtocolContacts.WapID;
import com.tencent.pb.common.network.protocol.ProtocolContacts.hmtDBItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.model.MsgScreenDisplayService;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogMonitor;
import unnamed.CustomCallEngine;
import unnamed.DualSimManager;
import unnamed.PhoneStateUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.PhoneExtraInfoEngine;
import unnamed.Protos;
import unnamed.YellowPageDao2;
import com.tencent.pb.common.util.Alarm;
import unnamed.SoundVibrator;
import unnamed.StatReporter;
import unnamed.ToastUtil;

public class CallStateReceiver extends BroadcastReceiver{

	/**
	 * Number of the current call, set on ringing or dialling; each state handler returns early
	 * while it is null. It is static so the value survives between broadcasts, since each
	 * broadcast may reach a new receiver instance.
	 */
	private static String lastNumber = null;
	/**
	 * Set when ringing starts and reset to 0 once the ring is reported as answered or missed.
	 */
	private static long ringStartTime = 0;
	/**
	 * True from a ring that had a known number until the next off-hook or idle; it decides whether
	 * those handlers report a ring at all.
	 */
	private static boolean incomingCallPending = false;
	/**
	 * Only ever set to true here, so after one system outgoing-call broadcast every local fallback
	 * broadcast is ignored.
	 */
	private static boolean outgoingCallSeen = false;
	/**
	 * Passed to the notifier when a call ends; ringing clears it, and an off-hook without a
	 * pending ring sets it again.
	 */
	private static boolean shouldNotify = true;
	private final String TAG = "CallStateReceiver";

	/**
	 * Guards the single CallLogMonitor thread: onOutGoingCall starts it only while this is true
	 * and then clears it, and the idle state sets it back.
	 */
	private static boolean vibrateThreadIdle = true;
	/**
	 * Despite its name this holds the lock-screen flag from before the call, restored by onIdle.
	 */
	private static boolean savedSilentState = true;// 原始的手机状态
	private static boolean callInProgress = false;

	private static long lastEventTime = 0;// 上一次接听动作的时间
	private static String lastEventKey = null;// 上一次接听动作
	private CallLogMonitor vibrateTask = null;
	private Vibrator vibrator = null;
	/**
	 * vibrate reads only index 1 for the single and double modes, giving 150 ms or 300 ms.
	 */
	private long[] vibratePattern = new long[] { 0, 150 };// 接听号码母题的时候，震动的方式

	/**
	 * Static accessors expose a receiver's vibrator and pattern to code that holds the receiver.
	 */
	public static Vibrator getVibrator(CallStateReceiver receiver) {
		return receiver.vibrator;
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setVibrateThreadIdle(boolean b) {
		vibrateThreadIdle = b;
		return vibrateThreadIdle;
	}
	
	public static boolean isVibrateThreadIdle(){
		return vibrateThreadIdle;
	}

	public static long[] getVibratePattern(CallStateReceiver receiver) {
		return receiver.vibratePattern;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		String myTelephoneNumber = null;
		DetectorUtils.printIntent(intent);

		// The number comes from getResultData, so it reflects any rewrite made by earlier ordered
		// receivers.
		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) // 拨号
		{
			outgoingCallSeen = true;
			myTelephoneNumber = getResultData();
		} else if (action.equals("android.intent.action.NEW_OUTGOING_CALL_LOCAL")) // 拨号
		{
			// The local variant is a fallback: it is dropped once the system broadcast has been
			// seen, and otherwise renamed so it runs through the same outgoing branch below.
			if (outgoingCallSeen) {
				return;
			}
			myTelephoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
			action = "android.intent.action.NEW_OUTGOING_CALL";
		}

		long curTime = System.currentTimeMillis();
		Log.d("callstate", "action curTime - sLastTime: "+ (curTime - lastEventTime));
		String intentAction = intent.getAction();
		Log.d("activeli", "onReceive phoneSate intentAction : " + intentAction);
		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
			String key = action;
			// The key is the bare action, so a second outgoing call within 1500 ms of the first is
			// ignored entirely.
			if (key.equals(lastEventKey) && (curTime - lastEventTime < 1500)) {
				// 同一个动作，很短时间内执行了两次以上，过滤掉(就不执行了)
				return;
			}
			closePopupWindow(context);
			lastEventKey = key;
			lastEventTime = curTime;
			ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT, "电话拨出了", Toast.LENGTH_SHORT);

			Log.d("gyz", "callStateReceiver OUTGOING_CALL");
			onOutGoingCall(context, myTelephoneNumber);
		} else if (DualSimUtils.ACTION_NAME.isContainedActionName(intent.getAction())) {
			int phoneState = DualSimManager.getInstance().getPhoneState(context, intent);
			// The key includes the state, so ringing followed by off-hook within 1.5 s passes both
			// times, while the same state twice does not: a ring at t=0 ms and another at t=1000
			// ms gives one event, but a second ring at t=1600 ms is handled again.
			String key = action + phoneState;
			if (key.equals(lastEventKey) && (curTime - lastEventTime < 1500)) {
				// 同一个动作，很短时间内执行了两次以上，过滤掉(就不执行了)
				return;
			}
			lastEventKey = key;
			lastEventTime = curTime;
			Log.d("activeli", "onReceive phoneSate " + phoneState);
			switch (phoneState) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_IDLE");
				callInProgress = false;// 没有接打电话的状态
				vibrateThreadIdle = true;// 当一次电话结束了，该线程就该结束了
				onIdle(context, intent);// 处理未接来电
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_OFFHOOK");
				callInProgress = true;
				onOffHook(context, intent);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				closePopupWindow(context);
				ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT, "来电了", Toast.LENGTH_SHORT);
				Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_RINGING");
				callInProgress = true;
				lastNumber = getIncomingNumber(intent);
				// The flag is saved before it is cleared so that onIdle can put it back.
				savedSilentState = PhoneStateUtil.isLockScreenFlag();
				PhoneStateUtil.setLockScreenFlag(false);
				onRinging(context, intent);
				break;
			// A state value of 3 is handled exactly like off-hook.
			case 3:
				Log.w("activeli", "onReceive phoneSate very bt: " + phoneState);
				callInProgress = true;
				onOffHook(context, intent);
				break;
			default:
				Log.w("activeli", "onReceive phoneSate very bt: " + phoneState);
				break;
			}
		}
	}

	/**
	 * Starts two services that close any open popup window and on-screen message. A
	 * SecurityException from starting them triggers a push tick instead; any other exception is
	 * only logged.
	 */
	private void closePopupWindow(Context context) {
			try {
				// 关闭屏幕短信(弹号)
				Intent browserIntent = new Intent(
						"action_close_self_mark_window");
				browserIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT,
						PushService.class);
				PhoneBookUtils.APPLICATION_CONTEXT.startService(browserIntent);
				
				Intent intent = new Intent();
				intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MsgScreenDisplayService.class);
				intent.setAction("com.tencent.pb.action_remove_screen_msg");
				PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
			} catch (SecurityException e) {
				Log.w(TAG, "closePopupWindow security e=" + e);
				Alarm.sendPushTick(context);
			} catch (Exception e) {
				Log.w(TAG, "closePopupWindow e=" + e);
			}
	}

	private String getIncomingNumber(Intent intent) {
		return intent.getStringExtra("incoming_number");
	}

	/**
	 * Records the number even when it is null, which makes later state handlers skip this call. A
	 * lookup for an unknown number runs only when SIM slot 0 or 1 reports service. The vibrator
	 * and task are created once per receiver instance, and the thread starts only if no earlier
	 * one is marked as running.
	 */
	void onOutGoingCall(Context context, String number) {
		Log.d(TAG, "onOutGoingCall");
		lastNumber = number;
		if (lastNumber == null) {
			Log.w(TAG, "onOutGoingCall|mLastNumber: " + "null");
		} else {
			if ((DualSimManager.getInstance().isServiceAvaliable(0)
					|| DualSimManager.getInstance().isServiceAvaliable(1)) ) {
				callInProgress = true;
				addUnknownNumber(lastNumber);
			} else {
				Log.d("callstate", "DualSimManager.getSinglgInstance().isServiceAvaliable: false");
			}
			if (vibrator == null) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			if (vibrateTask == null)
				vibrateTask = new CallLogMonitor(this, context);
			if (vibrateThreadIdle) {
				new Thread(vibrateTask).start();
				vibrateThreadIdle = false;
			}
		}
	}

	/**
	 * 去本地hmtDBItem和contact数据库查询，没有的话，去push服务上query
	 */
	private void addUnknownNumber(String number) {
		Protos.Header3 item = YellowPageDao2.findYellowPage(number);
		
		// When the notifier is unavailable, the number counts as having no local contact.
		List<?> contactList = null;
		if (PushService.notifier != null) {
			contactList = PushService.notifier.getContactsByNumber(number);
		}
		// 如果本地没有商户信息或者联系人则去push服务上query
		if (item == null && (contactList == null || contactList.size() <= 0)) {
			Log.d("activeli", "onOutGoingCall not local hmtDBItem or contact");
			List<String> numList = new ArrayList<String>();
			numList.add(number);
			PhoneExtraInfoEngine.getInstance().addPhones(numList, 2);
		}
	}

	/**
	 * Restores the lock-screen flag before the null check, so it is restored even for a call with
	 * no known number. If a ring is still pending, nobody answered, so the elapsed time is
	 * reported as a missed call. For example, with ringStartTime 1000 and a current time of 8400,
	 * 7400 ms divides down to 7 seconds. Anything under one second rounds to 0 and is raised to 1,
	 * so a reported duration is never 0.
	 */
	private void onIdle(Context context, Intent intent) {
		PhoneStateUtil.setLockScreenFlag(savedSilentState);
		ConfigFactory.getInstance().getDialConfig();

		if (lastNumber == null) {
			Log.w(TAG, "onIdle|mLastNumber == null !!!!");
			return;
		}

		CustomCallEngine.getInstance().closeCustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);

		if (PushService.notifier != null) {
			PushService.notifier.onCallEnd(lastNumber,
					System.currentTimeMillis(), shouldNotify);
		}

		if (incomingCallPending) {
			incomingCallPending = false;

			// 计算本次通话时长
			int missIncomingTime = (int) ((System.currentTimeMillis() - ringStartTime) / 1000);
			if (missIncomingTime == 0) {
				missIncomingTime = 1;
			}
			Log.d(TAG, "onIdle|missIncomingTime = ", missIncomingTime);
			PushService.getIncomingCallTracker().onMissedCall(lastNumber, missIncomingTime);
			ringStartTime = 0;
		}
	}

	/**
	 * An off-hook with no pending ring is an outgoing call going active, so the lock-screen flag
	 * is saved and cleared here; with a pending ring it was already saved on ringing. A pending
	 * ring is reported as answered, using the same seconds calculation as onIdle.
	 */
	private void onOffHook(Context context, Intent intent) {
		if (!incomingCallPending) {
			savedSilentState = PhoneStateUtil.isLockScreenFlag();
			PhoneStateUtil.setLockScreenFlag(false);
		}
		if (lastNumber == null) {
			Log.w(TAG, "onOffHook|mLastNumber == null !!!!");
			return;
		}
		if (!incomingCallPending) {
			shouldNotify = true;
		}
		if (incomingCallPending) {
			incomingCallPending = false;
			Alarm.sendPushTick(context);

			// 计算本次通话时长
			int missIncomingTime = (int) ((System.currentTimeMillis() - ringStartTime) / 1000);
			if (missIncomingTime == 0) {
				missIncomingTime = 1;
			}
			Log.d(TAG, "onOffHook|missIncomingTime = ", missIncomingTime);
			PushService.getIncomingCallTracker().onCallAnswered(lastNumber, missIncomingTime);
			ringStartTime = 0;
			CustomCallEngine.getInstance().closeCustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
		}
	}

	/**
	 * Stops any playing sound before the number check, so the sound stops even for unknown
	 * callers. Only a known number marks the call as pending, opens the custom call window and
	 * starts the ring timer, which is set last.
	 */
	private void onRinging(Context context, Intent intent) {

		// 关闭背景音乐的播放
		SoundVibrator.getInstance().stopSound();
		Log.d("gyz", "onRinging phonenumber：" + lastNumber);

		if (lastNumber == null) {
			Log.w(TAG, "onRinging|mLastNumber == null !!!!");
			return;
		}
		if (PushService.notifier != null) {
			PushService.notifier.onRinging();
		}
		StatReporter.accumulateCount(ActionID.CallIncome, WapID.TATAL_PAGE, 1);
		incomingCallPending = true;

		CustomCallEngine.getInstance().openCustomCallWindow(context, lastNumber, DualSimManager.getInstance().getSimPosByInComingIntent(intent));

		// 若存在来电响铃动作，则暂时不打开ucScreen
		shouldNotify = false;
		PushService.getIncomingCallTracker().onRinging(lastNumber);
		ringStartTime = System.currentTimeMillis();
	}
	
	/**
	 * IssueSettings chooses between a single pulse, a double-length pulse and the full pattern
	 * with repeat. The first two read pattern[1], so the pattern needs at least two entries.
	 */
	public static void vibrate(Vibrator vibrator, long[] pattern, int repeat) {
		if (vibrator != null) {
			if (IssueSettings.singleVibrate) {
				Log.d("activeli", "VIBRATOR_SERVICE 1");
				vibrator.vibrate(pattern[1]);
			} else if (IssueSettings.doubleVibrate) {
				Log.d("activeli", "VIBRATOR_SERVICE 2");
				vibrator.vibrate(pattern[1] * 2);
			} else {
				Log.d("activeli", "VIBRATOR_SERVICE 3");
				SoundVibrator.getInstance().vibrate(pattern, repeat);
			}
		}
	}

	/**
	 * True from ringing, off-hook or a dialled call while a SIM is in service, until the idle
	 * state.
	 */
	public static boolean isCallInProgress() {
		return callInProgress;
	}
	
}
