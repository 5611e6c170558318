/*
 * Adapts a dual-SIM device that exposes a separate service for each SIM: telephony binders
 * "phone1"/"phone2", SMS binders "isms"/"isms2" and a pair of TelephonyManager instances, so the
 * slot picks an object instead of being passed as an argument. getMSimTelephonyManager builds and
 * caches the two managers once, and most queries go through them. Intents carry the slot as a
 * SimCardID enum in "simId", and its name is mapped back to 0 or 1. Answering, ending and
 * missed-call clearing go through the platform TelecomManager. beginMmsConnectivity switches data
 * to the chosen SIM and may keep retrying the MMS request on a background thread.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

public class SamsungDualSimW2 extends AbsDaulSim
{
  /**
   * Index 0 serves slot 0 and negative slots, and index 1 serves positive slots. The field stays
   * null until a build gets past allocation.
   */
  private TelephonyManager[] mMSimTelephonyManager = null;

  protected void init() {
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

  /**
   * Reads the ID_ZERO or ID_ONE constant of the RILConstants.SimCardID enum by reflection, with
   * slot 0 or a negative slot giving ID_ZERO. These constant names are what the intent parsers
   * below compare against.
   */
  private Enum getSimCardID(int simSlot) {
    if (simSlot <= 0)
    {
      Object simEnum = ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ZERO");
      return (Enum)simEnum;
    }
    Object simEnum = ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ONE");
    return (Enum)simEnum;
  }

  protected ITelephony getITelephonyMSim(int simSlot)
  {
    // Only slot 1 gets "phone2"; 0, negatives and any other value such as 2 use "phone1".
    if (simSlot == 1) {
      return ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
    }
    return ITelephony.Stub.asInterface(ServiceManager.getService("phone1"));
  }

  protected TelephonyManager getMSimTelephonyManager(int simSlot)
  {
    // The base helper is tried first with both service names. If it returns null, the managers
    // come from getSystemService on the application context. An exception is logged, and if it
    // occurs before allocation the method returns null and rebuilds on the next call. For example,
    // slot 3 reads index 1.
    if (this.mMSimTelephonyManager == null) {
      try {
        Object[] telephonyManagers = getMSimTelephonyManager("phone1", "phone2", TelephonyManager.class.getName());
        if (telephonyManagers != null) {
          this.mMSimTelephonyManager = new TelephonyManager[2];
          this.mMSimTelephonyManager[0] = ((TelephonyManager)telephonyManagers[0]);
          this.mMSimTelephonyManager[1] = ((TelephonyManager)telephonyManagers[1]);
        } else {
          this.mMSimTelephonyManager = new TelephonyManager[2];
          this.mMSimTelephonyManager[0] = ((TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone1"));
          this.mMSimTelephonyManager[1] = ((TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone2"));
        }
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", this.TAG, new Object[] { "getMSimTelephonyManager", e });
      }
    }
    if (this.mMSimTelephonyManager == null) return null;
    int pos = (simSlot > 0) ? 1 : 0;
    return this.mMSimTelephonyManager[pos];
  }

  public ISms getmMSimSmsManager(int simSlot) {
    // Only slot 1 uses "isms2"; every other value uses "isms".
    if (simSlot == 1) {
      return ISms.Stub.asInterface(ServiceManager.getService("isms2"));
    }
    return ISms.Stub.asInterface(ServiceManager.getService("isms"));
  }

  public boolean isSimStateIsReady(int simSlot)
  {
    try {
      TelephonyManager telephonyManager = getMSimTelephonyManager(simSlot);
      if (telephonyManager != null)
      {
        // The slot is ready only when its own manager reports state 5. A null manager is logged
        // and gives false.
        return telephonyManager.getSimState() == 5;
      }
      Log.w("dual_sim", this.TAG, new Object[] { "isSimStateIsReady:simSlot=" + simSlot + " TelephonyManager is null" });
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "isSimStateIsReady:simSlot", Integer.valueOf(simSlot), e });
    }
    return false;
  }

  public boolean isServiceAvaliable(int simSlot) {
    try {
      ITelephony itel = getITelephonyMSim(simSlot);
      if (itel == null) {
        Log.w("dual_sim", this.TAG, new Object[] { "isServiceAvaliable:simSlotPos=" + simSlot + " itel is null" });
        return false;
      }
      // isRadioOn takes the package name rather than a slot, so the slot only chooses which binder
      // is asked.
      return itel.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlot), e });
    }return false;
  }

  public String getSmsSimCardTypeByIntent(Intent it)
  {
    String strSimId = null;
    if (it.getExtras() != null) {
      try {
        // A missing "simId" makes toString throw on null, which is logged and leaves strSimId
        // null.
        strSimId = it.getExtras().get("simId").toString();
      } catch (Throwable e) {
        Log.w("dual_sim", "getSmsSimCardTypeByIntent", e);
      }
    }
    Log.d("dual_sim", "strSimId=" + strSimId);
    if (strSimId != null)
    {
      // "ID_ONE" gives "1", and "ID_ZERO", any other text or no extras at all give "0".
      if (strSimId.equals("ID_ONE")) {
        return String.valueOf(1);
      }if (strSimId.equals("ID_ZERO")) {
        return String.valueOf(0);
      }
    }
    return String.valueOf(0);
  }

  public Uri getSimContactUriBySimslot(int simSlot)
  {
    // Each SIM has its own ICC provider authority rather than a suffixed table.
    if (simSlot <= 0) {
      return Uri.parse("content://icc/adn");
    }
    return Uri.parse("content://icc2/adn");
  }

  public boolean directCall(Context context, String phoneNumber, int simSlot)
  {
    Uri numuri = Uri.fromParts("tel", phoneNumber, null);
    Intent it = new Intent("android.intent.action.CALL", numuri);
    // The extra holds the SimCardID enum object, which putExtra stores as a Serializable, instead
    // of an int.
    it.putExtra("simId", getSimCardID(simSlot));
    Log.d("dual_sim", this.TAG, new Object[] { "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, it);
  }

  public int getSimPosByInComingIntent(Intent it)
  {
    String strSimId = null;
    if (it.getExtras() != null) {
      try {
        strSimId = it.getExtras().get("simId").toString();
      } catch (Throwable e) {
        Log.w("dual_sim", "getSimPosByInComingIntent", e);
      }
    }
    Log.d("dual_sim", "strSimId=", strSimId);
    // This uses the same name parsing as getSmsSimCardTypeByIntent, but a missing or unknown value
    // gives -1 instead of 0.
    if (strSimId != null)
    {
      if (strSimId.equals("ID_ONE")) {
        return 1;
      }if (strSimId.equals("ID_ZERO")) {
        return 0;
      }
    }
    return -1;
  }

  public String getIMSI(int simSlot, Context context)
  {
    try {
      // A null manager throws NullPointerException, which is caught and returns null.
      return getMSimTelephonyManager(simSlot).getSubscriberId();
    } catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "getIMSI:simSlotPos", Integer.valueOf(simSlot), e });
    }
    return null;
  }

  public int getPhoneState(Context context, int simSlot)
  {
    try
    {
      return getMSimTelephonyManager(simSlot).getCallState();
    } catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "getPhoneState:simSlotPos", Integer.valueOf(simSlot), e });
    }
    return 0;
  }
	
  public String getSimPhoneNumber(int simSlot) {
    // There is no try/catch here, so a null manager or a platform error reaches the caller, unlike
    // getIMSI.
    return getMSimTelephonyManager(simSlot).getLine1Number();
  }

  protected void answerRingingCall(int simSlot)
    throws Exception {
    // The binder lookup has no effect on the result, because TelecomManager acts on the current
    // ringing call whichever slot is passed.
    ITelephony itele = getITelephonyMSim(simSlot);
    DualSimUtils.getTelecomManager().acceptRingingCall();
  }

  protected boolean endCall(int simSlot) throws Exception { ITelephony itele = getITelephonyMSim(simSlot);
    return DualSimUtils.getTelecomManager().endCall();
  }

  /**
   * The same TelecomManager call runs twice regardless of slot. The method returns true unless
   * either call throws.
   */
  public boolean cancelMissedCallsNotification() {
    try {
      ITelephony itele = getITelephonyMSim(0);
      DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
      itele = getITelephonyMSim(1);
      DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
      return true;
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "cancelMissedCallsNotification", e });
    }return false;
  }

  public void listenPhoneStateChange(PhoneStateListener phoneStateMonitor, int monitorWhat)
  {
    try
    {
      // Listener 1 goes to slot 0's manager and listener 2 to slot 1's, and phoneStateMonitor is
      // unused. A null first manager stops before the second registration, and the error is
      // logged.
      getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, monitorWhat);
      getMSimTelephonyManager(1).listen(DualPhoneStateListener.mPhoneStateListener2, monitorWhat);
    } catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "listenPhoneStateChange", e });
    }
  }

  public int getMmsType(int simSlot)
  {
    // Type 11 applies only to positive slots on SDK 8 and above; everything else gives 0.
    if ((DualSimUtils.getSDKVersion() >= 8) && 
      (simSlot > 0)) {
      return 11;
    }
    return 0;
  }

  public int getDataState(int simSlot)
  {
    // There is no guard here, so a null manager throws to the caller.
    return getMSimTelephonyManager(simSlot).getDataState();
  }

  public int beginMmsConnectivity(int simSlot) {
    Context appContext = DualSimUtils.APPLICATION_CONTEXT;
    ConnectivityManager systemService = (ConnectivityManager)appContext.getSystemService("connectivity");
    try
    {
      // Moves default data to the chosen SIM and turns mobile data on through ConnectivityManager
      // methods found by reflection. Failures are only logged, and the feature request below still
      // runs.
      String methodName = "";
      if (simSlot <= 0)
      {
        methodName = "switchToSim1DataNetwork";
      }
      else
      {
        methodName = "switchToSim2DataNetwork";
      }
      ReflecterHelper.invokeMethod(systemService, methodName);
      boolean mobileDataEnabled = true;
      ReflecterHelper.invokeMethod(systemService, "setMobileDataEnabled", new Object[] { Boolean.valueOf(mobileDataEnabled) });
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", this.TAG, new Object[] { "beginMmsConnectivity", e });
    }
    int status = startUsingNetworkFeature(systemService, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
    // When the first request returns 2, the retries run on their own thread and the caller gets 1
    // at once, never seeing the later results.
    if (status == 2)
    {
      // Keep retrying the network feature request in the background, up to five times
      Runnable runnable = new Runnable()
      {
        public void run()
        {
          int tryTime = 5;
          int status = 2;
          // Each pass sleeps 3 s before retrying and stops early once the status is not 2. For
          // example, results 2, 2, 0 end after the third retry with tryTime at 2.
          while ((status == 2) && (tryTime > 0))
          {
            try
            {
              Thread.sleep(3000L);
            } catch (Throwable e) {
              // An interrupted sleep is only printed, and the retry runs immediately.
              e.printStackTrace();
            }
            status = SamsungDualSimW2.this.startUsingNetworkFeature(systemService, SamsungDualSimW2.this.getMobileType(simSlot), SamsungDualSimW2.this.getMmsNetworkFeature(simSlot));
            Log.d("dual_sim", SamsungDualSimW2.this.TAG, new Object[] { "beginMmsConnectivity thread", "startUsingNetworkFeature", Integer.valueOf(tryTime), Integer.valueOf(status) });
            tryTime--;
          }
        }
      };
      new Thread(runnable).start();
      status = 1;
    }
    return status;
  }

  public String getMmsNetworkFeature(int simSlot)
  {
    return "enableMMS";
  }

  public int getMobileType(int simSlot)
  {
    // Slot 0 or a negative slot gives 0 and a positive slot gives 10. This value goes to
    // startUsingNetworkFeature, while getMmsType gives 11 for positive slots.
    int mobileType = 0;
    if (simSlot <= 0)
    {
      mobileType = 0;
    }
    else
    {
      mobileType = 10;
    }
    return mobileType;
  }

  public String getPushReceiverFromString()
  {
    // Pushes name the SIM with the same "simId" extra that getSimPosByInComingIntent parses.
    return "simId";
  }

  public boolean isMmsNetworkAvailable(int simSlot)
  {
    // The MMS network is reported as available for every slot without any check.
    return true;
  }
}
