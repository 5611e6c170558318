/*
 * Adapts dual-SIM handling to MediaTek-style phones on Android 4.4 and later. It reaches vendor
 * telephony objects by reflection and binder lookups and uses them for SIM state, IMSI, calls, SMS
 * and MMS connectivity. Its main shared state is the inherited set of per-slot marker values (call
 * log, SMS, MMS) and the database column each is read from; init and the SIM-id observer fill them
 * by first loading database SIM ids, then applying per-manufacturer overrides. Lookups such as
 * getSimPosByCallAddedFiledValue then compare stored row values against those markers to decide
 * slot 0 or slot 1. detect returns this instance only when every required vendor object and the
 * SMS and call log checks succeed.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.CallLog;
import android.provider.Telephony;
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
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MTK双卡适配，仅用于android 4.4及以上。
 */
public class MTKDualSim2 extends AbsDaulSim {
    /**
     * Cached vendor telephony manager, created on first use by getMSimTelephonyManager and shared
     * by both slots; it stays null if creation failed, so the next call retries.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Observer registered in the constructor so the per-slot marker values are rebuilt whenever
     * the SIM id data changes.
     */
    private ContentObserver mSimObserver = null;
    /**
     * True only when the SMS column is "itemInfoid", in which case the SMS slot must be read
     * through the separate itemInfo table; the getSmsDbAdded* methods and
     * getSimPosBySmsAddedFiledValue depend on it.
     */
    private boolean mIsItemInfoidExist = false;

    /**
     * Registers the SIM id observer and then sets the itemInfoid flag; mMsgExtraField must already
     * be non-null here because equals is called on it.
     */
    public MTKDualSim2() {
        super();
        try {
            // The null Handler means onChange runs on whichever thread delivers the notification
            // rather than on a looper thread.
            mSimObserver = new ContentObserver(null) {

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    // Order matters: onSimIdChange overwrites all six marker values with database
                    // ids, so processSpecialMachines must run afterwards to put the
                    // manufacturer-specific values back.
                    onSimIdChange();
                    processSpecialMachines();
                }

            };
            // Registration failure is only logged, leaving the instance usable but not refreshed
            // on SIM changes.
            DualSimUtils.regSimIdContentObserver(mSimObserver);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "init", e);
        }

        if (mMsgExtraField.equals("itemInfoid")) {
            mIsItemInfoidExist = true;
        }
    }

    /**
     * Sets the MediaTek default columns, fills the markers from database SIM ids, then applies
     * device overrides; the same ids-then-overrides order as the observer.
     */
    @Override
    protected void init() {
        this.mCallLogExtraField = "simid";
        this.mMsgExtraField = "sim_id";
        this.mMmsExtraField = "sim_id";

        onSimIdChange();

        processSpecialMachines();

        Log.d("dual_sim", TAG, "init ok");
    }

    /**
     * Reapplies column and marker overrides chosen by lowercase manufacturer and model substrings,
     * and for the default "simid" call log column builds the id-to-slot map. The flag is reset
     * first so a device that no longer matches the itemInfoid branch does not keep the extra-table
     * mode from an earlier run. Blocks run in sequence, so a later matching block overrides an
     * earlier one; nothing changes when model or manufacturer is null except the map step at the
     * end.
     */
    final void processSpecialMachines() {
        mIsItemInfoidExist = false;

        String model = DualSimUtils.getModel();
        String manufaturer = DualSimUtils.getManufaturer();
        if (model != null && manufaturer != null) {
            model = model.toLowerCase();
            manufaturer = manufaturer.toLowerCase();

            if (manufaturer.indexOf("huawei") > -1) {
                // A hasField result of 0 is treated as the column being present, so Huawei call
                // logs switch to the "subscription" column with 0/1 markers.
                if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                        CallLog.Calls.CONTENT_URI, "subscription") == 0) {
                    this.mCallLogExtraField = "subscription";
                    this.mCallNetwork1 = "0";
                    this.mCallNetwork2 = "1";
                }

                // Here a non-zero result, treated as "sim_id" missing, moves SMS and MMS to the
                // "sub_id" column with 0-based markers.
                if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI,
                        "sim_id") != 0) {
                    this.mMsgExtraField = "sub_id";
                    this.mMmsExtraField = "sub_id";
                    this.mMsgNetwork1 = "0";
                    this.mMMsNetwork1 = "0";
                    this.mMsgNetwork2 = "1";
                    this.mMMsNetwork2 = "1";
                    // When the SMS table reports a sub_id value of "2", the numbering is taken as
                    // 1-based, so the markers become 1 and 2.
                    if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT,
                            Telephony.Sms.CONTENT_URI, "sub_id", "2", "2")) {
                        this.mMsgNetwork1 = "1";
                        this.mMMsNetwork1 = "1";
                        this.mMsgNetwork2 = "2";
                        this.mMMsNetwork2 = "2";
                    }
                }

                // This model is forced to 0/1 for SMS, MMS and calls, overriding the sub_id check
                // above even when it chose 1/2.
                if (model.indexOf("g750-t01") > -1) {
                    this.mMsgNetwork1 = "0";
                    this.mMMsNetwork1 = "0";
                    this.mCallNetwork1 = "0";

                    this.mMsgNetwork2 = "1";
                    this.mMMsNetwork2 = "1";
                    this.mCallNetwork2 = "1";
                }
            }
            if (manufaturer.indexOf("hisense") > -1) {
                if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                        CallLog.Calls.CONTENT_URI, "subtype") == 0) {
                    this.mCallLogExtraField = "subtype";
                    this.mMsgExtraField = "sub_id";
                    this.mMmsExtraField = "sub_id";

                    this.mMsgNetwork1 = "0";
                    this.mMMsNetwork1 = "0";
                    this.mCallNetwork1 = "0";
                    this.mMsgNetwork2 = "1";
                    this.mMMsNetwork2 = "1";
                    this.mCallNetwork2 = "1";
                }
            }
            if (manufaturer.indexOf("lenovo") > -1) {
                if (model.indexOf("a360") > -1) {
                    this.mMsgNetwork1 = "7";
                    this.mMMsNetwork1 = "7";
                    this.mMsgNetwork2 = "8";
                    this.mMMsNetwork2 = "8";
                }
            }

            // Coolpad devices match on manufacturer, model or "yulong"; the SMS column is chosen
            // only when the call log has "moduletype", preferring "network_type" over
            // "itemInfoid".
            if (manufaturer.indexOf("coolpad") > -1
                    || model.indexOf("coolpad") > -1
                    || manufaturer.indexOf("yulong") > -1) {
                if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                        CallLog.Calls.CONTENT_URI, "moduletype") == 0) {
                    this.mCallNetwork1 = "1";
                    this.mCallNetwork2 = "2";

                    this.mCallLogExtraField = "moduletype";

                    // msg
                    if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                            Telephony.Sms.CONTENT_URI, "network_type") == 0) {
                        this.mMsgExtraField = "network_type";
                        this.mMmsExtraField = "network_type";
                        this.mMsgNetwork1 = "1";
                        this.mMMsNetwork1 = "1";
                        this.mMsgNetwork2 = "2";
                        this.mMMsNetwork2 = "2";
                    } else if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
                            Telephony.Sms.CONTENT_URI, "itemInfoid") == 0) {
                        this.mMsgExtraField = "itemInfoid";
                        this.mMmsExtraField = "itemInfoid";
                        this.mMsgNetwork1 = "1";
                        this.mMMsNetwork1 = "1";
                        this.mMsgNetwork2 = "2";
                        this.mMMsNetwork2 = "2";
                        // Enables the itemInfo indirection: SMS rows then store an itemInfo id
                        // rather than a slot marker.
                        mIsItemInfoidExist = true;
                    }
                }
            }

            if (manufaturer.indexOf("meizu") > -1) {
                // meizu m1 note
                if (model.indexOf("m1 note") > -1) {
                    // This model tags call log rows by IMSI, so the markers are the IMSIs read for
                    // slots 0 and 1; a null IMSI becomes "" so later equals comparisons still
                    // work.
                    this.mCallLogExtraField = "imsi";
                    this.mCallNetwork1 = getIMSI(0, null);
                    if (this.mCallNetwork1 == null) {
                        this.mCallNetwork1 = "";
                    }

                    this.mCallNetwork2 = getIMSI(1, null);
                    if (this.mCallNetwork2 == null) {
                        this.mCallNetwork2 = "";
                    }
                }
            }
        }

        // The map is built only while the call log column is still the MediaTek default, since
        // other columns already hold slot markers.
        if (DualSimUtils.isStringsEqual(this.mCallLogExtraField, "simid")) {
            // 只有字段是simid的时候才建立simid到卡槽的映射。
            initIdtoSlotMapFromSimInfo(Uri.parse("content://telephony/siminfo"));
            // Both provider paths are queried; rows from the second add to or overwrite entries
            // from the first with the same id.
            initIdtoSlotMapFromSimInfo(Uri.parse("content://siminfo"));
        }

    }

    /**
     * Fills mCallLogSimIdToSlot with "_id" to "slot" pairs from the given siminfo provider. The
     * map is created only when null, and entries are never removed, so repeated calls accumulate.
     * Query or read errors are logged and leave whatever entries were already added; the cursor is
     * closed in every case.
     */
    private void initIdtoSlotMapFromSimInfo(Uri simInfoUri) {
        Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo()");

        if (mCallLogSimIdToSlot == null) {
            mCallLogSimIdToSlot = new HashMap<String, Integer>(5);
        }
        SafeCursor c = null;
        try {
            // Column indexes follow the projection order below: "_id" first, "slot" second.
            final int simIdPos = 0;
            final int simSlotPos = 1;

            c = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT).query(
                    simInfoUri, new String[] {
                            "_id", "slot"
                    }, null, null, "_id desc");
            if (c != null) {
                while (c.moveToNext()) {
                    int simId = c.getInt(simIdPos);
                    int simSlot = c.getInt(simSlotPos);
                    mCallLogSimIdToSlot.put(String.valueOf(simId), simSlot);

                    Log.d("dual_sim", TAG, "getIdtoSlotMapFromSimInfo() simid=" + simId
                            + " simSlot=" + simSlot);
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

    /**
     * Resolves a call log column value to a slot. The two markers are compared first, swapped when
     * isCallSlotRevert is true; for example with markers "3" and "5", the value "5" gives 1
     * normally and 0 when reverted. Otherwise the siminfo map is tried, then getDefaultSimPos.
     * extraValue must be non-null because equals is called on it.
     */
    @Override
    public int getSimPosByCallAddedFiledValue(String extraValue) {
        if (isCallSlotRevert()) {
            if (extraValue.equals(mCallNetwork2)) {
                return 0;
            } else if (extraValue.equals(mCallNetwork1)) {
                return 1;
            }
        } else {
            if (extraValue.equals(mCallNetwork1)) {
                return 0;
            } else if (extraValue.equals(mCallNetwork2)) {
                return 1;
            }
        }

        if (mCallLogSimIdToSlot != null) {
            Integer simPos = mCallLogSimIdToSlot.get(extraValue);
            if (simPos != null) {
                // Negative stored slots are clamped to 0, so a row with slot -1 is treated as the
                // first card.
                if (simPos < 0) {
                    return 0;
                }
                return simPos;
            }
        }

        return getDefaultSimPos();
    }

    /**
     * Reads the ICC id of a slot by reflection on the vendor manager; any failure, including a
     * null manager, is logged and yields null.
     */
    private String getSimIccId(int simPos) {
        try {
            return (String) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simPos),
                    "getSimSerialNumber",
                    new Object[] {
                        simPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simPos, e);
        }
        return null;
    }

    /**
     * 根据卡槽取sim卡在数据库中的id
     *
     * @param simPos（主卡：0，副卡：1）
     * @return simid，取不到时为负数
     */
    private int getSimId(int simPos) {
        String iccidString = getSimIccId(simPos);
        Log.d("dual_sim", TAG, "getSimId:iccidString", simPos, iccidString);

        // -1 stays the result when neither lookup finds the card, giving a negative return as the
        // Javadoc states.
        int simId = -1;

        if (iccidString != null) {
            simId = DualSimUtils.get_idInDBBySimIccId(iccidString);
        }
        Log.d("dual_sim", TAG, "getSimId:try1", simPos, simId);

        // try2
        if (simId < 0) {
            simId = DualSimUtils.get_idInDBBySimSlotPos(simPos);
        }
        Log.d("dual_sim", TAG, "getSimId:try2", simPos, simId);

        return simId;
    }

    // 取sim卡id（simid）
    final void onSimIdChange() {
        int simId = getSimId(0);
        String value = simId < 0 ? "-1" : String.valueOf(simId);
        mMsgNetwork1 = value;
        mMMsNetwork1 = value;
        mCallNetwork1 = value;

        simId = getSimId(1);
        value = simId < 0 ? "-2" : String.valueOf(simId);
        mMsgNetwork2 = value;
        mMMsNetwork2 = value;
        mCallNetwork2 = value;
    }

    @Override
    public void reCorrectCallLogFiledValue() {
        // 保存原值，在super.reCorrectCallLogFiledValue修改之后比较。
        String valueSim1 = this.mCallNetwork1;
        super.reCorrectCallLogFiledValue();
        // 原值为空或是负数，且与当前值相同，则改为0/1。
        if ((valueSim1 == null || valueSim1.startsWith("-"))
                && DualSimUtils.isStringsEqual(valueSim1, this.mCallNetwork1)) {
            this.mCallNetwork1 = "0";
            this.mCallNetwork2 = "1";
        }
    }

    @Override
    public void reCorrectSmsFiledValue() {
        // 保存原值，在super.reCorrectSmsFiledValue修改之后比较。
        String valueSim1 = this.mMsgNetwork1;
        super.reCorrectSmsFiledValue();
        // 原值为空或是负数，且与当前值相同，则改为0/1。
        if ((valueSim1 == null || valueSim1.startsWith("-"))
                && DualSimUtils.isStringsEqual(valueSim1, this.mMsgNetwork1)) {
            this.mMsgNetwork1 = "0";
            this.mMsgNetwork2 = "1";
        }
    }

    @Override
    public void reCorrectMmsFiledValue() {
        // 保存原值，在super.reCorrectMmsFiledValue修改之后比较。
        String valueSim1 = this.mMMsNetwork1;
        super.reCorrectMmsFiledValue();
        // 原值为空或是负数，且与当前值相同，则改为0/1。
        if ((valueSim1 == null || valueSim1.startsWith("-"))
                && DualSimUtils.isStringsEqual(valueSim1, this.mMMsNetwork1)) {
            this.mMMsNetwork1 = "0";
            this.mMMsNetwork2 = "1";
        }
    }

    /**
     * Returns one telephony binder for all slots; simPos is used only in logs. The system
     * telephony service is tried first and the vendor manager's getITelephony is the fallback;
     * null means both failed.
     */
    @Override
    protected Object getITelephonyMSim(int simPos) {
        Object phone = null;
        try {
            phone = ITelephony.Stub.asInterface(ServiceManager
                    .getService(Context.TELEPHONY_SERVICE));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim", simPos, e);
        }

        Log.d("dual_sim", TAG, "getITelephonyMSim", simPos, phone);

        if (phone == null) {
            // try 2
            try {
                phone = ReflecterHelper.invokeMethod(
                        getMSimTelephonyManager(0), "getITelephony");
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getITelephonyMSim2", simPos, e);
            }
        }
        Log.d("dual_sim", TAG, "getITelephonyMSim2", simPos, phone);

        return phone;
    }

    /**
     * Fetches the vendor extended telephony interface from the shared manager; simPos only appears
     * in the log. detect requires this to be non-null.
     */
    private Object getITelephonyMSimEx(int simPos) {
        Object phone = null;
        try {
            phone = ReflecterHelper.invokeMethod(getMSimTelephonyManager(0),
                    "getITelephonyEx");
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim", simPos, e);
        }
        return phone;
    }

    /**
     * simPos does not select an instance: one vendor manager object serves both slots, and each
     * call passes the slot as a method argument instead. Its mContext field is set to the
     * application context right after creation.
     */
    @Override
    protected Object getMSimTelephonyManager(int simPos) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod(
                        "com.mediatek.telephony.TelephonyManagerEx",
                        "getDefault", null, null);
                ReflecterHelper.setProperty(mMSimTelephonyManager, "mContext",
                        DualSimUtils.APPLICATION_CONTEXT);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager:simPos", simPos, e);
            }
        }
        return mMSimTelephonyManager;
    }

    /**
     * Only SIM_STATE_READY counts as ready; a missing manager, any other state or a reflection
     * failure gives false.
     */
    @Override
    public boolean isSimStateIsReady(int simPos) {
        Object manager = getMSimTelephonyManager(simPos);
        if (manager == null) {
            return false;
        }
        try {
            int simState = (Integer) ReflecterHelper.invokeMethod(manager,
                    "getSimState", new Object[] {
                        simPos
                    });
            if (simState == TelephonyManager.SIM_STATE_READY) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady", simPos, e);
        }
        return false;
    }

    /**
     * Service availability here means the radio of that slot is on, as reported by the extended
     * interface; any failure gives false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        Object phone = getITelephonyMSimEx(simSlotPos);
        if (phone == null) {
            return false;
        }

        try {
            return (Boolean) ReflecterHelper.invokeMethod(phone, "isRadioOn",
                    new Object[] {
                        simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
        }

        return false;
    }

    /**
     * Missing "simId" extras default to 0, so such messages are attributed to the first card's
     * marker; any positive id selects the second.
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        int simId = intent.getIntExtra("simId", 0);
        if (simId <= 0) {
            return this.mMsgNetwork1;
        } else {
            return this.mMsgNetwork2;
        }
    }

    /**
     * Returns the raw "simId" extra as the slot, or -1 when the intent carries none.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        return intent.getIntExtra("simId", -1);
    }

    /**
     * Asks the vendor contacts helper for the slot's SIM contacts URI; when reflection fails, slot
     * 0 or below maps to adn1 and any higher slot to adn2.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simSlot) {
        try {
            return (Uri) ReflecterHelper.invokeStaticMethod(
                    "com.mediatek.providers.contacts.SimCardUtils", "getSimUri",
                    new Object[] {
                        simSlot
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimContactUriBySimslot:simSlot", simSlot, e);
            // 反射失败时使用默认的icc uri
            if (simSlot <= 0) {
                return Uri.parse("content://icc/adn1");
            }
            return Uri.parse("content://icc/adn2");
        }
    }

    /**
     * Tries three ways in order and stops at the first success: a CALL intent with slot extras, a
     * broadcast to the phone app's outgoing call receiver, then DualSimUtils.doOutGoingCall.
     */
    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        if (DualSimUtils.isSDKVersionMore4_1()) {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.fromParts("tel", number, null));
            intent.putExtra("simId", simSlotPos);
            intent.putExtra("com.android.phone.extra.slot", simSlotPos);
            if (DualSimUtils.call(context, intent)) {
                return true;
            }
        }

        // 发送广播到com.android.phone的OutgoingCallReceiver，指定卡槽拨号。
        if (DualSimUtils.isSDKVersionMore4_0()) {
            Intent mysendIntent = new Intent(
                    "com.android.phone.OutgoingCallReceiver");
            mysendIntent
                    .putExtra("com.android.phone.extra.slot", simSlotPos);
            mysendIntent.putExtra("simId", simSlotPos);
            mysendIntent.putExtra("com.android.phone.force.slot", true);
            mysendIntent.setClassName("com.android.phone",
                    "com.android.phone.OutgoingCallReceiver");
            mysendIntent.setData(Uri.fromParts("tel", number, null));
            try {
                // A broadcast that is sent counts as success, whether or not the receiver then
                // places the call.
                context.sendBroadcast(mysendIntent);
                return true;
            } catch (Throwable e) {
                Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, e);
            }
        }

        // 以上方式都不可用时直接拨号。
        return DualSimUtils.doOutGoingCall(context, number, simSlotPos);
    }

    /**
     * Slot 0 or below uses the "isms" service and any higher slot "isms2"; lookup failure is
     * logged and returns null.
     */
    @Override
    public ISms getmMSimSmsManager(int simSlotPos) {
        ISms smsManager = null;
        try {
            if (simSlotPos <= 0) {
                smsManager = ISms.Stub.asInterface(ServiceManager
                        .getService("isms"));
            } else {
                smsManager = ISms.Stub.asInterface(ServiceManager
                        .getService("isms2"));
            }

            Log.d("dual_sim", TAG, "getmMSimSmsManager isms", simSlotPos, smsManager);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager:simSlotPos", simSlotPos, e);
        }

        return smsManager;
    }

    /**
     * Returns this instance when the vendor manager and extended telephony interface exist and
     * both SMS and call log detection pass, otherwise null. The call log check runs only after the
     * SMS check passes.
     */
    @Override
    public ISimInterface detect(Context context, boolean needVersionCheck) throws DualDetectorException {
        // 仅支持4.4及以上
        if(!DualSimUtils.isSDKVersionMoreOrEqual4_4())
            return null;

        MTKDualSim2 dualSim = null;
        // 实例化一个对象，为空即不兼容
        if (this.getMSimTelephonyManager(0) == null) {
            Log.d("dual_sim", TAG, "getMSimTelephonyManager == null");
        } else {
            dualSim = this;
        }

        if (dualSim != null && this.getITelephonyMSimEx(0) == null) {
            dualSim = null;
            Log.d("dual_sim", TAG, "getITelephonyMSimEx == null");
        }

        // 检测短信与通话记录是否可用
        if (dualSim != null) {
            boolean ok = true;

            if (!dualSim.detectSms(context, needVersionCheck)) {
                ok = false;
            }
            if (ok) {
                if (!dualSim.detectCallLog(context, needVersionCheck)) {
                    ok = false;
                }
            }
            if (!ok) {
                dualSim = null;
            }
        }

        // These extra lookups exist only for the log line and do not affect the result.
        Log.d("dual_sim", TAG, "detect result", dualSim, "phone",
                this.getITelephonyMSim(0), "isms",
                this.getmMSimSmsManager(0), this.getmMSimSmsManager(1));

        return dualSim;
    }

    /**
     * Reads the subscriber id for the slot by reflection; context is not used. Any failure returns
     * null, which processSpecialMachines turns into "".
     */
    @Override
    public String getIMSI(int simSlot, Context context) {
        Object manager = getMSimTelephonyManager(simSlot);
        try {
            return (String) ReflecterHelper.invokeMethod(manager,
                    "getSubscriberId", new Object[] {
                        simSlot
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlot, e);
        }
        return null;
    }

    /**
     * The fallback 0 is the value of TelephonyManager.CALL_STATE_IDLE, so a failed read reports an
     * idle line.
     */
    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object manager = getMSimTelephonyManager(simSlotPos);

        try {
            return (Integer) ReflecterHelper.invokeMethod(manager,
                    "getCallState", new Object[] {
                        simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return 0;
    }

    /**
     * Tries the superclass first and returns immediately on 0 (success). Otherwise it sends
     * through the slot's ISms binder: several parts use sendMultipartText, one part uses sendText
     * with the first sent and delivery intents if present. Results: 0 on success, -99 for a dead
     * binder, -4 for any other error including the argument checks below, and the superclass's
     * non-zero code when no binder is found.
     */
    @Override
    public int sendMultipartTextMessage(int simSlotPos,
            String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        int ret = super.sendMultipartTextMessage(simSlotPos,
                destinationAddress, scAddress, parts, sentIntents,
                deliveryIntents);
        if (ret == 0) {
            return ret;
        }

        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos);
        ISms smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager != null) {
            try {
                // These checks throw inside the try, so an empty address or body ends up as -4
                // rather than escaping to the caller.
                if (TextUtils.isEmpty(destinationAddress)) {
                    throw new IllegalArgumentException(
                            "Invalid destinationAddress");
                }

                if (parts == null || parts.size() < 1) {
                    throw new IllegalArgumentException("Invalid message body");
                }

                if (parts.size() > 1) {
                    ReflecterHelper
                            .invokeMethod(
                                    smsManager,
                                    "sendMultipartText",
                                    new Class[] {
                                            String.class, String.class,
                                            String.class, List.class,
                                            List.class, List.class
                                    },
                                    new Object[] {
                                            DualSimUtils.APPLICATION_CONTEXT
                                                    .getPackageName(),
                                            destinationAddress, scAddress,
                                            parts, sentIntents,
                                            deliveryIntents
                                    });
                } else {
                    // Only the first intent of each list is passed for a single-part message;
                    // extra intents are ignored.
                    PendingIntent sentIntent = sentIntents != null
                            && sentIntents.size() > 0 ? sentIntents.get(0)
                            : null;
                    PendingIntent deliveryIntent = deliveryIntents != null
                            && deliveryIntents.size() > 0 ? deliveryIntents
                            .get(0) : null;
                    String text = parts.get(0);
                    ReflecterHelper.invokeMethod(smsManager, "sendText",
                            new Object[] {
                                    DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                    destinationAddress, scAddress, text,
                                    sentIntent, deliveryIntent
                            });
                }
                ret = 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                ret = -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", e);
                ret = -4;
            }
        }
        return ret;
    }

    /**
     * Returns "" instead of null when the number cannot be read.
     */
    @Override
    public String getSimPhoneNumber(int simslot) {
        try {
            return (String) ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(simslot), "getLine1Number",
                    new Object[] {
                        simslot
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return "";
    }

    /**
     * Unlike most methods here, reflection errors are not caught and reach the caller.
     */
    @Override
    protected void answerRingingCall(int simslot) throws Exception {
        ReflecterHelper.invokeMethod(getITelephonyMSim(simslot),
                "answerRingingCallGemini", new Object[] {
                    simslot
                });
    }

    /**
     * Returns the binder's boolean result; exceptions, and a null binder, propagate to the caller.
     */
    @Override
    protected boolean endCall(int simslot) throws Exception {
        return (Boolean) ReflecterHelper.invokeMethod(
                getITelephonyMSim(simslot), "endCallGemini", new Object[] {
                    simslot
                });
    }

    /**
     * Registers the two shared DualPhoneStateListener listeners with slot arguments 0 and 1 on the
     * same vendor manager. Both calls share one try, so if the first fails the second is never
     * attempted.
     */
    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int extraField) {
        // 0: sim1
        // 1: sim2
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[] {
                            PhoneStateListener.class, int.class, int.class
                    }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener1,
                            extraField, 0
                    });

            ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen",
                    new Class[] {
                            PhoneStateListener.class, int.class, int.class
                    }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener2,
                            extraField, 1
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int getDataState(int simslot) {
        try {
            return (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simslot), "getDataState",
                    new Object[] {
                        simslot
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getDataState", e);
        }
        return -1;
    }

    /**
     * Requests the MMS network feature on the given slot through the vendor Gemini call; returns
     * the result code, or -1 on reflection failure.
     */
    @Override
    public int beginMmsConnectivity(int simSlotPos) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return (Integer) ReflecterHelper.invokeMethod(connMgr,
                    "startUsingNetworkFeatureGemini",
                    new Object[] {
                            getMobileType(simSlotPos),
                            getMmsNetworkFeature(simSlotPos),
                            simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return -1;
    }

    /**
     * Releases the MMS network feature for the slot, mirroring beginMmsConnectivity with the same
     * arguments; -1 on failure.
     */
    @Override
    public int endMmsConnectivity(int simSlotPos) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return (Integer) ReflecterHelper.invokeMethod(connMgr,
                    "stopUsingNetworkFeatureGemini",
                    new Object[] {
                            getMobileType(simSlotPos),
                            getMmsNetworkFeature(simSlotPos),
                            simSlotPos
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return -1;
    }

    /**
     * On 4.2 each slot has its own carriers table; otherwise slot 0 uses the standard table and
     * every non-zero slot the gemini one.
     */
    @Override
    public Uri getCarriersUri(int simSlotPos) {
        if (DualSimUtils.isSDKVersionEqual4_2()) {
            return simSlotPos == 0 ? Uri
                    .parse("content://telephony/carriers_sim1") : Uri
                    .parse("content://telephony/carriers_sim2");
        } else {
            return simSlotPos == 0 ? Telephony.Carriers.CONTENT_URI : Uri
                    .parse("content://telephony/carriers_gemini");
        }
    }

    /**
     * The three getSmsDbAdded* methods return non-null values only in itemInfoid mode.
     */
    @Override
    public String getSmsDbAddedTable() {
        return mIsItemInfoidExist ? "itemInfo" : null;
    }

    @Override
    public String getSmsDbAddedTableField() {
        return mIsItemInfoidExist ? "network_type" : null;
    }

    @Override
    public Uri getSmsDbAddedTableUri() {
        return mIsItemInfoidExist ? Uri.parse("content://mms-sms/itemInfo")
                : null;
    }

    /**
     * In itemInfoid mode the SMS row holds an itemInfo id, so the matching row's network_type is
     * read and mapped instead. Example: value "12" with itemInfo row 12 holding network_type 2 is
     * passed on as "2". If no row matches or the query returns null, the original value is passed
     * on unchanged.
     */
    @Override
    public int getSimPosBySmsAddedFiledValue(String extraValue) {
        if (extraValue != null && mIsItemInfoidExist) {
            // itemInfoid的情况，需要到itemInfo表查询对应的卡槽值
            SafeCursor sim = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT).query(
                    getSmsDbAddedTableUri(),
                    new String[] {
                        getSmsDbAddedTableField()
                    }, "_id=?", new String[] {
                        extraValue
                    }, null);
            if (sim != null) {
                try {
                    if (sim.moveToFirst()) {
                        extraValue = String.valueOf(sim.getInt(0));
                    }
                } catch (Throwable e) {
                    Log.w("dual_sim", TAG, "getSimPosBySmsAddedFiledValue:extraValue",
                            extraValue, e);
                } finally {
                    sim.close();
                }
            }
        }
        return super.getSimPosBySmsAddedFiledValue(extraValue);
    }

    /**
     * The same feature name is used for both slots; the slot is chosen by the extra argument in
     * beginMmsConnectivity.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    /**
     * Both slots use the plain mobile network type.
     */
    @Override
    public int getMobileType(int simSlotPos) {
        return ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Name of the intent extra that carries the slot on pushed messages, the same key read from
     * incoming intents above.
     */
    @Override
    public String getPushReceiverFromString() {
        return "simId";
    }

}
