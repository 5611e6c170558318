/*
 * Adapts the shared dual-SIM base to one device family's telephony stack, mostly by calling
 * slot-indexed methods by reflection on the system telephony manager and a multi-SIM SMS manager,
 * each fetched lazily and cached in a field. init picks the column names and slot values used to
 * tag call log, SMS and MMS rows, probing the call log provider to choose between them. Callers
 * get per-slot SIM state, IMSI, call state, phone number and radio status, with most failures
 * logged and turned into fallback values rather than thrown. Calls are placed with an ACTION_CALL
 * intent carrying slot extras, while answering, hanging up and missed-call cleanup go through the
 * telecom manager.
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
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class KTouchDualSim extends AbsDaulSim {
    /**
     * Filled on the first call to getMSimTelephonyManager and then shared by both slots, since the
     * slot argument is not used; it stays null if the lookup threw, so each later call tries
     * again.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Holds either the reflected MSimSmsManager singleton or the platform SmsManager, depending on
     * the SDK level seen at first use.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        mCallLogExtraField = "simtype";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallNetwork1 = "1";
        mCallNetwork2 = "2";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        // Starts with the simtype column and slot values 1/2; a non-zero result from hasField for
        // simtype switches to sub_id with 0/1, and a further non-zero result for sub_id switches
        // the column name to subslotcard, still with 0/1.
        if (0 != DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "simtype")) {
            mCallLogExtraField = "sub_id";
            mCallNetwork1 = "0";
            mCallNetwork2 = "1";
            if (0 != DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "sub_id")) {
                mCallLogExtraField = "subslotcard";
                mCallNetwork1 = "0";
                mCallNetwork2 = "1";
            }
        }
    }

    @Override
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        // The slot is ignored: the same ITelephony binder serves both slots, and the slot is
        // passed instead as an argument to each reflected call on it.
        return ITelephony.Stub.asInterface(
                ServiceManager.getService(Context.TELEPHONY_SERVICE));
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT
                        .getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        if (mMSimSmsManager == null) {
            try {
                // From SDK 14 the multi-SIM manager is fetched through its static getDefault;
                // below that the single-SIM SmsManager is kept, and sendMultipartTextMessage still
                // passes it a trailing slot argument.
                if (DualSimUtils.getSDKVersion() >= 14) {
                    mMSimSmsManager = ReflecterHelper.
                            invokeStaticMethod("android.telephony.MSimSmsManager","getDefault", null, null);
                } else {
                    mMSimSmsManager = SmsManager.getDefault();
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean refresh) throws DualDetectorException {
        // Base detection runs first, then is confirmed by probing getSubscriberId(int) on slot 0.
        // A NoSuchMethodException means the manager lacks the slot-indexed method, so this model
        // is rejected with null; any other failure keeps the base result.
        final ISimInterface result = super.detect(context, refresh);
        if (result != null) {
            try {
                final Object mSimTelephonyManager = getMSimTelephonyManager(0);
                ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Object[] { 0 });
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "detect NoSuchMethodException e=" + e);
                return null;
            } catch (Throwable e) {
                Log.w(TAG, "detect exception e=" + e);
            }
        }
        return result;
    }


    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        final Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        if (mSimTelephonyManager == null) {
            return false;
        }
        try {
            // A null return from getSimState would fail on unboxing inside the try, so it is
            // caught and reported as not ready.
            int state = ((Integer) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSimState",
                    new Object[] {simSlotPos})).intValue();
            return state == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot",
                    simSlotPos, e);
            return false;
        }
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        final ITelephony mSimTelephony = getITelephonyMSim(simSlotPos);
        if (mSimTelephony == null) {
            return false;
        }
        try {
            // Any reflection failure, including a missing isRadioOn(int), is reported as the
            // service being unavailable.
            return ((Boolean) ReflecterHelper.invokeMethod(mSimTelephony, "isRadioOn",
                    new Object[] {simSlotPos})).booleanValue();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos",
                    simSlotPos, e);
            return false;
        }
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        int sub_id = intent.getIntExtra("sub_id", 0);
        int subscription = intent.getIntExtra("subscription", 0);
        // The larger of the two extras wins, both defaulting to 0; for example sub_id=0 and
        // subscription=1 yields "1", and with neither present the result is "0", matching
        // mMsgNetwork1.
        return String.valueOf(subscription > sub_id ? subscription : sub_id);
    }

    @Override
    public Uri getSimContactUriBySimslot(int simslot) {
        // Any positive slot maps to the second card's ADN table; 0 and negative values map to the
        // first.
        if (simslot>0) {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
        return Uri.parse("content://iccmsim/adn");
    }

    @Override
    public boolean directCall(Context context, String number, int simSlot) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // The same slot value is stored under four key spellings, so a reader of any one of them
        // gets it.
        intent.putExtra("Subscription", simSlot);
        intent.putExtra("subscription", simSlot);
        intent.putExtra("SUBSCRIPTION", simSlot);
        intent.putExtra("Sub_ID", simSlot);
        intent.putExtra("Bluetooth", "true");
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlot);
        return  DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
            String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object mMSimSmsManager = getmMSimSmsManager(simSlotPos);
        if (mMSimSmsManager != null) {
            try {
                // Arguments are address, service center, parts, sent and delivery intents, then
                // the slot. The method returns 0 on success, -99 when the remote service died, and
                // -4 when no manager is available or any other error occurred.
                ReflecterHelper.invokeMethod(mMSimSmsManager, "sendMultipartTextMessage",
                        new Object[] { destinationAddress, scAddress, parts, sentIntents,
                                deliveryIntents, simSlotPos });
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos",
                        simSlotPos, e);
            }
        }
        return -4;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // Same larger-value rule as getSmsSimCardTypeByIntent, but both extras default to -1, so
        // -1 means neither was present; SUBSCRIPTION=1 alone gives 1.
        int sim = intent.getIntExtra("SUBSCRIPTION", -1);
        int subscription = intent.getIntExtra("subscription", -1);
        return subscription > sim ? subscription : sim;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        // There is no null check on the manager here; a missing manager makes the reflected call
        // throw, which is caught and yields null.
        final Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (String) ReflecterHelper.invokeMethod(mSimTelephonyManager,
                    "getSubscriberId", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        final Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return ((Integer) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getCallState",
                            new Object[] { simSlotPos })).intValue();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos",
                    simSlotPos, e);
        }
        // On any failure the line is reported as idle, so callers cannot tell an error from an
        // idle phone.
        return TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        // The slot is ignored; this acts on whatever call the telecom manager has ringing, and any
        // exception reaches the caller.
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        return DualSimUtils.getTelecomManager().endCall();
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            // The cancel is issued twice in a row; true is returned only if both calls complete
            // without throwing.
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlot) {
        try {
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getLine1Number", new Object[] {simSlot});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        // Failure yields an empty string rather than null, unlike getIMSI.
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int eventFlags) {
        try {
            // The listener argument is not used: the two shared DualPhoneStateListener instances
            // are registered on the slot-0 manager with the given flags. If the first registration
            // throws, the second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {PhoneStateListener.class,
                            int.class }, new Object[] {DualPhoneStateListener.mPhoneStateListener1, eventFlags });

            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {PhoneStateListener.class,
                            int.class }, new Object[] {DualPhoneStateListener.mPhoneStateListener2, eventFlags });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(final int simSlotPos) {
        boolean isSwitchedDataSub = false;
        try {
            // Before requesting the MMS network, the preferred data subscription is moved to the
            // target slot when it differs, and isSwitchedDataSub records whether that switch
            // reported success. Errors here are only logged, and the request below still goes
            // ahead on whichever SIM holds data.
            int dataSubId = ((Integer) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simSlotPos), "getPreferredDataSubscription"))
                    .intValue();
            if (dataSubId != simSlotPos) {
                isSwitchedDataSub = ((Boolean) ReflecterHelper.invokeMethod(
                        getMSimTelephonyManager(simSlotPos), "setPreferredDataSubscription",
                        new Object[]{simSlotPos})).booleanValue();
                Log.d("dual_sim", TAG, "beginMmsConnectivity",
                        "setPreferredDataSubscription", simSlotPos);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        final ConnectivityManager connMgr = (ConnectivityManager)
                DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);

        int result = startUsingNetworkFeature(connMgr, getMobileType(simSlotPos),
                getMmsNetworkFeature(simSlotPos));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        // A result of 2 straight after a successful switch starts a background retry, and the
        // caller gets 1 at once without waiting for it.
        if (isSwitchedDataSub && result == 2) {
            // data subscription was just switched: retry the request in the background up to 5 times
            new Thread(new Runnable(){
                @Override
                public void run() {
                    int tag = 2;
                    // Up to 5 attempts, each after a 3-second sleep, stopping as soon as a result
                    // other than 2 comes back, so at most about 15 seconds; the final result is
                    // only logged, never returned.
                    for (int i = 5; tag == 2 && i > 0; i--) {
                        try {
                            Thread.sleep(3 * 1000L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        tag = startUsingNetworkFeature(connMgr,
                                getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
                        Log.d("dual_sim", TAG,
                                "beginMmsConnectivity thread", "startUsingNetworkFeature", i , tag);
                    }
                }
            }).start();
            return 1;
        }
        return result;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // The same feature string is used for both slots.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // Names the intent extra that carries the slot for incoming pushes, matching
        // mMsgExtraField.
        return "sub_id";
    }
}
