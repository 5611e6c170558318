/*
 * Implements the same dual-SIM contract on top of the standard telephony services: the "phone"
 * ITelephony binder plus the default TelephonyManager and SmsManager. Their slot-indexed variants,
 * such as isRadioOnOnSubscription, getSubscriberId(int) and getSimState(int), are called by
 * reflection. The telephony and SMS managers are fetched once and cached in fields. detect accepts
 * the device only when the parent does and the telephony manager answers getSubscriberId with a
 * slot argument. All records use the sub_id column with slot values "0" and "1", and MMS setup
 * always tries to move the preferred data subscription to the target slot, retrying in the
 * background after a switch.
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

public class LenovoDualSim3 extends AbsDaulSim {
    /**
     * Cached system TelephonyManager; null until getSystemService succeeds, so a failure is
     * retried on the next call.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached default SmsManager, shared by both slots; the slot is passed to the send call itself.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        // Every record type here is tagged with sub_id, with no call log probe.
        mCallLogExtraField = "sub_id";

        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
    }

    @Override
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        // The plain "phone" binder is looked up on every call with no exception handling, so a
        // lookup failure reaches the caller; slot-specific methods are reached by reflection on
        // this single binder.
        return ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (null == mMSimTelephonyManager) {
            try {
                // The standard service is used for both slots; each per-slot query passes the slot
                // index as an argument to a reflected method.
                mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        if (null == mMSimSmsManager) {
            try {
                mMSimSmsManager = SmsManager.getDefault();
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean useIntentFilter) throws DualDetectorException {
        // Parent detection runs first; the probe below only narrows a positive result.
        ISimInterface iSimInterface = super.detect(context, useIntentFilter);
        if (null != iSimInterface) {
            Object mMSimTelephonyManager = getMSimTelephonyManager(0);
            try {
                // Calling getSubscriberId(int) confirms the slot-indexed overload exists; the IMSI
                // itself is discarded.
                ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                        "getSubscriberId", new Object[]{0});
            } catch (NoSuchMethodException exception) {
                // Only NoSuchMethodException rejects the device; any other failure is logged and
                // detection still succeeds.
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, exception);
                iSimInterface = null;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return iSimInterface;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        if (null != mMSimTelephonyManager) {
            boolean readyResult = false;
            try {
                // Any exception, including unboxing a null result, leaves readyResult false.
                int simState = (Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                        "getSimState", new Object[]{simSlotPos});
                readyResult = (simState == TelephonyManager.SIM_STATE_READY);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            }
            return readyResult;
        } else {
            return false;
        }
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        ITelephony iTelephonyMSim = getITelephonyMSim(simSlotPos);
        if (null == iTelephonyMSim) {
            return false;
        }
        try {
            // The reflected result is cast to Boolean; a null or non-Boolean result throws and is
            // reported as unavailable.
            return (Boolean) ReflecterHelper.invokeMethod(iTelephonyMSim, "isRadioOnOnSubscription", new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
        }

        return false;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // Reads the sub_id extra; when it is absent, "0" is returned, the first-slot message
        // value.
        return String.valueOf(intent.getIntExtra("sub_id", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlot) {
        // Slot 0 and below, including -1, map to the first SIM's table; every other value maps to
        // the second.
        if (simSlot <= 0) {
            return Uri.parse("content://icc/adn");
        } else {
            return Uri.parse("content://icc/adn_sub2");
        }
    }

    @Override
    public boolean directCall(Context context, String fullPhoneNumber, int position) {
        Intent directCallIntent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", fullPhoneNumber, null));
        // The capitalised Subscription key is used here, while getSimPosByInComingIntent reads
        // SUBSCRIPTION in upper case.
        directCallIntent.putExtra("Subscription", position);
        directCallIntent.putExtra("Bluetooth", "true");
        Log.d("dual_sim", TAG, "directCall:simSlotPos", position);
        return DualSimUtils.call(context, directCallIntent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
                                        String scAddress, ArrayList<String> parts,
                                        ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {

        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (null != smsManager) {
            try {
                // The slot index follows the five standard arguments, so this needs a six-argument
                // sendMultipartTextMessage on the SmsManager; any reflective failure lands in the
                // generic catch and returns -4.
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[]{destinationAddress,
                                scAddress, parts, sentIntents, deliveryIntents,
                                simSlotPos});
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                // Returns 0 once the call returns, -99 on DeadObjectException, and -4 for other
                // failures or when there is no SMS manager.
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
                return -4;
            }
            return 0;
        } else {
            return -4;
        }
    }

    @Override
    public int getSimPosByInComingIntent(Intent inComingIntent) {
        // -1 is returned when the extra is missing.
        return inComingIntent.getIntExtra("SUBSCRIPTION", -1);
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            // Returns null on failure, whereas getSimPhoneNumber returns an empty string.
            String imsi = (String) ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                    "getSubscriberId", new Object[]{simSlotPos});
            return imsi;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        // A failed read reports CALL_STATE_IDLE.
        int phoneState = TelephonyManager.CALL_STATE_IDLE;
        Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            phoneState = (Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                    "getCallState",
                    new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return phoneState;
    }

    @Override
    protected void answerRingingCall(int simSlot) throws Exception {
        ITelephony mITelephony = getITelephonyMSim(simSlot);
        // Exceptions are not caught here; the caller receives them through throws Exception.
        ReflecterHelper.invokeMethod(mITelephony, "answerRingingCallOnSubscription", new Object[]{simSlot});
    }

    @Override
    protected boolean endCall(int simSlot) throws Exception {
        ITelephony mITelephonyMSim = getITelephonyMSim(simSlot);
        // A null reflected result fails the Boolean unboxing and throws to the caller.
        return (Boolean) ReflecterHelper.invokeMethod(mITelephonyMSim, "endCallOnSubscription", new Object[]{simSlot});
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            ITelephony mITelephonyMSim = getITelephonyMSim(0);
            // Slot 0 then slot 1 share one try, so a failure on slot 0 skips slot 1 and false is
            // returned.
            ReflecterHelper.invokeMethod(mITelephonyMSim, "cancelMissedCallsNotificationOnSubscription", new Object[]{0});
            mITelephonyMSim = getITelephonyMSim(1);
            ReflecterHelper.invokeMethod(mITelephonyMSim, "cancelMissedCallsNotificationOnSubscription", new Object[]{1});
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
            return (String) ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                    "getLine1Number", new Object[]{simSlotPos});

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getLine1Number", e);
        }
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int event) {
        try {
            // Explicit parameter types pick listen(PhoneStateListener, int); both shared listeners
            // go to the single manager with the same event mask, and a failure on the first skips
            // the second.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0),
                    "listen", new Class[]{PhoneStateListener.class, int.class},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener1, event});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0),
                    "listen", new Class[]{PhoneStateListener.class, int.class},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener2, event});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(final int simSlot) {
        // Becomes true only when the current preferred data subscription differs from simSlot and
        // the reflected setter returns true; any exception leaves it false.
        boolean setPreferredDataSub = false;
        try {
            Object mTelephonyManager = getMSimTelephonyManager(simSlot);
            int currentDataSub = (Integer) ReflecterHelper.invokeMethod(mTelephonyManager,
                    "getPreferredDataSubscription");
            if (currentDataSub != simSlot) {
                setPreferredDataSub = (Boolean) ReflecterHelper.invokeMethod(mTelephonyManager,
                        "setPreferredDataSubscription", new Object[]{simSlot});
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlot);
            }
        } catch (Throwable tr) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", tr);
        }
        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The MMS feature is requested straight away, even if a switch was just made.
        int result = startUsingNetworkFeature(systemService, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        // The background retry starts only after a successful switch with a first result of 2, and
        // the caller then gets 1 immediately; otherwise the first result is returned as is.
        if (setPreferredDataSub && result == 2) {
            // Retry in the background while the data subscription switches over
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int retry = 5;
                    int result = 2;
                    // At most five attempts spaced 3 seconds apart, about 15 seconds in all; the
                    // loop ends early on any result other than 2, which is only logged.
                    while (result == 2 && retry > 0) {
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        result = startUsingNetworkFeature(
                                systemService,
                                getMobileType(simSlot),
                                getMmsNetworkFeature(simSlot));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", retry, result);
                        retry--;
                    }
                }
            }).start();
            return 1;
        } else {
            return result;
        }
    }

    @Override
    public String getPushReceiverFromString() {
        // Returns sub_id as the key, the same extra name read in getSmsSimCardTypeByIntent.
        return "sub_id";
    }
}
