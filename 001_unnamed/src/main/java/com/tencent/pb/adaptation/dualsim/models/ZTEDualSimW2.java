/*
 * Adapts the shared dual-SIM base class to devices whose telephony and SMS services expose
 * per-slot methods. Those methods are called by reflection, with the slot index passed as an
 * argument. One telephony manager object is cached in a field and reused for both slots. The
 * ITelephony and ISms binders are looked up again from the service manager on every call. detect
 * first lets the base class decide, then rejects the device when no getSubscriberId taking a slot
 * can be found. Most operations catch failures, log them and return a neutral value such as false,
 * an empty string, null, idle or an error code.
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

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ZTEDualSimW2 extends AbsDaulSim {
    /**
     * Cached result of getMSimTelephonyManager. It stays null until a lookup succeeds, so a failed
     * lookup is tried again on the next call.
     */
    private Object mMSimTelephonyManager =null;
    @Override
    protected void init() {
        // Call-log network values number the slots 1 and 2, while SMS and MMS values number them 0
        // and 1.
        mCallLogExtraField = "mode_id";
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallNetwork1 = "1";
        mCallNetwork2 = "2";
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
    }

    @Override
    protected ITelephony getITelephonyMSim(int simSlotPos) {
        // The slot is ignored: both slots share one ITelephony binder, and each ...OnSubscription
        // call below receives the slot as an argument instead.
        return ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlotPos) {
        // The slot argument is ignored here too; the same object serves both slots because its
        // methods take the slot as a parameter.
        if(mMSimTelephonyManager==null) {
            try {
                mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                if (mMSimTelephonyManager == null) {
                    // Fallback to the static getDefault factory, found by reflection, when the
                    // application context yields no telephony service.
                    mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager",
                            "getDefault", null, null) ;
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
            }
        }
        return mMSimTelephonyManager;

    }

    @Override
    protected Object getmMSimSmsManager(int simSlotPos) {
        ISms mMSimSmsManager = null;
        try {
            // A null binder is returned when the lookup throws; sendMultipartTextMessage turns
            // that into -4.
            mMSimSmsManager = ISms.Stub.asInterface(ServiceManager.getService("isms"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean isZteV7) throws DualDetectorException {
        ISimInterface darkMagicw2 = super.detect(context, isZteV7);
        if(darkMagicw2!=null) {
            Object tm = getMSimTelephonyManager(0);
            try {
                // This is only a probe and its result is discarded. It checks that a
                // getSubscriberId taking a slot index exists on the manager.
                ReflecterHelper.invokeMethod(tm, "getSubscriberId", new Object[]{0});
            } catch (NoSuchMethodException e) {
                // no per-slot getSubscriberId: this adapter does not fit the device
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
                darkMagicw2 =  null;
            } catch (Throwable e) {
                // Any other failure is only logged and keeps the base class result.
                Log.w("dual_sim", TAG, "detect:simSlotPos", 0, e);
            }
        }
        return darkMagicw2;

    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        boolean flag = false;
        Object mMSimTelephonyManager =  getMSimTelephonyManager(simSlotPos);
        if(mMSimTelephonyManager!=null) {
            try {
                // getSimState for the slot is compared with SIM_STATE_READY. A null manager or any
                // exception leaves the answer false.
                int simstates = (Integer) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSimState",
                        new Object[]{simSlotPos});
                flag = (TelephonyManager.SIM_STATE_READY == simstates);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
            }
        }
        return flag;
    }

    @Override
    public boolean isServiceAvaliable(int simSlotPos) {
        ITelephony info = getITelephonyMSim(simSlotPos);
        if(info==null) {
            return false;
        }
        try {
            // The radio-on state of the subscription stands for service availability. A null
            // binder or any failure yields false.
            return (Boolean) ReflecterHelper.invokeMethod(info, "isRadioOnOnSubscription",
                    new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
        }

        return false;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent callingIntent) {
        // The SMS slot is read from the "sub_id" extra, defaulting to 0 when absent, and returned
        // as text such as "1". This matches the 0/1 message network values set in init.
        return String.valueOf(callingIntent.getIntExtra("sub_id", 0));
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        try {
            // Slot 0 is cleared before slot 1. If the first call throws, the second is skipped and
            // false is returned.
            ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotificationOnSubscription",
                    new Object[]{0});

            ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotificationOnSubscription",
                    new Object[]{1});
            return true;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return false;
    }

    @Override
    public String getSimPhoneNumber(int simSlotPos) {
        try {
            // An empty string, not null, signals failure here.
            return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getLine1Number",
                    new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return "";
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        try {
            // The listener argument is not used. Slot 0 and slot 1 are registered with the two
            // shared listeners in DualPhoneStateListener, both with the same event mask. If the
            // first registration throws, the second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[]{PhoneStateListener.class,
                    int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener1, events});
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listen", new Class[]{PhoneStateListener.class,
                    int.class}, new Object[]{DualPhoneStateListener.mPhoneStateListener2, events});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }


    @Override
    public int beginMmsConnectivity(int subscription) {
        // Becomes true only when the data subscription had to be switched and the switch call
        // reported success.
        boolean setDataSubSuccess = false;

        try {
            int preferredDateSubscription = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(subscription),
                    "getPreferredDataSubscription");

            // The data subscription is switched only when another subscription holds data. A
            // failure here is only logged, and the MMS request still goes ahead on the current
            // subscription.
            if (preferredDateSubscription != subscription) {
                setDataSubSuccess = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(subscription),
                        "setPreferredDataSubscription", new Object[]{subscription});
                Log.d("dual_sim", TAG, "beginMmsConnectivity","setPreferredDataSubscription", subscription);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }

        ConnectivityManager mConnectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        int usingNetworkFeature = startUsingNetworkFeature(mConnectivityManager, getMobileType(subscription),getMmsNetworkFeature(subscription));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", usingNetworkFeature);

        // Equivalent to "no successful switch, or result other than 2". For example, with no
        // switch and result 0, the method returns 0. After a successful switch with result 2, the
        // retry thread starts and 1 is returned.
        if (!setDataSubSuccess || (setDataSubSuccess && usingNetworkFeature != 2)) {
            return usingNetworkFeature;
        }

        final ConnectivityManager finalMConnectivityManager = mConnectivityManager;

        // the data subscription was just switched: retry the MMS feature in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                int usingNetworkFeature = 2;

                // Makes up to five attempts, each after a 3-second pause, so about 15 seconds at
                // most. It stops as soon as the result is anything but 2. The outcome is only
                // logged, because the caller has already received 1.
                for (int i = 5; usingNetworkFeature == 2 && i > 0; --i) {

                    try {
                        Thread.sleep(3000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    usingNetworkFeature = startUsingNetworkFeature(finalMConnectivityManager,getMobileType(subscription), getMmsNetworkFeature(subscription));
                    Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", i, usingNetworkFeature);
                }

            }
        }).start();

        return 1;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // Both slots use the same feature name.
        return "enableMMS";
    }


    @Override
    protected void answerRingingCall(int simSlotPos) throws Exception {
        try {
            // Failures are logged and not rethrown, despite the throws clause.
            ITelephony info = getITelephonyMSim(simSlotPos);
            ReflecterHelper.invokeMethod(info, "answerRingingCallOnSubscription", new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "answerRingingCall", e);
        }
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception {
        try {
            ITelephony info = getITelephonyMSim(simSlotPos);
            // Returns false when the binder call fails, including when no binder was found.
            return (Boolean) ReflecterHelper.invokeMethod(info, "endCallOnSubscription", new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "endCall", e);
        }
        return false;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try
        {
            // Returns null on failure, unlike getSimPhoneNumber, which returns an empty string.
            String imsi = (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId",
                    new Object[]{simSlotPos});
            return imsi;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        Object telephonyManager = getMSimTelephonyManager(simSlotPos);
        try {
            // Falls back to CALL_STATE_IDLE on failure, so an error looks the same as having no
            // call.
            return (Integer) ReflecterHelper.invokeMethod(telephonyManager, "getCallState",
                    new Object[]{simSlotPos});
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public int getSimPosByInComingIntent(Intent callingIntent) {
        // The incoming call's slot comes from the "SUBSCRIPTION" extra; -1 means that extra is
        // absent.
        return callingIntent.getIntExtra("SUBSCRIPTION", -1);
    }

    @Override
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
            ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        // Return codes: 0 means handed to the service, -99 means the remote process died
        // (DeadObjectException), -4 means no binder or any other failure.
        Object iSms = getmMSimSmsManager(simSlotPos);

        if(iSms==null) {
            return -4;
        }
        // More than one part goes through sendMultipartTextOnSubscription, with explicit parameter
        // types so that the List parameters resolve. One part uses sendTextOnSubscription below.
        if (parts.size() > 1) {
            try {
                ReflecterHelper.invokeMethod(iSms, "sendMultipartTextOnSubscription",
                        new Class[]{String.class, String.class, List.class, List.class, List.class,
                                int.class},
                        new Object[]{destinationAddress, scAddress,
                                parts,
                                sentIntents, deliveryIntents, simSlotPos});
                return 0;
            } catch (DeadObjectException e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
                return -99;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
                return -4;
            }
        }
        PendingIntent pendingIntent = null;
        // Only the first sent and delivery intents are used; null or empty lists send with null
        // intents.
        if (sentIntents != null && sentIntents.size() > 0) {
            pendingIntent = sentIntents.get(0);
        }
        PendingIntent deliveryIntent = null;
        if (deliveryIntents != null && deliveryIntents.size() > 0) {
            deliveryIntent = deliveryIntents.get(0);
        }
        try {
            // An empty parts list fails at parts.get(0) inside this try, and gives -4.
            ReflecterHelper.invokeMethod(iSms, "sendTextOnSubscription",
                    new Object[]{destinationAddress, scAddress, parts.get(0), pendingIntent,
                            deliveryIntent, simSlotPos});
            return 0;
        } catch (DeadObjectException e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlotPos, e);
            return -99;
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "sendMultipartTextMessage2", e);
            return -4;
        }
    }

    @Override
    public String getPushReceiverFromString() {
        return "sub_id";
    }

    @Override
    public Uri getSimContactUriBySimslot(int simslot) {
        // Slot 1 reads the second SIM's contact list; any other value, including invalid slots,
        // reads the first.
        if (simslot == 1) {
            return Uri.parse("content://icc/adn_sub2");
        } else {
            return Uri.parse("content://icc/adn_sub1");
        }
    }

    @Override
    public boolean directCall(Context context, String number, int simId) {
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_CALL);
        Uri telUri = Uri.fromParts("tel", number, null);
        callIntent.setData(telUri);
        // The slot goes in the "Subscription" extra, spelled differently from the "SUBSCRIPTION"
        // extra read for incoming calls.
        callIntent.putExtra("Subscription", simId);
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simId);
        return DualSimUtils.call(context, callIntent);
    }


}
