/*
 * Adapts a dual-SIM phone to the shared dual-SIM interface by calling per-subscription telephony,
 * SMS and connectivity methods through reflection. Each slot position is mapped to a subscription
 * id with SubscriptionManager.getSubId. One TelephonyManager, one telephony binder and one SMS
 * binder serve both slots, and the slot is chosen only by the subscription id passed along. detect
 * accepts the device only when the per-subscriber methods exist and multi-SIM is enabled. SIM
 * ICCID and IMSI values are cached lazily into the inherited call, SMS and MMS fields, which map
 * database rows and intents back to slot 0 or 1.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * LG 部分机型专用的双卡适配实现
 */
public class LGDualSim2 extends AbsDaulSim {

    /**
     * Shared by both slots; getMSimTelephonyManager creates it on first use from the application
     * context.
     */
    private TelephonyManager mMSimTelephonyManager = null;

    /**
     * SMS binder shared by both slots; it stays null after a failed lookup, so the next call to
     * getmMSimSmsManager tries again.
     */
    private ISms mMSimSmsManager = null;

    /**
     * Default data subscription id that endMmsConnectivity restores; beginMmsConnectivity
     * overwrites it with the default that was current before switching.
     */
    private Object mDefaultData;

    public LGDualSim2() {
        super();

        // Seeded with slot 0's subscription id, so endMmsConnectivity has a value to restore even
        // if beginMmsConnectivity never ran.
        mDefaultData = getSubId(0);
    }

    @Override
    protected void init() {
        // Column names used to tag call log, SMS and MMS rows with the SIM they belong to.
        mCallLogExtraField = "iccid";
        mMsgExtraField = "sms_imsi_data";
        mMmsExtraField = "imsi_data";

        // When DetectorUtils.hasField returns 0 for a subscription column in the call log, that
        // column replaces iccid as the call tag.
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                CallLog.Calls.CONTENT_URI, "subscription") == 0) {
            mCallLogExtraField = "subscription";
        }
        // Fills the per-slot values now; the later getters call updateDbData again to fill any
        // that were still empty.
        updateDbData();
    }

    /**
     * Reads the ICCID through getSimSerialNumber with the slot's subscription id; a reflective
     * failure or a null result yields "" rather than null.
     */
    private String getSimIccId(int simSlotPos) {
        String iccId = "";
        try {
            iccId = (String) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simSlotPos), "getSimSerialNumber",
                    getSubId(simSlotPos));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simSlotPos, e);
        }

        Log.d("dual_sim", TAG, "getSimIccId", simSlotPos, iccId);
        return iccId != null ? iccId : "";
    }

    // 有 ICCID 时拼接 IMSI，否则返回空串
    private String getIccDataValue(int simSlotPos) {
        StringBuilder stringBuilder = new StringBuilder("");

        stringBuilder.append(getSimIccId(simSlotPos));
        // Example: ICCID A1 with IMSI B2 gives A1B2; an empty ICCID skips the IMSI lookup, so the
        // slot's value stays "".
        if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder
                    .append(getIMSI(simSlotPos, DualSimUtils.APPLICATION_CONTEXT));
        }

        Log.d("dual_sim", TAG, "getIccDataValue", simSlotPos, stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * If either slot's value is empty, both slots are re-read, and call and SMS values are checked
     * separately; MMS values always copy the SMS ones, so MMS rows are tagged with the same ICCID
     * plus IMSI strings.
     */
    private void updateDbData() {
        if (TextUtils.isEmpty(mCallNetwork1) || TextUtils.isEmpty(mCallNetwork2)) {
            mCallNetwork1 = getSimIccId(0);
            mCallNetwork2 = getSimIccId(1);
        }

        if (TextUtils.isEmpty(mMsgNetwork1) || TextUtils.isEmpty(mMsgNetwork2)) {
            mMsgNetwork1 = getIccDataValue(0);
            mMsgNetwork2 = getIccDataValue(1);

            mMMsNetwork1 = mMsgNetwork1;
            mMMsNetwork2 = mMsgNetwork2;
        }

        Log.d(TAG, "updateDbData mCallLogExtraField:", mCallLogExtraField, mCallNetwork1,
                mCallNetwork2, "mMsgExtraField:", mMsgExtraField, mMsgNetwork1, mMsgNetwork2,
                "mMmsExtraField:", mMmsExtraField, mMMsNetwork1, mMMsNetwork2);
    }

    @Override
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        ITelephony result = null;
        try {
            result = ITelephony.Stub.asInterface(ServiceManager
                    .getService(Context.TELEPHONY_SERVICE));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=",
                    DualSimUtils.getMSimBinderDescriptor(), e);
        }
        return result;
    }

    @Override
    protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            mMSimTelephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected ISms getmMSimSmsManager(int simSlotPos) {
        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ISms.Stub.asInterface(ServiceManager
                        .getService("isms"));
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }

        return mMSimSmsManager;
    }

    /**
     * Runs the base detection first, then checks slot 0's subscription. The result becomes null if
     * getLine1NumberForSubscriber cannot be invoked or isMultiSimEnabled is not true, so a caller
     * can move on to another adapter.
     */
    @Override
    public ISimInterface detect(Context context, boolean simTypeOk) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, simTypeOk);

        if (simInterface != null) {
            int simSlotPos = 0;
            boolean isMultiSimEnabled = false;
            TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
            try {
                // The returned number is discarded; this call only proves that the per-subscriber
                // method can be invoked on this build.
                ReflecterHelper.invokeMethod(telephonyManager,
                        "getLine1NumberForSubscriber", getSubId(simSlotPos));
                isMultiSimEnabled = (Boolean) ReflecterHelper.invokeMethod(
                        telephonyManager,
                        "isMultiSimEnabled");

            } catch (NoSuchMethodException e) {
                simInterface = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos e1", simSlotPos, e);
            } catch (Throwable e) {
                simInterface = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos e2", simSlotPos, e);
            }

            // A failed invocation above also leaves this false, so the result is nulled on that
            // path too.
            if (!isMultiSimEnabled) {
                simInterface = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos isMultiSimEnabled false");
            }
        }
        return simInterface;
    }

    // 不同系统版本下 getSubId 返回 long[] 或 int[]
    private Serializable getSubId(int simSlotPos) {

        try {
            // Only the first id in the array is used. Example: long[]{2} yields Long 2 and
            // int[]{2} yields Integer 2; an empty array or any failure falls through to 0.
            Object object = ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SubscriptionManager", "getSubId", simSlotPos);
            if (object instanceof long[]) {
                return ((long[]) object)[0];
            }
            if (object instanceof int[]) {
                return ((int[]) object)[0];
            }
        } catch (Throwable e) {
            Log.w(TAG, "getSubId", e);
        }

        // An int literal, so the fallback boxes to Integer.
        return 0;
    }

    /**
     * Picks the primitive parameter type for the reflective method lookup so it matches the boxed
     * id from getSubId. Integer gives int.class and Long gives long.class, so the fallback 0 gives
     * int.class.
     */
    private Class<?> getSubIdClass(int simSlotPos) {
        try {
            Serializable subId = getSubId(simSlotPos);
            if (subId instanceof Integer) {
                return int.class;
            }

            if (subId instanceof Long) {
                return long.class;
            }
        } catch (Throwable e) {
            Log.w(TAG, "getSubId", e);
        }
        return long.class;
    }

    /**
     * Maps a subscription id back to a slot through SubscriptionManager.getSlotId. Only 0 and 1
     * are accepted; any other result, such as 2 or -1, and any failure yield -1. The boxed type of
     * subid decides which getSlotId signature matches, so callers retry with an Integer.
     */
    private int getSlotId(Object subid) {
        try {
            int slotId = (Integer) ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SubscriptionManager", "getSlotId", subid);

            if (slotId >= 0 && slotId <= 1) {
                return slotId;
            }
        } catch (Throwable e) {
            Log.w(TAG, "getSubId", e);
        }
        return -1;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {

        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        if (telephonyManager != null) {
            try {
                int simStaus = (Integer) ReflecterHelper.invokeMethod(telephonyManager,
                        "getSimState", simSlotPos);

                if (simStaus == TelephonyManager.SIM_STATE_READY) {
                    return true;
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:getSimState:simSlot", simSlotPos, e);
            }
        }

        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        boolean ret = false;
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        if (iTelephony != null) {
            try {
                ret = (Boolean) ReflecterHelper.invokeMethod(iTelephony,
                        "isRadioOnForSubscriber", getSubId(simSlotPos));
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
            }
        }
        return ret;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        long slot = -1;
        try {
            // Android's Bundle returns the default when the stored extra has another type, so an
            // int "slot" reads as -1 here and is picked up by the int read below.
            slot = intent.getLongExtra("slot", -1);
        } catch (Exception e) {

        }

        if (slot < 0) {
            slot = intent.getIntExtra("slot", -1);
        }

        if (slot < 0) {
            try {
                slot = intent.getLongExtra("subscription", -1);
            } catch (Exception e) {

            }

            if (slot < 0) {
                slot = intent.getIntExtra("subscription", -1);
            }
            // Keeps the raw id, because slot is overwritten by the first lookup, which passes it
            // as a Long.
            long subscription = slot;
            slot = getSlotId(slot);

            // getSlotId 参数可能为 int 类型，再按 int 重试
            if (slot < 0) {
                slot = getSlotId((int) subscription);
            }
        }

        // Example: "slot" = 1 gives mMsgNetwork2; a value of 0, or no match at all (-1), gives
        // mMsgNetwork1.
        return slot <= 0 ? mMsgNetwork1 : mMsgNetwork2;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        Uri uri;
        if (simSlotPos <= 0)
            uri = Uri.parse("content://iccm/adn");
        else
            uri = Uri.parse("content://icc/adn/subId/2");

        return uri;
    }

    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", number, null));
        intent.putExtra("slot", simSlotPos);
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);

        return DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String number, String scNumber,
            ArrayList<String> segments, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {

        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        try {
            ISms iSms = getmMSimSmsManager(simSlotPos);
            if (iSms != null) {

                // A single segment is first sent with sendTextForSubscriber, using the first sent
                // and delivery intents if there are any; if that throws, the multipart call runs
                // instead. An empty segments list also enters here: get(0) throws inside the inner
                // try, and the multipart call then runs with the empty list.
                if (segments.size() <= 1) {
                    PendingIntent sentIntent = null;
                    if (sentIntents != null && sentIntents.size() > 0) {
                        sentIntent = sentIntents.get(0);
                    }

                    PendingIntent deliveryIntent = null;
                    if (deliveryIntents != null && deliveryIntents.size() > 0) {
                        deliveryIntent = deliveryIntents.get(0);
                    }

                    try {
                        ReflecterHelper
                                .invokeMethod(
                                        iSms,
                                        "sendTextForSubscriber",
                                        new Class[] {
                                                getSubIdClass(simSlotPos), String.class, String.class, String.class, String.class,
                                                PendingIntent.class, PendingIntent.class
                                        },
                                        getSubId(simSlotPos),
                                        DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                        number,
                                        scNumber,
                                        segments.get(0),
                                        sentIntent,
                                        deliveryIntent);

                        return 0;
                    } catch (Throwable e) {
                        Log.w("dual_sim", TAG, "sendText:simSlotPos", simSlotPos, e);
                    }
                }

                // The lists are passed unchanged, and the app's package name goes in as the
                // calling package.
                ReflecterHelper
                        .invokeMethod(
                                iSms,
                                "sendMultipartTextForSubscriber",
                                new Class[] {
                                        getSubIdClass(simSlotPos), String.class, String.class, String.class, List.class,
                                        List.class, List.class
                                },
                                getSubId(simSlotPos),
                                DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                number,
                                scNumber,
                                segments,
                                sentIntents,
                                deliveryIntents);

                return 0;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
        }

        return -4;
    }

    @Override
    public String getCallDbAddedFieldValue(int simSlotPos) {
        // Refreshes both slots' cached values before the base class picks the one for this slot.
        updateDbData();
        return super.getCallDbAddedFieldValue(simSlotPos);
    }

    @Override
    public String getSmsDbAddedFieldValue(int simSlotPos) {
        updateDbData();
        return super.getSmsDbAddedFieldValue(simSlotPos);
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String value) {
        // Literal slot numbers map directly, so "1" gives slot 1 without reading SIM data, and a
        // null value counts as slot 0.
        if (value == null || "0".equals(value)) {
            return 0;
        } else if ("1".equals(value)) {
            return 1;
        }

        // Any other value, such as an ICCID, is matched by the base class against the refreshed
        // per-slot call values.
        updateDbData();
        return super.getSimPosByCallAddedFiledValue(value);
    }

    @Override
    public int getSimPosBySmsAddedFiledValue(String value) {
        Log.d("log", "getSimPosBySmsAddedFiledValue", value);
        updateDbData();
        return super.getSimPosBySmsAddedFiledValue(value);
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        long subscription = -1L;
        int slot = -1;
        try {
            subscription = intent.getLongExtra("subscription", -1);
        } catch (Exception e) {

        }

        if (subscription < 0) {
            subscription = intent
                    .getIntExtra("subscription", -1);
        }

        if (subscription >= 0) {
            // Example: subscription 3 is first looked up as Long 3; if that gives -1, it is
            // retried as Integer 3.
            slot = getSlotId(subscription);
            // getSlotId 参数可能为 int 类型，再按 int 重试
            if (slot < 0) {
                slot = getSlotId(Integer.valueOf((int) subscription));
            }
        }

        return slot;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        String imsi = null;

        try {

            // Uses the slot's subscription id; returns null when the reflective call fails.
            imsi = (String) ReflecterHelper.invokeMethod(
                    telephonyManager,
                    "getSubscriberId",
                    getSubId(simSlotPos));
        } catch (Throwable e) {
            imsi = null;
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }

        return imsi;
    }

    @Override
    public String getIMEI(int simSlotPos) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        String imei = null;

        try {
            // getImei takes the slot position rather than the subscription id; returns null on
            // failure.
            imei = (String) ReflecterHelper.invokeMethod(
                    telephonyManager,
                    "getImei",
                    simSlotPos);
        } catch (Throwable e) {
            imei = null;
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }

        return imei;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        int phoneState = 0;
        try {
            // Returns 0 when the reflective call fails.
            phoneState = (Integer) ReflecterHelper.invokeMethod(
                    telephonyManager,
                    "getCallState", getSubId(simSlotPos));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }

        return phoneState;
    }

    @Override
    protected void answerRingingCall(int simSlotPos) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException, Exception {

        // Exceptions from the reflective call propagate to the caller; the slot is selected by its
        // subscription id on the shared binder.
        ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos),
                "answerRingingCallForSubscriber", getSubId(simSlotPos));

    }

    @Override
    protected boolean endCall(int simSlotPos) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException, Exception {

        // Returns the Boolean from endCallForSubscriber; failures propagate to the caller.
        return (Boolean) ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos),
                "endCallForSubscriber", getSubId(simSlotPos));
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        String sPhoneNumber = "";
        // Returns "" when the reflective call throws.
        try {
            sPhoneNumber = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getLine1NumberForSubscriber", getSubId(simSlotPos));

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }

        return sPhoneNumber;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener,
            int PhoneStateListener) {
        try {
            ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener1,
                    "mSubId", getSubId(0));
            ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener2,
                    "mSubId", getSubId(1));

            getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1,
                    PhoneStateListener);
            getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener2,
                    PhoneStateListener);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Builds an IPv4 address with the lowest byte first; for example, 0x0100007F gives 127.0.0.1.
     */
    private static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = {
                (byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))
        };

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (Throwable e) {
            // getByAddress only rejects arrays of the wrong length, and this array always has 4
            // bytes.
            throw new AssertionError();
        }
    }

    @Override
    public boolean requestRouteToHost(int simSlot, int ipAddress) {
        boolean result = false;
        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {

            result = systemService
                    .requestRouteToHost(getMmsType(simSlot), ipAddress);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "requestRouteToHost", e);
            try {
                result = (Boolean) ReflecterHelper
                        .invokeMethod(systemService,
                                "requestRouteToHostAddress", getMmsType(simSlot),
                                intToInetAddress(ipAddress));
            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "requestRouteToHost", e2);
            }
        }

        return result;
    }

    @Override
    public int endMmsConnectivity(int simSlot) {
        // The base class ends the connection first; then the default data subscription saved by
        // beginMmsConnectivity is restored.
        int result = super.endMmsConnectivity(simSlot);
        try {
            ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SubscriptionManager",
                    "setDefaultDataSubId", mDefaultData);
        } catch (Throwable e) {
            Log.w(TAG, "beginMmsConnectivity", e);
        }
        return result;
    }

    @Override
    public int beginMmsConnectivity(final int simSlot) {
        try {
            // Saves the current default before switching data to the slot's subscription; a
            // failure here is only logged, and the feature request still runs.
            mDefaultData = ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SubscriptionManager",
                    "getDefaultDataSubId");
            ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SubscriptionManager",
                    "setDefaultDataSubId", getSubId(simSlot));
        } catch (Throwable e) {
            Log.w(TAG, "beginMmsConnectivity", e);
        }

        final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A result of 0 means the MMS feature is already active.
        int result = systemService.startUsingNetworkFeature(
                getMobileType(simSlot), getMmsNetworkFeature(simSlot));

        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature",
                result);

        // On any other result, a background thread re-requests the feature every 3 seconds, up to
        // 5 times (about 15 seconds), and stops at the first 0. The caller gets 1 at once,
        // whatever the thread later achieves.
        if (result != 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Starts non-zero so the loop runs at least once.
                    int curResult = 2;
                    int count = 5;
                    while (curResult != 0 && count > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        curResult = systemService.startUsingNetworkFeature(
                                getMobileType(simSlot), getMmsNetworkFeature(simSlot));

                        Log.d("dual_sim", "beginMmsConnectivity thread",
                                "startUsingNetworkFeature", count, curResult);

                        count--;
                    }
                }
            }).start();
            result = 1;
        }
        return result;
    }

    @Override
    public void reCorrectCallLogFiledValue() {
    }

    @Override
    public void reCorrectSmsFiledValue() {
    }

    @Override
    public void reCorrectMmsFiledValue() {
    }

    @Override
    public String getMmsNetworkFeature(int simSlot) {
        // The same feature name is used for both slots.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // The same key that getSimPosByInComingIntent reads from incoming intents.
        return "subscription";
    }
}
