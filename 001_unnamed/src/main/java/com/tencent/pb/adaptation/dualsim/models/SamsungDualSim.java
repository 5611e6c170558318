/*
 * Adapts a dual-SIM handset to a common slot-based interface, so that slot 0 and slot 1 map to
 * their own telephony and SMS services, call-log and message column values, MMS network features
 * and types, and carrier URIs. init() probes the SMS and call-log providers to choose which column
 * and which values mark the SIM, and the constructor turns the chosen names into the isBand,
 * isSimSlot and isSimId flags that later branches test. Per-slot TelephonyManager objects are
 * resolved lazily, checked by isValidTelephoneMgr and cached in a two-entry array that most
 * per-slot queries read. getMmsNetworkType records observed connection types in mMmsNetTypes, and
 * getMmsType prefers those over its model-based table.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SamsungDualSim extends AbsDaulSim {

	/**
	 * Lazily filled cache indexed by slot (0 and 1); rebuilt by getMSimTelephonyManager whenever
	 * it is null or both entries are null.
	 */
	private TelephonyManager[] mMSimTelephonyManager = null;
	/**
	 * Set when the message extra field is "band"; selects the CDMA/GSM feature names, the GSM
	 * carriers URI and the band branch of getMmsType.
	 */
	private boolean isBand = false;
	private boolean isSimSlot = false;
	private boolean isSimId = false;
	/**
	 * Incremented on every isValidTelephoneMgr call, so the first check logs 0; used only in log
	 * output.
	 */
	private int tryTime = -1;

	/**
	 * Per-slot connectivity types seen by getMmsNetworkType; -1 means nothing recorded, and
	 * getMmsType uses an entry only when it is above 0.
	 */
	private int[] mMmsNetTypes = {-1, -1};

	/**
	 * The flags reflect whichever extra-field names are in place when this body runs; init() is
	 * where those names are chosen.
	 */
	public SamsungDualSim() {
		if ("sim_slot".equals(mMsgExtraField)) {
			isSimSlot = true;
		} else if ("band".equals(mMsgExtraField)) {
			isBand = true;
		}
		if ("sim_id".equals(mCallLogExtraField)) {
			isSimId = true;
		}
	}

	@Override
	protected void init() {
		
		// Defaults: call log column "simnum" with values "1"/"2", and message column "phonetype"
		// with values "0"/"1"; the probes below may replace the column names and call values.
		mCallLogExtraField = "simnum";
		mMsgExtraField = "phonetype";
		mMmsExtraField = "phonetype";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork1 = "1";
		mCallNetwork2 = "2";
		
		int result = DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "phonetype");
		// A non-zero result from the phonetype probe moves messages to "band" before 4.4, or on
		// 4.4+ when the band probe returns 0; otherwise to "sim_slot".
		if (result != 0) {
			if (!DualSimUtils.isSDKVersionMoreOrEqual4_4() || (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, Telephony.Sms.CONTENT_URI, "band") == 0)) {
				mMsgExtraField = "band";
				mMmsExtraField = "band";
			} else {
				mMsgExtraField = "sim_slot";
				mMmsExtraField = "sim_slot";
			}
		}
		
		String model = DualSimUtils.getModel();
		model = model.toLowerCase();
		
		// Note the "g900" test needs the match past position 0, while the other two models match
		// anywhere; with a sim_id column present these models switch to sim_id with values
		// "0"/"1".
		if ((model.indexOf("g900") > 0 || model.indexOf("sm-n910") >= 0 || model.indexOf("sm-w2015") >= 0)
				&& DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "sim_id") == 0) {
			mCallLogExtraField = "sim_id";
			mCallNetwork1 = "0";
			mCallNetwork2 = "1";
		} else if (DualSimUtils.isSDKVersionMoreOrEqual4_4()
				&& !DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, mCallNetwork2, mCallNetwork2)) {
			if (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "sim_id", "1", "1")
					|| ((!DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, mCallLogExtraField, mCallNetwork1, mCallNetwork2))
					&& (DetectorUtils.isFieldValueExist(DualSimUtils.APPLICATION_CONTEXT, CallLog.Calls.CONTENT_URI, "sim_id", "0", "1")))) {
				mCallLogExtraField = "sim_id";
				mCallNetwork1 = "0";
				mCallNetwork2 = "1";
			}
		}
	}

	@Override
	protected ITelephony getITelephonyMSim(int simSlotPos) {
		ITelephony iTelephony;
		// Only slot 1 reaches the "phone2" service; every other value, including negatives, gets
		// the primary "phone" service.
		if (simSlotPos == 1) {
			iTelephony = ITelephony.Stub.asInterface(
					ServiceManager.getService("phone2"));
		} else {
			iTelephony = ITelephony.Stub.asInterface(
					ServiceManager.getService("phone"));
		}
		return iTelephony;
	}

	@Override
	protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {
		
		// A cache with only one null entry is kept as is; only a fully empty cache triggers
		// another lookup round.
		if (mMSimTelephonyManager == null || (mMSimTelephonyManager[0] == null && mMSimTelephonyManager[1] == null)) {
			try {
				mMSimTelephonyManager = new TelephonyManager[2];
				try {
					mMSimTelephonyManager[0] = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
					mMSimTelephonyManager[1] = (TelephonyManager)DualSimUtils.APPLICATION_CONTEXT.getSystemService("phone2");
				} catch (Throwable e) {
					Log.w("dual_sim", TAG, "getMSimTelephonyManager e", e);
				}
				
				// Each strategy is kept only if isValidTelephoneMgr accepts the pair; a rejected
				// pair is cleared to nulls before the next strategy runs.
				if (!isValidTelephoneMgr()) {
					try {
						mMSimTelephonyManager[0] = (TelephonyManager)ReflecterHelper.invokeStaticMethod(
								"android.telephony.MultiSimTelephonyManager", "getDefault",
								new Object[] { 0 });
						mMSimTelephonyManager[1] = (TelephonyManager)ReflecterHelper.invokeStaticMethod(
								"android.telephony.MultiSimTelephonyManager", "getDefault",
								new Object[] { 1 });
					} catch (Throwable e) {
						Log.w("dual_sim", TAG, "getMSimTelephonyManager e3", e);
						mMSimTelephonyManager[0] = null;
					}
				}
				
				// The last strategy fills the slots from getFirst (or getDefault) and getSecondary
				// without validation, so the cache may end up with one or both entries null.
				if (!isValidTelephoneMgr()) {
					try {
						mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
								"android.telephony.TelephonyManager", "getFirst");
					} catch (Throwable e) {
						Log.w("dual_sim", TAG, "getMSimTelephonyManager e2", e);
						mMSimTelephonyManager[0] = null;
					}
					if (mMSimTelephonyManager[0] == null) {
						try {
							mMSimTelephonyManager[0] = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
									"android.telephony.TelephonyManager", "getDefault");
						} catch (Throwable e) {
							Log.w("dual_sim", TAG, "getMSimTelephonyManager e4", e);
							mMSimTelephonyManager[0] = null;
						}
					}
					
					try {
						mMSimTelephonyManager[1] = (TelephonyManager) ReflecterHelper.invokeStaticMethod(
								"android.telephony.TelephonyManager", "getSecondary");
					} catch (Throwable e) {
						Log.w("dual_sim", TAG, "getMSimTelephonyManager e5", e);
						mMSimTelephonyManager[1] = null;
					}
				}
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getMSimTelephonyManager", e);
			}
		}
		
		// For an index of 2 or more this returns null; callers such as getIMSI and getPhoneState
		// then fail inside their own try blocks and fall back to their defaults.
		if (mMSimTelephonyManager != null && mMSimTelephonyManager.length > simSlotPos) {
			return mMSimTelephonyManager[simSlotPos];
		} else {
			return null;
		}
	}

	@Override
	protected com.android.internal.telephony.ISms getmMSimSmsManager(int simSlotPos) {
		ISms iSms = null;
		// Mirrors getITelephonyMSim: slot 1 gets "isms2", every other value gets "isms".
		if (simSlotPos == 1) {
			iSms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
		} else {
			iSms = ISms.Stub.asInterface(ServiceManager.getService("isms"));
		}
		return iSms;
	}

	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		try {
			TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
			if (telephonyManager != null) {
				int simState = telephonyManager.getSimState();
				boolean isSimReady = simState == TelephonyManager.SIM_STATE_READY;
				try {
					if (DualSimUtils.IS_PUSH) {
						Log.d("dual_sim", TAG, "isSimStateIsReady:state", simSlotPos, simState);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				// When getSimState is not READY, the reflective isIccCardReady result is used; if
				// that method is absent, the throw lands in the catch and the slot reports false.
				if (!isSimReady) {
					isSimReady = (Boolean) ReflecterHelper.invokeMethod(telephonyManager, "isIccCardReady");
				}
				return isSimReady;
			}
		} catch (Throwable e) {
			if (DualSimUtils.IS_PUSH) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:simSlot", simSlotPos, e);
			}
		}
		return false;
	}

	@Override
	public boolean isServiceAvaliable(int simSlotPos) {
		try {
			ITelephony iTelephony = getITelephonyMSim(simSlotPos);
			if (iTelephony != null) {
				// Radio state of the slot's phone service; a null service or any remote or
				// reflection error gives false.
				return iTelephony.isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
			}
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
		}
		return false;
	}

	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		int simSlotPos = intent.getIntExtra("simSlot", 0);
		// Any slot of 1 or more, or any slot on 4.4+, is returned as its own number; only slot 0
		// below 4.4 is decided by action and format.
		if (simSlotPos >= 1 || DualSimUtils.isSDKVersionMoreOrEqual4_4()) {
			return String.valueOf(simSlotPos);
		} else {
			// With init's defaults, a pre-4.4 SMS_RECEIVED intent with format "3gpp" yields "1",
			// "3gpp2" yields "0", and any other or missing format yields "0".
			if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				String format = intent.getStringExtra("format");
				if ("3gpp".equals(format)) {
					return mMMsNetwork2;
				} else if ("3gpp2".equals(format)) {
					return mMMsNetwork1;
				} else {
					return mMsgNetwork1;
				}
			} else if (intent.getAction().equals("android.provider.Telephony.GSM_SMS_RECEIVED")) {
				return mMsgNetwork2;
			} else {
				return mMsgNetwork1;
			}
		}
	}

	@Override
	public String getMmsSimCardTypeByIntent(Intent intent) {
		int simSlotPos = intent.getIntExtra("simSlot", 0);
		// Unlike the SMS variant this tests for exactly 1, so a slot extra of 2 below 4.4 falls
		// through to the action checks.
		if (simSlotPos == 1 || DualSimUtils.isSDKVersionMoreOrEqual4_4()) {
			return String.valueOf(simSlotPos);
		} else {
			if (intent.getAction().equals("android.provider.Telephony.WAP_PUSH_RECEIVED")) {
				String format = intent.getStringExtra("format");
				if ("3gpp".equals(format)) {
					return mMMsNetwork2;
				} else if ("3gpp2".equals(format)) {
					return mMMsNetwork1;
				} else {
					return mMMsNetwork1;
				}
			} else if (intent.getAction().equals("android.provider.Telephony.WAP_PUSH_GSM_RECEIVED")) {
				return mMMsNetwork2;
			} else {
				return mMMsNetwork1;
			}
		}
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlotPos) {
		// Slot 0 and any negative value share the first SIM's ADN provider; every positive slot
		// uses icc2.
		if (simSlotPos <= 0) {
			return Uri.parse("content://icc/adn");
		} else {
			return Uri.parse("content://icc2/adn");
		}
	}

	@Override
	public boolean directCall(Context context, String phoneNumber, int simSlotPos) {
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.fromParts("tel", phoneNumber, null));
		// simnum carries the call-log value, not the slot: with init's defaults slot 1 sends 2, or
		// 1 after the sim_id switch; any non-zero slot uses mCallNetwork2.
		intent.putExtra("simnum", Integer.parseInt(simSlotPos == 0? mCallNetwork1 : mCallNetwork2));
		intent.putExtra("simId", simSlotPos);
		intent.putExtra("simSlot", simSlotPos);
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
		return DualSimUtils.call(context, intent);
	}

	@Override
	public int sendMultipartTextMessage(
			int simSlotPos,
			String destinationAddress,
			String scAddress,
			ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		  
		// Returns 0 when a send call returns normally and -4 when no SMS service exists or the
		// multipart attempts throw.
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos);

		ISms smsManager = null;

		try {
			smsManager = getmMSimSmsManager(simSlotPos);

			if (smsManager == null) {
				return -4;
			}
			// A single part is sent with only the first sent and delivery intents, via the
			// subscriber-aware call and then the reflective sendText if that throws.
			if (parts.size() <= 1) {
				PendingIntent sentIntent = null;
				PendingIntent deliveryIntent = null;
				if (sentIntents != null && sentIntents.size() > 0) {
					sentIntent = sentIntents.get(0);
				}
				if (deliveryIntents != null && deliveryIntents.size() > 0) {
					deliveryIntent = deliveryIntents.get(0);
				}
				try {
					smsManager.sendTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, parts.get(0),
							sentIntent, deliveryIntent, true, 0L);
					return 0;
				} catch (Throwable e) {
					try {
						ReflecterHelper.invokeMethod(
								smsManager, 
								"sendText",
								new Object[] {DualSimUtils.APPLICATION_CONTEXT.getPackageName(), destinationAddress, scAddress, parts.get(0), sentIntent, deliveryIntent});
						return 0;
					} catch (Throwable e1) {
						Log.w("dual_sim", TAG, "sendText:simSlotPos", simSlotPos, e1);
					}
				}
			}
			// Both sendText attempts failed or there are several parts: use the multipart path
			try {
				// If the subscriber-aware multipart call throws, the reflective sendMultipartText
				// runs with explicit parameter types; an error there reaches the outer catch and
				// yields -4.
				smsManager.sendMultipartTextForSubscriber(DualSimUtils.getSubIdBySlot(simSlotPos), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress,
						parts, sentIntents, deliveryIntents, true, 0L);
			} catch (Throwable e) {
				ReflecterHelper.invokeMethod(
						smsManager, 
						"sendMultipartText", 
						new Class[] { String.class, String.class, String.class, List.class, List.class, List.class },
						new Object[] {DualSimUtils.APPLICATION_CONTEXT.getPackageName(),destinationAddress, scAddress, parts,	sentIntents, deliveryIntents });
			}
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos", simSlotPos, e);
			return -4;
		}
		return 0;
	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// A simnum extra is passed on directly; otherwise the slot is assembled from other extras
		// below.
		int simPos = intent.getIntExtra("simnum", -1);
		  
		if (simPos < 0) {
			// A true networkType extra short-circuits to slot 1 without the call-log mapping.
			boolean isNetworkSecond = intent.getBooleanExtra("networkType", false);
			  
			if (isNetworkSecond) {
				return 1;
			}
			simPos = intent.getIntExtra("simSlot", -1);
			
			int phoneIndex = intent.getIntExtra("phoneIndex", -1);
			// The larger of simSlot and phoneIndex wins; for example simSlot 0 and phoneIndex -1
			// give 0.
			if (phoneIndex > simPos) {
				simPos = phoneIndex;
			}

			// Without the sim_id column slot numbers are shifted to simnum's 1-based values, so
			// the 0 above becomes 1 and is mapped as "1".
			if (simPos >= 0 && !isSimId) {
				simPos++;
			}
		}

		if (simPos >= 0) {

			return getSimPosByCallAddedFiledValue(String.valueOf(simPos));
		}

		// Fallback when no extra identifies the slot: the intent's phone state is matched against
		// the two listener states, which only decides when those states differ.
		int state = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, intent);
		try {
			if (DualPhoneStateListener.sCallState1 != DualPhoneStateListener.sCallState2) {
				  
				if (state == DualPhoneStateListener.sCallState1) {
					return 0;
				}
				  
				if (state == DualPhoneStateListener.sCallState2) {
					return 1;
				}
			}
		} catch (Throwable thr) {
			thr.printStackTrace();
		}

		return -1;
	}

	@Override
	public ISimInterface detect(Context context, boolean hasPhoneCall)
			throws DualDetectorException {
		String model = DualSimUtils.getModel();
		model = model.toLowerCase();
		// i779 and w999 models are accepted without probing and i889 is rejected; any other model
		// goes through the base detection.
		if (model != null) {
			if (model.indexOf("i779") > -1
					|| model.indexOf("w999") > -1) {
				return this;
			} else if (model.indexOf("i889") > -1) {
				
				return null;
			}
		}
		return super.detect(context, hasPhoneCall);

	}

	@Override
	public String getIMSI(int simSlotPos, Context context) {
		String result = null;
		try {
			TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
			// A null manager throws here and is caught, so the method returns null; only the
			// exception message is logged.
			result = telephonyManager.getSubscriberId();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e.getMessage());
		}
		return result;
	}

	@Override
	public ArrayList<Integer> getAvailableSimPosList() {
		  
		String model = DualSimUtils.getModel();
		// Only these model substrings use the per-slot readiness scan; the raw model string is
		// tested, not a lowercased copy.
		if (model != null && (model.indexOf("9502") > -1 || model.indexOf("7102") > -1)) {
			int simSlotNum = getSimSlotNum();
			ArrayList<Integer> simPoslist = new ArrayList<Integer>();
			// A throw while checking one slot is logged and that slot is skipped; the scan
			// continues with the next.
			for (int i = 0; i < simSlotNum; i++) {
				try {
					if(isSimStateIsReady(i)) {
						simPoslist.add(i);
					}
				} catch (Throwable thr) {
					Log.w("dual_sim", TAG, "getAvailableSimPosList", thr);
				}
			}
			return simPoslist;
		} else {
			return super.getAvailableSimPosList();
		}
	}

	@Override
	public String getIMEI(int simSlotPos) {
		String result = null;
		try {
			TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
			result = telephonyManager.getDeviceId();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMEI:simSlotPos", simSlotPos, e);
		}
		return result;
	}

	/**
	 * Maps a null or failed device id to "" so isValidTelephoneMgr can compare the two slots with
	 * equals.
	 */
	private String getIMEI(TelephonyManager telephonyManager) {
		String imeil = null;
		try {
			imeil = telephonyManager.getDeviceId();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "mTelephonyManager", e);
		}
		imeil = (imeil == null ? "" : imeil);
		return imeil;
	}

	/**
	 * Rejects a pair that has a null entry, is one shared object, or reports the same IMEI (two
	 * empty IMEIs count as equal); each rejection clears both entries.
	 */
	private boolean isValidTelephoneMgr() {
		tryTime ++;
		if (mMSimTelephonyManager[0] == null || mMSimTelephonyManager[1] == null) {
			mMSimTelephonyManager[1] = null;
			mMSimTelephonyManager[0] = null;
			Log.d("dual_sim", TAG, "getMSimTelephonyManager mMSimTelephonyManager[0] or mMSimTelephonyManager[1] null", tryTime);
			return false;
		} else if (mMSimTelephonyManager[0] == mMSimTelephonyManager[1]) {
			mMSimTelephonyManager[0] = null;
			mMSimTelephonyManager[1] = null;
			Log.d("dual_sim", TAG, "getMSimTelephonyManager mMSimTelephonyManager[0] = mMSimTelephonyManager[1]", tryTime);
			return false;
		} else if(getIMEI(mMSimTelephonyManager[0]).equals(getIMEI(mMSimTelephonyManager[1]))) {
			mMSimTelephonyManager[0] = null;
			mMSimTelephonyManager[1] = null;
			Log.d("dual_sim", TAG, "getMSimTelephonyManager imei equal", tryTime);
			return false;
		}
		return true;
	}

	@Override
	public int getPhoneState(Context context, int simSlotPos) {
		try {
			TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
			// A missing manager or any error yields 0, the same value as
			// TelephonyManager.CALL_STATE_IDLE.
			return telephonyManager.getCallState();
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos", simSlotPos, e);
		}
		return 0;
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPos) {
		String mmsNetWork = "enableMMS";
		// Checks run in order sim_slot, then 4.4+ sm-n900, then non-band, then band; the first
		// match decides both slots' feature names.
		if (isSimSlot) {
			if (simSlotPos == 0) {
				mmsNetWork = "enableMMS";
			} else {
				mmsNetWork = "enableMMS2";
			}
		} else if (DualSimUtils.isSDKVersionMoreOrEqual4_4() && DualSimUtils.getModel().toLowerCase().indexOf("sm-n900") > -1) {
			if (simSlotPos == 0) {
				mmsNetWork = "enableMMS";
			} else {
				mmsNetWork = "enableMMS2";
			}
		} else if (!isBand) {
			if (simSlotPos == 0) {
				mmsNetWork = "enableMMS";
			} else {
				mmsNetWork = "enableMMSSecondary";
			}
		} else {
			if (simSlotPos == 0) {
				mmsNetWork = "enableCDMAMMS";
			} else {
				mmsNetWork = "enableGSMMMS";
			}
		}
		return mmsNetWork;
	}

	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		TelephonyManager telephonyManager = getMSimTelephonyManager(simSlotPos);
		// Unlike the IMSI and IMEI getters there is no catch, so a null manager throws to the
		// caller.
		return telephonyManager.getLine1Number();
	}

	@Override
	protected void answerRingingCall(int simSlotPos) throws Exception {
		DualSimUtils.getTelecomManager().acceptRingingCall();
	}

	@Override
	protected boolean endCall(int simSlotPos) throws Exception {
		return DualSimUtils.getTelecomManager().endCall();
	}

	@Override
	public void listenPhoneStateChange(final PhoneStateListener listener, int events) {
		try {
			// Registers DualPhoneStateListener's two static listeners, one per slot; a failure on
			// slot 0 also skips the slot-1 registration.
			getMSimTelephonyManager(0).listen(DualPhoneStateListener.mPhoneStateListener1, events);
			getMSimTelephonyManager(1).listen(DualPhoneStateListener.mPhoneStateListener2, events);
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}

	@Override
	public int getMmsNetworkType(Object info) {
		int type = super.getMmsNetworkType(info);
		  
		// Only non-negative types from the base class are matched against this class's MMS feature
		// names.
		if (type >= 0) {
			NetworkInfo networkInfo = (NetworkInfo) info;
			if (networkInfo != null) {
				String typeName = networkInfo.getTypeName();
				if (!TextUtils.isEmpty(typeName)) {
					// Underscores, case and "mobile" are removed, so a type name of "mobile_mms2"
					// becomes "mms2", which matches "enableMMS2" once "enable" is stripped.
					typeName = typeName.replace("_", "").toLowerCase().replace(
							"mobile", "");
					String mmsNetworkFeature1 = getMmsNetworkFeature(0);
					String mmsNetworkFeature2 = getMmsNetworkFeature(1);
					// A feature is matched only when the two slots' features differ; if both slots
					// shared one name, neither slot's cache entry would be updated.
					if (!TextUtils.isEmpty(mmsNetworkFeature1)
							&& (mmsNetworkFeature2 == null || !mmsNetworkFeature1
									.equals(mmsNetworkFeature2))) {
						mmsNetworkFeature1 = mmsNetworkFeature1.replace(
								"enable", "").toLowerCase();
						if (typeName.equals(mmsNetworkFeature1)) {
							mMmsNetTypes[0] = type;
						}
					}
					if (!TextUtils.isEmpty(mmsNetworkFeature2)
							&& (mmsNetworkFeature1 == null || !mmsNetworkFeature2
									.equals(mmsNetworkFeature1))) {
						mmsNetworkFeature2 = mmsNetworkFeature2.replace(
								"enable", "").toLowerCase();
						if (typeName.equals(mmsNetworkFeature2)) {
							mMmsNetTypes[1] = type;
						}
					}
				}
			}
		}
		return type;
	}

	@Override
	public int getMmsType(int simSlotPos) {

		// A recorded type wins; a recorded 0 or the initial -1 falls through to the table below,
		// as does any slot index outside 0..1.
		if (simSlotPos >= 0 && simSlotPos < mMmsNetTypes.length) {
			if (mMmsNetTypes[simSlotPos] > 0) {
				return mMmsNetTypes[simSlotPos];
			}
		}

		if (DualSimUtils.getSDKVersion() < 8) {
			return 0;
		}
		  
		// Samsung-specific connectivity type values for the MMS network of each slot
		int type = 0;

		String model = DualSimUtils.getModel();

		model = model.toLowerCase();
		  
		// Precedence: sim_slot flag, then 9502/959 models, then sm-n900 (split by 4.4), then the
		// band flag; the first match returns.
		if (isSimSlot) {
			if (simSlotPos == 0) {
				type = 2;
			} else {
				type = 26;
			}
			return type;
		} else if (model.indexOf("9502") > -1 || model.indexOf("959") > -1) {
			if (simSlotPos == 0) {
				type = 2;
			} else {
				type = 19;
			}
			return type;
		} else if (model.indexOf("sm-n900") > -1) {
			if (DualSimUtils.isSDKVersionMoreOrEqual4_4()) {
				if (simSlotPos == 0) {
					type = 2;
				} else {
					type = 26;
				}
			} else {
				if (simSlotPos == 0) {
					type = 2;
				} else {
					type = 38;
				}
			}
			return type;
		}

		if (!isBand) {
			if (simSlotPos == 0) {
				type = 2;
			} else {
				type = 18;
			}
		} else {
			// On w2013 band models slot 0 and negative slots get 16; on other band models only
			// slot 0 gets 7, and every other value, negatives included, gets the slot-1 value.
			if (model.indexOf("w2013") > -1) {
				  
				if (simSlotPos <= 0) {
					type = 16;
				} else {
					type = 15;
				}
			} else {
				if (simSlotPos == 0) {
					type = 7;
				} else {
					type = 6;
				}
			}
		}
		return type;
	}

	@Override
	public int getDataState(int simSlotPos) {
		// No null check: a missing manager for the slot throws to the caller.
		return getMSimTelephonyManager(simSlotPos).getDataState();
	}

	@Override
	public Uri getCarriersUri(int simSlotPos) {
		Uri carrierUri = Telephony.Carriers.CONTENT_URI;

		// Slot 0 always uses the platform carriers table; for other slots a band setup without
		// sim_slot gets the GSM carriers URI and all others get the secondary table.
		if (!isBand || isSimSlot) {
			if (simSlotPos == 0) {
				carrierUri = Telephony.Carriers.CONTENT_URI;
			} else {
				carrierUri = Uri
						.parse("content://telephony_secondary/carriers_secondary");
			}
		} else {
			if (simSlotPos == 0) {
				carrierUri = Telephony.Carriers.CONTENT_URI;
			} else {
				carrierUri = Uri.parse("content://telephony_gsm/gsm_carriers");
			}
		}
		return carrierUri;
	}

	@Override
	public String getGsmSmsReceivedAction() {
		// Same action string that getSmsSimCardTypeByIntent maps to mMsgNetwork2 before 4.4.
		return "android.provider.Telephony.GSM_SMS_RECEIVED";
	}

	@Override
	public String getPushReceiverFromString() {
		return "from";
	}

}
