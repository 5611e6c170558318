/*
 * Adapts the app's dual-SIM operations to devices that expose separate multi-SIM classes:
 * MSimTelephonyManager and MSimSmsManager, fetched through their static getDefault, and an
 * ITelephonyMSim binder registered as "phone_msim". Both managers are looked up lazily and cached
 * in fields. The binder is looked up anew on each call, and its slot-aware methods are called
 * directly. The other operations call manager methods by name through ReflecterHelper and pass the
 * slot as the last argument. The extra key is "subscription". detect adds a probe that rejects
 * this adapter when the manager lacks a slot-aware getSubscriberId.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class CoolPadDualSimV1 extends AbsDaulSim {

	/**
	 * Filled by the first getMSimTelephonyManager call and reused. It stays null if the class
	 * cannot be loaded, so later calls retry.
	 */
	private Object mMSimTelephonyManager = null;

	private Object mMSimSmsManager = null;

	@Override
	protected void init() {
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
	protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
		ITelephonyMSim iTelephonyMSim = null;
		try {
			// A failure is logged with the binder descriptor and leaves the result null.
			iTelephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
		}
		return iTelephonyMSim;
	}

	@Override
	protected Object getMSimTelephonyManager(int simSlotPos) {
		if (mMSimTelephonyManager == null) {
			try {
				// The class is loaded by name, so a device without it gives a logged failure
				// instead of a link error.
				mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
						"getDefault", null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getMSimTelephonyManager", simSlotPos, e);
			}
		}
		return mMSimTelephonyManager;
	}

	@Override
	protected Object getmMSimSmsManager(int simSlotPos) {
		if (mMSimSmsManager == null) {
			try {
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
						null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", simSlotPos, e);
			}
		}
		return mMSimSmsManager;
	}

	@Override
	public ISimInterface detect(Context context, boolean detectorSimIconResourceId) throws DualDetectorException {
		// After the base detection succeeds, getSubscriberId(0) is probed. Only
		// NoSuchMethodException discards the adapter by returning null; any other error keeps it.
		ISimInterface iSimInterface = super.detect(context, detectorSimIconResourceId);
		if (iSimInterface != null) {
			Object phoneManager = getMSimTelephonyManager(0);
			try {
				ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId", new Object[] { 0 });
			} catch (NoSuchMethodException e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
				iSimInterface = null;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
			}
		}
		return iSimInterface;
	}

	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		Object phoneManager = getMSimTelephonyManager(simSlotPos);
		if (phoneManager != null) {
			try {
				int simState = (Integer) ReflecterHelper.invokeMethod(phoneManager, "getSimState",
						new Object[] { simSlotPos });
				if (simState == TelephonyManager.SIM_STATE_READY) {
					return true;
				}
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean isServiceAvaliable(int simSlot) {

		ITelephonyMSim iTelephony = getITelephonyMSim(simSlot);
		if (iTelephony == null) {
			return false;
		}

		try {
			// A typed binder call with the slot as argument; any failure gives false.
			return iTelephony.isRadioOn(simSlot);
		} catch (Throwable e) {
			Log.w("log", e);
			return false;
		}
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// The slot is read from "subscription" and returned as text, with "0" when the extra is
		// absent.
		return String.valueOf(intent.getIntExtra("subscription", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlotId) {
		if (simSlotId <= 0) {
			return Uri.parse("content://icc/adn");
		} else {
			// The second card's ADN table sits under the iccmsim authority, while the first, for
			// any slot at or below 0, uses icc.
			return Uri.parse("content://iccmsim/adn_sub2");
		}

	}

	@Override
	public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
		Log.d("dual_sim", TAG, "directCall", simSlotPos);
		Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phoneNumber, null));
		// The slot is set under both spellings of the key.
		intent.putExtra("subscription", simSlotPos);
		intent.putExtra("Subscription", simSlotPos);
		intent.putExtra("Bluetooth", "true");
		return DualSimUtils.call(context, intent);
	}

	@Override
	public int sendMultipartTextMessage(int simSlotPos, String destAddr, String scAddr,
			ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos);

		Object smsManager = getmMSimSmsManager(simSlotPos);
		if (smsManager != null) {
			try {
				ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
						new Object[] { destAddr, scAddr == null ? "" : scAddr, parts, sentIntents, deliveryIntents,
								simSlotPos });
				return 0;
			} catch (DeadObjectException e1) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e1);
				return -99;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
				return -4;
			}
		}
		return -4;
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Returns -1 when the incoming intent has no "subscription" extra.
		return intent.getIntExtra("subscription", -1);
	}

	@Override
	public String getIMSI(int simSlotPos, Context context) {
		Object mMsimManager = getMSimTelephonyManager(simSlotPos);

		try {
			String imsi = (String) ReflecterHelper.invokeMethod(mMsimManager, "getSubscriberId",
					new Object[] { simSlotPos });
			return imsi;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI", simSlotPos, e);
		}
		return null;
	}

	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		Object mMsimManager = getMSimTelephonyManager(simSlotPos);

		try {
			// Returns 0 on failure, which equals TelephonyManager.CALL_STATE_IDLE.
			int callState = ((Integer) ReflecterHelper.invokeMethod(mMsimManager, "getCallState",
					new Object[] { simSlotPos })).intValue();
			return callState;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState", simSlotPos, e);
		}
		return 0;
	}

	@Override
	protected void answerRingingCall(int simSlotPos) throws Exception {
		// Nothing is caught here, so a failure, including a null binder, reaches the caller
		// through the throws clause.
		getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
	}

	@Override
	protected boolean endCall(int simSlotPos) throws Exception {
		// Returns the binder's result directly, and any error propagates.
		return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
	}

	@Override
	public boolean cancelMissedCallsNotification() {
		try {
			// Both slots are cleared through the one binder, with the slot passed as the argument.
			// If slot 0 fails, slot 1 is skipped and false is returned.
			getITelephonyMSim(0).cancelMissedCallsNotification(0);
			getITelephonyMSim(0).cancelMissedCallsNotification(1);
			return true;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
		}
		return false;
	}

	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		try {
			String result = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number",
					new Object[] { simSlotPos });
			return result;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}
		return "";
	}

	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int sate) {
		try {
			try {
				// The listener's mSubscription field is set before each listen, so the same
				// listener object is registered once for each slot. If setting slot 1 fails, the
				// method returns after registering only slot 0. If setting slot 0 fails, the
				// listener is still registered with its field unchanged.
				ReflecterHelper.setProperty(listener, "mSubscription", 0);
			} catch (Throwable e) {
				Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
			}
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, sate });
			try {
				ReflecterHelper.setProperty(listener, "mSubscription", 1);
			} catch (Throwable e) {
				Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
				return;
			}
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, sate });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}

	}

	@Override
	public int beginMmsConnectivity(int simSlotPos) {
		int result = 1;
		boolean isChanged = false;
		try {
			// The method switches the preferred data subscription only when it differs from
			// simSlotPos. isChanged holds the switch's result, and an exception leaves it false.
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
		// The MMS feature is started once on the mobile type for this slot.
		int startResult = startUsingNetworkFeature(mConnectivityManager, getMobileType(simSlotPos),
				getMmsNetworkFeature(simSlotPos));

		Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", startResult);
		if (isChanged && (startResult == 2)) {
			// the data subscription was just switched: retry in the background and report 1
			final ConnectivityManager finalConnectivityManager = mConnectivityManager;
			new Thread(new Runnable() {
				@Override
				public void run() {
					int result1 = 2;
					int count = 5;
					// The loop makes up to 5 retries, 3 s apart, and stops at the first result
					// other than 2. The caller has already received 1.
					while (result1 == 2 && count > 0) {
						try {
							Thread.sleep(3000);
						} catch (Throwable e2) {
							e2.printStackTrace();
						}
						result1 = startUsingNetworkFeature(finalConnectivityManager,
								getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
						Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", count, result1);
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
		// The feature name does not depend on the slot.
		return "enableMMS";
	}

	@Override
	public String getPushReceiverFromString() {
		// Matches the "subscription" key that directCall and the intent readers use.
		return "subscription";
	}

}
