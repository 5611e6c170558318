/*
 * Adapts dual-SIM operations to a multi-SIM telephony layer that it reaches through reflection and
 * the "phone_msim" binder service. It lazily caches one multi-SIM telephony manager and one
 * multi-SIM SMS manager, shares them across both slots, and passes the slot index as an argument
 * to each reflected call. init picks the call-log column name and fills per-slot identity values
 * through updateDbData: ICCID for calls, and ICCID followed by IMSI for SMS and MMS. The database
 * lookup methods rerun updateDbData until both slots have values. Most failures are logged and
 * turned into defaults or negative codes; answerRingingCall and endCall let exceptions reach the
 * caller.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class LGDualSim extends AbsDaulSim
{
    /**
     * Filled on the first getMSimTelephonyManager call and reused for both slots; if the lookup
     * yields null, the next call tries again.
     */
    private Object mMSimTelephonyManager = null;

    /**
     * Set only by a successful reflective getDefault; after a failure it stays null, so the next
     * call retries the lookup.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init()
    {
        // Defaults used when the call log has no "subscription" column; the check below may
        // replace the call-log name.
        mCallLogExtraField = "iccid";
        mMsgExtraField = "sms_imsi_data";
        mMmsExtraField = "imsi_data";

        // When DetectorUtils.hasField returns 0 for "subscription" on the call-log URI, call
        // records are matched by that column instead of "iccid".
        if(DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "subscription") == 0)
        {
            mCallLogExtraField = "subscription";
        }

        // Fills the per-slot values now; a slot read empty here, for example before its SIM is
        // ready, is retried by the later lookups that call updateDbData again.
        updateDbData();
    }

    private String getSimIccId(int simSlotPos)
    {
        // Starts as "" and is reset to "" after a null result, so callers can test with
        // TextUtils.isEmpty and never receive null; exceptions also leave "".
        String iccId = "";
        try
        {
            Object telephonyManager = getMSimTelephonyManager(simSlotPos);

            // The shared manager serves both slots, so the slot index is passed as the method
            // argument.
            iccId = (String)ReflecterHelper.invokeMethod(telephonyManager, "getSimSerialNumber", new Object[]{simSlotPos});

        }
        catch (Throwable t)
        {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simSlotPos, t);
        }

        if(iccId == null )
        {
            iccId = "";
        }

        Log.d("dual_sim", TAG, "getSimIccId", simSlotPos, iccId);
        return iccId;
    }

    private String getIccDataValue(int simSlotPos)
    {
        // Result is the ICCID directly followed by the IMSI, e.g. ICCID "A1" and IMSI "B2" give
        // "A1B2".
        StringBuilder sb = new StringBuilder("");
        sb.append(getSimIccId(simSlotPos));

        if(!TextUtils.isEmpty(sb)) //ICCID不为空时再去尝试获取IMSI
        {
            String imsi = getIMSI(simSlotPos, DualSimUtils.APPLICATION_CONTEXT);
            // A missing IMSI clears the whole value to "", so an ICCID-only key is never returned;
            // an empty ICCID skips the IMSI query and also gives "".
            if(TextUtils.isEmpty(imsi))
                sb.setLength(0);
            else
                sb.append(imsi);
        }

        Log.d("dual_sim", TAG, "getIccDataValue", simSlotPos, sb);
        return sb.toString();
    }

    /**
     * Both slots are read again as a pair whenever either value is empty; once all four call and
     * message values are non-empty, no further system calls are made here.
     */
    private void updateDbData()
    {
        // 双卡时，SIM1为0，SIM2为1
        if(TextUtils.isEmpty(mCallNetwork1) || TextUtils.isEmpty(mCallNetwork2))
        {
            mCallNetwork1 = getSimIccId(0);
            mCallNetwork2 = getSimIccId(1);
        }

        if(TextUtils.isEmpty(mMsgNetwork1) || TextUtils.isEmpty(mMsgNetwork2))
        {
            mMsgNetwork1 = getIccDataValue(0);
            mMsgNetwork2 = getIccDataValue(1);

            // MMS reuses the SMS key under its own column name and is refreshed only together with
            // the SMS values.
            mMMsNetwork1 = mMsgNetwork1;
            mMMsNetwork2 = mMsgNetwork2;
        }

        Log.d(TAG, "updateDbData mCallLogExtraField:", mCallLogExtraField, mCallNetwork1, mCallNetwork2,
                "mMsgExtraField:", mMsgExtraField, mMsgNetwork1, mMsgNetwork2,
                "mMmsExtraField:", mMmsExtraField, mMMsNetwork1, mMMsNetwork2
        );

    }

    @Override
    protected ITelephonyMSim getITelephonyMSim(int simSlotPos)
    {
        ITelephonyMSim telephonyMSim = null;

        try
        {
            // The binder is looked up on every call rather than cached, and the slot argument is
            // unused because one service covers both slots; any failure returns null.
            IBinder b = ServiceManager.getService("phone_msim");
            telephonyMSim = ITelephonyMSim.Stub.asInterface(b);

        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
        }

        return telephonyMSim;
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos)
    {
        if(mMSimTelephonyManager == null)
            mMSimTelephonyManager = getTelephonyManagerMSim();

        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos)
    {
        if(mMSimSmsManager == null)
        {
            try
            {
                // Static no-argument getDefault on a class loaded by name; if the class or method
                // is missing, the exception is logged and null is returned.
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null,null);
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "getmMSimSmsManager",  simSlotPos, e);
            }
        }

        return mMSimSmsManager;
    }


    @Override
    public ISimInterface detect(Context context, boolean isDebugMode) throws DualDetectorException
    {
        // Runs the parent detection first and only probes the LG method name when that succeeds.
        ISimInterface lgDualSim = super.detect(context, isDebugMode);
        if(lgDualSim != null){

            int simSlotPos = 0;
            Object MSimTelephonyManager = getMSimTelephonyManager(simSlotPos);

            // Only NoSuchMethodException rejects the model by returning null; any other error,
            // such as a failing call on an empty slot, keeps the detected result.
            try
            {
                //通过反射测试LG手机的getSubscriberId的方法名称是否正确
                ReflecterHelper.invokeMethod(MSimTelephonyManager, "getSubscriberId", new Object[]{simSlotPos});

            }
            catch (NoSuchMethodException noSuchMethodException)
            {
                Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, noSuchMethodException);
                lgDualSim = null;
            }
            catch (Throwable t)
            {
                Log.w("dual_sim", TAG, "detect:simSlotPos", simSlotPos, t);
            }
        }

        return lgDualSim;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos)
    {
        Object MSimTelephonyManager = getMSimTelephonyManager(simSlotPos);

        if(MSimTelephonyManager != null)
        {
            try
            {
                // Compared with 5 (SIM_STATE_READY in the list below); a null manager, a null
                // result that fails unboxing, or any exception gives false.
                int simState = (Integer)ReflecterHelper.invokeMethod(MSimTelephonyManager, "getSimState", new Object[]{simSlotPos});

                // SIM卡状态有8种值
                // 0: SIM_STATE_UNKNOWN          未知状态
                // 1: SIM_STATE_ABSENT           没插卡
                // 2：SIM_STATE_PUK_REQUIRED     PUK锁定状态
                // 3：SIM_STATE_PIN_REQUIRED     PIN锁定状态
                // 4：SIM_STATE_NETWORK_LOCKED   NetworkPerso'锁定状态
                // 5：SIM_STATE_READY            OK
                // 6：SIM_STATE_CARD_IO_ERROR    Something is wrong with the SIM and it can't be used
                // 7：SIM_STATE_CARD_RESTRICTED  Something is wrong with the SIM and it can't be used

                return simState == 5;
            }
            catch (Throwable t)
            {
                Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, t);
            }

        }

        return false;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos)
    {
        ITelephonyMSim telephonyMSim = getITelephonyMSim(simSlotPos);

        if(telephonyMSim == null)
            return false;

        boolean isAvaliable = false;

        try
        {
            // Radio state comes over the binder; a null service or a remote error yields false.
            isAvaliable = telephonyMSim.isRadioOn(simSlotPos);
        }
        catch (Throwable e)
        {
            Log.w("log", e);
        }

        return isAvaliable;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent)
    {
        String simCardType = null;

        // A missing extra defaults to 0 and so maps to the first slot's value, and so does any
        // negative value; any positive value, e.g. 1, returns mMsgNetwork2.
        if(intent.getIntExtra("subscription", 0) <= 0)
        {
            simCardType = mMsgNetwork1;
        }
        else
        {
            simCardType = mMsgNetwork2;
        }

        return simCardType;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos)
    {
        // Zero or negative slots use the first SIM's ADN provider; any positive slot uses
        // "adn_sub2".
        if(simSlotPos <= 0)
        {
            return Uri.parse("content://iccmsim/adn");
        }
        else
        {
            return Uri.parse("content://iccmsim/adn_sub2");
        }
    }

    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos)
    {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phoneNumber, null));

        // The slot travels to the dialer only as the "subscription" extra; this method just builds
        // the intent and hands it to DualSimUtils.call.
        intent.putExtra("subscription", simSlotPos);
        intent.putExtra("Bluetooth", "true"); // 蓝牙通话

        intent.putExtra("subWithoutCostSave", true);

        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);

        return DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos,
                                        String destinationAddress,
                                        String scAddress,
                                        ArrayList<String> parts,
                                        ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents)
    {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos);

        {
            Object am = getmMSimSmsManager(simSlotPos);

            if(am != null)
            {
                boolean isSendSimple;

                // A single part is tried with sendTextMessage first; if that throws, control falls
                // through to the multipart send with the same lists. parts must not be null,
                // because size() is called outside any try.
                if(parts.size() > 1)
                    isSendSimple = false;
                else
                    isSendSimple = true;

                if(isSendSimple)
                {
                    // Only the first pending intent of each list is used; a null or empty list
                    // passes null.
                    PendingIntent sentIntent = (sentIntents != null && sentIntents.size() > 0) ? sentIntents.get(0) : null;
                    PendingIntent deliveryIntent = (deliveryIntents != null && deliveryIntents.size() > 0) ? deliveryIntents.get(0) : null;
                    try
                    {
                        ReflecterHelper.invokeMethod(am, "sendTextMessage", new Object[]{destinationAddress, scAddress, parts.get(0), sentIntent, deliveryIntent, simSlotPos});
                        return 0;
                    }
                    catch (Throwable t)
                    {
                        Log.w("dual_sim", TAG, "sendText:simSlotPos", simSlotPos, t);
                    }
                }

                // 单条发送失败或多条时按分段发送
                try
                {
                    // Return codes: 0 on success, -99 when a DeadObjectException reaches this
                    // catch, and -4 for any other failure or when there is no SMS manager.
                    ReflecterHelper.invokeMethod(am, "sendMultipartTextMessage", new Object[]{destinationAddress, scAddress, parts, sentIntents, deliveryIntents, simSlotPos});

                    return 0;
                }
                catch (DeadObjectException deadObject)
                {
                    Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, deadObject);
                    return -99;
                }
                catch(Throwable dualE)
                {
                    Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, dualE);
                    return -4;
                }

            }
            else
            {
                return -4;
            }
        }

    }

    @Override
    public String getCallDbAddedFieldValue(int simSlotPos)
    {
        // Refreshes the cached slot values first, so a slot that was empty at init can be filled
        // before the parent reads them.
        updateDbData();

        return super.getCallDbAddedFieldValue(simSlotPos);
    }

    @Override
    public String getSmsDbAddedFieldValue(int simSlotPos)
    {
        updateDbData();

        return super.getSmsDbAddedFieldValue(simSlotPos);
    }

    @Override
    public int getSimPosByCallAddedFiledValue(String addValue)
    {
        // "0" and "1" are taken directly as slot indexes, and null as slot 0; only other values,
        // such as ICCIDs, need the refreshed slot values and the parent lookup.
        if(addValue == null || "0".equals(addValue))
            return 0;

        if("1".equals(addValue))
            return 1;

        updateDbData();

        return super.getSimPosByCallAddedFiledValue(addValue);
    }

    @Override
    public int getSimPosBySmsAddedFiledValue(String addValue)
    {
        Log.d("log", "getSimPosBySmsAddedFiledValue", addValue);

        updateDbData();

        return super.getSimPosBySmsAddedFiledValue(addValue);

    }

    @Override
    public int getSimPosByInComingIntent(Intent intent)
    {
        // -1 when the intent has no "subscription" extra.
        return intent.getIntExtra("subscription", -1);
    }

    @Override
    public String getIMSI(int simSlotPos, Context context)
    {
        Object MSimTelephonyManager = getMSimTelephonyManager(simSlotPos);

        String imsi = null;

        try
        {
            // Any failure returns null here, unlike getSimIccId, which returns "".
            imsi = (String)ReflecterHelper.invokeMethod(MSimTelephonyManager, "getSubscriberId", new Object[]{simSlotPos});
        }
        catch (Throwable t)
        {
            Log.w("dual_sim", TAG, "getIMSI", simSlotPos, t);
        }

        return imsi;

    }

    @Override
    public int getPhoneState(Context context, int simSlotPos)
    {
        Object MSimTelephonyManager = getMSimTelephonyManager(simSlotPos);

        // Stays CALL_STATE_IDLE when the reflected call fails, so an error reads as no call in
        // progress.
        int phoneState = TelephonyManager.CALL_STATE_IDLE;
        try
        {
            phoneState = (Integer)ReflecterHelper.invokeMethod(MSimTelephonyManager, "getCallState", new Object[]{simSlotPos});
        }
        catch (Throwable t)
        {
            Log.w("dual_sim", TAG, "getPhoneState", simSlotPos, t);
        }

        return phoneState;
    }


    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception
    {
        // Not caught here: a null service gives a NullPointerException and remote errors
        // propagate, as the throws clause allows.
        getITelephonyMSim(simSlotPos).answerRingingCall(simSlotPos);
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception
    {
        return getITelephonyMSim(simSlotPos).endCall(simSlotPos);
    }

    @Override
    public void reCorrectCallLogFiledValue()
    {
    }

    @Override
    public void reCorrectSmsFiledValue()
    {
    }

    @Override
    public void reCorrectMmsFiledValue()
    {
    }

    @Override
    public boolean cancelMissedCallsNotification()
    {
        try
        {
            // Both slots are cleared through the one service; if the first call throws, the second
            // is skipped and false is returned.
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);

            return true;
        }
        catch(Throwable e)
        {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
            return false;
        }
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos)
    {
        // "" is kept only when an exception occurs; a call that succeeds but returns null gives
        // null.
        String number = "";
        try
        {
            number = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number", new Object[]{simSlotPos});
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }

        return number;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events)
    {
        try
        {
            // Explicit parameter types make reflection match listen(PhoneStateListener, int)
            // directly instead of inferring types from the boxed Integer argument.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[]{PhoneStateListener.class, int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener1, events});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[]{PhoneStateListener.class, int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener2, events});
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }

    }

    @Override
    public int beginMmsConnectivity(int simSlotPos)
    {
        boolean setPreferredDataSubscription = false;
        try
        {
            // The preferred data subscription is switched only when it differs from the slot; the
            // flag stays false if it already matches or the switch fails.
            int activeDataSub = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),"getPreferredDataSubscription");

            if(activeDataSub != simSlotPos)
            {
                setPreferredDataSubscription = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "setPreferredDataSubscription", new Object[]{simSlotPos});

                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
            }

        }
        catch (Throwable throwable)
        {
            Log.d("dual_sim", TAG, "beginMmsConnectivity",throwable);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The value 2 is treated below as the network not being ready yet after a data-SIM switch.
        int result = startUsingNetworkFeature(connectivityManager, getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));

        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);

        // 切换了数据卡后网络尚未就绪时，在后台重试，并先返回1
        if(setPreferredDataSubscription && result == 2)
        {
            // Up to 5 retries 3 seconds apart, about 15 seconds in all; the loop stops early once
            // a result other than 2 is returned, and the thread's outcome is only logged.
            final int tries = 5;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    int count = tries;

                    int resultRetry = 2;

                    while(resultRetry == 2 && count > 0)
                    {
                        try
                        {
                            Thread.sleep(3000);
                        }
                        catch (Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }

                        resultRetry = startUsingNetworkFeature(connectivityManager, getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));

                        Log.d("dual_sim", "beginMmsConnectivity thread", "startUsingNetworkFeature", count, resultRetry);

                        count --;
                    }
                }
            }).start();

            // The caller gets 1 at once while the background thread keeps retrying.
            return 1;
        }

        return result;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos)
    {
        // The same feature name is used for both slots.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString()
    {
        return "subscription";
    }
}
