/*
 * Maps small integer indices to fully qualified class names for login models, sync processors,
 * data-access objects, vCard converters and network adapters. Each public getter reads one private
 * array at the given index. An index outside the array, negative or too large, is logged under the
 * tag ClassDefiner and yields null instead of throwing. The index enums in this package hold
 * values in the same order as these arrays.
 */
package com.tencent.belnonor.sdk.defines;

import unnamed.FileLogger;

public class ClassNames {

	/**
	 * Order matters: positions 0 to 4 line up with the LoginModelIndex constants.
	 */
	private static final String[] LOGIN_CLASS_NAMES = {
			"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel",
			"com.tencent.belnonor.sdk.apps.account.mobile.MobileLoginModel",
			"com.tencent.belnonor.sdk.apps.account.thirdparty.ThirdPartyLoginModel",
			"com.tencent.belnonor.sdk.apps.account.thirdparty.VKeyLoginModel",
			"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelVkey"
	};
	
	private static final String[] SYNC_CLASS_NAMES = {
			"com.tencent.qqpim.sdk.sync.datasync.dhw.DhwSyncProcessor",
			"com.tencent.qqpim.sdk.sync.datasync.tcc.TccSyncProcessor",
	};
	
	private static final String[] DAO_CLASS_NAMES = {
			"com.tencent.qqpim.sdk.sync.contact.SYSContactDao", 
			"com.tencent.qqpim.sdk.sync.sms.SYSSmsDao", 
			"com.tencent.qqpim.sdk.sync.calllog.SYSCallLogDao",
	};

	private final static String[] VCARD_CLASS_NAMES = {
			"com.tencent.belnonor.sdk.defines.VCard4Contact",
			"com.tencent.qqpim.sdk.defines.VCard4SMS",
			"com.tencent.qqpim.sdk.defines.VCard4CallLog"
	};
	
	private final static String[] PICTURE_PROVIDER_CLASS_NAMES = {
			"com.tencent.belnonor.transfer.services.data.dataprovider.media.dataProcess.PictureProvider"
	};
	
	private final static String[] NET_ADAPTER_CLASS_NAMES = {
			"com.tencent.belnonor.sdk.libs.netengine.DhwNetAdapter",
	};
	
	/**
	 * Example: index 4 returns the last login entry, while index 5 or -1 raises
	 * IndexOutOfBoundsException inside the try, gets logged, and returns null, so callers must
	 * check for null.
	 */
	public static String getLoginClassName2(int index){
		String className = null;
		try{
			className = LOGIN_CLASS_NAMES[index];
		}catch(IndexOutOfBoundsException exc){
			FileLogger.error("ClassDefiner", "getLoginClassName()" + exc.toString());
		}
		return className;
	}
	
	public static String getSyncClassName2(int index){
		String className = null;
		try{
			className = SYNC_CLASS_NAMES[index];
		}catch(IndexOutOfBoundsException exc){
			FileLogger.error("ClassDefiner", "getSyncClassName()" + exc.toString());
		}
		return className;
	}
	
	public static String getDaoClassName2(int index){
		String className = null;
		try{
			className = DAO_CLASS_NAMES[index];
		}catch(IndexOutOfBoundsException exc){
			FileLogger.error("ClassDefiner", "getDaoClassName()" + exc.toString());
		}
		return className;
	}

	public static String getVCardClassName2(int index) {
		String className = null;
		try {
			className = VCARD_CLASS_NAMES[index];
		} catch (IndexOutOfBoundsException exc) {
			FileLogger.error("ClassDefiner", "getVCardClassName()" + exc.toString());
		}
		return className;
	}
	
	/**
	 * Only index 0 is valid here; any other index logs an error and returns null.
	 */
	public static String getNetAdapterClassName2(int index) {
		String className = null;
		try {
			className = NET_ADAPTER_CLASS_NAMES[index];
		} catch (IndexOutOfBoundsException exc) {
			FileLogger.error("ClassDefiner", "getNetAdapterClassName()" + exc.toString());
		}
		return className;
	}
}
