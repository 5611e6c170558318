/*
 * Adapts a dual-SIM API, reached through reflection and the "phone_msim" binder service, to
 * AbsDaulSim's slot-indexed operations, with slot 0 and slot 1 mapped to "0" and "1". Queries and
 * sends go to a lazily cached MSimTelephonyManager or MSimSmsManager with the slot as argument;
 * call control goes to the single ITelephonyMSim service. reCorrectCallLogFiledValue can replace
 * the call-log values with the SIM serial numbers when the call log holds rows keyed by them. Most
 * failures are logged and mapped to a fallback result, while answerRingingCall and endCall let
 * exceptions through.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * LaDualSim2，修订通话记录中mCallLogExtraField字段的取值
 */
public class LaDualSim2 extends AbsDaulSim
{

    /**
     * Cached MSimTelephonyManager instance. It stays null until getDefault succeeds, so each
     * access retries while it is null.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached MSimSmsManager instance, kept under the same retry-while-null rule.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init()
    {
        // Both slots use the sub_id name for messages, MMS and the call log; slot 0 maps to "0"
        // and slot 1 to "1". The call values can change later only in reCorrectCallLogFiledValue.
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallLogExtraField = "sub_id";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
    }

    /**
     * Decides which values the call log's sub_id column uses for the two slots. The "0"/"1" pair
     * is kept if DetectorUtils finds call-log rows with either value. Otherwise the slots' serial
     * numbers are adopted when both are readable and found in the call log. If neither pair
     * matches, the superclass decides.
     */
    @Override
    public void reCorrectCallLogFiledValue()
    {
        // Model and manufacturer are only written to the debug log below.
        String model = DualSimUtils.getModel();
        String ma = DualSimUtils.getManufaturer();
        // 先判断检测值是否有对应的通话记录
        if(DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, mCallNetwork1, mCallNetwork2))
            return;
        String simID0 = getSimIccId(0);
        String simID1 = getSimIccId(1);
        Log.d(TAG, "reCorrectCallLogFiledValue", model, ma, simID0, simID1);
        // 判断simID是否有对应的通话记录
        if(!TextUtils.isEmpty(simID0) && !TextUtils.isEmpty(simID1) && DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, simID0, simID1))
        {
            // Slot 0's serial becomes the first call value and slot 1's the second. For example, a
            // call-log row whose sub_id equals slot 1's serial is then read as slot 1.
            mCallNetwork1 = simID0;
            mCallNetwork2 = simID1;
            return;
        }
        // Neither the default pair nor the serial pair matched any call-log row.
        super.reCorrectCallLogFiledValue();
    }

    /**
     * 获得SIM卡标识
     */
    private String getSimIccId(int simPos)
    {
        // Starts as "", so a failed reflective call still returns an empty string rather than
        // null.
        String ret = "";
        try
        {
            ret = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simPos), "getSimSerialNumber", new Object[] {simPos});
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getSimIccId:simPos", simPos, e);
        }
        Log.d("dual_sim", TAG, "getSimIccId", simPos, ret);
        // A null serial is also turned into "", so callers need only an emptiness test.
        if (ret == null)
            ret = "";
        return ret;
    }


    /**
     * Ignores the slot; both slots share the one "phone_msim" service, and each call passes the
     * slot itself. Returns null, after logging, if the lookup or binding throws.
     */
    @Override
    protected ITelephonyMSim getITelephonyMSim(int simSlotPos)
    {
        try
        {
            return ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        }
        catch (Throwable t)
        {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), t);
        }
        return null;
    }

    /**
     * Lazily fetches the manager through the static getDefault method. simslot is unused because
     * the single manager takes the slot on each call.
     */
    @Override
    protected Object getMSimTelephonyManager(int simslot)
    {
        if (mMSimTelephonyManager == null)
        {
            try
            {
                mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                    "getDefault",
                    null,
                    null);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        return mMSimTelephonyManager;

    }

    /**
     * Lazily fetches the SMS manager through its static getDefault method. A null result makes
     * sendMultipartTextMessage return -4.
     */
    @Override
    protected Object getmMSimSmsManager(int simslot)
    {
        if (mMSimSmsManager == null)
        {
            try
            {
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        return mMSimSmsManager;
    }


    /**
     * After the superclass accepts the device, this probes getSubscriberId(0). A
     * NoSuchMethodException means the manager lacks the slot-taking method, and the device is
     * rejected by returning null. Any other error is logged and the detected interface is kept.
     */
    @Override
    public ISimInterface detect(Context context, boolean smsReminder) throws DualDetectorException
    {
        ISimInterface msim = super.detect(context, smsReminder);
        if(msim != null)
        {
            // 顺利初始化完
            Object telephonyManager = getMSimTelephonyManager(0);
            try
            {
                ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] {0});
            }
            catch (NoSuchMethodException e)
            {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
                // 双卡机方法缺失，无法工作
                msim = null;
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return msim;
    }


    /**
     * True only when getSimState(slot) equals SIM_STATE_READY; a null manager or any reflective
     * error yields false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlotPos)
    {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        if (telephonyManager != null)
        {
            try
            {
                int result = ((Integer) ReflecterHelper.invokeMethod(telephonyManager, "getSimState", new Object[] {simSlotPos})).intValue();

                return result == TelephonyManager.SIM_STATE_READY;
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Asks the shared binder service whether the slot's radio is on; no service or any thrown
     * error yields false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos)
    {
        ITelephonyMSim iphone = getITelephonyMSim(simSlotPos);

        if (iphone == null)
        {
            return false;
        }
        try
        {
            boolean result = iphone.isRadioOn(simSlotPos);

            return result;
        }
        catch (Throwable t)
        {
            Log.w("log", t);
        }
        return false;
    }

    /**
     * An absent "subscription" extra counts as slot 0. The slot comes back as text to match
     * mMsgNetwork1 ("0") or mMsgNetwork2 ("1").
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent inComingIntent)
    {
        int slot = inComingIntent.getIntExtra("subscription", 0);
        return String.valueOf(slot);
    }


    /**
     * Slot 0 and any negative value map to the adn table; every other slot maps to adn_sub2.
     */
    @Override
    public Uri getSimContactUriBySimslot(int simslotPos)
    {
        if (simslotPos <= 0)
        {
            return Uri.parse("content://iccmsim/adn");
        }
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public boolean directCall(Context context, String number, int simslot)
    {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));

        // The target slot goes in the "subscription" extra; DualSimUtils.call starts the call and
        // its result is returned.
        intent.putExtra("subscription", simslot);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("Cdma_Supp", true);

        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 after a successful reflective send, -99 on DeadObjectException, and -4 for a
     * missing SMS manager or any other error.
     */
    @Override
    public int sendMultipartTextMessage(int simslot,
        String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
    {
        Object obj = getmMSimSmsManager(simslot);
        if (obj != null)
        {
            try
            {
                // A null service-centre address becomes "" before the call, and the slot is
                // appended as the last argument.
                ReflecterHelper.invokeMethod(obj, "sendMultipartTextMessage", new Object[]
                { destinationAddress, scAddress == null ? "" : scAddress, parts, sentIntents, deliveryIntents, simslot });
                return 0;
            }
            catch (DeadObjectException e)
            {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simslot, e);
                return -99;
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                return -4;
            }
        }
        return -4;
    }

    @Override
    public int getSimPosByInComingIntent(Intent inComingIntent)
    {
        // Here an absent "subscription" extra yields -1, unlike the 0 default in
        // getSmsSimCardTypeByIntent.
        int slot = inComingIntent.getIntExtra("subscription", -1);

        return slot;
    }

    /**
     * Returns getSubscriberId(slot), or null when the manager is missing or the call fails.
     */
    @Override
    public String getIMSI(int simSlotPos, Context context)
    {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try
        {
            return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] {simSlotPos});
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        return null;

    }

    /**
     * On failure returns 0, which equals TelephonyManager.CALL_STATE_IDLE, so errors read as an
     * idle phone.
     */
    @Override
    public int getPhoneState(Context context, int simSlotPos)
    {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);

        try
        {
            int ret = ((Integer) ReflecterHelper.invokeMethod(telephonyManager, "getCallState", new Object[] {simSlotPos})).intValue();

            return ret;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return 0;
    }


    /**
     * Answers the ringing call on the slot through the shared service, with no catch; exceptions
     * reach the caller.
     */
    @Override
    protected void answerRingingCall(int simPos) throws Exception
    {
        ITelephonyMSim iphone = getITelephonyMSim(simPos);
        iphone.answerRingingCall(simPos);
    }

    /**
     * Ends the call on the slot and returns the service's result; exceptions reach the caller.
     */
    @Override
    protected boolean endCall(int simPos) throws Exception
    {
        ITelephonyMSim iphone = getITelephonyMSim(simPos);
        return iphone.endCall(simPos);
    }


    /**
     * Cancels missed-call notifications for subscriptions 0 and 1 in that order, returning true
     * only if both succeed. Any error, including a null service, is logged and gives false,
     * possibly after subscription 0 was already cleared.
     */
    @Override
    public boolean cancelMissedCallsNotification()
    {
        try {
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos)
    {
        try
        {
            String phone = (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number", new Object[] {simSlotPos});
            return phone;
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return "";
    }


    /**
     * Registers the listener once per subscription by writing 0, then 1, into its mSubscription
     * field before each listen call. A failed write of 0 is only logged and registration
     * continues. A failed write of 1 ends the method after a single registration.
     */
    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneListener, int flag)
    {

        try
        {
            try
            {
                ReflecterHelper.setProperty(phoneListener, "mSubscription", 0);
            } catch (Throwable e)
            {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
            }
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] {phoneListener, flag});

            try
            {
                ReflecterHelper.setProperty(phoneListener, "mSubscription", 1);
            } catch (Throwable e)
            {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
                return;
            }

            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] {phoneListener, flag});
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * Makes the slot the preferred data subscription when it is not already, then starts the MMS
     * feature on it. needToSetDefault holds the switch call's boolean result; a null result or any
     * error leaves it false.
     */
    @Override
    public int beginMmsConnectivity(int simSlotPos)
    {
        boolean needToSetDefault = false;
        try
        {
            // 当前默认数据卡不是目标卡时先切换
            int currentSelectedDataSimIdx = ((Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getPreferredDataSubscription")).intValue();
            if (currentSelectedDataSimIdx != simSlotPos)
            {
                needToSetDefault = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "setPreferredDataSubscription",
                                                                          new Object[] {simSlotPos});
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);
            }
        }
        catch (Throwable e)
        {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        int resultValue = startUsingNetworkFeature(connMgr, getMobileType(simSlotPos), this.getMmsNetworkFeature(simSlotPos));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", resultValue);

        // Retries run only when the switch succeeded and the first attempt returned 2; in that
        // case the caller receives 1. All other results are returned unchanged.
        if (needToSetDefault)
        {
            if (resultValue == 2)
            {
                // 切换数据卡后网络尚未就绪，后台重试
                final int pos = simSlotPos;
                // Background retry: sleeps 3 seconds, retries, and repeats while the result is 2,
                // for at most 5 attempts, about 15 seconds in all. The retry result is only
                // logged, never returned.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int index = 5;
                        int result = 2;
                        while (result == 2 && index > 0)
                        {
                            try
                            {
                                Thread.sleep(3000);
                            } catch (Throwable e)
                            {
                                e.printStackTrace();
                            }
                            result = startUsingNetworkFeature(connMgr, getMobileType(pos), getMmsNetworkFeature(pos));
                            Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", index, result);
                            --index;
                        }
                    }
                }).start();

                resultValue = 1;
            }
        }

        return resultValue;
    }

    /**
     * The same "enableMMS" feature is requested for either slot; the slot is applied through
     * getMobileType.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos)
    {
        return "enableMMS";
    }

    /**
     * Returns "subscription", the intent extra key this class uses for the slot.
     */
    @Override
    public String getPushReceiverFromString()
    {
        return "subscription";
    }

}
