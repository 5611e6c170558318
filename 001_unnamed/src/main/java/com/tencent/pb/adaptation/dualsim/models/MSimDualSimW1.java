/*
 * Adapts a dual-SIM device whose telephony calls take a subscription index, reached through the
 * "phone_msim" binder service and through reflection on a lazily cached MSimTelephonyManager and
 * MSimSmsManager. init sets the column names and per-slot values that tell the two SIMs apart in
 * call log, SMS and MMS records, and reCorrectCallLogFiledValue may later move the call-log pair
 * after checking the device and the existing call log. Queries such as IMSI, call state, SIM state
 * and line number pass the slot index to the cached manager, and failures are logged and turned
 * into a default result. MMS setup may switch the preferred data subscription and then retry the
 * network feature request on a background thread.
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
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class MSimDualSimW1 extends AbsDaulSim {
	
	/**
	 * Filled on the first successful lookup; while still null, each getter repeats the reflective
	 * lookup, so a failed lookup is not remembered.
	 */
	private Object mMSimTelephonyManager = null;
	private Object mMSimSmsManager = null;
	
	@Override
	protected void init() {
		// The call log starts with 1 and 2 for the slots while SMS and MMS use 0 and 1;
		// reCorrectCallLogFiledValue can move the call-log pair to 0 and 1.
		mCallLogExtraField = "subscription";
		mMsgExtraField = "sub_id";
		mMmsExtraField = "sub_id";	
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork1 = "1";
		mCallNetwork2 = "2";
	}
	
	@Override
	public void reCorrectCallLogFiledValue() {
		// The call-log pair becomes 0/1 for a manufacturer containing "jsr" with a model
		// containing "d10". It also becomes 0/1 when DetectorUtils finds the value 0 in the
		// subscription column but not the value 2. Otherwise the base class decides. For example,
		// a log holding only 0 and 1 gives 0/1, while one holding 1 and 2 falls through to the
		// superclass.
		String man = DualSimUtils.getManufaturer();
		String model = DualSimUtils.getModel();
		// Both strings are needed for the lowercase matching; if either is null, the base logic
		// runs.
		if(man != null && model != null) {
			if(man.toLowerCase().indexOf("jsr") > -1 && model.toLowerCase().indexOf("d10") > -1) {
				mCallNetwork1 = "0";
				mCallNetwork2 = "1";
			} else if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, 
							mCallLogExtraField, "0", "0") && !DetectorUtils.isFieldValueExist(
											DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, "2", "2")) {
				mCallNetwork1 = "0";
				mCallNetwork2 = "1";
			} else {
				super.reCorrectCallLogFiledValue();
			}
		} else {
			super.reCorrectCallLogFiledValue();
		}
	}
	
	@Override
	protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
		// The binder is looked up again on every call without caching. simSlotPos does not pick
		// the service, because the slot is passed to each of its methods instead. A lookup that
		// throws is logged and yields null.
		ITelephonyMSim telephonyMSim = null;
		try {
			telephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager
					.getService("phone_msim"));
		} catch (Throwable ex) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), ex);
		}
		return telephonyMSim;
	}
	
	@Override
	protected Object getMSimTelephonyManager(int simSlotPos) {
		if (mMSimTelephonyManager == null) {
			try {
				mMSimTelephonyManager = ReflecterHelper
						.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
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
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", simSlotPos, e);
			}
		}
		return mMSimSmsManager;
	}
    
    @Override
    public ISimInterface detect(Context context, boolean NoMutex)
            throws DualDetectorException {
        // The base result survives only if the manager has a getSubscriberId taking an int.
        // NoSuchMethodException discards it and returns null. Any other Throwable is just logged
        // and the result kept.
        ISimInterface inf = super.detect(context, NoMutex);
        if (inf != null) {
            Object tmManager = getMSimTelephonyManager(0);
            try {
                ReflecterHelper.invokeMethod(tmManager, "getSubscriberId", new
                        Object[] {
                            Integer.valueOf(0)
                        });
            } catch (NoSuchMethodException e) {
                inf = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return inf;
    }
    
    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object tmManager = getMSimTelephonyManager(simSlotPos);
        if (tmManager != null) {
            try {
                // getSimState yields a TelephonyManager SIM_STATE value, and only SIM_STATE_READY
                // counts; a null manager or a failed call gives false.
                int i = ((Integer) ReflecterHelper.invokeMethod(
                        tmManager, "getSimState", new Object[] {
                            Integer.valueOf(simSlotPos)
                        })).intValue();
                return i == TelephonyManager.SIM_STATE_READY;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
                return false;
            }
        }
        return false;
    }
    
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        ITelephonyMSim phone = getITelephonyMSim(simSlotPos);
        if (phone == null)
            return false;
        try {
            // Availability is read as whether the radio is on for the slot; a missing service or
            // any error gives false.
            return phone.isRadioOn(simSlotPos);
        } catch (Throwable e) {
            Log.w("log", e);
        }
        return false;
    }
    
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent_) {
        // A missing extra defaults to slot 0, returned as the text "0".
        return String.valueOf(intent_.getIntExtra("subscription", 0));
    }
    
    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        // Any non-positive slot, including -1, maps to the first SIM's ADN path; every positive
        // slot maps to the second.
        if(simSlotPos <= 0) {
            return Uri.parse("content://iccmsim/adn_sub1");
        } else {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }
    
    @Override
    public boolean directCall(Context context, String num, int callFrom) {
        Uri uri = Uri.fromParts("tel", num, null);
        Intent intent = new Intent("android.intent.action.CALL", uri);
        // The slot goes under both "subscription" and the slot extra below. netmode is reversed
        // relative to the slot: slot 0 gets nettype2, slot 1 gets nettype1, and any other slot
        // gets no netmode.
        intent.putExtra("subscription", callFrom);
        intent.putExtra("Bluetooth", "true");
        if (callFrom == 0)
            intent.putExtra("netmode", "nettype2");
        else if (callFrom == 1)
            intent.putExtra("netmode", "nettype1");
        intent.putExtra("com.android.phone.extra.slot", callFrom);
        return DualSimUtils.call(context, intent);
    }
    
    @Override
    public int sendMultipartTextMessage(int subId, String number,
            String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", subId);
        Object smsManager = getmMSimSmsManager(subId);
        if (smsManager != null) {
            try {
                // A null service centre is sent as an empty string, and the slot goes last as the
                // subscription argument.
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[] {
                            number,
                            scAddress == null ? "" : scAddress,
                            parts,
                            sentIntents,
                            deliveryIntents,
                            subId
                        });
                // The return codes are 0 on success, -99 for DeadObjectException, and -4 for any
                // other failure or a missing manager.
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", subId, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", subId, e);
                return -4;
            }
        }
        return -4;
    }
    
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // -1 tells callers the incoming intent carried no subscription extra.
        return intent.getIntExtra("subscription", -1);
    }
    
    @Override
    public String getIMSI(int simSlotPos, Context context) {
        // Returns null when the manager is missing or the call fails.
        Object tmManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (String) ReflecterHelper.invokeMethod(tmManager,
                    "getSubscriberId", new Object[] {
                        simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI", simSlotPos, e);
        }
        return null;
    }
    
    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object tmManager = getMSimTelephonyManager(simSlotPos);
        try {
            // On any failure the line is reported idle, so callers cannot tell an error from an
            // idle phone.
            return (Integer) ReflecterHelper.invokeMethod(tmManager,
                    "getCallState", new Object[] {
                        simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState", simSlotPos, e);
        }
        
        return TelephonyManager.CALL_STATE_IDLE;
    }
    
    @Override
    public String getMmsNetworkFeature(int pos) {
        String model = DualSimUtils.getModel();
        // Only models containing "m35c" use a separate feature name for the second slot; every
        // other model uses "enableMMS" for both.
        if(model != null && model.toLowerCase().indexOf("m35c") > -1){
            if(pos > 0){
                return "enableMMSExt";
            }else{
                return "enableMMS";
            }
        }
        return "enableMMS";
    }
    
    @Override
    public int getMobileType(int pos) {
        String model = DualSimUtils.getModel();
        // Same m35c split as getMmsNetworkFeature: a positive slot gets 14 and slot 0 or below
        // gets 2, while other models use the base class value.
        if(model != null && model.toLowerCase().indexOf("m35c") > -1){
            if(pos > 0){
                return 14;
            }else{
                return 2;
            }
        }
        return super.getMobileType(pos);
    }
    
    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        // If getITelephonyMSim returned null, the call throws to the caller, which must handle
        // Exception.
        getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
    }
    
    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
    }
    
    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            // Both slots are cleared through the one service lookup. If clearing slot 0 throws,
            // slot 1 is not attempted and false is returned.
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
            return false;
        }
    }
    
    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        // Starts as "", so a failed lookup returns an empty string rather than null, unlike
        // getIMSI.
        String num = "";
        try {
            num = (String) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simSlotPos),
                    "getLine1Number", new Object[] {
                        simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        
        return num;
    }
    
    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        try {
            try {
                // The same listener is registered twice through the slot-0 manager, with its
                // mSubscription field set to 0 and then 1 before each listen call. If this first
                // write fails, registration still goes ahead with whatever subscription the field
                // already holds.
                ReflecterHelper.setProperty(listener, "mSubscription", 0);
            } catch (Throwable e) {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
            }
            
            ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(0),
                    "listen", new Object[] {
                        listener, events
                    });
            
            try {
                // If the switch to subscription 1 fails, the method stops, so the slot-0
                // registration is not repeated under the same value.
                ReflecterHelper.setProperty(listener, "mSubscription", 1);
            } catch (Throwable e) {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
                return;
            }
            
            ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(0),
                    "listen", new Object[] {
                        listener, events
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }
    
    @Override
    public int beginMmsConnectivity(final int pos) {
		int retValue;
		// True only if the preferred data subscription was switched to pos and the switch reported
		// success. It stays false when it already matched or the reflective calls failed.
		boolean setPre = false;
		try {
			int id = ((Integer) ReflecterHelper.invokeMethod(
					getMSimTelephonyManager(pos), "getPreferredDataSubscription")).intValue();

			if (id != pos) {
				setPre = ((Boolean) ReflecterHelper.invokeMethod(
						getMSimTelephonyManager(pos), "setPreferredDataSubscription",
						new Object[] {
                            Integer.valueOf(pos)
                        })).booleanValue();
				Log.d("dual_sim", TAG, "beginMmsConnectivity",
						"setPreferredDataSubscription", pos);
			}
		} catch (Throwable e) {
			Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
		}
		
		final ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// The feature request uses the per-model type and feature name, so the m35c second slot
		// asks for a different type and name than the first.
		retValue = startUsingNetworkFeature(connectivityManager, getMobileType(pos), getMmsNetworkFeature(pos));
		
		Log.d("dual_sim", TAG, "beginMmsConnectivity",
				"startUsingNetworkFeature", retValue);
		
		// The immediate result is returned unless a switch just happened and the result was 2. For
		// example, with pos 1, preferred 0, a successful switch and a first result of 2, the retry
		// thread starts and 1 is returned.
		if (!setPre || retValue != 2) {
			return retValue;
		}
		
		// The preferred data subscription was just switched: keep retrying in the background
		new Thread(new Runnable() {
			public void run() {
				int mRetValue = 2;
				// Allows up to five more attempts, three seconds apart (about 15 s in all),
				// stopping once a result other than 2 arrives. The outcome is only logged, never
				// reported back to the caller.
				int totalTime = 5;
				int st = 3000;
				while (mRetValue == 2
						&& totalTime > 0) {
					try {
						// An interrupted sleep is printed, and the retry runs anyway.
						Thread.sleep(st);
					} catch (Throwable e) {
						e.printStackTrace();
					}

					mRetValue = startUsingNetworkFeature(connectivityManager, getMobileType(pos), getMmsNetworkFeature(pos));

					Log.d("dual_sim", TAG, "beginMmsConnectivity thread",
							"startUsingNetworkFeature", totalTime, mRetValue);
					totalTime--;
				}
			}
		}).start();
		return 1;
    }

    @Override
    public String getPushReceiverFromString() {
        // Returns the same "subscription" key that getSmsSimCardTypeByIntent and
        // getSimPosByInComingIntent read the slot from.
        return "subscription";
    }
}
