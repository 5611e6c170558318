/*
 * Adapts the dual-SIM abstraction to a vendor telephony stack that offers per-card versions of
 * standard calls, reached through reflection on vendor telephony and SMS manager singletons, the
 * "phone" ITelephony service and ConnectivityManager. Most vendor calls number the cards from 1
 * and are passed simSlotPos + 1, so slot 0 becomes 1 and slot 1 becomes 2. The two manager
 * singletons are fetched lazily and cached in fields that every getter shares. init() chooses the
 * SMS column that marks the card, and the constructor then decides whether the itemInfo side table
 * is used to map a stored SMS to a slot. Most queries log failures and return a neutral default,
 * while answerRingingCall and endCall let exceptions reach the caller.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.Telephony.Sms;
import android.telephony.PhoneStateListener;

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
import com.yulong.android.telephony.CPPhoneStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class CoolPadDualSim extends AbsDaulSim {
	private final String TAG = "CoolPadDualSim";
	/**
	 * Cached vendor telephony manager; it stays null after a failed lookup, so the next getter
	 * call tries again.
	 */
	private Object mMSimTelephonyManager = null;
	private Object mMSimSmsManager = null;
	/**
	 * Holds the vendor listener once it is created, so listenPhoneStateChange registers at most
	 * one adapter.
	 */
	private Object mPhoneStateListenr = null;
	/**
	 * When false, getSmsDbAddedTableUri returns null and getSimPosBySmsAddedFiledValue skips the
	 * itemInfo lookup.
	 */
	private boolean mIsItemInfoidExist = true;

	public CoolPadDualSim() {
		// init() has already chosen the sms extra field at this point
		if ("network_type".equals(mMsgExtraField)) {
			mIsItemInfoidExist = false;
		}
	}

	protected void init() {
		mCallLogExtraField = "moduletype";
		mMsgExtraField = "itemInfoid";
		mMmsExtraField = "itemInfoid";
		mMsgNetwork1 = "1";
		mMMsNetwork1 = "1";
		mCallNetwork1 = "1";
		mMsgNetwork2 = "2";
		mMMsNetwork2 = "2";
		mCallNetwork2 = "2";

		// Any result other than 0 switches both the SMS and MMS extra fields to network_type, and
		// that value later makes the constructor clear mIsItemInfoidExist.
		if (DetectorUtils.hasField(DualSimUtils.APPLICATION_CONTEXT,
				Sms.CONTENT_URI, "itemInfoid") != 0) {
			mMsgExtraField = "network_type";
			mMmsExtraField = "network_type";
		}
	}

	protected ITelephony getITelephonyMSim(int simSlotPos) {
		// The slot argument is ignored: both cards share the same service, and the card is picked
		// later by the argument passed to each dual method.
		return ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
	}

	protected Object getMSimTelephonyManager(int simSlotPos) {
		if (this.mMSimTelephonyManager == null)
			try {
				this.mMSimTelephonyManager = ReflecterHelper
						.invokeStaticMethod(
								"com.yulong.android.telephony.CPTelephonyManager",
								"getDefault");
			} catch (Throwable t) {
				Log.w("dual_sim", "CoolPadDualSim", "getMSimTelephonyManager",
						t);
			}
		return this.mMSimTelephonyManager;
	}

	protected Object getmMSimSmsManager(int simSlotPos) {
		if (this.mMSimSmsManager == null)
			try {
				this.mMSimSmsManager = ReflecterHelper
						.invokeStaticMethod(
								"com.yulong.android.telephony.CPSmsManager",
								"getDefault");
			} catch (Throwable t) {
				Log.w("dual_sim", "CoolPadDualSim", "getmMSimSmsManager", t);
			}
		return this.mMSimSmsManager;
	}

	/**
	 * Confirms the base detection by probing getDualSubscriberId for card 1. If that method is
	 * missing, the result becomes null and this adapter is rejected; any other failure keeps the
	 * base result.
	 */
	public ISimInterface detect(Context context, boolean getImsi)
			throws DualDetectorException {
		ISimInterface simInterface = super.detect(context, getImsi);
		if (simInterface != null)
			try {
				ReflecterHelper.invokeMethod(getMSimTelephonyManager(0),
						"getDualSubscriberId", new Object[] { Integer
								.valueOf(1) });
			} catch (NoSuchMethodException e) {
				Log.w("CoolPadDualSim", "detect NoSuchMethodException e=" + e);
				simInterface = null;
			} catch (Throwable t) {
				Log.w("CoolPadDualSim", "detect exception e=" + t);
			}
		return simInterface;
	}

	public byte[] readFile(File file) {
		if ((file == null) || (!(file.exists())))
			return null;

		byte[] bret = null;
		FileInputStream feStream = null;
		try {
			feStream = new FileInputStream(file);
			// The buffer size comes from available() and is filled by a single read. If read
			// throws after this line, the allocated array is still returned.
			bret = new byte[feStream.available()];
			feStream.read(bret);
		} catch (Throwable t) {
			Log.w("CoolPadDualSim", t.getMessage());
		} finally {
			try {
				if (feStream != null)
					feStream.close();
			} catch (Throwable t) {
				Log.w("CoolPadDualSim", t.getMessage());
			}
		}
		return bret;
	}

	public boolean isSimStateIsReady(int simSlotPos) {
		Object telephonyManager = getMSimTelephonyManager(simSlotPos);
		if (telephonyManager != null)
			try {
				int simState = ((Integer) ReflecterHelper.invokeMethod(
						telephonyManager, "getDualSimState", new Object[] { Integer
								.valueOf(simSlotPos + 1) })).intValue();
				// Only state 5 counts as ready; a missing manager or any reflection failure
				// reports false.
				return (simState == 5);
			} catch (Throwable t) {
				Log.w("dual_sim", "CoolPadDualSim", "isSimStateIsReady:simSlot",
						Integer.valueOf(simSlotPos), t);
			}
		return false;
	}

	public boolean isServiceAvaliable(int simSlotPos) {
		boolean available = false;
		ITelephony iTelephony = getITelephonyMSim(simSlotPos);
		if (iTelephony == null)
			return available;
		try {
			available = ((Boolean) ReflecterHelper
					.invokeMethod(iTelephony, "isDualRadioOn", new Object[] { Integer
							.valueOf(simSlotPos + 1) })).booleanValue();
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim",
					"isServiceAvaliable:simSlotPos",
					Integer.valueOf(simSlotPos), t);
		}
		return available;
	}

	public String getGsmSmsReceivedAction() {
		return "yulong.provider.Telephony.DUAL_SMS_RECEIVED";
	}

	public String getSmsSimCardTypeByIntent(Intent intent) {
		// A missing extra defaults to card 1 and is returned as the string "1".
		return String.valueOf(intent.getIntExtra("phoneIdKey", 1));
	}

	/**
	 * Treats extraValue as an _id in the itemInfo table and replaces it with that row's
	 * network_type before the base mapping. For example, "17" with network_type 2 becomes "2".
	 * When no row matches, the id itself goes on to super.
	 */
	public int getSimPosBySmsAddedFiledValue(String extraValue) {
		if ((extraValue != null) && (mIsItemInfoidExist)) {
			
			SafeContentResolver contentResolver = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);

			SafeCursor c = contentResolver
					.query(getSmsDbAddedTableUri(),
							new String[] { getSmsDbAddedTableField() },
							"_id=?", new String[] { extraValue }, null);
			if (c != null)
				try {
					if (c.moveToFirst())
						extraValue = String.valueOf(c.getInt(0));
				} catch (Throwable t) {
					Log.w("dual_sim",
							"CoolPadDualSim",
							"getSimPosBySmsAddedFiledValue:extraValue",
							extraValue, t);
				} finally {
					c.close();
				}
		}
		return super.getSimPosBySmsAddedFiledValue(extraValue);
	}

	public Uri getSimContactUriBySimslot(int simSlotPos) {
		// Slot 0 and any negative slot read the plain adn table; every other slot reads the gsm
		// sub-path.
		if (simSlotPos <= 0) {
			return Uri.parse("content://icc/adn");
		}
		return Uri.parse("content://icc/adn/gsm/");
	}

	public boolean directCall(Context context, String number, int simSlotPos) {
		Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts(
				"tel", number, null));
		Log.d("dual_sim", "CoolPadDualSim", "directCall:simSlotPos",
				Integer.valueOf(simSlotPos));
		// Slot 0 is tagged nettype2 and slot 1 is tagged nettype1. Any other slot adds no extra
		// and leaves the choice to the dialer.
		if (simSlotPos == 0) {
			intent.putExtra("netmode", "nettype2");
		} else if (simSlotPos == 1) {
			intent.putExtra("netmode", "nettype1");
		}
		return DualSimUtils.call(context, intent);
	}

	/**
	 * Returns 0 when the vendor send call returns normally, -99 on DeadObjectException, and -4
	 * when the manager is missing or any other error occurs.
	 */
	public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
			String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		Log.d("dual_sim", "CoolPadDualSim", "sendMultipartTextMessage:simSlotPos",
				Integer.valueOf(simSlotPos));
		Object smsManager = getmMSimSmsManager(simSlotPos);
		if (smsManager != null)
			try {
				// keeps the DeadObjectException handler below legal
				if (false) {
					throw (DeadObjectException) null;
				}
				ReflecterHelper.invokeMethod(smsManager, "sendDualMultipartTextMessage",
						new Object[] { destinationAddress, scAddress, parts,
								sentIntents, deliveryIntents, Integer
										.valueOf(simSlotPos + 1) });
				return 0;
			} catch (DeadObjectException e) {
				Log.w("dual_sim", "CoolPadDualSim", "sendMultipartTextMessage:simSlotPos",
						Integer.valueOf(simSlotPos), e);
				return -99;
			} catch (Throwable t) {
				Log.w("dual_sim", "CoolPadDualSim", "sendMultipartTextMessage:simSlotPos",
						Integer.valueOf(simSlotPos), t);
			}
		return -4;
	}

	/**
	 * Without netmode, phoneIdKey 2 maps to slot 1 and -1 maps to -1; any other value, including
	 * the default 1, maps to slot 0. With netmode, only "nettype1" gives slot 1, matching the tag
	 * directCall puts on slot 1.
	 */
	public int getSimPosByInComingIntent(Intent intent) {
		String networkType = intent.getStringExtra("netmode");
		if (networkType == null) {
			int KEY_PHONE_TYPE = intent.getIntExtra("phoneIdKey", 1);
			switch (KEY_PHONE_TYPE) {
			case 2:
				return 1;
			case -1:
				return -1;
			}
			return 0;
		}

		if (!(networkType.equals("nettype1")))
			return 0;
		return 1;
	}

	/**
	 * Returns null when the manager is missing or the call fails, because the reflective call then
	 * throws and is caught.
	 */
	public String getIMSI(int simSlotPos, Context context) {
		Object telephonyManager = getMSimTelephonyManager(simSlotPos);
		String imsi = null;
		try {
			imsi = (String) ReflecterHelper.invokeMethod(telephonyManager,
					"getDualSubscriberId", new Object[] { Integer
							.valueOf(simSlotPos + 1) });
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "getIMSI:simSlotPos",
					Integer.valueOf(simSlotPos), t);
		}
		return imsi;
	}

	/**
	 * Falls back to state 0 when the vendor call fails.
	 */
	public int getPhoneState(Context context, int simSlotPos) {
		Object telephonyManager = getMSimTelephonyManager(simSlotPos);
		int state = 0;
		try {
			state = ((Integer) ReflecterHelper.invokeMethod(telephonyManager,
					"getDualCallState", new Object[] { Integer
							.valueOf(simSlotPos + 1) })).intValue();
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "getPhoneState:simSlotPos",
					Integer.valueOf(simSlotPos), t);
		}
		return state;
	}

	public String getMmsNetworkFeature(int simSlotPos) {
		return "enableMMS";
	}

	public String getPushReceiverFromString() {
		return "phoneIdKey";
	}

	public String getSmsDbAddedTable() {
		return "itemInfo";
	}

	public String getSmsDbAddedTableField() {
		return "network_type";
	}

	public Uri getSmsDbAddedTableUri() {
		if (mIsItemInfoidExist) {
			return Uri.parse("content://mms-sms/itemInfo");
		}
		return null;
	}

	/**
	 * Reflection failures are not caught here; they propagate to the caller.
	 */
	protected void answerRingingCall(int simSlotPos)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, Exception {
		ITelephony iTelephony = getITelephonyMSim(simSlotPos);
		ReflecterHelper.invokeMethod(iTelephony, "answerDualRingingCall",
				new Object[] { Integer.valueOf(simSlotPos + 1) });
	}

	public boolean endCall(int simSlotPos) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException, Exception {
		ITelephony iTelephony = getITelephonyMSim(simSlotPos);
		// The reflected result is unboxed, so a failure or a null return surfaces as an exception
		// to the caller.
		return ((Boolean) ReflecterHelper.invokeMethod(iTelephony, "endDualCall",
				new Object[] { Integer.valueOf(simSlotPos + 1) }))
				.booleanValue();
	}

	/**
	 * Clears cards 1 and 2 in order on the same service. If the first call throws, the second is
	 * skipped and false is returned.
	 */
	public boolean cancelMissedCallsNotification() {
		try {
			ReflecterHelper.invokeMethod(getITelephonyMSim(0),
					"cancelDualMissedCallsNotification", new Object[] { Integer
							.valueOf(1) });
			ReflecterHelper.invokeMethod(getITelephonyMSim(1),
					"cancelDualMissedCallsNotification", new Object[] { Integer
							.valueOf(2) });
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim",
					"cancelDualMissedCallsNotification", t);
			return false;
		}
		return true;
	}

	/**
	 * The empty string is the failure value; a null returned by the vendor method is passed
	 * through unchanged.
	 */
	public String getSimPhoneNumber(int simSlotPos) {
		String phoneNumber = "";
		try {
			Object telephonyObj = getMSimTelephonyManager(simSlotPos);
			phoneNumber = (String) ReflecterHelper.invokeMethod(telephonyObj,
					"getDualLine1Number", new Object[] { Integer
							.valueOf(simSlotPos + 1) });
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "getDualLine1Number", t);
			phoneNumber = "";
			t.printStackTrace();
		}
		return phoneNumber;
	}

	public void listenPhoneStateChange(
			PhoneStateListener mPhoneStateListener, int events) {
		// The field is assigned before listenDual runs, so later calls skip registration even if
		// that invocation threw. The events mask goes straight to the vendor listener.
		if (mPhoneStateListenr == null)
			try {
				mPhoneStateListenr = new CPPhoneStateListener() {
					public void onDualCallStateChanged(int callState,
							String incomingNumber, int cardIndex) {
						Log.w("dual_sim", "CoolPadDualSim",
								"onDualCallStateChanged", Integer
										.valueOf(callState), incomingNumber, Integer
										.valueOf(cardIndex));
						// Events for card index 2 go to the second shared listener, and every
						// other index goes to the first.
						if (cardIndex == 2) {
							DualPhoneStateListener.mPhoneStateListener2
									.onCallStateChanged(callState,
											incomingNumber);
						} else
							DualPhoneStateListener.mPhoneStateListener1
									.onCallStateChanged(callState,
											incomingNumber);
					}
				};
				// The explicit parameter types let reflection find the overload taking a primitive
				// int rather than Integer.
				ReflecterHelper.invokeMethod(getMSimTelephonyManager(0), "listenDual",
						new Class[] { CPPhoneStateListener.class, Integer.TYPE },
						new Object[] { mPhoneStateListenr, Integer.valueOf(events) });
			} catch (Throwable t) {
				Log.w("dual_sim", "CoolPadDualSim", "listenPhoneStateChange", t);
			}
	}

	/**
	 * Picks the network type passed to the connectivity calls. Models containing 9900 or 9970 give
	 * 1 for slot 0 and 2 otherwise. Other devices give 0 for slot 0, and for other slots 6 below
	 * 2.2, 7 up to 4.0, and 1 above 4.0.
	 */
	public int getMobileType(int simSlotPos) {
		if ((isCoolpad9900()) || (isCoolpad9970())) {
			return (simSlotPos == 0) ? 1 : 2;
		}
		if (!(DualSimUtils.isSDKVersionMoreOrEqual2_2()))
			return ((simSlotPos == 0) ? 0 : 6);
		if (!(DualSimUtils.isSDKVersionMore4_0()))
			return ((simSlotPos == 0) ? 0 : 7);

		return ((simSlotPos == 0) ? 0 : 1);
	}

	/**
	 * The two model families and SDKs above 4.0 always give 2; older SDKs give 2 for slot 0 and 7
	 * (below 2.2) or 8 (up to 4.0) for other slots.
	 */
	public int getMmsType(int simSlotPos) {
		if ((isCoolpad9900()) || (isCoolpad9970()))
			return 2;
		if (!(DualSimUtils.isSDKVersionMoreOrEqual2_2())) {
			return ((simSlotPos == 0) ? 2 : 7);
		}
		if (!(DualSimUtils.isSDKVersionMore4_0())) {
			return ((simSlotPos == 0) ? 2 : 8);
		}
		return 2;
	}

	private boolean isCoolpad9900() {
		try {
			// A null model throws inside the try and is logged, so the check then reports false.
			String model = DualSimUtils.getModel().toLowerCase();
			if (model.indexOf("9900") > -1)
				return true;
		} catch (Exception e) {
			Log.w("dual_sim", "CoolPadDualSim", "isCoolpad9900", e);
		}
		return false;
	}

	private boolean isCoolpad9970() {
		try {
			String model = DualSimUtils.getModel().toLowerCase();
			if (model.indexOf("9970") > -1)
				return true;
		} catch (Exception e) {
			Log.w("dual_sim", "CoolPadDualSim", "isCoolpad9970", e);
		}
		return false;
	}
	
	public boolean isMmsNetworkAvailable(int simPos) {
		ConnectivityManager connManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
				.getSystemService("connectivity");
		NetworkInfo nw = null;
		try {
			// Passes the card number and the getMobileType value; for example, slot 1 on SDK 4.0
			// or lower sends card 2 and type 7.
			nw = (NetworkInfo) ReflecterHelper.invokeMethod(connManager,
					"getDualNetworkInfo", new Object[] { Integer
							.valueOf(simPos + 1), Integer
							.valueOf(getMobileType(simPos)) });
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "isMmsNetworkAvailable", t);
		}

		if (nw != null) {
			return nw.isAvailable();
		}
		// fall back to the standard lookup when the dual-sim call gives nothing
		nw = connManager.getNetworkInfo(getMobileType(simPos));
		if (nw != null) {
			return nw.isAvailable();
		}
		Log.w("dual_sim", "CoolPadDualSim", "isMmsNetworkAvailable nw is null");
		return false;
	}

	public int getDataState(int simPos) {
		int state = 0;
		try {
			state = ((Integer) ReflecterHelper.invokeMethod(
					getMSimTelephonyManager(simPos), "getDualDataState",
					new Object[] { Integer.valueOf(simPos + 1) })).intValue();
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "getDataState", t);
		}
		return state;
	}

	public int beginMmsConnectivity(int simPos) {
		ConnectivityManager ipbyName = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
				.getSystemService("connectivity");
		int result = -1;
		try {
			// Up to SDK 4.0 the two-argument form (mobile type, "enableMMS") is tried first; above
			// 4.0 the three-argument form (card, 0, "enableMMS") is used.
			if (!(DualSimUtils.isSDKVersionMore4_0())) {
				result = ((Integer) ReflecterHelper.invokeMethod(
						ipbyName, "startUsingDualNetworkFeature", new Object[] {
								Integer.valueOf(getMobileType(simPos)),
								getMmsNetworkFeature(simPos) })).intValue();
			} else {
				result = ((Integer) ReflecterHelper.invokeMethod(
						ipbyName, "startUsingDualNetworkFeature", new Object[] {
								Integer.valueOf(simPos + 1), Integer.valueOf(0),
								getMmsNetworkFeature(simPos) })).intValue();
			}
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "beginMmsConnectivity1 simPos="
					+ simPos, t);
			try {
				// The retry runs only up to SDK 4.0, using the three-argument form, and its value
				// is returned directly. Above 4.0, or if the retry also fails, the result stays
				// -1.
				if (!(DualSimUtils.isSDKVersionMore4_0()))
					return ((Integer) ReflecterHelper.invokeMethod(
							ipbyName, "startUsingDualNetworkFeature",
							new Object[] { Integer.valueOf(simPos + 1),
									Integer.valueOf(0),
									getMmsNetworkFeature(simPos) })).intValue();
			} catch (Throwable t2) {
				Log.w("dual_sim", "CoolPadDualSim",
						"beginMmsConnectivity2 simPos=" + simPos, t2);
			}
		}
		return result;
	}

	/**
	 * Mirrors beginMmsConnectivity with stopUsingDualNetworkFeature. The fallback result is stored
	 * in result rather than returned early, and -1 remains when every attempt fails.
	 */
	public int endMmsConnectivity(int simPos) {
		ConnectivityManager ipbyName = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
				.getSystemService("connectivity");
		int result = -1;
		try {
			if (!(DualSimUtils.isSDKVersionMore4_0())) {
				result = ((Integer) ReflecterHelper.invokeMethod(
						ipbyName, "stopUsingDualNetworkFeature", new Object[] {
								Integer.valueOf(getMobileType(simPos)),
								getMmsNetworkFeature(simPos) })).intValue();
			} else {
				result = ((Integer) ReflecterHelper.invokeMethod(
						ipbyName, "stopUsingDualNetworkFeature", new Object[] {
								Integer.valueOf(simPos + 1), Integer.valueOf(0),
								getMmsNetworkFeature(simPos) })).intValue();
			}
		} catch (Throwable t) {
			Log.w("dual_sim", "CoolPadDualSim", "endMmsConnectivity1 simPos="
					+ simPos, t);
			try {
				if (!(DualSimUtils.isSDKVersionMore4_0())) {
					result = ((Integer) ReflecterHelper.invokeMethod(
							ipbyName, "stopUsingDualNetworkFeature", new Object[] {
									Integer.valueOf(simPos + 1), Integer.valueOf(0),
									getMmsNetworkFeature(simPos) })).intValue();
				}
			} catch (Throwable t2) {
				Log.w("dual_sim", "CoolPadDualSim",
						"endMmsConnectivity2 simPos=" + simPos, t2);
			}
		}
		return result;
	}
}
