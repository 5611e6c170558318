/*
 * Adapts dual-SIM operations to a multi-SIM phone API in which each call names its slot (0 or 1)
 * as an explicit subscription index. Telephony queries go by reflection to a lazily cached
 * MSimTelephonyManager, and SMS sending goes to a cached MSimSmsManager. Call control goes to the
 * ITelephonyMSim binder registered as "phone_msim". detect keeps the base class result only if the
 * reflective getSubscriberId(int) probe finds its method, so a priority detector can fall through
 * to another model. Most queries log failures and return a neutral value (false, 0, null or "")
 * instead of throwing.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class HuaWeiDualSimW1 extends AbsDaulSim {

  /**
   * Cached result of MSimTelephonyManager.getDefault(); it stays null after a failed lookup, so
   * the next call tries again.
   */
  private Object mMSimTelephonyManager = null;
  /**
   * Cached result of MSimSmsManager.getDefault(), with the same retry-on-null behaviour as the
   * telephony manager.
   */
  private Object mMSimSmsManager = null;

  @Override
  protected void init() {
    // Sets the inherited extra names, and the values "0" and "1" that identify the first and
    // second SIM for messages, MMS and calls.
    mCallLogExtraField = "subscription";
    mMsgExtraField = "sub_id";
    mMmsExtraField = "sub_id";

    mMsgNetwork1 = "0";
    mMMsNetwork1 = "0";
    mCallNetwork1 = "0";
    mMsgNetwork2 = "1";
    mMMsNetwork2 = "1";
    mCallNetwork2 = "1";
    // Any nonzero result from DetectorUtils.hasField for the call log's "subscription" column
    // switches the call-log extra to "sub_id".
    if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "subscription")
        != 0) {
      mCallLogExtraField = "sub_id";
    }
  }

  @Override
  protected ITelephonyMSim getITelephonyMSim(int simSlot) {
    ITelephonyMSim manager = null;
    Object obj = null;
    if (obj == null) {
      try {
        // The binder is looked up again on every call and not cached; a lookup failure is logged
        // and null is returned.
        IBinder service = ServiceManager.getService("phone_msim");
        manager = ITelephonyMSim.Stub.asInterface(service);
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e);
      }
    }
    return manager;
  }

  @Override
  protected Object getMSimTelephonyManager(int simSlot) {
    // simSlot selects nothing here: both slots share one manager, and the slot is passed as an
    // argument to each reflective method.
    if (mMSimTelephonyManager == null) {
      try {
        mMSimTelephonyManager =
            ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                "getDefault", (Class<?>[]) null, (Object[]) null);
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
      }
    }
    return mMSimTelephonyManager;
  }

  @Override
  protected Object getmMSimSmsManager(int simSlot) {
    if (mMSimSmsManager == null) {
      try {
        mMSimSmsManager =
            ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
                (Class<?>[]) null, (Object[]) null);
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
      }
    }
    return mMSimSmsManager;
  }

  @Override
  public ISimInterface detect(Context context, boolean isSlotInited) throws DualDetectorException {
    // Only a NoSuchMethodException from the getSubscriberId(int) probe rejects this model; any
    // other throwable is logged and the base result is kept.
    ISimInterface sim = super.detect(context, isSlotInited);
    if (sim != null) {
      try {
        Object manager = getMSimTelephonyManager(0);
        ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[] { 0 });
      } catch (NoSuchMethodException e1) {
        sim = null;
        Log.w(TAG, "detect NoSuchMethodException e=" + e1);
      } catch (Throwable e) {
        Log.w(TAG, "detect exception e=" + e);
      }
    }
    return sim;
  }

  @Override
  public boolean isSimStateIsReady(int simSlot) {
    boolean isReady = false;
    Object manager = getMSimTelephonyManager(simSlot);
    if (manager != null) {
      try {
        // Only an exact SIM_STATE_READY counts as ready; a null manager or a failed call also
        // yields false.
        int resule = (Integer) ReflecterHelper.invokeMethod(manager, "getSimState",
            new Object[] { simSlot });
        if (resule == TelephonyManager.SIM_STATE_READY) {
          isReady = true;
        } else {
          isReady = false;
        }

      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlot, e);
      }
    }
    return isReady;
  }

  @Override
  public boolean isServiceAvaliable(int simSlot) {
    boolean result = false;
    ITelephonyMSim manager = getITelephonyMSim(simSlot);
    if (manager != null) {
      try {
        // The radio power state of the given slot decides availability; a missing binder or a
        // failed call leaves false.
        result = manager.isRadioOn(simSlot);
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlot, e);
      }
    }
    return result;
  }

  @Override
  public String getSmsSimCardTypeByIntent(Intent intent) {
    // A missing "subscription" extra defaults to 0, giving "0", the first-SIM message value set in
    // init; slot index 1 gives "1".
    return String.valueOf(intent.getIntExtra("subscription", 0));
  }

  @Override
  public Uri getSimContactUriBySimslot(int simSlot) {
    // Zero and negative slots both map to the first SIM's ADN table; every positive slot maps to
    // adn_sub2.
    if (simSlot <= 0) {
      return Uri.parse("content://iccmsim/adn");
    } else {
      return Uri.parse("content://iccmsim/adn_sub2");
    }
  }

  @Override
  protected void answerRingingCall(int simSlot) {
    // Exceptions from the binder call are not caught here and reach the caller.
    ITelephonyMSim phone = getITelephonyMSim(simSlot);
    phone.answerRingingCall(simSlot);
  }

  @Override
  protected boolean endCall(int simSlot) {
    ITelephonyMSim phone = getITelephonyMSim(simSlot);
    return phone.endCall(simSlot);
  }

  @Override
  public boolean directCall(Context context, String phone, int simSlot) {
    // The "subscription" extra carries the slot index, e.g. 1 to dial from the second SIM.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
    intent.putExtra("subscription", simSlot);
    Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlot);
    return DualSimUtils.call(context, intent);
  }

  @Override
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress,
      ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
      ArrayList<PendingIntent> deliveryIntents) {
    Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlot);
    Object manager = getmMSimSmsManager(simSlot);
    if (manager != null) {
      try {
        // Return codes: 0 once the reflective send returns, -99 on DeadObjectException, and -4
        // when the manager is null or any other throwable occurs.
        ReflecterHelper.invokeMethod(manager, "sendMultipartTextMessage", new Object[] {
            destinationAddress, scAddress, parts, sentIntents, deliveryIntents, simSlot });
        return 0;
      } catch (DeadObjectException e) {
        Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlot, e);
        return -99;
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlot, e);
      }
    }
    return -4;
  }

  @Override
  public int getSimPosByInComingIntent(Intent intent) {
    // -1 signals that the incoming intent carried no "subscription" extra.
    return intent.getIntExtra("subscription", -1);
  }

  @Override
  public String getIMSI(int simSlotPos, Context context) {
    String imsi = null;
    Object manager = getMSimTelephonyManager(simSlotPos);
    try {
      // imsi stays null when the reflective call throws.
      imsi = (String) ReflecterHelper.invokeMethod(manager, "getSubscriberId",
          new Object[] { simSlotPos });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
    }
    return imsi;
  }

  @Override
  public int getPhoneState(Context context, int simSlotPos) {
    int state = 0;
    Object manager = getMSimTelephonyManager(simSlotPos);
    try {
      // 0 is returned when the call fails, the same value TelephonyManager uses for
      // CALL_STATE_IDLE.
      state =
          (Integer) ReflecterHelper.invokeMethod(manager, "getCallState", new Object[] { simSlotPos });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
    }
    return state;
  }

  @Override
  public String getPushReceiverFromString() {
    return "subscription";
  }

  @Override
  public boolean cancelMissedCallsNotification() {
    boolean result = true;
    try {
      ITelephonyMSim manager = null;
      // Slot 0 is cleared before slot 1; if slot 0 throws, slot 1 is not attempted and false is
      // returned.
      manager = getITelephonyMSim(0);
      manager.cancelMissedCallsNotification(0);
      manager = getITelephonyMSim(1);
      manager.cancelMissedCallsNotification(1);
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
      result = false;
    }
    return result;
  }

  @Override
  public String getSimPhoneNumber(int simSlot) {
    try {
      // On failure this returns an empty string, not null.
      return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getLine1Number",
          new Object[] { simSlot });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getLine1Number", e);
    }
    return "";
  }

  @Override
  public void listenPhoneStateChange(PhoneStateListener listener, int simSlotPos) {
    try {
      // The listener goes to the slot-0 manager; simSlotPos carries the event mask.
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, simSlotPos });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
    }
  }

  @Override
  public String getMmsNetworkFeature(int simSlot) {
    if (simSlot == 0) {
      // Slot 0 gets the sub1 feature; every other value, including negatives, gets sub2.
      return "enableMMS_sub1";
    } else {
      return "enableMMS_sub2";
    }
  }

  @Override
  public int getDataState(int simSlot) {
    int state = 0;
    try {
      // getDataState is called without a slot argument, so it reports the shared manager's state
      // whatever simSlot is; 0 on failure.
      state = (Integer) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getDataState");
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getDataState", e);
    }
    return state;
  }

  @Override
  public int endMmsConnectivity(int simSlot) {
    // The base teardown runs first and its result is only logged. The caller receives the result
    // of stopping the "enableMMS" feature on getMobileType(simSlot).
    int result = super.endMmsConnectivity(simSlot);
    ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    int stopResult = connMgr.stopUsingNetworkFeature(getMobileType(simSlot), "enableMMS");
    Log.d("dual_sim", TAG, "endMmsConnectivity", result);
    return stopResult;
  }

}
