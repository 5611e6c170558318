/*
 * Adapts the dual-SIM layer in AbsDaulSim to a device whose telephony objects expose per-slot
 * methods ending in "MSMS", which are reached by reflection through ReflecterHelper. One system
 * telephony manager and the default SmsManager are cached on first use and returned for every
 * slot. The slot index is passed as an argument to each reflected method instead. Slot choice in
 * call and broadcast intents goes through the "linkID" extra. Reflective failures are logged and
 * turned into a default result such as false, null, "", an idle or disconnected state, or an error
 * code, while MMS routing and connectivity fall back to base-class methods.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class LenovoDualSimW1 extends AbsDaulSim {

	/**
	 * Filled lazily by getMSimTelephonyManager; it stays null if the lookup threw, so the next
	 * call tries again.
	 */
	private Object mMSimTelephonyManager = null;
	/**
	 * Filled lazily by getmMSimSmsManager with the same retry-on-null behaviour.
	 */
	private Object mMSimSmsManager = null;

	@Override
	protected void init() {
		// The message, MMS and call-log extras all use the "sim_id" column. Message and MMS
		// network values are "0"/"1", while call network values are "1"/"2", so the first card has
		// a different value for calls than for messages.
		mMsgExtraField = "sim_id";
		mMmsExtraField = "sim_id";
		mCallLogExtraField = "sim_id";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork1 = "1";
		mCallNetwork2 = "2";

	}

	/**
	 * The slot argument is ignored: one shared service object serves both cards, and the slot
	 * travels as an argument to each MSMS method.
	 */
	@Override
    protected Object getMSimTelephonyManager(int simSlot) {
		if (null == mMSimTelephonyManager) {
			try {
				mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT
						.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Throwable t) {
				Log.w("dual_sim", TAG, "getMSimTelephonyManager", t);
			}
		}

		return mMSimTelephonyManager;
	}

	@Override
    protected ITelephony getITelephonyMSim(final int simSlot) {
		// The "phone" service is fetched again on every call, whatever the slot. Answer, end and
		// radio checks therefore act on the single phone service, not on a chosen card.
		return ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
	}

	@Override
    protected Object getmMSimSmsManager(final int simSlot) {
		if (null == mMSimSmsManager) {
			try {
				// The default SmsManager is shared by both slots; the slot is handed to
				// sendMultipartTextMessageMSMS as its last argument.
				mMSimSmsManager = SmsManager.getDefault();
			} catch (Throwable t) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", t);
			}
		}

		return mMSimSmsManager;
	}

	@Override
	public boolean isSimStateIsReady(int simSlot) {
		Object obj = getMSimTelephonyManager(simSlot);
		if (null != obj) {
			try {
				// A null or non-Integer result throws here and reaches the catch, so the method
				// returns false instead of failing.
				return ((Integer) ReflecterHelper.invokeMethod(obj, "getSimStateMSMS", new Object[] { simSlot }))
						.intValue() == TelephonyManager.SIM_STATE_READY;
			} catch (Throwable t) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlot, t);
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isServiceAvaliable(final int simSlot) {
		ITelephony phoneService = getITelephonyMSim(simSlot);
		if (null == phoneService) {
			return false;
		}

		boolean result = false;
		try {
			// isRadioOn takes no slot. A null return fails on unboxing and is caught, which leaves
			// result false.
			result = (Boolean) ReflecterHelper.invokeMethod(phoneService, "isRadioOn");
		} catch (Throwable t) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlot, t);
		}
		return result;
	}

	
	
    @Override
    public boolean cancelMissedCallsNotification() {
        // Slot 0 is used because the phone service does not depend on the slot.
        ITelephony phoneService = getITelephonyMSim(0);
        if (null != phoneService) {
            try {

                ReflecterHelper.invokeMethod(phoneService, "cancelMissedCallsNotification");

            } catch (Throwable t) {
                Log.w("dual_sim", TAG, "endCall:simSlotPos 0", t);
            }
        }
        // Returns true even when the service is null or the reflective call failed.
        return true;
    }
    
    
	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		// "linkID" carries the slot number. A missing extra gives "0", the same value as the first
		// card.
		return String.valueOf(intent.getIntExtra("linkID", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(final int simSlot) {
		// A zero or negative slot gets the plain ADN URI; any other slot gets the "#"-suffixed
		// path.
		if (simSlot <= 0) {
			return Uri.parse("content://icc/adn");
		}

		return Uri.parse("content://icc/adn/#");
	}

	@Override
	public boolean directCall(Context context, String phoneNum, int simSlotPos) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNum, null));
		// "linkID" picks the card. It is the same key that getSimPosByInComingIntent and
		// getSmsSimCardTypeByIntent read back.
		intent.putExtra("linkID", simSlotPos);
		intent.putExtra("Bluetooth", "true");
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
		return DualSimUtils.call(context, intent);
	}

	
	 /**
     * answer the phone call of one SIM card.
     * 
     * @param simSlot
     * @throws Exception
     */
    @Override
    protected void answerRingingCall(int simSlot) throws Exception {
        ITelephony phoneService = getITelephonyMSim(simSlot);
        if (null != phoneService) {
            try {

                // Reflection failures are logged and swallowed, not rethrown through the declared
                // Exception.
                ReflecterHelper.invokeMethod(phoneService, "answerRingingCall");

            } catch (Throwable t) {
                Log.w("dual_sim", TAG, "answerRingingCall:simSlotPos", simSlot, t);
            }
        }
    }

    /**
     * terminate the phone call of one SIM card.
     * 
     * @param simSlot
     * @throws Exception
     */
    @Override
    protected boolean endCall(int simSlot) throws Exception {
        boolean res = false;
        ITelephony phoneService = getITelephonyMSim(simSlot);
        if (null != phoneService) {
            try {

                // res stays false when the service is null or the invocation throws.
                res = (Boolean) ReflecterHelper.invokeMethod(phoneService, "endCall");

            } catch (Throwable t) {
                Log.w("dual_sim", TAG, "endCall:simSlotPos", simSlot, t);
            }
        }
        return res;
    }

    
	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int event) {
		try {
			Object telephonyManagerMsim0 = getMSimTelephonyManager(0);
			// Both listeners are registered on the same manager object, the one returned for slot
			// 0, with the same event mask. If the first registration throws, the second one is
			// skipped.
			ReflecterHelper.invokeMethod(telephonyManagerMsim0, "listen",
					new Class[] { PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener1, event });
			//监听双卡
			ReflecterHelper.invokeMethod(telephonyManagerMsim0, "listen",
					new Class[] { PhoneStateListener.class, int.class },
					new Object[] { DualPhoneStateListener.mPhoneStateListener2, event });
		} catch (Throwable th) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", th);
		}
	}

	@Override
	public String getSimPhoneNumber(int simSlot) {
		try {
			Object msimTelephonyManager = getMSimTelephonyManager(simSlot);
			// Whatever the method returns, including null, is passed through; "" is returned only
			// when the reflective call throws.
			String phoneNumber = (String) ReflecterHelper.invokeMethod(msimTelephonyManager,
					"getLine1NumberMSMS", new Object[] { simSlot });
			return phoneNumber;
		} catch (Throwable th) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", th);
			return "";
		}
	}

	@Override
	public int sendMultipartTextMessage(int simSlot, String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlot);
		Object obj = getmMSimSmsManager(simSlot);
		// -4 is returned both for a missing SmsManager and for general failures, and -99 for a
		// DeadObjectException. 0 only means the invocation did not throw, not that the message was
		// delivered.
		if (obj == null)
			return -4;
		try {
			ReflecterHelper.invokeMethod(
					obj,
					"sendMultipartTextMessageMSMS",
					new Object[] { destinationAddress, scAddress, parts,
										sentIntents, deliveryIntents, simSlot });
			return 0;
		} catch (DeadObjectException deadObjectException) {
			Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlot, deadObjectException);
			return -99;
		} catch (Throwable t) {
			Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlot, t);
			return -4;
		}
	}

	@Override
	public ISimInterface detect(Context context, boolean needNotify) throws DualDetectorException {
		// Runs only after base detection succeeds, as a probe of getSubscriberIdMSMS on slot 0.
		// NoSuchMethodException means the MSMS API is absent, so this adapter is rejected with
		// null; any other error keeps the detected interface.
		ISimInterface iface = super.detect(context, needNotify);
		if (null != iface) {
			final int simSlot = 0;
			try {
				Object msimTelephonyManager = getMSimTelephonyManager(simSlot);
				ReflecterHelper.invokeMethod(msimTelephonyManager,"getSubscriberIdMSMS", new Object[] { simSlot });
			} catch (NoSuchMethodException e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", simSlot, e);
				iface = null;
			} catch (Throwable t) {
				Log.w("dual_sim", TAG, "detect:simSlotPos", simSlot, t);
			}
		}
		return iface;
	}
	
	/*
	 * 根据来电广播intent获取sim卡卡槽
	 */
	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Returns -1 when the extra is absent, unlike getSmsSimCardTypeByIntent, which defaults to
		// 0.
		int simpos = intent.getIntExtra("linkID", -1);
		return simpos;
	}

	@Override
	public String getIMSI(int simSlot, Context context) {
		Object msimTelephonyManager = getMSimTelephonyManager(simSlot);
		String IMSI = null;
		try {
			IMSI = (String) ReflecterHelper.invokeMethod(msimTelephonyManager,
					"getSubscriberIdMSMS", new Object[] { simSlot });
		} catch (Throwable th) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlot, th);
		}
		// null when the reflective call fails.
		return IMSI;
	}

	@Override
	public int getPhoneState(Context context, int simPos) {
		Object msimTelephonyManager = getMSimTelephonyManager(simPos);
		// Stays CALL_STATE_IDLE if the reflective call fails or returns null.
		int callPhoneState = TelephonyManager.CALL_STATE_IDLE;
		try {
			callPhoneState = (Integer) ReflecterHelper.invokeMethod(msimTelephonyManager,
					"getCallStateMSMS", new Object[] { simPos });
		} catch (Throwable th) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simPos, th);
		}
		return callPhoneState;
	}

	@Override
	public int getDataState(int simSlot) {
		Object msimTelephonyManager = getMSimTelephonyManager(simSlot);
        // Stays DATA_DISCONNECTED if the reflective call fails.
        int callDataState = TelephonyManager.DATA_DISCONNECTED;
        try {
            callDataState = (Integer) ReflecterHelper.invokeMethod(msimTelephonyManager, "getDataStateMSMS", new Object[] { simSlot });
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "getDataState:simPos", simSlot, th);
        }
        return callDataState;
	}


	@Override
	public boolean requestRouteToHost(int simSlot, int hostAddress) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Arguments go in the order MMS type, host address, slot.
            return (Boolean) ReflecterHelper.invokeMethod(connMgr,
                    "requestRouteToHostMSMS", new Object[] { getMmsType(simSlot), hostAddress,
                            simSlot });
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "requestRouteToHost", simSlot, th);
            // null or函数不存在的情况走基类
            return super.requestRouteToHost(simSlot, hostAddress);
        }
	}
	
	
	@Override
	public int beginMmsConnectivity(int simPos) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int result = 0;
        try {
            // On failure, the base startUsingNetworkFeature is called without a slot, so the
            // result comes from the path that does not choose a card.
            result = (Integer) ReflecterHelper.invokeMethod(connMgr,
                    "startUsingNetworkFeatureMSMS", new Object[] { getMobileType(simPos), getMmsNetworkFeature(simPos), simPos });
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity simPos=" + simPos, th);
            result = startUsingNetworkFeature(connMgr, getMobileType(simPos), getMmsNetworkFeature(simPos));
        }
        return result;
	}

	@Override
	public int endMmsConnectivity(int simPos) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int result = 0;
        try {
            result = (Integer) ReflecterHelper.invokeMethod(connMgr,
                    "stopUsingNetworkFeatureMSMS", new Object[] { getMobileType(simPos), getMmsNetworkFeature(simPos), simPos });
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "endMmsConnectivity simPos=" + simPos, th);
            // This mirrors beginMmsConnectivity, using the base stopUsingNetworkFeature as the
            // fallback.
            result = stopUsingNetworkFeature(connMgr, getMobileType(simPos), getMmsNetworkFeature(simPos));
        }
        return result;
	}
	
	@Override
	public String getMmsNetworkFeature(int simPos) {
		// Both slots use the same feature string.
		return "enableMMS";
	}

	@Override
	public String getPushReceiverFromString() {
		// The same "linkID" key that the intent helpers in this class read.
		return "linkID";
	}

}
