/*
 * Adapts the dual-SIM interface to a phone family that exposes the multi-SIM telephony classes,
 * reaching the "phone_msim" binder, MSimTelephonyManager and MSimSmsManager purely through
 * reflection and typing them as Object. init fixes the extra-field names and network values, with
 * slot 0 mapped to "0" and slot 1 to "1". The managers are looked up lazily and cached in fields,
 * one instance per field serving every slot, and each per-slot query passes the slot index as an
 * argument. Most reflective calls catch Throwable and fall back to false, null, an idle state, -1
 * or an error code. The exceptions are answerRingingCall and endCall, which let failures reach the
 * caller. beginMmsConnectivity may switch the preferred data subscription and then start a
 * background retry thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * 海信双卡双待
 */
public class HisenseDualSimW extends AbsDaulSim {

    /**
     * Shared by every slot after the first successful lookup; it stays null after a failure, so
     * later calls retry.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached MSimSmsManager from its static getDefault. It stays null when the class or method
     * cannot be reached.
     */
    private Object mMSimSmsManager = null;

    /**
     * Unlike the other Hisense adapter, nothing here probes the call log, so these values are
     * fixed.
     */
    @Override
    protected void init() {
        mCallLogExtraField = "subtype";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
    }

    /**
     * Tries the ITelephonyMSim stub in com.android.internal.telephony first. If that throws or
     * yields null, it tries the same stub from the msim subpackage, both against the "phone_msim"
     * service. The slot is ignored, and null results when both attempts fail.
     */
    @Override
    protected Object getITelephonyMSim(int simSlotPos) {
        Object iT;
        try {
            iT = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=",
                    DualSimUtils.getMSimBinderDescriptor(), e);
            iT = null;
        }
        if (iT == null) {
            try {
                iT = com.android.internal.telephony.msim.ITelephonyMSim.Stub.asInterface(ServiceManager
                .getService("phone_msim"));
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getITelephonyMSim path=",
                        DualSimUtils.getMSimBinderDescriptor(), e);
            }
        }
        return iT;
    }

    /**
     * Prefers the first element of the array from the inherited lookup by service name and class
     * name. When that lookup returns null, it falls back to MSimTelephonyManager.getDefault. A
     * failure in either path leaves the field null.
     */
    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            try {
                Object[] result = getMSimTelephonyManager("phone_msim", null, "android.telephony.MSimTelephonyManager");
                if (result != null) {
                    mMSimTelephonyManager = result[0];
                } else {
                    mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                            "getDefault", null, null);
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", simSlotPos, e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    public Object getmMSimSmsManager(int simSlotPos) {
        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
                        null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean isForceDemo) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, isForceDemo);
        if (simInterface != null) {
            try {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getSubscriberId", new Object[] { 1 });
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "detect NoSuchMethodException e=" + e);
                simInterface = null;
            } catch (Throwable e) {
                Log.w(TAG, "detect exception e=" + e);
            }
        }
        return simInterface;
    }

    /**
     * Only a state value of exactly 5 returns true; a null manager or a failed call returns false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        if (telephonyManager != null) {
            try {
                int simState = (Integer) ReflecterHelper.invokeMethod(telephonyManager, "getSimState", new Object[] {
                    simSlotPos
                });
                return simState == 5;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            }
        }
        return false;
    }

    /**
     * Calls isRadioOn with the slot on the multi-SIM binder. A null binder or any failure returns
     * false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        Object iTelephony = getITelephonyMSim(simSlotPos);
        if (iTelephony == null) {
            return false;
        }
        try {
            return (Boolean) ReflecterHelper.invokeMethod(iTelephony, "isRadioOn", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable", simSlotPos, e);
        }
        return false;
    }

    /**
     * Only the "subscription" extra is read, and it defaults to 0 when absent.
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        int subscription1 = intent.getIntExtra("subscription", 0);
        return String.valueOf(subscription1);
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        if (simSlotPos <= 0) {
            return Uri.parse("content://iccmsim/adn");
        } else {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }

    /**
     * Only the lowercase "subscription" key is set, the same key getSimPosByInComingIntent reads.
     */
    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        intent.putExtra("subscription", simSlotPos);
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 after a successful send, -99 when DeadObjectException is caught, and -4 for a null
     * manager or any other failure.
     */
    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager != null) {
            try {
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[] { destinationAddress,
                        scAddress, parts, sentIntents, deliveryIntents, simSlotPos });
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
            }
        }
        return -4;
    }

    /**
     * Returns -1 when the intent carries no "subscription" extra.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        return intent.getIntExtra("subscription", -1);
    }

    /**
     * Any failure, including a null manager, returns null instead of throwing.
     */
    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    /**
     * A failed reflective call reports CALL_STATE_IDLE rather than an error.
     */
    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (Integer) ReflecterHelper.invokeMethod(telephonyManager, "getCallState", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Exceptions are not caught here, so a missing binder or a failed invocation propagates to the
     * caller.
     */
    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "answerRingingCall", new Object[] { simSlotPos });
    }

    /**
     * The binder's Boolean result is unboxed directly, and any reflective failure propagates to
     * the caller.
     */
    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        return (Boolean) ReflecterHelper
        .invokeMethod(getITelephonyMSim(simSlotPos), "endCall", new Object[] { simSlotPos });
    }

    /**
     * Clears the missed-call notification on slot 0 and then slot 1, returning true only when both
     * calls succeed. If the slot 0 call throws, slot 1 is not attempted and false is returned.
     */
    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification", new Object[] { 0 });
            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification", new Object[] { 1 });
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    /**
     * An empty string is returned only when the call throws; a null result from getLine1Number is
     * passed through unchanged.
     */
    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number",
                    new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int events) {
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[] { PhoneStateListener.class, int.class }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener1, events });
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[] { PhoneStateListener.class, int.class }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener2, events });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Calls the no-argument getDataState on the shared manager, so the slot does not change the
     * result. On failure the value stays -1.
     */
    @Override
    public int getDataState(int simSlotPos) {
        int dataState = -1;
        try {
            dataState = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getDataState");
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getDataState", e);
        }
        return dataState;
    }

    /**
     * First reads the preferred data subscription; if it differs from the slot, it sets the slot
     * as preferred and records whether that returned true. Then it starts the MMS feature on the
     * slot's mobile type. For example, with preferred 0 and slot 1, a successful switch followed
     * by a TYPE_MOBILE_MMS result starts a thread and returns 1 at once. Without a switch, the
     * first result is returned as is.
     */
    @Override
    public int beginMmsConnectivity(int simSlotPos) {
        int result;
        boolean setPreferredDataSubscription = false;
        final int simSlot = simSlotPos;
        try {
            int defPos = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getPreferredDataSubscription");
            // When the subscription is already the preferred one, no switch is made, so the flag
            // stays false and the retry thread is never started.
            if (defPos != simSlot) {
                setPreferredDataSubscription = (Boolean) ReflecterHelper.invokeMethod(
                        getMSimTelephonyManager(simSlotPos), "setPreferredDataSubscription", new Object[] { simSlot });
                Log.d("dual_sim", TAG, "beginMmsConnectivity",
                        "setPreferredDataSubscription", simSlot);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
        .getSystemService("connectivity");
        result = startUsingNetworkFeature(systemService, getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));

        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        // The retry thread runs only when a switch actually returned true and the first request
        // produced TYPE_MOBILE_MMS.
        if (setPreferredDataSubscription && result == ConnectivityManager.TYPE_MOBILE_MMS) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int retresult = result;
                    int retrytimes = 5;
                    // Waits 3 seconds before each retry and stops after 5 attempts or once the
                    // result changes, so it sleeps at most about 15 seconds. The local copies are
                    // needed because the anonymous class can only read effectively final
                    // variables.
                    while (retresult == ConnectivityManager.TYPE_MOBILE_MMS && retrytimes > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        retresult = startUsingNetworkFeature(systemService, getMobileType(simSlot),
                                getMmsNetworkFeature(simSlot));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread",
                                "startUsingNetworkFeature", retrytimes, retresult);
                        retrytimes--;
                    }
                }
            }).start();
            // the retry thread keeps requesting the network
            return 1;
        }
        return result;
    }

    /**
     * Returns 0 when the "multi_sim_data_call" system setting equals the slot, and -2 otherwise or
     * when the setting is missing. For example, a stored 1 gives 0 for slot 1 and -2 for slot 0.
     * This class only reads the setting and never writes it.
     */
    @Override
    public int getMmsType(int simslotpos) {
        try {
            int multi_sim_data_call = Settings.System.getInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                    "multi_sim_data_call");
            if (multi_sim_data_call == simslotpos) {
                return 0;
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.w("dual_sim", TAG, "getMmsType", e);
        }
        return -2;
    }

    /**
     * The same feature name is used for every slot, and beginMmsConnectivity relies on it.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    /**
     * Matches the "subscription" extra that getSmsSimCardTypeByIntent reads.
     */
    @Override
    public String getPushReceiverFromString() {
        return "subscription";
    }
}
