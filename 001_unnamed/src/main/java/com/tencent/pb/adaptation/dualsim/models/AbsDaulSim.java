/*
 * Base dual-SIM adapter that subclasses configure in init() with the column names and per-slot
 * values that mark which SIM a call log, SMS or MMS row belongs to. detect() probes the telephony,
 * SMS service and provider columns and returns this object only when every probe passes, so a
 * device it does not fit gets null. Slot queries go through getAvailableSimPosList(), which feeds
 * getDefaultSimPos() and countAvailableSim(), and the reverse lookups fall back to that default
 * slot. The reCorrect methods read values actually stored in the providers and may overwrite the
 * configured per-slot values, while the call revert flag swaps the slot mapping for call log
 * lookups. Most telephony and connectivity work goes through reflection or hidden interfaces and
 * turns failures into logged defaults rather than exceptions.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ConfigFactory;
import unnamed.StatReporter;

public abstract class AbsDaulSim implements IDualDetector, ISimInterface {

    /**
     * Name of the extra call log column that tells slots apart; mCallNetwork1 and mCallNetwork2
     * are the values stored there for slot 0 and slot 1. A null here makes detectCallLog skip its
     * column check.
     */
    protected String mCallLogExtraField = null;
    /**
     * SMS counterpart of the call log column; detectSms skips its check unless this and both
     * mMsgNetwork values are set.
     */
    protected String mMsgExtraField = null;
    /**
     * Unlike the other fields this starts as an empty string rather than null, so
     * getMmsDbAddedField returns "" when init() leaves it alone.
     */
    protected String mMmsExtraField = "";
    protected String mCallNetwork1 = null;
    protected String mCallNetwork2 = null;
    protected String mMsgNetwork1 = null;
    protected String mMsgNetwork2 = null;

    /**
     * Per-slot MMS values; getMmsDbAddedFieldValue does not read them but reCorrectMmsFiledValue
     * checks and rewrites them.
     */
    protected String mMMsNetwork1 = null;
    protected String mMMsNetwork2 = null;

    /**
     * Only mEnableCallLogRevert is read by the lookups here, in getSimPosByCallAddedFiledValue;
     * both flags are normally set from configuration by initSlotRevertValues.
     */
    protected boolean mEnableCallLogRevert = false;
    protected boolean mEnableSmsLogRevert = false;

    /**
     * Called from the constructor after this class's field initializers have run, so values it
     * assigns replace the defaults above. Fields declared with initializers in a subclass are set
     * only after this constructor returns and would overwrite what init() stored in them.
     */
    protected abstract void init();

    /**
     * Instance initializer, so it is already set when init() runs and names the concrete subclass
     * in every log line.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected Map<String, Integer> mCallLogSimIdToSlot = null;

    public AbsDaulSim() {
        init();
        // Logs the configuration exactly as init() left it, before any reCorrect or revert call
        // can change it.
        Log.d(TAG, "mCallLogExtraField:", mCallLogExtraField, mCallNetwork1, mCallNetwork2, "mMsgExtraField:", mMsgExtraField,
              mMsgNetwork1, mMsgNetwork2, "mMmsExtraField:", mMmsExtraField, mMMsNetwork1, mMMsNetwork2,
              "mEnableCallLogRevert", mEnableCallLogRevert, "mEnableSmsLogRevert:", mEnableSmsLogRevert);

    }

    @Override
    public boolean isServiceAvaliable(final int simSlot) {
        // The slot argument is not used; the answer reflects the single ITelephony radio state and
        // stays false when the service is missing or the call throws.
        boolean isAvailable = false;
        ITelephony telephony = DualSimUtils.getITelephony();

        if (telephony != null) {
            try {
                isAvailable = telephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
            } catch (Throwable th) {
                Log.w("dual_sim", TAG, "isServiceAvaliable", th);
            }
        }

        return isAvailable;
    }

    @Override
    public ArrayList<Integer> getAvailableSimPosList() {
        // Collects slots 0 to getSimSlotNum()-1 that are ready or yield a valid IMSI; an exception
        // for one slot only skips that slot.
        final ArrayList<Integer> availableSimPosList = new ArrayList<Integer>();
        for (int i = 0; i < getSimSlotNum(); i++) {
            try {
                if (isSimStateIsReady(i)) {
                    availableSimPosList.add(i);
                } else {
                    // 卡状态未就绪时，能读到有效IMSI也算可用
                    String imsi = getIMSI(i, DualSimUtils.APPLICATION_CONTEXT);
                    if (DualSimUtils.isValidIMSI(imsi)) {
                        availableSimPosList.add(i);
                    }
                }
            } catch (Throwable th) {
                Log.w("dual_sim", TAG, "getAvailableSimPosList", th);
            }
        }
        // 与前一个卡槽IMSI相同的卡槽视为重复，去掉
        String firstIMSI = "";
        // Compares each listed slot's IMSI with the IMSI of the entry checked just before it and
        // drops the later one when both are valid and equal, so both slots reporting the same
        // card, for example a single card visible through both, are listed as one.
        for (int i = 0; i < availableSimPosList.size(); i++) {
            try {
                String nextIMSI = getIMSI(availableSimPosList.get(i), DualSimUtils.APPLICATION_CONTEXT);
                if (DualSimUtils.isValidIMSI(firstIMSI) && DualSimUtils.isValidIMSI(nextIMSI)) {
                    if (firstIMSI.equals(nextIMSI)) {
                        availableSimPosList.remove(i);
                    }
                }
                // The previous IMSI is updated even when it is invalid, so an invalid entry breaks
                // the chain and the next pair is not compared across it.
                firstIMSI = nextIMSI;
            } catch (Throwable th) {
                Log.w("dual_sim", TAG, "getAvailableSimPosList1", th);
            }
        }
        return availableSimPosList;
    }

    @Override
    public boolean isDualSimPhone() {
        return true;
    }

    /**
     * First available slot, or -1 when none is available; the reverse lookups below use this as
     * their fallback.
     */
    public int getDefaultSimPos() {
        final ArrayList<Integer> availableSimPosList = getAvailableSimPosList();
        if (availableSimPosList != null && availableSimPosList.size() > 0) {
            return availableSimPosList.get(0);
        }
        return -1;
    }

    @Override
    public int countAvailableSim() {
        final ArrayList<Integer> availableSimPosList = getAvailableSimPosList();
        if (availableSimPosList != null) {
            return availableSimPosList.size();
        }
        return 0;
    }

    @Override
    public String getCallDbAddedField() {
        return mCallLogExtraField;
    }

    @Override
    public String getCallDbAddedFieldValue(final int simSlot) {
        // Slot 0 maps to mCallNetwork1 and slot 1 to mCallNetwork2; any other slot gives null. The
        // call revert flag is not consulted here.
        if (simSlot == 0) {
            return mCallNetwork1;
        } else if (simSlot == 1) {
            return mCallNetwork2;
        }
        return null;
    }

    @Override
    public String getSmsDbAddedField() {
        return mMsgExtraField;
    }

    @Override
    public String getSmsDbAddedFieldValue(final int simSlot) {
        if (simSlot == 0) {
            return mMsgNetwork1;
        } else if (simSlot == 1) {
            return mMsgNetwork2;
        }
        return null;
    }

    @Override
    public ISimInterface detect(final Context context, final boolean withCheckPermission) throws DualDetectorException {
        // Starts as this and becomes null at the first failed probe; the do-while(false) only
        // serves as a block that break can leave early.
        ISimInterface result = this;

        // 尝试检测双卡手机的方法
        do {
            // dual sim specified method
            Object iTelephonyMSim0 = getITelephonyMSim(0);
            // Each hidden service object must exist for both slots; in this class the slot
            // argument is ignored by all three getters, so each pair asks for the same service
            // twice.
            if (iTelephonyMSim0 == null) {
                result = null;
                Log.d("dual_sim", TAG, "detect getITelephonyMSim(0) == null");
                break;
            }

            Object iTelephonyMSim1 = getITelephonyMSim(1);
            if (iTelephonyMSim1 == null) {
                result = null;
                Log.d("dual_sim", TAG, "detect getITelephonyMSim(1) == null");
                break;
            }

            Object mMSimTelephonyManager0 = getMSimTelephonyManager(0);
            if (mMSimTelephonyManager0 == null) {
                result = null;
                Log.d("dual_sim", TAG, "getMSimTelephonyManager(0) == null");
                break;
            }

            Object mMSimTelephonyManager1 = getMSimTelephonyManager(1);
            if (mMSimTelephonyManager1 == null) {
                result = null;
                Log.d("dual_sim", TAG, "getMSimTelephonyManager(1) == null");
                break;
            }

            Object mMSimTelephonyManager2 = getmMSimSmsManager(0);
            if (mMSimTelephonyManager2 == null) {
                result = null;
                Log.d("dual_sim", TAG, "getmMSimSmsManager(0) == null");
                break;
            }

            Object mMSimTelephonyManager3 = getmMSimSmsManager(1);
            if (mMSimTelephonyManager3 == null) {
                result = null;
                Log.d("dual_sim", TAG, "getmMSimSmsManager(1) == null");
                break;
            }

            // The column checks run last and can throw DualDetectorException instead of returning
            // false, which the caller of detect sees directly.
            if (!detectSms(context, withCheckPermission)) {
                result = null;
                break;
            }

            if (!detectCallLog(context, withCheckPermission)) {
                result = null;
                break;
            }

        } while (false);

        // Fetches every service again just for the log line, so this logging repeats all six
        // lookups.
        Log.d("dual_sim", TAG, "detect result", result, getITelephonyMSim(0), getITelephonyMSim(1), getMSimTelephonyManager(0),
              getMSimTelephonyManager(1), getmMSimSmsManager(0), getmMSimSmsManager(1));

        return result;
    }

    protected boolean detectSms(final Context context, final boolean withCheckPermission) throws DualDetectorException {
        boolean result = true;
        // Without a configured SMS column and both slot values there is nothing to verify, so
        // detection passes.
        if (mMsgExtraField == null || mMsgNetwork2 == null || mMsgNetwork1 == null) {
            return result;
        }

        // 检测短信表中的字段是否有效
        int result1 = DetectorUtils.hasField(context, Telephony.Sms.CONTENT_URI, mMsgExtraField);
        Log.d("dual_sim", TAG, "detectSms|result=", result1);
        if (-1 == result1) {
            throw new DualDetectorException("");
        } else if (1 == result1) {
            result = false;
        }

        return result;
    }

    protected boolean detectCallLog(final Context context, final boolean withCheckPermission) throws DualDetectorException {
        boolean result = true;

        // Same rule as detectSms, applied to the call log column and its two slot values.
        if (mCallLogExtraField == null || mCallNetwork1 == null || mCallNetwork2 == null) {
            return result;
        }

        // -1 throws, 1 fails detection, any other result passes.
        int result1 = DetectorUtils.hasField(context, CallLog.Calls.CONTENT_URI, mCallLogExtraField);
        Log.d("dual_sim", TAG, "detectCallLog|result=", result1);
        if (-1 == result1) {
            throw new DualDetectorException("");
        } else if (1 == result1) {
            result = false;
        }

        return result;
    }

    @Override
    public String getMmsDbAddedField() {
        return mMmsExtraField;
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String extraFiledValue) {
        // 根据字段值返回SIM卡槽位置
        if (isCallSlotRevert()) {
            if (extraFiledValue.equals(mCallNetwork2)) {
                return 0;
            } else if (extraFiledValue.equals(mCallNetwork1)) {
                return 1;
            }
        } else {
            if (extraFiledValue.equals(mCallNetwork1)) {
                return 0;
            } else if (extraFiledValue.equals(mCallNetwork2)) {
                return 1;
            }
        }
        return getDefaultSimPos();
    }

    @Override
    public DualSimUtils.PHONE_TYPE getPhoneTypeBySmsExtraValue(final String smsTypeString) {
        // Slot 1 is reported as GSM and every other result, including 0 and -1, as CDMA, matching
        // the GSM and CDMA MMS features chosen in getMmsNetworkFeature.
        int simPos = getSimPosBySmsAddedFiledValue(smsTypeString);
        if (simPos == 1) {
            return DualSimUtils.PHONE_TYPE.GSM;
        } else {
            return DualSimUtils.PHONE_TYPE.CDMA;
        }
    }

    @Override
    public int getSimPosBySmsAddedFiledValue(String smsTypeString) {
        // Null or empty input cannot be matched and goes straight to the default slot.
        if (TextUtils.isEmpty(smsTypeString)) {
            return getDefaultSimPos();
        }

        // Besides exact matches, a leading 'C' selects slot 0 and a leading 'G' slot 1; the slot 0
        // test runs first, so a value starting with 'C' maps to 0 even if it equals mMsgNetwork2.
        char letter = smsTypeString.charAt(0);
        if (smsTypeString.equals(mMsgNetwork1) || letter == 'C') {
            return 0;
        } else if (smsTypeString.equals(mMsgNetwork2) || letter == 'G') {
            return 1;
        }
        return getDefaultSimPos();
    }

    @Override
    public int getSimPosByMmsAddedFiledValue(String mmsTypeString) {
        // MMS rows share the SMS mapping, so mMMsNetwork1 and mMMsNetwork2 play no part in this
        // lookup.
        return getSimPosBySmsAddedFiledValue(mmsTypeString);
    }

    @Override
    public String getMmsDbAddedFieldValue(final int simSlot) {
        return getSmsDbAddedFieldValue(simSlot);
    }

    @Override
    public String getMmsSimCardTypeByIntent(Intent intent) {
        return getSmsSimCardTypeByIntent(intent);
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // The slot value may arrive as a string or an int extra; an int is converted to its
        // decimal string, so an int extra 2 becomes "2". With no extra of either kind, the default
        // slot is returned.
        String callExtraValue = intent.getStringExtra(mCallLogExtraField);
        if (callExtraValue == null) {
            int intCallExtraValue = intent.getIntExtra(mCallLogExtraField, -1);
            if (intCallExtraValue == -1) {
                return getDefaultSimPos();
            } else {
                callExtraValue = String.valueOf(intCallExtraValue);
            }
        }

        // Any value other than mCallNetwork1 counts as slot 1, so unknown values map to 1 rather
        // than the default slot; the revert flag is not applied here.
        if (callExtraValue != null && !callExtraValue.equals(mCallNetwork1)) {
            return 1;
        }

        return 0;
    }

    @Override
    public String getIMSI(final int simSlot, Context context) {

        String imsi = null;
        // Slot -1 and slot 0 both use the default IMSI; any slot other than -1, 0 and 1 returns
        // null.
        if (simSlot == -1 || simSlot == 0) {
            imsi = DualSimUtils.getImsi();
        } else if (simSlot == 1) {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Class<?> telephonyManagerClz = telephonyManager.getClass();
                // getDeclaredMethod only finds a getSubscriberId(int) declared on the runtime
                // class itself, not one inherited from a superclass; when lookup or invocation
                // fails, the exception is logged and null is returned.
                Method getSubscriberId = telephonyManagerClz.getDeclaredMethod("getSubscriberId", new Class[] { int.class });
                if (getSubscriberId != null) {
                    getSubscriberId.setAccessible(true);
                    imsi = (String)getSubscriberId.invoke(telephonyManager, new Object[] { (simSlot) });
                }
            } catch (Throwable th) {
                Log.w("dual_sim", TAG, "getIMSI", th);

            }
        }
        return imsi;
    }

    @Override
    public String getIMEI(int simSlot) {
        // Ignores the slot and returns the single device id from TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    @Override
    public int getPhoneState(Context context, Intent intent) {
        // -1 is returned when the intent is null, has no state extra, or carries a state string
        // other than the three known ones.
        int phoneState = -1;

        if (intent != null) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    phoneState = TelephonyManager.CALL_STATE_IDLE;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    phoneState = TelephonyManager.CALL_STATE_RINGING;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
                }
            }
        }

        return phoneState;
    }

    @Override
    public int getPhoneState(final Context context, final int simSlot) {
        // Ignores the slot and reports the overall call state; without ITelephony, or when the
        // call throws, the result is CALL_STATE_IDLE.
        int state = TelephonyManager.CALL_STATE_IDLE;
        ITelephony iTelephony = DualSimUtils.getITelephony();
        if (iTelephony == null) {
            return state;
        }

        try {
            state = iTelephony.getCallState();
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "getPhoneState", th);
        }
        return state;
    }

    @Override
    public int sendMultipartTextMessage(final int simSlot, String destinationAddress, String scAddress, ArrayList<String> messageText,
                                        ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlot);
        // Returns 0 on success, -99 when the SMS service process has died, and -4 for every other
        // failure, including a missing service and the invalid-argument checks below, since those
        // are thrown inside the try.
        int result = 0;
        // try the dual sim specified method
        Object mSmsManager = getmMSimSmsManager(simSlot);
        // A null service object also fails this instanceof test, so a missing SMS service gives
        // -4.
        if (!(mSmsManager instanceof ISms)) {
            return -4;
        }

        ISms iSms = (ISms)mSmsManager;
        if (iSms != null) {
            try {
                if (TextUtils.isEmpty(destinationAddress)) {
                    throw new IllegalArgumentException("Invalid destinationAddress");
                }

                if (messageText == null || messageText.size() < 1) {
                    throw new IllegalArgumentException("Invalid message body");
                }

                // Several parts go out as one multipart send; a single part uses the plain send
                // with only the first sent and delivery intents, or null when those lists are
                // missing or empty.
                if (messageText.size() > 1) {
                    iSms.sendMultipartTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlot), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, messageText, sentIntents, deliveryIntents, true, 0L);
                } else {
                    PendingIntent sentIntent = null;
                    if (sentIntents != null && sentIntents.size() > 0) {
                        sentIntent = sentIntents.get(0);
                    }
                    PendingIntent deliveryIntent = null;
                    if (deliveryIntents != null && deliveryIntents.size() > 0) {
                        deliveryIntent = deliveryIntents.get(0);
                    }
                    iSms.sendTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlot), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, messageText.get(0), sentIntent, deliveryIntent, true, 0L);
                }
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", e);
                result = -99;
            } catch (Throwable th) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", th);
                result = -4;
            }
        } else {
            result = -4;
        }
        return result;
    }

    /**
     * Default for detect(): every slot gets the same system TelephonyManager; subclasses return
     * per-slot managers.
     */
    protected Object getMSimTelephonyManager(final int simSlot) {
        return DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Same ITelephony for every slot unless a subclass overrides this.
     */
    protected Object getITelephonyMSim(final int simSlot) {
        return DualSimUtils.getITelephony();
    }

    /**
     * Looks up the "isms" binder through the hidden ServiceManager by reflection, ignoring the
     * slot; returns null when any reflective step throws.
     */
    protected Object getmMSimSmsManager(final int simSlot) {
        try {
            Class<?> c = Class.forName("android.os.ServiceManager");
            Method getService = c.getMethod("getService", new Class[] { String.class });
            Object oRemoteService = getService.invoke(null, new Object[] { ("isms") });
            return ISms.Stub.asInterface((IBinder)oRemoteService);
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager", th);

        }
        ISms iSms = null;
        return iSms;
    }

    @Override
    public final boolean answerRingingCall() {

        boolean result = false;
        try {
            // With no available slot, slot 0 is tried so the per-slot path still runs once.
            List<Integer> availableSimPosList = getAvailableSimPosList();
            if (availableSimPosList == null || availableSimPosList.size() <= 0) {
                availableSimPosList = new ArrayList<Integer>();
                availableSimPosList.add(0);
            }

            boolean foundIndex = false;
            // The first slot reporting off-hook or ringing is answered and the loop stops; if
            // answering that slot throws, the loop goes on to the next slot.
            for (int i = 0; i < availableSimPosList.size(); i++) {
                // 如果双卡手机有一个卡是接电话的话，就认为当前需要接的是这张卡的电话
                int state = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, availableSimPosList.get(i));
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        answerRingingCall(availableSimPosList.get(i));
                        foundIndex = true;
                        break;
                    } catch (Throwable th) {
                        Log.w("dual_sim", TAG, "answerRingingCall", th);
                    }
                }
            }

            // When no slot was answered, the call is accepted through TelecomManager; the method
            // returns true unless an exception escapes to the outer catch.
            if (foundIndex == false) {
                ITelephony iTelephony = DualSimUtils.getITelephony();
                DualSimUtils.getTelecomManager().acceptRingingCall();
            }

            result = true;
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "answerRingingCall", th);
        }
        return result;
    }

    @Override
    public final boolean endCall() {
        boolean result = false;
        try {
            // With no available slot, slot 0 is used so the per-slot path still runs once.
            List<Integer> availableSimPosList = getAvailableSimPosList();
            if (availableSimPosList == null || availableSimPosList.size() <= 0) {
                availableSimPosList = new ArrayList<Integer>();
                availableSimPosList.add(0);
            }

            for (int i = 0; i < availableSimPosList.size(); i++) {
                int state = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, availableSimPosList.get(i));
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        // endCall is called before the OR so short-circuiting never skips it; each
                        // busy slot is hung up and the result is true if any of them succeeded.
                        result = endCall(availableSimPosList.get(i)) || result;
                    } catch (Throwable th) {
                        Log.w("dual_sim", TAG, "endCall", th);
                    }
                }
            }

            // Falls back to TelecomManager only when no per-slot hang-up reported success;
            // exceptions leave the result false.
            if (!result) {
                ITelephony iTelephony = DualSimUtils.getITelephony();
                result = DualSimUtils.getTelecomManager().endCall();
            }

        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "endCall", th);
        }
        return result;
    }

    /**
     * Default per-slot answer ignores the slot and goes through TelecomManager; subclasses
     * override it for slot-specific answering.
     */
    protected void answerRingingCall(final int simSlot) throws Exception {
        ITelephony iTelephony = DualSimUtils.getITelephony();
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    /**
     * Default per-slot hang-up ignores the slot and returns TelecomManager's own result.
     */
    protected boolean endCall(final int simSlot) throws Exception {
        ITelephony iTelephony = DualSimUtils.getITelephony();
        return DualSimUtils.getTelecomManager().endCall();
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        // True only if the TelecomManager call returns without throwing.
        boolean result = false;
        try {
            ITelephony iTelephony = DualSimUtils.getITelephony();
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
            result = true;
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", th);
        }
        return result;
    }

    @Override
    public String getSimPhoneNumber(final int simPos) {
        // Ignores the position and returns the line number of the default TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    @Override
    public void listenPhoneStateChange(final PhoneStateListener listener, final int events) {
        // Registers on the default TelephonyManager only, so events are not told apart by slot.
        TelephonyManager telephonyManager = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(listener, events);
    }

    @Override
    public String getMmsNetworkFeature(final int simSlot) {
        // Slot 0 uses the CDMA MMS feature and slot 1 the GSM one; other slots give null, which
        // beginMmsConnectivity and endMmsConnectivity pass on unchanged.
        if (simSlot == 0) {
            return "enableCDMAMMS";
        } else if (simSlot == 1) {
            return "enableGSMMMS";
        } else {
            return null;
        }
    }

    @Override
    public int getMobileType(int simSlot) {
        // Always TYPE_MOBILE in this class, so availability checks and feature requests here use
        // the general mobile network.
        return ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public int getSimSlotNum() {
        return 2;
    }

    @Override
    public int getMmsType(final int simSlot) {
        // TYPE_MOBILE is returned when DualSimUtils.getSDKVersion() is below 8, otherwise
        // TYPE_MOBILE_MMS; only requestRouteToHost uses this type.
        if (DualSimUtils.getSDKVersion() < 8) {
            return ConnectivityManager.TYPE_MOBILE;
        } else {
            return ConnectivityManager.TYPE_MOBILE_MMS;
        }
    }

    @Override
    public int getDataState(final int simSlot) {
        // Ignores the slot and reports the default data connection state.
        TelephonyManager telephonyManager = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDataState();
    }

    @Override
    public boolean isMmsNetworkAvailable(final int simSlot) {
        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when no NetworkInfo exists for the type as well as when it is present but
        // unavailable.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(getMobileType(simSlot));
        return (networkInfo != null && networkInfo.isAvailable());
    }

    @Override
    public int beginMmsConnectivity(final int simSlot) {
        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns whatever the reflective startUsingNetworkFeature returns, or 0 when that call
        // fails.
        return startUsingNetworkFeature(connectivityManager, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    }

    @Override
    public int endMmsConnectivity(final int simSlot) {
        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        return stopUsingNetworkFeature(connectivityManager, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    }

    @Override
    public boolean requestRouteToHost(final int simSlot, final int inetAddress) {
        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Routes over getMmsType(), unlike begin/end connectivity, which use getMobileType().
        return requestRouteToHost(connectivityManager, getMmsType(simSlot), inetAddress);
    }

    @Override
    public Uri getCarriersUri(int simSlot) {
        return Telephony.Carriers.CONTENT_URI;
    }

    /**
     * Fetches up to two system services by name and keeps them only if each one's runtime class
     * name equals className; either mismatch or a missing service gives null.
     */
    public Object[] getMSimTelephonyManager(String providerDefault, String mmsService, String className) {
        Log.w(TAG, "getMSimTelephonyManager", providerDefault, mmsService, className);
        Object mmsTelephonyManager[] = new Object[2];
        // An empty name leaves its slot null instead of failing the whole lookup.
        if (!TextUtils.isEmpty(providerDefault)) {
            mmsTelephonyManager[0] = DualSimUtils.APPLICATION_CONTEXT.getSystemService(providerDefault);
            if (mmsTelephonyManager[0] == null || !mmsTelephonyManager[0].getClass().getName().equals(className)) {
                return null;
            }
        }

        if (!TextUtils.isEmpty(mmsService)) {
            mmsTelephonyManager[1] = DualSimUtils.APPLICATION_CONTEXT.getSystemService(mmsService);
            if (mmsTelephonyManager[1] == null || !mmsTelephonyManager[1].getClass().getName().equals(className)) {
                return null;
            }
        }

        Log.w(TAG, "getMSimTelephonyManager", Arrays.toString(mmsTelephonyManager));
        // Two identical entries, including both null when both names are empty, mean no distinct
        // per-slot managers, so null is returned. getTelephonyManagerMSim passes a null second
        // name, so a matching first entry is returned next to null.
        if (mmsTelephonyManager[0] == mmsTelephonyManager[1]) {
            return null;
        }

        return mmsTelephonyManager;
    }

    public Object getTelephonyManagerMSim() {
        Object teleetephonyManagerMSim = null;
        // Prefers the telephony system service when it is an MSimTelephonyManager, otherwise the
        // static getDefault(); any exception leaves null.
        do {
            try {
                Object mmsTelephonyManager[] = getMSimTelephonyManager(Context.TELEPHONY_SERVICE, null,
                                                                       "android.telephony.MSimTelephonyManager");
                if (mmsTelephonyManager != null) {
                    teleetephonyManagerMSim = mmsTelephonyManager[0];
                } else {
                    teleetephonyManagerMSim = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault",
                                                                                 (Class<?>[])null, (Object[])null);
                }
            } catch (Throwable th) {
                Log.w(TAG, "getMSimTelephonyManager", th);
            }
        } while (false);

        return teleetephonyManagerMSim;
    }

    public Object getITelephonyMSim() {

        Object iTelephonyMSim = null;
        try {
            // Tries two ITelephonyMSim stub classes in turn for the same "phone_msim" binder;
            // failures are logged and null is returned if neither works.
            iTelephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable th) {
            Log.w(TAG, "getITelephonyMSim", th);
        }

        if (iTelephonyMSim == null) {
            try {
                iTelephonyMSim = com.android.internal.telephony.msim.ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
            } catch (Throwable th) {
                Log.w(TAG, "getITelephonyMSim2", th);
            }
        }
        return iTelephonyMSim;
    }

    public boolean requestRouteToHost(ConnectivityManager connectivityManager, int networkType, int inetAddress) {
        boolean result = false;
        do {
            try {
                // The ConnectivityManager method is called by reflection; a failed call or a
                // non-Boolean result is logged and gives false.
                Object value = ReflecterHelper.invokeMethod((Object)connectivityManager, "requestRouteToHost", new Object[] { (networkType),
                    (inetAddress) });
                result = (Boolean)value;
            } catch (Throwable th) {
                Log.d(TAG, "requestRouteToHost", th);

            }
        } while (false);

        return result;
    }

    public int startUsingNetworkFeature(ConnectivityManager connectivityManager, int networkType, String feature) {
        int result = 0;
        do {
            try {
                // Called by reflection; a failed call or a non-Integer result gives 0.
                Object value = ReflecterHelper.invokeMethod((Object)connectivityManager, "startUsingNetworkFeature", new Object[] {
                    (networkType), feature });
                result = (Integer)value;
            } catch (Throwable th) {
                Log.d(TAG, "requestRouteToHost", th);

            }
        } while (false);

        return result;
    }

    public int stopUsingNetworkFeature(ConnectivityManager connectivityManager, int networkType, String feature) {
        int result = 0;
        do {
            try {
                // Called by reflection; a failed call or a non-Integer result gives 0.
                Object value = ReflecterHelper.invokeMethod((Object)connectivityManager, "stopUsingNetworkFeature", new Object[] {
                    (networkType), feature });
                result = (Integer)value;
            } catch (Throwable th) {
                Log.d(TAG, "requestRouteToHost", th);

            }
        } while (false);

        return result;
    }

    @Override
    public String getSmsDbAddedTable() {
        // Null here tells reCorrectSmsFiledValue and reCorrectMmsFiledValue to go ahead; a
        // subclass returning a table name makes both skip.
        return null;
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
    public String getFilterAPNName(String apn) {
        // Keeps the text before the first ':', so "abc:xyz" gives "abc" and text without a colon
        // is returned whole. The argument must not be null.
        String tmp = apn;
        int index = apn.indexOf(":");
        if (index != -1) {
            tmp = apn.substring(0, index);
        }

        return tmp;
    }

    @Override
    public int getMmsNetworkType(Object networkInfoObj) {
        // -1 is returned unless the info is a connected NetworkInfo and either
        // DualSimUtils.isSDKVersionMoreOrEqual5() holds or its type name contains "mms" in any
        // case; a wrong object type is caught and also gives -1.
        int networkType = -1;
        try {
            NetworkInfo networkInfo = (NetworkInfo)networkInfoObj;
            if (networkInfo != null && networkInfo.isConnected()) {
                if (DualSimUtils.isSDKVersionMoreOrEqual5()
                    || networkInfo.getTypeName().toLowerCase().indexOf("mms") >= 0) {
                    networkType = networkInfo.getType();
                }
            }
        } catch (Throwable th) {
            Log.w("dual_sim", TAG, "getMmsNetworkType", th);
        }
        return networkType;
    }

    @Override
    public void reCorrectCallLogFiledValue() {
        // Nothing to do when either configured value already appears in the column.
        if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, mCallNetwork1,
                                            mCallNetwork2)) {
            return;
        }

        ArrayList<String> fileds = DetectorUtils.getDbFiledValues(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "calls",
                                                                  mCallLogExtraField);
        if (fileds == null || fileds.size() < 2) {
            return;
        }

        // 去除无效值和“-”开头的值
        for (int i = 0; i < fileds.size(); i++) {
            if (TextUtils.isEmpty(fileds.get(i)) || fileds.get(i).startsWith("-")) {
                fileds.remove(i);
                i--;
            }
        }

        if (fileds.size() < 2) {
            return;
        }

        // The pair is rewritten only when exactly two values remain, keeping their relative order
        // the same as the configured pair. For example, stored ["b","a"] with configured "x","y":
        // "b" vs "a" is positive and "x" vs "y" negative, so the product is negative and slot 0
        // gets "a", slot 1 "b". With more than two values only the report is sent.
        if (!fileds.contains(mCallNetwork1) && !fileds.contains(mCallNetwork2)) {
            String old = mCallNetwork1 + "#" + mCallNetwork2;
            if (fileds.size() == 2) {
                int result = fileds.get(0).compareToIgnoreCase(fileds.get(1));
                if ((result * mCallNetwork1.compareToIgnoreCase(mCallNetwork2) < 0)) {
                    mCallNetwork1 = fileds.get(1);
                    mCallNetwork2 = fileds.get(0);
                } else {
                    mCallNetwork1 = fileds.get(0);
                    mCallNetwork2 = fileds.get(1);
                }
            }

            // Reports the old pair with the values found, whether or not the pair was rewritten.
            StatReporter.report(340, 3, old + ":" + Arrays.toString(fileds.toArray()));
        }

    }

    @Override
    public void reCorrectMmsFiledValue() {
        // Skipped when a subclass keeps slot data in a separate table, which getSmsDbAddedTable
        // reports.
        if (getSmsDbAddedTable() != null) {
            return;
        }

        // Same steps as reCorrectCallLogFiledValue, applied to the MMS "pdu" table and
        // mMMsNetwork1 and mMMsNetwork2.
        if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, Telephony.Mms.CONTENT_URI, mMmsExtraField, mMMsNetwork1,
                                            mMMsNetwork2)) {
            return;
        }

        ArrayList<String> fileds = DetectorUtils.getDbFiledValues(DualSimUtils.APPLICATION_CONTEXT, Telephony.Mms.CONTENT_URI, "pdu",
                                                                  mMmsExtraField);
        if (fileds == null || fileds.size() < 2) {
            return;
        }

        // 去除无效值和“-”开头的值
        for (int i = 0; i < fileds.size(); i++) {
            if (TextUtils.isEmpty(fileds.get(i)) || fileds.get(i).startsWith("-")) {
                fileds.remove(i);
                i--;
            }
        }

        if (fileds.size() < 2) {
            return;
        }

        // With exactly two values, their order is matched to the order of the configured MMS pair;
        // otherwise only the report is sent.
        if (!fileds.contains(mMMsNetwork1) && !fileds.contains(mMMsNetwork2)) {
            String old = mMMsNetwork1 + "#" + mMMsNetwork2;
            if (fileds.size() == 2) {
                int result = fileds.get(0).compareToIgnoreCase(fileds.get(1));
                if ((result * mMMsNetwork1.compareToIgnoreCase(mMMsNetwork2) < 0)) {
                    mMMsNetwork1 = fileds.get(1);
                    mMMsNetwork2 = fileds.get(0);
                } else {
                    mMMsNetwork1 = fileds.get(0);
                    mMMsNetwork2 = fileds.get(1);
                }
            }

            StatReporter.report(342, 3, old + ":" + Arrays.toString(fileds.toArray()));
        }
    }

    @Override
    public void reCorrectSmsFiledValue() {
        // Skipped when a subclass keeps slot data in a separate table.
        if (getSmsDbAddedTable() != null) {
            return;
        }

        // Same steps as the call log correction, applied to the "sms" table and mMsgNetwork1 and
        // mMsgNetwork2.
        if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, mMsgExtraField, mMsgNetwork1,
                                            mMsgNetwork2)) {
            return;
        }

        ArrayList<String> fileds = DetectorUtils.getDbFiledValues(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "sms",
                                                                  mMsgExtraField);
        if (fileds == null || fileds.size() < 2) {
            return;
        }

        // 去除无效值和“-”开头的值
        for (int i = 0; i < fileds.size(); i++) {
            if (TextUtils.isEmpty(fileds.get(i)) || fileds.get(i).startsWith("-")) {
                fileds.remove(i);
                i--;
            }
        }

        if (fileds.size() < 2) {
            return;
        }

        // With exactly two values, their order is matched to the order of the configured SMS pair;
        // otherwise only the report is sent.
        if (!fileds.contains(mMsgNetwork1) && !fileds.contains(mMsgNetwork2)) {
            String old = mMsgNetwork1 + "#" + mMsgNetwork2;
            if (fileds.size() == 2) {
                int result = fileds.get(0).compareToIgnoreCase(fileds.get(1));
                if ((result * mMsgNetwork1.compareToIgnoreCase(mMsgNetwork2) < 0)) {
                    mMsgNetwork1 = fileds.get(1);
                    mMsgNetwork2 = fileds.get(0);
                } else {
                    mMsgNetwork1 = fileds.get(0);
                    mMsgNetwork2 = fileds.get(1);
                }
            }

            StatReporter.report(341, 3, old + ":" + Arrays.toString(fileds.toArray()));
        }

    }

    @Override
    public void initSlotRevertValues() {
        // 从配置中读取通话和短信的卡槽反转开关
        boolean bCallRevertValue = ConfigFactory.getInstance().getSimModelConfig()
            .getBoolean("REVERTSIM_CALL_SWITCH", false);
        // Both switches default to false when the configuration lacks them, which replaces any
        // values set in init().
        boolean bSmsRevertValue = ConfigFactory.getInstance().getSimModelConfig()
            .getBoolean("REVERTSIM_SMS_SWITCH", false);
        setCallSlotRevert(bCallRevertValue);
        setSmsSlotRevert(bSmsRevertValue);
        Log.w("dual_sim", TAG, "initSlotRevertValues bCallRevertValue:" + bCallRevertValue + " bSmsRevertValue:" + bSmsRevertValue);
    }

    @Override
    public boolean isCallSlotRevert() {
        // Read by getSimPosByCallAddedFiledValue to swap which call log value means slot 0.
        return mEnableCallLogRevert;
    }

    @Override
    public boolean isSmsSlotRevert() {
        // Not read by any SMS lookup in this class.
        return mEnableSmsLogRevert;
    }

    @Override
    public void setCallSlotRevert(boolean revert) {
        mEnableCallLogRevert = revert;
    }

    @Override
    public void setSmsSlotRevert(boolean revert) {
        mEnableSmsLogRevert = revert;
    }

    @Override
    public String getGsmSmsReceivedAction() {
        // Empty action string in this base class.
        return "";
    }

    @Override
    public String getPushReceiverFromString() {
        // Extra name holding the sender of a push message.
        return "from";
    }

}
