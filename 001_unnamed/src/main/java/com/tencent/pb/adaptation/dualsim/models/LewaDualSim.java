/*
 * Adapts dual-SIM telephony operations for one device family by reaching the platform's multi-SIM
 * services through reflection and the "phone_msim" binder. SIM and call-state queries go through a
 * multi-SIM telephony manager object that is cached once and shared by both slots. SMS sending
 * goes through a cached MSimSmsManager, while call control fetches ITelephonyMSim fresh on each
 * use. detect narrows the superclass detection by also requiring a per-slot getSubscriberId
 * method. beginMmsConnectivity may switch the preferred data subscription and then retry the MMS
 * network feature on a background thread.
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
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * 乐蛙
 */
public class LewaDualSim extends AbsDaulSim {

	@Override
	protected void init() {
		// The extra-field name for call log, SMS and MMS records is "sim_id"; for calls, SMS and
		// MMS, the value "0" marks the first slot and "1" marks the second.
		mCallLogExtraField = "sim_id";
		mMsgExtraField = "sim_id";
		mMmsExtraField = "sim_id";
		mCallNetwork1 = "0";
		mCallNetwork2 = "1";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";

	}
	/**
	 * Filled on first use by getMSimTelephonyManager and shared by every slot; while it is null,
	 * each call tries the lookup again.
	 */
	private Object mMSimTelephonyManager = null;
	/**
	 * Looks up the "phone_msim" service on every call and ignores the slot argument; if the lookup
	 * throws, the failure is logged and null is returned.
	 */
	protected ITelephonyMSim getITelephonyMSim(int simSlotPos){
		ITelephonyMSim iTelephony = null;
		try {
			iTelephony = ITelephonyMSim.Stub.asInterface(ServiceManager
					.getService("phone_msim"));
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
		}
		return iTelephony;
	}
	/**
	 * The slot argument is unused: one manager serves both slots, and callers pass the slot index
	 * to its per-slot methods instead.
	 */
	protected Object getMSimTelephonyManager(int simSlotPos){
		if (mMSimTelephonyManager == null) {
			mMSimTelephonyManager = getTelephonyManagerMSim();
		}
		return mMSimTelephonyManager;
	}
	private Object mMSimSmsManager = null;
	/**
	 * Obtained by calling the static getDefault of android.telephony.MSimSmsManager through
	 * reflection; a failure is logged and leaves the field null, so the next call retries.
	 */
	protected Object getmMSimSmsManager(int simSlotPos){
		if (mMSimSmsManager == null) {
			try {
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
			}
		}
		return mMSimSmsManager;
	}

	@Override
	public ISimInterface detect(Context context, boolean onlyisSimReady) throws DualDetectorException {
		// The probe runs only if base detection succeeded. A NoSuchMethodException for
		// getSubscriberId(int) rejects the device by returning null; any other throwable is logged
		// and the base result is kept.
		ISimInterface result = super.detect(context, onlyisSimReady);
		if(result != null){  //getSubscriberId不存在时视为不支持该机型

			Object object = getMSimTelephonyManager(0);
			try {
				ReflecterHelper.invokeMethod(object, "getSubscriberId", 0);
			} catch (NoSuchMethodException e) {
				result = null;
				Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
			}
		}
		return result;
	}

	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		Object object = getMSimTelephonyManager(simSlotPos);
		if (object != null) {
			try {
				// The reflected int is compared with SIM_STATE_READY; any other state, a null
				// manager or a reflection failure gives false.
				int state = (Integer) ReflecterHelper.invokeMethod(object, "getSimState",	simSlotPos);
				return (state == TelephonyManager.SIM_STATE_READY);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#isServiceAvaliable(int)
	 */
	@Override
	public boolean isServiceAvaliable(int simSlotPos) {
		// Answers with the slot's radio-on state; false when the service is missing or the remote
		// call throws.
		ITelephonyMSim itelephony = getITelephonyMSim(simSlotPos);
		if (itelephony == null) {
			return false;
		}
		try {
			return itelephony.isRadioOn(simSlotPos);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
		}
		return false;
	}

	/**
	 * Reads the "subscription" int extra, so an intent without it counts as slot 0 and yields "0",
	 * matching the mMsgNetwork values.
	 */
	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// 获取sim卡的类型
		return String.valueOf(intent.getIntExtra("subscription", 0));
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#getSimContactUriBySimslot(int)
	 */
	@Override
	public Uri getSimContactUriBySimslot(int simslot) {
		// Slot 0 and any negative value map to the first card's adn table; every positive value,
		// not only 1, maps to adn_sub2.
		if (simslot <= 0) {
			return Uri.parse("content://iccmsim/adn");
		} else {
			return Uri.parse("content://iccmsim/adn_sub2");
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#directCall(android.content.Context, java.lang.String, int)
	 */
	@Override
	public boolean directCall(Context context, String number, int simSlotPos) {
		// The slot index is written under several extra keys, together with a forced-slot flag and
		// a string "Bluetooth" extra; the boolean result is whatever DualSimUtils.call reports.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.fromParts("tel", number, null));
		intent.putExtra("subscription", simSlotPos);
		intent.putExtra("SPECIFIED_SUB", simSlotPos);
        intent.putExtra("com.android.phone.force.slot", true);
        intent.putExtra("com.android.phone.extra.slot", simSlotPos);
        intent.putExtra("Bluetooth", "true");
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
		return DualSimUtils.call(context, intent);
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#sendMultipartTextMessage(int, java.lang.String, java.lang.String, java.util.ArrayList, java.util.ArrayList, java.util.ArrayList)
	 */
	@Override
	public int sendMultipartTextMessage(int simslot, String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simslot);
		// Returns 0 once the reflected send returns, -99 on DeadObjectException, and -4 when the
		// manager is null or any other throwable occurs; the slot is passed as the last argument.
		Object object = getmMSimSmsManager(simslot);
		if(object != null){
			try {
				ReflecterHelper.invokeMethod(object, "sendMultipartTextMessage", destinationAddress, scAddress, parts, sentIntents, deliveryIntents, simslot);
				return 0;
			} catch (DeadObjectException e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage", simslot, e);
				return -99;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simslot, e);
			}
		}
		return -4;
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#getSimPosByInComingIntent(android.content.Intent)
	 */
	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Unlike getSmsSimCardTypeByIntent, a missing extra yields -1 here rather than slot 0.
		return intent.getIntExtra("subscription", -1);
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#getIMSI(int, android.content.Context)
	 */
	@Override
	public String getIMSI(int simSlotPos, Context context) {
		Object object = getMSimTelephonyManager(simSlotPos);
		try {
			// Any throwable is logged and null is returned.
			return (String) ReflecterHelper.invokeMethod(object, "getSubscriberId", simSlotPos);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#getPhoneState(android.content.Context, int)
	 */
	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		Object object = getMSimTelephonyManager(simSlotPos);
		try {
			// Falls back to CALL_STATE_IDLE on failure, so an error reads as no call in progress.
			return (Integer) ReflecterHelper.invokeMethod(object, "getCallState", simSlotPos);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
		}
		return TelephonyManager.CALL_STATE_IDLE;
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.AbsDaulSim#answerRingingCall(int)
	 */
	@Override
	protected void answerRingingCall(int simSlotPos) throws Exception {
		// There is no null check and no catch, so a missing interface or a remote error reaches
		// the caller as an exception, as the throws clause allows.
		getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.AbsDaulSim#endCall(int)
	 */
	@Override
	protected boolean endCall(int simSlotPos) throws Exception {
		// Like answerRingingCall, any failure propagates as an exception instead of returning
		// false.
		return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#cancelMissedCallsNotification()
	 */
	@Override
	public boolean cancelMissedCallsNotification() {
		try {
			// Slots are cleared in order; if slot 0 throws, slot 1 is skipped and false is
			// returned.
			getITelephonyMSim(0).cancelMissedCallsNotification(0);
			getITelephonyMSim(1).cancelMissedCallsNotification(1);
			return true;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#getSimPhoneNumber(int)
	 */
	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		try {
			return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number", simSlotPos);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getLine1Number", e);
		}
		// Returns an empty string, not null, on failure, unlike getIMSI.
		return "";
	}

	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int iType) {
		try {
			// Registers both shared listeners from DualPhoneStateListener on the slot-0 manager,
			// ignoring the listener argument; the explicit type array selects
			// listen(PhoneStateListener, int). If the first call throws, the second is skipped.
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", 
					new Class<?>[]{PhoneStateListener.class,int.class},
					new Object[]{DualPhoneStateListener.mPhoneStateListener1,iType});
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", 
					new Class<?>[]{PhoneStateListener.class,int.class},
					new Object[]{DualPhoneStateListener.mPhoneStateListener2,iType});
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.pb.adaptation.dualsim.models.ISimInterface#beginMmsConnectivity(int)
	 */
	@Override
	public int beginMmsConnectivity(final int simPos) {
		boolean newApi = false;
		try {
			// If the preferred data subscription differs from simPos, it tries to switch to
			// simPos; newApi becomes true only when that switch reports true. A failure is only
			// logged, and connectivity is still attempted.
			int simSlot = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos), "getPreferredDataSubscription");
			if (simSlot != simPos) {
				newApi = (Boolean)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos), "setPreferredDataSubscription", simPos);
				Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simPos);
			}
		} catch (Throwable e) {
			Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
		}

        final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		final int result = startUsingNetworkFeature(connMgr, getMobileType(simPos), getMmsNetworkFeature(simPos));
		Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
		
		// The startUsingNetworkFeature result is returned as is, except when a data switch
		// succeeded and the result is 2; then a retry thread starts and 1 is returned at once.
		if(newApi && result == 2){
			// 切换数据卡后网络尚未就绪，后台重试
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					// Retries up to five times, sleeping 3000 ms before each attempt, and stops as
					// soon as the result is not 2, so it runs for about 15 s at most; the outcome
					// is only logged.
					int result = 2;
					int count = 5;
					while(result == 2 && count > 0){
						try {
							Thread.sleep(3000);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						result = startUsingNetworkFeature(connMgr, getMobileType(simPos), getMmsNetworkFeature(simPos));
						Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", count, result);
						count--;
					}
					
				}
			}).start();
			
		}
		else {
			return result;
		}
		return 1;
	}

	@Override
	public String getMmsNetworkFeature(int simPos) {
		// Both slots use the same feature string.
		return "enableMMS";
	}
	
	@Override
	public String getPushReceiverFromString() {
		// Names the intent extra that carries the slot index; getSimPosByInComingIntent reads the
		// same key.
		return "subscription";
	}
}
