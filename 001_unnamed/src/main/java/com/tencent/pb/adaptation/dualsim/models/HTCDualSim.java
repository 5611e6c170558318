/*
 * Adapts a dual-SIM device's hidden telephony API to the shared dual-SIM interface by mapping SIM
 * positions 0 and 1 to device card ids and passing those ids to reflected "Ext" methods on the
 * telephony manager, telephony service and SMS service. init chooses fallback card ids plus the
 * extra column names and values that tag calls, SMS and MMS by card. The per-SIM methods then go
 * through GetCardIdByPos, which asks the device for the main or sub phone type and falls back to
 * those ids. detect accepts the device only when the hidden subscriber-id method exists and the
 * IMEIs differ or the model is listed. Reflection failures are logged and become defaults such as
 * false, null, -1 or idle.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import com.tencent.pb.common.util.ServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class HTCDualSim
        extends AbsDaulSim
{
    /**
     * Created lazily and cached. One instance serves every SIM position, because the card id
     * passed to each Ext method selects the card, not the manager.
     */
    private TelephonyManager mMSimTelephonyManager = null;
    /**
     * Set on the first listenPhoneStateChange call and never cleared, so only one registration
     * ever happens.
     */
    private PhoneStateListener mlistener = null;

    /**
     * Fallback card id for position 0, used when the device reports no usable main phone type. It
     * defaults to PHONE_TYPE_GSM (1).
     */
    private int mCardId1 = TelephonyManager.PHONE_TYPE_GSM;
    /**
     * Fallback card id for position 1. Code elsewhere maps id 5 to the "sub" phonebook, APN and
     * MMS variants.
     */
    private int mCardId2 = 5;

    @Override
    protected void init()
    {
        mCallLogExtraField = "phone_type";
        mMsgExtraField = "phone_type";
        mMmsExtraField = "phone_type";
        // The fallbacks are reset here so that a repeated init starts from the defaults before the
        // model check.
        mCardId1 = TelephonyManager.PHONE_TYPE_GSM;
        mCardId2 = 5;
        String model = DualSimUtils.getModel();
        if (model != null)
        {
            model = model.toLowerCase();
            // For a model containing "603e", or one whose lowercased name ends in "d", the
            // fallbacks become CDMA (2) for position 0 and GSM (1) for position 1, and SMS rows
            // are told apart by is_cdma_format.
            if (model.indexOf("603e") > -1 || model.endsWith("d"))
            {
                mMsgExtraField = "is_cdma_format";
                mCardId1 = TelephonyManager.PHONE_TYPE_CDMA;
                mCardId2 = TelephonyManager.PHONE_TYPE_GSM;
            }
        }

        // The card ids are read after the fallbacks are settled, because GetCardIdByPos uses them
        // when the device query fails. With the defaults and a failed query, calls, SMS and MMS
        // for position 0 are tagged "1" and for position 1 are tagged "5".
        String id1 = String.valueOf(GetCardIdByPos(0));
        mMsgNetwork1 = id1;
        mMMsNetwork1 = id1;
        mCallNetwork1 = id1;

        String id2 = String.valueOf(GetCardIdByPos(1));
        mMsgNetwork2 = id2;
        mMMsNetwork2 = id2;
        mCallNetwork2 = id2;

        // 短信库没有该extra field时,有sim_slot则用sim_slot区分卡槽,否则使用is_cdma_format
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, mMsgExtraField) != 0)
        {
            // This check runs after the SMS network values were filled from the card ids. Choosing
            // sim_slot overrides them with slot numbers "1" and "2".
            if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "sim_slot") != 0)
            {
                mMsgExtraField = "is_cdma_format";
            }
            else
            {
                mMsgExtraField = "sim_slot";
                mMsgNetwork1 = "1";
                mMsgNetwork2 = "2";
            }
        }
        // 再次校正号码类型码
        if (mMsgExtraField.equals("is_cdma_format"))
        {
            mMsgNetwork1 = "1";
            mMsgNetwork2 = "0";
        }
    }

    @Override
    public void reCorrectCallLogFiledValue()
    {
        // On SDK 17 or later, if the call log's extra column holds the values "10" and "11", those
        // values are used for positions 0 and 1. Otherwise the base class decides.
        if (DualSimUtils.getSDKVersion() >= 17
                && DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, "10",
                        "11"))
        {
            mCallNetwork1 = "10";
            mCallNetwork2 = "11";
        }
        else
        {
            super.reCorrectCallLogFiledValue();
        }
    }

    /* ===========内部接口=========== */
    // 获取卡ID 小于等于0时取cardid1或cardid2(主副卡可能取不准)
    final int GetCardIdByPos(int pos)
    {
        int cardId = getPhoneType(pos);
        // Zero or negative means the device query failed or gave nothing usable; getPhoneType
        // returns -1 on any failure.
        if (cardId <= 0)
        {
            cardId = (pos == 0) ? mCardId1 : mCardId2;
        }
        return cardId;
    }

    // 取PhoneType(包含主副卡信息)
    private int getPhoneType(int pos)
    {
        // Stays -1 when the manager is null or any reflection step fails. A null result fails
        // during unboxing and is caught below.
        int phoneType = -1;
        TelephonyManager manager = getMSimTelephonyManager(pos);
        try
        {
            if (manager != null)
            {
                if (pos == 0)
                {
                    phoneType = (Integer) ReflecterHelper.invokeMethod(manager, "getMainPhoneType");
                }
                else if (pos == 1)
                {
                    phoneType = (Integer) ReflecterHelper.invokeMethod(manager, "getSubPhoneType");
                }
                else
                {
                    phoneType = (Integer) ReflecterHelper.invokeMethod(manager, "getMainPhoneType");
                }
            }
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getPhoneType", pos, e);
        }

        return phoneType;
    }

    @Override
    public ArrayList<Integer> getAvailableSimPosList()
    {
        int numPhoneCount = getSimSlotNum();
        ArrayList<Integer> posList = new ArrayList<Integer>();

        // A position counts only when the card with its id reports SIM_STATE_READY and its IMSI
        // passes validation. A failed call on either check leaves that position out, so the list
        // can be empty.
        for (int i = 0; i < numPhoneCount; i++)
        {
            if (isSimStateIsReady(i) && DualSimUtils.isValidIMSI(getIMSI(i, DualSimUtils.APPLICATION_CONTEXT)))
            {
                posList.add(Integer.valueOf(i));
            }
        }
        return posList;
    }

    /* ===========公开接口=========== */
    @Override
    public ITelephony getITelephonyMSim(int simintPos)
    {
        // The same telephony service is returned for every position; the card id is passed
        // separately to each Ext call.
        ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager
                .getService(Context.TELEPHONY_SERVICE));

        return telephony;
    }

    @Override
    public TelephonyManager getMSimTelephonyManager(int simintPos)
    {
        if (mMSimTelephonyManager == null)
        {
            try
            {
                mMSimTelephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager:simPos", simintPos, e);
            }
        }

        return mMSimTelephonyManager;
    }

    @Override
    public Object getmMSimSmsManager(int simintPos)
    {
        // Like the telephony service, one SMS service object serves both positions.
        ISms smsManager = ISms.Stub.asInterface(ServiceManager.getService("isms"));

        return smsManager;
    }

    @Override
    public boolean isSimStateIsReady(int intPos)
    {
        boolean isSimReady = false;
        TelephonyManager manager = getMSimTelephonyManager(intPos);
        if (manager != null)
        {
            try
            {
                // The hidden getIccState takes a card id, not a position, so the position is
                // translated first.
                int sim_state = (Integer) ReflecterHelper.invokeMethod(manager, "getIccState",
                        new Object[] { Integer.valueOf(GetCardIdByPos(intPos)) });
                isSimReady = sim_state == TelephonyManager.SIM_STATE_READY;
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", intPos, e);
            }
        }
        return isSimReady;
    }

    @Override
    public boolean isServiceAvaliable(int intPos)
    {
        boolean isAvailable = false;

        ITelephony telephony = getITelephonyMSim(intPos);
        if (telephony != null)
        {
            try
            {
                // The radio-on state of the card is read via the hidden isRadioOnExt. Any failure
                // reports the service as unavailable.
                isAvailable = (Boolean) ReflecterHelper.invokeMethod(telephony, "isRadioOnExt",
                        new Object[] { Integer.valueOf(GetCardIdByPos(intPos)) });
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", intPos, e);
            }
        }
        return isAvailable;
    }

    @Override
    public Uri getSimContactUriBySimslot(int intPos)
    {
        // Card id 1 reads the sim phonebook, 2 the ruim phonebook and 5 the subsim phonebook; any
        // other id keeps this default. For example, a model ending in "d" with a failed query
        // gives position 0 card id 2, which selects ruim.
        Uri uri = Uri.parse("content://icc/sim/phonebook");// 默认获取方式
        String id = String.valueOf(GetCardIdByPos(intPos));
        if (id.equals("1"))
        {
            uri = Uri.parse("content://icc/sim/phonebook");
        }
        else if (id.equals("2"))
        {
            uri = Uri.parse("content://icc/ruim/phonebook");
        }
        else if (id.equals("5"))
        {
            uri = Uri.parse("content://icc/subsim/phonebook");
        }

        return uri;
    }

    @Override
    public boolean directCall(Context context, String number, int simint)
    {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // The card id travels as an int extra under the call log field name (set to "phone_type"
        // in init) so that the dialer can pick the card.
        String id = String.valueOf(GetCardIdByPos(simint));
        Log.d("dual_sim", "directCall", simint, number, id);
        callIntent.putExtra(mCallLogExtraField, Integer.parseInt(id));

        return DualSimUtils.call(context, callIntent);
    }

    @Override
    public int sendMultipartTextMessage(int simint, String dest, String sca, ArrayList<String> data,
            ArrayList<PendingIntent> mSentIntents, ArrayList<PendingIntent> mDeliveryIntents)
    {
        Object objMsg = getmMSimSmsManager(simint);
        String id = String.valueOf(GetCardIdByPos(simint));
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", simint, id);

        try
        {
            if (objMsg != null)
            {
                // The int to string to int round trip cannot fail here, because id came from
                // String.valueOf of an int.
                int cardid = Integer.parseInt(id);
                // More than one part uses the multipart Ext call. Otherwise only the first part
                // and the first sent and delivery intents go to the single-text Ext call. An empty
                // part list fails at data.get(0) and ends in the catch below.
                if (data.size() > 1)
                {
                    ReflecterHelper.invokeMethod(objMsg, "sendMultipartTextExt", new Class[] { String.class, String.class, List.class,
                            List.class, List.class, Bundle.class, int.class }, new Object[] { dest, sca, data, mSentIntents,
                            mDeliveryIntents, null, Integer.valueOf(cardid) });
                }
                else
                {
                    PendingIntent sentIntent = null, deliveryIntent = null;
                    String destAddr, scAddr, message;
                    destAddr = dest;
                    scAddr = sca;
                    message = data.get(0);
                    if (mSentIntents != null && mSentIntents.size() > 0)
                    {
                        sentIntent = mSentIntents.get(0);
                    }
                    if (mDeliveryIntents != null && mDeliveryIntents.size() > 0)
                    {
                        deliveryIntent = mDeliveryIntents.get(0);
                    }

                    ReflecterHelper.invokeMethod(objMsg, "sendTextExt", new Class[] { String.class, String.class, String.class,
                            PendingIntent.class, PendingIntent.class, Bundle.class, int.class }, new Object[] { destAddr, scAddr,
                            message, sentIntent, deliveryIntent, null, Integer.valueOf(cardid) });
                }
                // Returns 0 once the reflected call returns; delivery results arrive only through
                // the pending intents.
                return 0;
            }
        }
        catch (Throwable e1)
        {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos e1=", simint, id, e1);
            // On SDK 4.2 only, the same sends are retried through signatures that take the
            // caller's package name as their first argument.
            if (DualSimUtils.isSDKVersionEqual4_2())
            {

                // 带调用方包名参数的接口重试
                try
                {
                    int cardid = Integer.parseInt(id);
                    if (data.size() > 1)
                    {
                        ReflecterHelper.invokeMethod(objMsg, "sendMultipartTextExt", new Class[] { String.class, String.class,
                                String.class, List.class, List.class, List.class, android.os.Bundle.class, int.class },
                                new Object[] { "com.tencent.pb", dest, sca, data, mSentIntents, mDeliveryIntents, null,
                                        Integer.valueOf(cardid) });
                    }
                    else
                    {
                        PendingIntent sentIntent = null, deliveryIntent = null;
                        String destAddr, scAddr, message;
                        destAddr = dest;
                        scAddr = sca;
                        message = data.get(0);
                        if (mSentIntents != null && mSentIntents.size() > 0)
                        {
                            sentIntent = mSentIntents.get(0);
                        }
                        if (mDeliveryIntents != null && mDeliveryIntents.size() > 0)
                        {
                            deliveryIntent = mDeliveryIntents.get(0);
                        }
                        ReflecterHelper.invokeMethod(objMsg, "sendTextExt", new Class[] { String.class, String.class, String.class,
                                String.class, PendingIntent.class, PendingIntent.class, Bundle.class, int.class },
                                new Object[] { "com.tencent.pb", destAddr, scAddr, message, sentIntent, deliveryIntent, null,
                                        Integer.valueOf(cardid) });
                    }

                    return 0;
                }
                catch (Exception e2)
                {
                    Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos e2=", simint, id, e1);
                }
            }
        }

        // -4 is returned when the SMS service is null (no retry is tried then), when the first
        // attempt fails off 4.2, or when the retry also fails.
        return -4;
    }

    @Override
    public int getSimPosByMmsAddedFiledValue(String mmsSimCardType)
    {
        int simPos = 0;
        // An empty or null value uses the default SIM position.
        if (TextUtils.isEmpty(mmsSimCardType))
        {
            simPos = getDefaultSimPos();
        }
        else
        {
            // Only the first character is compared. With the default ids, a value "1" or one
            // starting with 'C' gives 0; "5" or one starting with 'G' gives 1; a value such as "x"
            // uses the default position.
            char simCard = mmsSimCardType.charAt(0);
            if (simCard == mMMsNetwork1.charAt(0) || simCard == 'C')
            {
                simPos = 0;
            }
            else if (simCard == mMMsNetwork2.charAt(0) || simCard == 'G')
            {
                simPos = 1;
            }
            else
            {
                simPos = getDefaultSimPos();
            }
        }
        return simPos;
    }

    @Override
    public String getMmsDbAddedFieldValue(int simPos)
    {
        // Positions other than 0 and 1 yield null.
        return (simPos == 0 ? mMMsNetwork1
                : (simPos == 1 ? mMMsNetwork2 : null));
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent)
    {
        int simPos = -1;
        // A missing extra reads as -1, which cannot equal a card id because GetCardIdByPos never
        // returns a value of 0 or less.
        int phoneType = intent.getIntExtra(mCallLogExtraField, -1);
        if (phoneType == GetCardIdByPos(0))
        {
            simPos = 0;
        }
        else if (phoneType == GetCardIdByPos(1))
        {
            simPos = 1;
        }
        else
        {
            if (phoneType < 0)
            {
                simPos = -1;
            }
            else
            {
                // An unmatched non-negative value is resolved through the call log mapping, for
                // example the "10"/"11" values set in reCorrectCallLogFiledValue.
                simPos = getSimPosByCallAddedFiledValue(String.valueOf(phoneType));
            }
        }
        return simPos;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent)
    {
        // A missing extra defaults to 1, so with default ids it maps to position 0. Any value that
        // does not match position 0's card id is taken as position 1.
        int phoneType = intent.getIntExtra(mCallLogExtraField, 1);
        if (phoneType == GetCardIdByPos(0))
        {
            return mMsgNetwork1;
        }
        else
        {
            return mMsgNetwork2;
        }
    }

    @Override
    public String getMmsSimCardTypeByIntent(Intent intent)
    {
        // Same rule as the SMS variant, returning the MMS tag values instead.
        int phoneType = intent.getIntExtra(mCallLogExtraField, 1);
        if (phoneType == GetCardIdByPos(0))
        {
            return mMMsNetwork1;
        }
        else
        {
            return mMMsNetwork2;
        }
    }

    @Override
    public ISimInterface detect(Context context, boolean notForCallLog)
            throws DualDetectorException
    {
        // The base detection runs first. The probe below then checks that the hidden subscriber-id
        // method exists.
        ISimInterface simInterface = super.detect(context, notForCallLog);

        if (simInterface != null)
        {
            try
            {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getSubscriberIdExt",
                        new Object[] { Integer.valueOf(GetCardIdByPos(0)) });
            }
            catch (NoSuchMethodException e)
            {
                Log.w(TAG, "detect NoSuchMethodException e=" + e);
                // Only a missing method rejects the device; other failures from the probe call
                // still let detection continue.
                simInterface = null;
            }
            catch (Throwable e)
            {
                Log.w(TAG, "detect exception e=" + e);
            }
        }

        // 匹配主副卡类型
        int mainType = getPhoneType(0);
        int subType = getPhoneType(1);
        Log.w(TAG, "detect mainType=" + mainType + " subType=" + subType);
        if (simInterface != null)
        {
            String imei1 = getIMEI(0);
            String imei2 = getIMEI(1);
            Log.d(TAG, "imei1=" + imei1 + "imei2=" + imei2);

            // The device is accepted when it reports two distinct non-empty IMEIs, or when the
            // model is in the known list even if the IMEIs are missing or equal. It returns this
            // instance, not the base result.
            if ((!TextUtils.isEmpty(imei1) && !TextUtils.isEmpty(imei2) && !imei1.equals(imei2)) || isDefaultDualSim())
            {
                return this;
            }
        }

        return null;
    }

    // 特定机型
    private boolean isDefaultDualSim()
    {
        String model = DualSimUtils.getModel();
        if (model == null)
        {
            return false;
        }

        // A case-insensitive substring match, so any model name that contains one of these codes
        // matches.
        model = model.toLowerCase();
        if (model.indexOf("609d") > -1 || model.indexOf("603e") > -1 || model.indexOf("809d") > -1
                || model.indexOf("802d") > -1 || model.indexOf("802w") > -1 || model.indexOf("802t") > -1
                || model.indexOf("d816w") > -1 || model.indexOf("d816d") > -1)
        {
            return true;
        }

        return false;
    }

    @Override
    public String getIMSI(int simintPos, Context context)
    {
        String iMsi = null;
        TelephonyManager manager = getMSimTelephonyManager(simintPos);
        try
        {
            // The result is null when reflection fails or the device returns nothing;
            // getAvailableSimPosList then treats the position as unusable.
            iMsi = (String) ReflecterHelper.invokeMethod(manager, "getSubscriberIdExt",
                    new Object[] { Integer.valueOf(GetCardIdByPos(simintPos)) });
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getIMSI", simintPos, e);
        }

        return iMsi;
    }

    @Override
    public String getIMEI(int simintPos)
    {
        String iMsi = null;
        TelephonyManager manager = getMSimTelephonyManager(simintPos);
        try
        {
            // The device id is read through the hidden getDeviceIdExt for the card id; detect
            // compares the two positions' values.
            iMsi = (String) ReflecterHelper.invokeMethod(manager, "getDeviceIdExt",
                    new Object[] { Integer.valueOf(GetCardIdByPos(simintPos)) });
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getIMEI", simintPos, e);
        }
        return iMsi;
    }

    @Override
    public int getPhoneState(Context mContext, int simintPos)
    {
        // Stays CALL_STATE_IDLE if the hidden call fails.
        int cellState = TelephonyManager.CALL_STATE_IDLE;
        TelephonyManager manager = getMSimTelephonyManager(simintPos);
        try
        {
            cellState = (Integer) ReflecterHelper.invokeMethod(manager, "getCallStateExt",
                    new Object[] { Integer.valueOf(GetCardIdByPos(simintPos)) });
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getPhoneState", simintPos, e);
        }
        return cellState;
    }

    @Override
    public String getMmsNetworkFeature(int simPos)
    {

        // The feature name depends on the SDK level and the card id, and any other id keeps
        // "enableMMS". On 4.4 or later, ids 1 and 2 give "enableSLOT1MMS" and id 5 gives
        // "enableSLOT2MMS". Earlier versions use GSM, CDMA and sub-GSM names.
        String feature = "enableMMS";
        String id = String.valueOf(GetCardIdByPos(simPos));
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            if (id.equals("1"))
            {
                feature = "enableSLOT1MMS";
            }
            else if (id.equals("2"))
            {
                feature = "enableSLOT1MMS";
            }
            else if (id.equals("5"))
            {
                feature = "enableSLOT2MMS";
            }
        }
        else
        {
            if (id.equals("1"))
            {
                feature = "enableGSMMMS";
            }
            else if (id.equals("2"))
            {
                feature = "enableCDMAMMS";
            }
            else if (id.equals("5"))
            {
                feature = "enableSUBGSMMMS";
            }
        }

        return feature;
    }

    @Override
    public int beginMmsConnectivity(int simPos)
    {

        // 8060机型在4.4及以上不需要开启彩信网络
        if (DualSimUtils.getModel().indexOf("8060") > -1
                && DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            return 0;
        }
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            ConnectivityManager manager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The result of startUsingNetworkFeature is passed straight back to the caller.
            return manager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                    getMmsNetworkFeature(simPos));
        }
        else
        {
            return super.beginMmsConnectivity(simPos);
        }
    }

    @Override
    public int endMmsConnectivity(int simPos)
    {
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            ConnectivityManager manager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // This uses the same feature name as beginMmsConnectivity, so begin and end calls for
            // one position pair up.
            return manager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                    getMmsNetworkFeature(simPos));
        }
        else
        {
            return super.endMmsConnectivity(simPos);
        }
    }

    @Override
    public boolean requestRouteToHost(int netType, int nHostAddress)
    {
        // 8060机型在4.4及以上不需要设置路由
        if (DualSimUtils.getModel().indexOf("8060") > -1
                && DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            return true;
        }
        return super.requestRouteToHost(netType, nHostAddress);
    }

    @Override
    public int getMobileType(int simPos)
    {

        String mobileTypeStr = String.valueOf(GetCardIdByPos(simPos));
        // On 4.4 or later, ids 1 and 2 return 100 and id 5 returns 200; any other id falls through
        // to the model tables below. For example, before 4.4 a "z510d" model with card id 1 gives
        // 22, and other models give 28.
        int mobileType = 100;

        // 4.4版本使用隐藏变量
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            if (mobileTypeStr.equals("1") || mobileTypeStr.equals("2"))
            {
                return mobileType;
            }
            else if (mobileTypeStr.equals("5"))
            {
                return 200;
            }
        }

        String model = DualSimUtils.getModel();
        if (model != null && model.toLowerCase().indexOf("z510d") > -1)
        {
            if (mobileTypeStr.equals("1"))
            {
                mobileType = 22;
            }
            else if (mobileTypeStr.equals("2"))
            {
                mobileType = 24;
            }
            else
            {
                mobileType = 0;
            }
        }
        else
        {
            if (mobileTypeStr.equals("1"))
            {
                mobileType = 28;
            }
            else if (mobileTypeStr.equals("2"))
            {
                mobileType = 26;
            }
            else if (mobileTypeStr.equals("5"))
            {
                mobileType = 30;
            }
            else
            {
                mobileType = 0;
            }
        }

        return mobileType;
    }

    @Override
    public int getMmsType(int simPos)
    {
        String mmstype = String.valueOf(GetCardIdByPos(simPos));
        // Built the same way as getMobileType, with 102 and 202 on 4.4 or later and a separate
        // pair of model tables.
        int mmsType = 102;

        // 4.4版本使用隐藏变量
        if (DualSimUtils.isSDKVersionMoreOrEqual4_4())
        {
            if (mmstype.equals("1") || mmstype.equals("2"))
            {
                return mmsType;
            }
            else if (mmstype.equals("5"))
            {
                return 202;
            }
        }

        String model = DualSimUtils.getModel();
        if (model != null && model.toLowerCase().indexOf("z510d") > -1)
        {
            if (mmstype.equals("1"))
            {
                mmsType = 23;
            }
            else if (mmstype.equals("2"))
            {
                mmsType = 25;
            }
            else
            {
                mmsType = 2;
            }
        }
        else
        {
            if (mmstype.equals("1"))
            {
                mmsType = 29;
            }
            else if (mmstype.equals("2"))
            {
                mmsType = 27;
            }
            else if (mmstype.equals("5"))
            {
                mmsType = 31;
            }
            else
            {
                mmsType = 0;
            }
        }

        return mmsType;
    }

    @Override
    public int getDataState(int simPos)
    {
        // Stays DATA_DISCONNECTED if the hidden call fails.
        int dataState = TelephonyManager.DATA_DISCONNECTED;
        TelephonyManager tm = getMSimTelephonyManager(simPos);
        try
        {
            dataState = (Integer) ReflecterHelper.invokeMethod(tm, "getDataStateExt",
                    new Object[] { Integer.valueOf(GetCardIdByPos(simPos)) });
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getDataState simpos=", simPos, e);
        }
        return dataState;
    }

    @Override
    public int getMmsNetworkType(Object obj)
    {
        int state = -1;
        try
        {
            NetworkInfo networkInfo = (NetworkInfo) obj;
            // Only a connected network counts. On SDK 5 or later every connected network is read;
            // before that, only one whose type name contains "mms".
            if (networkInfo != null && networkInfo.isConnected())
            {
                boolean isMms = DualSimUtils.isSDKVersionMoreOrEqual5()
                        || networkInfo.getTypeName().toLowerCase().indexOf("mms") >= 0;
                if (isMms)
                {
                    // The hidden getTypeExt result is returned. The state stays -1 when the
                    // network is not connected or does not qualify.
                    state = (Integer) ReflecterHelper.invokeMethod(obj, "getTypeExt");
                }
            }
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getMmsNetworkType", e);
            // The object's methods are printed to help find the hidden getter on devices where the
            // call fails.
            DetectorUtils.printClassMethod(obj.getClass());
        }

        return state;
    }

    @Override
    public boolean isMmsNetworkAvailable(int simPos)
    {
        ConnectivityManager connectivity = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The type from getMobileType is used as the network type to look up. When the platform
        // has no info for it, the base class decides.
        NetworkInfo mmsInfo = connectivity.getNetworkInfo(getMobileType(simPos));
        if (mmsInfo != null)
        {
            return mmsInfo.isAvailable();
        }
        return super.isMmsNetworkAvailable(simPos);
    }

    @Override
    public String getPushReceiverFromString()
    {
        // Returns the call log extra field name, which init sets to "phone_type".
        return mCallLogExtraField;
    }

    @Override
    protected void answerRingingCall(int simint) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, Exception
    {
        Object oTelephony = getITelephonyMSim(simint);

        // Unlike the query methods, reflection failures here propagate to the caller.
        ReflecterHelper.invokeMethod(oTelephony, "answerRingingCallExt",
                new Object[] { Integer.valueOf(GetCardIdByPos(simint)) });

    }

    @Override
    protected boolean endCall(int simint) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, Exception
    {
        Object oTelephony = getITelephonyMSim(simint);
        // A null result fails during unboxing and reaches the caller as an exception.
        return (Boolean) ReflecterHelper.invokeMethod(oTelephony, "endCallExt",
                new Object[] { Integer.valueOf(GetCardIdByPos(simint)) });
    }

    @Override
    public boolean cancelMissedCallsNotification()
    {

        boolean bRet = true;
        try
        {
            ITelephony dualTelephony = getITelephonyMSim(0);
            // Missed-call notifications are cleared through the telecom manager. Any failure
            // returns false.
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
            bRet = false;
        }

        return bRet;
    }

    @Override
    public String getSimPhoneNumber(int simPos)
    {
        String num = "";
        try
        {
            TelephonyManager tm = getMSimTelephonyManager(simPos);
            // Failures yield an empty string, but a null returned by the device is passed through
            // as null.
            num = (String) ReflecterHelper.invokeMethod(tm, "getLine1NumberExt",
                    new Object[] { Integer.valueOf(GetCardIdByPos(simPos)) });
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", simPos, e);
            e.printStackTrace();
            num = "";
        }
        return num;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int flag)
    {
        if (mlistener == null)
        {
            // The caller's listener is not registered. This internal listener routes each event by
            // card id, and later calls with a different listener or flag have no effect.
            mlistener = new PhoneStateListener() {

                // This method is not part of the public PhoneStateListener API, so it runs only
                // where the device framework calls it by this name. A card id that differs from
                // position 0's id is sent to the second listener.
                public void onCallStateChangedExt(int state, String incomingNumber, int cardid)
                {
                    Log.d(TAG, "onCallStateChangedExt", state, incomingNumber, cardid);
                    if (cardid == GetCardIdByPos(0))
                    {
                        DualPhoneStateListener.mPhoneStateListener1.onCallStateChanged(state, incomingNumber);
                    }
                    else
                    {
                        DualPhoneStateListener.mPhoneStateListener2.onCallStateChanged(state, incomingNumber);
                    }
                }
            };

            try
            {
                TelephonyManager tm = getMSimTelephonyManager(0);

                // If this registration fails, mlistener stays set and later calls do not retry.
                tm.listen(mlistener, flag);
            }
            catch (Throwable e)
            {
                Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
            }
        }
    }

    @Override
    public Uri getCarriersUri(int simPos)
    {
        // Card ids 1, 2 and 5 map to the GSM, CDMA and sub-GSM APN tables; any other id keeps the
        // platform carriers table.
        Uri htcApnUri = Telephony.Carriers.CONTENT_URI;
        String id = String.valueOf(GetCardIdByPos(simPos));
        if (id.equals("1"))
        {
            htcApnUri = Uri.parse("content://gsmapn/carriers");
        }
        else if (id.equals("2"))
        {
            htcApnUri = Uri.parse("content://cdmaapn/carriers");
        }
        else if (id.equals("5"))
        {
            htcApnUri = Uri.parse("content://subgsmapn/carriers");
        }

        return htcApnUri;
    }
}
