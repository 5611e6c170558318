/*
 * Adapts dual-SIM telephony, SMS, MMS and call-log handling to a device by reflection on platform
 * APIs that take a subscription id. init probes the SMS, MMS and call-log providers for the column
 * that records the SIM and the value that stands for each slot, and stores them in inherited
 * fields; processSpecialMachines may then override them. Slot-to-subscription mapping through
 * getSubId drives calls, sending, SIM queries and phone-state listening. MMS data goes through
 * beginMmsConnectivity, then requestRouteToHost, then endMmsConnectivity. They share mNetwork,
 * which a network callback or the delayed updateNetwork runnable fills in, and mMmsSim.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.provider.CallLog.Calls;
import android.provider.Telephony.Mms;
import android.provider.Telephony.Sms;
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

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the inherited column names and per-slot values (mCallLogExtraField, mMsgExtraField,
 * mMmsExtraField, mCallNetwork1/2, mMsgNetwork1/2, mMMsNetwork1/2), whose slot values are compared
 * against database column values by the lookups further down.
 */
public class CommonDualSimLL extends AbsDaulSim {
    /**
     * Cached on first use by getMSimTelephonyManager and shared by both slots; per-slot calls tell
     * the slots apart by passing a subscription id.
     */
    private TelephonyManager mMSimTelephonyManager = null;
    /**
     * Cached SMS binder proxy; stays null after a failed lookup, so the next getmMSimSmsManager
     * call tries again.
     */
    private ISms mMSimSmsManager = null;

    /**
     * Bound to the main looper, so updateNetwork runs on the main thread.
     */
    Handler mHandler = new Handler(DualSimUtils.APPLICATION_CONTEXT.getMainLooper());
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * True only when messages carry a row id into the side table that getSmsDbAddedTable names,
     * rather than the slot value itself.
     */
    private boolean mIsItemInfoidExist = false;
    /**
     * True when the call-log slot values are subscription ids. updateDbVals may re-query those
     * ids, which it never does for the fixed "0"/"1"/"2" values.
     */
    private boolean mCallUseSubId = false;
    /**
     * Same as mCallUseSubId, but for the SMS and MMS slot values.
     */
    private boolean mMsgUseSubId = false;

    public CommonDualSimLL() {
        // Re-derives the flag from the message column, because explicit field initialisers such as
        // mIsItemInfoidExist = false run only after the superclass constructor returns.
        if (this.mMsgExtraField.equals("itemInfoid")) {
            this.mIsItemInfoidExist = true;
        }
    }

    /**
     * Picks columns and slot values in a fixed order: subscription-id defaults, then the first SMS
     * column found (sim_id, sim_slot, phone_id, else sub_id), then ICC ids on 6.0+, and finally
     * processSpecialMachines, whose overrides win. A hasField result of 0 is what selects a column
     * here.
     */
    protected void init() {
        this.mCallLogExtraField = "subscription_id";
        // Default call-log values are the subscription ids of slots 0 and 1. getSubId returns 0
        // when its lookup fails, and updateDbVals later retries that case.
        this.mCallNetwork1 = String.valueOf(this.getSubId(0));
        this.mCallNetwork2 = String.valueOf(this.getSubId(1));
        this.mCallUseSubId = true;
        this.mMsgUseSubId = false;
        String currManufacturer = DualSimUtils.getManufaturer().toLowerCase();
        int result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, "sim_id");
        if (result == 0) {
            this.mMsgExtraField = "sim_id";
            this.mMmsExtraField = "sim_id";
            this.mMsgNetwork1 = "0";
            this.mMMsNetwork1 = "0";
            this.mMsgNetwork2 = "1";
            this.mMMsNetwork2 = "1";
            // For one manufacturer the sim_id column holds subscription ids rather than slot
            // indexes, so the values are switched and mMsgUseSubId lets updateDbVals refresh them.
            if (currManufacturer.indexOf("xiaomi") >= 0) {
                this.mMMsNetwork1 = this.mMsgNetwork1 = String.valueOf(this.getSubId(0));
                this.mMMsNetwork2 = this.mMsgNetwork2 = String.valueOf(this.getSubId(1));
                this.mMsgUseSubId = true;
            }

            result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Calls.CONTENT_URI, "simid");
            // The call log keeps "subscription_id" when it has no simid column, or for one
            // manufacturer on 5.1 and later; otherwise it switches to simid.
            if (result != 0 || (currManufacturer.indexOf("meizu") >= 0 && DualSimUtils.isSDKVersionMoreOrEqual5_1())) {
                ;
            } else {
                this.mCallLogExtraField = "simid";
            }
        } else {
            result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, "sim_slot");
            if (result == 0) {
                this.mMsgExtraField = "sim_slot";
                this.mMmsExtraField = "sim_slot";
                this.mMsgNetwork1 = "0";
                this.mMMsNetwork1 = "0";
                this.mMsgNetwork2 = "1";
                this.mMMsNetwork2 = "1";
                // Slots stored as 1 and 2 are detected by the value "2" appearing in the column.
                // For example, rows holding sim_slot 2 shift the values from "0"/"1" to "1"/"2".
                if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, this.mMsgExtraField, "2", "2")) {
                    this.mMsgNetwork1 = "1";
                    this.mMMsNetwork1 = "1";
                    this.mMsgNetwork2 = "2";
                    this.mMMsNetwork2 = "2";
                }

                // For one manufacturer on API 22 and later, the call log may keep its SIM column
                // in a separate logs provider, so both providers are checked before switching to
                // sim_id with slot values "0"/"1".
                if (DualSimUtils.getSDKVersion() >= 22 && currManufacturer.equals("samsung")) {
                    result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Calls.CONTENT_URI, "sim_id");
                    if (result == 0 || DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Uri.parse("content://logs/call"), "sim_id") == 0) {
                        this.mCallLogExtraField = "sim_id";
                        this.mCallNetwork1 = "0";
                        this.mCallNetwork2 = "1";
                    }
                }
            } else if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, "phone_id") == 0 && DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Mms.CONTENT_URI, "phone_id") == 0) {
                this.mMsgExtraField = "phone_id";
                this.mMmsExtraField = "phone_id";
                this.mMsgNetwork1 = "0";
                this.mMMsNetwork1 = "0";
                this.mMsgNetwork2 = "1";
                this.mMMsNetwork2 = "1";
            } else {
                // Last resort: the sub_id column with subscription ids, which updateDbVals may
                // refresh.
                this.mMsgExtraField = "sub_id";
                this.mMmsExtraField = "sub_id";
                this.mMMsNetwork1 = this.mMsgNetwork1 = String.valueOf(this.getSubId(0));
                this.mMMsNetwork2 = this.mMsgNetwork2 = String.valueOf(this.getSubId(1));
                this.mMsgUseSubId = true;
            }
        }

        // On 6.0 and later, if the call-log column already holds either SIM's ICC id (from
        // getSimIccId, "" on failure), the ICC ids replace the slot values for calls.
        if (DualSimUtils.isSDKVersionMoreOrEqual6_0() && DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, Calls.CONTENT_URI, this.mCallLogExtraField, this.getSimIccId(0), this.getSimIccId(1))) {
            this.mCallNetwork1 = this.getSimIccId(0);
            this.mCallNetwork2 = this.getSimIccId(1);
        }

        this.processSpecialMachines();
    }

    /**
     * Re-queries subscription ids when every value of a subscription-based kind is "0", which is
     * what getSubId gives after a failed lookup. For example, call values "0"/"0" with
     * mCallUseSubId set become the current ids, such as "1"/"2". Fixed-index values are never
     * touched.
     */
    private void updateDbVals() {
        if (this.mCallUseSubId && mCallNetwork1.equals("0") && mCallNetwork2.equals("0")
                || this.mMsgUseSubId && this.mMsgNetwork1.equals("0")
                && this.mMsgNetwork2.equals("0")) {
            String subid1 = String.valueOf(this.getSubId(0));
            String subid2 = String.valueOf(this.getSubId(1));
            if (this.mCallUseSubId) {
                this.mCallNetwork1 = subid1;
                this.mCallNetwork2 = subid2;
            }

            if (this.mMsgUseSubId) {
                this.mMsgNetwork1 = subid1;
                this.mMMsNetwork1 = subid1;
                this.mMsgNetwork2 = subid2;
                this.mMMsNetwork2 = subid2;
            }
        }

    }

    /**
     * Overrides chosen after the generic probing for specific manufacturers or models. It clears
     * mIsItemInfoidExist first, so only the itemInfoid branch below can set it.
     */
    private void processSpecialMachines() {
        this.mIsItemInfoidExist = false;
        String model = DualSimUtils.getModel().toLowerCase();
        String manufacturer = DualSimUtils.getManufaturer().toLowerCase();
        if (model != null && manufacturer != null) {
            int result;
            // Matches on manufacturer or model text, but only when the call log has a moduletype
            // column. Slots then become "1"/"2" and stop being subscription ids, so updateDbVals
            // leaves them alone.
            if ((manufacturer.indexOf("coolpad") > -1 || model.indexOf("coolpad") > -1 || manufacturer.indexOf("yulong") > -1 || manufacturer.indexOf("qiku") > -1) && DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Calls.CONTENT_URI, "moduletype") == 0) {
                this.mCallNetwork1 = "1";
                this.mCallNetwork2 = "2";
                this.mCallLogExtraField = "moduletype";
                this.mCallUseSubId = false;
                result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, "network_type");
                if (result == 0) {
                    this.mMsgExtraField = "network_type";
                    this.mMmsExtraField = "network_type";
                    this.mMsgNetwork1 = "1";
                    this.mMMsNetwork1 = "1";
                    this.mMsgNetwork2 = "2";
                    this.mMMsNetwork2 = "2";
                } else {
                    // Without network_type, messages may carry itemInfoid, a row id into a side
                    // table. getSimPosBySmsAddedFiledValue then resolves it to the network_type
                    // value, which is compared with "1"/"2".
                    result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Sms.CONTENT_URI, "itemInfoid");
                    if (result == 0) {
                        this.mMsgExtraField = "itemInfoid";
                        this.mMmsExtraField = "itemInfoid";
                        this.mMsgNetwork1 = "1";
                        this.mMMsNetwork1 = "1";
                        this.mMsgNetwork2 = "2";
                        this.mMMsNetwork2 = "2";
                        this.mIsItemInfoidExist = true;
                    }
                }
            }

            // On this manufacturer the sim_index call-log column holds either 1/2 or the last nine
            // IMSI digits without leading zeros. The IMSI form replaces the default wherever an
            // IMSI of at least nine characters is available.
            if (manufacturer.equals("asus")) {
                result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Calls.CONTENT_URI, "sim_index");
                if (result == 0) {
                    this.mCallLogExtraField = "sim_index";
                    this.mCallNetwork1 = "1";
                    this.mCallNetwork2 = "2";
                    String str = this.getIMSI(0, (Context) null);
                    // Worked example: IMSI "111110000123456" gives substring "000123456", and
                    // stripping zeros gives "123456". The length check in the loop keeps at least
                    // one character, so "000000000" becomes "0".
                    if (!TextUtils.isEmpty(str) && str.length() >= 9) {
                        this.mCallNetwork1 = str.substring(str.length() - 9);

                        while (this.mCallNetwork1.startsWith("0") && this.mCallNetwork1.length() > 1) {
                            this.mCallNetwork1 = this.mCallNetwork1.substring(1);
                        }
                    }

                    str = this.getIMSI(1, (Context) null);
                    if (!TextUtils.isEmpty(str) && str.length() >= 9) {
                        this.mCallNetwork2 = str.substring(str.length() - 9);

                        while (this.mCallNetwork2.startsWith("0") && this.mCallNetwork2.length() > 1) {
                            this.mCallNetwork2 = this.mCallNetwork2.substring(1);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the one "phone" binder whatever the slot; per-slot calls pass a subscription id
     * instead. Any failure while getting or wrapping the service is logged and gives null.
     */
    @SuppressWarnings("deprecation")
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        try {
            ITelephony iTelephony = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
            return iTelephony;
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
            return null;
        }
    }

    /**
     * Lazily fetches and caches the single system TelephonyManager; the slot argument does not
     * select a different instance.
     */
    protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
        if (this.mMSimTelephonyManager == null) {
            this.mMSimTelephonyManager =
                    (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return this.mMSimTelephonyManager;
    }

    /**
     * Lazily looks up the "isms" service binder and wraps it; on failure it logs and returns null,
     * and the next call tries again.
     */
    @SuppressWarnings("deprecation")
    protected ISms getmMSimSmsManager(int simSlotPos) {
        if (this.mMSimSmsManager == null) {
            try {
                this.mMSimSmsManager = ISms.Stub.asInterface(ServiceManager.getService("isms"));
            } catch (Throwable e) {
                Log.w("dual_sim", this.TAG, "getmMSimSmsManager", e);
            }
        }

        return this.mMSimSmsManager;
    }

    /**
     * Accepts the superclass result only if the TelephonyManager exposes
     * getLine1NumberForSubscriber (or, on API 24 and later, getLine1Number taking the subscription
     * id) and isMultiSimEnabled reflectively returns true. Any failure in these probes makes the
     * result null.
     */
    @SuppressWarnings("deprecation")
    public ISimInterface detect(Context context, boolean canPhoneCallAndMsm) throws DualDetectorException {
        ISimInterface iInterface = super.detect(context, canPhoneCallAndMsm);
        if (iInterface != null) {
            TelephonyManager manager = this.getMSimTelephonyManager(0);
            boolean result = false;

            try {
                try {
                    ReflecterHelper.invokeMethod(manager, "getLine1NumberForSubscriber", new Object[]{this.getSubId(0)});
                } catch (NoSuchMethodException e) {
                    // Below API 24 a missing getLine1NumberForSubscriber is fatal to detection;
                    // from 24 on it falls back to getLine1Number with the subscription id.
                    if (DualSimUtils.getSDKVersion() < 24) {
                        throw e;
                    }

                    ReflecterHelper.invokeMethod(manager, "getLine1Number", new Object[]{this.getSubId(0)});
                }

                result = (Boolean) ReflecterHelper.invokeMethod(manager, "isMultiSimEnabled");
            } catch (NoSuchMethodException e1) {
                Log.w("dual_sim", this.TAG, "detect:simSlotPos e1", 0, e1);
                iInterface = null;
            } catch (Throwable e2) {
                Log.w("dual_sim", this.TAG, "detect:simSlotPos e2", 0, e2);
                iInterface = null;
            }

            // result stays false when any probe threw, so this also covers the exception paths
            // above.
            if (!result) {
                Log.w("dual_sim", this.TAG, "detect:simSlotPos isMultiSimEnabled false");
                iInterface = null;
            }
        }

        return iInterface;
    }

    /**
     * With no call-log column or slot values configured, detection passes. Otherwise hasField's -1
     * throws, 1 means failure and any other value means success. On API 22+ for one manufacturer,
     * a non-zero result gets a second try against the logs provider.
     */
    protected boolean detectCallLog(Context context, boolean canPhoneCall) throws DualDetectorException {
        if (this.mCallLogExtraField != null && this.mCallNetwork1 != null && this.mCallNetwork2 != null) {
            int result = DetectorUtils.hasField(context, Calls.CONTENT_URI, this.mCallLogExtraField);
            if (result != 0 && DualSimUtils.getSDKVersion() >= 22 && DualSimUtils.getManufaturer().toLowerCase().equals("samsung")) {
                result = DetectorUtils.hasField(context, Uri.parse("content://logs/call"), this.mCallLogExtraField);
            }

            Log.d("dual_sim", this.TAG, "detectCallLog|result=", result);
            if (-1 == result) {
                throw new DualDetectorException("");
            } else {
                return 1 != result;
            }
        } else {
            return true;
        }
    }

    /**
     * Asks SubscriptionManager.getSubId for the slot and returns the first element boxed as Long
     * or Integer, depending on which array type the platform returns. Any failure, or a result of
     * another type, gives Integer 0. Callers pass this value straight into reflective calls, so
     * its boxed type decides which overload matches.
     */
    @SuppressWarnings("deprecation")
    final Serializable getSubId(int slotId) {
        try {
            Object result = ReflecterHelper.invokeStaticMethod("android.telephony.SubscriptionManager", "getSubId", new Object[]{slotId});
            if (result instanceof long[]) {
                return ((long[]) result)[0];
            }

            if (result instanceof int[]) {
                return ((int[]) result)[0];
            }
        } catch (Throwable e) {
            Log.w(this.TAG, "getSubId", e);
        }

        // Integer 0 is the failure value, which updateDbVals uses to spot unresolved ids.
        return 0;
    }

    /**
     * Gives the primitive class of the subscription id for reflective overload lookup: int when
     * getSubId returned an Integer (including its fallback 0), long when it returned a Long, and
     * long if the check itself throws.
     */
    @SuppressWarnings({"deprecation", "rawtypes"})
    private Class<?> getSubIdClass(int slotId) {
        try {
            Object result = this.getSubId(slotId);
            if (result instanceof Integer) {
                return Integer.TYPE;
            }

            if (result instanceof Long) {
                return Long.TYPE;
            }
        } catch (Throwable e) {
            Log.w(this.TAG, "getSubId", e);
        }

        return Long.TYPE;
    }

    private int getNetworkType(int slotId) {
        Serializable subId = this.getSubId(slotId);
        int type = 0;

        try {
            type = (Integer) ReflecterHelper.invokeMethod(this.getMSimTelephonyManager(slotId), "getNetworkType", new Object[]{(Integer) subId});
        } catch (Exception e) {
            Log.w(this.TAG, "getNetworkType1", e);

            try {
                type = (Integer) ReflecterHelper.invokeMethod(this.getMSimTelephonyManager(slotId), "getNetworkType", new Object[]{(Long) subId});
            } catch (Exception e1) {
                Log.w(this.TAG, "getNetworkType2", e1);
            }
        }

        return type;
    }

    /**
     * Maps a subscription id back to a slot through SubscriptionManager.getSlotId. The boxed type
     * of id picks the overload, so callers try Long first and then int. Only 0 and 1 are accepted;
     * anything else, or a failure, gives -1.
     */
    private int getSlotId(Object id) {
        try {
            int result = (Integer) ReflecterHelper.invokeStaticMethod("android.telephony.SubscriptionManager", "getSlotId", new Object[]{id});
            if (result >= 0 && result <= 1) {
                return result;
            }
        } catch (Throwable e) {
            Log.w(this.TAG, "getSubId", e);
        }

        return -1;
    }

    /**
     * Reads getSimState for the slot index (not the subscription id) and treats only 5,
     * TelephonyManager.SIM_STATE_READY, as ready. A missing manager or a failure gives false.
     */
    public boolean isSimStateIsReady(int simSlotPos) {
        TelephonyManager manager = this.getMSimTelephonyManager(simSlotPos);
        if (manager != null) {
            try {
                int state = (Integer) ReflecterHelper.invokeMethod(manager, "getSimState", new Object[]{simSlotPos});
                return state == 5;
            } catch (Throwable e) {
                Log.w("dual_sim", this.TAG, "isSimStateIsReady:getSimState:simSlot", simSlotPos, e);
            }
        }

        return false;
    }

    /**
     * Asks the phone binder whether the radio is on for the slot's subscription, first with the
     * calling package name, then with the id alone. If both fail, or there is no binder, the
     * result is false.
     */
    @SuppressWarnings("deprecation")
    public boolean isServiceAvaliable(int simSlotPos) {
        boolean result = false;
        ITelephony iTelephony;
        if ((iTelephony = this.getITelephonyMSim(simSlotPos)) == null) {
            return false;
        } else {
            try {
                result = (Boolean) ReflecterHelper.invokeMethod(iTelephony, "isRadioOnForSubscriber", new Object[]{this.getSubId(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName()});
            } catch (Throwable e) {
                Log.w("dual_sim", this.TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);

                try {
                    result = (Boolean) ReflecterHelper.invokeMethod(iTelephony, "isRadioOnForSubscriber", new Object[]{this.getSubId(simSlotPos)});
                } catch (Throwable e1) {
                    Log.w("dual_sim", this.TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e1);
                }
            }

            return result;
        }
    }


    /**
     * Resolves which slot received an SMS and returns that slot's message value. It looks first
     * for a direct "slot" extra (long, then int), and otherwise maps a "subscription" extra
     * through getSlotId. A slot of 0 or less, including -1 when nothing resolves, selects slot 1's
     * value.
     */
    @SuppressWarnings("deprecation")
    public String getSmsSimCardTypeByIntent(Intent intent) {
        long slotId;
        try {
            // Bundle returns the default when the extra has a different type, so an int "slot"
            // yields -1 here and the int read below picks it up.
            slotId = intent.getLongExtra("slot", -1L);
        } catch (Exception e) {
            slotId = -1L;
        }

        if (slotId < 0) {
            slotId = (long) intent.getIntExtra("slot", -1);
        }

        if (slotId < 0) {
            try {
                slotId = intent.getLongExtra("subscription", -1L);
            } catch (Exception e) {
                slotId = -1L;
            }

            if (slotId < 0) {
                slotId = (long) intent.getIntExtra("subscription", -1);
            }

            // Example: an int extra "subscription"=3 reads as -1 from getLongExtra and 3 from
            // getIntExtra. getSlotId(3L) may fail on a platform whose method takes int, so
            // getSlotId(3) is then tried; a result of 1 selects mMsgNetwork2.
            long subId = slotId;
            slotId = (long) this.getSlotId(subId);
            if (slotId < 0) {
                slotId = (long) this.getSlotId((int) subId);
            }
        }

        // Refreshes subscription-id values first, so the returned value matches the current ids.
        this.updateDbVals();
        return slotId <= 0 ? this.mMsgNetwork1 : this.mMsgNetwork2;
    }

    public Uri getSimContactUriBySimslot(int simSlotPos) {

        try {
            String miVersion = SystemProperties.get("ro.miui.ui.version.name");
            // MIUI addresses the SIM contacts by slot instead of subscription id
            if (!TextUtils.isEmpty(miVersion)) {
                return Uri.parse("content://icc/adn?slot_id=" + simSlotPos);
            }
        } catch (Throwable throwable) {
        }

        return Uri.parse("content://icc/adn/subId/" + this.getSubId(simSlotPos));
    }

    /**
     * Places a call through the given slot by attaching slot-selection extras and, in some cases,
     * a PhoneAccountHandle, then hands the intent to DualSimUtils.call and returns its result.
     */
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
        Uri data = Uri.fromParts("tel", phoneNumber, (String) null);
        Intent intent = new Intent("android.intent.action.CALL", data);
        String lowerName = DualSimUtils.getManufaturer().toLowerCase();
        // For one manufacturer on 5.1 and later no slot extras are added. Otherwise the slot index
        // goes under several keys, and "subscription" carries the subscription id.
        if (lowerName.indexOf("oppo") < 0 || !DualSimUtils.isSDKVersionMoreOrEqual5_1()) {
            intent.putExtra("subscription", this.getSubId(simSlotPos));
            intent.putExtra("simId", simSlotPos);
            intent.putExtra("simSlot", simSlotPos);
            intent.putExtra("slot", simSlotPos);
            intent.putExtra("phone", simSlotPos);
            intent.putExtra("com.android.phone.force.slot", true);
            intent.putExtra("com.android.phone.extra.slot", simSlotPos);
            intent.putExtra("extra_asus_dial_use_dualsim", simSlotPos);
        }

        // For one manufacturer on API 22 only, the "subscription" extra is overwritten with the
        // slot index instead of the subscription id.
        if (lowerName.equals("iuni") && DualSimUtils.getSDKVersion() == 22) {
            intent.putExtra("subscription", simSlotPos);
        }

        boolean isCm = false;

        try {
            // Non-empty values in either of these system properties set isCm, which forces the
            // phone-account extra below even on 6.0 and later.
            if (!TextUtils.isEmpty(SystemProperties.get("ro.cm.device")) || !TextUtils.isEmpty(SystemProperties.get("ro.cm.version"))) {
                isCm = true;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "directCall:simSlotPos cm", e);
        }

        try {
            // The PhoneAccountHandle is built by reflection from the telephony connection service
            // component and the subscription id as a string. It is added below 6.0, when isCm is
            // set, or for the listed manufacturers; a failure just leaves the extra out.
            if (!DualSimUtils.isSDKVersionMoreOrEqual6_0() || isCm || lowerName.equals("xiaomi") || lowerName.equals("zuk") || lowerName.equals("oneplus") || lowerName.equals("sony")) {
                ComponentName cn = new ComponentName("com.android.phone", "com.android.services.telephony.TelephonyConnectionService");
                Object phoneAccountHandle = ReflecterHelper.newInstance("android.telecom.PhoneAccountHandle", new Object[]{cn, String.valueOf(this.getSubId(simSlotPos))});
                intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", (Parcelable) phoneAccountHandle);
            }
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "directCall:simSlotPos", simSlotPos, e);
        }

        Log.d("dual_sim", this.TAG, "directCall:simSlotPos", simSlotPos, this.getSubId(simSlotPos));
        return DualSimUtils.call(context, intent);
    }

    /**
     * Sends an SMS from the slot's subscription through the ISms binder, trying several method
     * signatures by reflection. It returns 0 on the first one that succeeds, or -4 when none do or
     * there is no binder.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    public int sendMultipartTextMessage(int simSlotPos, String destAddr, String scAddr, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", this.TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);

        try {
            ISms iccSmsManager = this.getmMSimSmsManager(simSlotPos);
            if (iccSmsManager != null) {
                // Single-part messages try sendTextForSubscriber with only the first sent and
                // delivery intents. An empty parts list makes parts.get(0) throw, and the inner
                // catches absorb that, so control falls through to the multipart forms.
                if (parts.size() <= 1) {
                    PendingIntent sentIntent = null;
                    PendingIntent deliveryIntent = null;
                    if (sentIntents != null && sentIntents.size() > 0) {
                        sentIntent = sentIntents.get(0);
                    }

                    if (deliveryIntents != null && deliveryIntents.size() > 0) {
                        deliveryIntent = deliveryIntents.get(0);
                    }

                    // The first form carries a trailing boolean (passed as true); the second drops
                    // it for platforms whose method lacks that parameter.
                    try {
                        ReflecterHelper.invokeMethod(iccSmsManager, "sendTextForSubscriber",
                                new Class[]{this.getSubIdClass(simSlotPos),
                                        String.class, String.class, String.class,
                                        String.class, PendingIntent.class, PendingIntent.class,
                                        Boolean.TYPE}, new Object[]{
                                        this.getSubId(simSlotPos),
                                        DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                        destAddr, scAddr, parts.get(0),
                                        sentIntent, deliveryIntent, true});
                        return 0;
                    } catch (Throwable e) {
                        Log.w("dual_sim", this.TAG, "sendText:simSlotPos", simSlotPos, e);

                        try {
                            ReflecterHelper.invokeMethod(iccSmsManager, "sendTextForSubscriber",
                                    new Class[]{this.getSubIdClass(simSlotPos),
                                            String.class, String.class, String.class,
                                            String.class, PendingIntent.class,
                                            PendingIntent.class},
                                    new Object[]{
                                            this.getSubId(simSlotPos),
                                            DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                            destAddr, scAddr, parts.get(0),
                                            sentIntent, deliveryIntent});

                            return 0;
                        } catch (Throwable e1) {
                            Log.w("dual_sim", this.TAG, "sendText:simSlotPos", simSlotPos, e1);
                        }
                    }
                }

                // Multipart forms are tried from longest to shortest. The subscription id type
                // follows getSubIdClass, except in the last form, where it is always int.
                try {
                    ReflecterHelper.invokeMethod(iccSmsManager, "sendMultipartTextForSubscriber",
                            new Class[]{this.getSubIdClass(simSlotPos), String.class,
                                    String.class, String.class, List.class, List.class,
                                    List.class, Boolean.TYPE}, new Object[]{
                                    this.getSubId(simSlotPos),
                                    DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                    destAddr, scAddr, parts, sentIntents,
                                    deliveryIntents, true});
                    return 0;
                } catch (Exception e) {
                    Log.w("dual_sim", this.TAG, "sendMultipartTextForSubscriber:simSlotPos", simSlotPos, e);

                    try {
                        ReflecterHelper.invokeMethod(iccSmsManager, "sendMultipartTextForSubscriber",
                                new Class[]{this.getSubIdClass(simSlotPos),
                                        String.class,
                                        String.class, String.class, List.class, List.class,
                                        List.class}, new Object[]{
                                        this.getSubId(simSlotPos),
                                        DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                        destAddr, scAddr, parts, sentIntents, deliveryIntents});
                        return 0;
                    } catch (Exception e1) {
                        Log.w("dual_sim", this.TAG, "sendMultipartTextForSubscriber:simSlotPos", simSlotPos, e1);
                        // The form of Android 11 and later: attribution tag after the package, message id last.
                        try {
                            // The subscription id is narrowed through Number so that either a Long
                            // or an Integer from getSubId fits the int parameter; the attribution
                            // tag is passed as null and the message id as 0.
                            ReflecterHelper.invokeMethod(iccSmsManager, "sendMultipartTextForSubscriber",
                                    new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class,
                                            List.class, List.class, List.class, Boolean.TYPE, Long.TYPE},
                                    new Object[]{((Number) this.getSubId(simSlotPos)).intValue(),
                                            DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null,
                                            destAddr, scAddr, parts, sentIntents, deliveryIntents, true, 0L});
                            return 0;
                        } catch (Exception e2) {
                            Log.w("dual_sim", this.TAG, "sendMultipartTextForSubscriber:simSlotPos", simSlotPos, e2);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
        }

        return -4;
    }

    /**
     * Returns the slot for an incoming intent's "subscription" extra, read as long and then as
     * int. It returns -1 when the extra is absent or negative, and also when getSlotId cannot map
     * the id to slot 0 or 1.
     */
    public int getSimPosByInComingIntent(Intent intent) {
        long subId = intent.getLongExtra("subscription", -1L);
        if (subId < 0) {
            subId = (long) intent.getIntExtra("subscription", -1);
        }

        if (subId >= 0) {
            long slotId = (long) this.getSlotId(subId);
            if (slotId < 0L) {
                slotId = (long) this.getSlotId((int) subId);
            }

            // Refreshes subscription-id values as a side effect, so later lookups compare against
            // the current ids.
            this.updateDbVals();
            return (int) slotId;
        } else {
            return -1;
        }
    }

    /**
     * Reads the subscriber id for the slot's subscription; the context argument is not used.
     * Returns null if the reflective call fails.
     */
    @SuppressWarnings("deprecation")
    public String getIMSI(int simSlotPos, Context context) {
        TelephonyManager manager = this.getMSimTelephonyManager(simSlotPos);
        String ret = null;

        try {
            ret = (String) ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[]{this.getSubId(simSlotPos)});
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }

        return ret;
    }


    /**
     * Unlike the other queries, getImei is called with the slot index, not the subscription id.
     * Returns null on failure.
     */
    @SuppressWarnings("deprecation")
    public String getIMEI(int simSlotPos) {
        TelephonyManager manager = this.getMSimTelephonyManager(simSlotPos);
        String ret = null;

        try {
            ret = (String) ReflecterHelper.invokeMethod(manager, "getImei", new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }

        return ret;
    }

    /**
     * Reads the SIM serial number for the slot's subscription. It never returns null: a failure or
     * a null result gives "", which is what init compares against call-log values.
     */
    @SuppressWarnings("deprecation")
    private String getSimIccId(int simPos) {
        TelephonyManager manager = this.getMSimTelephonyManager(simPos);
        String ret = "";

        try {
            ret = (String) ReflecterHelper.invokeMethod(manager, "getSimSerialNumber", new Object[]{this.getSubId(simPos)});
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getSimIccId:simPos", simPos, e);
        }

        Log.d("dual_sim", this.TAG, "getSimIccId", simPos, ret);
        return ret == null ? "" : ret;
    }

    /**
     * Reads the call state for the slot's subscription; failure gives 0, which equals
     * TelephonyManager.CALL_STATE_IDLE.
     */
    @SuppressWarnings("deprecation")
    public int getPhoneState(Context context, int simSlotPos) {
        TelephonyManager manager = this.getMSimTelephonyManager(simSlotPos);
        int ret = 0;

        try {
            ret = (Integer) ReflecterHelper.invokeMethod(manager, "getCallState", new Object[]{this.getSubId(simSlotPos)});
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }

        return ret;
    }

    /**
     * Answers the ringing call on the slot's subscription through the phone binder; reflection
     * exceptions propagate to the caller.
     */
    @SuppressWarnings("deprecation")
    protected void answerRingingCall(int simSlotPos) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception {
        ReflecterHelper.invokeMethod(this.getITelephonyMSim(simSlotPos), "answerRingingCallForSubscriber", new Object[]{this.getSubId(simSlotPos)});
    }

    /**
     * Ends the call on the slot's subscription and returns the binder's boolean result; exceptions
     * propagate.
     */
    @SuppressWarnings("deprecation")
    protected boolean endCall(int simSlotPos) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception {
        return (Boolean) ReflecterHelper.invokeMethod(this.getITelephonyMSim(simSlotPos), "endCallForSubscriber", new Object[]{this.getSubId(simSlotPos)});
    }

    /**
     * Reads the line number for the slot's subscription. A failure leaves the initial "", and a
     * null from the platform is passed through.
     */
    @SuppressWarnings("deprecation")
    public String getSimPhoneNumber(int simSlotPos) {
        String ret = "";

        try {
            ret = (String) ReflecterHelper.invokeMethod(this.getMSimTelephonyManager(simSlotPos), "getLine1NumberForSubscriber", new Object[]{this.getSubId(simSlotPos)});
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getSimPhoneNumber", e);
        }

        return ret;
    }

    /**
     * Points the two shared DualPhoneStateListener instances at the subscription ids of slots 0
     * and 1 by setting their mSubId field, then registers both with the single manager for the
     * given events.
     */
    @SuppressWarnings("deprecation")
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int evt) {
        try {
            // mSubId has to be set before listen, since the registration is done once with
            // whatever id the listener holds at that moment.
            ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener1, "mSubId", this.getSubId(0));
            ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener2, "mSubId", this.getSubId(1));
            this.getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, evt);
            this.getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener2, evt);

        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Tries to switch mobile data on for the slot's subscription, then returns true if data
     * reports enabled. Otherwise, or on any failure, it defers to the superclass check.
     */
    @SuppressWarnings("deprecation")
    public boolean isMmsNetworkAvailable(int simSlotPos) {
        try {
            ReflecterHelper.invokeMethod(this.getMSimTelephonyManager(simSlotPos), "setDataEnabled", new Object[]{this.getSubId(simSlotPos), true});

        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getSimPhoneNumber", e);
        }

        try {
            boolean b = (Boolean) ReflecterHelper.invokeMethod(this.getMSimTelephonyManager(simSlotPos), "getDataEnabled", new Object[]{this.getSubId(simSlotPos)});
            if (b) {
                return true;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", this.TAG, "getSimPhoneNumber", e);
        }

        return super.isMmsNetworkAvailable(simSlotPos);
    }

    /**
     * Network callbacks registered by beginMmsConnectivity, one list per slot; slot 0 and below
     * use the first list. endMmsConnectivity unregisters and clears them.
     */
    private List<Object> mNetworkCallback = new ArrayList<Object>();
    private List<Object> mNetworkCallback2 = new ArrayList<Object>();

    /**
     * Creates a NetworkCallback that records the granted network in mNetwork and announces it
     * through notifyMms. If creating the subclass throws, it falls back to a plain reflective
     * instance with no handlers, and to null if that fails too.
     */
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    private Object getNetworkCallback() {
        Object ncb = null;
        try {
            ncb = new NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    mNetwork = network;
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager)
                                    DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
                    try {
                        NetworkInfo ni =
                                (NetworkInfo) ReflecterHelper.invokeMethod(connectivityManager, "getNetworkInfo", new Object[]{network});
                        notifyMms(ni);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLost(Network network) {
                    Log.w("dual_sim", "onLost", network);

                    // Clears mNetwork only when the lost network is the one recorded, so losing an
                    // unrelated network keeps the MMS route.
                    if (mNetwork != null && network.equals(mNetwork)) {
                        mNetwork = null;
                    }
                }
            };
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getNetworkCallback", e);

            try {
                ncb = ReflecterHelper.newInstance("android.net.ConnectivityManager$NetworkCallback");

            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "getNetworkCallback 2", e2);
            }
        }
        return ncb;
    }

    /**
     * Starts MMS data for the slot. It first tries the legacy per-subscription feature call and
     * returns its int. Otherwise it requests a cellular MMS network with the subscription id as
     * specifier, keeps the callback for endMmsConnectivity, schedules updateNetwork after 60
     * seconds, and returns 0 if mNetwork is already set, else 1.
     */
    @SuppressWarnings({"deprecation", "rawtypes"})
    public int beginMmsConnectivity(int simSlotPos) {
        ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Recorded so that updateNetwork can match a network's specifier against this slot's
        // subscription id.
        mMmsSim = simSlotPos;
        try {
            return (Integer) ReflecterHelper.invokeMethod(connectivityManager,
                    "startUsingNetworkFeatureForSubscription", new Object[]{getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos),
                    String.valueOf(getSubId(simSlotPos))});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", e);

            try {
                Object builder =
                        ReflecterHelper.newInstance("android.net.NetworkRequest$Builder");

                ReflecterHelper.invokeMethod(builder, "addTransportType", new Object[]{NetworkCapabilities.TRANSPORT_CELLULAR}); //TRANSPORT
                // CELLULAR =
                // 0;
                ReflecterHelper.invokeMethod(builder, "addCapability", new Object[]{NetworkCapabilities.NET_CAPABILITY_MMS}); //NET_CAPABILITY_MMS =
                // 0;
                ReflecterHelper.invokeMethod(builder, "setNetworkSpecifier", new Object[]{String.valueOf(getSubId(simSlotPos))});

                Object networkRequest = ReflecterHelper.invokeMethod(builder, "build");

                Object ncb = getNetworkCallback();

                // The parameter classes are given explicitly, since the callback may be a subclass
                // instance and the lookup needs the declared types.
                ReflecterHelper.invokeMethod(connectivityManager, "requestNetwork", new Class[]
                        {ReflecterHelper.getClass("android.net.NetworkRequest"),
                                ReflecterHelper.getClass("android.net.ConnectivityManager$NetworkCallback")}, new Object[]{networkRequest, ncb});
                List<Object> ncbList = simSlotPos <= 0 ? mNetworkCallback : mNetworkCallback2;
                synchronized (ncbList) {
                    ncbList.add(ncb);
                }
            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "beginMmsConnectivity2", e2);
            }

            // Polling runs even when requestNetwork threw, so a mobile network that comes up by
            // other means can still be found.
            mHandler.postDelayed(updateNetwork, 60000);

            // mNetwork is filled in later by the callback or the runnable, so 1 only says no
            // network was known at return time.
            return mNetwork != null ? 0 : 1;
        }
    }

    /**
     * Rewrites a mobile NetworkInfo to look like an MMS connection and broadcasts it to this app
     * only. The type is always taken from getMmsType(0), whichever slot is in use.
     */
    final void notifyMms(NetworkInfo ni) {
        if (ni != null) {
            try {
                Log.w("dual_sim", TAG, "notifyMms", mNetwork, ni);
                ReflecterHelper.setProperty(ni, "mNetworkType", getMmsType(0));

                ReflecterHelper.setProperty(ni, "mTypeName", "mms");

                String exInfo = ni.getExtraInfo();
                if (!TextUtils.isEmpty(exInfo)) {
                    // Only the first "net" is replaced; for example, "internet" becomes
                    // "interwap". Empty or null extra info is passed through unchanged.
                    exInfo = exInfo.replaceFirst("net", "wap");
                }

                ReflecterHelper.setProperty(ni, "mExtraInfo", exInfo);

                Intent intent = new Intent("com.tencent.pb.CONNECTIVITY_CHANGE");

                intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ni);
                intent.setPackage(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
                DualSimUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network granted for MMS. The callback, updateNetwork and endMmsConnectivity set or clear it,
     * and requestRouteToHost binds the process to it.
     */
    Network mNetwork = null;

    /**
     * Polls every 60 seconds while mNetwork is null for a connected mobile network and adopts the
     * first one found, then notifies and stops rescheduling. It does nothing once a network is
     * known.
     */
    Runnable updateNetwork = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)
                            DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
            Object nw = mNetwork;

            try {
                if (nw == null) {
                    Object[] networks =
                            (Object[]) ReflecterHelper.invokeMethod(connectivityManager, "getAllNetworks");
                    if (networks != null) {
                        for (Object network : networks) {
                            if (network != null) {
                                NetworkInfo ni = (NetworkInfo) ReflecterHelper.invokeMethod(connectivityManager, "getNetworkInfo",
                                        new Object[]{network});

                                Log.w("dual_sim", TAG, "updateNetwork", network, ni);
                                if (ni != null && ni.isConnected()) {
                                    Log.w("dual_sim", TAG, "updateNetwork info", ni.getType());

                                    // A network whose capabilities are readable must carry a
                                    // specifier equal to the MMS subscription id, or it is
                                    // skipped. If the capability lookup throws, the network is
                                    // accepted without the check.
                                    if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                                        try {
                                            Object cap = ReflecterHelper.invokeMethod(connectivityManager, "getNetworkCapabilities",
                                                    new Object[]{network});
                                            Log.w("dual_sim", TAG, "updateNetwork cap", cap);

                                            if (cap != null) {
                                                Object specifier = ReflecterHelper.invokeMethod(cap, "getNetworkSpecifier");


                                                // With mMmsSim at -1 (after endMmsConnectivity), the
                                                // id compared is whatever getSubId returns for slot
                                                // -1.
                                                if (!specifier.equals(String.valueOf(getSubId(mMmsSim)))) {
                                                    continue;
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }

                                        mNetwork = (Network) network;
                                        notifyMms(ni);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Reschedules only while nothing has been adopted, so the polling ends once
                    // mNetwork is set or is stopped by endMmsConnectivity.
                    if (mNetwork == null) {
                        mHandler.postDelayed(updateNetwork, 60000);
                    }
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "beginMmsConnectivity2", e);
            }
        }
    };
    /**
     * Slot of the MMS session in progress; -1 when none is active.
     */
    int mMmsSim = -1;

    /**
     * Tears down MMS data for the slot: it unregisters that slot's callbacks, cancels polling,
     * drops a process binding to mNetwork, and resets the shared state. It then returns the legacy
     * stop call's int, or -1 if that call fails.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public int endMmsConnectivity(int simSlotPos) {
        ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Object> ncbList = simSlotPos <= 0 ? mNetworkCallback : mNetworkCallback2;
        for (Object ncb : ncbList) {
            try {
                ReflecterHelper.invokeMethod(connectivityManager, "unregisterNetworkCallback", new Class[]{ReflecterHelper.getClass("android.net.ConnectivityManager$NetworkCallback")}, new Object[]{ncb});
            } catch (Throwable e){
                Log.w("dual_sim", TAG, "endMmsConnectivity", e);
            }
        }
        synchronized (ncbList) {
            ncbList.clear();
        }
        // Cancelling here keeps a pending poll from adopting a network after the session ends.
        mHandler.removeCallbacks(updateNetwork);
        try {
            // The process default is cleared only when it is still the MMS network, so a binding
            // made elsewhere is left in place.
            if (mNetwork != null && mNetwork.equals(ConnectivityManager.getProcessDefaultNetwork())) {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "endMmsConnectivity3", e);
        }
        mNetwork = null;
        mMmsSim = -1;

        try {
            return (Integer) ReflecterHelper.invokeMethod(connectivityManager, "stopUsingNetworkFeatureForSubscription", new Object[]{getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos), String.valueOf(getSubId(simSlotPos))});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "endMmsConnectivity2", e);
            return -1;
        }
    }

    /**
     * Turns an int IPv4 address, least significant byte first, into an InetAddress. For example,
     * 0x0100007F gives bytes 7F,00,00,01, which is 127.0.0.1. A four-byte array always suits
     * getByAddress, so the catch is not reached.
     */
    private static InetAddress intToInetAddress(int address) {
        byte[] addressBytes = {(byte) (0xff & address),
                (byte) (0xff & (address >> 8)),
                (byte) (0xff & (address >> 16)),
                (byte) (0xff & (address >> 24))};

        try {
            InetAddress inetAddress = InetAddress.getByAddress(addressBytes);
            return inetAddress;
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }
    /**
     * Routes traffic to the MMS host. When mNetwork is known and binding the process to it
     * succeeds, it returns true at once. Otherwise it uses the legacy int-address
     * requestRouteToHost and then requestRouteToHostAddress with the converted address, returning
     * false if both fail.
     */
    @SuppressWarnings("deprecation")
    public boolean requestRouteToHost(int simSlotPos, int hostAddress) {
        ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean routeResult = false;
        try {
            if (mNetwork != null) {
                Object result = ReflecterHelper.invokeMethod(connectivityManager, "setProcessDefaultNetwork", new Object[]{mNetwork});
                if ((Boolean) result) {
                    return true;
                }
            }


        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "requestRouteToHost", e);
        }

        try {
            routeResult = connectivityManager.requestRouteToHost(getMmsType(simSlotPos), hostAddress);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "requestRouteToHost1", e);

            try {

                routeResult =
                        (Boolean) ReflecterHelper.invokeMethod(connectivityManager, "requestRouteToHostAddress", new Object[]{getMmsType(simSlotPos), intToInetAddress(hostAddress)});

            } catch (Throwable e2) {
                Log.w("dual_sim", TAG, "requestRouteToHost2", e2);
            }

        }

        return routeResult;
    }

    /**
     * Intent extra name this model uses for the receiving subscription.
     */
    public String getPushReceiverFromString() {
        return "subscription";
    }

    /**
     * The same feature name serves both slots; the slot is told apart by the subscription id
     * passed with it.
     */
    public String getMmsNetworkFeature(int simSlotPos) {

        return "enableMMS";
    }

    /**
     * These three getters describe the side table that holds the SIM value when messages store an
     * itemInfoid row id; all return null otherwise.
     */
    public String getSmsDbAddedTable() {
        return mIsItemInfoidExist ? "itemInfo" : null;
    }

    public String getSmsDbAddedTableField() {
        return mIsItemInfoidExist ? "network_type" : null;
    }

    public Uri getSmsDbAddedTableUri() {
        return mIsItemInfoidExist ? Uri.parse("content://mms-sms/itemInfo") : null;
    }

    /**
     * Refreshes subscription-id values before the superclass compares the stored call-log value
     * against them.
     */
    @Override
    public int getSimPosByCallAddedFiledValue(String extraValue) {
        updateDbVals();
        return super.getSimPosByCallAddedFiledValue(extraValue);
    }

    /**
     * Maps a stored SMS column value to a slot. In itemInfoid mode the value is a row _id in the
     * side table, and it is replaced by that row's network_type. For example, "42" whose row holds
     * 2 becomes "2", which matches mMsgNetwork2. Subscription-id values are then refreshed and the
     * superclass decides.
     */
    public int getSimPosBySmsAddedFiledValue(String extraValue) {

        if (extraValue != null) {
            if (mIsItemInfoidExist) {
                SafeCursor cursor = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT).query(this.getSmsDbAddedTableUri(), new String[]{this.getSmsDbAddedTableField()}, "_id=?", new String[]{extraValue}, (String) null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // When no row matches, or the query gives no cursor, the raw row id is
                            // passed on unchanged.
                            extraValue = String.valueOf(cursor.getInt(0));
                        }
                    } catch (Throwable e) {
                        Log.w("dual_sim", this.TAG, "getSimPosBySmsAddedFiledValue:extraValue", extraValue, e);
                    } finally {
                        cursor.close();
                    }
                }
            }
        }

        updateDbVals();
        return super.getSimPosBySmsAddedFiledValue(extraValue);
    }

}
