/*
 * Adapts a two-slot phone's telephony to a per-slot interface: each method takes a slot index and
 * routes to that slot's system service, choosing the first service name or URI for slot 0 or below
 * and the second for any other value. Per-slot TelephonyManager instances are looked up once
 * through the application context's "phone1" and "phone2" system services and cached in an array
 * that later calls share. Most queries catch any Throwable, log it under "dual_sim" and return a
 * fallback such as -1, null, "", 0 or false. Outgoing calls and incoming intents identify the card
 * through a "simId" extra holding a SimCardID enum that is read by reflection.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

public class KTouchDualSimV1
extends AbsDaulSim
{
  /**
   * Two-element cache, with index 0 for the first slot and 1 for the second. It stays null until
   * getMSimTelephonyManager first runs.
   */
  private TelephonyManager[] mMSimTelephonyManager = null;

  /**
   * Reads the SimCardID enum constant reflectively from the internal RILConstants class. Any slot
   * of 0 or below maps to ID_ZERO, and every other value (1, 5, ...) maps to ID_ONE.
   */
  private Enum getSimCardID(int simSlot)
  {
    if (simSlot <= 0) {
      return (Enum)ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ZERO");
    }
    return (Enum)ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ONE");
  }

  public boolean cancelMissedCallsNotification()
  {
    boolean result;
    try
    {
      // No slot is involved here. The result is true only if both calls on the telecom service
      // complete without throwing.
      DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
      DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
      result = true;
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "cancelMissedCallsNotification", e });
      result = false;
    }
    return result;
  }

  public int getDataState(int simSlot)
  {
    int dataState;
    try
    {
      // A null manager (slot 2 or higher) throws NullPointerException here, and the catch turns it
      // into -1.
      dataState = getMSimTelephonyManager(simSlot).getDataState();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getDataState", e });
      dataState = -1;
    }
    return dataState;
  }

  public boolean directCall(Context context, String number, int simSlot)
  {
    // Tags the tel: CALL intent with the SimCardID enum under "simId", so a slot of -1 dials from
    // the first card.
    Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
    intent.putExtra("simId", getSimCardID(simSlot));
    Log.d("dual_sim", new Object[] { TAG, "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, intent);
  }

  public String getIMSI(int simSlot, Context context)
  {
    String subscriberId;
    try
    {
      subscriberId = getMSimTelephonyManager(simSlot).getSubscriberId();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getIMSI:simSlotPos", Integer.valueOf(simSlot), e });
      subscriberId = null;
    }
    return subscriberId;
  }

  protected ITelephony getITelephonyMSim(int simSlot)
  {
    // A null binder gives a null interface, which isServiceAvaliable checks before use.
    String str = simSlot <= 0 ? "phone1" : "phone2";
    return ITelephony.Stub.asInterface(ServiceManager.getService(str));
  }

  protected TelephonyManager getMSimTelephonyManager(int simSlot)
  {
    // Only the first call builds the cache. If a lookup throws, the array stays allocated with
    // whichever entries were filled, and later calls do not retry.
    if (this.mMSimTelephonyManager == null) {
      try
      {
        this.mMSimTelephonyManager = new TelephonyManager[2];
        this.mMSimTelephonyManager[0] = ((TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone1"));
        this.mMSimTelephonyManager[1] = ((TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone2"));
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", TAG, new Object[] { "getMSimTelephonyManager", e });
      }
    }
    // Only the upper bound is checked here: for slot 2 or more the method returns null, and
    // callers catch the resulting exception and fall back.
    if ((this.mMSimTelephonyManager != null) && (this.mMSimTelephonyManager.length > simSlot)) {
      return this.mMSimTelephonyManager[simSlot];
    }
    return null;
  }

  public ISms getmMSimSmsManager(int simSlot)
  {
    // Slot 0 or below uses the "isms" binder, and any other slot uses "isms2".
    String str = simSlot <= 0 ? "isms" : "isms2";
    return ISms.Stub.asInterface(ServiceManager.getService(str));
  }

  public int getPhoneState(Context context, int simSlot)
  {
    int state = 0;
    try
    {
      // Any failure, including a null manager, keeps the initial state of 0.
      state = getMSimTelephonyManager(simSlot).getCallState();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getPhoneState:simSlotPos", Integer.valueOf(simSlot), e });
    }
    return state;
  }

  /**
   * Names the extra that directCall writes and that both intent parsers below read.
   */
  public String getPushReceiverFromString()
  {
    return "simId";
  }

  public Uri getSimContactUriBySimslot(int simSlot)
  {
    // Each slot has its own ICC ADN authority: "icc" for slot 0 or below, "icc2" otherwise.
    if (simSlot <= 0) {
      return Uri.parse("content://icc/adn");
    }
    return Uri.parse("content://icc2/adn");
  }

  public String getSimPhoneNumber(int simSlot)
  {
    String number;
    try
    {
      number = getMSimTelephonyManager(simSlot).getLine1Number();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "getSimPhoneNumber", e });
      number = "";
    }
    return number;
  }

  /**
   * Maps the extra's string form back to a slot: "ID_ONE" gives 1 and "ID_ZERO" gives 0. No
   * extras, a missing "simId" (get returns null, so toString throws and is caught) or any other
   * text gives -1.
   */
  public int getSimPosByInComingIntent(Intent intent)
  {
    String simId = null;
    if (intent.getExtras() != null) {
      try
      {
        simId = intent.getExtras().get("simId").toString();
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", "getSimPosByInComingIntent", e);
      }
    }
    Log.d("dual_sim", new Object[] { "strSimId=", simId });
    if (simId != null)
    {
      if (simId.equals("ID_ONE")) {
        return 1;
      }
      if (simId.equals("ID_ZERO")) {
        return 0;
      }
    }
    return -1;
  }

  /**
   * Parses the extra the same way as getSimPosByInComingIntent but returns a string. Unknown or
   * missing values fall back to "0", so they count as the first card instead of -1.
   */
  public String getSmsSimCardTypeByIntent(Intent intent)
  {
    String simId = null;
    if (intent.getExtras() != null) {
      try
      {
        simId = intent.getExtras().get("simId").toString();
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", "getSmsSimCardTypeByIntent", e);
      }
    }
    Log.d("dual_sim", new Object[] { "strSimId=" + simId });
    if (simId != null)
    {
      if (simId.equals("ID_ONE")) {
        return String.valueOf(1);
      }
      if (simId.equals("ID_ZERO")) {
        return String.valueOf(0);
      }
    }
    return String.valueOf(0);
  }

  /**
   * Messages, MMS and call logs all use the "sim_id" column, with "0" for the first card and "1"
   * for the second.
   */
  protected void init()
  {
    this.mMsgExtraField = "sim_id";
    this.mMmsExtraField = "sim_id";
    this.mCallLogExtraField = "sim_id";
    this.mMsgNetwork1 = "0";
    this.mMMsNetwork1 = "0";
    this.mCallNetwork1 = "0";
    this.mMsgNetwork2 = "1";
    this.mMMsNetwork2 = "1";
    this.mCallNetwork2 = "1";
  }

  public boolean isMmsNetworkAvailable(int simSlot)
  {
    // Reports the MMS network as available for every slot, without any check.
    return true;
  }

  public boolean isServiceAvaliable(int simSlot)
  {
    boolean radioOn = false;
    try
    {
      // Passes the app's package name to isRadioOn. A null binder or any exception leaves the
      // result false.
      ITelephony telephony = getITelephonyMSim(simSlot);
      if (telephony == null) {
        Log.w("dual_sim", TAG, new Object[] { "isServiceAvaliable:simSlotPos=" + simSlot + " itel is null" });
      } else {
        radioOn = telephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
      }
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlot), e });
    }
    return radioOn;
  }

  public void listenPhoneStateChange(PhoneStateListener listener, int events)
  {
    try
    {
      // Registers the same listener on both slot managers in order. If the first call throws, for
      // example on a null manager, the second is skipped.
      getMSimTelephonyManager(0).listen(listener, events);
      getMSimTelephonyManager(1).listen(listener, events);
      return;
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "listenPhoneStateChange", e });
    }
  }

  public String getMmsNetworkFeature(int simSlot)
  {
    return "enableMMS";
  }

  protected void answerRingingCall(int simSlot)
    throws RemoteException
  {
    // Answer and end go through the global telecom service and ignore the slot. Exceptions are not
    // caught here.
    DualSimUtils.getTelecomManager().acceptRingingCall();
  }

  protected boolean endCall(int simSlot)
    throws RemoteException
  {
    return DualSimUtils.getTelecomManager().endCall();
  }

  public boolean isSimStateIsReady(int simSlot)
  {
    try
    {
      TelephonyManager manager = getMSimTelephonyManager(simSlot);
      if (manager == null)
      {
        Log.w("dual_sim", TAG, new Object[] { "isSimStateIsReady:simSlot=" + simSlot + " TelephonyManager is null" });
        return false;
      }
      // 5 is TelephonyManager.SIM_STATE_READY
      return manager.getSimState() == 5;
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", TAG, new Object[] { "isSimStateIsReady:simSlot", Integer.valueOf(simSlot), e });
      return false;
    }
  }

  /**
   * Switches mobile data to the requested card through a reflectively invoked method chosen by
   * slot, then requests the MMS network feature. A failed switch is only logged, and the feature
   * request still runs. Results other than 2 are returned unchanged.
   */
  public int beginMmsConnectivity(final int simSlot)
  {
    final ConnectivityManager connectivityManager = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
    try
    {
      ReflecterHelper.invokeMethod(connectivityManager, simSlot <= 0 ? "switchToSim1DataNetwork" : "switchToSim2DataNetwork");
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", this.TAG, new Object[] { "beginMmsConnectivity", e });
    }
    int result = connectivityManager.startUsingNetworkFeature(getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    if (result == 2)
    {
      // keep retrying in the background while the feature is still unavailable
      new Thread(new Runnable()
      {
        public void run()
        {
          int state = 2;
          // Worst case is five sleeps of 3000 ms, about 15 seconds, with the logged attempts
          // counting down from 5 to 1. The loop stops at the first result other than 2.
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
            state = connectivityManager.startUsingNetworkFeature(KTouchDualSimV1.this.getMobileType(simSlot), KTouchDualSimV1.this.getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", new Object[] { KTouchDualSimV1.this.TAG, "beginMmsConnectivity thread", "startUsingNetworkFeature", Integer.valueOf(attempts), Integer.valueOf(state) });
          }
        }
      }).start();
      // The caller gets 1 right away, whether or not the background retries succeed later.
      result = 1;
    }
    return result;
  }
}
