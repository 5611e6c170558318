/*
 * Adapts dual-SIM handling to phones whose telephony services expose "Gemini"-suffixed methods,
 * which are reached by reflection with a slot index argument. It works out which value in the call
 * log, SMS and MMS tables marks each SIM slot. It also builds a map from siminfo row ids to slots,
 * so stored values can be turned back into slot positions. The constructor registers an observer
 * that recomputes these values whenever the SIM ids change, and init applies the same two steps.
 * State shared through the inherited network fields, the id-to-slot map and one cached telephony
 * manager links the lookups, call, SMS and MMS helpers.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import unnamed.StringUtils;

public class MTKDualSim extends AbsDaulSim {
    /**
     * Cached on first use by getMSimTelephonyManager and returned for every slot; the slot
     * argument never selects a different object.
     */
    private Object mMSimTelephonyManager = null;
    private ContentObserver mSimObserver = null;

    public MTKDualSim() {
        try {
            // With a null Handler, onChange runs on whatever thread delivers the notification. It
            // recomputes ids first and then reapplies device overrides, so the overrides win over
            // the freshly resolved ids.
            mSimObserver = new ContentObserver(null) {

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    onSimIdChange();
                    processSpecialMachines();
                }

            };

            DualSimUtils.regSimIdContentObserver(mSimObserver);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "MTKDualSim", e);
        }
    }

    @Override
    protected void init() {
        // Default column names; processSpecialMachines may replace them for specific vendors.
        mCallLogExtraField = "simid";
        mMsgExtraField = "sim_id";
        mMmsExtraField = "sim_id";
        // The same order as the observer: resolved ids first, then the vendor-specific values that
        // overwrite them.
        onSimIdChange();
        processSpecialMachines();
        Log.d("dual_sim", TAG, "init ok");
    }

    /**
     * Matches lowercase substrings of manufacturer and model against several vendors. Some
     * branches switch columns and values only when DetectorUtils.hasField returns 0 for the named
     * column. Whatever the device, it then reloads the id-to-slot map from both siminfo URIs,
     * including when the model or manufacturer is null.
     */
    final void processSpecialMachines() {
        String da_model = DualSimUtils.getModel();
        String da_manufacturer = DualSimUtils.getManufaturer();
        if (da_model != null && da_manufacturer != null) {
            String model = da_model.toLowerCase();
            String manufacturer = da_manufacturer.toLowerCase();
            if (manufacturer.indexOf("huawei") > -1) {
                int result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "subscription");
                if (result == 0) {
                    mCallLogExtraField = "subscription";
                    mCallNetwork1 = "0";
                    mCallNetwork2 = "1";
                }
                // For this model all message, MMS and call values become 0/1, whatever the
                // hasField result above was.
                if (model.indexOf("g750-t01") > -1) {
                    mMsgNetwork1 = "0";
                    mMMsNetwork1 = "0";
                    ((AbsDaulSim) this).mCallNetwork1 = "0";
                    mMsgNetwork2 = "1";
                    mMMsNetwork2 = "1";
                    ((AbsDaulSim) this).mCallNetwork2 = "1";
                }
            }

            if (manufacturer.indexOf("hisense") > -1) {
                int result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "subtype");
                if (result == 0) {
                    mCallLogExtraField = "subtype";
                    mMsgExtraField = "sub_id";
                    mMmsExtraField = "sub_id";
                    mMsgNetwork1 = "0";
                    mMMsNetwork1 = "0";
                    ((AbsDaulSim) this).mCallNetwork1 = "0";
                    mMsgNetwork2 = "1";
                    mMMsNetwork2 = "1";
                    ((AbsDaulSim) this).mCallNetwork2 = "1";
                }
            }

            // Only the SMS and MMS values change here; the call values keep whatever earlier steps
            // set.
            if (manufacturer.indexOf("lenovo") > -1 && model.indexOf("a360") > -1) {
                mMsgNetwork1 = "7";
                mMMsNetwork1 = "7";
                mMsgNetwork2 = "8";
                mMMsNetwork2 = "8";
            }

            // The SMS column check is nested inside the call-log check, so SMS and MMS switch to
            // "network_type" only when the call log also has "moduletype".
            if (manufacturer.indexOf("coolpad") > -1 || model.indexOf("coolpad") > -1
                    || manufacturer.indexOf("yulong") > -1) {
                int result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "moduletype");
                if (result == 0) {
                    mCallNetwork1 = "1";
                    mCallNetwork2 = "2";
                    mCallLogExtraField = "moduletype";
                    result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "network_type");
                    if (result == 0) {
                        mMsgExtraField = "network_type";
                        mMmsExtraField = "network_type";
                        mMsgNetwork1 = "1";
                        mMMsNetwork1 = "1";
                        mMsgNetwork2 = "2";
                        mMMsNetwork2 = "2";
                    }
                }
            }
        }

        Uri simInfoUri = Uri.parse("content://telephony/siminfo");
        initIdtoSlotMapFromSimInfo(simInfoUri);
        simInfoUri = Uri.parse("content://siminfo");
        initIdtoSlotMapFromSimInfo(simInfoUri);

    }

    /**
     * Creates the map lazily and only ever adds entries; it is never cleared, so ids from earlier
     * SIM states stay mapped. Query failures are logged, and the cursor is closed in finally on
     * every path.
     */
    private void initIdtoSlotMapFromSimInfo(final Uri simInfoUri) {
        Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo()");
        if (mCallLogSimIdToSlot == null) {
            mCallLogSimIdToSlot = new HashMap<>(5);
        }

        SafeCursor c = null;

        try {
            SafeContentResolver resolver = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);
            c = resolver.query(simInfoUri, new String[]{BaseColumns._ID, "slot"}, null, null, "_id desc");
            if (c != null) {
                int simId = 0;
                while (c.moveToNext()) {
                    simId = c.getInt(0);
                    int simSlot = c.getInt(1);
                    mCallLogSimIdToSlot.put(String.valueOf(simId), simSlot);
                    Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() simid=" + simId + " simSlot=" + simSlot);
                }
            }
        } catch (final Throwable tr) {
            Log.w("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() e=", tr);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Compares did against the two call values first, with the order swapped when isCallSlotRevert
     * is true. It then tries the siminfo map, clamping a negative slot to 0, and finally falls
     * back to the default position. did must be non-null because equals is called on it. Example:
     * with values "5" and "6" not reverted, "6" gives 1, and reverted, "6" gives 0. An unknown "9"
     * that maps to -1 gives 0.
     */
    @Override
    public int getSimPosByCallAddedFiledValue(String did) {

        if (isCallSlotRevert()) {
            if (did.equals(mCallNetwork2)) {
                return 0;
            }
            if (did.equals(mCallNetwork1)) {
                return 1;
            }
        } else {
            if (did.equals(mCallNetwork1)) {
                return 0;
            }
            if (did.equals(mCallNetwork2)) {
                return 1;
            }
        }

        if (mCallLogSimIdToSlot != null) {
            Integer slot = mCallLogSimIdToSlot.get(did);
            if (slot != null) {
                return slot < 0 ? 0 : slot;
            }
        }

        return getDefaultSimPos();
    }

    /**
     * Returns null when the manager lacks getSimSerialNumberGemini or the call fails.
     */
    private String getSimIccId(int simPos) {
        String iccIdString = null;
        try {
            Object iTelephonyManagerMSim = getMSimTelephonyManager(simPos);
            iccIdString = (String) ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getSimSerialNumberGemini", simPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simPos, e);
        }
        return iccIdString;
    }

    /**
     * Looks up the database id by ICC id first. If that gives a negative result, or there is no
     * ICC id, it falls back to the lookup by slot position, and whatever that returns is passed on
     * unchanged.
     */
    private int getSimId(int simPos) {
        int defaultValue = -1;
        String iccIdString = getSimIccId(simPos);
        Log.d("dual_sim", TAG, "getSimId:iccidString", simPos, iccIdString);
        if (iccIdString != null) {
            defaultValue = DualSimUtils.get_idInDBBySimIccId(iccIdString);
        }
        Log.d("dual_sim", TAG, "getSimId:try1", simPos, defaultValue);
        if (defaultValue < 0) {
            defaultValue = DualSimUtils.get_idInDBBySimSlotPos(simPos);
        }
        Log.d("dual_sim", TAG, "getSimId:try2", simPos, defaultValue);
        return defaultValue;
    }

    /**
     * Writes one id to the message, MMS and call values of each slot. The placeholders begin with
     * "-", which the reCorrect methods below test for.
     */
    final void onSimIdChange() {
        // Negative placeholders mark a slot whose SIM id could not be resolved
        int id = getSimId(0);
        if (id < 0) {
            mMsgNetwork1 = "-1";
            mMMsNetwork1 = "-1";
            ((AbsDaulSim) this).mCallNetwork1 = "-1";
        } else {
            mMsgNetwork1 = String.valueOf(id);
            mMMsNetwork1 = String.valueOf(id);
            ((AbsDaulSim) this).mCallNetwork1 = String.valueOf(id);
        }
        id = getSimId(1);
        if (id < 0) {
            mMsgNetwork2 = "-2";
            mMMsNetwork2 = "-2";
            ((AbsDaulSim) this).mCallNetwork2 = "-2";
        } else {
            mMsgNetwork2 = String.valueOf(id);
            mMMsNetwork2 = String.valueOf(id);
            ((AbsDaulSim) this).mCallNetwork2 = String.valueOf(id);
        }
    }

    /**
     * Remembers the value from before the superclass pass. If that value was a real id, or the
     * pass changed it, the value is kept unless the call log holds neither current value but does
     * hold "1", in which case it switches to 0-based 0/1. If it was a placeholder or null and
     * stayed the same, 0/1 is used directly. Example: "-1" left unchanged becomes "0"/"1".
     */
    @Override
    public void reCorrectCallLogFiledValue() {
        String did1 = mCallNetwork1;
        super.reCorrectCallLogFiledValue();
        if ((did1 != null && !did1.startsWith("-")) || (!StringUtils.isStringsEqual(did1, mCallNetwork1))) {
            if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, mCallNetwork1, mCallNetwork2) == false &&
                    DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, "1", "1")) {
                mCallNetwork1 = "0"; // base 0
                mCallNetwork2 = "1";
            }
        } else {
            mCallNetwork1 = "0";
            mCallNetwork2 = "1";
        }
    }

    /**
     * Resets to 0/1 only when the old value was null or a "-" placeholder and the superclass pass
     * left it equal; a real id is never replaced here.
     */
    @Override
    public void reCorrectSmsFiledValue() {
        String did1 = mMsgNetwork1;
        super.reCorrectSmsFiledValue();
        if ((did1 == null || did1.startsWith("-")) && StringUtils.isStringsEqual(did1, mMsgNetwork1)) {
            mMsgNetwork1 = "0"; // base 0
            mMsgNetwork2 = "1";
        }
    }

    @Override
    public void reCorrectMmsFiledValue() {
        String did1 = mMMsNetwork1;
        super.reCorrectMmsFiledValue();
        if ((did1 == null || did1.startsWith("-")) && StringUtils.isStringsEqual(did1, mMMsNetwork1)) {
            mMMsNetwork1 = "0"; // base 0
            mMMsNetwork2 = "1";
        }
    }

    /**
     * The same "phone" service serves every slot; the slot only matters in the fallback through
     * the cached manager's getITelephony. Returns null if both fail.
     */
    @Override
    protected Object getITelephonyMSim(int simSlotPos) {
        Object iTelephonyMSim = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
        if (iTelephonyMSim == null) {
            Log.d("dual_sim", TAG, "getITelephonyMSim null");
            try {
                iTelephonyMSim = ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getITelephony");
            } catch (Throwable throwable) {
                Log.w("dual_sim", TAG, "getITelephonyMSim e=", throwable);
            }
            if (iTelephonyMSim == null) {
                Log.d("dual_sim", TAG, "getITelephonyMSim2 null");
            }
        }
        return iTelephonyMSim;
    }

    /**
     * Probes the system TelephonyManager with getCallStateGemini; if the probe throws, it uses the
     * static TelephonyManager.getDefault instead. A null result is not cached, so the next call
     * tries again.
     */
    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getCallStateGemini", 0);
                } catch (Throwable e) {
                    mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", null, null);
                    Log.w("dual_sim", TAG, "getMSimTelephonyManager e=", e);
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager:simPos", simSlotPos, e);
            }

            if (mMSimTelephonyManager == null) {
                Log.d("dual_sim", TAG, "mMSimTelephonyManager == null");
            }
        }
        return mMSimTelephonyManager;
    }

    /**
     * Tries getSimStateGemini, then plain getSimState with the slot on NoSuchMethodException. A
     * null state fails to unbox, and the outer catch turns that and every other error into false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        Object iTelephonyMSim = getMSimTelephonyManager(simSlotPos);
        boolean isSimReady = false;
        if (iTelephonyMSim != null) {
            try {
                try {
                    Integer simState = (Integer) ReflecterHelper.invokeMethod(iTelephonyMSim, "getSimStateGemini", simSlotPos);
                    isSimReady = (simState == android.telephony.TelephonyManager.SIM_STATE_READY);
                } catch (NoSuchMethodException e) {
                    Integer simState = (Integer) ReflecterHelper.invokeMethod(iTelephonyMSim, "getSimState", simSlotPos);
                    isSimReady = (simState == android.telephony.TelephonyManager.SIM_STATE_READY);
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
            }
        }
        return isSimReady;

    }

    /**
     * Service availability here means isRadioOnGemini; a missing service, any reflection failure
     * or a null result all yield false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        Object iTelephonyMSim = getITelephonyMSim(simSlotPos);
        if (iTelephonyMSim == null) {
            return false;
        } else {
            try {
                Boolean isServiceAvailable = (Boolean) ReflecterHelper.invokeMethod(iTelephonyMSim, "isRadioOnGemini", simSlotPos);
                return isServiceAvailable;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
                return false;
            }
        }
    }

    /**
     * A missing extra or a simId of 0 or less selects the first slot's value, and any positive
     * simId selects the second. For example, simId 2 returns mMsgNetwork2.
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        int simId = intent.getIntExtra("simId", 0);
        String slotId = simId <= 0 ? mMsgNetwork1 : mMsgNetwork2;
        return slotId;
    }

    /**
     * The raw extra is returned without mapping; -1 means the intent carried no simId.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        return intent.getIntExtra("simId", -1);
    }

    /**
     * Falls back to fixed adn1/adn2 URIs when the reflective call fails, with any slot of 0 or
     * less treated as the first.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simSlot) {
        try {
            Uri uri = (Uri) ReflecterHelper.invokeStaticMethod("com.mediatek.providers.contacts.SimCardUtils", "getSimUri", simSlot);
            return uri;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimContactUriBySimslot:simSlot", simSlot, e);
            return simSlot <= 0 ? Uri.parse("content://icc/adn1") : Uri.parse("content://icc/adn2");
        }
    }

    /**
     * Tries up to three ways in turn. First a CALL intent carrying both slot extras, which stops
     * if DualSimUtils.call reports success. Then a broadcast to the phone app's
     * OutgoingCallReceiver, counted as success as soon as sendBroadcast does not throw. Last,
     * DualSimUtils.doOutGoingCall.
     */
    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        if (DualSimUtils.isSDKVersionMore4_1()) {
            Intent localIntent1 = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
            localIntent1.putExtra("simId", simSlotPos);
            localIntent1.putExtra("com.android.phone.extra.slot", simSlotPos);
            if (DualSimUtils.call(context, localIntent1)) {
                return true;
            }
        }
        if (DualSimUtils.isSDKVersionMore4_0()) {
            Intent localIntent1 = new Intent("com.android.phone.OutgoingCallReceiver");
            localIntent1.putExtra("com.android.phone.extra.slot", simSlotPos);
            localIntent1.putExtra("simId", simSlotPos);
            localIntent1.putExtra("com.android.phone.force.slot", true);
            localIntent1.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
            localIntent1.setData(Uri.fromParts("tel", number, null));
            try {
                context.sendBroadcast(localIntent1);
                return true;
            } catch (final Throwable tr) {
                Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, tr);
            }
        }
        return DualSimUtils.doOutGoingCall(context, number, simSlotPos);
    }

    /**
     * Slot 1 maps to the "isms2" service and slots 0 and -1 to "isms"; any other slot returns null
     * at once. Lookup errors also give null.
     */
    @Override
    public ISms getmMSimSmsManager(int simSlotPos) {
        String className = null;
        switch (simSlotPos) {
            case 1:
                className = "isms2";
                break;
            case 0:
            case -1:
                className = "isms";
                break;
            default:
                return null;
        }

        ISms iccI = null;
        try {
            IBinder binder = ServiceManager.getService(className);
            Log.d("dual_sim", TAG, "getmMSimSmsManager binder", simSlotPos, className, binder);
            iccI = ISms.Stub.asInterface(binder);
            Log.d("dual_sim", TAG, "getmMSimSmsManager isms", simSlotPos, className, iccI);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager:simSlotPos", simSlotPos, e);
        }
        return iccI;
    }

    /**
     * Keeps the superclass result only if the cached manager supports getCallStateGemini and
     * either subscriber-id method. A NoSuchMethodException from the call-state probe, or from the
     * plain getSubscriberId fallback, reaches the outer catch and discards it. Any other failure
     * is logged and the interface is kept.
     */
    @Override
    public ISimInterface detect(Context context, boolean isFromService) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, isFromService);
        if (simInterface != null) {
            Object iTelephonyManagerMSim = getMSimTelephonyManager(0);
            try {
                ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getCallStateGemini", 0);
                try {
                    ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getSubscriberIdGemini", 0);
                } catch (NoSuchMethodException e) {
                    ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getSubscriberId", 0);
                }
            } catch (NoSuchMethodException e) {
                // MTK's api is not exist
                simInterface = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            } catch (Throwable throwable) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, throwable);
            }
        }

        return simInterface;
    }

    /**
     * Prefers the Gemini variant and falls back on NoSuchMethodException; any other failure yields
     * null.
     */
    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object iTelephonyManagerMSim = getMSimTelephonyManager(simSlotPos);
        String imsi = null;
        try {
            try {
                imsi = (String) ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getSubscriberIdGemini", simSlotPos);
            } catch (NoSuchMethodException e) {
                imsi = (String) ReflecterHelper.invokeMethod(iTelephonyManagerMSim, "getSubscriberId", simSlotPos);
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
            imsi = null;
        }
        return imsi;
    }

    /**
     * Returns 0 on failure, which equals TelephonyManager.CALL_STATE_IDLE, so errors read as an
     * idle line.
     */
    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object mTelephonyManagerMSim = getMSimTelephonyManager(simSlotPos);
        try {
            return (Integer) ReflecterHelper.invokeMethod(mTelephonyManagerMSim, "getCallStateGemini", simSlotPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return 0;
    }

    /**
     * The same feature name for every slot; beginMmsConnectivity and endMmsConnectivity pass it
     * through.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    /**
     * Matches the "simId" extra key that the intent helpers above read.
     */
    @Override
    public String getPushReceiverFromString() {
        return "simId";
    }

    /**
     * Returns "" when both methods fail, but may still return null if the called method itself
     * returns null.
     */
    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        String number = "";
        try {
            try {
                number = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1NumberGemini", simSlotPos);
            } catch (NoSuchMethodException e) {
                number = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number", simSlotPos);
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
            number = "";
        }
        return number;
    }

    /**
     * Reflection errors propagate to the caller instead of being logged.
     */
    @Override
    protected void answerRingingCall(int simSlotPos) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception {
        ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "answerRingingCallGemini", simSlotPos);
    }

    /**
     * A null result from endCallGemini fails to unbox and throws NullPointerException.
     */
    @Override
    protected boolean endCall(int simSlotPos) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception {
        return (Boolean) ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "endCallGemini", simSlotPos);
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int listenerEvents) {
        // The shared per-slot listeners are registered; the passed listener is not used here
        try {
            // Slot 0 gets index 0 and slot 1 gets index 1 with the same event mask. Both calls
            // share one try, so a failure on slot 0 skips registration for slot 1.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listenGemini", new Class<?>[]{PhoneStateListener.class, int.class, int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener1, listenerEvents, 0});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listenGemini", new Class<?>[]{PhoneStateListener.class, int.class, int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener2, listenerEvents, 1});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Returns -1 when the Gemini method is missing or fails.
     */
    @Override
    public int getDataState(int simSlotPos) {
        try {
            return (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getDataStateGemini", simSlotPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getDataState", e);
        }
        return -1;
    }

    /**
     * Passes TYPE_MOBILE, "enableMMS" and the boxed slot to the Gemini variant; -1 signals a
     * reflection failure.
     */
    @Override
    public int beginMmsConnectivity(int simSlotPos) {
        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return (Integer) ReflecterHelper.invokeMethod(cm, "startUsingNetworkFeatureGemini", getMobileType(simSlotPos),
                    getMmsNetworkFeature(simSlotPos), Integer.valueOf(simSlotPos));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return -1;
    }

    /**
     * Mirrors beginMmsConnectivity with the stop method and the same arguments; -1 on failure.
     */
    @Override
    public int endMmsConnectivity(int simSlotPos) {
        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return (Integer) ReflecterHelper.invokeMethod(cm, "stopUsingNetworkFeatureGemini", getMobileType(simSlotPos),
                    getMmsNetworkFeature(simSlotPos), Integer.valueOf(simSlotPos));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return -1;
    }

    /**
     * The same type for every slot, so begin and end never vary by slot here.
     */
    @Override
    public int getMobileType(int simSlotPos) {
        return ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Slot 0 picks the first URI, and any other value, negatives included, picks the second-SIM
     * URI. The per-SIM carrier tables are used only when isSDKVersionEqual4_2 is true.
     */
    @Override
    public Uri getCarriersUri(int simSlotPos) {
        if (DualSimUtils.isSDKVersionEqual4_2()) {
            if (simSlotPos == 0) {
                return Uri.parse("content://telephony/carriers_sim1");
            } else {
                return Uri.parse("content://telephony/carriers_sim2");
            }
        } else {
            if (simSlotPos == 0) {
                return Telephony.Carriers.CONTENT_URI;
            } else {
                return Uri.parse("content://telephony/carriers_gemini");
            }
        }
    }
}
