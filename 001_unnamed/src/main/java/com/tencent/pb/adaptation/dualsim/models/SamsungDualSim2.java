/*
 * Adapts dual-SIM operations (SIM state, subscriber IDs, phone numbers, SMS sending, calls,
 * carrier URIs and MMS connectivity) to a device whose per-slot telephony objects are reached
 * through reflection and named system services. The constructor probes the slot 0 and slot 1
 * managers and a SimId enum once, and sets two flags. Later methods read those flags to choose
 * between slot-indexed "Ds" method variants and plain per-manager calls, and between a
 * MultiSimConnectivityManager lookup and model-based network types. Slot 1 maps to the "phone2"
 * and "isms2" services, and every other slot maps to the default ones. Many methods catch
 * Throwable, log it and return a neutral value.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SamsungDualSim2 extends AbsDaulSim{

	/**
	 * Lazily filled two-element cache of per-slot managers. The array is assigned before
	 * reflection runs, so after a failure it stays non-null with null entries and is not rebuilt
	 * on later calls.
	 */
	private TelephonyManager[] mMSimTelephonyManager = null;
	/**
	 * Set when either slot's manager is missing or both slots return the same object. Methods then
	 * try the slot-indexed getSimStateDs, getSubscriberIdDs, getLine1NumberDs or listenDs first.
	 */
	private boolean isDs = false;
	/**
	 * Set only when both SimId enum constants resolve; it enables the getTypeMobileFromSimSlot
	 * lookups in getMobileType and getMmsType.
	 */
	private boolean isEmSIM = false;
	
	public SamsungDualSim2() {
		if(this.getMSimTelephonyManager(0) == null || this.getMSimTelephonyManager(1) == null 
				|| this.getMSimTelephonyManager(0) == this.getMSimTelephonyManager(1)){
			isDs = true;		
		}
		if(this.getSimCardID(0) != null && this.getSimCardID(1) != null){
			isEmSIM = true;
		}
		Log.d("dual_sim", TAG,"init isDs" ,isDs,"isEmSIM",isEmSIM);
	}
	@Override
	protected void init() {
		this.mMsgExtraField = "sim_id";
		this.mMmsExtraField = "sim_id";
		this.mCallLogExtraField = "sim_id";
		this.mMsgNetwork1 = "0";
		this.mMMsNetwork1 = "0";
		this.mMsgNetwork2 = "1";
		this.mMMsNetwork2 = "1";
		this.mCallNetwork1 = "0";
		this.mCallNetwork2 = "1";
		// When hasField returns nonzero for "sim_id" on the SMS content URI, message and MMS rows
		// are keyed by "sim_slot" instead; the call-log field keeps "sim_id".
		if(DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "sim_id") != 0){
			this.mMsgExtraField = "sim_slot";
			this.mMmsExtraField = "sim_slot";
		}
	}
	
    /**
     * Slot 0 or below maps to SIM1 and any positive slot maps to SIM2. It returns null when the
     * nested enum or its constant cannot be reflected; the constructor uses that to set isEmSIM,
     * and directCall falls back to the raw slot.
     */
    private Enum getSimCardID(int simSlot) {
		try {
			if (simSlot <= 0) {
				return (Enum) ReflecterHelper.getStaticProperty(
						"com.android.internal.telephony.PhoneConstants$SimId", "SIM1");
			} else {
				return (Enum) ReflecterHelper.getStaticProperty(
						"com.android.internal.telephony.PhoneConstants$SimId", "SIM2");
			}
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimCardID",e);
			return null;
		}
	}

	@Override
	protected ITelephony getITelephonyMSim(int simSlot) {
		// Only slot 1 reaches "phone2"; every other value, including out-of-range slots, uses the
		// default "phone" service.
		if(simSlot == 1){
			return ITelephony.Stub.asInterface(ServiceManager.getService("phone2"));
		}else {
			return ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
		}
	}

	@Override
	protected TelephonyManager getMSimTelephonyManager(int simSlot) {
		if (this.mMSimTelephonyManager == null) {
				try {
					mMSimTelephonyManager = new TelephonyManager[2];
					mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
							"android.telephony.MultiSimTelephonyManager", "getDefault", new Object[]{0});
					mMSimTelephonyManager[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
							"android.telephony.MultiSimTelephonyManager", "getDefault", new Object[]{1});
					Log.d("dual_sim", TAG,"getMSimTelephonyManager",mMSimTelephonyManager[0],mMSimTelephonyManager[1]);
				} catch (Throwable ex) {
					Log.w("dual_sim", TAG, "getMSimTelephonyManager",ex);
				}
		}
		// A slot of 2 or more returns null instead of indexing past the two entries.
		if (mMSimTelephonyManager != null && mMSimTelephonyManager.length > simSlot)
			return mMSimTelephonyManager[simSlot];
		return null;
	}

	@Override
	protected ISms getmMSimSmsManager(int simSlot) {
		try {
			if(simSlot == 1){
				return ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			}else {
				return ISms.Stub.asInterface(ServiceManager.getService("isms"));
			}
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getmMSimSmsManager",e);
		}
		return null;
	}

	@Override
	public boolean isSimStateIsReady(int simSlot) {
		try {
			TelephonyManager  manager = this.getMSimTelephonyManager(simSlot);
			boolean ready = false;
			// The getSimStateDs answer is returned directly. Only if that reflective call throws
			// does control fall through to the plain getSimState check.
			if(isDs){
				try {
					int state = (Integer) ReflecterHelper.invokeMethod(manager, "getSimStateDs", new Object[]{simSlot});
					return state == TelephonyManager.SIM_STATE_READY;
				} catch (Throwable e) {
					Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot d",simSlot,e);
				}
				
			}
			ready = manager.getSimState() == TelephonyManager.SIM_STATE_READY;
			// If the plain state is not ready, the reflective isIccCardReady result decides. A
			// null manager or a missing method lands in the outer catch and yields false.
			if(!ready)
				ready = (Boolean) ReflecterHelper.invokeMethod(manager, "isIccCardReady");
			return ready;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot",simSlot,e);
			return false;
		}
	}

	@Override
	public boolean isServiceAvaliable(int simSlot) {
		try {
			ITelephony phone = this.getITelephonyMSim(simSlot);
			if (phone == null)
				return false;
			return phone.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
		} catch (Throwable tx) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlot",simSlot,tx);
		}
		return false;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		String strSimId = null;
        // A missing "simId" makes get() return null, so toString throws; that is caught and leaves
        // strSimId null.
        if (intent.getExtras() != null) {
            try {
                strSimId = intent.getExtras().get("simId").toString();
            } catch (Throwable t) {
            	Log.w("dual_sim", "getSimPosByInComingIntent", t);
            }
        }
        Log.d("dual_sim", "strSimId=", strSimId);
        if (strSimId != null) {
            // The text "SIM2" gives mMsgNetwork2 ("1" after init) and "SIM1" gives mMsgNetwork1
            // ("0").
            if (strSimId.equals("SIM2")) {
            	return this.mMsgNetwork2;
            } else if (strSimId.equals("SIM1")) {
            	return this.mMsgNetwork1;
            }
        }
        // Any other case returns the "simSlot" int extra as text. For example, simId "SIM3" with
        // no simSlot extra gives "0".
        return String.valueOf(intent.getIntExtra("simSlot", 0));
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlot) {
		if(simSlot <= 0){
			return Uri.parse("content://icc/adn");
		}else{
			return Uri.parse("content://icc2/adn");
		}
	}

	@Override
	public boolean directCall(Context context, String number, int simSlot) {
		Intent intt = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		try{
			// The call intent carries the slot three ways. "simId" holds the enum constant, or the
			// raw int when it cannot be resolved. "simSlot" holds the zero-based slot, and
			// "simnum" holds the one-based slot, so slot 1 gives simnum 2.
			Enum simid = getSimCardID(simSlot);
			if(simid != null){
				intt.putExtra("simId", simid);
			}else 
				intt.putExtra("simId", simSlot);
			
			intt.putExtra("simSlot", simSlot);
			intt.putExtra("simnum", simSlot+1);
			Log.w("dual_sim", TAG, "directCall:simSlotPos",simSlot,simid);
			return DualSimUtils.call(context, intt);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "directCall:simSlotPos",simSlot,e);
			return false;
		}
	}

	@Override
	public int sendMultipartTextMessage(int simSlot, String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", TAG,"sendMultipartTextMessage:simSlotPos",simSlot);
		ISms sms = null;
		try {
			sms = this.getmMSimSmsManager(simSlot);
			// With no ISms binder for the slot it returns -4, the same value the outer catch gives
			// for any other failure.
			if(sms == null)
				return -4;			
			// Single-part messages use only the first sent and delivery intents. The
			// subscriber-based call runs first and the reflective sendText runs second. An empty
			// parts list makes both get(0) attempts throw, so it falls through to the multipart
			// path.
			if(parts.size() <= 1 ){
				PendingIntent sentPI = null;
				PendingIntent deliveryPI = null;
				if(sentIntents != null && sentIntents.size() > 0)
					sentPI = sentIntents.get(0);
				if(deliveryIntents != null && deliveryIntents.size() > 0)
					deliveryPI = deliveryIntents.get(0);
				Throwable sendError = null;
				try {
					String txt = parts.get(0);
					sms.sendTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlot), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, txt, sentPI, deliveryPI, true, 0L);
					return 0;
				} catch (Throwable e) {
					sendError = e;
				}
				// fall back to the sendText variant that takes the calling package
				try {
					String txt = parts.get(0);
					ReflecterHelper.invokeMethod(sms, "sendText", new Object[]{
							DualSimUtils.APPLICATION_CONTEXT.getPackageName(), 
							destinationAddress, scAddress, txt, sentPI, deliveryPI});
					// The first attempt's error is logged only once the fallback has succeeded.
					Log.w("dual_sim", TAG, "sendText1:simSlotPos",simSlot,sendError);
					return 0;
				} catch (Throwable e) {
					Log.w("dual_sim", TAG, "sendText2:simSlotPos",simSlot,e);
				}
			}
			// Reached for multi-part messages, or when both single-text attempts failed. If the
			// subscriber-based call throws, the typed reflective sendMultipartText runs, and a
			// throw from that ends in the outer catch as -4.
			try {
				sms.sendMultipartTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlot), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, parts, sentIntents, deliveryIntents, true, 0L);
			} catch (Throwable e) {
				ReflecterHelper.invokeMethod(sms, "sendMultipartText", new Class[]{
							String.class, String.class, String.class, List.class, List.class, List.class}, new Object[]{
							DualSimUtils.APPLICATION_CONTEXT.getPackageName(), 
							destinationAddress, scAddress, parts, sentIntents, deliveryIntents});
				Log.w("dual_sim", TAG, "sendMultipartText:simSlotPos",simSlot,e);
			}
			// 0 means a send call returned without throwing; the sent and delivery outcomes arrive
			// through the pending intents.
			return 0;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos",simSlot,e);
			return -4;
		}
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		 String strSimId = null;
	        if (intent.getExtras() != null) {
	            try {
	                strSimId = intent.getExtras().get("simId").toString();
	            } catch (Throwable t) {
	            	Log.w("dual_sim", "getSimPosByInComingIntent", t);
	            }
	        }
	        Log.d("dual_sim", "strSimId=", strSimId);
	        // Any simId text other than "SIM1" or "SIM2" returns -1 without consulting the integer
	        // extras.
	        if (strSimId != null) {
	            if (strSimId.equals("SIM2")) {
	                return 1;
	            } else if (strSimId.equals("SIM1")) {
	                return 0;
	            }
	        }else {
	        	// The extras "simSlot", "phoneIndex" and "subscription" are checked in that order.
	        	// The first non-negative one is passed as text to getSimPosByCallAddedFiledValue;
	        	// for example, phoneIndex 1 with no simSlot looks up "1".
	        	int subscription = intent.getIntExtra("simSlot", -1);
	        	if(subscription < 0)
	            	subscription = intent.getIntExtra("phoneIndex", -1);
	        	if(subscription < 0)
	            	subscription = intent.getIntExtra("subscription", -1);
	            if(subscription >= 0 )
	                return this.getSimPosByCallAddedFiledValue(String.valueOf(subscription));
			}
	        return -1;
	}

	@Override
	public String getIMSI(int simSlot,Context context) {
		try {
			TelephonyManager tm = getMSimTelephonyManager(simSlot);
			// If getSubscriberIdDs fails or isDs is false, the plain getSubscriberId is read. A
			// null manager ends in the catch, and the method returns null.
			if (isDs)
				try {
					return (String) ReflecterHelper.invokeMethod(tm, "getSubscriberIdDs", new Object[] { Integer.valueOf(simSlot) });
				} catch (Throwable e) {
					Log.w("dual_sim", TAG, "getIMSI:simSlotPos d",simSlot,e);
				}
			return tm.getSubscriberId();
		} catch (Throwable t) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos",simSlot,t);
		}
		return null;
	}

	@Override
	public int getPhoneState(Context context, int simSlot) {
		try {
			ITelephony phone = getITelephonyMSim(simSlot);
			// A null binder or a remote failure is caught and reported as idle.
			return phone.getCallState();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos",simSlot,e);
		}
		return TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public int getMobileType(int simSlot) {
		// If the lookup fails or isEmSIM is false, models whose lowercased name contains "8558" or
		// "g3502" get slot 0 → 0 and any other slot → 20. All other models get TYPE_MOBILE for
		// both slots.
		if(isEmSIM){
			try {
				return (Integer) ReflecterHelper.invokeStaticMethod("android.net.MultiSimConnectivityManager",
						"getTypeMobileFromSimSlot",new Object[]{ConnectivityManager.TYPE_MOBILE,simSlot});
			} catch (Throwable ex) {
				Log.w("dual_sim", TAG, "getMmsType", ex);
			}
		}
		String model = DualSimUtils.getModel().toLowerCase();
		if (model.indexOf("8558") > -1 || model.indexOf("g3502") > -1)
			return simSlot <= 0 ? (0) : (20);
		return ConnectivityManager.TYPE_MOBILE;
	}
	
	@Override
	public int getMmsType(int simSlot) {
		// SDK versions below FROYO skip every lookup and return TYPE_MOBILE.
		if(DualSimUtils.getSDKVersion() < Build.VERSION_CODES.FROYO)
			return ConnectivityManager.TYPE_MOBILE;
		if(isEmSIM){
			try {
				return (Integer) ReflecterHelper.invokeStaticMethod("android.net.MultiSimConnectivityManager",
						"getTypeMobileFromSimSlot",new Object[]{ConnectivityManager.TYPE_MOBILE_MMS,simSlot});
			} catch (Throwable ex) {
				Log.w("dual_sim", TAG, "getMmsType", ex);
			}
		}
		String model = DualSimUtils.getModel().toLowerCase();
		// Same model test as getMobileType, giving slot 0 → 2 and other slots → 21.
		if (model.indexOf("8558") > -1 || model.indexOf("g3502") > -1)
			return simSlot <= 0 ? (2) : (21);
		return ConnectivityManager.TYPE_MOBILE_MMS;
	}

	@Override
	public int getDataState(int simSlot) {
		try {
			ITelephony phone = getITelephonyMSim(simSlot);
			// A null binder or a remote failure is reported as DATA_DISCONNECTED.
			return phone.getDataState();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getDataState", e);
		}
		return TelephonyManager.DATA_DISCONNECTED;
	}

	@Override
	public String getSimPhoneNumber(int simSlot) {
		if(isDs){
			try {
				TelephonyManager manager = this.getMSimTelephonyManager(simSlot);
				return (String) ReflecterHelper.invokeMethod(manager, "getLine1NumberDs", new Object[]{simSlot});
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
			}
		}
		// Exceptions on this plain path are not caught here and propagate to the caller.
		TelephonyManager manager = this.getMSimTelephonyManager(simSlot);
		return manager.getLine1Number();
	}

	@Override
	protected void answerRingingCall(int simSlot) throws Exception {
		// The slot is ignored; the system telecom manager answers whichever call is ringing.
		DualSimUtils.getTelecomManager().acceptRingingCall();
	}

	@Override
	protected boolean endCall(int simSlot) throws Exception {
		return DualSimUtils.getTelecomManager().endCall();
	}

	@Override
	public void listenPhoneStateChange(PhoneStateListener listener, int events) {
		try {
			TelephonyManager simPhone = null;
			if(isDs){
				try {
					// Slot 0 always gets mPhoneStateListener1 and slot 1 gets
					// mPhoneStateListener2. If either listenDs call throws, both are registered
					// again through plain listen.
					ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listenDs", new Class[]{
							int.class, PhoneStateListener.class, int.class}, new Object[]{0,DualPhoneStateListener.mPhoneStateListener1,events});
					ReflecterHelper.invokeMethod(getMSimTelephonyManager(1), "listenDs", new Class[]{
							int.class, PhoneStateListener.class, int.class}, new Object[]{1,DualPhoneStateListener.mPhoneStateListener2,events});
					return;
				} catch (Throwable e) {
					Log.w("dual_sim", TAG, "listenPhoneStateChange d", e);
				}
			}
			simPhone = getMSimTelephonyManager(0);
			simPhone.listen(DualPhoneStateListener.mPhoneStateListener1, events);
			
			simPhone = getMSimTelephonyManager(1);
			simPhone.listen(DualPhoneStateListener.mPhoneStateListener2, events);
		} catch (Throwable throwable) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", throwable);
		}
	}
	@Override
	public Uri getCarriersUri(int simNum) {
		// On models containing "i9192", slot 0 uses the standard carriers URI and any other slot
		// uses the secondary one; other models defer to the superclass.
		if(DualSimUtils.getModel().toLowerCase().indexOf("i9192") > -1){
			if(simNum == 0){
				return Telephony.Carriers.CONTENT_URI;
			}
			return Uri.parse("content://telephony_secondary/carriers_secondary");
		}
		return super.getCarriersUri(simNum);
	}
	@Override
	public int beginMmsConnectivity(final int simSlot) {
		final ConnectivityManager systemService = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		Object istemService = null;
		try {
			// The switch methods are invoked on the manager's inner "mService" object, or on the
			// manager itself when that field cannot be read.
			istemService = ReflecterHelper.getProperty(systemService, "mService");
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "beginMmsConnectivity get iconnectivity",e);
		}
		if(istemService == null)
			istemService = systemService;
		boolean succ = false;
		try {
			// succ records whether any switch call returned without throwing; it gates the retry
			// thread below.
			ReflecterHelper.invokeMethod(istemService, "switchDataNetworkForMMS", new Object[]{simSlot});
			succ = true;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "beginMmsConnectivity",e);
		}
		if(!succ){
			try {
				ArrayList<Integer> availableSimPosList = getAvailableSimPosList();
				// Uses switchToSim2DataNetwork when the slot is positive, or when at most one SIM
				// is available and "ril.ICC_TYPE_1" reads "0" (its default). Otherwise it uses
				// switchToSim1DataNetwork; for example, slot 0 with two available SIMs picks Sim1.
				ReflecterHelper.invokeMethod(istemService, (simSlot > 0 || 
						((availableSimPosList == null || availableSimPosList.size() <= 1) && "0".equals(SystemProperties.get("ril.ICC_TYPE_1", "0"))))? "switchToSim2DataNetwork" : "switchToSim1DataNetwork");
				succ = true;
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "beginMmsConnectivity",e);
			}			
		}
		// Requests this slot's MMS feature on the slot's mobile network type.
		int result = startUsingNetworkFeature(systemService, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
		if(result == 2 && succ){
			// keep retrying in the background while the network switch takes effect
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Up to five more attempts, 3 seconds apart (about 15 seconds at most),
					// stopping as soon as the result is no longer 2.
					int execcount = 5;
					int result = 2;
					while(result == 2 && execcount >0){
						try {
							Thread.sleep(3000);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						result = startUsingNetworkFeature(systemService, getMobileType(simSlot), getMmsNetworkFeature(simSlot));
						Log.d("dual_sim", TAG,"beginMmsConnectivity thread","startUsingNetworkFeature",execcount,result);
						execcount--;
					}
				}
			}).start();
			// The caller gets 1 at once instead of waiting for the background retries.
			result = 1;
		}
		return  result;
	}
	
	@Override
	public String getMmsNetworkFeature(int simSlot) {
		// The same feature string is used for both slots.
		return "enableMMS";
	}
	@Override
	public String getPushReceiverFromString() {
		return "from";
	}
	@Override
	public boolean isMmsNetworkAvailable(int simSlot) {
		return true;
	}

}
