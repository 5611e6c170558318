/*
 * Dual-SIM telephony for a multi-SIM platform, reached mostly by reflection on a multi-SIM
 * telephony manager and SMS manager and through the "phone_msim" binder service, always addressed
 * by slot 0 or 1. A content observer registered in the constructor and init both recompute the
 * per-slot strings stored in call log, SMS and MMS rows. Those strings come from an ICCID lookup
 * that falls back to a slot lookup. They also refresh a map from siminfo row ids to slots.
 * getSimPosByCallAddedFiledValue reads these strings and that map to turn a stored value back into
 * a slot. Failed calls are logged and turned into null, false, 0, "" or negative result codes
 * instead of being thrown.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.msim.ITelephonyMSim;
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

import unnamed.StringUtils;

public class MtkMSimDualSim extends AbsDaulSim {
    /**
     * Created on first use by getMSimTelephonyManager and shared by both slots, because the slot
     * argument there is ignored.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Stays null if getDefault fails, so the next call to getmMSimSmsManager tries again.
     */
    private Object mMSimSmsManager = null;
    private ContentObserver mSimObserver = null;

    public MtkMSimDualSim() {
        try {
            // With a null handler, onChange is delivered on a binder thread rather than the main
            // thread; it repeats the same two refresh steps as init.
            this.mSimObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    MtkMSimDualSim.this.onSimIdChange();
                    MtkMSimDualSim.this.processSpecialMachines();
                }
            };
            // If registration throws, the error is only logged and the instance still works, but
            // SIM changes no longer trigger a refresh.
            DualSimUtils.regSimIdContentObserver(this.mSimObserver);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "init", e);
        }
    }

    @Override
    protected void init() {
        this.mCallLogExtraField = "simid";
        this.mMsgExtraField = "sim_id";
        this.mMmsExtraField = "sim_id";
        // The network strings are set before the id-to-slot map is filled;
        // getSimPosByCallAddedFiledValue checks them in that same order.
        onSimIdChange();
        processSpecialMachines();
        Log.d("dual_sim", TAG, "init ok");
    }

    final void processSpecialMachines() {
        initIdtoSlotMapFromSimInfo();
    }

    /**
     * Entries are only added or overwritten, never removed, so ids of cards no longer present stay
     * mapped. The map is allocated once, on the first call.
     */
    private void initIdtoSlotMapFromSimInfo() {
        Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo()");
        Uri uri = Uri.parse("content://telephony/siminfo");
        SafeCursor c = null;
        if (this.mCallLogSimIdToSlot == null) {
            this.mCallLogSimIdToSlot = new HashMap(5);
        }
        try {
            // The projection order fixes the column indexes read below: index 0 is _id and index 1
            // is slot.
            c = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT).query(uri, new String[]{"_id", "slot"}, null, null, "_id desc");
            if (c != null) {
                while (c.moveToNext()) {
                    int simid = c.getInt(0);
                    int simSlot = c.getInt(1);
                    this.mCallLogSimIdToSlot.put(String.valueOf(simid), Integer.valueOf(simSlot));
                    Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() simid=" + simid + " simSlot=" + simSlot);
                }
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() e=", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String callAddedFiledStr) {
        // Resolution order is the two network strings (swapped when the slot order is reverted),
        // then the siminfo map, then the default slot. For example, with mCallNetwork1 "3" and
        // mCallNetwork2 "4" and no revert, "4" gives 1. An unmatched "7" mapped to slot -1 gives
        // 0. An unknown value gives getDefaultSimPos(). The argument must be non-null because
        // equals is called on it.
        if (isCallSlotRevert()) {
            if (callAddedFiledStr.equals(this.mCallNetwork2)) {
                return 0;
            }
            if (callAddedFiledStr.equals(this.mCallNetwork1)) {
                return 1;
            }
        } else {
            if (callAddedFiledStr.equals(this.mCallNetwork1)) {
                return 0;
            }
            if (callAddedFiledStr.equals(this.mCallNetwork2)) {
                return 1;
            }
        }
        if (this.mCallLogSimIdToSlot != null) {
            Integer simSlot = this.mCallLogSimIdToSlot.get(callAddedFiledStr);
            if (simSlot != null) {
                // A negative slot from siminfo is clamped to slot 0.
                return simSlot.intValue() < 0 ? 0 : simSlot.intValue();
            }
        }
        return getDefaultSimPos();
    }

    private String getSimIccId(int simSlotPos) {
        try {
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getSimSerialNumber", new Object[]{Integer.valueOf(simSlotPos)});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", Integer.valueOf(simSlotPos), e);
            return null;
        }
    }

    /**
     * Tries the database id matched by the card's ICCID first, then the id matched by slot
     * position; -1 means the ICCID was unavailable and the slot lookup result is returned as is.
     */
    private int getSimId(int simSlotPos) {
        String iccidString = getSimIccId(simSlotPos);
        Log.d("dual_sim", TAG, "getSimId:iccidString", Integer.valueOf(simSlotPos), iccidString);
        int simId = -1;
        if (iccidString != null) {
            simId = DualSimUtils.get_idInDBBySimIccId(iccidString);
        }
        Log.d("dual_sim", TAG, "getSimId:try1", Integer.valueOf(simSlotPos), Integer.valueOf(simId));
        if (simId < 0) {
            simId = DualSimUtils.get_idInDBBySimSlotPos(simSlotPos);
        }
        Log.d("dual_sim", TAG, "getSimId:try2", Integer.valueOf(simSlotPos), Integer.valueOf(simId));
        return simId;
    }

    final void onSimIdChange() {
        String simId1TelString;
        // Unresolved slots get "-1" and "-2", so the two slots never compare equal and the leading
        // "-" marks a placeholder for the reCorrect methods.
        int simId1 = getSimId(0);
        if (simId1 < 0) {
            simId1TelString = "-1";
        } else {
            simId1TelString = String.valueOf(simId1);
        }
        this.mMsgNetwork1 = simId1TelString;
        this.mMMsNetwork1 = simId1TelString;
        this.mCallNetwork1 = simId1TelString;
        String simId2TelString;
        int simId2 = getSimId(1);
        if (simId2 < 0) {
            simId2TelString = "-2";
        } else {
            simId2TelString = String.valueOf(simId2);
        }
        this.mMsgNetwork2 = simId2TelString;
        this.mMMsNetwork2 = simId2TelString;
        this.mCallNetwork2 = simId2TelString;
    }

    @Override
    public void reCorrectCallLogFiledValue() {
        // If the value was null or a "-" placeholder before the superclass correction and is
        // unchanged after it, the slot indexes "0" and "1" are used instead. For example, "-1"
        // left as "-1" becomes "0" and "1", while "-1" corrected to "5" is kept.
        String oldNetworkStringValue = this.mCallNetwork1;
        super.reCorrectCallLogFiledValue();
        if ((oldNetworkStringValue == null || oldNetworkStringValue.startsWith("-")) && StringUtils.isStringsEqual(oldNetworkStringValue, this.mCallNetwork1)) {
            this.mCallNetwork1 = "0";
            this.mCallNetwork2 = "1";
        }
    }

    @Override
    public void reCorrectSmsFiledValue() {
        String oldNetworkStringValue = this.mMsgNetwork1;
        super.reCorrectSmsFiledValue();
        // Same placeholder fallback as for call logs, applied to the SMS strings.
        if ((oldNetworkStringValue == null || oldNetworkStringValue.startsWith("-")) && StringUtils.isStringsEqual(oldNetworkStringValue, this.mMsgNetwork1)) {
            this.mMsgNetwork1 = "0";
            this.mMsgNetwork2 = "1";
        }
    }

    @Override
    public void reCorrectMmsFiledValue() {
        String oldNetworkStringValue = this.mMMsNetwork1;
        super.reCorrectMmsFiledValue();
        // Same placeholder fallback, applied to the MMS strings.
        if ((oldNetworkStringValue == null || oldNetworkStringValue.startsWith("-")) && StringUtils.isStringsEqual(oldNetworkStringValue, this.mMMsNetwork1)) {
            this.mMMsNetwork1 = "0";
            this.mMMsNetwork2 = "1";
        }
    }

    @Override
    protected ITelephonyMSim getITelephonyMSim(int simslot) {
        // The slot is ignored; one service handles both slots and the slot is passed to each call.
        // The result can be null, which isServiceAvaliable checks and the call-control methods do
        // not.
        return ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
    }

    @Override
    protected Object getMSimTelephonyManager(int simslot) {
        // The slot is ignored, so every slot shares one manager instance.
        if (this.mMSimTelephonyManager == null) {
            this.mMSimTelephonyManager = getTelephonyManagerMSim();
        }
        return this.mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simslot) {
        if (this.mMSimSmsManager == null) {
            try {
                // Calls the static getDefault on the class found by name.
                this.mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", Integer.valueOf(simslot), e);
            }
        }
        return this.mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context ctx, boolean detectFlag) throws DualDetectorException {
        // After the superclass accepts the device, checks that the manager has a per-slot
        // getSubscriberId(int). A NoSuchMethodException rejects this model by returning null,
        // while any other error keeps it.
        ISimInterface simInterface = super.detect(ctx, detectFlag);
        if (simInterface != null) {
            Object simTelMgr = getMSimTelephonyManager(0);
            try {
                ReflecterHelper.invokeMethod(simTelMgr, "getSubscriberId", new Object[]{Integer.valueOf(0)});
            } catch (NoSuchMethodException e) {
                // the MSim telephony manager lacks the per-slot API, so this model does not apply
                Log.w("dual_sim", TAG, "detect:simSlotPos", Integer.valueOf(0), e);
                simInterface = null;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "detect:simSlotPos", Integer.valueOf(0), e);
            }
        }
        return simInterface;
    }

    @Override
    public boolean isSimStateIsReady(int simslot) {
        boolean ready = false;
        Object simTelMgr = getMSimTelephonyManager(simslot);
        if (simTelMgr != null) {
            try {
                // 5 is TelephonyManager.SIM_STATE_READY. A null or non-Integer result throws
                // inside the try and yields false.
                if (((Integer) ReflecterHelper.invokeMethod(simTelMgr, "getSimState", new Object[]{Integer.valueOf(simslot)})).intValue() == 5) {
                    ready = true;
                }
                return ready;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", Integer.valueOf(simslot), e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simslot) {
        ITelephonyMSim singleCardMtkInterface = getITelephonyMSim(simslot);
        if (singleCardMtkInterface == null) {
            return false;
        }
        try {
            // Asks the service whether the radio for that slot is on; binder or other errors give
            // false.
            return singleCardMtkInterface.isRadioOn(simslot);
        } catch (Throwable e) {
            Log.w("log", e);
            return false;
        }
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing "subscription" extra reads as 0 and maps to the first SIM's string; any
        // positive value maps to the second.
        return intent.getIntExtra("subscription", 0) <= 0 ? this.mMsgNetwork1 : this.mMsgNetwork2;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simslot) {
        // Any slot of 0 or below uses the first card's contacts URI; any other slot uses the
        // second.
        if (simslot <= 0) {
            return Uri.parse("content://iccmsim/adn");
        }
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public boolean directCall(Context ctx, String number, int simslot) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        // The same slot goes under three extra keys; which one the receiving dialer reads is not
        // decided here.
        intent.putExtra("subscription", simslot);
        intent.putExtra("com.android.phone.extra.slot", simslot);
        intent.putExtra("simId", simslot);
        if (isIntentFromBluetooth()) {
            intent.putExtra("Bluetooth", "true");
        }
        return DualSimUtils.call(ctx, intent);
    }

    /**
     * Returns true unless the lowercased manufacturer equals the single name checked.
     */
    private boolean isIntentFromBluetooth() {
        String manufacture = DualSimUtils.getManufaturer().toLowerCase();
        DualSimUtils.getModel().toLowerCase();
        return !manufacture.equals("gionee");
    }

    @Override
    public int sendMultipartTextMessage(int simslot, String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", Integer.valueOf(simslot));
        // Result codes are 0 for success, -4 when the manager is missing or the call fails, and
        // -99 when the remote process died. A null service-centre address is sent as an empty
        // string.
        Object obj = getmMSimSmsManager(simslot);
        if (obj == null) {
            return -4;
        }
        try {
            ReflecterHelper.invokeMethod(obj, "sendMultipartTextMessage", new Object[]{destinationAddress, scAddress == null ? "" : scAddress, parts, sentIntents, deliveryIntents, Integer.valueOf(simslot)});
            return 0;
        } catch (DeadObjectException e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage", Integer.valueOf(simslot), e);
            return -99;
        } catch (Throwable e2) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage", Integer.valueOf(simslot), e2);
            return -4;
        }
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // A missing extra gives -1, unlike getSmsSimCardTypeByIntent, which defaults to 0.
        return intent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simslot, Context ctx) {
        Object mtkMsimTelMgr = getMSimTelephonyManager(simslot);
        try {
            return (String) ReflecterHelper.invokeMethod(mtkMsimTelMgr, "getSubscriberId", new Object[]{Integer.valueOf(simslot)});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI", Integer.valueOf(simslot), e);
            return null;
        }
    }

    @Override
    public int getPhoneState(Context ctx, int simslot) {
        Object mtkMsimTelMgr = getMSimTelephonyManager(simslot);
        try {
            return ((Integer) ReflecterHelper.invokeMethod(mtkMsimTelMgr, "getCallState", new Object[]{Integer.valueOf(simslot)})).intValue();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState", Integer.valueOf(simslot), e);
            // 0 equals TelephonyManager.CALL_STATE_IDLE, so a failed query reads as idle.
            return 0;
        }
    }

    @Override
    protected void answerRingingCall(int simslot) throws Exception {
        // Throws a NullPointerException if the service is absent; the caller is declared to handle
        // exceptions.
        getITelephonyMSim(simslot).answerRingingCall(simslot);
    }

    @Override
    protected boolean endCall(int simslot) throws Exception {
        return getITelephonyMSim(simslot).endCall(simslot);
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            // Both slots go through the one service. If the first call throws, the second is
            // skipped and false is returned.
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
            return false;
        }
    }

    @Override
    public String getSimPhoneNumber(int simslot) {
        try {
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simslot), "getLine1Number", new Object[]{Integer.valueOf(simslot)});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
            // Returns an empty string on failure, unlike getIMSI, which returns null.
            return "";
        }
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener pl, int events) {
        try {
            // Registers the two shared listeners from DualPhoneStateListener, not pl, on the one
            // manager using the two-argument listen. If the first call throws, the second is not
            // attempted.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[]{PhoneStateListener.class, Integer.TYPE}, new Object[]{DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(events)});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[]{PhoneStateListener.class, Integer.TYPE}, new Object[]{DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(events)});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int beginMmsConnectivity(int simslot) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        try {
            // Tries the slot-aware connectivity call first; any failure, including a missing
            // method, falls back to beginMmsConnectivityMSM.
            return ((Integer) ReflecterHelper.invokeMethod(connMgr, "startUsingNetworkFeatureBySlot", new Object[]{Integer.valueOf(getMobileType(simslot)), getMmsNetworkFeature(simslot), Integer.valueOf(simslot)})).intValue();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
            return beginMmsConnectivityMSM(simslot);
        }
    }

    @Override
    public int endMmsConnectivity(int simslot) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        try {
            // Falls back to the superclass implementation when the slot-aware stop call is
            // unavailable or fails.
            return ((Integer) ReflecterHelper.invokeMethod(connMgr, "stopUsingNetworkFeatureBySlot", new Object[]{Integer.valueOf(getMobileType(simslot)), getMmsNetworkFeature(simslot), Integer.valueOf(simslot)})).intValue();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "endMmsConnectivity", e);
            return super.endMmsConnectivity(simslot);
        }
    }

    /**
     * Makes the requested slot the preferred data subscription if it is not already, then starts
     * the MMS feature. If the switch happened and the start returned 2, 1 is returned at once and
     * a background thread retries. Otherwise the start result is returned unchanged.
     */
    private int beginMmsConnectivityMSM(final int simslot) {
        int ret = 1;
        boolean dataSubSwitched = false;
        try {
            // A failure here leaves dataSubSwitched false, so the background retry is never
            // started.
            if (((Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simslot), "getPreferredDataSubscription")).intValue() != simslot) {
                dataSubSwitched = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simslot), "setPreferredDataSubscription", new Object[]{Integer.valueOf(simslot)});
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", Integer.valueOf(simslot));
            } else {
                dataSubSwitched = false;
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        int startResult = startUsingNetworkFeature(connMgr, getMobileType(simslot), getMmsNetworkFeature(simslot));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", Integer.valueOf(startResult));
        // For example, a switch followed by a result of 2 starts up to five retries, 3 seconds
        // apart (about 15 seconds at most). They stop early once the result is not 2, and their
        // outcome is only logged, never reported to the caller.
        if (dataSubSwitched && startResult == 2) {
            // the data subscription was just switched; keep retrying in the background until the network is up
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int retryResult = 2;
                    for (int triesLeft = 5; retryResult == 2 && triesLeft > 0; triesLeft--) {
                        try {
                            Thread.sleep(3000L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        retryResult = startUsingNetworkFeature(connMgr, getMobileType(simslot), getMmsNetworkFeature(simslot));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", Integer.valueOf(triesLeft), Integer.valueOf(retryResult));
                    }
                }
            }).start();
        } else {
            ret = startResult;
        }
        return ret;
    }

    @Override
    public String getMmsNetworkFeature(int simslot) {
        // Both slots use the same feature string; the slot is passed separately where needed.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // The extra key that names the SIM in pushed messages, the same key
        // getSmsSimCardTypeByIntent and getPushReceiverFromString rely on.
        return "subscription";
    }
}
