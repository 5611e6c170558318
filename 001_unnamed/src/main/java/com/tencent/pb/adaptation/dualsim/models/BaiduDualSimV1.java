/*
 * Adapts dual-SIM operations to devices that expose multi-SIM telephony classes, reaching them by
 * reflection and through the "phone_msim" binder service. init fills the per-slot identifiers used
 * to tag messages, MMS and call-log entries. It starts them at "0" and "1" and replaces each with
 * that slot's mSimId when the SIM-info lookup succeeds. The telephony and SMS manager objects are
 * cached in fields once a lookup returns non-null, while the binder is looked up again on each
 * call. Most methods catch failures, log them and return a fallback value.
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

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class BaiduDualSimV1 extends AbsDaulSim {
    /**
     * Both fields are filled lazily by their getters and shared by every slot, since the slot
     * argument only goes into log lines.
     */
    private Object mMSimTelephonyManager = null;
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        mMsgExtraField = "sub_id";
        mMmsExtraField = "sub_id";
        mCallLogExtraField = "sub_id";
        // These defaults remain in effect when the reflective SIM-info lookup below throws or
        // returns null for a slot.
        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";
        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
        // Each slot is resolved in its own try block, so a failure for slot 0 still lets slot 1 be
        // resolved.
        try {
            Object obj = ReflecterHelper.invokeStaticMethod(
                    "android.telephony.BaiduTelephonyUtils$SIMInfo", "getSIMInfoBySlot",
                    new Object[] {
                            DualSimUtils.APPLICATION_CONTEXT, 0
                    }, new Class<?>[] {
                            Context.class, int.class
                    });
            if (obj != null) {
                // String.valueOf turns a null mSimId into the text "null" rather than failing.
                String id = String.valueOf(ReflecterHelper.getProperty(obj, "mSimId"));
                mMsgNetwork1 = mMMsNetwork1 = mCallNetwork1 = id;
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "init", 0, e);
        }
        try {
            Object obj = ReflecterHelper.invokeStaticMethod(
                    "android.telephony.BaiduTelephonyUtils$SIMInfo", "getSIMInfoBySlot",
                    new Object[] {
                            DualSimUtils.APPLICATION_CONTEXT, 1
                    }, new Class<?>[] {
                            Context.class, int.class
                    });
            if (obj != null) {
                String id = String.valueOf(ReflecterHelper.getProperty(obj, "mSimId"));
                mMsgNetwork2 = mMMsNetwork2 = mCallNetwork2 = id;
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "init", 1, e);
        }
    }

    @Override
    protected ITelephonyMSim getITelephonyMSim(int slot) {
        ITelephonyMSim iTel = null;
        if (iTel == null) {
            try {
                // The single "phone_msim" service serves both slots, so the slot only matters to
                // the binder methods that take it; a failed lookup returns null.
                iTel = ITelephonyMSim.Stub.asInterface(ServiceManager
                        .getService("phone_msim"));
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getITelephonyMSim path=",
                        DualSimUtils.getMSimBinderDescriptor(), e);
            }
        }
        return iTel;
    }

    @Override
    protected Object getMSimTelephonyManager(int slot) {
        // If getDefault returns null or throws, the field stays null and the next call tries
        // again.
        if (mMSimTelephonyManager == null) {
            try {
                mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod(
                        "android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", slot, e);
            }
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int slot) {
        // Same lazy caching as the telephony manager: a null or failed lookup is retried on the
        // next call.
        if (mMSimSmsManager == null) {
            try {
                mMSimSmsManager = ReflecterHelper.invokeStaticMethod(
                        "android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", slot, e);
            }
        }
        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean tryReflecting) throws DualDetectorException
    {
        // Returns null as soon as the base detection rejects the device, before any reflection on
        // the manager.
        ISimInterface simInterface = super.detect(context, tryReflecting);
        if (simInterface == null)
            return null;
        Object mSimTelephonyManager = getMSimTelephonyManager(0);
        // the slot-indexed getSubscriberId must exist for this model to apply
        try
        {
            ReflecterHelper.invokeMethod(mSimTelephonyManager,
                "getSubscriberId", new Object[] {
                    Integer.valueOf(0)
                });
        }
        catch (NoSuchMethodException e3) {
            // Only a missing method rejects this model; any other Throwable is logged and the base
            // result is still returned.
            simInterface = null;
            Log.w("dual_sim", TAG, "detect:simSlotPos",0, e3);
        }
        catch (Throwable e)
        {
            Log.w("dual_sim", TAG, "detect:simSlotPos",0, e);
        }
        return simInterface;
    }
    
    @Override
    public boolean isSimStateIsReady(int slot) {
        Object mSimTelephonyManager = getMSimTelephonyManager(slot);
        if (mSimTelephonyManager != null) {
            try {
                // Compares the slot's getSimState result with the platform's SIM_STATE_READY; a
                // null manager or any failure counts as not ready.
                int ret = (Integer)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSimState", new Object[] {
                        (Integer)slot
                    });
                if (ret == TelephonyManager.SIM_STATE_READY)
                {
                    return true;
                }
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isSimStateIsReady", slot, e);
            }
        }
        return false;
    }
    
    @Override
    public boolean isServiceAvaliable(int slot) {
        boolean isMobileAvaliable = false;
        ITelephonyMSim iTelMSim = getITelephonyMSim(slot);
        if (iTelMSim != null) {
            try {
                // A radio that is on counts as available service; with no binder or on error the
                // result stays false.
                isMobileAvaliable = iTelMSim.isRadioOn(slot);
            } catch (Throwable e) {
                Log.w("log", e);
            }
        }
        return isMobileAvaliable;
    }
    
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        // A missing "subscription" extra defaults to 0, so it maps, like any negative value, to
        // slot 1's id; any positive value, e.g. 1 or 2, maps to mMsgNetwork2.
        int subId = intent.getIntExtra("subscription", 0);
        if (subId <= 0) {
            return mMsgNetwork1;
        }
        return mMsgNetwork2;
    }
    
    @Override
    public Uri getSimContactUriBySimslot(int slot) {
        // Slot 0 and negative slots use the first ICC phonebook URI; any other slot uses the
        // second.
        if (slot <= 0) {
            return Uri.parse("content://iccmsim/adn");
        }
        return Uri.parse("content://iccmsim/adn_sub2");
    }
    
    @Override
    public boolean directCall(Context context, String number, int slot) {
        Log.d("dual_sim", TAG, "directCall",slot);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // The slot travels in the "subscription" extra, the same key that the intent readers in
        // this class use.
        intent.putExtra("subscription", slot);
        intent.putExtra("Bluetooth", "true");
        return DualSimUtils.call(context, intent);
    }
    
    @Override
    public int sendMultipartTextMessage(int slot, String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        // Result codes are 0 once the reflective send returns, -99 when a DeadObjectException is
        // caught, and -4 when the manager is null or any other error occurs.
        int ret = -4;
        Log.d("dual_sim", TAG, "sendMultipartTextMessage",slot);
        Object mSmsManager = getmMSimSmsManager(slot);
        if (mSmsManager != null) {
            try {
                ReflecterHelper.invokeMethod(mSmsManager, "sendMultipartTextMessage", new Object[] {
                        destinationAddress,
                        (scAddress == null ? "" : scAddress),
                        parts,
                        sentIntents,
                        deliveryIntents,
                        slot
                });
                ret = 0;
            } catch (DeadObjectException e) {
                ret = -99;
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", slot, e);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "sendMultipartTextMessage", slot, e);
            }
        }
        return ret;
    }
    
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // Returns -1 when the extra is absent, unlike getSmsSimCardTypeByIntent, which defaults
        // the same extra to 0.
        return intent.getIntExtra("subscription", -1);
    }
    
    @Override
    public String getIMSI(int slot, Context context) {
        Object manager = getMSimTelephonyManager(slot);
        String imsi = null;
        // Any failure is logged and leaves the result null.
        try {
            imsi = (String)ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[] {
                    slot
            });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI", slot, e);
        }
        return imsi;
    }

    @Override
    public int getPhoneState(Context context, int slot) {
        int phoneState = 0;
        Object manager = getMSimTelephonyManager(slot);
        try {
            // Falls back to 0 on any failure, which equals the platform's CALL_STATE_IDLE.
            phoneState = (Integer)ReflecterHelper.invokeMethod(manager, "getCallState", new Object[] {
                    slot
            });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState", slot, e);
        }
        return phoneState;
    }

    @Override
    public String getMmsNetworkFeature(int slot) {
        // Each slot gets the same feature name; beginMmsConnectivity passes it to
        // startUsingNetworkFeatureBaidu.
        return "enableMMS";
    }
    
    @Override
    public String getPushReceiverFromString() {
        // Names the intent extra that carries the SIM slot, the key getSimPosByInComingIntent
        // reads.
        return "subscription";
    }

    @Override
    protected void answerRingingCall(int slot) {
        // There is no try block here, so any failure, including a null binder, propagates to the
        // caller.
        getITelephonyMSim(slot).answerRingingCall(slot);
    }
    
    @Override
    protected boolean endCall(int slot) {
        // As with answerRingingCall, errors and a null binder reach the caller.
        return getITelephonyMSim(slot).endCall(slot);
    }
    
    @Override
    public boolean cancelMissedCallsNotification() {
        boolean b = true;
        try {
            // Both slots are cleared through the one binder; if the first call throws, the second
            // is skipped and false is returned.
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);
        } catch (Throwable e) {
            b = false;
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
        }
        return b;
    }

    @Override
    public String getSimPhoneNumber(int slot) {
        // Starts as an empty string, so a thrown failure yields "" rather than the null that
        // getIMSI returns.
        String number = "";
        try {
            number = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(slot),
                    "getLine1Number", new Object[] {
                            slot
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return number;
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int slot) {
        // register the same listener once for each subscription
        try {
            try {
                // The listener's mSubscription field picks the subscription before each listen
                // call; if setting it to 0 fails, the first registration still proceeds.
                ReflecterHelper.setProperty(listener, "mSubscription", 0);
            } catch (Throwable e) {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
            }
            // The slot-0 getter is used for both registrations, which is the same cached manager
            // object that any slot gets.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] {
                    listener, slot
            });
            try {
                ReflecterHelper.setProperty(listener, "mSubscription", 1);
            } catch (Throwable e) {
                Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
                // If setting subscription 1 fails, the method stops after a single registration.
                return;
            }
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] {
                    listener, slot
            });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }
    
    @Override
    public boolean isMmsNetworkAvailable(int slot) {
        // Reports the MMS network as available for every slot.
        return true;
    }
    
    @Override
    public int beginMmsConnectivity(int slot) {
        // needSwitch becomes true only when the slot differs from the current preferred data
        // subscription and setPreferredDataSubscription reports success.
        boolean needSwitch = false;
        try {
            int currDataSlot = (Integer)ReflecterHelper.invokeMethod(
                    getMSimTelephonyManager(slot),
                    "getPreferredDataSubscription");
            if (currDataSlot != slot) {
                needSwitch = (Boolean)ReflecterHelper.invokeMethod(getMSimTelephonyManager(slot),
                        "setPreferredDataSubscription",
                        slot);
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription",slot);
            }
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Stays -1 if the reflective call fails.
        int result = -1;
        try {
            result = (Integer)ReflecterHelper.invokeMethod(connMgr, "startUsingNetworkFeatureBaidu",
                    getMobileType(slot),
                    getMmsNetworkFeature(slot), slot);
        } catch (Throwable e) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        final int slot4T = slot;
        // A result of 2 right after a successful switch triggers the background retry below.
        if (needSwitch && result == 2) {
            // after switching the data subscription, retry in the background until the feature is up
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Allows at most 5 attempts 3 seconds apart, about 15 seconds in all. The loop
                    // ends early once a call returns anything but 2, and the thread only logs its
                    // outcome.
                    int result4T = 2;
                    int count = 5;
                    while (result4T == 2 && count > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        try {
                            result4T = (Integer)ReflecterHelper.invokeMethod(connMgr,
                                    "startUsingNetworkFeatureBaidu", getMobileType(slot4T),
                                    getMmsNetworkFeature(slot4T), slot4T);
                        } catch (Throwable e) {
                            Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
                        }
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature",count, result4T);

                        count--;
                    }

                }
            }).start();
            // The caller gets 1 at once, whatever the retry thread later achieves.
            result = 1;
        }
        
        return result;
    }

}
