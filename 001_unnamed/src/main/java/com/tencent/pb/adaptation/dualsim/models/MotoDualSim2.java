/*
 * Adapts dual-SIM operations like MotoDualSim1, with the same extra names and slot values, but
 * obtains the telephony binder and manager through inherited no-argument helpers. It calls binder
 * methods by reflection on a plain Object rather than through a typed interface. For models whose
 * name contains "xt685", init changes the call log extra. directCall adds no task flag.
 * Phone-state listening registers two fixed listeners from DualPhoneStateListener instead of the
 * caller's listener. The SMS manager and telephony manager are cached lazily in fields.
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

import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 
 * @see MotoDualSim1 两个方法有相似片段，如果你修改了这个文件的方法，请记得修改另一个
 *
 */
public class MotoDualSim2 extends AbsDaulSim {
	@Override
	protected void init() {
		mCallLogExtraField = "subslotcard";
		mMsgExtraField = "sub_id";
		mMmsExtraField = "sub_id";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mCallNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork2 = "1";
		String model = DualSimUtils.getModel();
		// The model is lower-cased first, so "XT685-A" also matches and switches the call log
		// extra to "simtype". A null model keeps "subslotcard".
		if (model!= null && model.toLowerCase().indexOf("xt685") > -1)
		{
		    mCallLogExtraField = "simtype";
		}
	}

	@Override
	protected Object getITelephonyMSim(int simSlotPosition) {
		// Ignores the slot and delegates to the inherited no-argument lookup, so both slots share
		// one binder.
		return getITelephonyMSim();
	}

	private Object mMSimTelephonyManager = null;

	@Override
	protected Object getMSimTelephonyManager(int simSlotPosition) {
		// Cached once non-null. A null result from the inherited helper is fetched again on the
		// next call.
		if (mMSimTelephonyManager == null) {
			mMSimTelephonyManager = getTelephonyManagerMSim();
		}
		return mMSimTelephonyManager;
	}
	
	private Object mMSimSmsManager = null;
	/**
	 * Same lazy, retry-while-null lookup as MotoDualSim1.
	 */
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
		Object itelephony = getITelephonyMSim(simSlotPosition);
		if (itelephony == null)
			return false;
		try {
			// The reflective result is cast to Boolean and unboxed. Any Throwable, including a
			// null result, is logged and gives false.
			return ((Boolean) ReflecterHelper.invokeMethod(itelephony, "isRadioOn", new Object[] { simSlotPosition }))
					.booleanValue();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isServiceAvaliable", simSlotPosition, e);
		}
		return false;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		return String.valueOf(intent.getIntExtra("subscription", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(int slot) {
		// Same mapping as MotoDualSim1: only positive slots reach adn_sub2.
		if (slot <= 0)
			return Uri.parse("content://iccmsim/adn_sub1");
		else
			return Uri.parse("content://iccmsim/adn_sub2");
	}

	@Override
	public boolean directCall(final Context context, final String phoneNumber, final int simSlotPosition) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
		// No FLAG_ACTIVITY_NEW_TASK is set here, unlike MotoDualSim1.
		intent.putExtra("subscription", simSlotPosition);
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
				// Uses the same argument order and the same return codes (0, -99, -4) as
				// MotoDualSim1.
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
		return intent.getIntExtra("subscription", -1);
	}

	@Override
	public String getIMSI(int simSlotPosition, Context context) {
		String result = null;
		// The manager is fetched outside the try block, so anything getMSimTelephonyManager throws
		// is not caught here.
		Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPosition);
		try {
			result = (String) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId",
					new Object[] { simSlotPosition });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI", simSlotPosition, e);
		}
		return result;
	}

	@Override
	public int getPhoneState(Context context, final int simSlotPosition) {
		// Starts at CALL_STATE_IDLE so that a failed reflective call reports idle.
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
        // Below SDK 8 this gives TYPE_MOBILE. Otherwise slot 0 or below gives 2 and any higher
        // slot gives 13.
        return (DualSimUtils.getSDKVersion() < 8) ? ConnectivityManager.TYPE_MOBILE : (simSlotPosition <= 0 ? 2 : 13);
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPosition) {
		return simSlotPosition<=0?"enableMMS":"enableMMS2";
	}
	
	@Override
	public String getPushReceiverFromString() {
		return "subscription";
	}
	@Override
	public boolean isMmsNetworkAvailable(int simSlotPosition) {
        ConnectivityManager mConnMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when a NetworkInfo exists for the chosen type and reports available.
		NetworkInfo info = mConnMgr.getNetworkInfo(getMmsType(simSlotPosition));
		return info!=null&&info.isAvailable();
	}

	@Override
	protected void answerRingingCall(int simSlotPosition) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, Exception {
		// The slot index is passed to the reflective answerRingingCall. Failures are not caught
		// here and reach the caller through the declared exceptions.
		ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPosition), "answerRingingCall",
				new Object[] {simSlotPosition});
	}

	@Override
	protected boolean endCall(int simSlotPosition) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, Exception {
		// The reflective result is cast to Boolean and unboxed, and exceptions propagate to the
		// caller.
		return (Boolean) ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPosition), "endCall",
				new Object[] { simSlotPosition });
	}

	@Override
	public boolean cancelMissedCallsNotification() {
		try {
			// Both lookups resolve to the same binder, since the slot is ignored. If the first
			// call throws, the second is skipped and false is returned.
			ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification", new Object[] { 0 });
			ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification", new Object[] { 1 });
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
			// The explicit parameter types pin the reflective lookup to listen(PhoneStateListener,
			// int). The listener argument is unused: the two static listeners are registered
			// instead, both on the shared manager. If the first registration throws, the second is
			// skipped.
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class<?>[] {
					android.telephony.PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener1, listenFlag });
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class<?>[] {
					android.telephony.PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener2, listenFlag });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}
}
