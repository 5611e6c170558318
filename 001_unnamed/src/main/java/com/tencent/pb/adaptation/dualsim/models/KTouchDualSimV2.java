/*
 * Adapts a phone that serves both cards through single multi-SIM services: one "phone_msim"
 * ITelephonyMSim binder plus reflectively obtained MSimTelephonyManager and MSimSmsManager
 * singletons, whose methods take the slot as an argument. The singletons are fetched lazily
 * through their static getDefault and cached in fields, so the slot passed to the getters is never
 * used. Queries catch failures, log them and return fallbacks, while answering and ending calls
 * let exceptions reach the caller. detect accepts this model only when the reflected
 * getSubscriberId(int) exists. init picks call-log columns from a probe for a "simtype" column.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class KTouchDualSimV2
extends AbsDaulSim
{
  /**
   * Cached getDefault results, typed as Object because their classes are reached only by
   * reflection. A field stays null after a failed lookup, so the next call tries again.
   */
  private Object mMSimSmsManager = null;
  private Object mMSimTelephonyManager = null;

  public boolean cancelMissedCallsNotification()
  {
    boolean result;
    try
    {
      // Both slots go through the one shared binder. If slot 0 fails, slot 1 is skipped and the
      // result is false.
      getITelephonyMSim(0).cancelMissedCallsNotification(0);
      getITelephonyMSim(0).cancelMissedCallsNotification(1);
      result = true;
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "cancelMissedCallsNotification", e });
      result = false;
    }
    return result;
  }

  public boolean directCall(Context context, String number, int simSlot)
  {
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    // The raw slot index goes under "subscription", the same extra that getPushReceiverFromString
    // names and the intent parsers read. "Bluetooth" is added as a string extra.
    intent.putExtra("subscription", simSlot);
    intent.putExtra("Bluetooth", "true");
    Log.d("dual_sim", new Object[] { TAG, "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, intent);
  }

  public String getIMSI(int simSlot, Context context)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    String subscriberId;
    try
    {
      // The shared manager is asked about one card by passing the slot as the argument. A null
      // manager or a missing method ends in the catch and gives null.
      subscriberId = (String)ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[] { Integer.valueOf(simSlot) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getIMSI:simSlotPos", Integer.valueOf(simSlot), e });
      subscriberId = null;
    }
    return subscriberId;
  }

  protected ITelephonyMSim getITelephonyMSim(int simSlot)
  {
    ITelephonyMSim telephony = null;
    try
    {
      // The slot is not used here, because one binder serves both cards.
      telephony = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e });
    }
    return telephony;
  }

  protected Object getMSimTelephonyManager(int simSlot)
  {
    if (this.mMSimTelephonyManager == null) {
      try
      {
        // Passing null for the parameter types and arguments calls the no-argument getDefault.
        this.mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "getMSimTelephonyManager", e });
      }
    }
    return this.mMSimTelephonyManager;
  }

  protected Object getmMSimSmsManager(int simSlot)
  {
    if (this.mMSimSmsManager == null) {
      try
      {
        this.mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "getmMSimSmsManager", e });
      }
    }
    return this.mMSimSmsManager;
  }

  public int getPhoneState(Context context, int simSlot)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    int state;
    try
    {
      // Unboxing a null or failed reflective result throws, and the catch reports 0 instead.
      state = ((Integer)ReflecterHelper.invokeMethod(manager, "getCallState", new Object[] { Integer.valueOf(simSlot) })).intValue();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getPhoneState:simSlotPos", Integer.valueOf(simSlot), e });
      state = 0;
    }
    return state;
  }

  public String getPushReceiverFromString()
  {
    return "subscription";
  }

  public Uri getSimContactUriBySimslot(int simSlot)
  {
    if (simSlot <= 0) {
      // Both slots share the "iccmsim" authority, and the second slot is told apart by the
      // "adn_sub2" path.
      return Uri.parse("content://iccmsim/adn");
    }
    return Uri.parse("content://iccmsim/adn_sub2");
  }

  public String getSimPhoneNumber(int simSlot)
  {
    String number;
    try
    {
      number = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getLine1Number", new Object[] { Integer.valueOf(simSlot) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getSimPhoneNumber", e });
      number = "";
    }
    return number;
  }

  public int getSimPosByInComingIntent(Intent intent)
  {
    // Returns the slot straight from the extra, or -1 when the extra is absent.
    return intent.getIntExtra("subscription", -1);
  }

  public String getSmsSimCardTypeByIntent(Intent intent)
  {
    // A missing extra counts as the first card, "0".
    return String.valueOf(intent.getIntExtra("subscription", 0));
  }

  protected void init()
  {
    // By default the call log uses "simtype" with values "1" and "2", while messages and MMS use
    // "sub_id" with "0" and "1".
    this.mCallLogExtraField = "simtype";
    this.mMsgExtraField = "sub_id";
    this.mMmsExtraField = "sub_id";
    this.mCallNetwork1 = "1";
    this.mCallNetwork2 = "2";
    this.mMsgNetwork1 = "0";
    this.mMMsNetwork1 = "0";
    this.mMsgNetwork2 = "1";
    this.mMMsNetwork2 = "1";
    // When the probe of the call-log URI for "simtype" returns non-zero, call logs switch to
    // "sub_id" with 0-based values, the same as messages.
    if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "simtype") != 0)
    {
      this.mCallLogExtraField = "sub_id";
      this.mCallNetwork1 = "0";
      this.mCallNetwork2 = "1";
    }
  }

  public boolean isServiceAvaliable(int simSlot)
  {
    boolean radioOn = false;
    ITelephonyMSim telephony = getITelephonyMSim(simSlot);
    if (telephony != null)
    {
      try
      {
        // The slot is passed as the subscription index. A null binder or an exception leaves
        // false.
        radioOn = telephony.isRadioOn(simSlot);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlot), e });
      }
    }
    return radioOn;
  }

  public void listenPhoneStateChange(PhoneStateListener listener, int events)
  {
    // register the same listener once per subscription
    try
    {
      // The listener's mSubscription field sets which card its callbacks belong to, so it is set
      // to 0 before the first listen and to 1 before the second. Failing to set 0 is only logged.
      ReflecterHelper.setProperty(listener, "mSubscription", Integer.valueOf(0));
    }
    catch (Throwable e)
    {
      Log.d("dual_sim", TAG, new Object[] { "listenPhoneStateChange", e });
    }
    try
    {
      // Both registrations go to the one shared manager, which takes no slot.
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, Integer.valueOf(events) });
      try
      {
        ReflecterHelper.setProperty(listener, "mSubscription", Integer.valueOf(1));
      }
      catch (Throwable e)
      {
        Log.d("dual_sim", TAG, new Object[] { "listenPhoneStateChange", e });
        // Failing to set subscription 1 returns before the second listen, leaving only the first
        // registration.
        return;
      }
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, Integer.valueOf(events) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "listenPhoneStateChange", e });
    }
  }

  public boolean isSimStateIsReady(int simSlot)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    // A null manager, a missing method, a null result or a non-Integer result all yield false.
    if (manager != null) {
      try
      {
        Object state = ReflecterHelper.invokeMethod(manager, "getSimState", new Object[] { Integer.valueOf(simSlot) });
        // 5 is TelephonyManager.SIM_STATE_READY
        return ((Integer)state).intValue() == 5;
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "isSimStateIsReady:simSlot", Integer.valueOf(simSlot), e });
      }
    }
    return false;
  }

  /**
   * Runs the inherited detection and then checks that getSubscriberId(0) can be called on the
   * reflected manager. A NoSuchMethodException rejects this model by returning null. Any other
   * failure is only logged and keeps the inherited result.
   */
  public ISimInterface detect(Context context, boolean flag)
    throws DualDetectorException
  {
    ISimInterface simInterface = super.detect(context, flag);
    if (simInterface != null) {
      try
      {
        ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getSubscriberId", new Object[] { Integer.valueOf(0) });
      }
      catch (NoSuchMethodException e)
      {
        Log.w(this.TAG, new Object[] { "detect NoSuchMethodException e=" + e });
        simInterface = null;
      }
      catch (Throwable e)
      {
        Log.w(this.TAG, new Object[] { "detect exception e=" + e });
      }
    }
    return simInterface;
  }

  /**
   * Reads the preferred data subscription and, only when it differs from the requested slot, asks
   * the manager to make that slot preferred. switched holds the boolean that call returns. The MMS
   * feature is requested afterwards either way.
   */
  public int beginMmsConnectivity(final int simSlot)
  {
    boolean switched = false;
    try
    {
      int preferred = ((Integer)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getPreferredDataSubscription")).intValue();
      if (preferred != simSlot)
      {
        switched = ((Boolean)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "setPreferredDataSubscription", new Object[] { Integer.valueOf(simSlot) })).booleanValue();
        Log.d("dual_sim", new Object[] { this.TAG, "beginMmsConnectivity", "setPreferredDataSubscription", Integer.valueOf(simSlot) });
      }
      else
      {
        // The slot is already preferred, so no switch happens and a result of 2 is returned
        // without retrying.
        switched = false;
      }
    }
    catch (Throwable e)
    {
      // A reflection failure is logged at debug level and leaves switched false.
      Log.d("dual_sim", new Object[] { this.TAG, "beginMmsConnectivity", e });
    }
    final ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
    int result = connectivityManager.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    Log.d("dual_sim", new Object[] { this.TAG, "beginMmsConnectivity", "startUsingNetworkFeature", Integer.valueOf(result) });
    // Retries start only when a switch succeeded and the first request returned 2. They run up to
    // five times, 3 s apart (about 15 s worst case), and stop at the first other result. The
    // caller then gets 1 at once; in every other case it gets the raw result.
    if ((switched) && (result == 2))
    {
      // keep retrying in the background while the feature is still unavailable
      new Thread(new Runnable()
      {
        public void run()
        {
          int state = 2;
          for (int attempts = 5; (state == 2) && (attempts > 0); attempts--)
          {
            try
            {
              Thread.sleep(3000L);
            }
            catch (Throwable e)
            {
              e.printStackTrace();
            }
            state = connectivityManager.startUsingNetworkFeature(KTouchDualSimV2.this.getMobileType(simSlot), KTouchDualSimV2.this.getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", new Object[] { KTouchDualSimV2.this.TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", Integer.valueOf(attempts), Integer.valueOf(state) });
          }
        }
      }).start();
      result = 1;
    }
    return result;
  }

  public String getMmsNetworkFeature(int simSlot)
  {
    return "enableMMS";
  }

  protected void answerRingingCall(int simSlot)
    throws RemoteException
  {
    // The slot goes to the shared binder as the subscription. RemoteException and other errors are
    // left to the caller.
    getITelephonyMSim(simSlot).answerRingingCall(simSlot);
  }

  protected boolean endCall(int simSlot)
    throws RemoteException
  {
    return getITelephonyMSim(simSlot).endCall(simSlot);
  }

  /**
   * Sends through the reflected MSimSmsManager, with the slot as the last argument. Returns 0 when
   * the call completes, -99 on DeadObjectException, and -4 when the manager is null or any other
   * error occurs.
   */
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
  {
    Log.d("dual_sim", new Object[] { this.TAG, "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot) });
    Object smsManager = getmMSimSmsManager(simSlot);
    if (smsManager != null) {
      try
      {
        ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[] { destinationAddress, scAddress, parts, sentIntents, deliveryIntents, Integer.valueOf(simSlot) });
        return 0;
      }
      catch (DeadObjectException e)
      {
        Log.w("dual_sim", this.TAG, new Object[] { "sendMultipartTextMessage", Integer.valueOf(simSlot), e });
        return -99;
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", this.TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot), e });
      }
    }
    return -4;
  }
}
