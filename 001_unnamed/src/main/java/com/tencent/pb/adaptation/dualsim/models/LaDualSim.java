/*
 * Adapts a dual-SIM phone API, reached by reflection and a binder service, to the slot-indexed
 * operations of AbsDaulSim. init sets the extra and column names and the per-slot values that slot
 * 0 and slot 1 map to. The query and send methods then pass the slot index straight through to a
 * cached MSimTelephonyManager or MSimSmsManager object, or to the ITelephonyMSim service. Most
 * failures are logged and turned into a fallback value (false, null, "", 0 or a negative code)
 * instead of being thrown; answerRingingCall and endCall let exceptions through.
 * beginMmsConnectivity may switch the preferred data subscription and start a background retry
 * thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class LaDualSim extends AbsDaulSim
{

    /**
     * Cached result of MSimTelephonyManager.getDefault(). It stays null until a lookup succeeds,
     * so every getMSimTelephonyManager call retries while it is null.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Cached MSimSmsManager, kept under the same rule; only sendMultipartTextMessage uses it.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init()
    {
        // Slot 0 maps to "0" and slot 1 to "1" for messages, MMS and the call log, all keyed by
        // the name sub_id. processSpecialMachines must run last because it overwrites the call
        // values set here.
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallLogExtraField = "sub_id";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
        processSpecialMachines();
    }

    /**
     * 特殊机型处理
     */
    private void processSpecialMachines()
    {
        String model = DualSimUtils.getModel();
        String ma = DualSimUtils.getManufaturer();
        // If either build string is missing, the defaults from init stay in force.
        if(model == null || ma == null)
            return;
        // Lowercasing makes the substring tests below case-insensitive.
        model = model.toLowerCase();
        ma = ma.toLowerCase();
        if(ma.indexOf("changhong") > -1)
        {
            // For the one matching model the call-log values are swapped, so a call-log sub_id of
            // "1" means slot 0 and "0" means slot 1. Message and MMS values are left unchanged.
            if(model.indexOf("changhongc600") > -1)
            {
                mCallNetwork1 = "1";
                mCallNetwork2 = "0";
            }
        }
    }

    /**
     * The slot argument is ignored: both slots share the one "phone_msim" service, and each call
     * passes the slot itself. Returns null, after logging, if the lookup or binding throws.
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
     * Lazily fetches MSimTelephonyManager through its static getDefault method. simslot is ignored
     * because one manager serves both slots, and each query takes the slot as an argument.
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
     * Same lazy lookup for MSimSmsManager. A failure prints the stack trace and returns null,
     * which sendMultipartTextMessage reports as -4.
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
     * After the superclass accepts the device, this probes getSubscriberId(0) on the manager. A
     * NoSuchMethodException rejects the device by returning null. Any other error is only logged,
     * and the detected interface is kept.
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
     * True only when getSimState(slot) equals SIM_STATE_READY; a missing manager or any reflective
     * failure gives false.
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
     * Reports whether the slot's radio is on, as the binder service says; a missing service or any
     * thrown error gives false.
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
     * Reads the slot from the "subscription" extra, defaulting to 0 when it is absent. It returns
     * the slot as text so it can be compared with mMsgNetwork1 or mMsgNetwork2; for example,
     * subscription 1 yields "1".
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent inComingIntent)
    {
        int slot = inComingIntent.getIntExtra("subscription", 0);
        return String.valueOf(slot);
    }

    /**
     * Zero and any negative slot select the first SIM's ADN table; every other value, not just 1,
     * selects adn_sub2.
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

        // The slot travels in the "subscription" extra, the same key the incoming-intent readers
        // use; DualSimUtils.call places the call and its result is returned.
        intent.putExtra("subscription", simslot);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("Cdma_Supp", true);

        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 once the reflective send returns, -99 if it throws DeadObjectException, and -4
     * when the SMS manager is missing or any other error occurs.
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
                // A null service-centre address is passed as an empty string, and the slot goes
                // last in the argument array.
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
        // Unlike getSmsSimCardTypeByIntent, an absent "subscription" extra yields -1 here, so
        // callers can tell a missing slot from slot 0.
        int slot = inComingIntent.getIntExtra("subscription", -1);
    
        return slot;
    }

    /**
     * Returns the subscriber ID for the slot, or null if the manager is missing or the call fails.
     */
    @Override
    public String getIMSI(int simSlotPos, Context context)
    {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try
        {
        	return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] {simSlotPos});
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns getCallState(slot); on failure it returns 0, the value of
     * TelephonyManager.CALL_STATE_IDLE.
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
     * Answers the ringing call on the given slot through the shared service; any exception goes to
     * the caller.
     */
    @Override
    protected void answerRingingCall(int simPos) throws Exception
    {
        ITelephonyMSim iphone = getITelephonyMSim(simPos);
        iphone.answerRingingCall(simPos);
    }

    /**
     * Returns the service's endCall result for the slot; exceptions go to the caller.
     */
    @Override
    protected boolean endCall(int simPos) throws Exception
    {
        ITelephonyMSim iphone = getITelephonyMSim(simPos);
        return iphone.endCall(simPos);
    }

    /**
     * Clears the missed-call notification for subscription 0, then 1, through the one service, and
     * returns true only if both succeed. A null service or an error is logged and gives false. A
     * failure on subscription 1 leaves subscription 0 already cleared.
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
     * Registers the same listener twice on the single manager, setting its mSubscription field to
     * 0 and then 1 before each listen call. If setting 0 fails, the first registration still
     * happens with whatever value the field held. If setting 1 fails, the method returns after one
     * registration.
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
     * The feature name is the same for both slots; the slot reaches startUsingNetworkFeature only
     * through getMobileType.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos)
    {
        return "enableMMS";
    }

    /**
     * Starts the MMS network feature for the slot, first making it the preferred data subscription
     * if it is not already. needToSetDefault is true only when that switch was attempted and
     * returned true; a null result or any reflective error leaves it false.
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

        // Only after a successful switch does a result of 2 start background retries, and the
        // caller then gets 1 instead. Any other result is returned as it is.
        if (needToSetDefault)
        {
            if (resultValue == 2)
            {
                // 切换数据卡后网络尚未就绪，后台重试
                final int pos = simSlotPos;
                // Retries every 3 seconds while the result is still 2, at most 5 times, so it
                // gives up about 15 seconds later. Trace: index starts at 5 and drops by one per
                // retry; if every retry returns 2 it reaches 0 after the fifth. The result is only
                // logged.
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
     * Returns "subscription", the extra key this class reads and writes for the slot.
     */
    @Override
    public String getPushReceiverFromString()
    {
        return "subscription";
    }

}
