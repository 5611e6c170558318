/*
 * Adapts dual-SIM calls, messages and SIM queries to a device that exposes a separate telephony
 * service and separate managers for each slot. The per-slot TelephonyManager and SmsManager
 * instances are fetched once by reflection and cached in two-element arrays. Every slot at or
 * below zero maps to the first entry and every other value maps to the second. Most public methods
 * pick the manager for the slot, invoke a method on it reflectively, and log and return a fallback
 * value when anything throws. init fills the inherited extra-field names and the per-slot string
 * values.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class HisenseDualSimW1
  extends AbsDaulSim
{
  /**
   * Cached per-slot managers: index 0 serves slot 0 and below, index 1 serves every other slot. It
   * stays null until a lookup assigns the array.
   */
  private TelephonyManager[] mMSimTelephonyManager = null;
  private SmsManager[] mMSimSmsManager = null;
  
  /**
   * Calls, SMS and MMS all use "0" for the first card and "1" for the second. SMS and MMS share
   * the "sub_id" extra, while calls use "subtype".
   */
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
   * Any slot at or below zero, including -1, resolves "phone0", and every other value resolves
   * "phone1". The result is null when the service lookup throws.
   */
  public ITelephony getITelephonyMSim(int simSlot)
  {
    ITelephony telephony = null;
    try
    {
      if (simSlot <= 0) {
        telephony = ITelephony.Stub.asInterface(ServiceManager.getService("phone0"));
      } else {
        telephony = ITelephony.Stub.asInterface(ServiceManager.getService("phone1"));
      }
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "getITelephonyMSim", e);
    }
    return telephony;
  }
  
  public TelephonyManager getMSimTelephonyManager(int simSlot)
  {
    if (mMSimTelephonyManager == null) {
      try
      {
        // A null result from the inherited three-argument lookup switches to the static
        // getDefault(int) calls on TelephonyManager.
        Object[] managers = getMSimTelephonyManager("phone0", "phone1", "android.telephony.TelephonyManager");
        if (managers != null)
        {
          mMSimTelephonyManager = new TelephonyManager[2];
          mMSimTelephonyManager[0] = ((TelephonyManager)managers[0]);
          mMSimTelephonyManager[1] = ((TelephonyManager)managers[1]);
        }
        else
        {
          // The array is assigned before the reflective calls. If a call throws, the partly filled
          // array stays cached and is not looked up again, so that slot returns null from then on.
          mMSimTelephonyManager = new TelephonyManager[2];
          mMSimTelephonyManager[0] = ((TelephonyManager)ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Object[] { Integer.valueOf(0) }));
          mMSimTelephonyManager[1] = ((TelephonyManager)ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Object[] { Integer.valueOf(1) }));
        }
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
      }
    }
    // Example: simSlot 0 or -1 reads index 0, and simSlot 1 or 2 reads index 1. The result is null
    // only when no array was ever assigned.
    return (mMSimTelephonyManager == null ? null : simSlot <= 0 ? mMSimTelephonyManager[0] : mMSimTelephonyManager[1]);
  }
  
  public Object getmMSimSmsManager(int simSlot)
  {
    if (mMSimSmsManager == null) {
      try
      {
        // The same caching rule as the TelephonyManager array applies: once assigned, the array is
        // never rebuilt, even if an entry stayed null.
        mMSimSmsManager = new SmsManager[2];
        mMSimSmsManager[0] = ((SmsManager)ReflecterHelper.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Object[] { Integer.valueOf(0) }));
        mMSimSmsManager[1] = ((SmsManager)ReflecterHelper.invokeStaticMethod("android.telephony.SmsManager", "getDefault", new Object[] { Integer.valueOf(1) }));
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
      }
    }
    return mMSimSmsManager == null ? null : simSlot <= 0 ? mMSimSmsManager[0] : mMSimSmsManager[1];
  }
  
  public boolean isSimStateIsReady(int simSlot)
  {
    // The slot picks the manager, and the same number is also passed to getSimState. Any
    // reflective failure yields false.
    TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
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
    // The radio state is read from the slot's own service. The result is false when the service is
    // missing or the call throws.
    ITelephony telephony = getITelephonyMSim(simSlot);
    if (telephony == null) {
      return false;
    }
    try
    {
      if (((Boolean)ReflecterHelper.invokeMethod(telephony, "isRadioOn")).booleanValue()) {
        return true;
      }
      return false;
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlot), e });
    }
    return false;
  }
  
  public String getSmsSimCardTypeByIntent(Intent intent)
  {
    int subId = intent.getIntExtra("sub_id", 0);
    int subscription = intent.getIntExtra("subscription", 0);
    // Both extras default to 0 and the larger one wins. Example: sub_id 0 with subscription 1
    // gives "1", and an intent carrying neither gives "0".
    return String.valueOf(subscription <= subId ? subId : subscription);
  }
  
  public Uri getSimContactUriBySimslot(int simSlot)
  {
    TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
    boolean isUsim = false;
    if (telephonyManager != null) {
      try
      {
        // If isUsimCard is absent or fails, isUsim stays false and the plain SIM path is used.
        isUsim = ((Boolean)ReflecterHelper.invokeMethod(telephonyManager, "isUsimCard", new Object[] { Integer.valueOf(simSlot) })).booleanValue();
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "getSimContactUriBySimslot:simSlot", Integer.valueOf(simSlot), e });
      }
    }
    StringBuilder builder = new StringBuilder();
    builder.append("content://icc/");
    String path;
    if (isUsim) {
      path = "adn_usim?sub=";
    } else {
      path = "adn_sim?sub=";
    }
    builder.append(path);
    builder.append(simSlot);
    return Uri.parse(builder.toString());
  }
  
  public boolean directCall(Context context, String number, int simSlot)
  {
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    // The slot is stored under two differently cased keys, so a receiver that reads either key
    // gets the same value.
    intent.putExtra("Subscription", simSlot);
    intent.putExtra("subscription", simSlot);
    Log.d("dual_sim", TAG, new Object[] { "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, intent);
  }
  
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
  {
    Log.d("dual_sim", TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot) });
    // The card is chosen only by which SmsManager is returned, so the slot is not passed to
    // sendMultipartTextMessage. The method returns 0 on success, -99 on DeadObjectException, and
    // -4 when no manager exists or any other error occurs.
    Object smsManager = getmMSimSmsManager(simSlot);
    if (smsManager != null) {
      try
      {
        ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", new Object[] { destinationAddress, scAddress, parts, sentIntents, deliveryIntents });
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
  
  public void listenPhoneStateChange(PhoneStateListener listener, int events)
  {
    // Each slot is registered with its own shared listener
    try
    {
      // Each slot's manager gets one of the two static listeners with the same events mask. If the
      // first registration throws, including on a null manager, the second one is skipped.
      getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, events);
      getMSimTelephonyManager(1).listen(DualPhoneStateListener.mPhoneStateListener2, events);
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
    }
  }
  
  public int getSimPosByInComingIntent(Intent intent)
  {
    // Returns -1 when the intent carries no "subscription" extra.
    return intent.getIntExtra("subscription", -1);
  }
  
  public String getIMSI(int simSlot, Context context)
  {
    TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
    String imsi;
    try
    {
      // getSubscriberId takes no argument here, so only the manager picked by the slot decides
      // which card answers. The result is null when the call throws.
      imsi = (String)ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId");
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
    TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
    int state;
    try
    {
      // Falls back to 0 when the manager is missing or the reflective call throws.
      state = ((Integer)ReflecterHelper.invokeMethod(telephonyManager, "getCallState")).intValue();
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
    return "sub_id";
  }
  
  public String getMmsNetworkFeature(int simSlot)
  {
    // Example: slot 1 gives "enableMMS1" and slot 0 gives "enableMMS0".
    return "enableMMS" + simSlot;
  }
  
  public int getMmsType(int simSlot)
  {
    int type;
    try
    {
      // Asks ConnectivityManager's static getNetworkTypeByPhoneId for the slot, passing 2 as the
      // second argument. The superclass value is used when that method is missing or throws.
      type = ((Integer)ReflecterHelper.invokeStaticMethod(ConnectivityManager.class.getName(), "getNetworkTypeByPhoneId", new Object[] { Integer.valueOf(simSlot), Integer.valueOf(2) })).intValue();
    }
    catch (Throwable e)
    {
      Log.w(TAG, "getMmsType", e);
      type = super.getMmsType(simSlot);
    }
    return type;
  }
}
