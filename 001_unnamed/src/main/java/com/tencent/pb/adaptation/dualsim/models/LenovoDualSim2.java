/*
 * Adapts the shared dual-SIM abstraction to devices whose telephony exposes slot-aware services.
 * The "phone_msim" binder handles radio state, answering, hanging up and missed calls, while
 * reflected multi-SIM telephony and SMS managers handle IMSI, SIM state, call state, line number,
 * listening and sending. Both managers are fetched lazily and cached in fields so later calls
 * reuse them. init picks the database column names and slot values, and detect accepts the device
 * only after the parent accepts it and the telephony manager answers a slot-indexed
 * getSubscriberId. For MMS, one model also moves the preferred data subscription to the target
 * slot and retries the network request in the background.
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

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class LenovoDualSim2 extends AbsDaulSim {
    /**
     * Cached result of getTelephonyManagerMSim; it stays null until a lookup succeeds, so a failed
     * lookup is retried on the next call.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached MSimSmsManager from its static getDefault; null if reflection failed, which makes
     * sendMultipartTextMessage return -4.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        mCallLogExtraField = "sim_slot_type";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";

        // Slot values are "0" and "1" for calls, messages and MMS alike, so the stored value
        // equals the slot index.
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";

        // The call log is probed for a sim_slot_type column; when hasField returns anything other
        // than 0, the call log field falls back to sub_id, the same column used for messages.
        int ret = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                CallLog.Calls.CONTENT_URI, "sim_slot_type");
        if (ret != 0) {
            mCallLogExtraField = "sub_id";
        }
    }

    @Override
    protected ITelephonyMSim getITelephonyMSim(int simSlotPos) {
        ITelephonyMSim telephony = null;
        try {
            // The binder is looked up by name on every call rather than cached; any failure is
            // logged and null is returned, which isServiceAvaliable reports as no service.
            telephony = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
        }
        return telephony;
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (null == mMSimTelephonyManager) {
            mMSimTelephonyManager = getTelephonyManagerMSim();
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        if (null == mMSimSmsManager) {
            try {
                // Reflective static call with no parameter types or arguments; the field is only
                // filled when this succeeds.
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod(
                        "android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean useIntentFilter) throws DualDetectorException {
        // Parent detection runs first; the extra probe below can only narrow a positive result,
        // never create one.
        ISimInterface iSimInterface = super.detect(context, useIntentFilter);
        if (null != iSimInterface) {
            Object mMSimTelephonyManager = getMSimTelephonyManager(0);
            // A getSubscriberId(int) call shows the manager has the slot-indexed API; the returned
            // IMSI is discarded.
            try {
                ReflecterHelper.invokeMethod(mMSimTelephonyManager,
                        "getSubscriberId", new Object[]{0});
            } catch (NoSuchMethodException exception) {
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
                // getSimState is called with the slot index and the unboxed result is compared
                // with SIM_STATE_READY; any exception, including unboxing a null result, leaves
                // readyResult false.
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
        ITelephonyMSim iTelephonyMSim = getITelephonyMSim(simSlotPos);
        if (null == iTelephonyMSim) {
            return false;
        }
        try {
            // Radio state is read from the binder for the given slot; a thrown exception is logged
            // and reported as unavailable.
            return iTelephonyMSim.isRadioOn(simSlotPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
        }

        return false;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing subscription extra yields "0", the first-slot message value set in init.
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlot) {
        // Any slot at or below 0, including -1 from getSimPosByInComingIntent, maps to the first
        // SIM's contact table; every other value maps to the second.
        if (simSlot <= 0) {
            return Uri.parse("content://iccmsim/adn");
        } else {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }

    @Override
    public boolean directCall(Context context, String fullPhoneNumber, int position) {
        Intent directCallIntent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", fullPhoneNumber, null));
        directCallIntent.putExtra("subscription",
                position);
        directCallIntent.putExtra("SPECIFIED_SUB", position);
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
                // The slot index is appended as the sixth argument after the standard multipart
                // SMS arguments; the reflected call's own return value is ignored.
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[]{destinationAddress,
                                scAddress, parts, sentIntents, deliveryIntents,
                                simSlotPos});
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                // Return codes: 0 once the reflected call returns, -99 when the remote SMS process
                // has died, and -4 for any other failure or when no SMS manager could be obtained.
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
        // -1 means the incoming intent carried no subscription extra.
        return inComingIntent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            // Any reflection failure yields null, unlike getSimPhoneNumber, which yields an empty
            // string.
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
        // Defaults to CALL_STATE_IDLE so a failed reflective read reports the slot as idle.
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
    public String getMmsNetworkFeature(int simPos) {
        // On the a660e model one feature name serves both slots; elsewhere slot 0 gets
        // enableMMSSUB1 and every other value, for example 1 or -1, gets enableMMSSUB2.
        if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") > -1) {
            return "enableMMS";
        }
        return simPos == 0 ? "enableMMSSUB1" : "enableMMSSUB2";
    }

    @Override
    public String getPushReceiverFromString() {
        // The a660e model gets the upper-case key; all other models get the lower-case one.
        if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") > -1) {
            return "SUBSCRIPTION";
        }
        return "subscription";
    }

    @Override
    protected void answerRingingCall(int simSlot) throws Exception {
        ITelephonyMSim mITelephony = getITelephonyMSim(simSlot);
        // No exception is caught here; the declared throws Exception passes any failure on to the
        // caller.
        mITelephony.answerRingingCall(simSlot);
    }

    @Override
    protected boolean endCall(int simSlot) throws Exception {
        ITelephonyMSim mITelephonyMSim = getITelephonyMSim(simSlot);
        return mITelephonyMSim.endCall(simSlot);
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            boolean result = true;
            // Slots are cleared in order 0 then 1 inside one try, so a failure on slot 0 skips
            // slot 1 and the method returns false.
            ITelephonyMSim mITelephonyMSim = getITelephonyMSim(0);
            mITelephonyMSim.cancelMissedCallsNotification(0);
            mITelephonyMSim = getITelephonyMSim(1);
            mITelephonyMSim.cancelMissedCallsNotification(1);
            return result;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            // An empty string, not null, is returned when the number cannot be read.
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
            // Parameter types are given explicitly so reflection resolves
            // listen(PhoneStateListener, int). Both shared listeners are registered with the
            // manager fetched for slot 0, using the same event mask, and a failure on the first
            // skips the second.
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
        // Models other than a660e only request the MMS feature on the slot's mobile type and
        // return that result unchanged.
        if (DualSimUtils.getModel().toLowerCase().indexOf("a660e") < 0) {
            final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
            return startUsingNetworkFeature(systemService,
                    getMobileType(simSlot),
                    getMmsNetworkFeature(simSlot));
        } else {
            boolean setPreferredDataSub = false;
            try {
                Object mTelephonyManager = getMSimTelephonyManager(simSlot);
                // The preferred data subscription is switched only when it differs from the target
                // slot; setPreferredDataSub stays false if it already matches or if any reflective
                // step throws.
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
            int result = startUsingNetworkFeature(systemService, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
            // The background retry runs only if this call switched the subscription and the first
            // request returned 2. In that case the caller gets 1 at once while the thread keeps
            // trying.
            if (setPreferredDataSub && result == 2) {
                // Retry in the background while the data subscription switches over
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int retry = 5;
                        int result = 2;
                        // Up to five attempts, each after a 3-second sleep, so the thread gives up
                        // after about 15 seconds; it stops early as soon as a result other than 2
                        // comes back, and that result is only logged.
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
    }
}
