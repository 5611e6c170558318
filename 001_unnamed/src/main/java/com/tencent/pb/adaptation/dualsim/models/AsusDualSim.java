/*
 * Adapts a dual-SIM abstraction to a device whose second SIM is reached through system services
 * and content providers named with a "2" suffix (telephony service plus "2", "isms2", icc2,
 * carriers2). init fills the field values that tie call log, SMS and MMS records to a slot; on 4.4
 * and later the call values come from each slot's IMSI, so the cached TelephonyManager pair is
 * built during init. Most methods resolve a per-slot binder or manager, treat any slot above zero
 * as the second SIM, catch Throwable and fall back to null, false, idle or an error code.
 * beginMmsConnectivity may switch the preferred data subscription and then keep retrying the MMS
 * network request on a background thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class AsusDualSim extends AbsDaulSim {

    /**
     * Extra key added to dial intents next to "subscription", both carrying the same subId.
     */
    private static final String EXTRA_ASUS_DIAL_USE_DUALSIM = "extra_asus_dial_use_dualsim";
    /**
     * Lazy two-entry cache filled by getMSimTelephonyManager: index 0 serves slot 0 and any
     * negative slot, index 1 serves every positive slot. Once allocated it is never rebuilt, even
     * if an entry is null.
     */
    TelephonyManager[] mTelephonyManagers = null;

    @Override
    protected void init() {
        mCallLogExtraField = "sim_index";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";

        // SMS and MMS slot values are zero-based ("0", "1"), while the call values below default
        // to one-based ("1", "2").
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";

        mCallNetwork1 = "1";
        mCallNetwork2 = "2";

        // On 4.4+ the call network value is the last 9 digits of the IMSI without leading zeros
        if(DualSimUtils.isSDKVersionMoreOrEqual4_4()) {
            String iMSI = getIMSI(0, null);
            if(!TextUtils.isEmpty(iMSI) && iMSI.length() >= 9) {
                mCallNetwork1 = iMSI.substring(iMSI.length() - 9);
                while (mCallNetwork1.startsWith("0") && mCallNetwork1.length() > 1) {
                    mCallNetwork1 = mCallNetwork1.substring(1);
                }
            }

            iMSI = getIMSI(1, null);
            if(!TextUtils.isEmpty(iMSI) && iMSI.length() >= 9) {
                mCallNetwork2 = iMSI.substring(iMSI.length() - 9);
                while (mCallNetwork2.startsWith("0") && mCallNetwork2.length() > 1) {
                    mCallNetwork2 = mCallNetwork2.substring(1);
                }
            }
        }
    }

    @Override
    protected ITelephony getITelephonyMSim(int slotPos) {
        try {
            // Slot 0 and negative slots use the plain service name; any positive slot appends "2".
            // A failed lookup yields null rather than an exception.
            return ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE + (slotPos > 0 ? "2" : "")));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim", e);
        }
        return null;
    }

    @Override
    protected TelephonyManager getMSimTelephonyManager(int slotPos) {
        if(mTelephonyManagers == null) {
            try {
                // Tries the superclass lookup by the two service names first; only when it returns
                // null does it fall back to the static getDefault and get2ndTm methods.
                Object[] objects = getMSimTelephonyManager(Context.TELEPHONY_SERVICE, Context.TELEPHONY_SERVICE + "2",
                        "android.telephony.TelephonyManager");
                if(objects != null) {
                    mTelephonyManagers = new TelephonyManager[2];
                    mTelephonyManagers[0] = (TelephonyManager) objects[0];
                    mTelephonyManagers[1] = (TelephonyManager) objects[1];
                } else {
                    mTelephonyManagers = new TelephonyManager[2];
                    mTelephonyManagers[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault");
                    mTelephonyManagers[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "get2ndTm");
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        // Null only when the lookup threw before the array was allocated, so the next call tries
        // again.
        return mTelephonyManagers == null ? null : mTelephonyManagers[slotPos > 0 ? 1 : 0];
    }

    @Override
    protected ISms getmMSimSmsManager(int slotPos) {
        try {
            // Same suffix rule as the telephony binder, applied to the "isms" service.
            return ISms.Stub.asInterface(ServiceManager.getService("isms" + (slotPos > 0 ? "2" : "")));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
        }
        return null;
    }

    @Override
    public boolean isSimStateIsReady(int slotPos) {
        // A missing manager or any thrown error is reported as not ready.
        try {
            TelephonyManager telephonyManager = getMSimTelephonyManager(slotPos);
            if(telephonyManager != null
                    && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
                return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", slotPos, e);
        }
        return false;
    }

    @Override
    public boolean isServiceAvaliable(int slotPos) {
        try {
            ITelephony telephony =getITelephonyMSim(slotPos);
            // Availability means the slot's radio is on, asked with this app's package name.
            if(telephony != null)
                return telephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", slotPos, e);
        }
        return false;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing "subscription" extra gives "0", the same string as mMsgNetwork1, so such
        // messages map to the first SIM.
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int slotPos) {
        Uri uri = null;
        try {
            // The slot is not used to pick the manager; it is passed to getIccProviderUri instead.
            Object obj = getAsusMSimTelephonyManager(slotPos);
            String simSlotUriString = (String) ReflecterHelper.invokeMethod(obj, "getIccProviderUri", new Object[] { Integer.valueOf(slotPos) });
            uri = Uri.parse(simSlotUriString);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimContactUriBySimslot", slotPos, e);
        }

        // Any failure above (no vendor manager, reflection error, unparsable result) leaves uri
        // null and selects the fixed ICC provider for the slot.
        if(uri == null)
            uri = slotPos <= 0 ? Uri.parse("content://icc/adn") : Uri.parse("content://icc2/adn_sub2");
        return uri;
    }

    @Override
    public boolean directCall(Context context, String number, int subId) {
        Log.d("dual_sim", TAG, "directCall", subId);
        // The subId is sent both as "subscription" and under the vendor extra, plus a "Bluetooth"
        // string extra set to "true".
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("subscription", subId);
        intent.putExtra(EXTRA_ASUS_DIAL_USE_DUALSIM, subId);
        intent.putExtra("Bluetooth", "true");
        return DualSimUtils.call(context, intent);
    }

    @Override
    public Uri getCarriersUri(int slotPos) {
        // Slot 0 and negative slots use the standard carriers table; positive slots use carriers2.
        return slotPos <= 0 ?
                Telephony.Carriers.CONTENT_URI : Uri.parse("content://telephony/carriers2");
    }


    @Override
    public int sendMultipartTextMessage(int slotPos, String destinationAddress, String scAddress, ArrayList<String> parts,
                                         ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        // Return codes: 0 when the send call returned without throwing, -99 for a dead binder, -4
        // for everything else, including a missing ISms.
        int sendErr = -4;
        Log.d("dual_sim", TAG, "sendMultipartTextMessage", slotPos);
        ISms iSms = getmMSimSmsManager(slotPos);
        if(iSms != null) {
            try {
                // These checks throw inside the try, so bad input is returned as -4 instead of
                // reaching the caller.
                if (TextUtils.isEmpty(destinationAddress)) {
                    throw new IllegalArgumentException("Invalid destinationAddress");
                }

                if (parts == null || parts.size() < 1) {
                    throw new IllegalArgumentException("Invalid message body");
                }

                // Multiple parts go through sendMultipartText with explicit parameter types; a
                // single part goes through sendText with only the first sent and delivery intents,
                // or null when a list is missing or empty. Example: parts ["hi"] sends "hi" as one
                // text.
                if (parts.size() > 1) {
                    ReflecterHelper.invokeMethod(iSms,"sendMultipartText",
                            new Class[] {
                                    String.class,
                                    String.class,
                                    String.class,
                                    List.class,
                                    List.class,
                                    List.class
                    },
                            new Object[] {
                                    DualSimUtils.APPLICATION_CONTEXT.getPackageName(),
                                    destinationAddress,
                                    scAddress,
                                    parts,
                                    sentIntents,
                                    deliveryIntents
                    });
                    sendErr = 0;
                } else {
                    PendingIntent sentIntent = sentIntents != null && sentIntents.size() > 0 ? sentIntents.get(0) : null;
                    PendingIntent deliveryIntent = deliveryIntents != null && deliveryIntents.size() > 0 ? deliveryIntents.get(0) : null;
                    ReflecterHelper.invokeMethod(iSms, "sendText",
                            new Object[] {
                            DualSimUtils.APPLICATION_CONTEXT.getPackageName(), destinationAddress, scAddress, parts.get(0), sentIntent, deliveryIntent});

                    sendErr = 0;
                }
            } catch (DeadObjectException e) {
                sendErr = -99;
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", e);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", e);
                sendErr = -4;
            }
        }
        return sendErr;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // A missing "slot" extra reads as -1 and returns -1 without a lookup; slot 0 is looked up
        // as the string "0".
        int slot = intent.getIntExtra("slot", - 1);
        int simSlotPos = -1;
        if(slot >= 0)
            simSlotPos = getSimPosByCallAddedFiledValue(String.valueOf(slot));

        return simSlotPos;
    }

    @Override
    public String getIMSI(int slotPos, Context context) {
        try {
            // A null manager throws inside the try and produces null.
            return getMSimTelephonyManager(slotPos).getSubscriberId();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", slotPos, e);
        }
        return null;
    }

    @Override
    public int getPhoneState(Context context, int slotPos) {
        try {
            TelephonyManager tm = getMSimTelephonyManager(slotPos);
            // Any failure, including a null manager, reports the slot as idle.
            return tm.getCallState();
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", slotPos, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public String getPushReceiverFromString() {
        return "subscription";
    }

    @Override
    public String getSimPhoneNumber(int simSlotId) {
        TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotId);
        return telephonyManager == null ? null : telephonyManager.getLine1Number();
    }

    @Override
    protected void answerRingingCall(int slotPos) throws RemoteException {
        // The slot is ignored; the telecom manager accepts whichever call is ringing.
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }

    @Override
    protected boolean endCall(int slotPos) throws RemoteException {
        // The slot is ignored here as well; the telecom manager decides which call ends.
        return DualSimUtils.getTelecomManager().endCall();
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        try {
            // The listener argument is ignored; the two shared listeners are registered, one per
            // slot. If the first registration throws, the second is skipped.
            getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, events);
            getMSimTelephonyManager(1).listen(DualPhoneStateListener.mPhoneStateListener2, events);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

    /**
     * slotPos is unused; the vendor manager is a single default instance, or null when it cannot
     * be obtained.
     */
    private Object getAsusMSimTelephonyManager(int slotPos) {
        Object obj = null;
        try {
            obj = ReflecterHelper.invokeStaticMethod("com.asus.telephony.AsusTelephonyManager", "getDefault");
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getAsusMSimTelephonyManager", e);
        }

        return obj;
    }

    @Override
    public int beginMmsConnectivity(final int simSlot) {
        boolean needRetryApn = false;
        try {
            // If this reflective call fails or returns null, unboxing throws, needRetryApn stays
            // false and the network request below still runs once.
            int defaultSub = (Integer) ReflecterHelper.invokeMethod(getAsusMSimTelephonyManager(simSlot), "getPreferredDataSubscription");
            if(defaultSub != simSlot) {
                needRetryApn = (Boolean) ReflecterHelper.invokeMethod(getAsusMSimTelephonyManager(simSlot), "setPreferredDataSubscription", new Object[] {simSlot});
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlot);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The feature name and network type are chosen per slot by the superclass helpers.
        int result = connectivityManager.startUsingNetworkFeature(getMobileType(simSlot),
                getMmsNetworkFeature(simSlot));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);

        // After switching the preferred data subscription, keep retrying in the background
        if(needRetryApn && result == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Up to five more requests, each after a 3 second sleep, stopping at the first
                    // result other than 2, so the thread ends within about 15 seconds. Its outcome
                    // is only logged.
                    int result1 = 2;
                    int retryCount = 5;

                    while(result1 == 2 && retryCount > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        result1 = connectivityManager.startUsingNetworkFeature(getMobileType(simSlot),
                                getMmsNetworkFeature(simSlot));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", retryCount, result1);
                        retryCount--;
                    }
                }
            }).start();

            // The caller gets 1 at once, whatever the background retries later return.
            result = 1;
        }

        return result;
    }
}
