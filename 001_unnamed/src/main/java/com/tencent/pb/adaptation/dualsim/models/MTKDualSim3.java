/*
 * Adapts dual-SIM handling to per-slot telephony services on Android 4.4 and later, turning each
 * SIM slot into the string values stored with call log, SMS and MMS records and into the binders
 * and managers used to query or act on that slot. The constructor registers a content observer,
 * and both it and init run onSimIdChange, which resolves each slot's database id from its ICCID
 * with a slot-position fallback, then processSpecialMachines, which fills an id-to-slot map from
 * two siminfo providers. Per-slot TelephonyManagers are built once by reflection and cached. SMS
 * and phone binders are looked up by the service names "isms.N" and "phone.N". detect returns this
 * instance only when the SDK check, slot 0's manager and the inherited SMS and call log probes all
 * pass, and null otherwise.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StringUtils;

public class MTKDualSim3 extends AbsDaulSim {
    /**
     * Two-entry cache indexed by slot 0 and 1, null until the first getMSimTelephonyManager call.
     * If reflection fails partway, the array stays allocated with null entries and is never
     * rebuilt.
     */
    private TelephonyManager[] mMSimTelephonyManagers = null;

    /**
     * Held in a field so the observer stays referenced after it is registered in the constructor.
     */
    private ContentObserver mSimObserver = null;

    public MTKDualSim3() {
        super();
        try {
            // With a null Handler, onChange runs on whichever thread delivers the notification, so
            // both recompute steps run there rather than on the main thread.
            mSimObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    onSimIdChange();
                    processSpecialMachines();
                }
            };
            // A registration failure is logged and swallowed, so the object is still built but is
            // not refreshed when SIM ids change.
            DualSimUtils.regSimIdContentObserver(mSimObserver);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "init", e);
        }
    }

    @Override
    protected void init() {
        // Column names this model expects to hold the SIM id: "simid" in call log records,
        // "sim_id" in SMS and MMS records.
        mCallLogExtraField = "simid";
        mMsgExtraField = "sim_id";
        mMmsExtraField = "sim_id";

        // Network values are resolved before the id-to-slot map is filled. The observer repeats
        // these two steps in the same order.
        onSimIdChange();
        processSpecialMachines();
        Log.d("dual_sim", TAG, "init ok");
    }

    /**
     * Both providers write into the same map, so a row from the second URI replaces a row with the
     * same _id from the first. A query that fails on either URI is caught and logged inside the
     * helper, so the other URI is still read.
     */
    final void processSpecialMachines() {
        // Map sim ids to slots from both known siminfo providers
        initIdtoSlotMapFromSimInfo(Uri.parse("content://telephony/siminfo"));
        initIdtoSlotMapFromSimInfo(Uri.parse("content://siminfo"));
    }

    private void initIdtoSlotMapFromSimInfo(Uri siminfoUri) {
        Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo()");
        // The map is created once and never cleared, so ids from SIMs seen earlier stay in it
        // until a row with the same _id replaces them.
        if (mCallLogSimIdToSlot == null) {
            mCallLogSimIdToSlot = new HashMap<String, Integer>(5);
        }

        SafeCursor cursor = null;
        try {
            SafeContentResolver resolver = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);
            cursor = resolver.query(
                    siminfoUri,
                    new String[] {
                            "_id",
                            "slot"
                    },
                    null,
                    null,
                    "_id desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int simId = cursor.getInt(0);
                    int simSlot = cursor.getInt(1);
                    // The key is the _id as a decimal string so it matches the string values
                    // passed to getSimPosByCallAddedFiledValue. For example, a row with _id 3 and
                    // slot 1 stores "3" -> 1.
                    mCallLogSimIdToSlot.put(String.valueOf(simId), simSlot);
                    Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() simid=" + simId + " simSlot=" + simSlot);
                }
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() e=", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String simOrder) {
        if (isCallSlotRevert()) {
            if (simOrder.equals(mCallNetwork2)) {
                return 0;
            } else if (simOrder.equals(mCallNetwork1)) {
                return 1;
            }
        } else {
            if (simOrder.equals(mCallNetwork1)) {
                return 0;
            } else if (simOrder.equals(mCallNetwork2)) {
                return 1;
            }
        }

        if (mCallLogSimIdToSlot != null) {
            Integer simSlot = mCallLogSimIdToSlot.get(simOrder);
            if (simSlot != null) {
                // A negative slot stored in the map, such as -1, is clamped to slot 0.
                return simSlot < 0 ? 0 : simSlot;
            }
        }

        return getDefaultSimPos();
    }

    private String getSimIccId(int simSlot) {
        String iccidString = null;
        try {
            TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
            // A null manager for the slot throws here. The catch turns that into a null ICCID.
            iccidString = telephonyManager.getSimSerialNumber();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simSlot, e);
        }
        return iccidString;
    }

    /**
     * Tries two lookups. First the slot's ICCID is mapped to a database _id. If that result is
     * below zero, the id is looked up by slot position instead. A negative return means neither
     * lookup resolved the slot.
     */
    private int getSimId(int simSlot) {
        int simid = -1;

        String iccidString = getSimIccId(simSlot);
        Log.d("dual_sim", TAG, "getSimId:iccidString", simSlot, iccidString);
        if (iccidString != null) {
            simid = DualSimUtils.get_idInDBBySimIccId(iccidString);
        }

        Log.d("dual_sim", TAG, "getSimId:try1", simSlot, simid);

        if (simid < 0) {
            simid = DualSimUtils.get_idInDBBySimSlotPos(simSlot);
        }
        Log.d("dual_sim", TAG, "getSimId:try2", simSlot, simid);
        return simid;
    }

    /**
     * The same string is written to the SMS, MMS and call fields of each slot. Unresolved slots
     * get the distinct values "-1" and "-2", so the two slots never compare equal and the
     * re-correct methods can spot them by the leading '-'. Example: slot 0 resolving to id 4 and
     * slot 1 unresolved gives "4" and "-2".
     */
    final void onSimIdChange() {
        // 先初始化网络值
        int simid1 = getSimId(0);
        mMsgNetwork1 = simid1 < 0 ? "-1" : String.valueOf(simid1);
        mMMsNetwork1 = mMsgNetwork1;
        mCallNetwork1 = mMsgNetwork1;

        int simid2 = getSimId(1);
        mMsgNetwork2 = simid2 < 0 ? "-2" : String.valueOf(simid2);
        mMMsNetwork2 = mMsgNetwork2;
        mCallNetwork2 = mMsgNetwork2;
    }

    /**
     * Falls back to "0"/"1" when the value is still unresolved after the base correction.
     */
    @Override
    public void reCorrectCallLogFiledValue() {
        // Copied before the base correction runs so the check below can tell whether super changed
        // the field.
        final String callnetwork1 = mCallNetwork1;
        super.reCorrectCallLogFiledValue();

        // The field is replaced only when the copy was null or a '-' value and super left it
        // unchanged. A value the base class corrected is kept. Only field 1 is tested, but both
        // fields are overwritten together.
        if (callnetwork1 == null || callnetwork1.startsWith("-")) {
            if (StringUtils.isStringsEqual(callnetwork1, mCallNetwork1)) {
                mCallNetwork1 = "0";
                mCallNetwork2 = "1";
            }
        }
    }

    @Override
    public void reCorrectSmsFiledValue() {
        // Same copy-then-compare pattern as the call log version, applied to the SMS fields.
        final String msgnetwork1 = mMsgNetwork1;
        super.reCorrectSmsFiledValue();
        if (msgnetwork1 == null || msgnetwork1.startsWith("-")) {
            if (StringUtils.isStringsEqual(msgnetwork1, mMsgNetwork1)) {
                mMsgNetwork1 = "0";
                mMsgNetwork2 = "1";
            }
        }
    }

    @Override
    public void reCorrectMmsFiledValue() {
        // Same pattern again for the MMS fields. The fallback pair "0"/"1" treats slot indexes as
        // the stored values.
        String mmsnetwork1 = mMMsNetwork1;
        super.reCorrectMmsFiledValue();
        if (mmsnetwork1 == null || mmsnetwork1.startsWith("-")) {
            if (StringUtils.isStringsEqual(mmsnetwork1, mMMsNetwork1)) {
                mMMsNetwork1 = "0";
                mMMsNetwork2 = "1";
            }
        }
    }

    @Override
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        ITelephony phone = null;
        try {
            phone = ITelephony.Stub.asInterface(
                    ServiceManager.getService(
                            "phone." + simSlotPos));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim", simSlotPos, e);
        }
        Log.d("dual_sim", TAG, "getITelephonyMSim", simSlotPos, phone);
        return phone;
    }

    @Override
    protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
        // Both slots are built in one pass on the first call through the TelephonyManager(Context,
        // int) constructor, reached by reflection because it is not public API. Later calls reuse
        // the array whatever the outcome.
        if (mMSimTelephonyManagers == null) {
            try {
                mMSimTelephonyManagers = new TelephonyManager[2];
                mMSimTelephonyManagers[0] = (TelephonyManager) ReflecterHelper.newInstance(
                        "android.telephony.TelephonyManager",
                        new Object[] {
                                DualSimUtils.APPLICATION_CONTEXT,
                                0
                        },
                        new Class<?>[] {
                                Context.class,
                                int.class
                        });
                mMSimTelephonyManagers[1] = (TelephonyManager) ReflecterHelper.newInstance(
                        "android.telephony.TelephonyManager",
                        new Object[] {
                                DualSimUtils.APPLICATION_CONTEXT,
                                1
                        },
                        new Class<?>[] {
                                Context.class,
                                int.class
                        });
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager:simPos", simSlotPos, e);
            }
        }
        // Slots outside 0..1 return null instead of throwing. Callers either null-check or wrap
        // the use in try/catch.
        return mMSimTelephonyManagers == null || simSlotPos >= 2 || simSlotPos < 0 ? null
                : mMSimTelephonyManagers[simSlotPos];
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        if (telephonyManager != null) {
            try {
                // Only SIM_STATE_READY counts as ready. Absent, locked or unknown states, a null
                // manager and exceptions all give false.
                return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        boolean result = false;
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        if (iTelephony != null) {
            try {
                // Availability is taken to mean the radio is on for that slot's phone binder. The
                // app's package name is passed as the calling package.
                result = iTelephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
            }
        }
        return result;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing extra defaults to 0. Zero or negative slots map to SIM 1's SMS value, and any
        // positive slot, for example 1 or 2, maps to SIM 2's.
        int slotid = intent.getIntExtra("slot_id", 0);
        return slotid <= 0 ? mMsgNetwork1 : mMsgNetwork2;
    }

    @Override
    public int getSimPosByInComingIntent(Intent comingIntent) {
        // Unlike the SMS variant, a missing extra yields -1 and no clamping is applied.
        int msimKey = comingIntent.getIntExtra("slot_id", -1);
        return msimKey;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        return Uri.parse("content://icc/adn").buildUpon()
                .appendQueryParameter("slot_id", String.valueOf(simSlotPos)).build();
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
            String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        // The inherited send path runs first. A result of 0 means it succeeded, so the
        // slot-specific path below runs only for non-zero results.
        int result = super.sendMultipartTextMessage(simSlotPos, destinationAddress, scAddress,
                parts, sentIntents, deliveryIntents);
        if (result == 0)
            return 0;
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos);
        // If no binder is found, the non-zero result from super is returned unchanged.
        ISms iSms = getmMSimSmsManager(simSlotPos);
        if (iSms != null) {
            try {
                // The argument checks throw inside the try, so the caller gets -4 instead of an
                // exception.
                if (TextUtils.isEmpty(destinationAddress)) {
                    throw new IllegalArgumentException("Invalid destinationAddress");
                }

                if (parts == null || parts.size() < 1) {
                    throw new IllegalArgumentException("Invalid message body");
                }

                // Several parts go through sendMultipartText with explicit parameter types. A
                // single part goes through sendText, which receives only the first sent and
                // delivery intents and has its overload chosen from the argument values. In both
                // cases 0 means the reflective call returned without throwing.
                if (parts.size() > 1) {
                    ReflecterHelper.invokeMethod(iSms, "sendMultipartText",
                            new Class<?>[] {
                                    String.class,
                                    String.class,
                                    String.class,
                                    List.class,
                                    List.class,
                                    List.class
                            },
                            new Object[] {
                                    DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                    destinationAddress,
                                    scAddress,
                                    parts,
                                    sentIntents,
                                    deliveryIntents
                            });
                    result = 0;
                } else {
                    PendingIntent sentIntent = null;
                    if (sentIntents != null && sentIntents.size() > 0) {
                        sentIntent = sentIntents.get(0);
                    }

                    PendingIntent deliveryIntent = null;
                    if (deliveryIntents != null && deliveryIntents.size() > 0) {
                        deliveryIntent = deliveryIntents.get(0);
                    }

                    ReflecterHelper.invokeMethod(iSms, "sendText",
                            new Object[] {
                                    DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                    destinationAddress,
                                    scAddress,
                                    parts.get(0),
                                    sentIntent,
                                    deliveryIntent
                            });
                    result = 0;
                }
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                result = -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", e);
                result = -4;
            }
        }
        return result;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // The feature string is the same for both slots. The slot is passed separately in
        // beginMmsConnectivity and endMmsConnectivity.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // Name of the intent extra that carries the slot for incoming pushes, the same key read by
        // the intent methods above.
        return "slot_id";
    }

    @Override
    public String getSimPhoneNumber(int simPos) {
        String phoneNumber = "";
        try {
            TelephonyManager tm = getMSimTelephonyManager(simPos);
            // A null manager throws before the assignment, so "" is returned. A null line number
            // from the manager is returned as null.
            phoneNumber = tm.getLine1Number();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return phoneNumber;
    }

    @Override
    protected void answerRingingCall(int simPos) throws RemoteException {
        ITelephony iph = getITelephonyMSim(simPos);
        // The telecom manager acts on the current ringing call and takes no slot argument.
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    @Override
    protected boolean endCall(int simPos) throws RemoteException {
        ITelephony iph = getITelephonyMSim(simPos);
        // Ends the current call through the telecom manager, which takes no slot argument, and
        // returns its result.
        return DualSimUtils.getTelecomManager().endCall();
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int events) {
        try {
            // Registers the shared listeners mPhoneStateListener1 and mPhoneStateListener2 on the
            // slot 0 and slot 1 managers through the three-argument listen(listener, events,
            // slot). Both calls share one try, so a failure on slot 0 skips slot 1.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class<?>[] {
                            PhoneStateListener.class,
                            int.class,
                            int.class
                    },
                    new Object[] {
                            DualPhoneStateListener.mPhoneStateListener1,
                            events,
                            0
                    });

            ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen",
                    new Class<?>[] {
                            PhoneStateListener.class,
                            int.class,
                            int.class
                    },
                    new Object[] {
                            DualPhoneStateListener.mPhoneStateListener2,
                            events,
                            1
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int getDataState(int simPos) {
        try {
            // A null manager or a failing call gives DATA_UNKNOWN.
            return getMSimTelephonyManager(simPos).getDataState();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getDataState", e);
        }
        return TelephonyManager.DATA_UNKNOWN;
    }

    @Override
    public int beginMmsConnectivity(int simPos) {
        ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Calls startUsingNetworkFeature(type, feature, slot) by reflection, with the overload
            // chosen from the argument values. Any failure returns -1, including a missing method
            // or a null result that fails to unbox.
            return (Integer) ReflecterHelper.invokeMethod(
                    connectivityManager,
                    "startUsingNetworkFeature",
                    new Object[] {
                            getMobileType(simPos),
                            getMmsNetworkFeature(simPos),
                            simPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return -1;
    }

    @Override
    public int endMmsConnectivity(int simPos) {
        ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Mirrors beginMmsConnectivity with stopUsingNetworkFeature. The type, feature and
            // slot arguments must match the begin call.
            return (Integer) ReflecterHelper.invokeMethod(
                    connectivityManager,
                    "stopUsingNetworkFeature",
                    new Object[] {
                            getMobileType(simPos),
                            getMmsNetworkFeature(simPos),
                            simPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "endMmsConnectivity", e);
        }
        return -1;
    }

    @Override
    public int getMobileType(int simPos) {
        return ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public ISms getmMSimSmsManager(int simSlotPos) {
        ISms iSms = null;
        try {
            // Slot 0 or a negative slot uses "isms.0". Any other slot, including 2 or more, uses
            // "isms.1".
            if (simSlotPos <= 0) {
                iSms = ISms.Stub.asInterface(ServiceManager
                        .getService("isms" + ".0"));
            } else {
                iSms = ISms.Stub.asInterface(ServiceManager
                        .getService("isms" + ".1"));
            }

            Log.d("dual_sim", TAG, "getmMSimSmsManager isms", simSlotPos, iSms);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager:simSlotPos", simSlotPos, e);
        }

        return iSms;
    }

    @Override
    public String getIMSI(int simPos, Context context) {
        TelephonyManager tm = getMSimTelephonyManager(simPos);
        String imsi = null;
        try {
            // A null manager throws here, and the catch returns null.
            imsi = tm.getSubscriberId();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simPos, e);
        }
        return imsi;
    }

    @Override
    public int getPhoneState(Context context, int simPos) {
        TelephonyManager tm = getMSimTelephonyManager(simPos);
        try {
            // A null manager or failure is reported as CALL_STATE_IDLE.
            return tm.getCallState();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simPos, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public boolean directCall(Context context, String phoneNumber, int simPos) {
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simPos);
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", phoneNumber, null));
        // The same slot value is put under three extra names. Whichever one the receiving dialer
        // reads selects the SIM.
        intent.putExtra("simId", simPos);
        intent.putExtra("slot_id", simPos);
        intent.putExtra("com.android.phone.extra.slot", simPos);
        return DualSimUtils.call(context, intent);
    }

    @Override
    public ISimInterface detect(Context context, boolean mayNeedPhoneStatePermission)
            throws DualDetectorException {
        // The checks run in sequence, and each runs only while the candidate is still non-null, so
        // the first failure yields null. Below Android 4.4 the result is always null. The final
        // log still queries slot 0's phone binder and both SMS binders.
        MTKDualSim3 mtkDualSim = this;
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4()) {
            if (mtkDualSim != null) {
                // A null slot 0 manager means the reflective TelephonyManager constructor could
                // not be used.
                if (mtkDualSim.getMSimTelephonyManager(0) == null) {
                    mtkDualSim = null;
                    Log.d("dual_sim", TAG, "getMSimTelephonyManager == null");
                }
            }

            if (mtkDualSim != null) {
                if (!mtkDualSim.detectSms(context, mayNeedPhoneStatePermission)) {
                    mtkDualSim = null;
                }
            }
            if (mtkDualSim != null) {
                if (!mtkDualSim.detectCallLog(context, mayNeedPhoneStatePermission)) {
                    mtkDualSim = null;
                }
            }
            Log.d("dual_sim", TAG, "detect result", mtkDualSim, "phone", getITelephonyMSim(0),
                    "isms", getmMSimSmsManager(0),
                    getmMSimSmsManager(1));
        } else {
            mtkDualSim = null;
        }
        return mtkDualSim;
    }
}
