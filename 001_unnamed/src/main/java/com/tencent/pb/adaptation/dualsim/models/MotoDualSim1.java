/*
 * Adapts dual-SIM operations to a platform that exposes multi-SIM telephony through the
 * "phone_msim" binder service and the MSimTelephonyManager and MSimSmsManager singletons, which
 * are reached by reflection. Slot positions 0 and 1 are passed straight through as subscription
 * indices. The two manager objects are fetched lazily and cached in fields, while the binder is
 * looked up again on every call. Most failures are logged and turned into a default result (false,
 * null, "", idle, -4). answerRingingCall and endCall have no handler, so anything they throw
 * reaches the caller.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.TelephonyManager;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * 
 * @see MotoDualSim2 两个方法有相似片段，如果你修改了这个文件的方法，请记得修改另一个
 *
 */
public class MotoDualSim1 extends AbsDaulSim {
	@Override
	protected void init() {
		// Names the extras used to tag call log, SMS and MMS records with a SIM, and the value
		// each slot writes there: "0" for the first slot and "1" for the second.
		mCallLogExtraField = "subslotcard";
		mMsgExtraField = "sub_id";
		mMmsExtraField = "sub_id";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mCallNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork2 = "1";
	}

	/**
	 * Cached result of MSimTelephonyManager.getDefault. It stays null if the lookup throws, so the
	 * next call tries again.
	 */
	private Object mMSimTelephonyManager = null;
	@Override
	protected com.android.internal.telephony.msim.ITelephonyMSim getITelephonyMSim(int simSlotPosition) {
		// The slot argument is unused because a single service serves both slots. Nothing is
		// cached, and any Throwable is logged and yields null.
		com.android.internal.telephony.msim.ITelephonyMSim iTelephonyMSim = null;
		try {
			iTelephonyMSim = com.android.internal.telephony.msim.ITelephonyMSim.Stub.asInterface(ServiceManager
					.getService("phone_msim"));
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
		}
		return iTelephonyMSim;
	}
	
	@Override
	protected Object getMSimTelephonyManager(int simSlotPosition) {
		// Only the first successful lookup is kept. Every slot then shares the same manager object
		// and selects a SIM by passing the slot index to each method.
		if (mMSimTelephonyManager == null) {
			try {
				mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
						"getDefault", null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getMSimTelephonyManager", simSlotPosition, e);
			}
		}
		return mMSimTelephonyManager;
	}
	
	/**
	 * Cached MSimSmsManager.getDefault result, with the same retry-while-null behaviour as the
	 * telephony manager.
	 */
	private Object mMSimSmsManager = null;

	@Override
	protected Object getmMSimSmsManager(final int simSlotPosition) {
		if (mMSimSmsManager == null) {
			try {
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
						null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", simSlotPosition, e);
			}
		}
		return mMSimSmsManager;
	}

	@Override
	public boolean isSimStateIsReady(final int simSlotPosition) {
		Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPosition);
		try {
			// Only SIM_STATE_READY gives true. A null manager, any other state, or any Throwable
			// (including a null result failing to unbox) gives false.
			if (mSimTelephonyManager != null)
				return TelephonyManager.SIM_STATE_READY == (Integer) ReflecterHelper.invokeMethod(
						mSimTelephonyManager, "getSimState", new Object[] { simSlotPosition });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPosition, e);
		}
		return false;
	}

	@Override
	public boolean isServiceAvaliable(final int simSlotPosition) {
		com.android.internal.telephony.msim.ITelephonyMSim iTelephonyMSim = getITelephonyMSim(simSlotPosition);
		if (iTelephonyMSim != null) {
			try {
				// Asks the binder whether the radio of this slot is on. Errors are logged under
				// the "log" tag and give false.
				return iTelephonyMSim.isRadioOn(simSlotPosition);
			} catch (Throwable e) {
				Log.w("log", e);
			}
		}
		return false;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// Falls back to 0 when the "subscription" extra is absent, so such an intent counts as the
		// first slot. For example, an extra of 1 returns "1".
		return String.valueOf(intent.getIntExtra("subscription", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(int slot) {
		// Zero or any negative slot maps to adn_sub1. Any positive slot, even 2 or more, maps to
		// adn_sub2.
		if (slot <= 0)
			return Uri.parse("content://iccmsim/adn_sub1");
		else
			return Uri.parse("content://iccmsim/adn_sub2");
	}

	@Override
	public boolean directCall(final Context context, final String phoneNumber, final int simSlotPosition) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
		// The "subscription" extra selects the SIM that places the call. This variant also sets
		// FLAG_ACTIVITY_NEW_TASK, which MotoDualSim2 does not.
		intent.putExtra("subscription", simSlotPosition);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPosition);
		return DualSimUtils.call(context, intent);
	}

	@Override
	public int sendMultipartTextMessage(final int simSlotPosition, final String destinationAddress,
			final String scAddress, final ArrayList<String> parts, final ArrayList<PendingIntent> sentIntents,
			final ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlotPosition);
		Object mMSimSmsManager = getmMSimSmsManager(simSlotPosition);
		if (mMSimSmsManager != null) {
			try {
				// keeps the DeadObjectException handler below legal for the compiler
				if (false) {
					throw (DeadObjectException) null;
				}
				// The argument order is destination, service centre ("" in place of null), parts,
				// sent intents, delivery intents, then the slot index last. The method returns 0
				// once this call returns, -99 on DeadObjectException, and -4 when the manager is
				// missing or anything else is thrown.
				ReflecterHelper.invokeMethod(mMSimSmsManager, "sendMultipartTextMessage", new Object[] { destinationAddress,
						scAddress == null ? "" : scAddress, parts, sentIntents, deliveryIntents, simSlotPosition });
				return 0;
			} catch (DeadObjectException e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPosition, e);
				return -99;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPosition, e);
			}
		}
		return -4;
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Defaults to -1, unlike the 0 used by getSmsSimCardTypeByIntent, so a missing extra can
		// be told apart from slot 0.
		return intent.getIntExtra("subscription", -1);
	}

	@Override
	public String getIMSI(final int simSlotPosition, final Context context) {
		String result = null;
		try {
			// Any Throwable, including one from fetching the manager, is logged and leaves the
			// result null.
			Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPosition);
			result = (String) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId",
					new Object[] { simSlotPosition });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI", simSlotPosition, e);
		}
		return result;
	}

	@Override
	public int getPhoneState(Context context, final int simSlotPosition) {
		// Starts at CALL_STATE_IDLE so that a failed lookup reports idle.
		int callState = TelephonyManager.CALL_STATE_IDLE;
		Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPosition);
		try {
			callState = (Integer) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getCallState",
					new Object[] { simSlotPosition });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState", simSlotPosition, e);
		}
		return callState;
	}

	@Override
	public int getMmsType(int simSlotPosition) {
        // Below SDK 8 both slots use TYPE_MOBILE. From SDK 8 on, slot 0 or below gives 2 and any
        // higher slot gives 13.
        return (DualSimUtils.getSDKVersion() < 8) ? ConnectivityManager.TYPE_MOBILE : (simSlotPosition <= 0 ? 2 : 13);
	}
	@Override
	public String getMmsNetworkFeature(int simSlotPosition) {
		return simSlotPosition<=0?"enableMMS":"enableMMS2";
	}
	@Override
	public String getPushReceiverFromString() {
		// This is the same extra key that getSimPosByInComingIntent reads.
		return "subscription";
	}
	@Override
	public boolean isMmsNetworkAvailable(int simSlotPosition) {
        ConnectivityManager mConnMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network type comes from getMmsType. The result is true only when the info exists and
		// reports available.
		NetworkInfo info = mConnMgr.getNetworkInfo(getMmsType(simSlotPosition));
		return info!=null&&info.isAvailable();
	}

	@Override
	protected void answerRingingCall(int simSlotPosition) {
		// Has no try block, so exceptions reach the caller.
		getITelephonyMSim(simSlotPosition).answerRingingCall(simSlotPosition);
	}

	@Override
	protected boolean endCall(int simSlotPosition) {
		return getITelephonyMSim(simSlotPosition).endCall(simSlotPosition);
	}

	@Override
	public boolean cancelMissedCallsNotification() {
		try {
			// Both slots are cleared through the one binder. If the first call throws, the second
			// is skipped and false is returned.
			getITelephonyMSim(0).cancelMissedCallsNotification(0);
			getITelephonyMSim(0).cancelMissedCallsNotification(1);
			return true;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
		}
		return false;
	}

	@Override
	public String getSimPhoneNumber(int simSlotPosition) {
		// Defaults to "" rather than the null used by getIMSI.
		String result = "";
		Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPosition);
		try {
			result = (String) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getLine1Number",
					new Object[] { simSlotPosition });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}
		return result;
	}

	@Override
	public void listenPhoneStateChange(android.telephony.PhoneStateListener listener, int listenFlag) {
		try {
			try {
				// One listener object is registered twice with the shared manager. Its
				// mSubscription field is set to 0 before the first registration and to 1 before
				// the second. If the first set fails, registration still goes ahead. If the second
				// set fails, the method returns with only one registration made.
				ReflecterHelper.setProperty(listener, "mSubscription", 0);
			} catch (Throwable e) {
				Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
			}
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, listenFlag });
			try {
				ReflecterHelper.setProperty(listener, "mSubscription", 1);
			} catch (Throwable e) {
				Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
				return;
			}
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, listenFlag });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}
}
