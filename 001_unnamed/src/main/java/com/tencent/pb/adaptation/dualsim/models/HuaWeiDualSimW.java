/*
 * Adapts the dual-SIM abstraction to a platform where each multi-SIM object serves both slots: a
 * telephony manager from the inherited getTelephonyManagerMSim, a telephony service from the
 * inherited getITelephonyMSim, and android.telephony.MSimSmsManager. Each slot is selected by
 * passing its raw number (0 or 1) as an extra argument in a reflective call. Network tags and
 * intent extras use the slot number directly. The manager objects are cached lazily in fields, and
 * detect narrows the superclass's detection by probing for a per-slot getSubscriberId. Failures
 * are mostly logged and mapped to defaults, but answerRingingCall and endCall pass exceptions to
 * the caller.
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

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.util.ArrayList;

public class HuaWeiDualSimW extends AbsDaulSim {
    /**
     * Typed as Object because the class is only reached by reflection. It stays null until
     * getMSimTelephonyManager succeeds and is then shared by both slots.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * MSimSmsManager instance from its static getDefault. It stays null after a failure, so the
     * next call tries again.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        // Starts with "subscription" as the call-log column and switches to "sub_id" when
        // DetectorUtils.hasField returns a nonzero value for the call-log URI.
        mCallLogExtraField = "subscription";

        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";

        // The network tags are the slot numbers themselves, with no enum mapping.
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";

        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";

        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "sub_id";
        }
    }

    @Override
    protected Object getITelephonyMSim(int simSlotPos) {
        // The slot is ignored, and both slots share the object from the inherited no-argument
        // helper.
        return getITelephonyMSim();
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            // Whatever getTelephonyManagerMSim returns is cached. A null result is not kept as a
            // cached value, so a later call tries again.
            mMSimTelephonyManager = getTelephonyManagerMSim();

        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        if (mMSimSmsManager == null) {
            try {
                // Calls the static getDefault with no arguments through reflection.
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
                        null, null);
            } catch (Throwable ex) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", ex);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean bCached) throws DualDetectorException {
        // After the superclass accepts the device, this probes getSubscriberId(0) on the slot-0
        // manager. A NoSuchMethodException means the per-slot signature is missing, so detection
        // returns null. Any other Throwable is only logged and the detected instance is kept.
        ISimInterface ins = super.detect(context, bCached);

        if (ins != null) {
            try {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(0),
                        "getSubscriberId", new Object[]{Integer.valueOf(0)});
            } catch (NoSuchMethodException ex) {
                Log.w(TAG, "detect NoSuchMethodException e=" + ex);
                ins = null;
            } catch (Throwable ex) {
                Log.w(TAG, "detect exception e=" + ex);
            }

        }

        return ins;

    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object obj = getMSimTelephonyManager(simSlotPos);
        if (obj != null) {
            try {
                // Passes the raw slot number. The method is true only when the returned integer
                // equals 5, and false on a null manager or any failure.
                Object version = ReflecterHelper.invokeMethod(obj, "getSimState", new Object[]{simSlotPos});

                return (((Integer) version).intValue() == Integer.parseInt("5"));
            } catch (Throwable ee) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, ee);

            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        boolean result = false;
        Object phoneServiceMSim = getITelephonyMSim(simSlotPos);
        if (phoneServiceMSim == null)
            return false;
        try {
            // isRadioOn is called with the slot as its only argument. Any failure or bad cast
            // leaves the result false.
            Object version = ReflecterHelper.invokeMethod(phoneServiceMSim, "isRadioOn", new Object[]{simSlotPos});

            result = ((Boolean) version).booleanValue();
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "isServiceAvaliable", simSlotPos, ee);
        }
        return result;
    }

    /**
     * A missing "subscription" extra defaults to 0, so it reads as the first slot. By contrast,
     * getSimPosByInComingIntent defaults to -1.
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // subscription内部参数
        int simPos = intent.getIntExtra("subscription", 0);
        return String.valueOf(simPos);
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        // Both slots use the same "iccmsim" authority, and the second slot uses the "adn_sub2"
        // path.
        if (simSlotPos <= 0) {
            return Uri.parse("content://iccmsim/adn");
        } else {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }

    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
        // The raw slot number goes in the "subscription" extra with no range check.
        Intent callintent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        callintent.putExtra("subscription", simSlotPos);// 0是主卡，1是副卡
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, callintent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
                                        ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        int nSucess = -4;
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager == null) {
            return -4;
        }
        try {
            // The slot is passed as the last argument. Success returns 0, a DeadObjectException
            // reaching this catch returns -99, and any other failure keeps -4.
            ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[]{destinationAddress,
                    scAddress, parts, sentIntents, deliveryIntents, simSlotPos});
            nSucess = 0;
        } catch (DeadObjectException ex) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, ex);
            nSucess = -99;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
        }
        return nSucess;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // 内部方法是subscription
        int slotPos = intent.getIntExtra("subscription", -1);
        // Returns -1 when the extra is missing. Any other stored value is returned unchecked.
        return slotPos;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {

        String imsi = null;

        Object obj = getMSimTelephonyManager(simSlotPos);
        try {
            // getSubscriberId takes the raw slot. Any failure, including a null manager, leaves
            // imsi null.
            Object version = ReflecterHelper.invokeMethod(obj, "getSubscriberId", new Object[]{simSlotPos});
            imsi = (String) version;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, ee);

        }

        return imsi;

    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object obj = getMSimTelephonyManager(simSlotPos);
        int state = TelephonyManager.CALL_STATE_IDLE;
        try {
            // If the reflective call or the unboxing fails, the state stays CALL_STATE_IDLE.
            Object version = ReflecterHelper.invokeMethod(obj, "getCallState", new Object[]{simSlotPos});
            state = (Integer) version;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, ee);
        }
        return state;
    }

    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        Object phoneServiceMSim = getITelephonyMSim(simSlotPos);
        // Calls answerRingingCall with the slot on the shared telephony object. Exceptions are
        // passed to the caller.
        ReflecterHelper.invokeMethod(phoneServiceMSim, "answerRingingCall",
                new Object[]{simSlotPos});
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        Object phoneServiceMSim = getITelephonyMSim(simSlotPos);
        boolean result = false;
        // The reflective result is cast to Boolean. Exceptions from the call or the cast are
        // passed to the caller rather than caught.
        Object version = ReflecterHelper.invokeMethod(phoneServiceMSim, "endCall",
                new Object[]{simSlotPos});
        result = ((Boolean) version).booleanValue();
        return result;
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        boolean result = false;
        try {
            // Clears slot 0 and then slot 1, each through its own call. The result is true only if
            // both complete, and a failure on the first call skips the second.
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification",
                    new Object[]{Integer.valueOf(0)});
            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification",
                    new Object[]{Integer.valueOf(1)});
            result = true;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", ee);
        }
        return result;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        // Falls back to an empty string, not null as getIMSI does, when the lookup fails.
        String result = "";
        try {
            Object obj = getMSimTelephonyManager(simSlotPos);
            Object version = ReflecterHelper.invokeMethod(obj, "getLine1Number",
                    new Object[]{simSlotPos});
            result = (String) version;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", ee);
        }
        return result;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listerner, int events) {

        try {
            // Both listeners are registered on the object returned for slot 0, using the
            // two-argument listen that carries no slot index. If the first registration throws,
            // the second does not run.
            Object obj = getMSimTelephonyManager(0);
            ReflecterHelper.invokeMethod(obj, "listen", new Class[]{PhoneStateListener.class, Integer.TYPE},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener1, events});

            obj = getMSimTelephonyManager(0);
            ReflecterHelper.invokeMethod(obj, "listen", new Class[]{PhoneStateListener.class, Integer.TYPE},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener2, events});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }


    @Override
    public int getDataState(int simSlotPos) {

        int state = TelephonyManager.DATA_DISCONNECTED;
        try {
            Object obj = getMSimTelephonyManager(simSlotPos);
            // getDataState is called without a slot argument, so both slots report the same value
            // from the shared manager.
            Object dataobj = ReflecterHelper.invokeMethod(obj, "getDataState");
            state = (Integer) dataobj;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getDataState", ee);
        }
        return state;
    }


    @Override
    public int endMmsConnectivity(int simSlotPos) {
        // The superclass result is only logged. The value returned comes from
        // stopUsingNetworkFeature, using the slot's mobile type and the plain "enableMMS" feature.
        int i = super.endMmsConnectivity(simSlotPos);
        ConnectivityManager manager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        int type = getMobileType(simSlotPos);
        int j = stopUsingNetworkFeature(manager, type, "enableMMS");
        Log.d("dual_sim", TAG, "endMmsConnectivity", i);
        return j;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // Only slot 0 maps to "enableMMS_sub1", and every other value, including negatives, maps
        // to "enableMMS_sub2".
        return simSlotPos == 0 ? "enableMMS_sub1" : "enableMMS_sub2";
    }

    @Override
    public String getPushReceiverFromString() {
        // The incoming push extra that this adapter reports is "subscription", the same key the
        // intent methods above read.
        return "subscription";
    }
}
