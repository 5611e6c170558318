/*
 * Adapts a dual-SIM telephony layer for one phone family by calling slot-aware telephony, SMS and
 * connectivity methods through reflection, passing the slot index as the last argument. init()
 * fixes which database columns hold the slot marker and which values mark slot 0 ("1") and slot 1
 * ("2"). The constructor records whether the SMS table uses the "itemInfoid" column, and that flag
 * changes how getSimPosBySmsAddedFiledValue and getSmsDbAddedTableUri behave. One telephony
 * manager object is fetched lazily, cached in a field and shared by every slot-specific query.
 * Most queries log failures and return a fallback value, while answerRingingCall and endCall let
 * exceptions reach their caller.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;

public class CoolPadDualSimV2 extends AbsDaulSim{
	 /**
	  * Cached by getMSimTelephonyManager and shared by all slots; it stays null until a lookup
	  * succeeds.
	  */
	 private Object mMSimTelephonyManager = null;
	 /**
	  * True only when the SMS slot marker is a row id into the itemInfo table rather than the slot
	  * value itself; it is set once, in the constructor.
	  */
	 private boolean mIsItemInfoidExist = false;
	 
	 public CoolPadDualSimV2(){
		 // Reads mMsgExtraField as it stands when this body runs; init() sets it to "itemInfoid"
		 // only when the column check succeeds, so the flag mirrors that detection.
		 if("itemInfoid".equals(mMsgExtraField))
		 {
			 mIsItemInfoidExist = true;
		 }
	 }
	 
	 @Override
	 protected void init() {
		 // Call records keep their slot in "moduletype"; messages use "sim_id" unless the column
		 // check below switches them.
		 mCallLogExtraField = "moduletype";
		 mMsgExtraField = "sim_id";
		 mMmsExtraField = "sim_id";
		
		 // the SMS table carries an "itemInfoid" column on some models
		 if(DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "itemInfoid") == 0)
		 {
			 mMsgExtraField = "itemInfoid";
			 mMmsExtraField = "itemInfoid";
		 }
		 
		 // Slot 0 maps to "1" and slot 1 to "2" for SMS, MMS and call records alike;
		 // getSmsSimCardTypeByIntent and getSimPosBySmsAddedFiledValue compare against these
		 // strings.
		 mMsgNetwork1 = "1";
		 mMMsNetwork1 = "1";
		 mCallNetwork1 = "1";
		 mMsgNetwork2 = "2";
		 mMMsNetwork2 = "2";
		 mCallNetwork2 = "2";
	 }

	 @Override
	 protected Object getITelephonyMSim(int simSlotPos)
	 {
		 // The slot argument is ignored: one phone service object serves both slots, and callers
		 // pass the slot to its per-slot methods instead.
		 return  ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
	 }
	
    @Override
    protected Object getMSimTelephonyManager(int simSlotPos){
        // Created on first use and then reused for every slot, since the per-slot methods take the
        // slot as an argument.
        if(mMSimTelephonyManager == null){
	        try{
	            	mMSimTelephonyManager = DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
	                try{
	                    // Probe call: if the system service lacks the per-slot subscriber method,
	                    // the object returned by TelephonyManager.getDefault is used instead.
	                    ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSubscriberIdGemini", new Object[] {
	                        Integer.valueOf(0)
	                    });
	                } 
	                catch (Throwable e) 
	                {
	                	// If this fallback throws, the outer catch logs it and the field keeps the
	                	// system service object assigned above.
	                	mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", null, null);
	                	Log.w("dual_sim", TAG, "getMSimTelephonyManager e=", e);
	                }
				
	        }catch(Throwable e){
	        	// If getSystemService itself throws, the field stays null and the next call tries
	        	// again.
	        	Log.w("dual_sim", TAG, "getMSimTelephonyManager:simPos", simSlotPos, e);
	        }
       }
       return mMSimTelephonyManager;
       
    }
    
    @Override
    public boolean isSimStateIsReady(int simSlotPos)
    {
    	boolean isReady = false;
    	
    	// This local copy shadows the field; a null manager or any reflection failure leaves the
    	// result false.
    	Object mMSimTelephonyManager = getMSimTelephonyManager(simSlotPos);
    	if(mMSimTelephonyManager != null)
    	{
    		try
    		{
    			int simState = ((Integer)ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSimStateGemini",new Object[]{simSlotPos}));
    			
    			if(simState == TelephonyManager.SIM_STATE_READY)
    			{
    				isReady = true;
    			}
    		}
    		catch(Throwable e)
    		{
    			Log.w("dual_sim", TAG, "isSimStateIsReady", simSlotPos, e);
    		}
    	}
    	return isReady;
    }
    
    @Override
    public boolean isServiceAvaliable(int simSlotPos)
    {
    	Object iTelephony = getITelephonyMSim(simSlotPos);
    	if(iTelephony == null)
    	{
    		return false;
    	}
    	boolean avaliable = false;
		try
		{
			// A null return would fail the unboxing inside this try, so it also yields false.
			avaliable = (Boolean)ReflecterHelper.invokeMethod(iTelephony, "isRadioOnGemini", new Object[]{simSlotPos});
		}
		catch (Throwable e) 
		{
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
		}
		return avaliable;
    }
    
    @Override
    public String getSmsSimCardTypeByIntent(Intent intent)
    {
    
        // A missing extra defaults to 0, so the message counts as slot 0 ("1"); a simId of 1 gives
        // "2".
        return  intent.getIntExtra("simId",0) > 0?mMsgNetwork2:mMsgNetwork1;
    }
    
    @Override
    public int getSimPosByInComingIntent(Intent intent) {
    	// Returns the raw simId extra, or -1 when the intent lacks it.
    	return  intent.getIntExtra("simId",-1);
    }
    
   @Override
   public Uri getSimContactUriBySimslot(int pos){
        Uri uri = null;
        try{
            // A null result from the provider method is returned as is; only a thrown error leads
            // to the fixed fallback URIs below.
            uri = (Uri)ReflecterHelper.invokeStaticMethod("com.mediatek.providers.contacts.SimCardUtils", "getSimUri", new Object[]{
                Integer.valueOf(pos)
            });
        }
        catch(Throwable e)
        {
        	Log.w("dual_sim", TAG, "getSimContactUriBySimslot:simSlot", pos, e);
            // In the fallback, slot 0 and negative slots use adn1, and every other slot uses adn2.
            if(pos <= 0)
            {
                uri = Uri.parse("content://icc/adn1");
            } else
            {
                uri = Uri.parse("content://icc/adn2");
            }
        }
        return uri;
    	
    }
    
    @Override
    public int getSimPosBySmsAddedFiledValue(String extraValue) {
    	if (extraValue == null) {
            Log.d("dual_sim", TAG, "extraValue is null");
            return 0;
        }
    	
    	// Without the itemInfo table, the extra value is the slot marker itself: "2" gives slot 1
    	// and anything else gives slot 0.
    	if(!mIsItemInfoidExist)
    	{
    		return mMsgNetwork2.equals(extraValue) ? 1 : 0;
    	}
    	
    	
        // Here extraValue is a row _id in the itemInfo table, and that row's network_type column
        // holds the slot marker. Example: extraValue "15" with network_type 2 reads back "2" and
        // returns slot 1.
        Uri uri = getSmsDbAddedTableUri();
        String projection = getSmsDbAddedTableField();
        SafeContentResolver resolver = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);
        SafeCursor cur = resolver.query(uri, new String[] { projection },  "_id=?", new String[] { extraValue }, null);
        String netValue = null;
        if (cur != null) {
            try {
                if (cur.moveToFirst()) 
                {
                    int column = cur.getInt(0);
                    netValue = String.valueOf(column);
                    Log.w("dual_sim", TAG, "getSimPosBySmsAddedFiledValue:netvalue", netValue);
                }
            } catch (Throwable e) {
            	Log.w("dual_sim", TAG, "getSimPosBySmsAddedFiledValue:extraValue", extraValue, e);
            } finally
            {
            	// Closed in finally so that a failed read still releases the cursor.
            	cur.close();
            }
        }

        if (netValue != null && netValue.equals(mMsgNetwork2)) {
            return 1;
        }
        // Used when no row matched or the row held another value: an extraValue of "2" still maps
        // to slot 1.
        if(extraValue.equals(mMsgNetwork2))
        {
        	return 1;
        }
        return 0;
    
    }
    
    @Override
    public boolean directCall(Context ctx, String number, int simSlotPos)
    {
    	Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);

        // Tries up to three dialing routes in order, falling through whenever one does not report
        // success.
        if(DualSimUtils.isSDKVersionMore4_1())
        {
            Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel",number, null));
            intent.putExtra("simId", simSlotPos);
            intent.putExtra("com.android.phone.extra.slot", simSlotPos);
    		// Slot 0 is sent as "nettype2" and slot 1 as "nettype1"; any other slot value gets no
    		// netmode extra.
    		if (simSlotPos == 0) {
    			intent.putExtra("netmode", "nettype2");
    		} else if (simSlotPos == 1) {
    			intent.putExtra("netmode", "nettype1");
    		}
    		
    		if(DualSimUtils.call(ctx, intent))
    		{
    			return true;
    		}
        }
        
		if(DualSimUtils.isSDKVersionMore4_0())
		{
			Intent intent = new Intent("com.android.phone.OutgoingCallReceiver");
			intent.putExtra("com.android.phone.extra.slot", simSlotPos);
			intent.putExtra("simId", simSlotPos);
			intent.putExtra("com.android.phone.force.slot", true);
			intent.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
			intent.setData(Uri.fromParts("tel",number, null));
			try{
				// Success here only means the broadcast was sent without throwing, not that a call
				// started.
				ctx.sendBroadcast(intent);
				return true;
			}catch(Throwable e)
			{
				Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos, e);
			}
		}
    	
    	// Last resort when the SDK checks fail, the CALL intent is not handled, or the broadcast
    	// throws.
    	return DualSimUtils.doOutGoingCall(ctx, number, simSlotPos);
    }
    
    @Override
    public ISms getmMSimSmsManager(int simSlotPos){
        String service;
        // -1 is treated like slot 0 and uses the default SMS service; slots above 1 or below -1
        // get null.
        if(simSlotPos == 0 || simSlotPos == -1)
            service = "isms";
        else
        if(simSlotPos == 1)
        {
        	service  = "isms2";
        }
        else
        	return null;
        try{
           return  ISms.Stub.asInterface(ServiceManager.getService(service));
        }catch(Throwable ex)
        {
        	Log.w("dual_sim", TAG, "getmMSimSmsManager:simSlotPos", simSlotPos, ex);
        }
        return null;
    }
    	
    @Override
    public ISimInterface detect(Context paramContext, boolean needTryRetry)
    		throws DualDetectorException
   {
    	// After the parent check passes, the per-slot subscriber method is probed again. Only a
    	// NoSuchMethodException rejects this model; other errors keep the detected interface.
    	ISimInterface simInterface = super.detect(paramContext,needTryRetry);
    	
    	if(simInterface != null)
    	{
    		Object mMSimTelephonyManager = getMSimTelephonyManager(0);
    		
    		try
    		{
    			ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSubscriberIdGemini", new Object[] {
    		                        Integer.valueOf(0)
    		                    });
    		}catch(NoSuchMethodException ns)
    		{
    			Log.w("dual_sim", TAG, "detect:simSlotPos", 0, ns);
    			simInterface = null;
    		}
    		catch(Throwable t)
    		{
    			Log.w("dual_sim", TAG, "detect:simSlotPos", 0, t);
    		}
    	}
    	
    	return simInterface;
    	
    }
   
    @Override
    public String getIMSI(int simPos,Context ctx) {
        Object mMSimTelephonyManager = getMSimTelephonyManager(simPos);
        String imsi = null;
        try {
        	 // Returns null if the manager is missing or the call fails.
        	 imsi = (String) ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getSubscriberIdGemini", new Object[] {
                        Integer.valueOf(simPos)
                    });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simPos, e);
        }
        return imsi;
    }
    
	@Override
	public int getPhoneState(Context ctx, int simPos) {
	    Object mMSimTelephonyManager = getMSimTelephonyManager(simPos);
		int callState = 0;
		
		try
		{
			// Any failure reports 0, the same value as TelephonyManager.CALL_STATE_IDLE.
			callState = ((Integer)ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getCallStateGemini", new Object[]{Integer.valueOf(simPos)})).intValue();
		}
		catch(Throwable e)
		{
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simPos, e);
		}
		
		return callState;
	}
	 
	 @Override
	 public Uri getSmsDbAddedTableUri()
     {
		 // Only the itemInfoid layout has the extra table; otherwise callers get null.
		 if(!mIsItemInfoidExist)
		 {
			 return null;
		 }
		return Uri.parse("content://mms-sms/itemInfo");
	 }
	 
    @Override
    public String getSimPhoneNumber(int simPos){
        // Starts as an empty string, so a failed lookup returns "" rather than null.
        String number = "";
        Object mMSimTelephonyManager = getMSimTelephonyManager(simPos);
        try
        {
            number = (String)ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getLine1NumberGemini", new Object[] {
                Integer.valueOf(simPos)
            });
        }
        catch(Throwable e)
        {
        	Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
        }
        return number;
    }

    
    @Override
    protected void answerRingingCall(int simPos) throws Exception {
        // Unlike the query methods, reflection errors propagate to the caller.
        ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "answerRingingCallGemini", new Object[] {
            Integer.valueOf(simPos)
        });
    }
    
    @Override
    protected boolean endCall(int simPos) throws Exception{
       // The Boolean result is unboxed directly, and reflection errors propagate to the caller.
       return (Boolean)ReflecterHelper.invokeMethod(getITelephonyMSim(simPos), "endCallGemini", new Object[] {
            Integer.valueOf(simPos)
        });
    }
    @Override
    public void listenPhoneStateChange(PhoneStateListener phoneStateListener, int flag) {
    	try
        {
            // Both slots register on the same cached manager object, listener 1 for slot 0 and
            // listener 2 for slot 1; if the first registration throws, the second is skipped.
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listenGemini", new Class[] {
                PhoneStateListener.class, Integer.TYPE, Integer.TYPE
            }, new Object[] {
                DualPhoneStateListener.mPhoneStateListener1, Integer.valueOf(flag), Integer.valueOf(0)
            });
            ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listenGemini", new Class[] {
                PhoneStateListener.class, Integer.TYPE, Integer.TYPE
            }, new Object[] {
                DualPhoneStateListener.mPhoneStateListener2, Integer.valueOf(flag), Integer.valueOf(1)
            });
        }
        catch(Throwable e)
        {
            Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
        }
    }

   @Override
   public int getDataState(int simPos) {
        // -1 signals that the state could not be read.
        int ret = -1;
        try
        {
            Object mMSimTelephonyManager = getMSimTelephonyManager(simPos);
            ret = ((Integer)ReflecterHelper.invokeMethod(mMSimTelephonyManager, "getDataStateGemini", new Object[] {
                Integer.valueOf(simPos)
            })).intValue();
        }
        catch(Throwable e)
        {
        	Log.w("dual_sim", TAG, "getDataState", e);
        }
        return ret;
    }
    @Override
    public int beginMmsConnectivity(int simPos)
    {
        int code = -1;
        ConnectivityManager cm = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        try
        {
            String networkFeature = getMmsNetworkFeature(simPos);
            // Passes mobile type 0, the "enableMMS" feature and the slot; a result of -1 means the
            // reflective call failed.
            code = ((Integer)ReflecterHelper.invokeMethod(cm, "startUsingNetworkFeatureGemini", new Object[] {
                Integer.valueOf( getMobileType(simPos)), networkFeature, Integer.valueOf(simPos)
            })).intValue();
        }
        catch(Throwable e)
        {
        	Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return code;
    }

    @Override
    public int endMmsConnectivity(int simPos)
    {
        int code = -1;
        ConnectivityManager cm = (ConnectivityManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("connectivity");
        
        try
        {
            String networkFeature = getMmsNetworkFeature(simPos);
            // Mirrors beginMmsConnectivity, using the stop method with the same arguments.
            code = ((Integer)ReflecterHelper.invokeMethod(cm, "stopUsingNetworkFeatureGemini", new Object[] {
                Integer.valueOf( getMobileType(simPos)), networkFeature, Integer.valueOf(simPos)
            })).intValue();
        }
        catch(Throwable e)
        {
        	Log.w("dual_sim", TAG, "beginMmsConnectivity", e);
        }
        return code;
    }

    @Override
    public Uri getCarriersUri(int simPos)
    {
        // Only on exactly SDK 4.2 does each slot get its own carriers table. Otherwise slot 0 uses
        // the standard carriers URI, and any nonzero slot, including -1, uses carriers_gemini.
        if(DualSimUtils.isSDKVersionEqual4_2())
            return simPos != 0 ? Uri.parse("content://telephony/carriers_sim2") : Uri.parse("content://telephony/carriers_sim1");
        else
            return simPos != 0 ? Uri.parse("content://telephony/carriers_gemini") : Telephony.Carriers.CONTENT_URI;
    }

    @Override
    public String getMmsNetworkFeature(int simPos)
    {
        return "enableMMS";
    }

    @Override
    public int getMobileType(int simPos)
    {
        return 0;
    }

    @Override
    public String getPushReceiverFromString(){
    	// Matches the intent extra key read by getSmsSimCardTypeByIntent and
    	// getSimPosByInComingIntent.
    	return "simId";
    }

	@Override
	public String getSmsDbAddedTable() {
		// The table and column named here match the itemInfo URI and the projection used in
		// getSimPosBySmsAddedFiledValue.
		return "itemInfo";
	}

	@Override
	public String getSmsDbAddedTableField() {
		return "network_type";
	}
}
