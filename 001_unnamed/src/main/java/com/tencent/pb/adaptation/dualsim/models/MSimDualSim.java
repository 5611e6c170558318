/*
 * Adapts dual-SIM handling to telephony stacks that expose per-slot "MSim" manager objects, which
 * it reaches only through reflection with the slot index passed as an extra argument. The
 * telephony manager and SMS manager objects are each created lazily on first use and cached in
 * fields, then shared by both slots. init picks the call-log column and the value strings that tag
 * each slot, and reCorrectCallLogFiledValue then corrects those values from device strings or from
 * values already present in the call log. Calls, SMS, MMS connectivity, state queries and
 * listeners each wrap one reflective call and turn any failure into a fixed fallback result.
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

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.util.ArrayList;

public class MSimDualSim extends AbsDaulSim {

    /**
     * Single cached manager used for every slot, because the slot travels as a method argument
     * instead; it stays null and is fetched again on the next call while the base lookup yields
     * null.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached result of the static getDefault lookup; stays null after a failed lookup, so the next
     * call tries again.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        // Candidate call-log column names are probed in order: a hasField result of 0 keeps the
        // current name, any other result moves on. Once a name is kept, the later checks probe
        // that same name again, so it stays; for example, if "mode_id" fails and "simtype" returns
        // 0, the field ends as "simtype". The last candidate, "subscription", is taken without a
        // check.
        mCallLogExtraField = "mode_id";
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "simtype";
        }
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "sim_index";
        }
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "subtype";
        }
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "sub_id";
        }
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "subscription";
        }
        /**
         * Example: key is 'sub_id' get value '0' or '1'
         */
        mMsgExtraField = "sub_id";
        // Messages tag slots as "0" and "1", while call-log entries default to "1" and "2" until
        // reCorrectCallLogFiledValue revises them.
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
        // Branches are tried in order and the first match wins. The early returns skip the base
        // correction, which runs only when manufacturer or model is null, for the "3"/"4" case, or
        // when nothing matched.
        String model = DualSimUtils.getModel();
        String manufaturer = DualSimUtils.getManufaturer();
        String simid0 = getSimIccId(0);
        String simid1 = getSimIccId(1);
        Log.d(TAG, "processSpecialMachines", model, manufaturer, simid0, simid1);

        // A null manufacturer or model skips every device and call-log check and goes straight to
        // the base correction.
        if (manufaturer == null || model == null) {
        } else if (manufaturer.toLowerCase().indexOf("jsr") > -1
                && model.toLowerCase().indexOf("d10") > -1) {
            mCallNetwork1 = "0";
            mCallNetwork2 = "1";
            return;
        } else if (manufaturer.indexOf("changhong") > -1 && model.indexOf("changhongc600") > -1) {

            mCallNetwork1 = "1";
            mCallNetwork2 = "0";
            return;
        } else if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI,
                mCallLogExtraField, simid0, simid1)) {
            mCallNetwork1 = simid0;
            mCallNetwork2 = simid1;
            return;
        } else if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI,
                mCallLogExtraField, "0", "0")
                && !DetectorUtils
                        .isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT,
                                android.provider.CallLog.Calls.CONTENT_URI,
                                mCallLogExtraField, "2", "2")) {
            mCallNetwork1 = "0";
            mCallNetwork2 = "1";
            return;

        } else if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT,
                android.provider.CallLog.Calls.CONTENT_URI,
                mCallLogExtraField, "3", "4")) {
            mCallNetwork1 = "3";
            mCallNetwork2 = "4";
        }

        super.reCorrectCallLogFiledValue();
        Log.d(TAG, "reCorrectCallLogFiledValue", mCallLogExtraField, mCallNetwork1, mCallNetwork2);
    }

    private String getSimIccId(int simPos) {
        // Slot index is passed to getSimSerialNumber; a failed call or a null result both yield
        // "", so callers can compare without a null check.
        String result = "";
        try {
            result = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos),
                    "getSimSerialNumber", new Object[] {
                        simPos
                    });
        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simPos, e);
        }
        Log.d("dual_sim", TAG, "getSimIccId", simPos, result);
        return result == null ? "" : result;

    }

    @Override
    protected Object getITelephonyMSim(int simPos) {
        // Slot index is ignored; the no-argument lookup supplies one object for both slots.
        return getITelephonyMSim();
    }

    @Override
    protected Object getMSimTelephonyManager(int simPos) {
        // Both slots share this lazily created instance, so the first call decides it for every
        // later call.
        if (mMSimTelephonyManager == null) {
            mMSimTelephonyManager = getTelephonyManagerMSim();
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simPos) {

        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ReflecterHelper
                        .invokeStaticMethod(
                                "android.telephony.MSimSmsManager",
                                "getDefault", null,
                                null);

            } catch (final Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", simPos, e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean usePermission) throws DualDetectorException {
        // After the base detection succeeds, the device is accepted only if getSubscriberId takes
        // a slot argument. A missing method rejects it by returning null, while any other failure
        // of the probe is logged and ignored.
        ISimInterface info = super.detect(context, usePermission);
        if (info != null) {
            Object mSimTelephonyManager = getMSimTelephonyManager(0);
            try {
                ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId",
                        new Object[] {
                            0
                        });
            } catch (NoSuchMethodException e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
                return null;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return info;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        // Returns true only for SIM_STATE_READY; a null manager or a failed reflective call
        // returns false.
        Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        if (mSimTelephonyManager != null) {
            try {
                int simState = ((Integer)ReflecterHelper.invokeMethod(mSimTelephonyManager,
                        "getSimState", new Object[] {
                            simSlotPos
                        })).intValue();
                return simState == TelephonyManager.SIM_STATE_READY ? true : false;
            } catch (final Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        Object telephone = getITelephonyMSim(simSlotPos);
        if (telephone == null) {
            return false;
        }
        try {
            // Radio state of the slot stands in for service availability; any failure counts as
            // unavailable.
            return ((Boolean)ReflecterHelper.invokeMethod(telephone, "isRadioOn", new Object[] {
                simSlotPos
            })).booleanValue();

        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable", simSlotPos, e);
            return false;
        }
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing extra defaults to slot 0, giving "0", and "1" for the second slot, which
        // matches the message values set in init.
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int simPos) {
        // Zero and negative positions map to the first SIM's phonebook, and every positive
        // position maps to the second.
        if (simPos <= 0) {
            return Uri.parse("content://iccmsim/adn_sub1");
        } else {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }

    @Override
    public boolean directCall(Context context, String number, int simPos) {
        // Several extras carry the same slot, because different dialers read different keys; they
        // are all set so whichever key the dialer reads finds the slot.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("subscription", simPos);
        intent.putExtra("Subscription", simPos);
        if (isIntentFromBluetooth()) {
            intent.putExtra("Bluetooth", "true");
        }
        // The netmode mapping is crossed: slot 0 sends "nettype2" and slot 1 sends "nettype1".
        // Other positions add no netmode extra.
        if (simPos == 0) {
            intent.putExtra("netmode", "nettype2");
        } else if (simPos == 1) {
            intent.putExtra("netmode", "nettype1");
        }
        intent.putExtra("redial", "true");

        Log.d("dual_sim", TAG, "directCall:simSlotPos", simPos);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Writing this system setting can throw without permission to write settings; the failure
        // is only logged and the call still goes out.
        try {
            Settings.System.putInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                    "callback_priority_enabled", 1);
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "directCall:simSlotPos", simPos, e);
        }
        // vendor-specific extras naming the SIM slot to dial from
        intent.putExtra("Cdma_Supp", true);
        intent.putExtra("SPECIFIED_SUB", simPos);
        intent.putExtra("extra_asus_dial_use_dualsim", simPos);
        intent.putExtra("com.android.phone.extra.slot", simPos);

        return DualSimUtils.call(context, intent);
    }

    /**
     * In these platforms the SIM Card directly from Bluetooth dial
     */
    private boolean isIntentFromBluetooth() {
        // Returns true for three manufacturer names or any model containing "la-", with both
        // strings lowercased before comparing.
        String manufacturer = DualSimUtils.getManufaturer().toLowerCase();
        String model = DualSimUtils.getModel().toLowerCase();
        if (manufacturer.equals("k-touch")) {
            return true;
        }
        if (manufacturer.equals("sony")) {
            return true;
        }
        if (model.indexOf("la-") >= 0) {
            return true;
        }
        if (manufacturer.equals("nokia")) {
            return true;
        }
        return false;
    }

    @Override
    public int sendMultipartTextMessage(int simPos,
            String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simPos);

        Object smsManager = getmMSimSmsManager(simPos);
        if (smsManager != null) {
            try {
                // A null service-center address is replaced by "" and the slot is appended as the
                // last argument. The method returns 0 on success, -99 on DeadObjectException, and
                // -4 on any other failure or when no SMS manager is available.
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[] {
                                destinationAddress, scAddress == null ? "" : scAddress, parts,
                                sentIntents, deliveryIntents, simPos
                        });
                return 0;
            } catch (final DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simPos, e);
                return -99;
            } catch (final Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simPos, e);
                return -4;
            }
        }
        return -4;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // Unlike getSmsSimCardTypeByIntent, a missing extra here yields -1 rather than slot 0, so
        // callers can tell "unknown" apart from the first slot.
        return intent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            // Returns null when the reflective call fails, leaving the caller to treat the
            // subscriber id as unknown.
            return (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId",
                    new Object[] {
                        simSlotPos
                    });
        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI", simSlotPos, e);
        }

        return null;

    }

    @Override
    public int getPhoneState(Context context, int simPos) {
        Object mSimTelephonyManager = getMSimTelephonyManager(simPos);
        try {
            // Falls back to 0, which equals TelephonyManager.CALL_STATE_IDLE, when the reflective
            // call fails.
            return (Integer)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getCallState",
                    new Object[] {
                        simPos
                    });
        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState", simPos, e);
        }

        return 0;

    }

    @Override
    public String getMmsNetworkFeature(int simPos) {
        // For models containing "m35c", the second slot needs its own feature name; this pairs
        // with getMobileType, which picks network type 14 for the same case.
        String model = DualSimUtils.getModel();
        if (model != null
                && model.toLowerCase().indexOf("m35c") > -1) {
            if (simPos > 0) {
                return "enableMMSExt";

            } else {
                return "enableMMS";
            }
        }
        return "enableMMS";
    }

    @Override
    public int getMobileType(int simPos) {
        // Must stay in step with getMmsNetworkFeature, because beginMmsConnectivity passes both
        // values together to startUsingNetworkFeature.
        String model = DualSimUtils.getModel();
        if (model != null
                && model.toLowerCase().indexOf("m35c") > -1) {

            if (simPos > 0) {
                return 14;
            } else
                return ConnectivityManager.TYPE_MOBILE_MMS;
        }

        return super.getMobileType(simPos);
    }

    @Override
    protected void answerRingingCall(int simPos) throws Exception {
        // Exceptions from the reflective call propagate to the caller instead of being caught
        // here.
        ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "answerRingingCall",
                new Object[] {
                        simPos
                });
    }

    @Override
    protected boolean endCall(int simPos) throws Exception {
        return (Boolean)ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "endCall",
                new Object[] {
                        simPos
                });
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        // cancel both notifications
        try {
            // Slot 0 is cleared first; if that call throws, slot 1 is never attempted and false is
            // returned.
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification",
                    new Object[] {
                        0
                    });

            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification",
                    new Object[] {
                        1
                    });

            return true;
        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;

    }

    @Override
    public String getSimPhoneNumber(int simSlotIndex) {
        try {
            return (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotIndex),
                    "getLine1Number", new Object[] {
                        simSlotIndex
                    });

        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int event) {
        try {
            // Two listeners with the same event mask are registered on the shared manager. If the
            // first registration throws, the second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
                    PhoneStateListener.class, int.class
            }, new Object[] {
                    DualPhoneStateListener.mPhoneStateListener1,
                    event
            });
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
                    PhoneStateListener.class, int.class
            }, new Object[] {
                    DualPhoneStateListener.mPhoneStateListener2,
                    event
            });

        } catch (final Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(final int simPos) {

        int result;
        boolean needRetry = false;

        try {
            // If the preferred data subscription is not the requested slot, the method switches it
            // first. Only a switch that reports success arms the retry below, because the network
            // feature may not be ready right after the switch.
            int sub = (Integer)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos),
                    "getPreferredDataSubscription");
            if (sub != simPos) {
                boolean rst = (Boolean)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos),
                        "setPreferredDataSubscription",
                        new Object[] {
                            simPos
                        });
                if (rst) {
                    needRetry = true;
                }
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simPos);
            }
        } catch (final Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        // ConnectivityManager is obtained from the application context, so the retry thread below
        // can keep using it after this method returns.
        final ConnectivityManager connMgr = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(
                        "connectivity");

        result = startUsingNetworkFeature(connMgr, getMobileType(simPos),
                getMmsNetworkFeature(simPos));

        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);

        // A result of 2 right after a successful switch starts a background thread instead of
        // returning 2. That thread waits 3 s before each retry and tries at most 5 times, so up to
        // about 15 s, stopping as soon as the result is not 2. The thread is not kept or joined.
        if (needRetry && result == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // retry 5 times
                    int times = 5;
                    int netFeatureResult = 2;
                    while (netFeatureResult == 2 && times > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        netFeatureResult = startUsingNetworkFeature(connMgr,
                                getMobileType(simPos), getMmsNetworkFeature(simPos));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", times,
                                netFeatureResult);
                        times--;
                    }
                }
            }).start();
        } else {
            return result;
        }

        // the retry thread keeps requesting the feature; report it as started
        return 1;

    }

    @Override
    public String getPushReceiverFromString() {
        // Names the same "subscription" intent extra that getSmsSimCardTypeByIntent and
        // getSimPosByInComingIntent read.
        return "subscription";
    }
}
