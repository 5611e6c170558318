/*
 * Adapts the app's dual-SIM operations to a device whose standard TelephonyManager, SmsManager and
 * "phone" ITelephony service take a slot index as an extra argument. Slot-aware methods are called
 * by name through ReflecterHelper, so a device without them fails softly. The two manager objects
 * are looked up lazily and cached in fields. The ITelephony proxy is rebuilt on every call. init
 * fixes the extra key "sub_id" and the slot tags "0"/"1" for messages, MMS and call log. Failures
 * are logged and turned into false, "", null, 0 or negative codes instead of being thrown.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class CoolPadDualSimV extends AbsDaulSim {
	/**
	 * Filled on the first getMSimTelephonyManager call and reused afterwards. If the lookup
	 * throws, it stays null and the next call tries again.
	 */
	private Object mMSimTelephonyManager = null;
	private Object mMSimSmsManager = null;

	@Override
	protected void init() {
		// Slot 0 is tagged "0" and slot 1 is tagged "1" for every kind of record, and all three
		// kinds read the slot from the same "sub_id" key.
		mMsgExtraField = "sub_id";
		mMmsExtraField = "sub_id";
		mCallLogExtraField = "sub_id";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mCallNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork2 = "1";
	}

	@Override
	protected Object getMSimTelephonyManager(int simSlotPos) {
		// simSlotPos does not affect the lookup, because one manager object serves both slots. The
		// slot is passed on each reflective call instead.
		if (mMSimTelephonyManager == null) {
			try {
				mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
			}
		}
		return mMSimTelephonyManager;
	}

	@Override
	protected ITelephony getITelephonyMSim(int simSlotPos) {
		// Not cached: a new proxy is built from the binder each time, and each caller checks it
		// for null.
		return ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
	}

	@Override
	protected Object getmMSimSmsManager(int simSlotPos) {
		if (mMSimSmsManager == null) {
			try {
				// A single default SmsManager serves both cards; the slot travels as the last
				// argument in sendMultipartTextMessage.
				mMSimSmsManager = SmsManager.getDefault();
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
			}
		}
		return mMSimSmsManager;
	}

	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		Object phoneManager = getMSimTelephonyManager(simSlotPos);
		if (phoneManager != null) {
			try {
				// Calls getSimState(int) by name. A missing method, a null result failing to
				// unbox, or a remote error is caught, so only a confirmed SIM_STATE_READY gives
				// true.
				int simState = (Integer) ReflecterHelper.invokeMethod(phoneManager, "getSimState",
						new Object[] { simSlotPos });
				if (simState == TelephonyManager.SIM_STATE_READY) {
					return true;
				}
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean isServiceAvaliable(int simSlot) {

		ITelephony iTelephony = getITelephonyMSim(simSlot);
		if (iTelephony == null) {
			return false;
		}

		try {
			// Calling isRadioOnOnSubscription by name means a missing method ends as a logged
			// false rather than an error.
			boolean result = (Boolean) ReflecterHelper.invokeMethod(iTelephony, "isRadioOnOnSubscription",
					new Object[] { simSlot });
			return result;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlot, e);
			return false;
		}
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// The slot comes back as a string to match the "0"/"1" tags from init. For example,
		// sub_id=1 gives "1", and a missing extra gives "0".
		return String.valueOf(intent.getIntExtra("sub_id", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlotId) {
		// Any slot at or below 0, including the -1 from getSimPosByInComingIntent, maps to the
		// first card's ADN table. Every positive slot maps to the second.
		if (simSlotId <= 0) {
			return Uri.parse("content://icc/adn");
		} else {
			return Uri.parse("content://icc/adn_sub2");
		}
	}

	@Override
	public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
		Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phoneNumber, null));
		// The slot is written under both capitalisations of the key, so either spelling can carry
		// it.
		intent.putExtra("Subscription", simSlotPos);
		intent.putExtra("subscription", simSlotPos);
		intent.putExtra("Bluetooth", "true");

		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);

		try {
			// A failure to write this system setting is only logged, so the call is still placed.
			Settings.System.putInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
					"callback_priority_enabled", 1);
		} catch (Throwable e) {
			Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, e);
		}
		return DualSimUtils.call(context, intent);
	}

	@Override
	protected void answerRingingCall(int simSlotPos) throws Exception {

		ITelephony iTelephony = getITelephonyMSim(simSlotPos);

		if (iTelephony != null) {
			try {
				// The answer result is ignored, and a failure is logged rather than thrown despite
				// the throws clause.
				ReflecterHelper.invokeMethod(iTelephony, "answerRingingCallOnSubscription", new Object[] { simSlotPos });

			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "answerRingingCall:simSlotPos", simSlotPos, e);
			}
		}
	}

	@Override
	protected boolean endCall(int simSlotPos) throws Exception {

		ITelephony iTelephony = getITelephonyMSim(simSlotPos);

		if (iTelephony != null) {
			try {
				// Returns the service's own boolean. It is false when the proxy is null or the
				// call fails.
				final boolean result = (Boolean) ReflecterHelper.invokeMethod(iTelephony, "endCallOnSubscription",
						new Object[] { simSlotPos });
				return result;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "endCall:simSlotPos", simSlotPos, e);
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean cancelMissedCallsNotification() {

		// Each slot is cleared in its own try, so a failure on slot 0 does not skip slot 1. The
		// method reports true either way.
		final ITelephony iTelephony0 = getITelephonyMSim(0);
		if (iTelephony0 != null) {
			try {
				ReflecterHelper.invokeMethod(iTelephony0, "cancelMissedCallsNotificationOnSubscription",
						new Object[] { 0 });
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "endCall:simSlotPos 0", e);
			}
		}
		final ITelephony iTelephony1 = getITelephonyMSim(1);
		if (iTelephony1 != null) {
			try {
				ReflecterHelper.invokeMethod(iTelephony1, "cancelMissedCallsNotificationOnSubscription",
						new Object[] { 1 });
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "endCall:simSlotPos 1", e);
			}
		}
		return true;

	}

	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int sate) {
		try {
			// Registers the two shared listeners held by DualPhoneStateListener with the given
			// event mask, on the one cached manager. If the first registration throws, the second
			// is skipped.
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
					new Class[] { PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener1, sate });
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
					new Class[] { PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener2, sate });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}

	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		try {
			// A null from getLine1Number is passed through as is; "" is returned only when the
			// call throws.
			String result = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number",
					new Object[] { simSlotPos });
			return result;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}

		return "";
	}

	@Override
	public int sendMultipartTextMessage(int simSlotPos, String destAddr, String scAddr,
			ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);

		Object smsManager = getmMSimSmsManager(simSlotPos);
		if (smsManager != null) {

			try {
				// The slot is appended as a sixth argument. The method returns 0 when the call
				// completes, -99 when the remote process has died, and -4 for any other failure or
				// a missing manager.
				ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
						new Object[] { destAddr, scAddr, parts, sentIntents, deliveryIntents, simSlotPos });
				return 0;
			} catch (DeadObjectException e1) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e1);
				return -99;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
				return -4;
			}
		}
		return -4;
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Returns -1 when the incoming intent has no "Subscription" extra.
		return intent.getIntExtra("Subscription", -1);
	}

	@Override
	public String getIMSI(int simSlotPos, Context context) {
		Object phoneManager = getMSimTelephonyManager(simSlotPos);

		try {
			// Returns null on any failure, including a manager that could not be obtained.
			String imsi = (String) ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId",
					new Object[] { simSlotPos });
			return imsi;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
		}
		return null;
	}

	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		Object phoneManager = getMSimTelephonyManager(simSlotPos);

		try {
			// Returns 0 on failure, which equals TelephonyManager.CALL_STATE_IDLE, so a lookup
			// error reads as an idle line.
			final int state = ((Integer) ReflecterHelper.invokeMethod(phoneManager, "getCallState",
					new Object[] { simSlotPos })).intValue();
			return state;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
		}
		return 0;

	}

	@Override
	public int beginMmsConnectivity(int simSlotPos) {
		// 1 is what the caller gets only in the background-retry branch; otherwise it is replaced
		// by the first start result.
		int result = 1;
		boolean isChanged = false;
		try {
			// The preferred data subscription is switched only when it differs from the requested
			// slot. For example, preferred 0 with slot 1 calls setPreferredDataSubscription(1),
			// and isChanged becomes whatever that returns. If any step throws, isChanged stays
			// false.
			int subscription = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
					"getPreferredDataSubscription");
			if (subscription != simSlotPos) {
				isChanged = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
						"setPreferredDataSubscription", new Object[] { simSlotPos });
				Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
			}
		} catch (Throwable e) {
			Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
		}

		ConnectivityManager mConnectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The MMS feature is started once here on the mobile type chosen for this slot.
		int startResult = startUsingNetworkFeature(mConnectivityManager, getMobileType(simSlotPos),
				getMmsNetworkFeature(simSlotPos));

		Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", startResult);
		// The retry runs only when a switch really happened and the first start returned 2.
		if (isChanged && (startResult == 2)) {
			// the data subscription was just switched: retry in the background and report 1
			final ConnectivityManager finalConnectivityManager = mConnectivityManager;
			new Thread(new Runnable() {
				@Override
				public void run() {
					int result1 = 2;
					int count = 5;
					// The loop makes at most 5 further attempts, 3 s apart (about 15 s in all),
					// and stops at the first result other than 2. The outcome is only logged.
					while (result1 == 2 && count > 0) {
						try {
							Thread.sleep(3000);
						} catch (Throwable e2) {
							e2.printStackTrace();
						}
						result1 = startUsingNetworkFeature(finalConnectivityManager,
								getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
						Log.d("dual_sim", TAG, "beginMmsConnectivity thread",
								"startUsingNetworkFeature", count, result1);
						count--;
					}
				}

			}).start();
		} else {
			result = startResult;
		}
		return result;
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPos) {
		// The same feature name is used for both slots.
		return "enableMMS";
	}

	@Override
	public String getPushReceiverFromString() {
		// Matches the extra key that init assigns to messages.
		return "sub_id";
	}
}
