/*
 * Follows one phone call at a time from the telephony intents it is started with. The call state
 * lives in static fields, so it outlives each service instance. onStart drops a null intent or
 * action and turns any outgoing-call action into the plain constant. It ignores a repeat of the
 * same key within 1500 ms, then hands outgoing calls to onOutGoingCall and dual-SIM state changes
 * to onRinging, onOffHook or onIdle. Ring and answer timing goes to PushService's incoming call
 * tracker. Idle restores the saved ringer value, closes the caller windows and stops the service.
 */
package com.tencent.pb.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimReportUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.model.MsgScreenDisplayService;

import java.util.List;

import unnamed.PhoneExtraInfoEngine;
import unnamed.DeviceUtils;
import unnamed.SoundVibrator;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.CallGuideBroadcastTask;
import unnamed.DualSimManager;
import unnamed.CustomCallEngine;

public class CallStateReceiverService extends Service {

	private final String logTag;

	public CallStateReceiverService() {
		logTag = "CallStateReceiver";
		isBlacklisted = false;
	}

	/**
	 * A missing extra becomes "-1". onRinging treats "-1" as an unknown caller and opens no caller
	 * window for it.
	 */
	private String getIncomingNumber(Intent intent) {
		String phoneNumber = intent.getStringExtra("incoming_number");
		return phoneNumber == null ? "-1" : phoneNumber;
	}

	/**
	 * A SecurityException from starting the message service is dropped silently; any other
	 * exception is logged.
	 */
	private void closePopupWindow(Context context) {
		try {
			Intent it = new Intent();
			it.setClass(PhoneBookUtils.APPLICATION_CONTEXT,
					MsgScreenDisplayService.class);
			it.setAction("com.tencent.pb.action_remove_screen_msg");
			PhoneBookUtils.APPLICATION_CONTEXT.startService(it);
		} catch (SecurityException se) {

		} catch (Exception e) {
			Log.w(logTag, "closePopupWindow e=" + e);
		}
	}
	
	/**
	 * If lastNumber is null, only the blacklist flag is reset. Otherwise a call that is still
	 * ringing is reported as missed, with its ring time in whole seconds and at least 1. Example:
	 * a ring started at 10,000 ms that goes idle at 10,700 gives 700/1000 = 0, so 1 is reported;
	 * idle at 13,400 gives 3.
	 */
	private void onIdle(Context paramContext, Intent intent) {
		DeviceUtils.setAppOpsMode(savedRingerState);
		if (lastNumber == null) {
			Log.w(logTag, "onIdle|mLastNumber == null !!!!");
			isBlacklisted = false;
		} else {
            CustomCallEngine.getInstance().closeCustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
            CustomCallEngine.getInstance().closeCustomOutcallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
			// Calls marked blacklisted in onRinging get no call-end notice.
			if (!isBlacklisted && PushService.notifier != null) {
				PushService.notifier
						.onCallEnd(lastNumber, System.currentTimeMillis(), isOutgoing);
			}
			isBlacklisted = false;
			// onOffHook clears ringing when the call is answered. So ringing still being true here
			// means it went from RINGING straight to IDLE.
			if (ringing) {
				ringing = false;
				int missIncomingTime = (int) ((System.currentTimeMillis() - ringStartTime) / 1000L);
				if (missIncomingTime == 0)
					missIncomingTime = 1;
				Log.d(this.logTag, "onIdle|missIncomingTime = ",
						missIncomingTime);
				PushService.getIncomingCallTracker().onMissedCall(lastNumber,
						missIncomingTime);
				ringStartTime = 0;
			}
			// The call guide is offered only for incoming calls with a known number, and only when
			// the float screen is disabled.
			if (IssueSettings.callGuideEnabled && !PhoneBookUtils.isFloatScreenEnabled() && !isOutgoing && !TextUtils.isEmpty(lastNumber))
            {
                if (PushService.notifier == null)
                {
                    return;
                }
                List<ContactAbstract> smsContactList = PushService.notifier.getContactsByNumber(lastNumber);
                // Only a number that matches no contact gets the guide broadcast.
                if (smsContactList == null || smsContactList.size() <= 0)
                {
                    Handler handler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
                    CallGuideBroadcastTask callGuideBroadcastRunnable = new CallGuideBroadcastTask(this);
                    // The same runnable is posted three times on the main looper, at 500, 1000 and
                    // 1500 ms after idle.
                    handler.postDelayed(callGuideBroadcastRunnable, 500L);
                    handler.postDelayed(callGuideBroadcastRunnable, 1000L);
                    handler.postDelayed(callGuideBroadcastRunnable, 1500L);
                }
            }
		}
	}
	
	/**
	 * Does nothing while PushService.notifier is null; otherwise marks the number with mark 2.
	 */
	private void notifyNumberChanged(String s)
    {
        if(PushService.notifier != null)
            PushService.notifier.setPhoneMark(s, 2);
    }
	
	/**
	 * Returns null when the extra is absent; onOutGoingCall then only logs.
	 */
	private String getOutgoingNumber(Intent intent) {
		return intent.getStringExtra("outgoing_number");
	}

	/**
	 * An off-hook with no ring before it is the start of an outgoing call, so the ringer value is
	 * saved here. After a ring, the value saved by the RINGING case is kept instead. If the call
	 * was ringing, it is reported as answered with the same whole-second, at-least-1 duration as a
	 * missed call, and the caller windows are closed.
	 */
	private void onOffHook(Context paramContext, Intent intent) {
		if (!ringing) {
			savedRingerState = DeviceUtils.getRingerSilent();
			DeviceUtils.setAppOpsMode(false);
		}
		if (lastNumber == null) {
			Log.w(logTag, "onOffHook|mLastNumber == null !!!!");
		} else {
			// onIdle reads isOutgoing to pass to the call-end notice and to skip the call guide.
			if (!ringing)
				isOutgoing = true;
			if (ringing) {
				ringing = false;
				int missIncomingTime = (int) ((System.currentTimeMillis() - ringStartTime) / 1000L);
				if (missIncomingTime == 0)
					missIncomingTime = 1;
				Log.d(this.logTag, "onOffHook|missIncomingTime = ",
						missIncomingTime);
				PushService.getIncomingCallTracker().onCallAnswered(lastNumber,
						missIncomingTime);
				ringStartTime = 0;
				CustomCallEngine.getInstance().closeCustomCallWindow(
						PhoneBookUtils.APPLICATION_CONTEXT);
                CustomCallEngine.getInstance().closeCustomOutcallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
			}
		}
	}

	/**
	 * The "PB_BLACKLIST" extra is stored for onIdle. No caller window opens while another call is
	 * going on, for the unknown number "-1", or for a blacklisted number. inCall still holds its
	 * value from before this ring, because onStart sets it only after this method returns.
	 */
	private void onRinging(Context context, Intent intent) {
		Log.d("gyz", (new StringBuilder()).append("onRinging phonenumber：")
				.append(lastNumber).toString());
		SoundVibrator.getInstance().stopSound();
		if (lastNumber == null) {
			Log.w(logTag, "onRinging|mLastNumber == null !!!!");
		} else {
			StatReporter.addCount(49, 15, 1);
			StatReporter.reportRecords();
			boolean isBlackListNumber=false;
			if(intent!=null){
				isBlackListNumber = intent.getBooleanExtra("PB_BLACKLIST", false);
			}
			isBlacklisted = isBlackListNumber;
			ringing = true;
			if (inCall || "-1".equals(lastNumber) || isBlackListNumber) {
				Log.d(logTag, "onRinging not openCustomCallWindow",
						inCall, lastNumber, isBlacklisted);
			} else {
				boolean openCallWin = false;
				int simPos = -1;
				// The SIM position stays -1 unless the device has more than one SIM.
				if (intent!=null&&DualSimManager.getInstance().hasMultipleSim()) {
					simPos = DualSimManager.getInstance().getSimPosByInComingIntent(intent);
				}
				openCallWin = CustomCallEngine.getInstance()
						.openCustomCallWindow(context, lastNumber, simPos);
				// When the caller window does not open, the number is handed to
				// PhoneExtraInfoEngine with type 1.
				if (!openCallWin) {
					PhoneExtraInfoEngine.getInstance().addPhone(lastNumber, 1);
				}
			}
			isOutgoing = false;
			PushService.getIncomingCallTracker().onRinging(lastNumber);
			// onOffHook and onIdle measure the answered or missed time from this moment.
			ringStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * True after an outgoing call on a SIM with service, after off-hook, and after a ring; false
	 * again on idle.
	 */
	public static boolean isInCall() {
		return inCall;
	}

	/** A call is ringing or going on (the caller windows show only then). */
	public static boolean isCallActive() {
		return inCall;
	}

	/**
	 * No binding is offered, so clients can only start this service.
	 */
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	/**
	 * lastNumber is overwritten even with null. inCall is set only when SIM slot 0 or 1 reports
	 * service.
	 */
	void onOutGoingCall(Context paramContext,
			String outgoingNumber) {
		Log.d(logTag, "onOutGoingCall");
		lastNumber = outgoingNumber;
		if (lastNumber == null) {
			Log.w(logTag, "onOutGoingCall|mLastNumber: null");
		} else if (!DualSimManager.getInstance().isServiceAvaliable(0)&&
				   !DualSimManager.getInstance().isServiceAvaliable(1)) {
			Log.d("callstate",
					"DualSimManager.getSinglgInstance().isServiceAvaliable: false");
		} else {
			inCall = true;
			notifyNumberChanged(lastNumber);
		}
	}

	/**
	 * Runs once per start intent. The deprecated onStart still receives every startService call.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        long curTime;
        String action;
        String outgoingNumber;
        // The service stops itself on a null intent or action, leaving the static call state as it
        // was.
        if (intent == null || intent.getAction() == null) {
            Log.w("activeli", "callstatereceiver onStart intent null or action null");
            stopSelf();
            return;
        }
        action = intent.getAction();
        if (action == null) {
            stopSelf();
            return;
        }
        DetectorUtils.printIntent(intent);
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            DualSimReportUtils.addIntentValues(intent, "dualsim_intent_calls_out");
        }
        outgoingNumber = null;
        // Any action that contains the outgoing-call string becomes the plain constant, so the
        // duplicate check and the branch below compare one value.
        if (action.indexOf("android.intent.action.NEW_OUTGOING_CALL") >= 0) {
            outgoingNumber = getOutgoingNumber(intent);
            action = "android.intent.action.NEW_OUTGOING_CALL";
        }
        curTime = System.currentTimeMillis();
        Log.d("callstate", "action curTime - sLastTime: " + (curTime - lastEventTime));
        Log.d("activeli", "onReceive phoneSate intentAction : " + intent.getAction());
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            // A repeat within 1500 ms is dropped without updating lastEventTime. Example: handled
            // at t=0 and repeated at t=1200, it is dropped; repeated at t=1600, it is handled.
            if (action.equals(lastAction)) {
                if (curTime - lastEventTime < 1500L) {
                    return;
                }
            }
            // Any message popup on screen is removed before the outgoing call is handled.
            closePopupWindow(getApplicationContext());
            lastAction = action;
            lastEventTime = curTime;
            ToastUtil.showToastIfEnabled(PhoneBookUtils.APPLICATION_CONTEXT, "\u7535\u8BDD\u62E8\u51FA\u4E86", 0);
            Log.d("gyz", "callStateReceiver OUTGOING_CALL");
            onOutGoingCall(getApplicationContext(), outgoingNumber);
        }
        else
        if (DualSimUtils.ACTION_NAME.isContainedActionName(intent.getAction()))
        {
           int phoneState = DualSimManager.getInstance().getPhoneState(getApplicationContext(), intent);
           // The key joins the action with the state, so only the same state from the same action
           // counts as a repeat. For example, RINGING then OFFHOOK within 1500 ms are both
           // handled.
           String s2 = action + phoneState;
           if (s2.equals(lastAction)) {
               if (curTime - lastEventTime < 1500L) {
                   return;
               }
           }
           lastAction = s2;
           lastEventTime = curTime;
           Log.d("activeli", (new StringBuilder()).append("onReceive phoneSate ").append(phoneState).toString());
           switch (phoneState) {
               case TelephonyManager.CALL_STATE_OFFHOOK:
               // State 3 is handled the same way as OFFHOOK.
               case 3:
            	   Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_OFFHOOK");
                   inCall = true;
                   onOffHook(getApplicationContext(), intent);
                   break;
               case TelephonyManager.CALL_STATE_IDLE:
            	   Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_IDLE");
                   // The call state stays in static fields after stopSelf, ready for the next
                   // intent.
                   inCall = false;
                   onIdle(getApplicationContext(), intent);
                   stopSelf();
                   break;
    
               case TelephonyManager.CALL_STATE_RINGING:
            	   closePopupWindow(getApplicationContext());
            	   ToastUtil.showToastIfEnabled(PhoneBookUtils.APPLICATION_CONTEXT, "来电了", 0);
                   Log.d("gyz", "callStateReceiver TelephonyManager.CALL_STATE_RINGING");
                   // lastNumber must be set before onRinging, which reads it.
                   lastNumber = getIncomingNumber(intent);
                   savedRingerState = DeviceUtils.getRingerSilent();
                   DeviceUtils.setAppOpsMode(false);
                    // Any Throwable from onRinging is caught, so inCall and the dual-SIM report
                    // below still run.
                    try {
                    	onRinging(getApplicationContext(), intent);
					} catch (Throwable e) {
						Log.w("CallStateReceiver","onStart",e.getMessage());
					}
                   inCall = true;
                   DualSimReportUtils.addIntentValues(intent, "dualsim_intent_calls_in");
                   break;
               default:
                   Log.w("activeli", (new StringBuilder("onReceive phoneSate very bt: ")).append(phoneState).toString());
                   break;
           }
        }
    }

	/**
	 * Static call state kept across service instances, because the service stops on every idle and
	 * is recreated by the next intent.
	 */
	private static boolean ringing = false;
	private static long ringStartTime = 0;
	private static String lastNumber = null;
	private static boolean savedRingerState = true;
	private static boolean inCall = false;
	/**
	 * lastEventTime and lastAction hold the last handled event key and its time, used for the 1500
	 * ms duplicate check.
	 */
	private static long lastEventTime = 0;
	private static String lastAction = null;
	private static boolean isOutgoing = true;
	/**
	 * Unlike the static call state, this is an instance field. It is set in onRinging and read and
	 * cleared in onIdle.
	 */
	private boolean isBlacklisted;
}
