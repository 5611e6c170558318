/*
 * Adapts dual-SIM calls, texts and SIM queries to a multi-SIM telephony stack reached by
 * reflection and through the "phone_msim" binder service. One lazily cached MSim telephony manager
 * serves SIM state, IMSI, call state, line number and listener registration, with the slot index
 * passed as a method argument. A lazily cached MSim SMS manager sends multipart texts. The
 * ITelephonyMSim binder, looked up again on each call, handles radio state, answering and ending
 * calls, and missed-call notifications. Most failures are logged and turned into default return
 * values rather than thrown.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * Lenovo 联想双卡适配
 * 
 */
public class LenovoDualSim1 extends AbsDaulSim {

	/**
	 * Filled on the first getMSimTelephonyManager call and then shared by both slots, because the
	 * slot argument plays no part in the lookup.
	 */
	private Object mMSimTelephonyManager = null;
	/**
	 * Stays null if the reflective lookup throws, so the next getmMSimSmsManager call tries again.
	 */
	private Object mMSimSmsManager = null;

	@Override
	protected void init() {
		mCallLogExtraField = "sim_slot_type";
		mMsgExtraField = "sub_id";
		mMmsExtraField = "sub_id";
		// Call log network values are 0-based slot indexes, while the message and MMS values below
		// are 1-based.
		mCallNetwork1 = "0";
		mCallNetwork2 = "1";

		mMsgNetwork1 = "1";
		mMMsNetwork1 = "1";

		mMsgNetwork2 = "2";
		mMMsNetwork2 = "2";

		// When the probe for the sim_slot_type column returns nonzero, the call log extra field is
		// switched to sub_id.
		boolean hasField = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "sim_slot_type") != 0;
		if (hasField) {
			mCallLogExtraField = "sub_id";
		}
	}

	@Override
	protected Object getMSimTelephonyManager(int simSlotPos) {
		if (mMSimTelephonyManager == null) {
			mMSimTelephonyManager = getTelephonyManagerMSim();
		}
		return mMSimTelephonyManager;
	}

	@Override
	protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
		ITelephonyMSim phone = null;
		try {
			// Looked up on every call; it returns null when the lookup throws.
			phone = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
		}
		return phone;
	}

	@Override
	protected Object getmMSimSmsManager(int simSlotPos) {
		if (mMSimSmsManager == null) {
			try {
				// Static getDefault on the MSim SMS manager class, called with no arguments.
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
			}
		}
		return mMSimSmsManager;
	}

	@Override
	public ISimInterface detect(Context context, boolean getIMSIInfo) throws DualDetectorException {
		// Only a non-null base result is probed further; a null result is returned unchanged.
		ISimInterface ret = super.detect(context, getIMSIInfo);
		if (ret != null) {
			int simSlotPos = 0;
			Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
			try {
				// Checks that getSubscriberId takes a slot index. NoSuchMethodException rejects
				// detection by returning null, while any other failure keeps the base result.
				ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSubscriberId", new Object[] { simSlotPos });
			} catch (NoSuchMethodException e) {
				ret = null;
				Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, e);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, e);
			}
		}
		return ret;
	}

	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
		if (mMSimTelephonyManager != null) {
			try {
				// A non-ready state, or any throw (including unboxing a null return), gives false.
				if ((Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSimState", new Object[] { simSlotPos }) == TelephonyManager.SIM_STATE_READY) {
					return true;
				}
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
			}
		}
		return false;
	}

	@Override
	public boolean isServiceAvaliable(int simSlotPos) {
		boolean ret = false;
		ITelephonyMSim phone = getITelephonyMSim(simSlotPos);
		if (phone != null) {
			try {
				// A radio that is on counts as service available; a missing binder or a throw
				// gives false.
				ret = phone.isRadioOn(simSlotPos);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
			}
		}
		return ret;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// The subscription extra is 0-based and defaults to 0; the result is 1-based to match
		// mMsgNetwork1/2, so subscription 1 gives "2".
		int simId = intent.getIntExtra("subscription", 0) + 1;
		return String.valueOf(simId);
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlotPos) {
		Uri uri;
		// Slot 0 or any negative slot maps to the first SIM's ADN list, and every positive slot
		// maps to adn_sub2.
		if (simSlotPos <= 0) {
			uri = Uri.parse("content://iccmsim/adn");
		} else {
			uri = Uri.parse("content://iccmsim/adn_sub2");
		}
		return uri;
	}

	private boolean isIntentFromBluetooth() {
		String manufacturer = DualSimUtils.getManufaturer().toLowerCase();
		String model = DualSimUtils.getModel().toLowerCase();
		// Returns false only when the lowercased model contains this substring, so the Bluetooth
		// extra is omitted for that model alone.
		if (model.indexOf("lenovo a330e") >= 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean directCall(Context context, String number, int simSlotPos) {
		int simId = simSlotPos;
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		// The unchanged 0-based slot goes under each of these extra keys, with force.slot set to
		// true.
		intent.putExtra("subscription", simId);
		intent.putExtra("SPECIFIED_SUB", simId);
		intent.putExtra("com.android.phone.force.slot", true);
		intent.putExtra("com.android.phone.extra.slot", simId);
		if (isIntentFromBluetooth()) {
			intent.putExtra("Bluetooth", "true");
		}
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
		return DualSimUtils.call(context, intent);
	}

	@Override
	public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress, ArrayList<String> messages, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		// 0: sent, -99: dead binder, -4: no sms manager or other failure
		int ret = -4;
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
		Object mSmsManager = getmMSimSmsManager(simSlotPos);
		if (mSmsManager != null) {
			try {
				// The slot index is passed as the last argument, after the message and intent
				// lists.
				ReflecterHelper.invokeMethod(mSmsManager, "sendMultipartTextMessage", new Object[] { destinationAddress, scAddress, messages, sentIntents, deliveryIntents, simSlotPos });
				ret = 0;
			} catch (DeadObjectException e) {
				ret = -99;
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
			}
		}
		return ret;
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Unlike getSmsSimCardTypeByIntent, a missing extra gives -1 here, and the value stays
		// 0-based.
		return intent.getIntExtra("subscription", -1);
	}

	@Override
	public String getIMSI(int simSlotPos, Context context) {
		Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
		String imsi = null;
		try {
			// On any failure the IMSI stays null.
			imsi = (String) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSubscriberId", new Object[] { simSlotPos });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
		}
		return imsi;
	}

	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
		int tpyeCall = 0;
		try {
			// On failure this returns 0, which equals TelephonyManager.CALL_STATE_IDLE.
			tpyeCall = (Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getCallState", new Object[] { simSlotPos });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
		}
		return tpyeCall;
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPos) {
		String ret = null;
		// Two model substrings use one shared feature name. Every other model uses a per-slot
		// name: slot 0 gives enableMMSSUB1, and any other slot gives enableMMSSUB2.
		if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") > -1) {
			ret = "enableMMS";
		} else if (DualSimUtils.getModel().toLowerCase().indexOf("a820e") > -1) {
			ret = "enableMMS";
		} else {
			ret = simSlotPos == 0 ? "enableMMSSUB1" : "enableMMSSUB2";
		}
		return ret;
	}

	@Override
	public String getPushReceiverFromString() {
		String ret = "subscription";
		// The matching model reads the subscription extra under an uppercase key.
		if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") > -1) {
			ret = "SUBSCRIPTION";
		}
		return ret;
	}

	@Override
	protected void answerRingingCall(int simSlotPos) {
		// There is no try here, so exceptions from the binder call go to the caller.
		getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
	}

	@Override
	protected boolean endCall(int simSlotPos) {
		return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
	}

	@Override
	public boolean cancelMissedCallsNotification() {
		boolean ret = true;
		try {
			// Both slots are cleared in order. If slot 0 throws, slot 1 is not tried and the
			// result is false.
			getITelephonyMSim(0).cancelMissedCallsNotification(0);
			getITelephonyMSim(1).cancelMissedCallsNotification(1);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
			ret = false;
		}
		return ret;
	}

	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		// Unlike getIMSI, a failure here yields an empty string instead of null.
		String number = "";
		try {
			number = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number", new Object[] { simSlotPos });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getLine1Number", e);
		}
		return number;
	}

	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int listenerType) {
		try {
			// Both registrations go through the same cached manager, and the third argument picks
			// the subscription, 0 or 1. If the first call throws, the second is skipped.
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class, int.class, int.class }, new Object[] { DualPhoneStateListener.mPhoneStateListener1, listenerType, 0 });
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class, int.class, int.class }, new Object[] { DualPhoneStateListener.mPhoneStateListener2, listenerType, 1 });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}

	@Override
	public int beginMmsConnectivity(final int simSlotPos) {
		int ret;
		// For this model, the preferred data subscription is moved to the sending slot first. The
		// returned Boolean records whether that switch happened.
		if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") >= 0) {
			boolean isMsimTelephonyManagerUsingSender = false;
			try {
				int dataSim = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getPreferredDataSubscription");
				if (dataSim != simSlotPos) {
					isMsimTelephonyManagerUsingSender = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "setPreferredDataSubscription", new Object[] { simSlotPos });
					Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
				}
			} catch (Throwable e) {
				Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
			}
			final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getMobileType is inherited. Its value and the feature name from getMmsNetworkFeature
			// select the network to start.
			int result = connMgr.startUsingNetworkFeature(getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
			Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
			ret = result;
			// Only when the switch happened and the first attempt returned 2 are retries started
			// in the background, and the caller gets 1 instead of 2.
			if (isMsimTelephonyManagerUsingSender && result == 2) {
				// keep retrying in the background while startUsingNetworkFeature returns 2, at most 5 times
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each round sleeps 3000 ms before retrying, so five rounds of code 2 give
						// up about 15 seconds after the first attempt. An interrupted sleep is
						// printed and the retry still runs.
						int result = 2;
						int maxtimes = 5;
						while (result == 2 && maxtimes > 0) {
							try {
								Thread.sleep(3000);
							} catch (Throwable e) {
								e.printStackTrace();
							}
							result = connMgr.startUsingNetworkFeature(getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
							Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", maxtimes, result);
							maxtimes--;
						}
					}
				}).start();
				ret = 1;
			}
		} else {
			// Other models make one request and return its code directly.
			ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
			ret = cm.startUsingNetworkFeature(getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
		}
		return ret;
	}
}
