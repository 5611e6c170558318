/*
 * Adapts a dual-SIM device whose second-slot services carry a "2" suffix and whose slots are
 * labelled "1" and "2" in extras. ITelephony comes from DualSimUtils or the "phone2" service, and
 * SMS goes through ISms binders named "isms" and "isms2". Per-slot telephony managers come from
 * the "phone" and "phone2" system services, are cached as plain Objects and are driven through
 * reflection. Incoming messages and calls are mapped to slots from the "from" string extra or the
 * boolean "android.phone.extra.slot2" extra, and outgoing calls set that same boolean. Failures
 * are logged and turned into fallback values.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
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

/**
 * 采用isms和isms2切换的双卡
 */

public class CommonDualSimW2 extends AbsDaulSim {

    private final String TAG = "CommonDualSimW2";

    /**
     * Uses "sim_id" for the call log and "slot" for SMS and MMS. Network values here are "1" and
     * "2", not the 0/1 slot indices used by the other methods.
     */
    @Override
    protected void init() {
        mCallLogExtraField = "sim_id";
        mMsgExtraField = "slot";
        mMmsExtraField = "slot";
        mMsgNetwork1 = "1";
        mMMsNetwork1 = "1";
        mCallNetwork1 = "1";
        mMsgNetwork2 = "2";
        mMMsNetwork2 = "2";
        mCallNetwork2 = "2";
    }


    /**
     * Slot 0 uses the default ITelephony from DualSimUtils and slot 1 looks up "phone2". Any other
     * value is logged and yields null.
     */
    @Override
    protected ITelephony getITelephonyMSim(int simSlot) {
        ITelephony telephony = null;

        if(simSlot == 0)
            telephony = DualSimUtils.getITelephony();
        else if(simSlot == 1)
            telephony = ITelephony.Stub
                    .asInterface(ServiceManager.getService("phone2"));
        else
            Log.w("dual_sim", TAG, "getITelephonyMSim is null");
        return telephony;
    }

    /**
     * Two-entry cache holding the slot 0 and slot 1 managers, filled on first use. If
     * getSystemService throws, the array stays allocated with null entries, and later calls reuse
     * it without retrying.
     */
    private Object[] mMSimTelephonyManager = null;

    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = new Object[2];
                mMSimTelephonyManager[0] = DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone");
                mMSimTelephonyManager[1] = DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone2");
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager e=",e);
            }
        }
        if(mMSimTelephonyManager == null){
            return null;
        }
        // Any positive slot reads index 1; zero or a negative slot reads index 0.
        return mMSimTelephonyManager[simSlot > 0 ? 1 : 0];
    }


    /**
     * Zero or a negative slot uses "isms", and anything positive uses "isms2". The binder is
     * fetched by calling android.os.ServiceManager.getService through reflection. Any failure is
     * logged and yields null.
     */
    @Override
    public ISms getmMSimSmsManager(int simSlotPos) {
        String serviceName;
        if (simSlotPos <= 0) {
            serviceName = "isms";
        } else {
            serviceName = "isms2";
        }
        ISms iSms = null;
        try{

            // direct from android.os.ServiceManager
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method getService = clazz.getMethod("getService", String.class);
            if (getService != null) {
                iSms = ISms.Stub.asInterface((IBinder) getService.invoke(null, serviceName));
                return iSms;
            }
        }catch (Throwable t){
            Log.w("dual_sim", TAG, "getmMSimSmsManager t="+t+" simslot="+simSlotPos);
        }
        return null;
    }

    /**
     * Calls getSimState reflectively and accepts only SIM_STATE_READY. A null manager or an error
     * gives false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlot) {
        Object localPhoneManager = getMSimTelephonyManager(simSlot);
        if (localPhoneManager != null) {
            try {
                int result = (Integer) ReflecterHelper.invokeMethod(localPhoneManager, "getSimState");
                return result == TelephonyManager.SIM_STATE_READY;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlot, e);
            }
        }
        return false;
    }

    /**
     * Slots other than 0 and 1 get no binder and report false. isRadioOn is invoked reflectively
     * with no arguments.
     */
    @Override
    public boolean isServiceAvaliable(int simSlot) {
        ITelephony iTelephony = getITelephonyMSim(simSlot);
        if (iTelephony == null) {
            return false;
        }
        try {
            Object redioOn = ReflecterHelper.invokeMethod(iTelephony, "isRadioOn");
            return (Boolean) redioOn;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlot, e);
        }
        return false;
    }

    /**
     * Returns null when the intent or its "from" extra is missing. "GSM2" maps to "2", and every
     * other value, such as "GSM1", maps to "1".
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        String networkMode = null;
        if (intent != null) {
            networkMode = intent.getStringExtra("from");
            Log.d("dual_sim", TAG, "intent="+intent+" networkMode="+networkMode);
            if (networkMode != null) {
                if (networkMode.equals("GSM2")) {// 有可能是GSM2
                    networkMode = "2";
                } else {// GSM1
                    networkMode = "1";
                }
            }
        }
        return networkMode;
    }

    /**
     * A positive slot uses the icc2 ADN provider; otherwise the plain icc provider is used.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        if(simSlotPos > 0){//sim2
            return Uri.parse("content://icc2/adn");
        }
        else{
            return Uri.parse("content://icc/adn");
        }
    }

    /**
     * Slot 0 sets the slot2 flag to false and slot 1 sets it to true. Other values add no slot
     * extra.
     */
    @Override
    public boolean directCall(Context context, String number, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("tel", number, null));
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        if (simSlotPos == 0){
            intent.putExtra("android.phone.extra.slot2", false);
        }
        else if (simSlotPos == 1){
            intent.putExtra("android.phone.extra.slot2", true);
        }

        return DualSimUtils.call(context, intent);
    }


    /**
     * Without the slot2 extra the result is -1. Otherwise true maps to position 1 and false maps
     * to 0.
     */
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        int simPos = -1;
        if(!intent.hasExtra("android.phone.extra.slot2")){
            return simPos;
        }
        Boolean slot2 = false;
        slot2 = intent.getBooleanExtra("android.phone.extra.slot2",
                false);
        if (slot2){
            simPos = 1;
        }
        else{
            simPos = 0;
        }
        return simPos;
    }


    /**
     * Any error from the reflective getSubscriberId call, including a missing manager, is logged
     * and returns null.
     */
    @Override
    public  String getIMSI(int simSlot,Context context) {
        Object localPhoneManager = getMSimTelephonyManager(simSlot);
        String subscriberId = null;
        try {
            Object redioOn = ReflecterHelper.invokeMethod(localPhoneManager, "getSubscriberId");
            subscriberId = (String)redioOn;
            return subscriberId;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlot, e);
        }
        return null;
    }

    /**
     * A failed reflective getCallState reports CALL_STATE_IDLE.
     */
    @Override
    public int getPhoneState(Context context, int simSlot) {
        Object localPhoneManager = getMSimTelephonyManager(simSlot);
        try {
            Object redioOn = ReflecterHelper.invokeMethod(localPhoneManager, "getCallState");
            int supState = (Integer)redioOn;
            return supState;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlot, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }


    /**
     * Returns quietly when the slot has no binder. The binder is looked up again for the
     * reflective call, and exceptions from it reach the caller.
     */
    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception{
        if(getITelephonyMSim(simSlotPos) == null){
            return ;
        }
        ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "answerRingingCall");
    }

    /**
     * Returns false without a binder; otherwise returns the Boolean from the reflective endCall.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean endCall(int simSlotPos)throws Exception {
        if(getITelephonyMSim(simSlotPos) == null){
            return false;
        }
        Object redioOn = ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "endCall");
        return (Boolean) redioOn;
    }

    /**
     * Clears the notification on slot 0 and then slot 1 in one try. It returns true only if both
     * calls complete; a throw on slot 0 skips slot 1 and returns false.
     */
    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification");
            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification");
			return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    /**
     * On failure this returns an empty string rather than null.
     */
    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            Object result = ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                    "getLine1Number");
            return (String) result;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getLine1Number", e);
        }
        return "";
    }

    /**
     * Registers the fixed DualPhoneStateListener listeners rather than the passed one. The slot 1
     * registration is skipped when both slots resolve to the same manager object, so one object is
     * not registered twice.
     */
    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, final int events) {
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[]{PhoneStateListener.class, int.class}, new Object[]{
                            DualPhoneStateListener.mPhoneStateListener1, events});
            if (getMSimTelephonyManager(0) != getMSimTelephonyManager(1)) {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen",
                        new Class[]{PhoneStateListener.class, int.class}, new Object[]{
                                DualPhoneStateListener.mPhoneStateListener2, events});
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Adds nothing to the base implementation.
     */
    @SuppressWarnings("deprecation")
    @Override
    public int beginMmsConnectivity(int simSlotPos) {
        return super.beginMmsConnectivity(simSlotPos);
    }

    /**
     * Releases the MMS feature on both slots whatever simSlotPos is, and the return value is slot
     * 1's result. The method returns -1 when no ConnectivityManager is available.
     */
    @Override
    public int endMmsConnectivity(int simSlotPos) {
        int re = -1;

        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 声明结束使用网络
        if (cm != null ) {
            stopUsingNetworkFeature(cm, getMobileType(0), getMmsNetworkFeature(0));
            re = stopUsingNetworkFeature(cm, getMobileType(1), getMmsNetworkFeature(1));
        }
        return re;
    }

    /**
     * Only slot 1 gets "enableMMS2"; every other value, including negatives, gets "enableMMS".
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        if (simSlotPos == 1) {
            return "enableMMS2";
        } else {
            return "enableMMS";
        }
    }

    /**
     * Any slot of 1 or more returns 19, and lower values return 2.
     */
    @Override
    public int getMmsType(int simSlotPos) {
        if(simSlotPos >= 1){
            return 19;
        }
        return 2;
    }

    /**
     * Returns the boolean extra key that getSimPosByInComingIntent reads.
     */
    @Override
    public String getPushReceiverFromString(){
        return "android.phone.extra.slot2";
    }
}
