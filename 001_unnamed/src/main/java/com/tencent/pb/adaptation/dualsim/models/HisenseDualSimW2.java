/*
 * Adapts dual-SIM calls, messages and SIM queries to a device where a single multi-SIM service and
 * a single pair of managers serve both slots. The managers take the slot number as an argument.
 * The MSimTelephonyManager and MSimSmsManager objects are looked up once by reflection and cached,
 * and the slot argument to their getters is ignored. Public methods pass the slot through to the
 * underlying method, and log and return a fallback value on failure. detect adds a reflective
 * probe on top of the inherited detection, and beginMmsConnectivity may move the preferred data
 * subscription and then keep retrying on a background thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.Settings;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.msim.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class HisenseDualSimW2
  extends AbsDaulSim
{
  /**
   * One manager object shared by both slots. It stays null until a lookup succeeds, and a failed
   * lookup is retried on the next call.
   */
  private Object mMSimTelephonyManager = null;
  private Object mMSimSmsManager = null;
  
  protected void init()
  {
    mCallLogExtraField = "subtype";
    mMsgExtraField = "sub_id";
    mMmsExtraField = "sub_id";
    mMsgNetwork1 = "0";
    mMMsNetwork1 = "0";
    mCallNetwork1 = "0";
    mMsgNetwork2 = "1";
    mMMsNetwork2 = "1";
    mCallNetwork2 = "1";
  }
  
  /**
   * The slot is ignored: the "phone_msim" service answers for both cards, and each of its methods
   * receives the slot explicitly.
   */
  public ITelephonyMSim getITelephonyMSim(int simSlot)
  {
    ITelephonyMSim telephonyMSim = null;
    try
    {
      telephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getITelephonyMSim path=", DualSimUtils.getMSimBinderDescriptor(), e });
    }
    return telephonyMSim;
  }
  
  public Object getMSimTelephonyManager(int simSlot)
  {
    if (mMSimTelephonyManager == null) {
      try
      {
        mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
      }
    }
    return mMSimTelephonyManager;
  }
  
  public Object getmMSimSmsManager(int simSlot)
  {
    if (mMSimSmsManager == null) {
      try
      {
        mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
      }
    }
    return mMSimSmsManager;
  }
  
  public ISimInterface detect(Context context, boolean flag)
    throws DualDetectorException
  {
    ISimInterface simInterface = super.detect(context, flag);
    if (simInterface != null) {
      // Rejects devices whose MSim manager lacks the per-slot getSubscriberId
      try
      {
        // The probe asks the shared manager for slot 1's subscriber id, and the value it returns
        // is discarded.
        ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getSubscriberId", new Object[] { Integer.valueOf(1) });
      }
      catch (NoSuchMethodException e)
      {
        Log.w(TAG, "detect NoSuchMethodException e=" + e);
        return null;
      }
      catch (Throwable e)
      {
        // Only a missing method rejects the device; any other failure still keeps the inherited
        // detection result.
        Log.w(TAG, "detect exception e=" + e);
        return simInterface;
      }
    }
    return simInterface;
  }
  
  public boolean isSimStateIsReady(int simSlot)
  {
    Object telephonyManager = getMSimTelephonyManager(simSlot);
    if (telephonyManager != null) {
      try
      {
        // 5 is the "SIM ready" state
        if (((Integer)ReflecterHelper.invokeMethod(telephonyManager, "getSimState", new Object[] { Integer.valueOf(simSlot) })).intValue() == 5) {
          return true;
        }
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "isSimStateIsReady:simSlot", Integer.valueOf(simSlot), e });
      }
    }
    return false;
  }
  
  public boolean isServiceAvaliable(int simSlot)
  {
    ITelephonyMSim telephonyMSim = getITelephonyMSim(simSlot);
    boolean available = false;
    if (telephonyMSim != null) {
      try
      {
        // Unlike the per-slot service variant, the slot is handed to isRadioOn itself. Any error
        // leaves the result at false.
        if (telephonyMSim.isRadioOn(simSlot)) {
          available = true;
        }
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "isSimStateIsReady:simSlotPos", Integer.valueOf(simSlot), e });
      }
    }
    return available;
  }
  
  public String getSmsSimCardTypeByIntent(Intent intent)
  {
    // Returns "0" when the intent has no "subscription" extra.
    return String.valueOf(intent.getIntExtra("subscription", 0));
  }
  
  public Uri getSimContactUriBySimslot(int simSlot)
  {
    if (simSlot <= 0) {
      return Uri.parse("content://iccmsim/adn");
    }
    return Uri.parse("content://iccmsim/adn_sub2");
  }
  
  public boolean directCall(Context context, String number, int simSlot)
  {
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    intent.putExtra("subscription", simSlot);
    Log.d("dual_sim", TAG, new Object[] { "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, intent);
  }
  
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
  {
    Log.d("dual_sim", TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot) });
    Object smsManager = getmMSimSmsManager(simSlot);
    if (smsManager != null) {
      try
      {
        // The slot is appended as the sixth argument so the shared manager can pick the card. The
        // return codes are the same as in the per-slot variant: 0, -99 or -4.
        ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[] { destinationAddress, scAddress, parts, sentIntents, deliveryIntents, Integer.valueOf(simSlot) });
      }
      catch (DeadObjectException e)
      {
        Log.w("dual_sim", TAG, new Object[] { "sendMultipartTextMessage", Integer.valueOf(simSlot), e });
        return -99;
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot), e });
        return -4;
      }
    } else {
      return -4;
    }
    return 0;
  }
  
  public int getSimPosByInComingIntent(Intent intent)
  {
    // Returns -1 when the extra is absent.
    return intent.getIntExtra("subscription", -1);
  }
  
  public String getIMSI(int simSlot, Context context)
  {
    Object telephonyManager = getMSimTelephonyManager(simSlot);
    String imsi;
    try
    {
      // The slot is passed to getSubscriberId. The result is null when the manager is missing or
      // the call throws.
      imsi = (String)ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Object[] { Integer.valueOf(simSlot) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getIMSI:simSlotPos", Integer.valueOf(simSlot), e });
      imsi = null;
    }
    return imsi;
  }
  
  public int getPhoneState(Context context, int simSlot)
  {
    Object telephonyManager = getMSimTelephonyManager(simSlot);
    int state;
    try
    {
      // Falls back to 0 when the call throws.
      state = ((Integer)ReflecterHelper.invokeMethod(telephonyManager, "getCallState", new Object[] { Integer.valueOf(simSlot) })).intValue();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getPhoneState:simSlotPos", Integer.valueOf(simSlot), e });
      state = 0;
    }
    return state;
  }
  
  public String getMmsNetworkFeature(int simSlot)
  {
    // The same feature name is used for every slot; the card is chosen elsewhere, through the
    // preferred data subscription in beginMmsConnectivity.
    return "enableMMS";
  }
  
  public String getPushReceiverFromString()
  {
    // Push receivers read the slot from the "subscription" extra in this variant.
    return "subscription";
  }
  
  protected void answerRingingCall(int simSlot)
  {
    // There is no null check here, so a failed service lookup surfaces to the caller as a
    // NullPointerException.
    getITelephonyMSim(simSlot).answerRingingCall(simSlot);
  }
  
  protected boolean endCall(int simSlot)
  {
    return getITelephonyMSim(simSlot).endCall(simSlot);
  }
  
  public boolean cancelMissedCallsNotification()
  {
    boolean cancelled = true;
    try
    {
      // Slot 0 is always passed. The method returns false only when the lookup or the call throws.
      getITelephonyMSim(0).cancelMissedCallsNotification(0);
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "cancelMissedCallsNotification", e);
      cancelled = false;
    }
    return cancelled;
  }
  
  public String getSimPhoneNumber(int simSlot)
  {
    String number;
    try
    {
      // Falls back to an empty string, not null, when the call fails.
      number = (String)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getLine1Number", new Object[] { Integer.valueOf(simSlot) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
      number = "";
    }
    return number;
  }
  
  public void listenPhoneStateChange(PhoneStateListener listener, int events)
  {
    // The listener is registered once per subscription by switching its mSubscription field
    try
    {
      // If setting the field fails, the failure is only logged and both registrations still go
      // ahead.
      ReflecterHelper.setProperty(listener, "mSubscription", Integer.valueOf(0));
    }
    catch (Throwable e)
    {
      try
      {
        Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
      }
      catch (Throwable e2)
      {
        Log.w("dual_sim", TAG, "listenPhoneStateChange", e2);
        return;
      }
    }
    try
    {
      // Both registrations use the one shared manager; only the listener's mSubscription field
      // differs between them.
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, Integer.valueOf(events) });
      try
      {
        ReflecterHelper.setProperty(listener, "mSubscription", Integer.valueOf(1));
      }
      catch (Throwable e)
      {
        Log.d("dual_sim", TAG, "listenPhoneStateChange", e);
        // When switching the field to 1 fails, the method returns after the first registration
        // only.
        return;
      }
      ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listen", new Object[] { listener, Integer.valueOf(events) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
    }
  }
  
  public int getDataState(int simSlot)
  {
    int state;
    try
    {
      // The slot is ignored and the shared manager's argument-less getDataState is used. The
      // result is -1 on failure.
      state = ((Integer)ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "getDataState")).intValue();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "getDataState", e);
      state = -1;
    }
    return state;
  }
  
  public int beginMmsConnectivity(final int simSlot)
  {
    boolean switched = false;
    try
    {
      // The data subscription is changed only when it differs from the requested slot. If reading
      // or setting it throws, switched stays false and no background retry starts.
      if (((Integer)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "getPreferredDataSubscription")).intValue() != simSlot)
      {
        switched = ((Boolean)ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlot), "setPreferredDataSubscription", new Object[] { Integer.valueOf(simSlot) })).booleanValue();
        Log.d("dual_sim", TAG, new Object[] { "beginMmsConnectivity", "setPreferredDataSubscription", Integer.valueOf(simSlot) });
      }
    }
    catch (Throwable e)
    {
      Log.d("dual_sim", TAG, new Object[] { "beginMmsConnectivity", e });
    }
    final ConnectivityManager connMgr = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
    // The mobile type and the feature name for the slot are passed to startUsingNetworkFeature,
    // and its result is returned unchanged unless the retry case below applies.
    int result = connMgr.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    Log.d("dual_sim", TAG, new Object[] { "beginMmsConnectivity", "startUsingNetworkFeature", Integer.valueOf(result) });
    // After switching the data subscription, retry in the background while the feature is still pending
    if ((switched) && (result == 2))
    {
      new Thread(new Runnable()
      {
        public void run()
        {
          int state = 2;
          // Example: the counter runs 5, 4, 3, 2, 1. That gives at most five more calls, each
          // after a 3-second sleep, and the loop stops early as soon as a call returns anything
          // other than 2.
          for (int retries = 5; (state == 2) && (retries > 0); retries--)
          {
            try
            {
              Thread.sleep(3000L);
            }
            catch (Throwable e)
            {
              // An interrupted or failed sleep is only printed, and the retry call still runs.
              e.printStackTrace();
            }
            state = connMgr.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", TAG, new Object[] { "beginMmsConnectivity thread", "startUsingNetworkFeature", Integer.valueOf(retries), Integer.valueOf(state) });
          }
        }
      }).start();
      // The caller gets 1 at once, while the retries continue on the new thread.
      return 1;
    }
    return result;
  }
  
  public int getMmsType(int simSlot)
  {
    try
    {
      // Example: with the setting at 1, slot 1 gets 0 and slot 0 gets -2. A missing setting also
      // gives -2.
      int dataSim = Settings.System.getInt(DualSimUtils.APPLICATION_CONTEXT.getContentResolver(), "multi_sim_data_call");
      if (dataSim == simSlot) {
        return 0;
      }
      return -2;
    }
    catch (Settings.SettingNotFoundException e)
    {
      Log.w("dual_sim", TAG, "getMmsType", e);
    }
    return -2;
  }
}
