/*
 * Adapts the dual-SIM interface to one phone family by driving the system TelephonyManager, an
 * ITelephony binder and a multi-SIM SMS manager, mostly through reflection with the slot index
 * passed as an extra argument. init sets the extra-field names and per-slot network values the
 * base class works with, and it switches the call-log values when a probe of the call-log column
 * returns nonzero. Both managers are fetched lazily and cached in fields, and one instance serves
 * every slot. Most methods that make reflective or system calls catch Throwable, log it, and fall
 * back to false, null, an idle state or an error code instead of throwing.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

/**
 * 海信双卡双待手机
 */
public class HisenseDualSim extends AbsDaulSim {
    /**
     * Filled on first use by getMSimTelephonyManager and shared by all slots. It stays null when
     * the lookup fails, so the next call tries again.
     */
    private TelephonyManager mMSimTelephonyManager = null;

    /**
     * Holds either MSimSmsManager, which is reached only by reflection, or the plain SmsManager.
     * It is typed Object for that reason.
     */
    private Object mMSimSmsManager = null;

    /**
     * The defaults map slot 0 to "0" and slot 1 to "1" for messages, MMS and calls. When the
     * call-log probe returns nonzero, the call column becomes "nettype" with 2 for slot 0 and 1
     * for slot 1, and updateCallNetwork may then replace those two values.
     */
    @Override
    protected void init() {
        mCallLogExtraField = "subtype";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "subtype") != 0) {

            mCallLogExtraField = "nettype";
            mCallNetwork1 = "2";
            mCallNetwork2 = "1";
            updateCallNetwork();
        }
    }

    /**
     * Reads getPhoneType for arguments 0 and 1 from the shared manager. It overwrites the call
     * network values only when both results are non-negative and differ; for example, 2 and 1 give
     * "2" and "1", while 1 and 1 keep the values set by init. Any failure, including a null result
     * that cannot be unboxed, is logged and leaves the values unchanged.
     */
    private void updateCallNetwork() {

        try {
            int phoneType1 = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getPhoneType", new Object[] {0});
            int phoneType2 = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getPhoneType", new Object[] {1});
            if (phoneType1 >= 0 && phoneType2 >= 0 && phoneType1 != phoneType2) {
                mCallNetwork1 = String.valueOf(phoneType1);
                mCallNetwork2 = String.valueOf(phoneType2);
            }
            Log.d("dual_sim", TAG, "updateCallNetwork", phoneType1, phoneType2);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "updateCallNetwork", e);
        }
    }

    /**
     * The slot argument is ignored: every slot gets the same binder for the telephony service.
     */
    @Override
    public ITelephony getITelephonyMSim(int simSlotPos) {
        return ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public TelephonyManager getMSimTelephonyManager(int simSlotPos) {
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    /**
     * On SDK 14 and higher, the manager comes from MSimSmsManager.getDefault via reflection; below
     * that, SmsManager.getDefault is used. The result is cached, and it stays null after a
     * failure.
     */
    @Override
    public Object getmMSimSmsManager(int simSlotPos) {
        if (mMSimSmsManager == null) {
            try {
                if (DualSimUtils.getSDKVersion() >= 14) { // android 4.0以上
                    mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
                } else {
                    mMSimSmsManager = SmsManager.getDefault();
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }
        return mMSimSmsManager;
    }

    /**
     * Calls the slot-taking getSimState reflectively. Only a value of exactly 5 returns true; a
     * missing manager or a failed call returns false.
     */
    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        if (telephonyManager != null) {
            try {
                int simState = (Integer) ReflecterHelper.invokeMethod(telephonyManager, "getSimState", new Object[] {simSlotPos});
                return simState == 5;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            }
        }
        return false;
    }

    /**
     * Asks the binder for isRadioOnOnSubscription with the slot. A null binder or any failure
     * returns false.
     */
    @Override
    public boolean isServiceAvaliable(int simSlotPos) {

        ITelephony iTelephony = getITelephonyMSim(simSlotPos);
        if (iTelephony == null) {
            return false;
        }
        try {
            return (Boolean) ReflecterHelper.invokeMethod(iTelephony, "isRadioOnOnSubscription", new Object[] {simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
        }
        return false;
    }

    /**
     * Reads both the "sub_id" and "subscription" extras, each defaulting to 0, and returns the
     * larger one as text. For example, sub_id 0 and subscription 1 give "1", and an intent with
     * neither extra gives "0".
     */
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        int sub_id = intent.getIntExtra("sub_id", 0);
        int subscription = intent.getIntExtra("subscription", 0);
        return String.valueOf(subscription <= sub_id ? sub_id : subscription);

    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        StringBuilder builder = new StringBuilder("content://icc/");
        boolean isUsim = false;
        if (telephonyManager != null) {
            try {
                isUsim = (Boolean) ReflecterHelper.invokeMethod(telephonyManager, "isUsimCard", new Object[] {simSlotPos});
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getSimContactUriBySimslot:simSlot", simSlotPos, e);
            }
        }
        if (isUsim) {
            builder.append("adn_usim?sub=");
        } else {
            builder.append("adn_sim?sub=");
        }
        builder.append(simSlotPos);
        return Uri.parse(builder.toString());
    }

    /**
     * Puts the slot under both the capitalised and the lowercase "subscription" keys, so a
     * receiver reading either spelling sees it.
     */
    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        intent.putExtra("Subscription", simSlotPos);
        intent.putExtra("subscription", simSlotPos);
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }

    /**
     * Returns 0 after a successful reflective send, -99 when DeadObjectException is caught, and -4
     * for a null manager or any other failure. The slot is passed as the sixth argument after the
     * delivery intents.
     */
    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress, ArrayList<String> parts,
        ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager != null) {
            try {
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[] { destinationAddress,
                        scAddress, parts, sentIntents, deliveryIntents, simSlotPos });
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
            }
        }
        return -4;
    }

    /**
     * The phoneStateListener argument is not used. Instead, the two static listeners from
     * DualPhoneStateListener are registered on the slot-0 manager with the same events mask. If
     * the first registration throws, the second is skipped.
     */
    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int events) {
        try {
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class, int.class },
                    new Object[] { DualPhoneStateListener.mPhoneStateListener1, events });
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] { PhoneStateListener.class, int.class },
                    new Object[] { DualPhoneStateListener.mPhoneStateListener2, events });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        return intent.getIntExtra("Subscription", -1);
    }

    /**
     * After the base detection succeeds, probes for a slot-taking getSubscriberId.
     * NoSuchMethodException rejects this model by returning null, while any other error keeps the
     * detected interface.
     */
    @Override
    public ISimInterface detect(Context context, boolean isForceDemo) throws DualDetectorException {
        ISimInterface simInterface = super.detect(context, isForceDemo);
        if (simInterface != null) {
            try {
                ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getSubscriberId", new Object[] { 1 });
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "detect NoSuchMethodException e=" + e);
                simInterface = null;
            } catch (Throwable e) {
                Log.w(TAG, "detect exception e=" + e);
            }
        }
        return simInterface;
    }

    /**
     * Any failure returns null, including a missing manager.
     */
    @Override
    public String getIMSI(int simSlotPos, Context context) {

        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    /**
     * When the reflective call fails, this reports CALL_STATE_IDLE rather than an error.
     */
    @Override
    public int getPhoneState(Context context, int simSlotPos) {

        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            return (Integer) ReflecterHelper.invokeMethod(telephonyManager, "getCallState", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }

        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Stores the slot in the system setting "multi_sim_data_call" before the base class starts MMS
     * connectivity. A failed write is only logged, and the base call still runs.
     */
    @Override
    public int beginMmsConnectivity(int simSlotPos) {
        try {
            Settings.System.putInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(), "multi_sim_data_call", simSlotPos);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "beginMmsConnectivity", simSlotPos, e);
        }
        return super.beginMmsConnectivity(simSlotPos);
    }

    /**
     * Uses the same feature name for every slot.
     */
    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    /**
     * Matches the "sub_id" extra name set for messages in init.
     */
    @Override
    public String getPushReceiverFromString() {
        return "sub_id";
    }
}
