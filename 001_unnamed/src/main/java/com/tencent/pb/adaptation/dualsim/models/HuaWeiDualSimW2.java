/*
 * Adapts dual-SIM operations to devices that expose per-subscription methods on the standard
 * "phone" ITelephony binder, the "isms" ISms binder and the regular TelephonyManager system
 * service. Per-slot calls are made by reflection with the slot index as the last argument, for
 * example endCallOnSubscription(slot) or getSubscriberId(slot). detect keeps the base result only
 * when both getSubscriberId(int) and isRadioOnOnSubscription(int) can be invoked.
 * beginMmsConnectivity may switch the preferred data subscription before requesting MMS, and it
 * can keep retrying that request on a background thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.IBinder;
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

public class HuaWeiDualSimW2 extends AbsDaulSim {

  /**
   * TelephonyManager from the application context's "phone" service, cached after the first
   * successful lookup and shared by both slots.
   */
  private Object mMSimTelephonyManager = null;

  @Override
  protected void init() {
    mCallLogExtraField = "subscription";
    mMsgExtraField = "sub_id";
    mMmsExtraField = "sub_id";

    mMsgNetwork1 = "0";
    mMMsNetwork1 = "0";
    mCallNetwork1 = "0";
    mMsgNetwork2 = "1";
    mMMsNetwork2 = "1";
    mCallNetwork2 = "1";
    // The model check ignores case; on any model whose name contains "s8600", the call-log values
    // become "1" for the first SIM and "4" for the second.
    if (DualSimUtils.getModel().toLowerCase().indexOf("s8600") > -1) {
      mCallNetwork1 = "1";
      mCallNetwork2 = "4";
    }
  }

  @Override
  protected ITelephony getITelephonyMSim(int simSlot) {
    ITelephony itel = null;
    // The binder is fetched again on every call, and both slots share it.
    IBinder binder = ServiceManager.getService("phone");
    itel = ITelephony.Stub.asInterface(binder);
    return itel;
  }

  @Override
  protected Object getMSimTelephonyManager(int simSlot) {
    if (mMSimTelephonyManager == null) {
      try {
        mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone");
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
      }
    }
    return mMSimTelephonyManager;
  }

  @Override
  protected ISms getmMSimSmsManager(int simSlot) {
    ISms manager = null;
    try {
      // Fetched on every call; failures are logged and null is returned, which
      // sendMultipartTextMessage turns into -4.
      IBinder binder = ServiceManager.getService("isms");
      manager = ISms.Stub.asInterface(binder);
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
    }
    return manager;
  }

  @Override
  public ISimInterface detect(Context context, boolean isSlotInited) throws DualDetectorException {
    ISimInterface sim = super.detect(context, isSlotInited);
    if (sim != null) {
      try {
        Object manager = getMSimTelephonyManager(0);
        // 尝试执行，看会不会有异常的throw
        ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[] { 0 });
        ITelephony itele = getITelephonyMSim(0);
        // 尝试执行，看会不会有异常的throw
        ReflecterHelper.invokeMethod(itele, "isRadioOnOnSubscription", new Object[] { 0 });
      } catch (NoSuchMethodException e1) {
        // A NoSuchMethodException from either probe rejects this model so the priority chain tries
        // the next one; other throwables are logged and the base result is kept.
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
        // getSimState is invoked with the slot as its argument on the plain TelephonyManager;
        // anything but SIM_STATE_READY, or a failure, gives false.
        int result = (Integer) ReflecterHelper.invokeMethod(manager, "getSimState",
            new Object[] { simSlot });
        if (result == TelephonyManager.SIM_STATE_READY) {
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
    ITelephony manager = getITelephonyMSim(simSlot);
    if (manager != null) {
      try {
        // isRadioOnOnSubscription(slot) decides availability; a failed call leaves false.
        result = (Boolean) ReflecterHelper.invokeMethod(manager, "isRadioOnOnSubscription",
            new Object[] { simSlot });
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "isSimStateIsReady:simSlotPos", simSlot, e);
      }
    }
    return result;
  }

  @Override
  public String getSmsSimCardTypeByIntent(Intent intent) {
    // This model reads the slot from "sub_id" rather than "subscription"; a missing extra gives
    // "0".
    return String.valueOf(intent.getIntExtra("sub_id", 0));
  }

  @Override
  public Uri getSimContactUriBySimslot(int simSlot) {
    if (simSlot <= 0) {
      return Uri.parse("content://icc/adn");
    } else {
      return Uri.parse("content://icc/adn_sub2");
    }
  }

  @Override
  public boolean directCall(Context context, String phone, int simSlot) {
    Intent intent;
    String model = DualSimUtils.getModel().toLowerCase();
    // On models containing "u8661" or "y210-0010" with more than one available SIM, the number
    // opens in the contacts dialer with ACTION_DIAL instead of being called directly; with only
    // one SIM, ACTION_CALL is used.
    if (((model.indexOf("u8661") > -1) || (model.indexOf("y210-0010") > -1))
        && countAvailableSim() > 1) {
      intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
      intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
    } else {
      intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
    }
    // Both extras are added on either branch, and the slot goes under "Subscription" with a
    // capital S.
    intent.putExtra("Subscription", simSlot);
    intent.putExtra("Bluetooth", "true");
    Log.d("dual_sim", TAG, "isSimStateIsReady:simSlotPos", simSlot);
    return DualSimUtils.call(context, intent);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress,
      ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
      ArrayList<PendingIntent> deliveryIntents) {
    Log.d("dual_sim", TAG, "isSimStateIsReady:simSlotPos", simSlot);
    ISms manager = getmMSimSmsManager(simSlot);
    if (manager != null) {
      try {
        // The explicit type array fixes the signature to two Strings, three List parameters and a
        // primitive int slot. Results are 0 once the send returns, -99 on DeadObjectException, and
        // -4 for a null binder or any other throwable.
        ReflecterHelper.invokeMethod(manager, "sendMultipartTextOnSubscription", new Class[] {
            String.class, String.class, List.class, List.class, List.class, int.class }, new Object[] {
                destinationAddress, scAddress, parts, sentIntents, deliveryIntents, simSlot });
        return 0;
      } catch (DeadObjectException e) {
        Log.w("dual_sim", TAG, "sendMultipartTextMessage", simSlot, e);
        return -99;
      } catch (Throwable e) {
        Log.w("dual_sim", TAG, "isSimStateIsReady:simSlotPos", simSlot, e);
      }
    }
    return -4;

  }

  @Override
  public int getSimPosByInComingIntent(Intent intent) {
    // Incoming intents use the upper-case "SUBSCRIPTION" key; -1 when it is absent.
    return intent.getIntExtra("SUBSCRIPTION", -1);
  }
  @Override
  protected void answerRingingCall(int simSlot) {
    try {
      // Failures are logged and swallowed, so the caller cannot tell whether the call was
      // answered.
      ReflecterHelper.invokeMethod(getITelephonyMSim(simSlot), "answerRingingCallOnSubscription",
          new Object[] { simSlot });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "answerRingingCall simPos=", simSlot, e);
    }
  }

  @Override
  protected boolean endCall(int simSlot) {
    boolean result = false;
    try {
      // Returns false when the invocation throws; otherwise it returns the Boolean that
      // endCallOnSubscription gave back.
      Object obj = ReflecterHelper.invokeMethod(getITelephonyMSim(simSlot), "endCallOnSubscription",
          new Object[] { simSlot });
      result = (Boolean) obj;
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "endCall simPos=", simSlot, e);
    }
    return result;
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
      // state stays 0 when the reflective call throws.
      state =
          (Integer) ReflecterHelper.invokeMethod(manager, "getCallState", new Object[] { simSlotPos });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
    }
    return state;
  }

  @Override
  public boolean cancelMissedCallsNotification() {
    boolean result = true;
    try {
      // Slot 0 comes first, then slot 1; a failure on slot 0 skips slot 1 and returns false.
      ReflecterHelper.invokeMethod(getITelephonyMSim(0), "cancelMissedCallsNotificationOnSubscription",
          new Object[] { 0 });
      ReflecterHelper.invokeMethod(getITelephonyMSim(1), "cancelMissedCallsNotificationOnSubscription",
          new Object[] { 1 });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "cancelMissedCallsNotification e=", e);
      result = false;
    }
    return result;
  }

  @Override
  public void listenPhoneStateChange(PhoneStateListener listener, int simSlotPos) {
    try {
      // Both shared DualPhoneStateListener instances are registered on the one TelephonyManager,
      // with simSlotPos as the events mask argument of listen(PhoneStateListener, int). If the
      // first registration throws, the second is skipped.
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
          PhoneStateListener.class, int.class }, new Object[] {
          DualPhoneStateListener.mPhoneStateListener1, simSlotPos });
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Class[] {
          PhoneStateListener.class, int.class }, new Object[] {
          DualPhoneStateListener.mPhoneStateListener2, simSlotPos });
    } catch (Throwable e) {
      Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
    }
  }

  @Override
  public String getSimPhoneNumber(int simSlot) {
    try {
      // Returns null when the lookup throws, unlike HuaWeiDualSimW1, which returns an empty
      // string.
      return (String) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getLine1Number",
          new Object[] { simSlot });
    } catch (Throwable e) {
      Log.d("dual_sim", TAG, "getSimPhoneNumber e=" + e);
    }
    return null;
  }

  @Override
  public String getMmsNetworkFeature(int simSlot) {
    // Both slots use the same feature name; beginMmsConnectivity picks the slot through the
    // preferred data subscription and getMobileType(simSlot).
    return "enableMMS";
  }

  @Override
  public String getPushReceiverFromString() {
    // Push intents carry the slot under "sub_id".
    return "sub_id";
  }

  @Override
  public int beginMmsConnectivity(final int simSlot) {
    int result = 0;
    boolean setPreferredDataSubscription = false;
    try {
      Object obj =
          ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getPreferredDataSubscription");
      // The unboxed preferred subscription is compared with simSlot. Only a mismatch triggers a
      // switch, and the flag records whether that switch returned true.
      if ((Integer) obj != simSlot) {
        setPreferredDataSubscription =
            (Boolean) ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot),
                "setPreferredDataSubscription", new Object[] { simSlot });
        Log.d("dual_sim", TAG, "beginMmsConnectivity", "setPreferredDataSubscription", simSlot);
      }
    } catch (Throwable e) {
      // If the lookup or the switch throws, the flag stays false, so no background retry starts
      // later.
      Log.d("dual_sim", TAG, "beginMmsConnectivity", e);
    }

    final ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // The MMS request is made whether or not the switch succeeded.
    result = connMgr.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    Log.d("dual_sim", TAG, "beginMmsConnectivity", "startUsingNetworkFeature", result);

    // A retry needs both a successful switch and a first result of exactly 2. For example, a
    // switch from slot 0 to slot 1 followed by result 2 starts the thread, while result 2 without
    // a switch is returned unchanged.
    if (setPreferredDataSubscription && result == 2) {
      // retry in the background up to 5 times, every 3 seconds, while the result stays 2
      new Thread(new Runnable() {
        @Override
        public void run() {
          int state = 2;
          for (int counts = 5; state == 2 && counts > 0; counts--) {
            try {
              Thread.sleep(3000L);
            } catch (Throwable e) {
              e.printStackTrace();
            }
            // The thread's results are only logged, and none of them is reported back to the
            // caller.
            state =
                connMgr.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", counts,
                state);
          }
        }
      }).start();
      // The caller gets 1 at once while the retries run, which can take up to about 15 seconds of
      // sleeping in total.
      result = 1;
    }
    return result;
  }
}
