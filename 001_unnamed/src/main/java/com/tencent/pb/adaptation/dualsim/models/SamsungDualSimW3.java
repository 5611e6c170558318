/*
 * Adapts the dual-SIM interface to a Samsung multi-SIM telephony stack, reached through the
 * "phone_msim" binder service and through reflection on MSim telephony and SMS manager objects.
 * Slots 0 and 1 are passed straight through as the int argument of each reflective or binder call.
 * init keys messages, MMS and call logs by the "sim_id" column with values "0" and "1". Both
 * reflected managers are created lazily, cached in fields and shared by all slots. detect keeps
 * the parent's result only if getSubscriberId(int) can be invoked, and most query methods turn
 * failures into a log line plus false, null, 0 or an error code.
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
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class SamsungDualSimW3 extends AbsDaulSim {
    /**
     * Filled lazily by getMSimTelephonyManager and reused for every slot; if the lookup yields
     * null, the field stays null and the lookup is repeated on the next call.
     */
    private Object mMSimTelephonyManager = null;
    /**
     * Filled lazily by getmMSimSmsManager; after a failed lookup it stays null, so the next call
     * tries again.
     */
    private Object mMSimSmsManager = null;

    @Override
    protected void init() {
        // One column name serves messages, MMS and call logs; only the values set below tell slot
        // 0 ("0") from slot 1 ("1").
        mMsgExtraField = "sim_id";
        mMmsExtraField = "sim_id";
        mCallLogExtraField = "sim_id";

        mMsgNetwork1 = "0";
        mMMsNetwork1 = "0";
        mCallNetwork1 = "0";

        mMsgNetwork2 = "1";
        mMMsNetwork2 = "1";
        mCallNetwork2 = "1";
    }

    @Override
    protected ITelephonyMSim getITelephonyMSim(int slot) {
        ITelephonyMSim iTelephonyMSim = null;
        try {
            // The slot argument is not used: one multi-SIM binder serves both slots, and each
            // binder call takes the slot as a parameter. Returns null when the lookup throws.
            iTelephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
        }
        return iTelephonyMSim;
    }

    @Override
    protected Object getMSimTelephonyManager(int slot) {
        // The slot argument does not affect the result; the same cached object is returned for
        // either slot.
        if (mMSimTelephonyManager == null) {
            mMSimTelephonyManager = getTelephonyManagerMSim();
        }

        return mMSimTelephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int slot) {
        if (mMSimSmsManager == null) {
            try {

                // The static getDefault() is invoked by class name, so the class only has to exist
                // at runtime; any failure leaves the field null.
                Object phone = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null,
                        null);
                mMSimSmsManager = phone;
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
            }
        }

        return mMSimSmsManager;
    }

    @Override
    public ISimInterface detect(Context context, boolean isDebug) throws DualDetectorException {
        // A non-null parent result is discarded if the cached manager cannot answer
        // getSubscriberId(int). This is what makes SamsungPriorityDetector move on to its next
        // candidate on devices without this API.
        ISimInterface si = super.detect(context, isDebug);

        if (si != null) {
            // Only slot 0 is probed, and the returned value is ignored; only whether the call
            // succeeds matters.
            int slot = 0;

            Object phone = getMSimTelephonyManager(slot);
            try {

                ReflecterHelper.invokeMethod(phone, "getSubscriberId", new Object[] { Integer.valueOf(slot) });

            } catch (NoSuchMethodException e) {
                si = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos e1", slot, e);
            } catch (Throwable e) {
                si = null;
                Log.w("dual_sim", TAG, "detect:simSlotPos e2", slot, e);
            }
        }

        return si;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        boolean isHasIccCard = false;
        Object phone = getMSimTelephonyManager(simSlotPos);
        if (phone == null) {
            return isHasIccCard;
        }
        // If hasIccCard reports no card, the answer is false at once. If the call itself throws,
        // this check is skipped and the state checks below decide.
        try {
            boolean hasIccCard = (Boolean) ReflecterHelper.invokeMethod(phone, "hasIccCard",
                    new Object[] { Integer.valueOf(simSlotPos) });
            if (!hasIccCard) {
                return isHasIccCard;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:hasIccCard:simSlot", simSlotPos, e);
        }
        try {
            // Slot 1 is reported ready when slot 0 has no card but slot 0's state is
            // SIM_STATE_READY. For example, hasIccCard(1)=true, hasIccCard(0)=false and
            // getSimState(0)=READY gives true without reading slot 1's own state.
            if (simSlotPos == 1) {
                boolean simSlot0HasIccCard = (Boolean) ReflecterHelper.invokeMethod(phone, "hasIccCard",
                        new Object[] { Integer.valueOf(0) });
                if (!simSlot0HasIccCard) {
                    int simSlot0State = (Integer) ReflecterHelper.invokeMethod(phone, "getSimState",
                            new Object[] { Integer.valueOf(0) });
                    if (simSlot0State == TelephonyManager.SIM_STATE_READY) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:hasIccCard:simSlot", simSlotPos, e);
        }
        try {
            // Otherwise the answer is true only when getSimState for the requested slot equals
            // SIM_STATE_READY; a throw leaves false.
            int simState;
            simState = (Integer) ReflecterHelper.invokeMethod(phone, "getSimState",
                    new Object[] { Integer.valueOf(simSlotPos) });
            isHasIccCard = (simState == TelephonyManager.SIM_STATE_READY);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "isSimStateIsReady:getSimState:simSlot", simSlotPos, e);
        }
        return isHasIccCard;
    }

    @Override
    public boolean isServiceAvaliable(final int simSlotPos) {
        boolean result = false;
        ITelephonyMSim it = getITelephonyMSim(simSlotPos);
        if (it != null) {
            try {
                // Availability is judged by the slot's radio power; the result is false when the
                // binder is missing or the call throws.
                result = it.isRadioOn(simSlotPos);
            } catch (Throwable e) {
                Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
            }
        }
        return result;
    }

    @Override
    public String getSmsSimCardTypeByIntent(final Intent intent) {
        // The "subscription" extra carries the slot index; a missing extra yields "0", the slot-0
        // value set in init.
        return String.valueOf(intent.getIntExtra("subscription", 0));
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        Uri simUri = null;
        // Zero and negative slots map to the first SIM's ADN table; any positive slot maps to the
        // second.
        if (simSlotPos <= 0) {
            simUri = Uri.parse("content://iccmsim/adn");
        } else {
            simUri = Uri.parse("content://iccmsim/adn_sub2");
        }
        return simUri;
    }

    @Override
    public boolean directCall(Context context, String phoneNumber, final int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        String model = DualSimUtils.getModel();
        model = model.toLowerCase();
        // The simId extra is omitted only when the model contains "i8552" and fewer than two SIMs
        // are available; in every other case the slot is named in the intent.
        if (model.indexOf("i8552") <= -1 || countAvailableSim() >= 2) {
            intent.putExtra("simId", simSlotPos);
        }

        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }

    @Override
    public int sendMultipartTextMessage(final int simSlotPos, final String destinationAddress,
            final String scAddress, final ArrayList<String> texts, final ArrayList<PendingIntent> sentIntents,
            final ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        // Returns 0 on success, -99 if the remote side died, and -4 when the manager is missing or
        // any other throw occurs. The slot is appended after the five standard multipart
        // arguments.
        Object smsManager = getmMSimSmsManager(simSlotPos);
        if (smsManager != null) {
            try {
                ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage",
                        new Object[] { destinationAddress, scAddress, texts, sentIntents, deliveryIntents, simSlotPos });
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

    @Override
    public int getSimPosByInComingIntent(final Intent intent) {
        int simSlotPos = -1;
        // -1 means the intent carries no subscription extra.
        simSlotPos = intent.getIntExtra("subscription", -1);
        return simSlotPos;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        // Follows the same three steps as isSimStateIsReady: a slot with no card gives null; slot
        // 1 falls back to slot 0's subscriber ID when slot 0 reports no card; otherwise the slot's
        // own ID is read. A throw in either of the first two steps only skips that step.
        Object phone = getMSimTelephonyManager(simSlotPos);
        boolean isHasIccCard = false;
        try {
            isHasIccCard = (Boolean) ReflecterHelper.invokeMethod(phone, "hasIccCard",
                    new Object[] { Integer.valueOf(simSlotPos) });
            if (!isHasIccCard) {
                return null;
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:hasIccCard:simSlot", simSlotPos, e);
        }
        try {
            if (simSlotPos == 1) {
                boolean simSlot0HasIccCard = (Boolean) ReflecterHelper.invokeMethod(phone, "hasIccCard",
                        new Object[] { Integer.valueOf(0) });
                if (!simSlot0HasIccCard) {
                    String tmpIMSI = (String) ReflecterHelper.invokeMethod(phone, "getSubscriberId",
                            new Object[] { Integer.valueOf(0) });
                    // A null ID from slot 0 falls through to reading slot 1's own ID.
                    if (tmpIMSI != null) {
                        return tmpIMSI;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:hasIccCard:simSlot", simSlotPos, e);
        }
        try {
            String imsi = (String) ReflecterHelper.invokeMethod(phone, "getSubscriberId",
                    new Object[] { Integer.valueOf(simSlotPos) });
            return imsi;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
        }
        return null;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        int simState;
        Object phone = getMSimTelephonyManager(simSlotPos);
        try {
            // On any failure 0 is returned, which equals TelephonyManager.CALL_STATE_IDLE.
            simState = (Integer) ReflecterHelper.invokeMethod(phone, "getCallState",
                    new Object[] { Integer.valueOf(simSlotPos) });
            return simState;
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
            return 0;
        }
    }

    @Override
    protected void answerRingingCall(int simSlot) {
        // There is no null check or catch here, so a missing binder or a remote failure reaches
        // the caller as an exception.
        getITelephonyMSim(simSlot).answerRingingCall(simSlot);
    }

    @Override
    protected boolean endCall(int simSlot) {
        return getITelephonyMSim(simSlot).endCall(simSlot);
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        boolean result = true;
        try {
            // Both slots are cleared through the one binder. If the first call throws, the second
            // is not attempted and false is returned.
            getITelephonyMSim(0).cancelMissedCallsNotification(0);
            getITelephonyMSim(0).cancelMissedCallsNotification(1);
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
            result = false;
        }
        return result;
    }

    @Override
    public String getSimPhoneNumber(int simSlot) {
        // The result is the empty string when the lookup throws; a null from the manager is
        // returned as is.
        String mPhoneNumber = "";
        try {
            Object phone = getMSimTelephonyManager(simSlot);
            mPhoneNumber = (String) ReflecterHelper.invokeMethod(phone, "getLine1Number",
                    new Object[] { Integer.valueOf(simSlot) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return mPhoneNumber;
    }

    @Override
    public void listenPhoneStateChange(android.telephony.PhoneStateListener l, int events) {
        try {
            // Registers the two shared listeners from DualPhoneStateListener with the same event
            // mask on the cached manager. The explicit parameter types select the
            // listen(PhoneStateListener, int) overload. If the first registration throws, the
            // second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[] { PhoneStateListener.class, int.class }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(events) });
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen",
                    new Class[] { PhoneStateListener.class, int.class }, new Object[] {
                            DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(events) });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }

    }

    @Override
    public String getMmsNetworkFeature(int slot) {
        // Both slots use the same feature name; the slot only selects the mobile network type in
        // beginMmsConnectivity.
        return "enableMMS";
    }

    @Override
    public String getPushReceiverFromString() {
        // Matches the extra name read by getSmsSimCardTypeByIntent and getSimPosByInComingIntent.
        return "subscription";
    }

    @Override
    public int beginMmsConnectivity(final int simSlotPos) {
        int result = 0;
        boolean isSim = false;
        try {
            // If the preferred data subscription differs from the requested slot, it is switched,
            // and isSim records whether the switch reported success. Any reflection failure leaves
            // isSim false and the request proceeds without a switch.
            int sub = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos), "getPreferredDataSubscription");

            if (sub != simSlotPos) {
                isSim = (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
                        "setPreferredDataSubscription", new Object[] { simSlotPos });
                Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlotPos);

            }
        } catch (Throwable e1) {
            Log.d("dual_sim", TAG, "beginMmsConnectivity", e1);
        }
        final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Results 0 and 1 are returned to the caller directly. After a successful switch, any
        // other code starts the background retry, and the caller is told 1.
        result = connMgr.startUsingNetworkFeature(getMobileType(simSlotPos), getMmsNetworkFeature(simSlotPos));
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);
        if (isSim && result != 0 && result != 1) {
            // Retry in the background while the data subscription switch takes effect
            new Thread(new Runnable() {
                public void run() {
                    // Retries every 3 seconds, at most 5 times (about 15 seconds), for as long as
                    // the result stays 2; any other result ends the loop. The thread's outcome is
                    // only logged.
                    int isT = 2;
                    int count = 5;

                    while (isT == 2 && count > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        isT = connMgr.startUsingNetworkFeature(getMobileType(simSlotPos),
                                getMmsNetworkFeature(simSlotPos));
                        Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", count, isT);
                        count--;
                    }
                }
            }).start();
            // The caller receives 1 regardless of how the background retries turn out.
            result = 1;
        }

        return result;
    }

}
