/*
 * Collects the settings the protocol layer needs for one sync: device identity, software version,
 * account and login data, key material, sync and data types, map counts, picture size limits and
 * optional SMS arguments. Fields are filled one by one through setters or in groups through
 * initDeviceInfo, initVersionInfo and initSyncInfo, which only call those setters.
 * isParameterLegal then checks six of the fields and reports the first one that is missing or too
 * short, and convertAccountType turns the stored account-type int back into Account_Type.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import java.util.ArrayList;

import unnamed.MachineInfoUtil;

/**
 * 协议层设置项
 *
 */
public class ProtocolSettingObj {

	/**
	 * Manufactor: 机型制造机构，如HUAWEI，Motorola等
	 * */
	private String manufactor = null; 
	
	/**
	 * mode：机型
	 * */
	private String model = null;
	
	/**
	 * systemVersion：版本号
	 * */
	private String systemVersion = null; //版本号
	
	/**
	 * sdkVersion:SDK版本
	 * */
	private short sdkVersion = 0; 
	
	/**
	 * productType：产品类型
	 * */
	private int productType = 0; 
	
	/**
	 * account：帐户
	 * */
	private String account = null;
	
	/**
	 * accountType：参考 Account_Type
	 * */
	private int accountType = 0;
	
	/**
	 * networkType：网络类型
	 * */
	private int networkType = 0;
	
	/**
	 * password：登录密码
	 * */
	private String password = null;
	
	/**
	 * imei：IMEI 
	 * */
	private String imei = null;
	
	/**
	 * imsi：IMSI
	 * */
	private String imsi = null;
	
	/**
	 * syncKey
	 * */
	private String syncKey = null;
	
	/***
	 * 
	 * loginInKey
	 **/
	private String loginInKey = null;
	
	/**
	 *dataType: 数据类型
	 **/
	private int dataType = 0;
	
	/***
	 * 
	 * eType
	 * */
	private byte eType = 0;
	
	/***
	 * 
	 * cType
	 * */
	private byte cType = 0;
	
	/**
	 * lc，本地字符集
	 * */
	private String lc = null;
	
	/**
	 * t3：t3
	 * */
	private byte[] t3 = null;
	
	/**
	 * 动态密钥
	 * */
	private byte[] dynamicKey = null;
	
	/**
	 * 永久密钥
	 * */
	private byte[] permanentKey = null;
	
	/**
	 * TOKEN_ID
	 * */
	private ArrayList tokenId = null;
	
	/**
	 * map表是否存在
	 * */
	private boolean mapExist = true;
	
	
	/**
	 * syncType: 同步类型
	 * */
	private int syncType = 0;
	
	/**
	 * localContactNum： 本地联系人数， 最大值为0x7FFFFFFF
	 * */
	private int localContactNum = -1;
	
	/**
	 * ContactMapNum：ContactMap文件中的联系人数， 最大值为0x7FFFFFFF
	 * */
	private int contactMapNum = 0;
	
	/**
	 * GroupMapNum：GroupMap文件中的分组数，最大值为0x7FFFFFFF
	 * */
	private int groupMapNum = 0;
	
	/**
	 * PicSpecSieze：图片Size负责规格，最大规格
	 * */
	private int picSpecSize = 0;
	
	/**
	 * PicSpecWidth: 图片规格宽
	 * */
	private short picSpecWidth;
	
	/**
	 * PicSpecHeight：图片规格高
	 * */
	private short picSpecHeight;
	
	/**
	 * Language：语言
	 * */
	private short language = 0;
	
	/**
	 * Null unless setmSmsSyncArgs is called; nothing in the class builds one.
	 */
	private  SmsSyncArgs mSmsSyncArgs = null;
	
	/**
	 * Picture width and height start equal: 640 when MachineInfoUtil.isSdkAtLeast14() is true, 256
	 * otherwise, while picSpecSize stays 0. Both values fit in a short, so the cast loses nothing.
	 */
	public ProtocolSettingObj() {
		short picSpec = (short)(MachineInfoUtil.isSdkAtLeast14() ? 640 : 256);
		picSpecHeight = picSpec;
		picSpecWidth = picSpec;
	}
	
	/**
	 * 设备信息
	 * */
	public void initDeviceInfo(String aImei, String aImsi, String aManufactor, String aModel, String aSystemVersion, int aNetworkType) {
		// Each argument goes straight to its setter with no checks, so a null or short IMEI passes
		// here and is only caught later by isParameterLegal.
		setImei(aImei);
		setImsi(aImsi);
		setManufactor(aManufactor);
		setModel(aModel);
		setSystemVersion(aSystemVersion);
		setNetworkType(aNetworkType);
	}
	
	/**
	 * 软件版本信息
	 * */
	public void initVersionInfo(short aSdkVersion, int aProductType) {
		setSdkVersion(aSdkVersion);
		setProductType(aProductType);
	}
	
	/**
	 * 用户/同步信息
	 * */
	public void initSyncInfo(String aAccount, ProtocolSettingObj.Account_Type  aAccountType, String aSyncKey,
							  int    aDataType, int    aSyncType,    String aLoginInKey,  
							  byte   aETpye,    byte   aCType,       String aLC, 
							  byte[] aT3, byte[] aDynamicKey,      byte[] aPermanentKey)
	{
		// aAccountType must not be null, since toInt is called on it; the enum is stored as its
		// int, so EMAIL is stored as 3.
		setAccount(aAccount);
		setAccountType(aAccountType.toInt());
		setSyncKey(aSyncKey);
		setDataType(aDataType);
		setSyncType(aSyncType);
		setLoginInKey(aLoginInKey);
		seteType(aETpye);
		setcType(aCType);
		setLc(aLC);
		// The three byte arrays are stored by reference, not copied, so later changes to the
		// caller's arrays show through the getters.
		setT3(aT3);
		setDynamicKey(aDynamicKey);
		setPermanentKey(aPermanentKey);
		
	}

	/**
	 * 判断传递的参数是否合法
	 * @return 0 表示合法， 1表示account为空， 2表示IMEI长度小于6， 3表示t3长度为0， 4表示dynamickey的长度为0
	 * 5表示lc长度为0， 6表示loginkey长度为0
	 * 
	 * */
	public int isParameterLegal() {
		// Checks run in a fixed order and the first failure decides the code; for an empty account
		// and a three-character IMEI the result is 1, not 2.
		int reValue = 0;
		if(account == null || account.length() == 0) {
			reValue = 1;
		}else if(imei == null || imei.length() < 6) {
			reValue = 2;
		}else if(t3 == null || t3.length == 0) {
			reValue = 3;
		} else if(dynamicKey == null || dynamicKey.length == 0) {
			reValue = 4;
		}else if(lc == null || lc.length() == 0) {
			reValue = 5;
		}else if(loginInKey == null || loginInKey.length() == 0) {
			// Only these six fields are checked; imsi, permanentKey, password and the rest can be
			// null with a result of 0.
			reValue = 6;
		}
		return reValue;  
	}
	
	/**
	 * Turns a stored int back into an enum constant. Any value other than 2, 3, 4, 5 or 6 falls back
	 * to QQ, including negative ones.
	 */
	public static ProtocolSettingObj.Account_Type convertAccountType(int type)
	{
		// Round trip with Account_Type.toInt: MOBILE stores 2 and comes back as MOBILE, while QQ
		// stores 1, which has no case and reaches QQ through default.
		ProtocolSettingObj.Account_Type type_accout = ProtocolSettingObj.Account_Type.QQ;
		switch (type)
		{
			case 6:
			    type_accout = ProtocolSettingObj.Account_Type.VKEY;
				break;
			case 3:
				type_accout = ProtocolSettingObj.Account_Type.EMAIL;
				break;
			case 4:
				type_accout = ProtocolSettingObj.Account_Type.FACEBOOK;
				break;
			case 5:
				type_accout = ProtocolSettingObj.Account_Type.THIRDPARTY;
				break;
			case 2:
				type_accout = ProtocolSettingObj.Account_Type.MOBILE;
				break;
			default:
				type_accout = ProtocolSettingObj.Account_Type.QQ;
				break;
		}
		return type_accout;
	}
	
	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public int getNetworkType() {
		return networkType;
	}

	/**
	 * channelId is declared near the end of the class with no initializer, so it reads 0 until
	 * setChannelId runs.
	 */
	public long getChannelId() {
		return channelId;
	}

	public int getContactMapNum() {
		return contactMapNum;
	}

	public int getDataType() {
		return dataType;
	}

	public byte getcType() {
		return cType;
	}

	public byte geteType() {
		return eType;
	}

	public byte[] getDynamicKey() {
		return dynamicKey;
	}

	public int getGroupMapNum() {
		return groupMapNum;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public short getLanguage() {
		return language;
	}

	public String getLc() {
		return lc;
	}

	/**
	 * Starts at -1, unlike the map counts, which start at 0.
	 */
	public int getLocalContactNum() {
		return localContactNum;
	}

	public String getLoginInKey() {
		return loginInKey;
	}

	public String getManufactor() {
		return manufactor;
	}

	public String getModel() {
		return model;
	}

	public byte[] getPermanentKey() {
		return permanentKey;
	}

	public short getPicSpecHeight() {
		return picSpecHeight;
	}

	public int getPicSpecSize() {
		return picSpecSize;
	}

	public short getPicSpecWidth() {
		return picSpecWidth;
	}

	public int getProductType() {
		return productType;
	}

	public short getSdkVersion() {
		return sdkVersion;
	}

	public String getPassword() {
		return password;
	}

	public String getSyncKey() {
		return syncKey;
	}

	public int getSyncType() {
		return syncType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}
	/**
	 * Returns the stored list itself, null until setTokenId is called.
	 */
	public ArrayList getTokenId() {
		return tokenId;
	}
	public byte[] getT3() {
		return t3;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}
	
	public void setContactMapNum(int contactMapNum) {
		this.contactMapNum = contactMapNum;
	}
	
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	
	public void setcType(byte cType) {
		this.cType = cType;
	}

	public void seteType(byte eType) {
		this.eType = eType;
	}

	public void setDynamicKey(byte[] dynamicKey) {
		this.dynamicKey = dynamicKey;
	}
	
	public void setGroupMapNum(int groupMapNum) {
		this.groupMapNum = groupMapNum;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	
	public void setLanguage(short language) {
		this.language = language;
	}
	
	public void setLc(String lc) {
		this.lc = lc;
	}
	
	public void setLocalContactNum(int localContactNum) {
		this.localContactNum = localContactNum;
	}
	
	public void setLoginInKey(String loginInKey) {
		this.loginInKey = loginInKey;
	}
	
	public void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public void setPermanentKey(byte[] permanentKey) {
		this.permanentKey = permanentKey;
	}
	
	/**
	 * Overrides the size chosen in the constructor; width and height can then differ.
	 */
	public void setPicSpecHeight(short picSpecHeight) {
		this.picSpecHeight = picSpecHeight;
	}

	public void setPicSpecSize(int picSpecSize) {
		this.picSpecSize = picSpecSize;
	}

	public void setPicSpecWidth(short picSpecWidth) {
		this.picSpecWidth = picSpecWidth;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setSdkVersion(short sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setSyncKey(String syncKey) {
		this.syncKey = syncKey;
	}

	public void setSyncType(int syncType) {
		this.syncType = syncType;
	}
	
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setT3(byte[] t3) {
		this.t3 = t3;
	}
	
	/**
	 * Keeps the caller's list reference as is.
	 */
	public void setTokenId(ArrayList tokenId) {
		this.tokenId = tokenId;
	}

	/**
	 * mapExist starts true, so isMapExist returns true until setMapExist(false) is called.
	 */
	public boolean isMapExist() {
		return mapExist;
	}

	public void setMapExist(boolean mapExist) {
		this.mapExist = mapExist;
	}

	public SmsSyncArgs getmSmsSyncArgs() {
		return mSmsSyncArgs;
	}

	public void setmSmsSyncArgs(SmsSyncArgs mSmsSyncArgs) {
		this.mSmsSyncArgs = mSmsSyncArgs;
	}

	/**
	 * Declared here rather than with the other fields; as a long with no initializer it starts at
	 * 0.
	 */
	private long channelId;
	
	

    /***
     * 帐户类型
     **/
    public enum Account_Type {

    	/**
    	 * The ints 1 to 6 match the cases in convertAccountType, with QQ as 1 also being its
    	 * default.
    	 */
    	QQ(1),

    	MOBILE(2),

    	EMAIL(3), FACEBOOK(4),

    	THIRDPARTY(5),

    	VKEY(6);

    	private Account_Type(int value) {
    		this.value = value;
    	}

    	private int value;

    	/**
    	 * Returns the fixed value given in the constructor, which initSyncInfo passes to
    	 * setAccountType.
    	 */
    	public int toInt()
    	{
    		return value;
    	}

    }
}
