/*
 * Adapts dual-SIM calls, SMS, MMS and SIM queries to a multi-SIM telephony API that is reached at
 * runtime: MSimTelephonyManager and MSimSmsManager through reflection, and the "phone_msim" binder
 * through ITelephonyMSim. Each operation passes the slot position (0 or 1) as the subscription
 * argument of the underlying call. The two manager objects are looked up once and cached in
 * fields, while the binder is fetched again on every call. Most failures are logged and turned
 * into defaults such as null, false, 0, "" or -4. MMS setup may switch the preferred data
 * subscription and then retry on a background thread.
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

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class ZTEDualSimV1 extends AbsDaulSim {

    /**
     * Filled lazily by getMSimTelephonyManager and shared by both slots; it stays null when the
     * reflective lookup fails, so every later call tries the lookup again.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached the same way as mMSimTelephonyManager, by getmMSimSmsManager.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        // Call-log, SMS and MMS records all use the same "sub_id" field; call network values start
        // at "1" while message and MMS values start at "0".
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

    @Override
    protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
        ITelephonyMSim iTelephonyMSim = null;
        try {
            // The slot argument is ignored because one binder serves both slots and each
            // ITelephonyMSim method takes the slot itself. The result is null if the lookup
            // throws, and answerRingingCall, endCall and cancelMissedCallsNotification dereference
            // it without a check.
            iTelephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(),
                    e);
        }
        return iTelephonyMSim;
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        // The slot is ignored here, so one default instance answers for both SIMs.
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                        "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        // The slot is ignored here as well, and one default SMS manager is used for both slots.
        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
                        "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean detect) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, detect);
        if (simInterface != null) {
            // After the superclass accepts the device, getSubscriberId(0) is called as a probe. A
            // NoSuchMethodException rejects the model by returning null, while any other throwable
            // only logs and keeps the accepted result.
            int simSlotPos = 0;
            Object tempMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
            try {
                ReflecterHelper.invokeMethod(tempMSimTelephonyManager, "getSubscriberId",
                        new Object[] { simSlotPos });
            } catch (NoSuchMethodException e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, e);
                simInterface = null;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, e);
            }
        }
        return simInterface;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        final Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        if (mMSimTelephonyManager != null) {
            try {
                // Failures in the reflective call or the Integer unboxing are logged and reported
                // as not ready rather than thrown.
                final int simState = (Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSimState",
                        new Object[] { simSlotPos });
                return simState == TelephonyManager.SIM_STATE_READY;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        ITelephonyMSim telephonyMSim = getITelephonyMSim(simSlotPos);
        if (telephonyMSim == null) {
            return false;
        }

        try {
            // The radio being on is what counts as service available for the slot.
            return telephonyMSim.isRadioOn(simSlotPos);
        } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos,
                        e);
        }

        return false;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // Defaults to 0 when the extra is missing and returns it as text, so a missing extra reads
        // as "0", the same value as mMsgNetwork1.
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        // Only slot 1 maps to the second ADN table; 0 and any other value, including -1, fall back
        // to the first.
        if (simSlotPos == 1) {
            return Uri.parse("content://iccmsim/adn_sub2");
        } else {
            return Uri.parse("content://iccmsim/adn");
        }
    }

    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // The slot number goes directly into the "subscription" extra with no translation.
        intent.putExtra("subscription", simSlotPos);
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object mMSimSmsManager = getmMSimSmsManager(simSlotPos);
        if (mMSimSmsManager != null) {
            try {
                // The slot is appended after the standard five multipart arguments. The results
                // are 0 once the call returns, -99 if the helper surfaces a DeadObjectException,
                // and -4 for any other failure or a missing manager.
                ReflecterHelper.invokeMethod(mMSimSmsManager, "sendMultipartTextMessage",
                        new Object[] {destinationAddress, scAddress, parts, sentIntents, deliveryIntents,
                                simSlotPos});
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
                return -4;
            }
        } else {
            return -4;
        }
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // Returns -1 when the extra is absent, unlike getSmsSimCardTypeByIntent, which defaults to
        // 0.
        return intent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object tempMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        String imsi = null;
        try {
            // Returns null whenever the reflective call fails.
            imsi = (String) ReflecterHelper.invokeMethod(tempMSimTelephonyManager, "getSubscriberId",
                    new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return imsi;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object tempMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        // On failure 0 is returned, which equals TelephonyManager.CALL_STATE_IDLE, so errors look
        // like an idle line.
        int callState = 0;
        try {
            callState = (Integer) ReflecterHelper.invokeMethod(tempMSimTelephonyManager, "getCallState",
                    new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return callState;
    }

    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        // Unlike the query methods, this lets any exception, including one from a null binder,
        // reach the caller.
        getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            // Slot 0 is cleared before slot 1, so an exception on slot 0 skips slot 1. The method
            // returns true only when both calls complete.
            final int sim1Pos = 0;
            getITelephonyMSim(sim1Pos).cancelMissedCallsNotification(sim1Pos);
            final int sim2Pos = 1;
            getITelephonyMSim(sim2Pos).cancelMissedCallsNotification(sim2Pos);
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getLine1Number", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        // Failure yields an empty string here, not null as in getIMSI.
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener mPhoneStateListener, int event) {
        try {
            // Both shared listeners from DualPhoneStateListener are registered with the same event
            // mask on the single manager. The explicit parameter types select the
            // listen(PhoneStateListener, int) overload. If the first registration throws, the
            // second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
                    PhoneStateListener.class, int.class}, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener1, event});

            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
                    PhoneStateListener.class, int.class}, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener2, event});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(final int simSlotPos) {
        // This stays false unless setPreferredDataSubscription is actually called and returns
        // true, so the background retry only follows a real switch.
        boolean switchSim = false;
        try {
            // Errors while reading or switching the data subscription are only logged, and the
            // network request below still runs.
            int dataSub = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getPreferredDataSubscription");
            if (dataSub != simSlotPos) {
                switchSim = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                        "setPreferredDataSubscription", new Object[] { simSlotPos });
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        // Uses the application context held by DualSimUtils because this method takes no Context.
        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int result = startUsingNetworkFeature(systemService, getMobileType(simSlotPos),
                getMmsNetworkFeature(simSlotPos));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        // After switching the data subscription, retry in the background while the result stays 2
        if (!switchSim || result != 2) {
            // Without a switch, or when the first attempt returns anything but 2, that first
            // result is returned directly.
            return result;
        }
        // Makes at most five further attempts, three seconds apart, which is about fifteen seconds
        // in total, and stops early once the result differs from 2. Its results are only logged
        // and never reach the caller.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int count = 5;
                int result = 2;
                while (result == 2 && count > 0) {
                    try {
                        Thread.sleep(3 * 1000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    result = startUsingNetworkFeature(systemService, getMobileType(simSlotPos),
                            getMmsNetworkFeature(simSlotPos));
                    Log.d("dual_sim", TAG, "beginMmsConnectivity thread",
                            "startUsingNetworkFeature", count, result);
                    count--;
                }
            }
        }).start();
        // The caller gets 1 immediately, whatever the background attempts later return.
        return 1;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // Both slots use the same feature name, so only getMobileType can vary by slot.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // This is the same extra key that getSmsSimCardTypeByIntent and getSimPosByInComingIntent
        // read.
        return "subscription";
    }

}
