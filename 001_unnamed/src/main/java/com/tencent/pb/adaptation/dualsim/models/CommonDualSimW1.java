/*
 * Adapts a dual-SIM device whose slots are numbered 0 and 1 to the AbsDaulSim base. init fills the
 * base's extra-field names and per-slot network values. Per-slot handles come from three places:
 * ITelephony binders named "phone0" and "phone1", a TelephonyManager from the base helper or a
 * reflective getDefault(int), and an SmsManager from a reflective getDefault(int). Most queries
 * fetch the slot's handle inside a try, log any Throwable and return a fallback such as false,
 * null, CALL_STATE_IDLE or -4. MMS lookups try several reflective methods in turn before falling
 * back.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * 以 0/1 标识卡槽的双卡适配
 * 通话记录字段依次检测 phoneid、sub_id，都不存在时使用 phone_id
 */
public class CommonDualSimW1 extends AbsDaulSim {

    /**
     * Sets the network values to "0" and "1" so they match the slot indices, then probes the call
     * log for a usable extra column. It starts with "phoneid". A nonzero result from hasField
     * switches all three extra fields to "sub_id". For example, if "phoneid" is absent and
     * "sub_id" is present, all three end up as "sub_id".
     */
    @Override
    protected void init() {
        mCallLogExtraField = "phoneid";
        mMsgExtraField = "phone_id";
        mMmsExtraField = "phone_id";

        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";

        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";

        mCallNetwork1 = "0";
        mCallNetwork2 = "1";

        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "sub_id";
            mMsgExtraField = "sub_id";
            mMmsExtraField = "sub_id";
        }
        // This second check reuses mCallLogExtraField, so it probes "sub_id" only when the first
        // check switched to it. When "phoneid" passed, it re-probes "phoneid". A nonzero result
        // here falls back to "phone_id" for all three fields.
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "phone_id";
            mMsgExtraField = "phone_id";
            mMmsExtraField = "phone_id";
        }
    }


    /**
     * Any positive slot maps to the "phone1" service and zero or a negative slot maps to "phone0".
     * A lookup failure is logged and yields null.
     */
    @Override
    protected ITelephony getITelephonyMSim(int simSlot) {
        ITelephony telephony = null;
        try {
            telephony = ITelephony.Stub
                    .asInterface(ServiceManager.getService("phone" + (simSlot > 0 ? "1" : "0")));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim", e);
        }
        return telephony;
    }

    /**
     * Uses the base helper with the "phone0"/"phone1" service names first and picks index 1 for
     * any positive slot. If the helper returns null, it calls the static
     * TelephonyManager.getDefault(int) reflectively with the raw slot value. Any failure gives
     * null.
     */
    @Override
    protected TelephonyManager getMSimTelephonyManager(int simSlot) {
        TelephonyManager tm = null;

        try {
            Object[] objTelephonyManager = getMSimTelephonyManager("phone0", "phone1", "android.telephony.TelephonyManager");
            if (objTelephonyManager != null) tm = (TelephonyManager) objTelephonyManager[simSlot > 0 ? 1 : 0];
            else {
                tm = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
                        "android.telephony.TelephonyManager", "getDefault", new Object[]{simSlot});
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
        }
        return tm;
    }

    /**
     * Unlike the other lookups, the raw slot value is passed through without clamping to 0 or 1.
     * Any reflection failure is logged and gives null.
     */
    @Override
    protected SmsManager getmMSimSmsManager(int simSlot) {

        try {

            // 通过 android.telephony.SmsManager 的 getDefault(subscription) 获取
            SmsManager smsManager = (SmsManager) ReflecterHelper.invokeStaticMethod(
                    "android.telephony.SmsManager", "getDefault", new Object[]{simSlot});

            return smsManager;

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            return null;
        }
    }

    /**
     * Returns true only for SIM_STATE_READY. A missing manager or a thrown error gives false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlot) {
        try {
            TelephonyManager TPphoneMgr_SIM = getMSimTelephonyManager(simSlot);
            if (TPphoneMgr_SIM != null) {
                int result = TPphoneMgr_SIM.getSimState();
                return result == TelephonyManager.SIM_STATE_READY;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlot, e);
        }
        return false;
    }

    /**
     * Radio state comes from the slot's ITelephony binder, which is passed the application's
     * package name. No binder, or an error, gives false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlot) {
        try {
            ITelephony iTelephony = getITelephonyMSim(simSlot);
            if (iTelephony == null) {
                return false;
            }
            return iTelephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlot, e);
        }
        return false;
    }

    /**
     * Reads an int extra under the field chosen in init. A missing extra defaults to 0, so it
     * reads as "0".
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        return String.valueOf(intent.getIntExtra(mMsgExtraField, 0));
    }

    /**
     * If the manager is null, the call throws inside the try and is logged, so the method also
     * yields null.
     */
    @Override
    public String getIMSI(int simSlot, Context context) {
        TelephonyManager TPphoneMgr_SIM = getMSimTelephonyManager(simSlot);

        try {
            return TPphoneMgr_SIM.getSubscriberId();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlot, e);
        }
        return null;
    }


    /**
     * Any failure, including a missing manager, reports CALL_STATE_IDLE.
     */
    @Override
    public int getPhoneState(Context context, int simSlot) {
        TelephonyManager TPphoneMgr_SIM = getMSimTelephonyManager(simSlot);

        try {
            return TPphoneMgr_SIM.getCallState();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlot, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * A positive slot selects the icc1 ADN provider; zero or a negative slot selects icc0.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        if (simSlotPos > 0) {
            return Uri.parse("content://icc1/adn");
        } else {
            return Uri.parse("content://icc0/adn");
        }
    }

    /**
     * The slot number goes into both the "subscription" and "phone_id" extras. "netmode" is added
     * only for slots 0 and 1, with slot 0 getting "nettype2" and slot 1 "nettype1". Any other slot
     * value gets no netmode extra. The result is whatever DualSimUtils.call reports.
     */
    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("subscription", simSlotPos);
        intent.putExtra("phone_id", simSlotPos);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("com.android.phone.extra.SIM_SELECTED", true);

        if (simSlotPos == 0)
            intent.putExtra("netmode", "nettype2");
        else if (simSlotPos == 1)
            intent.putExtra("netmode", "nettype1");

        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 once the parts are handed to the slot's SmsManager. It returns -4 when no manager
     * is found or the send throws.
     */
    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
                                        String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        try {
            SmsManager smsManager = getmMSimSmsManager(simSlotPos);
            if (smsManager != null) {
                smsManager.sendMultipartTextMessage(destinationAddress, scAddress,// smsc
                        parts, sentIntents, deliveryIntents);
                return 0;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
        }
        return -4;
    }

    /**
     * A missing extra reads as -1 and is returned directly. Otherwise the int is turned into a
     * string, for example 1 becomes "1", and mapped to a slot position by the base's
     * getSimPosByCallAddedFiledValue.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        int simslot = intent.getIntExtra(mMsgExtraField, -1);
        if (simslot >= 0) {
            simslot = getSimPosByCallAddedFiledValue(String.valueOf(simslot));
            return simslot;
        }
        return -1;
    }

    /**
     * The accept request goes to DualSimUtils.getTelecomManager(), which takes no slot argument.
     * Exceptions propagate to the caller.
     */
    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    /**
     * Ending goes through DualSimUtils.getTelecomManager().endCall(), which takes no slot, and its
     * boolean is returned as is.
     */
    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        return DualSimUtils.getTelecomManager().endCall();
    }

    /**
     * Returns null when the slot has no TelephonyManager; otherwise returns the line-1 number the
     * manager reports.
     */
    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        TelephonyManager TPphoneMgr_SIM = getMSimTelephonyManager(simSlotPos);
        if (TPphoneMgr_SIM == null) {
            return null;
        }
        return TPphoneMgr_SIM.getLine1Number();
    }

    /**
     * Registers the fixed listeners from DualPhoneStateListener, mPhoneStateListener1 on slot 0
     * and mPhoneStateListener2 on slot 1, with the given events. Both registrations share one try,
     * so a throw on slot 0 stops slot 1 from being registered.
     */
    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        try {
            TelephonyManager tm1 = getMSimTelephonyManager(0);
            tm1.listen(DualPhoneStateListener.mPhoneStateListener1, events);
            TelephonyManager tm2 = getMSimTelephonyManager(1);
            tm2.listen(DualPhoneStateListener.mPhoneStateListener2, events);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Tries getMmsTypeByPhoneId(slot) first, then getNetworkTypeByPhoneId(slot, 2). It falls back
     * to the base implementation only when both reflective calls throw.
     */
    @SuppressWarnings("deprecation")
    @Override
    public int getMmsType(int simSlotPos) {
        int type = -1;
        // ConnectivityManager.TYPE_MOBILE_MMS
        try {
            type = (Integer) ReflecterHelper.invokeStaticMethod("android.net.ConnectivityManager",
                    "getMmsTypeByPhoneId", new Object[]{simSlotPos});
            return type;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getMmsType", e);
            try {
                type = (Integer) ReflecterHelper.invokeStaticMethod("android.net.ConnectivityManager",
                        "getNetworkTypeByPhoneId", new Object[]{simSlotPos, 2});
                return type;
            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "getMmsType2", e2);
                return super.getMmsType(simSlotPos);
            }

        }
    }

    /**
     * Tries three static getFeature("enableMMS", slot) calls in order, each reached only if the
     * previous one threw. A successful call returns its result directly.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        String mmsFeature = "enableMMS";
        try {
            mmsFeature = (String) ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.PhoneFactory",
                    "getFeature", new Object[]{"enableMMS", simSlotPos});
            return mmsFeature;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getMmsNetworkFeature", e);
            try {
                mmsFeature = (String) ReflecterHelper.invokeStaticMethod("android.telephony.SprdPhoneSupport",
                        "getFeature", new Object[]{"enableMMS", simSlotPos});
                return mmsFeature;
            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "getMmsNetworkFeature", e2);
                try {
                    mmsFeature = (String) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager",
                            "getFeature", new Object[]{"enableMMS", simSlotPos});
                    return mmsFeature;
                } catch (Throwable e3) {
                    Log.w("dual_sim", TAG, "getMmsNetworkFeature", e3);
                    String model = DualSimUtils.getModel();
                    String manufactuer = DualSimUtils.getManufaturer();
                    // When every reflective call has failed, the device check lowercases both
                    // build values and does substring matches. It returns "enableMMS1" only for
                    // one manufacturer/model pair on a positive slot. A null model or manufacturer
                    // skips the check and leaves "enableMMS".
                    if (model != null && manufactuer != null) {
                        model = model.toLowerCase();
                        manufactuer = manufactuer.toLowerCase();
                        if (manufactuer.indexOf("lenovo") > -1
                                && model.indexOf("a376") > -1
                                && simSlotPos > 0) {
                            return "enableMMS1";
                        }
                    }
                    return mmsFeature;
                }
            }
        }
    }

    /**
     * Returns the SMS extra name chosen by init's probing.
     */
    @Override
    public String getPushReceiverFromString() {
        return mMsgExtraField;
    }


}
