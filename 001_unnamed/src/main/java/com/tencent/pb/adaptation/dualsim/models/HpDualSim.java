/*
 * Adapts the dual-SIM abstraction to a device that reaches the second SIM through separately
 * registered system services ("phone2" and "isms2") and through TelephonyManager methods ending in
 * "Ds" that take a SIM index. A slot position (0 or 1) is turned into a SimId enum constant read
 * by reflection from PhoneConstants. That constant's ordinal is the index passed to the "Ds"
 * methods and the network tag that init stores. One TelephonyManager is created lazily and shared
 * by both slots, so the slot is chosen only by the argument passed to each call. Most methods
 * catch every Throwable, log it and return a neutral value (false, null, idle, disconnected or -4)
 * instead of throwing.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 惠普的手机
 */
public class HpDualSim extends AbsDaulSim {
    /**
     * Cached manager used for both slots. It stays null until the first successful
     * getMSimTelephonyManager call, and a failed attempt leaves it null so the next call tries
     * again.
     */
    private TelephonyManager mMSimTelephonyManager = null;

    @Override
    protected void init() {

        // The call-log column name starts as "subslotcard" and changes to "sim_id" when
        // DetectorUtils.hasField returns a nonzero value for the call-log content URI.
        mCallLogExtraField = "subslotcard";

        mMsgExtraField = "sim_id";
        mMmsExtraField = "sim_id";

        if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, android.provider.CallLog.Calls.CONTENT_URI, mCallLogExtraField) != 0) {
            mCallLogExtraField = "sim_id";
        }

        // Each network tag is the SimId ordinal as a string. If the enum cannot be read,
        // getSimCard falls back to the slot number, so the tags become "0" and "1".
        mMsgNetwork1 = String.valueOf(getSimCard(0));
        mMMsNetwork1 = String.valueOf(getSimCard(0));
        mCallNetwork1 = String.valueOf(getSimCard(0));

        mMsgNetwork2 = String.valueOf(getSimCard(1));
        mMMsNetwork2 = String.valueOf(getSimCard(1));
        mCallNetwork2 = String.valueOf(getSimCard(1));
    }

    /**
     * Any value of zero or less, including negatives, maps to SIM1, and every other value maps to
     * SIM2. Returns null when the class or constant cannot be read by reflection.
     */
    private Enum getSimCardID(int simSlotPos) {
        try {
            if (simSlotPos <= 0) {
                return (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.PhoneConstants$SimId", "SIM1");
            } else {
                return (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.PhoneConstants$SimId", "SIM2");
            }

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimCardID", e);
            return null;
        }
    }

    /**
     * If getSimCardID returned null, calling ordinal() throws a NullPointerException that the
     * catch turns into the slot number itself. For example, slot 1 with no readable enum yields 1.
     */
    private int getSimCard(int simSlotPos) {
        try {

            return getSimCardID(simSlotPos).ordinal();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimCardID", e);
            return simSlotPos;
        }
    }

    @Override
    protected com.android.internal.telephony.ITelephony getITelephonyMSim(int simSlotPos) {
        // Only slot 1 selects the "phone2" service. Every other value, including negatives and 2,
        // falls to "phone".
        if (simSlotPos == 1) {
            return com.android.internal.telephony.ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
        } else {
            return com.android.internal.telephony.ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
        }
    }

    @Override
    protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
        // Tries the system service first and, if that is null, builds a TelephonyManager by
        // reflection through its Context constructor. The simSlotPos argument plays no part in the
        // result.
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                if (mMSimTelephonyManager == null) {
                    mMSimTelephonyManager = (TelephonyManager) ReflecterHelper.newInstance(TelephonyManager.class.getName(), new Object[]{DualSimUtils.APPLICATION_CONTEXT}, new Class[]{Context.class});
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected ISms getmMSimSmsManager(int simSlotPos) {
        try {
            // Uses the same slot rule as getITelephonyMSim. A null return here makes
            // sendMultipartTextMessage return -4.
            if (simSlotPos == 1) {
                return com.android.internal.telephony.ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            } else {
                return com.android.internal.telephony.ISms.Stub.asInterface(ServiceManager.getService("isms"));
            }

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            return null;
        }
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        boolean result = false;
        try {
            TelephonyManager manager = getMSimTelephonyManager(simSlotPos);
            try {

                // getSimStateDs takes the SimId ordinal rather than the raw slot. The result is
                // true only when the returned integer equals 5. A null manager or a missing method
                // ends in the inner catch, which returns false.
                Object version = ReflecterHelper.invokeMethod(manager, "getSimStateDs", new Object[]{getSimCard(simSlotPos)});

                result = (((Integer) version).intValue() == Integer.parseInt("5"));
            } catch (Throwable ee) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot d", simSlotPos, ee);
                return false;
            }

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            return result;
        }
        return result;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        try {
            // A null binder for the slot reads as "not available" without any remote call being
            // made.
            final com.android.internal.telephony.ITelephony phoneServiceMSim = getITelephonyMSim(simSlotPos);
            if (phoneServiceMSim == null)
                return false;
            return phoneServiceMSim.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlot", simSlotPos, e);
            return false;
        }
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        try {
            // Expects the "simId" extra to hold a Serializable enum, and returns its ordinal as a
            // string so it can be compared with the tags set in init. A missing extra throws
            // inside the try, so the method returns null.
            Enum eSimId = (Enum) intent.getSerializableExtra("simId");
            return String.valueOf(eSimId.ordinal());
        } catch (Throwable e) {
            Log.w("dual_sim", "getSimPosByInComingIntent", e);
            return null;
        }
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        // Any value of zero or less reads the first SIM's ADN provider, and anything else reads
        // "icc2".
        if (simSlotPos <= 0) {
            return Uri.parse("content://icc/adn");
        } else {
            return Uri.parse("content://icc2/adn");
        }
    }

    @Override
    public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber,
                null));
        boolean bSuceess = false;
        try {
            // The "simId" extra is added only when the enum resolves. Without it, the call intent
            // carries no slot hint. The method returns false if building or placing the call
            // throws.
            Enum eSimId = getSimCardID(simSlotPos);
            if (eSimId != null) {
                intentCall.putExtra("simId", eSimId);
            }
            Log.w("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, eSimId);
            bSuceess = DualSimUtils.call(context, intentCall);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, e);
        }
        return bSuceess;
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
                                        ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        try {
            ISms smsManager = getmMSimSmsManager(simSlotPos);

            if (smsManager == null) {
                return -4;
            }
            // multipart sending is also the last resort when both single-part attempts fail
            boolean sendAsMultipart = parts.size() > 1;
            // For a single-part message, only the first sent and delivery intents are used, and
            // each is null when its list is null or empty.
            if (!sendAsMultipart) {
                PendingIntent sentIntent = null;
                if (sentIntents != null && sentIntents.size() > 0) {
                    sentIntent = sentIntents.get(0);
                }
                PendingIntent deliverIntent = null;
                if (deliveryIntents != null && deliveryIntents.size() > 0) {
                    deliverIntent = deliveryIntents.get(0);
                }
                try {
                    // First tries the subscriber-aware sendTextForSubscriber with the sub id from
                    // DualSimUtils.getSubIdBySlot. If that throws, it calls the older sendText by
                    // reflection with no subscription. If both fail, it sets the flag so the
                    // multipart path below runs as a last attempt.
                    smsManager.sendTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress,
                            parts.get(0), sentIntent, deliverIntent, true, 0L);
                } catch (Throwable mee) {

                    try {

                        ReflecterHelper.invokeMethod(smsManager, "sendText", new Object[]{DualSimUtils.APPLICATION_CONTEXT.getPackageName(), destinationAddress, scAddress,
                                parts.get(0), sentIntent, deliverIntent});
                        Log.w("dual_sim", TAG, "sendText1:simSlotPos", simSlotPos, mee);
                    } catch (Throwable eee) {
                        Log.w("dual_sim", TAG, "sendText2:simSlotPos", simSlotPos, eee);
                        sendAsMultipart = true;
                    }
                }

            }
            if (sendAsMultipart) {

                try {
                    // The multipart path also tries the subscriber-aware call first, then falls
                    // back to sendMultipartText by reflection with explicit parameter types. An
                    // exception from that fallback reaches the outer catch and produces -4.
                    smsManager.sendMultipartTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, parts, sentIntents, deliveryIntents, true, 0L);
                } catch (Throwable ee) {
                    ReflecterHelper.invokeMethod(smsManager, "sendMultipartText", new Class[]{String.class, String.class, String.class, List.class, List.class, List.class}, new Object[]{DualSimUtils.APPLICATION_CONTEXT.getPackageName(), destinationAddress, scAddress, parts, sentIntents, deliveryIntents});
                    Log.w("dual_sim", TAG, "sendMultipartText:simSlotPos", simSlotPos, ee);
                }
            }

            // 0 means only that no send attempt threw. Delivery is reported later through the
            // pending intents.
            return 0;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
            return -4;
        }
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        String strSimId = null;
        if (intent.getExtras() != null) {
            try {
                // Reads the "simId" extra through toString, so an enum constant named SIM1 or SIM2
                // matches. A missing key makes get return null, the toString call throws, and the
                // result is -1.
                strSimId = intent.getExtras().get("simId").toString();
            } catch (Throwable ee) {
                Log.w("dual_sim", "getSimPosByInComingIntent", ee);
                strSimId = null;
            }
        }

        Log.d("dual_sim", "strSimId=", strSimId);

        if (strSimId != null) {

            if (strSimId.equals("SIM2")) {
                return 1;
            } else if (strSimId.equals("SIM1")) {
                return 0;
            }

        }
        return -1;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        String imsi = null;
        TelephonyManager manager = getMSimTelephonyManager(simSlotPos);
        try {
            // getSubscriberIdDs takes the SimId ordinal. Any failure leaves imsi null.
            Object version = ReflecterHelper.invokeMethod(manager, "getSubscriberIdDs", new Object[]{getSimCard(simSlotPos)});

            imsi = (String) version;
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos d", simSlotPos, ee);

        }
        return imsi;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        try {
            com.android.internal.telephony.ITelephony phoneServiceMSim = getITelephonyMSim(simSlotPos);
            // A null service throws at getCallState and is reported as CALL_STATE_IDLE.
            return phoneServiceMSim.getCallState();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }

    @Override
    public int getDataState(int simSlotPos) {

        int state = TelephonyManager.DATA_DISCONNECTED;
        com.android.internal.telephony.ITelephony phoneServiceMSim;
        try {
            phoneServiceMSim = getITelephonyMSim(simSlotPos);
            // DATA_DISCONNECTED is kept whenever the service is missing or the remote call fails.
            state = phoneServiceMSim.getDataState();
        } catch (Throwable ee) {
            Log.w("dual_sim", TAG, "getDataState", ee);
        }
        return state;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        String s = null;
        try {
            TelephonyManager manager = getMSimTelephonyManager(simSlotPos);
            // When the "Ds" lookup fails, the superclass implementation supplies the number
            // instead.
            Object version = ReflecterHelper.invokeMethod(manager, "getLine1NumberDs", new Object[]{getSimCard(simSlotPos)});
            s = (String) version;
        } catch (Throwable eee) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", eee);
            s = super.getSimPhoneNumber(simSlotPos);
        }
        return s;
    }

    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        com.android.internal.telephony.ITelephony phoneServiceMSim = getITelephonyMSim(simSlotPos);
        // Acceptance goes through the TelecomManager from DualSimUtils, so the slot argument does
        // not change which call is answered. Exceptions are passed to the caller.
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        com.android.internal.telephony.ITelephony phoneServiceMSim = getITelephonyMSim(simSlotPos);
        // Ends the call through the same TelecomManager and returns its boolean. Exceptions are
        // passed to the caller.
        return DualSimUtils.getTelecomManager().endCall();
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listerner, int events) {
        try {
            // Registers the two shared listeners from DualPhoneStateListener, the first for slot
            // 0's SIM index and the second for slot 1's. If the first registration throws, the
            // second never runs.
            TelephonyManager manager = getMSimTelephonyManager(0);

            ReflecterHelper.invokeMethod(manager, "listenDs",
                    new Class[]{Integer.TYPE, PhoneStateListener.class, Integer.TYPE},
                    new Object[]{getSimCard(0), DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(events)});
            manager = getMSimTelephonyManager(1);

            ReflecterHelper.invokeMethod(manager, "listenDs",
                    new Class[]{Integer.TYPE, PhoneStateListener.class, Integer.TYPE},
                    new Object[]{getSimCard(1), DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(events)});

        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange d", e);
        }
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    @Override
    public int getMmsType(int simSlotPos) {
        // Any value of zero or less counts as the first slot, as it does in the other slot
        // mappings here.
        return simSlotPos <= 0 ? 2 : 18;
    }

    @Override
    public int getMobileType(int simSlotPos) {
        // Uses the same split as getMmsType: a value of zero or less gets 0, and anything else
        // gets 17.
        return simSlotPos <= 0 ? 0 : 17;
    }

    @Override
    public String getPushReceiverFromString() {
        // "from" is the key this adapter reports to callers that read incoming push data.
        return "from";
    }
}
