/*
 * Adapts the shared dual-SIM interface to a handset whose two slots are exposed through separate
 * services, broadcasts and hidden telephony methods. init fills the inherited network-value
 * fields, and the call-log mapping methods read them to translate between slot positions 0/1 and
 * the stored values "1"/"2". Slot 0 mostly goes through public TelephonyManager calls or
 * DualSimUtils helpers. Slot 1 goes through reflection on hidden TelephonyManager methods called
 * with the argument 2, or through a second service name. Reflection failures are printed and turn
 * into null, false or idle results rather than exceptions.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ZTEDualSim extends AbsDaulSim {

    /**
     * Incoming-SMS broadcast action for the second SIM; getSmsSimCardTypeByIntent matches the same
     * literal to return "2".
     */
    private final String GSM_SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED2";

    /**
     * Call and message values are both "1" for the first network and "2" for the second, and MMS
     * reuses the message extra field name, so all three stores share one field name and value
     * scheme.
     */
    protected void init(){
        mCallLogExtraField = "mode_id";
        mMsgExtraField = "mode";
        mCallNetwork1 = "1";
        mCallNetwork2 = "2";
        mMsgNetwork1 = "1";
        mMMsNetwork1 = "1";
        mMsgNetwork2 = "2";
        mMMsNetwork2 = "2";
        mMmsExtraField = mMsgExtraField;
    }

    @Override
    public ArrayList<Integer> getAvailableSimPosList() {
        ArrayList<Integer> simposList = new ArrayList<Integer>();
        int simSlotNum = getSimSlotNum();
        // A slot counts as available when its IMSI can be read; for example, with two slots and
        // only slot 1 readable, the list is [1].
        for(int i=0;i<simSlotNum;i++) {
            if(getIMSI(i,DualSimUtils.APPLICATION_CONTEXT)!=null){
                simposList.add(i);
            }
        }
        return simposList;
    }

    @Override
    public boolean directCall(Context context, final String number,
            final int simSlotPos) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.fromParts("tel", number, null));
        // With SDK above 8, slot 0 maps to "2", so the extra carries the Integer 2; for SDK 8 or
        // lower it carries 1.
        if (simSlotPos != -1) {
            // 只在不为 none 的情况下赋予参数
            intent.putExtra("com.android.phone.DialingModeNo",
                    Integer.valueOf(getCallDbAddedFieldValue(simSlotPos)));
        }
        return DualSimUtils.call(context, intent);
    }

    @Override
    public ISms getmMSimSmsManager(int simSlotPos) {
        ISms smsSender = null;
        String serviceName = null;
        // Only slots 0 and 1 have a service name ("isms" and "isms2"); any other position returns
        // null without a lookup.
        if (simSlotPos == 0) {
            serviceName = "isms";
        } else if (simSlotPos == 1) {
            serviceName = "isms2";
        } else {
            return smsSender;
        }
        try {
            // ServiceManager is not public API, so it is reached by reflection; any failure leaves
            // smsSender null.
            Class c = Class.forName("android.os.ServiceManager");
            Method method = c.getMethod("getService", String.class);
            IBinder service = (IBinder) method.invoke(null, serviceName);
            smsSender = ISms.Stub.asInterface(service);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return smsSender;
    }

    @Override
    public ITelephony getITelephonyMSim(int simSlotPos) {
        ITelephony iTelephony = null;
        // Slots other than 0 and 1 get null.
        if (simSlotPos == 0) {
            iTelephony = DualSimUtils.getITelephony();
        } else if (simSlotPos == 1) {
            TelephonyManager tm = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Method method;
            try {
                // The hidden method takes the SIM number starting at 1, so slot 1 is passed as 2.
                method = tm.getClass().getDeclaredMethod("getITelephonyExtend",
                        int.class);
                if (method != null) {
                    method.setAccessible(true);
                    iTelephony = (ITelephony) method.invoke(tm, 2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return iTelephony;
    }

    @Override
    public String getCallDbAddedFieldValue(int simSlotPos) {
        // The slot-to-value mapping is swapped above SDK 8
        if (DualSimUtils.getSDKVersion() <= 8) {
            // Worked values: SDK 8, slot 0 gives "1"; SDK 10, slot 0 gives "2" and slot 1 gives
            // "1". Positions other than 0 and 1 fall through to null.
            if (simSlotPos == 0) {
                return mCallNetwork1;
            } else if (simSlotPos == 1) {
                return mCallNetwork2;
            }
        } else {
            if (simSlotPos == 0) {
                return mCallNetwork2;
            } else if (simSlotPos == 1) {
                return mCallNetwork1;
            }
        }
        return null;

    }

    @Override
    public int getSimPosByCallAddedFiledValue(String value) {
        // Inverse of getCallDbAddedFieldValue, with isCallSlotRevert flipping it once more. Not
        // reverted on SDK 10, "2" gives 0, matching slot 0's stored value; reverted on SDK 10, "2"
        // gives 1. Values that match neither network give -1.
        if (isCallSlotRevert()) {
            if (DualSimUtils.getSDKVersion() <= 8) {
                if (value.equals(mCallNetwork2)) {
                    return 0;
                } else if (value.equals(mCallNetwork1)) {
                    return 1;
                }
            } else {
                if (value.equals(mCallNetwork1)) {
                    return 0;
                } else if (value.equals(mCallNetwork2)) {
                    return 1;
                }
            }
        } else {
            if (DualSimUtils.getSDKVersion() <= 8) {
                if (value.equals(mCallNetwork1)) {
                    return 0;
                } else if (value.equals(mCallNetwork2)) {
                    return 1;
                }
            } else {
                if (value.equals(mCallNetwork2)) {
                    return 0;
                } else if (value.equals(mCallNetwork1)) {
                    return 1;
                }
            }
        }
        return -1;
    }

    @Override
    public String getSmsDbAddedTable() {
        // No extra SMS table is used here; the field and Uri getters below likewise return null.
        return null;
    }

    @Override
    public String getSmsDbAddedTableField() {
        return null;
    }

    @Override
    public String getMmsNetworkFeature(int simSlotPos) {
        // Slot 0 is tied to the CDMA MMS feature and slot 1 to GSM; any other position keeps the
        // plain "enableMMS" feature.
        String res = "enableMMS";
        if (simSlotPos == 0) {
            res = "enableMMS-CDMA";
        } else if (simSlotPos == 1) {
            res = "enableMMS-GSM";
        }
        return res;
    }

    @Override
    public String getIMSI(int simSlotPos, Context context) {
        String imsi = null;
        // -1 is treated as the default SIM and read the same way as slot 0.
        if (simSlotPos == -1 || simSlotPos == 0) {
            imsi = DualSimUtils.getImsi();
        } else if (simSlotPos == 1) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Method method;
            try {
                method = tm.getClass().getDeclaredMethod("getSubscriberId",
                        int.class);
                if (method != null) {
                    method.setAccessible(true);
                    // As with the other hidden calls, the second SIM is addressed as 2; a missing
                    // method or a failed invocation leaves imsi null.
                    imsi = (String) method.invoke(tm, 2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return imsi;
    }

    @Override
    public Uri getSmsDbAddedTableUri() {
        return null;
    }

    @Override
    public boolean isSimStateIsReady(int simSlotPos) {
        boolean isReady = false;
        final Context context = DualSimUtils.APPLICATION_CONTEXT;
        // Only slot 0 has a SIM state query; slot 1 counts as ready when its IMSI is readable, and
        // any other position is not ready.
        if (simSlotPos == 0) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            isReady = ((TelephonyManager.SIM_STATE_READY == tm.getSimState()));
        } else if (simSlotPos == 1) {
            isReady = getIMSI(simSlotPos, context) == null ? false : true;
        }

        return isReady;
    }

    @Override
    public int getPhoneState(Context context, int simSlotPos) {
        int state;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Non-positive positions, including -1, use the public call state of the default SIM.
        if (simSlotPos <= 0) {
            state = tm.getCallState();
        } else {

            Method method;
            try {
                method = tm.getClass().getDeclaredMethod("getCallState",
                        int.class);
                if (method != null) {
                    method.setAccessible(true);
                    // Returns directly on success; if the method is missing or throws, execution
                    // falls through to report idle.
                    return (Integer) method.invoke(tm, 2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            state = TelephonyManager.CALL_STATE_IDLE;
        }

        return state;
    }

    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        String res = null;
        // The plain SMS_RECEIVED action maps to "1", the second-SIM action to "2", and any other
        // action gives null.
        if (intent.getAction().equals(
                "android.provider.Telephony.SMS_RECEIVED")) {
            res = "1";
        } else if (intent.getAction().equals(
                "android.provider.Telephony.SMS_RECEIVED2")) {
            res = "2";
        }
        return res;
    }

    @Override
    public String getGsmSmsReceivedAction() {
        return GSM_SMS_RECEIVED_ACTION;
    }

    @Override
    public Uri getSimContactUriBySimslot(int simSlotPos) {
        // The same SIM contact Uri is returned for every slot position.
        return Uri.parse("content://icc/adn");
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // The standard phone-state action identifies slot 0 and the second-SIM phone-state action
        // slot 1; other actions give -1.
        if (intent.getAction().equals(
                DualSimUtils.ACTION_NAME.PHONE_STATE.getAction())) {
            return 0;
        } else if (intent.getAction().equals(
                DualSimUtils.ACTION_NAME.ZTE_PHONE_STATE_2.getAction())) {
            return 1;
        }
        return -1;
    }

}
