package com.tencent.pb.adaptation.dualsim.common;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;

import java.net.InetAddress;
import java.util.ArrayList;

public class DualSimUtils {
	public static final String TAG = "dual_sim";
	public static final int OS_1_5 = 3;
	public static final int OS_1_6 = 4;
	public static final int OS_2 = 5;
	public static final int OS_2_0_1 = 6;
	public static final int OS_2_1 = 7;
	public static final int OS_2_2 = 8;
	public static final int OS_2_3 = 9;
	public static final int OS_3 = 11;
	public static final int OS_4_0 = 14;
	public static final int OS_4_0_3 = 15;
	public static final int OS_4_1 = 16;
	public static final int OS_4_2 = 17;
	public static final int OS_4_4 = 19;
	public static final int OS_5_1 = 22;
	public static final int OS_6_0 =23;
	/**
	 * Shared context read by the provider queries, service lookups and SMS sending below; it must
	 * be set before any of them is called.
	 */
	public static Context APPLICATION_CONTEXT;
	public static boolean IS_PUSH = false;
	
	public static final int MCCMNCTYPE_OTHERS = -1;
	public static final int MCCMNCTYPE_CHINA_MOBILE = 0;
	public static final int MCCMNCTYPE_CHINA_UNICOM = 1;
	public static final int MCCMNCTYPE_CHINA_TELECOM = 2;
	/**
	 * Classifies by prefix, so a full 15-digit value such as 460011234567890 matches the 46001
	 * branch and gives 1; null or an unlisted prefix gives -1.
	 */
	public static int getMccMncType(String subscriberId) {
		if (subscriberId != null
				&& (subscriberId.startsWith("46000")
						|| subscriberId.startsWith("46002")
						|| subscriberId.startsWith("46007"))) {
			// 中国移动
			return MCCMNCTYPE_CHINA_MOBILE;
		} else if (subscriberId != null && subscriberId.startsWith("46001")) {
			// 中国联通
			return MCCMNCTYPE_CHINA_UNICOM;
		} else if (subscriberId != null && subscriberId.startsWith("46003")) {
			// 中国电信
			return MCCMNCTYPE_CHINA_TELECOM;
		} else {
			return MCCMNCTYPE_OTHERS;
		}
	}

	/**
	 * 根据mcc+mnc联合来区分运营商
	 */
	public static int getMccMncTypeByOper(String oper) {

		if (oper == null)
			return -1;//MCCMNCTYPE_OTHERS

		// Unlike getMccMncType this needs an exact match, so a longer string that merely starts
		// with one of these codes falls through to -1.
		if (oper.equals("46000") || oper.equals("46002") || oper.equals("46007")) {
			// 中国移动
			return MCCMNCTYPE_CHINA_MOBILE;
		} else if (oper.equals("46001")) {
			// 中国联通
			return MCCMNCTYPE_CHINA_UNICOM;
		} else if (oper.equals("46003")) {
			// 中国电信
			return MCCMNCTYPE_CHINA_TELECOM;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the siminfo _id for the slot, or -1 when neither provider URI yields a row.
	 */
	public static int get_idInDBBySimSlotPos(final int simSlotPos) {
		int idInDB = -1;
		idInDB = get_idInDBBySimSlotPos(simSlotPos, Uri.parse("content://telephony/siminfo"));
		if (idInDB < 0) {
			idInDB = get_idInDBBySimSlotPos(simSlotPos, Uri.parse("content://siminfo"));
		}
		return idInDB;
	}

	/**
	 * Selects rows whose slot is the requested one or -1, highest _id first, and prefers an exact
	 * slot match over a -1 row; a null or empty cursor gives -1.
	 */
	public static int get_idInDBBySimSlotPos(final int simSlotPos, Uri uri) {
		Log.d("CdmaSmsParser","get_idInDBBySimSlotPos()");
		SafeCursor cr = null;
		int idInDB;
		try {
			cr = new SafeContentResolver(APPLICATION_CONTEXT).query(
					uri, new String[] {
							"_id", "slot"
					}, 
					"slot = ? or slot = ?",
					new String[] { String.valueOf(simSlotPos), String.valueOf(-1) }, 
					"_id desc");
			if (cr != null && cr.moveToFirst()) {
				idInDB = cr.getInt(0);
				if (cr.getInt(1) == simSlotPos) {
					return idInDB;

				} else {
					// idInDB keeps the id of the last row read. For rows (_id 5, slot -1), (3, 1),
					// (2, -1), asking for slot 1 returns 3. Asking for slot 0 sees only the -1
					// rows and returns 2.
					while(cr.moveToNext()) {
						idInDB = cr.getInt(0);
						if(cr.getInt(1) == simSlotPos) {
							return idInDB;
						}
					}
					// no exact slot match: fall back to the last row (slot = -1)
					return idInDB;
				}
			}
		} finally {
			// Closing in finally also releases the cursor on the early returns above.
			if (cr != null) {
				cr.close();
			}
		}
		return -1;
	}

	/**
	 * Returns the highest siminfo _id whose icc_id equals the argument, trying the second URI only
	 * when the first gives -1.
	 */
	public static int get_idInDBBySimIccId(String simIccId) {
		int idInDB = -1;
		idInDB = get_idInDBBySimIccId(simIccId, Uri.parse("content://telephony/siminfo"));
		if (idInDB < 0) {
			idInDB = get_idInDBBySimIccId(simIccId, Uri.parse("content://siminfo"));
		}
		return idInDB;
	}

	public static int get_idInDBBySimIccId(String simIccId, Uri uri) {
		Log.d("CdmaSmsParser","get_idInDBBySimSlotPos()");
		SafeCursor cr = null;
		int idInDB = -1;
		try {
			cr = new SafeContentResolver(APPLICATION_CONTEXT).query(uri, new String[] {
					"_id", "slot"
			}, 
			"icc_id = ?",
			new String[] { simIccId }, 
			"_id desc");
			// Only the first row counts; with _id desc ordering that is the highest _id when
			// several rows share the ICC id.
			if (cr != null && cr.moveToFirst()) {
				idInDB = cr.getInt(0);
			}
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return idInDB;
	}

	/**
	 * The fallback fires on any negative result, so a row found under the first URI whose slot
	 * column holds -1 also triggers the second query.
	 */
	public static final int getSlotNumBySimIdInDB(int id) {
		int result = getSlotNumBySimIdInDB(id, Uri.parse("content://telephony/siminfo"));
		if (result < 0) {
			result = getSlotNumBySimIdInDB(id, Uri.parse("content://siminfo"));
		}
		return result;
	}

	public static final int getSlotNumBySimIdInDB(int id, Uri uri) {
		Log.d("DualSimManager", "getSlotNumBySimIdInDB()");
		SafeContentResolver cr = new SafeContentResolver(APPLICATION_CONTEXT);
		SafeCursor c = null;
		int slotNum = -1;
		try {
			c = cr.query(uri, new String[] {
					"_id", "slot"
			}, "_id = ?", new String[] {
					String.valueOf(id)
			}, null);
			// The slot column (index 1) is returned; no matching row leaves -1.
			if (c != null && c.moveToFirst()) {
				slotNum = c.getInt(1);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return slotNum;
	}

	/**
	 * The same observer is registered on both siminfo URIs with descendants included, so a change
	 * under either one notifies it.
	 */
	public static final void regSimIdContentObserver(ContentObserver observer) {
		ContentResolver contentService = APPLICATION_CONTEXT.getContentResolver();

		contentService.registerContentObserver(Uri.parse("content://telephony/siminfo"), true, observer);
		contentService.registerContentObserver(Uri.parse("content://siminfo"), true, observer);
	}
	
	/**
	 * Each constant's value string equals its name.
	 */
	public static enum PHONE_TYPE{
		GSM("GSM"),
		CDMA("CDMA"),
		UNKNOWN("UNKNOWN");
		PHONE_TYPE(String value) {
			this.value = value;
		}
		String value;
		public String getValue() {
			return this.value;
		}
	}
	
	public static String getManufaturer() {
		String Manufaturer = Build.MANUFACTURER;
		// Null falls back to "UNKNOWN", so getManufaturer never returns null and isBaiduRom can
		// lower-case the result directly.
		if (Manufaturer == null) {
			Manufaturer = "UNKNOWN";
		}
		return Manufaturer;
	}
	
	public static String getModel() {
		String model = Build.MODEL;
		if (model == null) {
			model = "UNKNOWN";
		}
		return model;
	}

	public static String getHardware() {
		String hardware = "UNKNOW";
		// HARDWARE is read only above SDK level 8 (OS_2_2); older levels and any reflection
		// failure keep the "UNKNOW" default.
		if (getSDKVersion() > OS_2_2) {
			try {
				Class<?> buildClazz = Class.forName("android.os.Build");
				Object buildObject = buildClazz.newInstance();
				// HARDWARE is a static field, so the argument passed to Field.get is ignored.
				hardware = (String) ((Build) buildObject).getClass().getField("HARDWARE").get("UNKNOW");
			} catch (Throwable e) {
				Log.w("log", "getHardware:" + e);
			}
		}
		Log.d("log", "hardware:" + hardware);
		return hardware;
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getBuildVersion() {
		return Build.DISPLAY;
	}

	public static int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * getSubscriberId returns null when no id is available, and that null is passed through
	 * unchanged.
	 */
	public static String getImsi() {
		String imsi = ((TelephonyManager) APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		return imsi;
	}

	public static boolean isSDKVersionLessOrEqual2_3() {
		// True for SDK levels up to 10, that is below OS_3 (11).
		return getSDKVersion() < OS_3;
	}

	public static boolean isSDKVersionBelow2() {
		return getSDKVersion() < OS_2;
	}
	
	public static boolean isSDKVersionMoreOrEqual2_2() {
		return getSDKVersion() >= OS_2_2;
	}
	
	public static boolean isSDKVersionMoreOrEqual2_3() {
		return getSDKVersion() >= OS_2_3;
	}
	
	public static boolean isSDKVersionMore4_1() {
		return getSDKVersion() >= OS_4_1;
	}

	public static boolean isSDKVersionEqual4_2() {
		return getSDKVersion() >= OS_4_2;
	}
	
	public static boolean isSDKVersionMoreOrEqual4_4() {
		return getSDKVersion() >= OS_4_4;
	}
	
	public static boolean isSDKVersionMoreOrEqual5() {
	    // Compares with KITKAT (19) using >, so this is true from SDK level 20.
	    return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
	}
	
	public static boolean isSDKVersionMoreOrEqual5_1() {
	    return getSDKVersion() >= OS_5_1;
	}

	public static boolean isSDKVersionMoreOrEqual6_0() {
	    return getSDKVersion() >= OS_6_0;
	}

	public static ITelephony getITelephony() {
		ITelephony telephony = null;
		try {
			// Null when the lookup throws; asInterface on a missing binder also yields null, so
			// callers must cope with a null result.
			telephony = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
		} catch (Throwable e) {
			Log.w("log", "getITelephony", e);
		}
		return telephony;
	}

	/**
	 * The direct call is tried first. If it throws, including when getITelephony returned
	 * null, it is retried reflectively with the package name. The result is false if both attempts
	 * fail.
	 */
	public static boolean isRadioOn() {
		boolean result = false;
		try {
			result =  getITelephony().isRadioOn(DualSimUtils.APPLICATION_CONTEXT.getPackageName());
		} catch (Throwable e) {
			Log.w("log", "isRadioOn", e);
			try {
				Object obj = ReflecterHelper.invokeMethod(getITelephony(), "isRadioOn", new Object[] { APPLICATION_CONTEXT.getPackageName() });
				result = ((Boolean)obj).booleanValue();
			} catch (Throwable e1) {
				Log.w("log", "isRadioOn 2", e1);
			}
		}
		return result;
	}
	
	/**
	 * The telecom service, which now holds the call controls (end, answer, cancel the missed-call
	 * notification) that ITelephony had.
	 */
	public static TelecomManager getTelecomManager() {
		return (TelecomManager) APPLICATION_CONTEXT.getSystemService(Context.TELECOM_SERVICE);
	}

	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static Object getISmsMSim(String serviceId) throws Exception{
		// The stub class is resolved by name at run time; any lookup or invocation failure reaches
		// the caller through the declared Exception.
		final String ISMSMSIM = "com.android.internal.telephony.ISmsMSim$Stub";
		
		IBinder binder = ServiceManager.getService(serviceId);
		Object smsmsim = ReflecterHelper.invokeStaticMethod(ISMSMSIM, "asInterface", new Object[] { binder }, new Class[] { IBinder.class });
		return smsmsim;
	}
	
	public static boolean isSDKVersionMore4_0() {
		return getSDKVersion() >= OS_4_0;
	}
	
	/**
	 * Accepts only 15-character strings whose first character sorts above '1'. "460001234567890"
	 * passes, while "123456789012345" or a 14-digit value fails; the other characters are not
	 * checked.
	 */
	public static boolean isValidIMSI(String imsi) {
		if(TextUtils.isEmpty(imsi)) {
			return false;
		}
		if(imsi.length() != 15) {
			return false;
		}
		if(imsi.charAt(0) <= '1') {
			return false;
		}
		return true;
	}
	
	/**
	 * Resolves the subscription for the slot and sends through the isms binder, falling back to
	 * the SmsManager for that subscription when the binder call throws. The result is always 0,
	 * and a failure in the fallback propagates. parts must be non-null and non-empty, since both
	 * branches read it directly.
	 */
	public static int sendMultipartTextMessage(final int slotId, final String destinationAddress, final String scAddress, final ArrayList<String> parts,
			final ArrayList<PendingIntent> smses, final ArrayList<PendingIntent> smsds){
		Log.d(TAG, "DualSimUtils","sendMultipartTextMessage");
		final int subId = getSubIdBySlot(slotId);
		// More than one part uses the multipart call with the full intent lists.
		if(parts.size() > 1){
			try{
				final ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms"));
				isms.sendMultipartTextForSubscriber(subId, DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, parts,
						smses, smsds, true, 0L);
			}catch (Throwable e){
				 Log.d(TAG, "DualSimUtils","sendMultipartTextMessage1", e);
				getSmsManager(subId).sendMultipartTextMessage(destinationAddress, scAddress, parts, smses, smsds);
			}
		}else{
			// A single part is sent as plain text, so only the first sent and delivery intents are
			// used; null or empty lists leave them null.
			PendingIntent sentIntent = null;
			PendingIntent deliveryIntent = null;
			
			if(smses != null && smses.size() > 0)
				sentIntent = smses.get(0);
			if(smsds != null && smsds.size() > 0)
				deliveryIntent = smsds.get(0);
			
			try{			
                String content = parts.get(0);		    
				final ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms"));
				isms.sendTextForSubscriber(subId, DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress, scAddress, content,
                        sentIntent, deliveryIntent, true, 0L);
			}catch (Throwable e){
				Log.d(TAG, "DualSimUtils","sendMultipartTextMessage2", e);
				getSmsManager(subId).sendTextMessage(destinationAddress, scAddress, parts.get(0), sentIntent, deliveryIntent);
			}
		}
		return 0;
	}
	
	/**
	 * The subscription of the SIM in the slot; the default SMS subscription when the slot has none
	 * or it cannot be read.
	 */
	public static int getSubIdBySlot(int slotId) {
		try {
			SubscriptionInfo info = SubscriptionManager.from(APPLICATION_CONTEXT).getActiveSubscriptionInfoForSimSlotIndex(slotId);
			if (info != null) {
				return info.getSubscriptionId();
			}
		} catch (Throwable e) {
			Log.w(TAG, "getSubIdBySlot", e);
		}
		return SmsManager.getDefaultSmsSubscriptionId();
	}

	private static SmsManager getSmsManager(int subId) {
		// A negative subId selects the default SmsManager; any other value selects the manager
		// bound to that subscription.
		return subId < 0 ? SmsManager.getDefault() : SmsManager.getSmsManagerForSubscriptionId(subId);
	}

	/**
	 * Two nulls count as equal; a null and a non-null do not.
	 */
	public static boolean isStringsEqual(String s1, String s2) {
		if (s1 == null) {
			return s2 == null;
		}
		return s1.equals(s2);
	}
	
	public enum ACTION_NAME {
		PHONE_STATE("android.intent.action.PHONE_STATE"), // google 和其他
		MOTORPLA_PHONE_STATE_2("android.intent.action.PHONE_STATE_2"), // 摩托
		ZTE_PHONE_STATE_2("android.intent.action.PHONE_STATE2"), // ZTE第二卡
		HTC_PHONE_STATE_2("android.intent.action.PHONE_STATE_EXT"), // HTC第双卡
		CP_PHONE_STATE("android.intent.action.DUAL_PHONE_STATE");

		private final String actionName;

		ACTION_NAME(String name) {
			actionName = name;
		}

		public String getAction() {
			return actionName;
		}

		/**
		 * Exact, case-sensitive match against the constants' action strings; a null action matches
		 * none and gives false.
		 */
		public static boolean isContainedActionName(String action) {
			for (ACTION_NAME name : ACTION_NAME.values()) {
				if (name.getAction().equals(action)) {
					return true;
				}
			}
			return false;
		}
	}
	public enum SMS_ACTION_NAME {
		SMS_RCVD("android.provider.Telephony.SMS_RECEIVED"), // google(多半)
		SMS_RCVD_CP("yulong.provider.Telephony.DUAL_SMS_RECEIVED"), // 酷派
		SMS_RCVD_M("android.provider.Telephony.SMS_RECEIVED_2"), // 摩托
		SMS_RCVD_S("android.provider.Telephony.GSM_SMS_RECEIVED"),
		SMS_RCVD_2("android.provider.Telephony.SMS_RECEIVED2"), // ZTE第二卡
		SMS_DLV("android.provider.Telephony.SMS_DELIVER"); // 交付短信

		private final String actionName;

		SMS_ACTION_NAME(String name) {
			actionName = name;
		}

		public String getAction() {
			return actionName;
		}

		/**
		 * Same exact match as ACTION_NAME, over the SMS receive and deliver actions.
		 */
		public static boolean isContainedActionName(String action) {
			for (SMS_ACTION_NAME name : SMS_ACTION_NAME.values()) {
				if (name.getAction().equals(action)) {
					return true;
				}
			}
			return false;
		}
	}
	public enum MMS_ACTION_NAME {
		MMS_RCVD("android.provider.Telephony.WAP_PUSH_RECEIVED"), // google(多半)
		MMS_RCVD_CP("yulong.provider.Telephony.DUAL_WAP_PUSH_RECEIVED"), // 酷派
		MMS_RCVD_M("android.provider.Telephony.WAP_PUSH_RECEIVED_2"), // 摩托
		MMS_RCVD_S("android.provider.Telephony.WAP_PUSH_GSM_RECEIVED"),
		MMS_RCVD_2("android.provider.Telephony.WAP_PUSH_RECEIVED2"), // ZTE第二卡
		MMS_DLV("android.provider.Telephony.WAP_PUSH_DELIVER"); // 交付彩信

		private final String actionName;

		MMS_ACTION_NAME(String name) {
			actionName = name;
		}

		public String getAction() {
			return actionName;
		}

		/**
		 * Same exact match, over the WAP push receive and deliver actions.
		 */
		public static boolean isContainedActionName(String action) {
			for (MMS_ACTION_NAME name : MMS_ACTION_NAME.values()) {
				if (name.getAction().equals(action)) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * 百度ROM标示有BaiduTelephonyUtils类
	 */
	public static boolean isBaiduRom(){
	    // A lower-cased manufacturer matching either listed name decides at once. Otherwise
	    // detection depends on whether a reflective getSIMInfoBySlot call for slot 0 succeeds.
	    String manufaturer = getManufaturer().toLowerCase();
        if ("baidu".equals(manufaturer) || "bl".equals(manufaturer)) {
            return true;
        }
        boolean ret = false;
        try{
            String simslotinfo = "android.telephony.BaiduTelephonyUtils$SIMInfo";
            Object simInfo = ReflecterHelper.invokeStaticMethod(simslotinfo, "getSIMInfoBySlot",
                    new Object[] { APPLICATION_CONTEXT, Integer.valueOf(0) }, new Class[] { Context.class, int.class });
            // Success alone sets true, even when the returned simInfo is null.
            ret = true;
            Log.d(TAG, "DualSimUtils","isBaiduRom simInfo",simInfo);
        } catch (Throwable ex) {
            Log.w(TAG, "DualSimUtils","isBaiduRom",ex);
            ret = false;
        }
        
	    return ret;
	}

	/**
	 * Null when the phone_msim service is absent or reading its descriptor throws.
	 */
	public static String getMSimBinderDescriptor() {
		String result = null;
		try {
			IBinder ibinder = ServiceManager.getService("phone_msim");
			if (ibinder != null) {
				return ibinder.getInterfaceDescriptor();
			} else {
				return null;
			}
		} catch (Exception e) {
			return result;
		}
	}

	/**
	 * Builds a proxy only when the phone_msim descriptor contains ITelephonyMSim. For a descriptor
	 * d it loads d + "$Stub", whose asInterface wraps the binder. A missing service, a
	 * non-matching descriptor or any exception yields null.
	 */
	public static Object getMSimBinderPath() {
		Object msisdn = null;
		try {
			IBinder ibinder = ServiceManager.getService("phone_msim");
			if (ibinder != null) {
				String s = ibinder.getInterfaceDescriptor();
				if (s != null && s.indexOf("ITelephonyMSim") > -1) {
					String methodName = "asInterface";
					String className = s + "$Stub";
					msisdn = ReflecterHelper.invokeStaticMethod(className, methodName, new Object[] { ibinder }, new Class[] { IBinder.class });
				}
			}
		} catch (Exception e) {
			return msisdn;
		}
		return msisdn;
	}

	/**
	 * Unpacks the int least significant byte first: 0x0100A8C0 becomes bytes C0, A8, 00, 01, that
	 * is 192.168.0.1.
	 */
	public static InetAddress intToInetAddress(int hostAddress) {
		byte[] addressBytes = { (byte) (0xff & hostAddress),
				(byte) (0xff & (hostAddress >> 8)),
				(byte) (0xff & (hostAddress >> 16)),
				(byte) (0xff & (hostAddress >> 24)) };

		try {
			return InetAddress.getByAddress(addressBytes);
		} catch (Throwable e) {
			// A four-byte array is a valid length for getByAddress, so this path is not expected
			// to be reached.
			throw new AssertionError();
		}
	}
	
	/**
	 * 针对Android5.0以后的sdk，如果intent为空，或者subid=Integer.MAX-1（int型）或subid=Long.MAX-1（long型），那么就可以直接过滤这个呼叫了
	 */
	public static boolean isIgnoreLLMaxSubIdCall(Intent intent){
		// Before SDK level 20 no call is filtered.
		if(!DualSimUtils.isSDKVersionMoreOrEqual5()){
			return false;
		}
		if(intent == null){
			return true;
		}
		// A negative long, including the -1 default when the extra is absent, leads to a second
		// read as an int, where only Integer.MAX_VALUE-1 filters the call.
		long subId = intent.getLongExtra("subscription", -1);
		if(subId < 0){
			int subId2 = intent.getIntExtra("subscription", -1);
			if(subId2 == Integer.MAX_VALUE-1){
				return true;
			}
		}
		if(subId == Long.MAX_VALUE-1){
			return true;
		}
		return false;
	}
	
	/**
	 * Broadcasts the number with the slot under both the simId and com.android.phone.extra.slot
	 * keys. True means only that sendBroadcast returned without throwing, not that a call was
	 * placed.
	 */
	public static boolean doOutGoingCall(Context c, String number, int simSlotPos) {
		try{
			Intent intent = new Intent();
			intent.setAction("out_going_call_to_phone_app");
			
			intent.putExtra("number", number);
			intent.putExtra("simId", simSlotPos);
			
			intent.putExtra("com.android.phone.extra.slot", simSlotPos);
			
			intent.putExtra("launch_from_dialer",1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.sendBroadcast(intent);
			
			return true;
		}catch (Throwable t){
			Log.d(TAG,"dual_sim","directCall:simSlotPos",simSlotPos,t);
		}
		
		return false;
	}
	
	public static boolean call(Context c,Intent intent){
		try{
			// setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK, which
			// starting an activity from a non-activity context requires.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
			return true;
		}catch (Throwable t){
			Log.w(TAG,"call",t);
		}
		return false;
	}
	
}
