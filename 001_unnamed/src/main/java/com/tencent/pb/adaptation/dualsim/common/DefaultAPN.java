package com.tencent.pb.adaptation.dualsim.common;

/**
 * Default MMSC and proxy information per APN type.
 *
 */
public class DefaultAPN {
    
	//Default MMSC information
	private static String mServiceCenter_cmwap = "http://mmsc.monternet.com";
	private static String mServiceCenter_uniwap = "http://mmsc.myuni.com.cn";
	private static String mServiceCenter_ctwap = "http://mmsc.vnet.mobi";
	private static String mServiceCenter_3gwap = "http://mmsc.myuni.com.cn";
	    
	//Default proxy address
	private static String mProxyAddress_cmwap = "10.0.0.172";
	private static String mProxyAddress_uniwap = "10.0.0.172";
	private static String mProxyAddress_ctwap = "10.0.0.200";
	private static String mProxyAddress_3gwap = "10.0.0.172";
	    
	//Default proxy port
	private static int mProxyPort_cmwap = 80;
	private static int mProxyPort_uniwap = 80;
	private static int mProxyPort_ctwap = 80;
	private static int mProxyPort_3gwap = 80;
	    
	/**
     * Get default mms center URL by APN type, or null if the type is unknown.
     * 
     */
    public static String getServiceCenter(String type) {
	// Matching ignores case, so "CMWAP" and "cmwap" both match. Null and any other name give null.
	if (type == null) return null;
	String typeLowerCase = type.toLowerCase();
	if (typeLowerCase.equals("cmwap")) return mServiceCenter_cmwap;
	if (typeLowerCase.equals("uniwap")) return mServiceCenter_uniwap;
	if (typeLowerCase.equals("ctwap")) return mServiceCenter_ctwap;
	if (typeLowerCase.equals("3gwap")) return mServiceCenter_3gwap;
	return null;
    }
    
    /**
     * Get default proxy address by APN type, or null if the type is unknown.
     * 
     */
    public static String getProxyAddress(String type) {
	if (type == null) return null;
	String typeLowerCase = type.toLowerCase();
	if (typeLowerCase.equals("cmwap")) return mProxyAddress_cmwap;
	if (typeLowerCase.equals("uniwap")) return mProxyAddress_uniwap;
	if (typeLowerCase.equals("ctwap")) return mProxyAddress_ctwap;
	if (typeLowerCase.equals("3gwap")) return mProxyAddress_3gwap;
	return null;
    }
    
    /**
     * Get default proxy port by APN type, or -1 if the type is unknown.
     * 
     */
    public static int getProxyPort(String type) {
	// Null and unknown types give -1, never a port.
	if (type == null) return -1;
	String typeLowerCase = type.toLowerCase();
	if (typeLowerCase.equals("cmwap")) return mProxyPort_cmwap;
	if (typeLowerCase.equals("uniwap")) return mProxyPort_uniwap;
	if (typeLowerCase.equals("ctwap")) return mProxyPort_ctwap;
	if (typeLowerCase.equals("3gwap")) return mProxyPort_3gwap;
	return -1;
    }
}
