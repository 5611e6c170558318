/*
 * Adapts dual-SIM operations to a device where each SIM slot has its own telephony service and
 * managers, reached by slot index 0 or 1. Two-entry arrays of ITelephony, TelephonyManager and
 * SmsManager are filled on first use and then serve per-slot queries and SMS sending. init sets
 * the extra names and the "0"/"1" slot values, and getSimPosByInComingIntent reads those values,
 * so init must run first. Answering and ending calls go through the shared telecom manager and
 * ignore the slot.
 */
package com.tencent.pb.adaptation.dualsim.models;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class LenovoDualSim extends AbsDaulSim {

	/**
	 * Filled once by getITelephonyMSim. If a lookup throws, the array is kept and the failed
	 * entries stay null; they are not looked up again.
	 */
	private ITelephony[] mTelephonyMSim = null;

	private TelephonyManager[] mMSimTelephonyManager = null;

	private SmsManager[] mMSimSmsManager = null;
	
	/**
	 * The slot values are the string forms of the "phone_id" indices, so slot 0 is "0" and slot 1
	 * is "1".
	 */
	@Override
	protected void init() {
		mCallLogExtraField = "phoneid";
		mMsgExtraField = "phone_id";
		mMmsExtraField = "phone_id";
		
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork1 = "0";
		mCallNetwork2 = "1";
	}

	/**
	 * A slot other than 0 or 1 throws ArrayIndexOutOfBoundsException. Callers in this class catch
	 * that and fall back to their default.
	 */
	@Override
	protected ITelephony getITelephonyMSim(int simSlotPos) {
		if (mTelephonyMSim == null) {
			mTelephonyMSim = new ITelephony[2];
			try {
				mTelephonyMSim[0] = ITelephony.Stub.asInterface(ServiceManager.getService("phone0"));
				mTelephonyMSim[1] = ITelephony.Stub.asInterface(ServiceManager.getService("phone1"));
			} catch (Exception e) {
				Log.w("DaulSim", TAG, "getITelephonyMSim", e);
			}
		}
		return mTelephonyMSim[simSlotPos];
	}

	/**
	 * Each manager comes from a reflective call to the static getDefault(int) with the slot index.
	 * If one call throws, the slot it was filling and any slot after it stay null.
	 */
	@Override
	protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
		if (mMSimTelephonyManager == null) {
			try {
				mMSimTelephonyManager = new TelephonyManager[2];
				mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager",
						"getDefault", new Object[] { new Integer(0) });
				mMSimTelephonyManager[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager",
						"getDefault", new Object[] { new Integer(1) });
			} catch (Exception e) {
				Log.w("DaulSim", TAG, "getMSimTelephonyManager", e);
			}
		}
		return mMSimTelephonyManager[simSlotPos];
	}

	@Override
	protected SmsManager getmMSimSmsManager(int simSlotPos) {
		if (mMSimSmsManager == null) {
			try {
				mMSimSmsManager = new SmsManager[2];
				mMSimSmsManager[0] = (SmsManager) ReflecterHelper.invokeStaticMethod("android.telephony.SmsManager",
						"getDefault", new Object[] { new Integer(0) });
				mMSimSmsManager[1] = (SmsManager) ReflecterHelper.invokeStaticMethod("android.telephony.SmsManager",
						"getDefault", new Object[] { new Integer(1) });
			} catch (Exception e) {
				Log.w("DaulSim", TAG, "getmMSimSmsManager", e);
			}
		}
		return mMSimSmsManager[simSlotPos];
	}

	/**
	 * Returns false when the manager is null, when it throws, or when the slot is out of range.
	 */
	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		try {
			TelephonyManager simManager = getMSimTelephonyManager(simSlotPos);
			return simManager != null && (simManager.getSimState() == TelephonyManager.SIM_STATE_READY);
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
		}
		return false;
	}

	/**
	 * The radio state comes from the slot's ITelephony, queried with this app's package name.
	 */
	@Override
	public boolean isServiceAvaliable(int simSlotPos) {
		boolean result = false;
		try {
			ITelephony it = getITelephonyMSim(simSlotPos);
			if (it != null) {
				result = it.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
			}
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
		}
		return result;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		int slotIndex = intent.getIntExtra("phone_id", 0);
		return String.valueOf(slotIndex);
	}

	/**
	 * Any non-positive slot maps to the first card's contacts. For example, -1 and 0 both give the
	 * first card, and 1 gives the second.
	 */
	@Override
	public Uri getSimContactUriBySimslot(int simSlotPos) {
		if (simSlotPos <= 0) {
			return Uri.parse("content://icc/adn");
		} else {
			return Uri.parse("content://icc2/adn");
		}
	}

	@Override
	public boolean directCall(Context context, String number, int simSlotPos) {
		// The slot is written under several extra names so that the dialer can pick it up from any
		// of them. FLAG_ACTIVITY_NEW_TASK is set so that a non-Activity context can start the
		// call.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		try {

			intent.putExtra("subscription", simSlotPos);
			intent.putExtra("phone_id", simSlotPos);
			intent.putExtra("Bluetooth", "true");
			intent.putExtra("com.android.phone.extra.SIM_SELECTED", true);
			Log.d("DaulSim", TAG, "directCall:simSlotPos", simSlotPos);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
			Log.w("DaulSim", TAG, "directCall:simSlotPos", simSlotPos, e);
		}
		return false;
	}

	/**
	 * Returns 0 on success. Returns -4 when the slot's SmsManager is null or sending throws.
	 */
	@Override
	public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress, ArrayList parts,
			ArrayList sentIntents, ArrayList deliveryIntents) {
		Log.d("DaulSim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
		try {
			SmsManager smsManager = getmMSimSmsManager(simSlotPos);
			if (smsManager != null) {
				smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
				return 0;
			}
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
		}
		return -4;
	}

	/**
	 * A missing extra counts as slot 0. For example, phone_id 1 gives "1", which matches only
	 * mCallNetwork2, so the result is 1. phone_id 2 matches neither value and gives 0.
	 */
	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		String slotIndex = String.valueOf(intent.getIntExtra("phone_id", 0));
		if (!mCallNetwork1.equals(slotIndex) && mCallNetwork2.equals(slotIndex)) {
			return 1;
		}
		return 0;
	}

	/**
	 * A null manager raises a NullPointerException here. It is caught, and null is returned.
	 */
	@Override
	public String getIMSI(int simSlotPos, Context context) {
		String imsi = null;
		try {
			imsi = getMSimTelephonyManager(simSlotPos).getSubscriberId();
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
		}
		return imsi;
	}

	/**
	 * Falls back to CALL_STATE_IDLE if the manager is missing or throws.
	 */
	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		int state = TelephonyManager.CALL_STATE_IDLE;
		try {
			TelephonyManager manager = getMSimTelephonyManager(simSlotPos);
			state = manager.getCallState();
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
		}
		return state;
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPos) {
		return "enableMMS";
	}

	@Override
	public String getPushReceiverFromString() {
		return "phone_id";
	}

	/**
	 * Exceptions are not caught here, so a null manager or a bad slot reaches the caller.
	 */
	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		return getMSimTelephonyManager(simSlotPos).getLine1Number();
	}

	@Override
	protected void answerRingingCall(int simSlot) throws RemoteException {
		DualSimUtils.getTelecomManager().acceptRingingCall();

	}

	@Override
	protected boolean endCall(int simSlot) throws RemoteException {
		return DualSimUtils.getTelecomManager().endCall();
	}

	/**
	 * The same listener is registered on both slots. If slot 0 throws, slot 1 is never registered.
	 */
	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int events) {
		try {
			getMSimTelephonyManager(0).listen(listener, events);
			getMSimTelephonyManager(1).listen(listener, events);
		} catch (Exception e) {
			Log.w("DaulSim", TAG, "listenPhoneStateChange", e);
		}
	}
}
