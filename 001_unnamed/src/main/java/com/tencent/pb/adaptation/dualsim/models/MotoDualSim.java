package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MotoDualSim extends AbsDaulSim {
    /**
     * Intent extra key that directCall fills with "CDMA" or "GSM" from getNetWorkNameBySimSlot.
     */
    private final String PHONE_EXTR = "phone";//电话卡标识
    /**
     * The constructor overwrites this and the CDMA key for the xt928, xt882 and xt800+ model
     * strings; getMmsNetworkFeature returns one of the two.
     */
    private String mNetworkFeatureGsm = "enableMMS-GSM";// GSM 电话卡的流量使能数据key
    private String mNetworkFeatureCdma = "enableMMS-CDMA";// CDMA
                                                             // 电话卡的流量使能数据key
    private Object[] mMSimTelephonyManager = null;

    @Override
    protected void init() {
        // Call values and message values are crossed: slot 0 is "1" in the call log but "2" for
        // SMS and MMS, and slot 1 is the reverse. MMS shares the SMS extra field "mode".
        mCallLogExtraField = "network";
        mMsgExtraField = "mode";
        mCallNetwork2 = "2";
        mCallNetwork1 = "1";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mMsgNetwork1 = "2";
        mMMsNetwork1 = "2";
        mMmsExtraField = mMsgExtraField;
    }

    public MotoDualSim() {
        // Matching is a lowercase substring test, so a model reported as "XT882-Foo" still
        // matches. Every other model keeps the field defaults.
        if (DualSimUtils.getModel().toLowerCase().indexOf("xt928") > -1
                || DualSimUtils.getModel().toLowerCase().indexOf("xt882") > -1
                || DualSimUtils.getModel().toLowerCase().indexOf("xt800+") > -1) {
            mNetworkFeatureGsm = "enableMMS2";
            mNetworkFeatureCdma = "enableMMS";
        }
    }

    /**
     * Builds the two-element array once and caches it. The array is assigned before the lookups,
     * so if a lookup throws, the array stays cached with null entries and later calls return it
     * unchanged.
     */
    private Object[] getMSimTelephonyManager() {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = new Object[2];
                mMSimTelephonyManager[0] = DualSimUtils.APPLICATION_CONTEXT
                        .getSystemService("phone");
                mMSimTelephonyManager[1] = DualSimUtils.APPLICATION_CONTEXT
                        .getSystemService("phone2");

            } catch (Throwable throwable) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager e=", throwable);
            }
        }
        return mMSimTelephonyManager;
    }

    /**
     * Clamps pos into 0..1, for example -3 to 0 and 5 to 1. A ready GSM card in the primary
     * manager forces 0, so both positions then return the same object, and listenPhoneStateChange
     * relies on that.
     */
    @Override
    protected Object getMSimTelephonyManager(int pos) {
        if (pos < 0) {
            pos = 0;
        }
        if (DualSimUtils.getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY
                && DualSimUtils.getTelephonyManager().getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            pos = 0;
        }
        if (pos > 1) {
            pos = 1;
        }
        return getMSimTelephonyManager()[pos];
    }

    @Override
    public boolean directCall(Context context, String number, int simPos) {
        // A simPos of -1 adds no extra and leaves the choice of line to the system. Any other
        // value sends a network name, and slots outside 0..1 send "UNKNOWN".
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simPos);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.fromParts("tel", number, null));
        if (simPos != -1) {
            intent.putExtra(PHONE_EXTR, getNetWorkNameBySimSlot(simPos));
        }
        return DualSimUtils.call(context, intent);
    }

    @Override
    public ISms getmMSimSmsManager(int pos) {
        String str = null;
        switch (pos) {
            case 0:
                str = "isms";
                break;
            case 1:
                // slot 1 uses the primary SMS service when the main phone holds a ready GSM card
                TelephonyManager telManager = (TelephonyManager) (DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone"));
                if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY && telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    str = "isms";
                }
                else {
                    str = "isms2";
                }
                break;
            default:
                Log.w("dual_sim", TAG, "getmMSimSmsManager:" + pos);
                return null;
        }
        try {
            Method method = Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class);
            if (method != null) {
                Object obj = method.invoke(null, str);
                if (obj != null) {
                    return ISms.Stub.asInterface((android.os.IBinder) obj);
                }
            }
        } catch (Throwable t) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager t=" + t + " simslot=" + pos);
        }
        return null;
    }

    /**
     * Slot 0, or any slot when countAvailableSim() reports at most one card, gets the default
     * ITelephony. Slot 1 with two cards gets the "phone2" binder, and any other position gets
     * null.
     */
    @Override
    public ITelephony getITelephonyMSim(int SimPosition) {
        if (SimPosition == 0 || countAvailableSim() <= 1) {
            return DualSimUtils.getITelephony();
        }
        else if (SimPosition == 1) {
            return ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
        }

        Log.w("dual_sim", TAG, "getITelephonyMSim is null");
        return null;
    }

    @Override
    public String getCallDbAddedFieldValue(int SimPosition) {
        // The mapping flips with the platform level. Below SDK 8, slot 0 gives "1" and slot 1
        // gives "2". From SDK 8 on, slot 0 gives "2" and slot 1 gives "1". Other slots give null.
        if (DualSimUtils.getSDKVersion() < 8) {
            if (SimPosition == 0) {
                return mCallNetwork1;
            }
            else if (SimPosition == 1) {
                return mCallNetwork2;
            }
        }
        else {
            if (SimPosition == 0) {
                return mCallNetwork2;
            }
            if (SimPosition == 1) {
                return mCallNetwork1;
            }
        }
        return null;
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String value) {
        // Reverses getCallDbAddedFieldValue, and swaps the result again when isCallSlotRevert() is
        // true. For example, on SDK 8 or later without revert, "2" maps to 0 and "1" maps to 1.
        // value must be non-null because equals is called on it, and an unmatched value gives -1.
        if (isCallSlotRevert()) {
            if (DualSimUtils.getSDKVersion() < 8) {
                if (value.equals(mCallNetwork2)) {
                    return 0;
                }
                if (value.equals(mCallNetwork1)) {
                    return 1;
                }
            }
            else {
                if (value.equals(mCallNetwork1)) {
                    return 0;
                }
                if (value.equals(mCallNetwork2)) {
                    return 1;
                }
            }
        }
        else {
            if (DualSimUtils.getSDKVersion() < 8) {
                if (value.equals(mCallNetwork1)) {
                    return 0;
                }
                if (value.equals(mCallNetwork2)) {
                    return 1;
                }
            }
            else {
                if (value.equals(mCallNetwork2)) {
                    return 0;
                }
                if (value.equals(mCallNetwork1)) {
                    return 1;
                }
            }
        }
        return -1;
    }

    @Override
    public String getSmsDbAddedTable() {
        return null;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // Models matching xt882 or xt800+ choose by the data-network setting. Equal slots get the
        // CDMA key: a setting of "cdma" with slot 1 gives 1 == 1, which returns "enableMMS".
        if (DualSimUtils.getModel().toLowerCase().indexOf("xt882") > -1
                || DualSimUtils.getModel().toLowerCase().indexOf("xt800+") > -1) {
            if (simSlotPos == getDefaultDataModeForXTSpecial(simSlotPos)) {
                return mNetworkFeatureCdma;
            }
            else {
                return mNetworkFeatureGsm;
            }

        }
        else if (DualSimUtils.getModel().toLowerCase().indexOf("xt800") > -1) {
            if (simSlotPos == 0) {
                return mNetworkFeatureGsm;
            }
            else if (simSlotPos == 1) {
                return mNetworkFeatureCdma;
            }
        }

        String realVal = Settings.System.getString(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                "default_data_network");
        // The CDMA key is chosen when the setting equals this slot's MMS value (slot 0 "2", slot 1
        // "1"), when it is "0", when at most one card is available, or when the setting is absent
        // and slotPos is 0 or less. For example, a setting of "1" with slot 1 matches
        // mMMsNetwork2, so the CDMA key is returned.
        if ((realVal != null
                    && (((simSlotPos == 0) && mMMsNetwork1.equals(realVal)) || ((simSlotPos == 1) && mMMsNetwork2.equals(realVal)) || "0"
                            .equals(realVal)))
                || (countAvailableSim() <= 1 || (realVal == null && simSlotPos <= 0))) {

            return mNetworkFeatureCdma;
        }
        return mNetworkFeatureGsm;

    }

    /**
     * The slot argument is only logged. Only "cdma" gives 1; null, "gsm" and any other value give
     * 0.
     */
    public int getDefaultDataModeForXTSpecial(int simSlotPos) {
        String str = Settings.System.getString(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                "default_data_network");

        Log.d(TAG, "getMmsNetworkFeatureForXTSpecial pos=" + simSlotPos
                + " datanetwork=" + str);
        if ((str == null) || str.equals("gsm")) {
            return 0;
        }
        else if (str.equals("cdma")) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getSmsDbAddedTableField() {
        return null;
    }

    @Override
    public Uri getSmsDbAddedTableUri() {
        return null;
    }

    @Override
    public String getIMSI(int slotPos, Context context) {
        // The primary manager answers when its ready card has the slot's phone type: CDMA for slot
        // 0 or less, GSM otherwise. Failing that, only slot 1 queries getSubscriberId on "phone2"
        // by reflection, so other slots return null.
        if (DualSimUtils.getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY && DualSimUtils.getTelephonyManager().getPhoneType() == (slotPos <= 0 ? TelephonyManager.PHONE_TYPE_CDMA : TelephonyManager.PHONE_TYPE_GSM)) {
            return DualSimUtils.getImsi();
        }
        String imsiStr = null;
        if (slotPos == 1) {
            try {
                Object telephonyManager2 = context
                        .getSystemService("phone2");
                if (telephonyManager2 != null) {
                    Method method = telephonyManager2.getClass().getDeclaredMethod(
                            "getSubscriberId", new Class[] {});
                    if (method != null) {
                        method.setAccessible(true);
                        imsiStr = (String) method.invoke(telephonyManager2, new Object[] {});
                    }
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getIMSI e=" + e);
            }

        }
        else {
            Log.w("dual_sim", TAG, "getIMSI is null");
        }
        return imsiStr;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        int originState = 0;
        // The second manager is consulted only for a positive slot while more than one card is
        // available. Otherwise the primary call state is used. If reflection fails the result
        // stays 0, the value of TelephonyManager.CALL_STATE_IDLE.
        if (simSlotPos > 0 && countAvailableSim() > 1) {
            try {
                Object telephonyManager2 = context
                        .getSystemService("phone2");
                if (telephonyManager2 != null) {
                    Method method = telephonyManager2.getClass().getDeclaredMethod(
                            "getCallState", new Class[] {});
                    if (method != null) {
                        method.setAccessible(true);
                        originState = ((Integer) method.invoke(telephonyManager2, new Object[] {})).intValue();
                    }
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getPhoneState e=" + e);
            }

        }
        else {
            TelephonyManager telMan = (TelephonyManager) context
                    .getSystemService("phone");
            originState = telMan.getCallState();
        }
        return originState;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        List<Integer> availableSimList = getAvailableSimPosList();
        // With exactly one ready card, the answer follows the SMS values from init: slot 0 gives
        // "2" and slot 1 gives "1", whatever the intent says.
        if (availableSimList != null && availableSimList.size() == 1) {
            return availableSimList.get(0).intValue() == 0 ? "2"
                    : "1";
        }

        String msgSimCardType = null;
        if (intent != null) {
            // The "from" extra is mapped GSM to "1" and CDMA to "2". Any other non-null string is
            // returned unchanged.
            msgSimCardType = intent.getStringExtra("from");
            if (msgSimCardType != null) {
                if (msgSimCardType.equals("GSM")) {
                    msgSimCardType = "1";
                }
                else if (msgSimCardType.equals("CDMA")) {
                    msgSimCardType = "2";
                }
            }

            // Without "from", the broadcast action decides. The plain SMS_RECEIVED action counts
            // as slot 0 ("2"), and the SMS_RECEIVED_2 action from getGsmSmsReceivedAction counts
            // as slot 1 ("1"). A null intent gives null.
            if (msgSimCardType == null) {
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                    msgSimCardType = "2";
                }
                else if (intent.getAction().equals(
                        "android.provider.Telephony.SMS_RECEIVED_2")) {
                    msgSimCardType = "1";
                }
            }

        }
        return msgSimCardType;
    }

    @Override
    public int getSimPosBySmsAddedFiledValue(String value) {
        // A value of "0" is resolved to the only ready slot when exactly one card is ready. All
        // other cases use the inherited mapping.
        if ("0".equals(value)) {
            List<Integer> availableSimList = getAvailableSimPosList();
            if (availableSimList != null && availableSimList.size() == 1) {
                return availableSimList.get(0).intValue();
            }
        }
        return super.getSimPosBySmsAddedFiledValue(value);
    }

    @Override
    public Uri getSimContactUriBySimslot(int slot) {
        Uri simUri = Uri.parse("content://icc/adn");
        // Slot 1 reads the primary "adn" provider when the primary manager holds a ready GSM card,
        // and "adn2" otherwise. Every other slot keeps the primary URI.
        if (slot == 0) {
            simUri = Uri.parse("content://icc/adn");
        }
        else if (slot == 1) {
            TelephonyManager telManager = (TelephonyManager) (DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService("phone"));
            if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY
                    && telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                simUri = Uri.parse("content://icc/adn");
            }
            else {
                simUri = Uri.parse("content://icc/adn2");
            }
        }
        Log.d("dual_sim", TAG, "getSimContactUriBySimslot uri=" + simUri + " slot=" + slot);
        return simUri;
    }

    @Override
    public ArrayList<Integer> getAvailableSimPosList() {
        // Tests each position below getSimSlotNum() with isSimStateIsReady and returns a new list,
        // which is empty when no card is ready.
        int simCout = getSimSlotNum();
        ArrayList<Integer> simStateArrays = new ArrayList<Integer>();
        for (int posIdx = 0; posIdx < simCout; posIdx++) {
            if (isSimStateIsReady(posIdx)) {
                simStateArrays.add(Integer.valueOf(posIdx));
            }
        }
        return simStateArrays;
    }

    @Override
    public boolean isSimStateIsReady(int simPos) {
        try {
            // A ready primary card counts for slot 0 only if it is CDMA, and for any other slot
            // only if it is GSM. A single GSM card in the primary manager therefore shows up as
            // slot 1.
            if (DualSimUtils.getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY
                    && DualSimUtils.getTelephonyManager().getPhoneType() == (simPos <= 0 ? TelephonyManager.PHONE_TYPE_CDMA
                            : TelephonyManager.PHONE_TYPE_GSM)) {
                return true;
            }
            // Only slot 1 falls back to the second manager's getSimState through reflection. Any
            // exception is logged and the slot is reported as not ready.
            if (simPos == 1) {
                Object telManager2 = DualSimUtils.APPLICATION_CONTEXT
                        .getSystemService("phone2");
                if (telManager2 != null) {
                    Method method = telManager2.getClass().getDeclaredMethod("getSimState",
                            new Class[] {});
                    if (method != null) {
                        method.setAccessible(true);
                        int ready = ((Integer) method.invoke(telManager2, new Object[] {})).intValue();
                        if (ready == TelephonyManager.SIM_STATE_READY) {
                            return true;
                        }
                    }
                    else {
                        Log.d("dual_sim", TAG, "isSimStateIsReady method is null");
                    }
                }
                else {
                    Log.d("dual_sim", TAG, "isSimStateIsReady telManager2 is null");
                }
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "isSimStateIsReady e=" + e);
        }

        return false;

    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {

        // With exactly one ready card, that slot is returned without reading the intent. Otherwise
        // the intent must be non-null: the standard phone-state action maps to 0, the second
        // phone-state action to 1, and anything else to -1.
        List<Integer> availableSimList = getAvailableSimPosList();
        if (availableSimList != null && availableSimList.size() == 1) {
            return availableSimList.get(0).intValue();
        }
        if (intent.getAction().equals(DualSimUtils.ACTION_NAME.PHONE_STATE.getAction())) {
            return 0;
        }
        else if (intent.getAction().equals(DualSimUtils.ACTION_NAME.MOTORPLA_PHONE_STATE_2.getAction())) {
            return 1;
        }
        else {
            return -1;
        }
    }

    @Override
    public int getMmsType(int slotIdx) {
        // Follows the same decision path as getMmsNetworkFeature but returns numeric codes. A
        // matching slot gives 0 below SDK 8 and 2 from SDK 8 on, while a non-matching slot gives
        // 10 on these models and 41 in the generic path.
        if (DualSimUtils.getModel().toLowerCase().indexOf("xt882") > -1
                || DualSimUtils.getModel().toLowerCase().indexOf("xt800+") > -1) {
            if (slotIdx == getDefaultDataModeForXTSpecial(slotIdx)) {
                if (DualSimUtils.getSDKVersion() < 8) {
                    return 0;
                }
                else {
                    return 2;
                }

            }
            else {
                return 10;
            }
        }

        // Any model containing "xt800" reaches here only without the "+" suffix and always gets 2,
        // whatever the slot.
        if (DualSimUtils.getModel().toLowerCase().indexOf("xt800") > -1) {
            return 2;
        }
        String realVal = Settings.System.getString(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(),
                "default_data_network");
        if ((realVal != null
                    && (((slotIdx == 0) && mMMsNetwork1.equals(realVal)) || ((slotIdx == 1) && mMMsNetwork2.equals(realVal)) || "0"
                            .equals(realVal)))
                || (countAvailableSim() <= 1 || (realVal == null && slotIdx <= 0))) {

            if (DualSimUtils.getSDKVersion() < 8) {
                return 0;
            }
            return 2;
        }
        return 41;
    }

    @Override
    public String getSimPhoneNumber(int pos) {
        try {
            // Calls getLine1Number by reflection on the clamped manager from
            // getMSimTelephonyManager(pos). A null manager or any failure gives null.
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(pos), "getLine1Number");
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "getSimPhoneNumber e=" + e);
        }
        return null;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        try {
            // Registers the shared static listeners from DualPhoneStateListener, the first on
            // manager 0 and the second on manager 1, with the given event mask. The listener
            // argument is not passed on.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
                    PhoneStateListener.class, int.class
            }, new Object[] {
                    DualPhoneStateListener.mPhoneStateListener1, events
            });

            // The identity check skips the second registration when both positions resolve to the
            // same primary manager, which happens when it holds a ready GSM card.
            if (getMSimTelephonyManager(0) != getMSimTelephonyManager(1)) {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen",
                        new Class[] {
                                PhoneStateListener.class, int.class
                        }, new Object[] {
                                DualPhoneStateListener.mPhoneStateListener2, events
                        });
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "listenPhoneStateChange e=" + e);
        }
    }

    @Override
    public int getDataState(int slotIdx) {
        try {
            // A null reflective result fails on unboxing and, like any other failure, is caught
            // and reported as -1.
            return (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(slotIdx),
                    "getDataState");
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "getDataState e=" + e);
        }
        return -1;
    }

    @Override
    public String getGsmSmsReceivedAction() {
        // Used as the slot 1 (GSM) receive action, matching the "1" that getSmsSimCardTypeByIntent
        // assigns to it.
        return "android.provider.Telephony.SMS_RECEIVED_2";
    }


    /**
     * Gives the network name sent as the call extra: slot 0 is "CDMA", slot 1 is "GSM", and any
     * other index, negative or larger, is "UNKNOWN".
     */
    public String getNetWorkNameBySimSlot(int slotIdx) {
        if (slotIdx == 0) {
            return "CDMA";
        }
        else if (slotIdx == 1) {
            return "GSM";
        }
        return "UNKNOWN";
    }

}
