/*
 * Adapts a dual-SIM phone to the shared dual-SIM interface by reaching the platform's multi-SIM
 * telephony, SMS and connectivity services through reflection, passing the slot index (0 or 1) as
 * an extra argument to each call. init fills the per-slot extra-field names and network
 * identifiers kept in the base class, first with defaults and then with SIM ids read per slot. The
 * telephony and SMS managers are looked up once and cached in fields. detect keeps the base result
 * only if the telephony manager offers a slot-indexed getSubscriberId. Most reflective calls log
 * failures and return a fallback value, and beginMmsConnectivity may start a background retry
 * thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class BaiduDualSim extends AbsDaulSim {
    /**
     * Cached multi-SIM telephony manager, fetched on first use and returned for every slot, since
     * the slot argument plays no part in the lookup.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached SMS manager; it stays null if the lookup fails, so the next call tries again.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        // All three record kinds carry the slot under the same extra key.
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallLogExtraField = "sub_id";

        // Defaults used when the per-slot SIM lookup below fails or finds nothing: slot 0 maps to
        // "0" and slot 1 to "1".
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";

        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
        try {
            // Reads slot 0's SIM info object and copies its mSimId field, as a string, into all
            // three first-slot network values; any failure is logged and the defaults stay.
            Object o1 = ReflecterHelper.invokeStaticMethod("android.telephony.BaiduTelephonyUtils$SIMInfo",
                    "getSIMInfoBySlot", new Object[] { DualSimUtils.APPLICATION_CONTEXT, Integer.valueOf(0) },
                    new Class[] { Context.class, Integer.TYPE });
            if (o1 != null) {
                Object simId = ReflecterHelper.getProperty(o1, "mSimId");
                String msgnetwork = String.valueOf(simId);
                mMsgNetwork1 = msgnetwork;
                mMMsNetwork1 = msgnetwork;
                mCallNetwork1 = msgnetwork;
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "init", 0, e);
        }
        try {
            // Same lookup for slot 1, feeding the second set of network values; it has its own try
            // so a failure on one slot does not skip the other.
            Object o1 = ReflecterHelper.invokeStaticMethod("android.telephony.BaiduTelephonyUtils$SIMInfo",
                    "getSIMInfoBySlot", new Object[] { DualSimUtils.APPLICATION_CONTEXT, Integer.valueOf(1) },
                    new Class[] { Context.class, Integer.TYPE });
            if (o1 != null) {
                Object simId = ReflecterHelper.getProperty(o1, "mSimId");
                String msgnetwork = String.valueOf(simId);
                mMsgNetwork2 = msgnetwork;
                mMMsNetwork2 = msgnetwork;
                mCallNetwork2 = msgnetwork;
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "init", 1, e);
        }
    }

    @Override
    protected Object getITelephonyMSim(int simPos) {
        // The slot is ignored: both slots share the object from the no-argument overload, and the
        // slot is passed to each method invoked on it instead.
        return getITelephonyMSim();
    }

    @Override
    protected Object getMSimTelephonyManager(int simPos) {
        if (mMSimTelephonyManager == null) {
            mMSimTelephonyManager = getTelephonyManagerMSim();
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simPos) {
        if (mMSimSmsManager == null) {
            try {
                // getDefault is static, so null argument and type arrays are passed.
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
                        null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", simPos, e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean checkSim) throws DualDetectorException {
        // Only when the base detection succeeded is slot 0's getSubscriberId probed: a missing
        // method rejects this model by returning null, while any other error is only logged and
        // the model is kept.
        ISimInterface simInterface = super.detect(context, checkSim);
        if (simInterface != null) {
            Object mTelephonyManager = this.getMSimTelephonyManager(0);
            try {
                ReflecterHelper.invokeMethod(mTelephonyManager, "getSubscriberId",
                        new Object[] { Integer.valueOf(0) });
            } catch (NoSuchMethodException e) {
                simInterface = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return simInterface;
    }

    @Override
    public boolean isSimStateIsReady(int simPos) {
        Object telephonyManager = this.getMSimTelephonyManager(simPos);
        if (telephonyManager != null) {
            try {
                Object state = ReflecterHelper.invokeMethod(telephonyManager, "getSimState",
                        new Object[] { Integer.valueOf(simPos) });
                // 5 matches the platform's SIM_STATE_READY constant; a null manager or any
                // failure, including unboxing a null state, yields false.
                return ((Integer) state).intValue() == 5;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simPos, e);
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simPos) {
        Object mITelephony = this.getITelephonyMSim(simPos);
        boolean isRadioOn = false;
        if (mITelephony == null) {
            return false;
        }
        try {
            // Unboxing happens inside the try, so a null result or a failure leaves isRadioOn
            // false.
            isRadioOn = (Boolean) ReflecterHelper.invokeMethod(mITelephony, "isRadioOn",
                    new Object[] { Integer.valueOf(simPos) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable", simPos, e);
        }
        return isRadioOn;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent smsIntent) {
        // A missing extra defaults to 0; 0 or below maps to the first slot's network value and
        // anything above 0 to the second, e.g. subscription 1 gives mMsgNetwork2.
        int simPos = smsIntent.getIntExtra("subscription", 0);
        return simPos <= 0 ? mMsgNetwork1 : mMsgNetwork2;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simPos) {
        // Slot 0 or below reads the first ICC phonebook, any other slot the second.
        return simPos <= 0 ? Uri.parse("content://iccmsim/adn") : Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public boolean directCall(Context context, String number, int simPos) {
        Log.d("dual_sim", TAG, "directCall", simPos);
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        // The slot travels as the subscription extra, the same key read back from incoming
        // intents.
        intent.putExtra("subscription", simPos);
        intent.putExtra("Bluetooth", "true");
        return DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(int simPos, String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simPos);
        Object smsManager = this.getmMSimSmsManager(simPos);
        if (smsManager != null) {
            try {
                // never taken; lets the DeadObjectException handler below compile
                if (false) {
                    throw (DeadObjectException) null;
                }
                // A null service-centre address is sent as an empty string and the slot goes last.
                // Returns 0 on success, -99 for a dead remote object, and -4 when the manager is
                // missing or any other error occurs.
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[] { destinationAddress, scAddress != null ? scAddress : "", parts, sentIntents,
                                deliveryIntents, Integer.valueOf(simPos) });
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simPos, e);
            }
        }
        return -4;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // -1 means the intent carried no subscription extra.
        return intent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simPos, Context context) {
        String imsi = null;
        Object telephonyMSim = this.getMSimTelephonyManager(simPos);
        try {
            // Any failure is logged and leaves imsi null.
            imsi = (String) ReflecterHelper.invokeMethod(telephonyMSim, "getSubscriberId",
                    new Object[] { Integer.valueOf(simPos) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI", simPos, e);
        }
        return imsi;
    }

    @Override
    public int getPhoneState(Context context, int simPos) {
        // 0 is the fallback if the lookup fails; it equals the platform's CALL_STATE_IDLE value.
        int callState = 0;
        Object telephonyMSim = this.getMSimTelephonyManager(simPos);
        try {
            callState = (Integer) ReflecterHelper.invokeMethod(telephonyMSim, "getCallState",
                    new Object[] { Integer.valueOf(simPos) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState", simPos, e);
        }
        return callState;
    }

    @Override
    public String getMmsNetworkFeature(int simSlot) {
        // The same feature name serves both slots; the slot is passed separately to the
        // network-feature call in beginMmsConnectivity.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // Same extra key that directCall writes and getSimPosByInComingIntent reads for the slot.
        return "subscription";
    }

    @Override
    protected void answerRingingCall(int simPos) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, Exception {
        // Unlike most methods here, reflection failures propagate to the caller.
        ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "answerRingingCall",
                new Object[] { Integer.valueOf(simPos) });
    }

    @Override
    protected boolean endCall(int simPos) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, Exception {
        // The remote boolean is unboxed and returned; failures propagate to the caller.
        return (Boolean) ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "endCall", new Object[] { Integer.valueOf(simPos) });
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        // Both slots are cleared inside one try, so a failure on slot 0 skips slot 1 and the
        // method returns false.
        boolean mMarkState = true;
        try {
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification",
                    new Object[] { Integer.valueOf(0) });
            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification",
                    new Object[] { Integer.valueOf(1) });
        } catch (Throwable e) {
            mMarkState = false;
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return mMarkState;
    }

    @Override
    public String getSimPhoneNumber(int simPos) {
        // An empty string is returned when the call fails; a null from the call is passed through
        // as null.
        String phoneNumber = "";
        try {
            phoneNumber = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos), "getLine1Number",
                    new Object[] { Integer.valueOf(simPos) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return phoneNumber;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener simStateChanged, int what) {
        try {
            // getMSimTelephonyManager returns the one cached manager for any slot, so both shared
            // per-slot listeners from DualPhoneStateListener register on the same object with the
            // given event mask.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class,
                    Integer.TYPE }, new Object[] { DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(what) });

            // A failure on the first registration skips this second one.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class,
                    Integer.TYPE }, new Object[] { DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(what) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public boolean isMmsNetworkAvailable(int simSlot) {
        // Reported available for every slot without any check.
        return true;
    }

    @Override
    public int beginMmsConnectivity(final int simSlot) {
        // Set only when the preferred data slot is switched; it decides whether a result of 2 gets
        // background retries.
        boolean bIsNeedSwitch = false;
        try {
            int mPreferDataSlot = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot),
                    "getPreferredDataSubscription");
            // Switches the preferred data subscription to the MMS slot first: e.g. preferred 0 and
            // simSlot 1 calls setPreferredDataSubscription(1), and its boolean result becomes
            // bIsNeedSwitch. Errors here are logged and the connectivity request still runs.
            if (mPreferDataSlot != simSlot) {
                bIsNeedSwitch = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot),
                        "setPreferredDataSubscription", new Object[] { Integer.valueOf(simSlot) });
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlot);
            }
        } catch (Throwable tr) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", tr);
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService("connectivity");
        
        // -1 stays as the result if the reflective request fails.
        int result = -1;
        try {
            result = ((Integer) ReflecterHelper.invokeMethod(connectivityManager,
                    "startUsingNetworkFeatureBaidu", new Object[] { getMobileType(simSlot),
                            getMmsNetworkFeature(simSlot), Integer.valueOf(simSlot) })).intValue();
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        // When a switch was made and the first request gave 2, the method reports 1 at once and a
        // thread keeps retrying.
        if (bIsNeedSwitch && result == 2) {
            // retry in the background while the data subscription switches over
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Up to five attempts, each after a 3-second sleep: if every attempt returns 2
                    // the thread stops after about 15 seconds, and any other result ends it early.
                    // A failed attempt keeps the previous result, so the loop continues.
                    int judge = 5;
                    int result = 2;
                    while (result == 2 && judge > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            result = ((Integer) ReflecterHelper.invokeMethod(connectivityManager,
                                    "startUsingNetworkFeatureBaidu", new Object[] { getMobileType(simSlot),
                                            getMmsNetworkFeature(simSlot), Integer.valueOf(simSlot) }));
                        } catch (Throwable e) {
                            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
                        }
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", judge, result);
                        --judge;
                    }
                }
            }).start();
            // The caller sees 1 whatever the retries later return.
            result = 1;
        }
        return result;
    }
}
