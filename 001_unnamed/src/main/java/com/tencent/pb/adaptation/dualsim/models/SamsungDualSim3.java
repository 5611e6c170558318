/*
 * Adapts the shared dual-SIM base class to a device where the second SIM has its own system
 * services and its own TelephonyManager. The binder services are chosen by slot: "isms" or "isms2"
 * for SMS, and "phone" or "phone2" for telephony. A two-entry cache of per-slot TelephonyManager
 * objects is built once through reflection; the identity, state, data and listener queries all
 * read from it. Incoming broadcasts are mapped to a slot from their extras, and outgoing SMS tries
 * the subscriber-aware binder call first, then falls back to reflective older signatures.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SamsungDualSim3 extends AbsDaulSim 
{
   /**
    * Holds the slot 0 and slot 1 managers. It is filled on the first call to
    * getMSimTelephonyManager and is not rebuilt later, even when an entry was left null.
    */
   private TelephonyManager[] mMSimTelephonyManager = null;
	
	/**
	 * Call values are one higher than the message and MMS values ("1"/"2" against "0"/"1").
	 * directCall and getSimPosByInComingIntent depend on this offset.
	 */
	protected void init() {
		mMsgExtraField 		= "sub_id";
		mMmsExtraField	    = "sub_id";
		mCallLogExtraField 	= "sub_id";
		mMsgNetwork1	    = "0";
		mMMsNetwork1        = "0";
		mMsgNetwork2 		= "1";
		mMMsNetwork2        = "1";
		mCallNetwork1 		= "1";
		mCallNetwork2 		= "2";
	}
	
    protected ISms getmMSimSmsManager(int simSlot) 
    {
        // Only slot 1 selects the second service; every other value, including -1 or 2, gets the
        // first.
        if (simSlot == 1) 
        {
            return ISms.Stub.asInterface(ServiceManager.getService("isms2"));
        }
        return ISms.Stub.asInterface(ServiceManager.getService("isms"));
    }
	 
	protected ITelephony getITelephonyMSim(int simSlot) 
    {  
        // Uses the same slot rule as getmMSimSmsManager: only 1 means the second service.
        if (simSlot == 1) 
        {
            return ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
        }
        return ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
    }

	
    /**
     * Returns the cached manager for the slot, or null when the slot is out of range or could not
     * be resolved. It tries the multi-SIM getDefault(int) factory first, then getFirst or
     * getDefault together with getSecondary.
     */
    protected TelephonyManager getMSimTelephonyManager(int simSlot) 
    {
        if(mMSimTelephonyManager == null)
        {
            try
            {
                // The array is allocated before any lookup, so the cache is never null after the
                // first call and a failed lookup is not retried.
                mMSimTelephonyManager = new TelephonyManager[2];
                  try
                  {
                	  mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.MultiSimTelephonyManager", "getDefault", new Object[] { Integer.valueOf(0) });
                	  mMSimTelephonyManager[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.MultiSimTelephonyManager", "getDefault", new Object[] { Integer.valueOf(1) });
                  }
                  catch(Throwable e3)
                  {
                      Log.w("dual_sim", TAG, "getMSimTelephonyManager e3", e3);
                      // Only slot 0 is cleared here; the check below then discards slot 1 as well,
                      // because slot 0 is null.
                      mMSimTelephonyManager[0] = null;
                  }
                  
                  // Both slots must resolve to distinct managers, otherwise fall back below
                  if(mMSimTelephonyManager[0] == null || mMSimTelephonyManager[1] == null)
                  {
                	  mMSimTelephonyManager[1] = mMSimTelephonyManager[0] = null;
                	  Log.d("dual_sim", TAG, "getMSimTelephonyManager mMSimTelephonyManager[0] or mMSimTelephonyManager[1] null");
                  }
                  else if(mMSimTelephonyManager[0] == mMSimTelephonyManager[1])
                  {
                	  // One shared instance for both slots would make both positions report the
                	  // same SIM, so the pair is dropped and the fallback runs.
                	  mMSimTelephonyManager[1] = mMSimTelephonyManager[0] = null;
                	  Log.d("dual_sim", TAG, "getMSimTelephonyManager mMSimTelephonyManager[0] = mMSimTelephonyManager[1]");
                  }

            
                // This fallback runs when the factory failed, returned null for either slot, or
                // returned a single shared instance.
                if(mMSimTelephonyManager[0] == null)
                {
                      try
                      {
                        mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getFirst");
                      }
                      catch(Throwable e2)
                      {
                          Log.w("dual_sim", TAG, "getMSimTelephonyManager e2", e2);
                          mMSimTelephonyManager[0] = null;
                      }
                    
                    // The parameterless getDefault is tried only when getFirst threw or returned
                    // null.
                    if(mMSimTelephonyManager[0] == null)
                    {
                        try
                        {
                            mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault");
                        }
                        catch(Throwable e4)
                        {
                            Log.w("dual_sim", TAG, "getMSimTelephonyManager e4", e4);
                            mMSimTelephonyManager[0] = null;
                        }
                    }
                    
                      // getSecondary runs whatever happened to slot 0, so slot 1 can resolve while
                      // slot 0 stays null.
                      try
                      {
                          mMSimTelephonyManager[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getSecondary");
                      }
                      catch(Throwable e5)
                      {
                          Log.w("dual_sim", TAG, "getMSimTelephonyManager e5", e5);
                          mMSimTelephonyManager[1] = null;
                      }
                }
            }
            catch(Throwable e1)
            {
                Log.w("dual_sim", TAG, "getMSimTelephonyManager", e1);
            }
        }
        
        // Once built, the cache has length 2, so a slot of 2 or more returns null.
        if(mMSimTelephonyManager != null && mMSimTelephonyManager.length > simSlot)
        {
            return mMSimTelephonyManager[simSlot];
        }
        
        return null;
    }
    
    public String getSmsSimCardTypeByIntent(Intent intent) 
    {
        // -1 stands for a missing extra. Only an explicit 1 returns early, as "1", which equals
        // mMsgNetwork2.
        int simSlot = intent.getIntExtra("simSlot", -1);
        if(simSlot == 1)
        {
            return String.valueOf(simSlot);
        }
        else
        {
        	 // For SMS_RECEIVED the "format" extra decides the slot. Example: "3gpp" gives
        	 // mMMsNetwork2 ("1"), "3gpp2" gives mMMsNetwork1 ("0"), and a missing or other format
        	 // gives mMsgNetwork1 ("0").
        	 if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
             {
        		String str = intent.getStringExtra("format");
        		
        		if("3gpp".equals(str))
        		{
        			return mMMsNetwork2;
        		}
        		else if("3gpp2".equals(str))
        		{
        			return mMMsNetwork1;
        		}
        		else
        		{
        			return mMsgNetwork1;
        		}
             }
        	 else if(intent.getAction().equals("android.provider.Telephony.GSM_SMS_RECEIVED"))
        	 {
        		// The GSM-specific action always belongs to the second slot value, "1".
        		return mMsgNetwork2; 
        	 }
        	 else
        	 {
        		   return mMsgNetwork1;
        	 }
          
        }
    }

    public String getMmsSimCardTypeByIntent(Intent intent) 
    {
        // -1 means the extra is absent; a value of 1 returns "1" directly.
        int simSlot = intent.getIntExtra("simSlot", -1);
        if(simSlot == 1)
        {
            return String.valueOf(simSlot);
        }
        else
        {
        	 // For WAP_PUSH_RECEIVED, only the format "3gpp" selects "1". "3gpp2", a missing
        	 // format or an unknown format all reach the default return below.
        	 if(intent.getAction().equals("android.provider.Telephony.WAP_PUSH_RECEIVED"))
             {
        		 String str = intent.getStringExtra("format");
        		
        		 if("3gpp".equals(str))
        		 {
                     return mMMsNetwork2;
        		 }
        		 else if("3gpp2".equals(str))
        		 {
                     return mMMsNetwork1;
        		 }
             }
        	 else if(intent.getAction().equals("android.provider.Telephony.WAP_PUSH_GSM_RECEIVED"))
             {
                 return mMMsNetwork2;
             }
        	
        	// This default covers unknown actions and any WAP push whose format did not match
        	// "3gpp".
        	return mMMsNetwork1;
        }
    }

    /**
     * Looks for the slot in a fixed order of extras: "simnum", then "subscription", then
     * "phoneIndex". Only a positive "subscription" returns a slot directly; the other extras go
     * through getSimPosByCallAddedFiledValue.
     */
    public int getSimPosByInComingIntent(Intent intent) 
    {
        int simnum = -1;
        simnum = intent.getIntExtra("simnum", -1);
        
        if(simnum < 0)
        {
        	simnum = intent.getIntExtra("subscription", 0);
        	// Any positive subscription value maps straight to slot 1, without the call-value
        	// lookup.
        	if(simnum > 0)
        	{
        		return 1;
        	}
        	else
        	{
        		simnum = intent.getIntExtra("phoneIndex", -1);
        		if(simnum >= 0)
        		{
        			// phoneIndex counts from 0 and is raised by one to match the call values from
        			// init. Example: phoneIndex 1 becomes 2, which is then looked up as "2", the
        			// value of mCallNetwork2.
        			simnum ++;
        		}
        	}
        	
        }
        
        // Only when none of the extras gave a non-negative value is -1 returned.
        if (simnum < 0)
        {
            return -1;
        }
        return getSimPosByCallAddedFiledValue(String.valueOf(simnum));
    }

    /**
     * 直接拨打电话
     * 
     * @param context
     * @param number
     * @param simSlotPos
     */
    public boolean directCall(Context context, String number, int simSlotPos) 
    {
        // Example: simSlotPos 0 gives mCallNetwork1, "1", which is sent as the int extra simnum=1;
        // any other position gives 2.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        String simCardType = simSlotPos == 0 ? mCallNetwork1 : mCallNetwork2;
        intent.putExtra("simnum", Integer.parseInt(simCardType));
        Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
        return DualSimUtils.call(context, intent);
    }
    
    
    @SuppressWarnings("unchecked") 
    public int sendMultipartTextMessage(int simSlotPos, String destAddr, String scAddr, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) 
    {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);
        try {
            // Returns 0 when a send path completes. It returns -4 when no SMS binder is found or
            // when an exception escapes the final multipart attempt.
            ISms iSms = getmMSimSmsManager(simSlotPos);
            if (iSms == null)
              return -4;

            // Single-part messages use the text send call, with at most one sent intent and one
            // delivery intent.
            if (parts.size() <= 1)
            {
                PendingIntent si = null;
                PendingIntent di = null;
                
                if ((sentIntents != null) && (sentIntents.size() > 0)) 
                {
                    // Only the first pending intent of each list is used for a single part; null
                    // or empty lists leave it null.
                    si = sentIntents.get(0);
                }

                if ((deliveryIntents != null) && (deliveryIntents.size() > 0)) 
                {
                    di = deliveryIntents.get(0);
                }
                
                try
                {
                    // This is the subscriber-aware call, addressed by sub id. If it throws, the
                    // older six-argument sendText below is tried by reflection.
                    iSms.sendTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destAddr, scAddr, parts.get(0), si, di, true, 0L);
                    return 0;
                }
                catch(Throwable e)
                {
                    try
                    {
                    	Object[] args = new Object[6] ; 
                    	args[0] = DualSimUtils.APPLICATION_CONTEXT.getPackageName();
                    	args[1] = destAddr;
                    	args[2] = scAddr;
                    	args[3] = parts.get(0);
                    	args[4] = si;
                    	args[5] = di;
                    	ReflecterHelper.invokeMethod(iSms, "sendText", args);
                    	
                        return 0;
                    }
                    catch(Throwable e2)
                    {
                      // When both single-part attempts fail, control falls through to the
                      // multipart send below instead of returning.
                      Log.w("dual_sim", TAG, "sendText:simSlotPos", simSlotPos, e2);
                    }
                }
            }
            try
            {
                iSms.sendMultipartTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destAddr, scAddr, parts, sentIntents, deliveryIntents, true, 0L);
            }
            catch(Throwable e)
            {
                // If this reflective call throws, the outer catch logs the error and the method
                // returns -4.
                ReflecterHelper.invokeMethod(iSms, "sendMultipartText", new Class[] { String.class, String.class, String.class, List.class, List.class, List.class }, new Object[] { DualSimUtils.APPLICATION_CONTEXT.getPackageName(), destAddr, scAddr, parts, sentIntents, deliveryIntents });
            }
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
            return -4;
        }
        return 0;
    }
    
 
    public String getIMEI(int simSlotPos)
    {
        try
        {
            TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
            // A null manager leads to a NullPointerException, which is caught, so the caller gets
            // null.
            return telephonyManager.getDeviceId();
        }
        catch(Throwable e)
        {
            Log.w("dual_sim", TAG, "getIMEI:simSlotPos", simSlotPos, e);
            return null;
        }
        
    }
    
    public String getIMSI(int simSlotPos, Context context)
    {
        try
        {
            TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
            return telephonyManager.getSubscriberId();
            
        }
        catch(Throwable e)
        {
          Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
          return null;
        }
        
    }
    
    public String getSimPhoneNumber(int simSlotPos)
    {
        try
        {
        	return getMSimTelephonyManager(simSlotPos).getLine1Number();
        }
        catch(Throwable e)
        {
            Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
            // Unlike getIMEI and getIMSI, a failure here returns an empty string, not null.
            return "";
        }
        
    }
    
    public boolean isSimStateIsReady(int simSlotPos) 
    {
    	try
    	{
    		TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
        
    		// A slot whose manager could not be resolved is reported as not ready.
    		if(telephonyManager != null)
    		{
    			return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    		}
    		
    	}
    	catch(Throwable e)
    	{
    		Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
    		return false;
    	}
    	return false;
    }
    
    protected void answerRingingCall(int simSlotPos) throws Exception
    {
        ITelephony phone = getITelephonyMSim(simSlotPos);
        // The call is answered through TelecomManager, so the call being accepted is not chosen by
        // the slot.
        DualSimUtils.getTelecomManager().acceptRingingCall();
    }
    

    public int getPhoneState(Context context, int simSlotPos)
    {
    	try
    	{
    		return getMSimTelephonyManager(simSlotPos).getCallState();
    	}
    	catch(Throwable e)
    	{
            Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
            // Failures are reported as idle, so callers cannot tell an error apart from no call.
            return TelephonyManager.CALL_STATE_IDLE;
    	}
    }

    @Override
    protected boolean endCall(int simSlotPos) throws Exception
    {
        ITelephony phone = getITelephonyMSim(simSlotPos);
        return DualSimUtils.getTelecomManager().endCall();
    }

    /**
     * getSimSlotNum comes from the base class. Each slot is checked separately, so one failure
     * does not drop the other slots from the list.
     */
    public ArrayList<Integer> getAvailableSimPosList() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        int count = getSimSlotNum();
        for (int i = 0; i < count; i++) {
          try {
            if (isSimStateIsReady(i)) {
              list.add(i);
            }
          } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getAvailableSimPosList", e);
          }
        }
        return list;
    }
    
	public boolean isServiceAvaliable(int simSlotPos)
    {
    	try
    	{
    		ITelephony phone = getITelephonyMSim(simSlotPos);
    		
    		if(phone == null)
    		{
    			return false;
    		}
    		
    		// Null is reported as unavailable, and any binder exception is caught and also
    		// reported as false.
    		return phone.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
    	}
    	catch(Throwable e)
    	{
    		Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
    		return false;
    	}
    }
	
    public void listenPhoneStateChange(PhoneStateListener listener, int events)
    {
    	try
    	{
    		// Registers the two shared static listeners from DualPhoneStateListener, one on each
    		// slot. If the slot 0 manager is null, the exception also skips the registration for
    		// slot 1.
    		getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, events);
        	getMSimTelephonyManager(1).listen(DualPhoneStateListener.mPhoneStateListener2, events);
    	}
    	catch(Throwable e)
    	{
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
    	}
    }
    
    public int getMmsType(int simSlot) {
        if(DualSimUtils.getSDKVersion() < 8)
        {
            return super.getMmsType(simSlot);
        }
        else
        {
          // From SDK 8 on, slot 0 or below gives 16 and any other slot gives 15.
          return simSlot <= 0 ? 16 : 15;
        }
    }
    
    public int getDataState(int simSlotPos)
    {
    	try
    	{
    		return getMSimTelephonyManager(simSlotPos).getDataState();
    	}
    	catch(Throwable e)
    	{
            Log.w("dual_sim", TAG, "getDataState", e);
            // -1 marks a failure, including a null manager, so callers can tell it apart from the
            // data-state constants.
            return -1;
    	}
    }

    
    public Uri getCarriersUri(int simSlot)
    {
       // Slot 0 uses the platform carriers table; every other slot uses the gsm_carriers provider.
       return simSlot == 0 ? Telephony.Carriers.CONTENT_URI : Uri.parse("content://telephony_gsm/gsm_carriers");
    }

    public String getGsmSmsReceivedAction()
    {
      return "android.provider.Telephony.GSM_SMS_RECEIVED";
    }

    public String getMmsNetworkFeature(int simSlotPos)
    {
    	// This matches getCarriersUri: slot 0 uses the CDMA feature and every other slot uses the
    	// GSM feature.
    	return simSlotPos == 0 ? "enableCDMAMMS" : "enableGSMMMS";
    }

    public String getPushReceiverFromString()
    {
    	return "from";
    }

    public Uri getSimContactUriBySimslot(int simSlotPos) 
    {
        // Any positive slot reads the second SIM's adn provider; zero and negative slots read the
        // first.
        if(simSlotPos > 0)
        return Uri.parse("content://icc2/adn");
        else
        return Uri.parse("content://icc/adn");
    }
    
}
