/*
 * Adapts the dual-SIM abstraction to a multi-SIM telephony stack using its msim binder interface
 * and reflectively reached per-slot managers. The telephony and SMS managers are fetched once via
 * getDefault and cached. They are then shared by every query, with the slot passed as an extra
 * argument to each reflective method. Answering, hanging up, radio checks and missed-call clearing
 * look up the "phone_msim" binder on each use. Calls are placed with extra intent fields after a
 * system setting is written. Most methods convert failures into a neutral return value rather than
 * throwing.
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

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class ZTEDualSimV3 extends AbsDaulSim {
    /**
     * Shared, lazily created telephony manager. It is null until a reflective getDefault succeeds
     * and is retried on each access while null.
     */
    private Object mMSimTelephonyManager = null; // ZTE
    /**
     * Shared SMS manager with the same lazy, retry-on-null behaviour.
     */
    private Object mMSimSmsManager = null; // ZTE

    /**
     * All three record kinds use the "sub_id" extra. Call values count slots from 1, while SMS and
     * MMS values count from 0, so the first slot is "1" for calls but "0" for messages.
     */
    @Override
    protected void init() {
        mCallLogExtraField = "sub_id";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";

        mCallNetwork1 = "1";
        mCallNetwork2 = "2";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
    }

    /**
     * A fresh service lookup on every call; the slot argument does not select a different binder.
     * Failures are logged and give null, so callers must check before use.
     */
    @Override
    protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
        ITelephonyMSim iTelephonyMSim = null;
        try {
            iTelephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(),
                    e);
        }
        return iTelephonyMSim;
    }

    /**
     * Fetches the manager on first use. If reflection throws, the error is logged, null is
     * returned and the next call tries again.
     */
    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod(
                        "android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    /**
     * Lazily fetches the SMS manager in the same retrying way, independent of the slot passed.
     */
    @Override
    protected Object getmMSimSmsManager(int simSlot) {
        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
                        "getDefault", null,
                        null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    /**
     * Confirms the base detection by calling getSubscriberId(int) on slot 0. The device is
     * rejected, by returning null, only when that method does not exist. Other exceptions are
     * logged and leave the base result in place.
     */
    @Override
    public ISimInterface detect(Context context, boolean needLoadIMSI) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, needLoadIMSI);

        if (simInterface != null) {
            final int MIN_SIM_POS = 0;

            Object object = getMSimTelephonyManager(MIN_SIM_POS);
            try {
                ReflecterHelper.invokeMethod(object, "getSubscriberId",
                        new Object[]{MIN_SIM_POS});
            } catch (NoSuchMethodException e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", MIN_SIM_POS, e);
                simInterface = null;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", MIN_SIM_POS, e);
            }
        }
        return simInterface;
    }

    /**
     * Returns true just for SIM_STATE_READY. Every other state, a null manager or a reflective
     * error yields false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object object = getMSimTelephonyManager(simSlotPos);
        if (object != null) {
            try {
                int ret = (Integer) ReflecterHelper.invokeMethod(object, "getSimState",
                        new Object[]{simSlotPos});
                if (ret == TelephonyManager.SIM_STATE_READY) {
                    return true;
                } else {
                    return false;
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
                return false;
            }
        } else {
            // 检测手机版本异常
            return false;
        }
    }

    /**
     * Uses the slot's radio power as the availability test. A null binder or a thrown error gives
     * false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        ITelephonyMSim iTelephonyMSim = getITelephonyMSim(simSlotPos);
        if (iTelephonyMSim == null) {
            return false;
        }
        try {
            return iTelephonyMSim.isRadioOn(simSlotPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
            return false;
        }
    }

    /**
     * The "subscription" extra defaults to 0, so a missing extra is reported as "0" and a value of
     * 1 as "1".
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    /**
     * Slot 1 selects the adn_sub2 table. Any other slot, valid or not, uses the adn table.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simslot) {
        if (simslot == 1) {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
        return Uri.parse("content://iccmsim/adn");
    }

    /**
     * Adds the slot as "subscription" and string extras "Bluetooth" and "redial" set to "true". It
     * also sets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
     * non-activity context.
     */
    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts(
                "tel", phoneNumber, null));
        intent.putExtra("subscription", simSlotPos);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("redial", "true");
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Writes 1 to the system setting "callback_priority_enabled" before dialing. If the write
        // throws, it is only logged and the call still goes ahead.
        try {
            Settings.System.putInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                    "callback_priority_enabled", 1);
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, e);
        }
        // Starting the call and the boolean result are left to DualSimUtils.call.
        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 when the reflective send returns normally, -99 on DeadObjectException, and -4 for
     * a missing manager or any other error. The slot follows the five standard multipart arguments
     * as the last parameter.
     */
    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
                                        String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager != null) {
            try {
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[]{destinationAddress, scAddress, parts, sentIntents, deliveryIntents,
                                simSlotPos});
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
                return -4;
            }
        } else {
            // 检测手机版本异常
            return -4;

        }
        return 0;
    }

    /**
     * Returns -1 when the extra is absent, keeping "unknown" distinct from slot 0.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        return intent.getIntExtra("subscription", -1);
    }

    /**
     * Reads the slot's subscriber ID through the shared manager and returns null if reflection
     * fails.
     */
    @Override
    public String getIMSI(int simPos, Context context) {
        Object object = getMSimTelephonyManager(simPos);
        try {
            return  (String) ReflecterHelper.invokeMethod(object, "getSubscriberId",
                    new Object[]{simPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simPos, e);
        }
        return null;
    }

    /**
     * Any failure is reported as CALL_STATE_IDLE, indistinguishable from a slot with no call.
     */
    @Override
    public int getPhoneState(Context context, int simPos) {
        Object object = getMSimTelephonyManager(simPos);
        try {
            return (Integer) ReflecterHelper.invokeMethod(object, "getCallState",
                    new Object[]{simPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simPos, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 接听电话
     */
    @Override
    protected void answerRingingCall(int simSlot) throws Exception {
        // Nothing is caught here. A null binder or a remote error surfaces to the caller through
        // the declared exception.
        ITelephonyMSim iTelephonyMSim = getITelephonyMSim(simSlot);
        iTelephonyMSim.answerRingingCall(simSlot);
    }

    /**
     * 挂断电话
     */
    @Override
    protected boolean endCall(int simSlot) throws Exception {
        // Returns the binder's result for the slot; errors propagate as in answerRingingCall.
        ITelephonyMSim iTelephonyMSim = getITelephonyMSim(simSlot);
        return iTelephonyMSim.endCall(simSlot);
    }

    /**
     * 隐藏手机上的未接来电通知。
     */
    @Override
    public boolean cancelMissedCallsNotification() {
        // Clears slot 0 first and then slot 1 within one try block. An exception on slot 0 means
        // slot 1 is never cleared. True is returned only when both calls complete.
        try {
            // 隐藏系统未接来电提示通知
            ITelephonyMSim iTelephonyMSim = getITelephonyMSim(0);
            iTelephonyMSim.cancelMissedCallsNotification(0);

            iTelephonyMSim = getITelephonyMSim(1);
            iTelephonyMSim.cancelMissedCallsNotification(1);
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        // Stays empty only if the reflective call throws. A null result from getLine1Number is
        // returned as null.
        String phoneNumber = "";
        try {
            phoneNumber = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getLine1Number", new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return phoneNumber;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int flag) {
        // Registers both shared DualPhoneStateListener instances with the same flag, each on the
        // manager obtained for slot 0. A throw on the first registration skips the second.
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[]{PhoneStateListener.class, int.class},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener1,
                           flag});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[]{PhoneStateListener.class, int.class},
                    new Object[]{DualPhoneStateListener.mPhoneStateListener2,
                           flag});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(final int simSlotPos) {
        // Set only by a switch of the preferred data subscription. It stays false when the slot is
        // already preferred, so no retry thread starts in that case.
        boolean success = false;
        try {
            // Reads the current preferred data subscription and switches it to this slot when they
            // differ. Reflective errors are logged and leave success false.
            int preferredSub = (Integer) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simSlotPos), "getPreferredDataSubscription");
            if (preferredSub != simSlotPos) {
                success = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                        "setPreferredDataSubscription", new Object[]{simSlotPos});
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        // Final so the background retry thread can reuse the same service.
        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        int ret = startUsingNetworkFeature(systemService, getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", ret);
        // The first request's result is returned directly unless the switch succeeded and that
        // result is 2. For example, a failed switch with result 2 returns 2 straight away.
        if (!success || ret != 2) {
            return ret;
        }
        // Retry in the background while the data subscription switch takes effect
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Up to five retries, each after a three-second sleep, ending early once a result
                // other than 2 appears. Results 2, 2, 0 stop after two retries, about 6 s. The
                // worst case is about 15 s, and results are only logged.
                int ret = 2;
                for (int i = 5; ret == 2 && i > 0; --i) {
                    try {
                        Thread.sleep(3000);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    ret = startUsingNetworkFeature(systemService, getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
                    Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", i, ret);
                }
            }
        }).start();
        // Returns 1 immediately while the retries continue on the spawned thread; the caller never
        // learns their outcome.
        return 1;
    }

    /**
     * Every slot uses the same feature name; only the mobile type passed alongside it varies with
     * the slot.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    /**
     * Matches the "subscription" extra key that the intent readers in this class use for the slot.
     */
    @Override
    public String getPushReceiverFromString() {
        return "subscription";
    }
}
