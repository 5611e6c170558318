/*
 * Adapts a two-slot phone's telephony, SMS, contacts and MMS functions to a slot-indexed
 * interface, where slot 0 maps to the default services and slot 1 to services registered under a
 * second name such as "phone2", "isms2" or "icc2". Most queries reach a per-slot telephony manager
 * or ITelephony binder and call a method on it by name through ReflecterHelper. Failures are
 * logged and turned into a default such as false, 0, null or "". Call routing uses the boolean
 * extra "android.phone.extra.slot2", which outgoing calls set and incoming intents are read by.
 * The telephony managers are fetched once and cached in a two-element array.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CoolPadDualSimW extends AbsDaulSim
{
    private final String TAG = "CoolPadDualSimW2";

    /**
     * Lazily filled cache holding the slot 0 and slot 1 telephony service objects; it stays null
     * until the private getMSimTelephonyManager() first runs.
     */
    private Object[] mMSimTelephonyManager = null;

    /**
     * Sets inherited fields naming the call-log column ("sim_id") and SMS/MMS column ("slot") that
     * record a SIM, plus the values stored there: "1" for slot 0 and "2" for slot 1 in all three
     * cases.
     */
    protected void init()
    {
        this.mCallLogExtraField = "sim_id";

        this.mMsgExtraField = "slot";
        this.mMmsExtraField = "slot";

        this.mMsgNetwork1 = "1";
        this.mMMsNetwork1 = "1";
        this.mCallNetwork1 = "1";

        this.mMsgNetwork2 = "2";
        this.mMMsNetwork2 = "2";
        this.mCallNetwork2 = "2";
    }

    /**
     * Unlike getMSimTelephonyManager(int), this does not clamp: only 0 and 1 resolve, and any
     * other value, e.g. -1 or 2, logs a warning and returns null.
     */
    protected ITelephony getITelephonyMSim(int simSlotPos){
        ITelephony result = null;
        if (simSlotPos == 0) {
            result = DualSimUtils.getITelephony();
        } else if (simSlotPos == 1) {
            result = ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
        } else {
            Log.w("DaulSim", TAG, "getITelephonyMSim is null");
        }

        return result;
    }

    /**
     * Clamps the slot before indexing the cached pair, so -3 reads element 0 and 5 reads element
     * 1. An index outside the array is therefore impossible. A slot whose service was missing
     * still yields null.
     */
    protected Object getMSimTelephonyManager(int simSlotPos) {
        Object result = null;
        if (getMSimTelephonyManager() != null){
            if (simSlotPos < 0){
                simSlotPos = 0;
            }
            result = getMSimTelephonyManager()[(simSlotPos>1)? 1:simSlotPos];
        } else {
            Log.w("DaulSim", TAG, "getMSimTelephonyManager null,simPos=" + simSlotPos);
        }

        return result;
    }

    /**
     * Builds the two-slot array only on the first call and returns the same array afterwards. The
     * array is assigned before it is filled, so a failure on the second lookup leaves slot 1 null
     * in the cached array.
     */
    private Object[] getMSimTelephonyManager(){
        if (this.mMSimTelephonyManager == null) {
            try{
                this.mMSimTelephonyManager = new Object[2];
                this.mMSimTelephonyManager[0] = DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone");
                this.mMSimTelephonyManager[1] = DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone2");
            } catch (Exception e){
                Log.w("DaulSim", "CoolPadDualSimW2", "getMSimTelephonyManager e=", e);
            }
        }

        return this.mMSimTelephonyManager;
    }

    /**
     * Any slot at or below 0 maps to "isms" and every higher slot to "isms2".
     * android.os.ServiceManager is reached by reflection, and any Throwable from it gives a null
     * result.
     */
    public ISms getmMSimSmsManager(int simSlotPos){
        ISms smsManager = null;
        String name;
        if (simSlotPos <= 0){
            name = "isms";
        } else{
            name = "isms2";
        }

        try{
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", new Class[] { String.class });
            if (getServiceMethod != null){
                smsManager = ISms.Stub.asInterface(((IBinder)getServiceMethod.invoke(null, new Object[] { name })));
            }
        } catch (Throwable e){
            Log.w("DaulSim", "CoolPadDualSimW2", "getmMSimSmsManager t=" + e + " simslot=" + simSlotPos);
        }

        return smsManager;
    }

    /**
     * Asks the slot's manager for its SIM state and treats only the value 5 as ready. A missing
     * manager, a failed call or any other state gives false.
     */
    public boolean isSimStateIsReady(int simSlotPos){
        boolean flag = false;
        Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        if (mSimTelephonyManager != null) {
            try {
                int i = ((Integer)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSimState")).intValue();
                if (i == 5)
                    flag = true;
            } catch (Exception e) {
                Log.w("DaulSim", "CoolPadDualSimW2", "isSimStateIsReady:simSlot", Integer.valueOf(simSlotPos), e);
            }
        }
 
        return flag;
    }

    /**
     * Reports the radio-on state of the slot's ITelephony binder. An unknown slot or a failed
     * reflective call yields false.
     */
    public boolean isServiceAvaliable(int simSlotPos){
        boolean flag = false;
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        if (iTelephony == null)
            flag = false;
        else{
            try {
                flag = ((Boolean)ReflecterHelper.invokeMethod(iTelephony, "isRadioOn")).booleanValue();
            }catch (Exception e) {       	
                Log.w("DaulSim", "CoolPadDualSimW2", "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlotPos), e);
            }
        }

       return flag;
    }

    /**
     * Maps the "from" extra to the SMS network values set in init: "GSM2" becomes "2", any other
     * present value becomes "1", and a missing extra or null intent returns null.
     */
    public String getSmsSimCardTypeByIntent(Intent intent){
        String result = null;
        if (intent != null){
            result = intent.getStringExtra("from");
            Log.d("DaulSim", "CoolPadDualSimW2", "intent=" + intent + " networkMode=" + result);
            if (result != null){
                if (result.equals("GSM2")){
                    result = "2";
                }else{
                    result = "1";
                }
            }
        }

        return result;
    }

    public Uri getSimContactUriBySimslot(int simSlot){
        if (simSlot <= 0) {
            return Uri.parse("content://icc/adn");
        } else{
            return Uri.parse("content://icc2/adn");
        }
    }

    /**
     * Only slots 0 and 1 set the slot2 extra, to false and true respectively. Any other value
     * starts the call without the extra. Returns false only when startActivity throws.
     */
    public boolean directCall(Context context, String number, int simSlotPos){
        boolean flag = true;
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        Log.d("DaulSim", TAG, "directCall:simSlotPos", Integer.valueOf(simSlotPos));
        if (simSlotPos == 0) {
            intent.putExtra("android.phone.extra.slot2", false);
        }else if (simSlotPos == 1) {
            intent.putExtra("android.phone.extra.slot2", true);
        }

        intent.setFlags(268435456);
        try{
            context.startActivity(intent);
        }catch(Throwable e){
            Log.w("DaulSim", "CoolPadDualSimW2", "directCall:simSlotPos", Integer.valueOf(simSlotPos), e);
            flag = false;
        }

        return flag;
    }

    /**
     * Reads the same extra that directCall writes. When the extra is absent it defaults to false,
     * so the result is slot 0.
     */
    public int getSimPosByInComingIntent(Intent intent){
        int result = 0;
        if (Boolean.valueOf(intent.getBooleanExtra("android.phone.extra.slot2", false)).booleanValue())
            result = 1;

        return result;
    }

    /**
     * Returns null when the reflective call fails, whereas getSimPhoneNumber falls back to "".
     */
    public String getIMSI(int simSlotPos, Context context){
        String result = null;
        Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            result = (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId");
        } catch (Exception e) {
            Log.w("DaulSim", "CoolPadDualSimW2", "getIMSI:simSlotPos", Integer.valueOf(simSlotPos), e);
       }

        return result;
    }

    /**
     * A failed lookup leaves the result at its initial 0.
     */
    public int getPhoneState(Context context, int simSlotPos){
        int result = 0;

        Object mSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            result = ((Integer)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getCallState")).intValue();
        } catch (Exception e) {
            Log.w("DaulSim", "CoolPadDualSimW2", "getPhoneState:simSlotPos", Integer.valueOf(simSlotPos), e);
        }

        return result;
    }

    /**
     * Only slot 1 gets the second MMS feature name, and every other value, including negatives and
     * 2, gets "enableMMS".
     */
    public String getMmsNetworkFeature(int simSlotPos){
        if (simSlotPos == 1){
            return "enableMMS2";
        } else{
            return "enableMMS";
        }
    }

    /**
     * Returns the same extra key used to mark slot 1 in call intents.
     */
    public String getPushReceiverFromString(){
        return "android.phone.extra.slot2";
    }

    /**
     * No null check here: for a slot other than 0 or 1 the binder is null and the outcome depends
     * on ReflecterHelper, with any exception passed to the caller.
     */
    protected void answerRingingCall(int simSlotPos)
          throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception
    {
        ReflecterHelper.invokeMethod(getITelephonyMSim(simSlotPos), "answerRingingCall");
    }

    public boolean endCall(int simSlotPos) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception{
        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        return ((Boolean)ReflecterHelper.invokeMethod(iTelephony, "endCall")).booleanValue();
    }

    /**
     * Clears the missed-call notification on slot 0, then on slot 1. If slot 0 throws, slot 1 is
     * skipped and the result is false.
     */
    public boolean cancelMissedCallsNotification(){
        boolean result = true;
        try{
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotification");
            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotification");
        }catch(Exception e){
            Log.w("DaulSim", "CoolPadDualSimW2", "cancelMissedCallsNotification", e);
            result = false;
        }

        return result;
    }

    public String getSimPhoneNumber(int simSlotPos){
        String result = "";
        try{
            result = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number");
        }catch(Exception e){
            Log.w("DaulSim", "CoolPadDualSimW2", "getLine1Number", e);
        }

        return result;
    }

    /**
     * Registers on slot 0 first, then on slot 1 only when the two cached objects differ by
     * identity, so one shared service never gets the listener twice. Any exception stops the
     * remaining registration silently apart from the log.
     */
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int event){
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { phoneStateListener, Integer.valueOf(event) });
            if (getMSimTelephonyManager(0) != getMSimTelephonyManager(1)){
               ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen", new Object[] { phoneStateListener, Integer.valueOf(event) });
            }
        } catch (Exception e){
            Log.w("DaulSim", "CoolPadDualSimW2", "listenPhoneStateChange", e);
        }
    }

    /**
     * Slot values of 1 or more give 19, and anything lower gives 2.
     */
    public int getMmsType(int simSlotPos){
        int result;
        if (simSlotPos >= 1)
            result = 19;
        else
            result = 2;

        return result;
    }

    public int beginMmsConnectivity(int simSlotPos){
        return super.beginMmsConnectivity(simSlotPos);
    }

    /**
     * Stops the MMS feature on both slots whatever simSlotPos is. The slot 0 result is ignored, so
     * the return value is slot 1's stop result, or -1 when no ConnectivityManager is available.
     */
    public int endMmsConnectivity(int simSlotPos){
        int result = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        if (connectivityManager != null){
            int endMmsConnMSim = -1;

            connectivityManager.stopUsingNetworkFeature(getMobileType(0), getMmsNetworkFeature(0));
            endMmsConnMSim = connectivityManager.stopUsingNetworkFeature(getMobileType(1), getMmsNetworkFeature(1));

            result = endMmsConnMSim;
        }

        return result;
    }
}
