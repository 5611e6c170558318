/*
 * Adapts a dual-SIM device to the AbsDaulSim contract through one multi-SIM telephony manager, one
 * SMS manager and the "phone_msim" binder, passing the SIM slot as an argument to each call. The
 * telephony and SMS managers are fetched lazily and cached in fields, while the binder is looked
 * up anew on every call. detect accepts the device only if base detection succeeds and the cached
 * manager answers a slot-taking getSubscriberId. MMS start, stop and routing first go through a
 * "DSDS" plugin service and defer to the base class when it fails or refuses.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.DeadObjectException;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;

public class SamsungDualSimW extends AbsDaulSim
{
  /**
   * Cached multi-SIM telephony manager shared by both slots; it is never reset, and if the lookup
   * yields null the next call tries again.
   */
  private Object mMSimTelephonyManager = null;
  /**
   * Cached result of the static MSimSmsManager.getDefault; it stays null after a reflection
   * failure, so each later call retries.
   */
  private Object mMSimSmsManager = null;

  protected void init()
  {
    // Messages, MMS and the call log all carry the SIM in the same sim_id column, so the three
    // field names share one value.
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
   * One binder serves both slots, so simSlot is ignored and each binder method takes the slot
   * itself. Any lookup failure is logged with the descriptor path and yields null;
   * isServiceAvaliable checks for null, while the other callers let the resulting exception
   * propagate or catch it.
   */
  protected ITelephonyMSim getITelephonyMSim(int simSlot)
  {
    ITelephonyMSim itel = null;
    try
    {
      itel = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
    }
    catch (Throwable e)
    {
      String path = DualSimUtils.getMSimBinderDescriptor();
      Log.w("dual_sim", this.TAG, new Object[] { "getITelephonyMSim path=", path, e });
    }
    return itel;
  }

  /**
   * simSlot is ignored because the single cached manager takes the slot as an argument on each
   * reflective call.
   */
  protected Object getMSimTelephonyManager(int simSlot)
  {
    if (this.mMSimTelephonyManager == null)
      this.mMSimTelephonyManager = getTelephonyManagerMSim();
    return this.mMSimTelephonyManager;
  }

  protected Object getmMSimSmsManager(int simSlot)
  {
    if (this.mMSimSmsManager == null)
    {
      // Null type and argument arrays make the reflective call invoke getDefault with no
      // parameters.
      Class[] classes = (Class[])null;
      Object[] parameters = (Object[])null;
      try
      {
        this.mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", classes, parameters);
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", this.TAG, new Object[] { "getmMSimSmsManager", e });
      }
    }
    return this.mMSimSmsManager;
  }

  public ISimInterface detect(Context context, boolean mustDetectIMSI)
    throws DualDetectorException
  {
    // Base detection runs first, and only a non-null result is probed further.
    ISimInterface isInterface = super.detect(context, mustDetectIMSI);
    if (isInterface != null)
    {
      // Slot 0 is probed with getSubscriberId(int), and its value is discarded because only
      // success matters. A missing method, any other error or a null manager rejects the device by
      // returning null.
      int simSlotPos = 0;
      Object multiTelephonyManager = getMSimTelephonyManager(simSlotPos);
      try {
        ReflecterHelper.invokeMethod(multiTelephonyManager, "getSubscriberId", new Object[] { Integer.valueOf(simSlotPos) });
      }
      catch (NoSuchMethodException e) {
        Log.w("dual_sim", this.TAG, new Object[] { "detect:simSlotPos", Integer.valueOf(simSlotPos), e });
        isInterface = null;
      } catch (Throwable e) {
        Log.w("dual_sim", this.TAG, new Object[] { "detect:simSlotPos", Integer.valueOf(simSlotPos), e });
        isInterface = null;
      }
    }
    return isInterface;
  }

  public boolean isSimStateIsReady(int simSlot)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    if (manager != null)
    {
      try
      {
        // The slot counts as ready only when the reflective getSimState returns 5. Any error,
        // including a null Integer, is logged and gives false.
        Integer simState = (Integer)ReflecterHelper.invokeMethod(manager, "getSimState", new Object[] { Integer.valueOf(simSlot) });
        return simState.intValue() == 5;
      }
      catch (Throwable e)
      {
        Log.w("dual_sim", this.TAG, new Object[] { "isSimStateIsReady:simSlot", Integer.valueOf(simSlot), e });
      }return false;
    }

    return false;
  }

  public boolean isServiceAvaliable(int simSlot)
  {
    // The slot only selects the radio inside the shared binder. No binder or an exception gives
    // false.
    ITelephonyMSim itel = getITelephonyMSim(simSlot);
    if (itel == null) {
      return false;
    }
    try
    {
      boolean radioOn = itel.isRadioOn(simSlot);
      return radioOn;
    } catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "isServiceAvaliable:simSlotPos", Integer.valueOf(simSlot), e });
    }return false;
  }

  public String getSmsSimCardTypeByIntent(Intent it)
  {
    // A missing "subscription" extra defaults to 0, and the slot is returned as text, so
    // subscription 1 gives "1".
    String smsSimCardType = String.valueOf(it.getIntExtra("subscription", 0));
    return smsSimCardType;
  }

  public int getSimPosByInComingIntent(Intent it)
  {
    // Unlike the SMS variant above, a missing "subscription" extra yields -1 here.
    int currentSimPos = it.getIntExtra("subscription", -1);
    return currentSimPos;
  }

  public Uri getSimContactUriBySimslot(int simSlot)
  {
    // Slot 0 and any negative slot use the first SIM's ADN table, and every positive slot uses
    // adn_sub2.
    if (simSlot <= 0) {
      return Uri.parse("content://iccmsim/adn");
    }
    return Uri.parse("content://iccmsim/adn_sub2");
  }

  public boolean directCall(Context context, String phoneNumber, int simSlot)
  {
    Uri numuri = Uri.fromParts("tel", phoneNumber, null);
    Intent it = new Intent("android.intent.action.CALL", numuri);
    // The slot goes into an integer "simId" extra, and the result of DualSimUtils.call is returned
    // unchanged.
    it.putExtra("simId", simSlot);
    Log.d("dual_sim", this.TAG, new Object[] { "directCall:simSlotPos", Integer.valueOf(simSlot) });
    return DualSimUtils.call(context, it);
  }

  /**
   * Returns 0 once the reflective send returns, -4 when there is no SMS manager or the send
   * throws, and -99 on DeadObjectException. The slot is appended after the usual five send
   * arguments.
   */
  public int sendMultipartTextMessage(int simSlot, String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents)
  {
    try
    {
      Log.d("dual_sim", this.TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot) });
      Object smsManager = getmMSimSmsManager(simSlot);
      if (smsManager == null) {
        return -4;
      }
      Object[] params = { destinationAddress, scAddress, parts, sentIntents, deliveryIntents, Integer.valueOf(simSlot) };
      ReflecterHelper.invokeMethod(smsManager, "sendMultipartTextMessage", params);
      return 0;
    } catch (DeadObjectException e) {
      Log.w("dual_sim", this.TAG, new Object[] { "sendMultipartTextMessage", Integer.valueOf(simSlot), e });
      return -99;
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "sendMultipartTextMessage:simSlotPos", Integer.valueOf(simSlot), e });
    }return -4;
  }

  public String getIMSI(int simSlot, Context context)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    try {
      // A null manager or a failed reflective call is logged and gives null.
      String imsi = (String)ReflecterHelper.invokeMethod(manager, "getSubscriberId", new Object[] { Integer.valueOf(simSlot) });
      return imsi;
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "getIMSI:simSlotPos", Integer.valueOf(simSlot), e });
    }return null;
  }

  public int getPhoneState(Context context, int simSlot)
  {
    Object manager = getMSimTelephonyManager(simSlot);
    try {
      // Any failure, including a null Integer result, is logged and reported as call state 0.
      Integer callState = (Integer)ReflecterHelper.invokeMethod(manager, "getCallState", new Object[] { Integer.valueOf(simSlot) });
      return callState.intValue();
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "getPhoneState:simSlotPos", Integer.valueOf(simSlot), e });
    }return 0;
  }

  protected void answerRingingCall(int simSlot)
    throws Exception
  {
    // The slot is passed to the binder. A null binder or a remote error propagates to the caller
    // as an exception.
    ITelephonyMSim itele = getITelephonyMSim(simSlot);
    itele.answerRingingCall(simSlot);
  }

  protected boolean endCall(int simSlot)
    throws Exception
  {
    ITelephonyMSim itele = getITelephonyMSim(simSlot);
    return itele.endCall(simSlot);
  }

  /**
   * Both lookups ask for slot 0 because the argument is ignored, and the slot is chosen by the
   * cancel call. Returns true only if both cancels succeed, and a failure on slot 0 skips slot 1.
   */
  public boolean cancelMissedCallsNotification()
  {
    try {
      ITelephonyMSim itele = getITelephonyMSim(0);
      itele.cancelMissedCallsNotification(0);
      itele = getITelephonyMSim(0);
      itele.cancelMissedCallsNotification(1);
      return true;
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "cancelMissedCallsNotification", e });
    }return false;
  }

  public String getSimPhoneNumber(int simSlot)
  {
    try {
      Object manager = getMSimTelephonyManager(simSlot);
      // A failed reflective call returns "" rather than null, while a null number returned by the
      // manager passes through.
      String number = (String)ReflecterHelper.invokeMethod(manager, "getLine1Number", new Object[] { Integer.valueOf(simSlot) });
      return number;
    }
    catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "getSimPhoneNumber", e });
    }return "";
  }

  /**
   * phoneStateMonitor is not used. Listener 1 and then listener 2 from DualPhoneStateListener are
   * registered on the shared manager with the same mask, and the explicit types let reflection
   * find listen(PhoneStateListener, int). If the first registration fails, the second is not
   * attempted.
   */
  public void listenPhoneStateChange(PhoneStateListener phoneStateMonitor, int monitorWhat)
  {
    try
    {
      Object multiTelephonyManager = getMSimTelephonyManager(0);
      Class[] parms = { PhoneStateListener.class, Integer.TYPE };
      Object[] param = { DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(monitorWhat) };
      ReflecterHelper.invokeMethod(multiTelephonyManager, "listen", parms, param);
      multiTelephonyManager = getMSimTelephonyManager(0);
      parms = new Class[] { PhoneStateListener.class, Integer.TYPE };
      param = new Object[] { DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(monitorWhat) };
      ReflecterHelper.invokeMethod(multiTelephonyManager, "listen", parms, param);
    } catch (Throwable e) {
      Log.w("dual_sim", this.TAG, new Object[] { "listenPhoneStateChange", e });
    }
  }

  public int getMobileType(int simSlot)
  {
    // Below SDK 8 the result is always 0. Otherwise, slot 0 or a negative slot gives 0 and a
    // positive slot gives 18; requestRouteToHost uses this value.
    int sdkVersion = DualSimUtils.getSDKVersion();
    int mobileType = 0;
    if (sdkVersion < 8) {
      mobileType = 0;
    } else if (simSlot > 0) {
      mobileType = 18;
    }
    return mobileType;
  }

  public int beginMmsConnectivity(int simSlot)
  {
    int status = -1;
    try {
      // A non-negative status from the plugin is returned directly. A negative status or any
      // reflection error falls through to the base implementation.
      Object objDSDS = ReflecterHelper.invokeStaticMethod("android.plugin.PlugInServiceManager", "getService", new Object[] { "DSDS" });
      int mmsType = getMmsType(simSlot);
      String mmsNetworkFeature = getMmsNetworkFeature(simSlot);
      status = ((Integer)ReflecterHelper.invokeMethod(objDSDS, "startUsingNetworkFeature", new Object[] { Integer.valueOf(mmsType), mmsNetworkFeature })).intValue();
      if (status >= 0) {
        return status;
      }
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", this.TAG, new Object[] { "beginMmsConnectivity", e });
    }
    return super.beginMmsConnectivity(simSlot);
  }

  public int endMmsConnectivity(int simSlot)
  {
    try {
      // The plugin status is read but ignored, and the base result is returned whether or not the
      // plugin call worked.
      Object objDSDS = ReflecterHelper.invokeStaticMethod("android.plugin.PlugInServiceManager", "getService", new Object[] { "DSDS" });
      int mmsType = getMmsType(simSlot);
      String mmsNetworkFeature = getMmsNetworkFeature(simSlot);
      int status = ((Integer)ReflecterHelper.invokeMethod(objDSDS, "stopUsingNetworkFeature", new Object[] { Integer.valueOf(mmsType), mmsNetworkFeature })).intValue();
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", this.TAG, new Object[] { "endMmsConnectivity", e });
    }
    return super.endMmsConnectivity(simSlot);
  }

  public int getMmsType(int simSlot)
  {
    int mmsType;
    // Slot 0 or a negative slot maps to type 2 and a positive slot to 19. Start and stop both use
    // this value.
    if (simSlot <= 0)
    {
      mmsType = 2;
    }
    else
    {
      mmsType = 19;
    }
    return mmsType;
  }

  public boolean requestRouteToHost(int simSlot, int hostAddress)
  {
    try {
      // Routing uses getMobileType, not getMmsType. Only a true result is returned directly; false
      // or an error defers to the base class.
      Object objDSDS = ReflecterHelper.invokeStaticMethod("android.plugin.PlugInServiceManager", "getService", new Object[] { "DSDS" });
      int mobileType = getMobileType(simSlot);
      boolean success = ((Boolean)ReflecterHelper.invokeMethod(objDSDS, "requestRouteToHost", new Object[] { Integer.valueOf(mobileType), Integer.valueOf(hostAddress) })).booleanValue();
      if (success) {
        return success;
      }
    }
    catch (Throwable e)
    {
      Log.w("dual_sim", this.TAG, new Object[] { "requestRouteToHost", e });
    }
    return super.requestRouteToHost(simSlot, hostAddress);
  }

  public String getMmsNetworkFeature(int simSlot)
  {
    return "enableMMS";
  }

  public String getPushReceiverFromString()
  {
    // Incoming pushes name the SIM with the same "subscription" extra that
    // getSmsSimCardTypeByIntent reads.
    return "subscription";
  }
}
