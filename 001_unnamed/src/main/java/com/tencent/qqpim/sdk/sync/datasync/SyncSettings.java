/*
 * Holds the parameters of one sync session: batch limits, account type, account, login key,
 * dynamic key bytes, sid, lc string, IMEI, IMSI, product type, sync option, language, local
 * contact count and optional SMS sync arguments. BaseSyncProcessor resets it through clear and
 * then loads it with the twelve-argument init that takes useDynamicKey. The two public init
 * overloads set different groups of fields: one takes the limits and sid from its arguments, and
 * the other forces them to 500, 32000 and "" and also sets useDynamicKey, product type and
 * language.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;

/**
 *  数据同步通用设置
 */
public class SyncSettings {

	/**
	 * 最大传输记录数
	 */
	private int maxCount = 500;

	/**
	 * 最大传输字节数
	 */
	private int maxSize = 32 * 1000;

	/**
	 * 登陆方式
	 */
	private int accountType = -1;

	/**
	 * 登陆帐号
	 */
	private String account = "";

	/**
	 * 登陆密钥
	 */
	private String loginKey = "";

	/**
	 * 动态 key
	 */
	private byte[] r2Bytes;

	/**
	 * sid
	 */
	private String sid = "";

	/**
	 * lc 串
	 */
	private String lcString = "";

	/**
	 * 手机 IMEI 串
	 */
	private String imeiStr = "";

	/**
	 * 手机 IMSI 串
	 */
	private String imsiStr = "";

	/**
	 * 产品号
	 */
	private int productType = 0;

	/**
	 * 同步操作类型
	 */
	private int syncOption = 3;

	/**
	 * 是否使用动态 Key
	 */
	private boolean useDynamicKey = false;

	/**
	 * 语言
	 */
	private short language;

	/**
	 * 短信同步参数
	 */
	private SmsSyncArgs smsSyncArgs = null;

	/**
	 * 本地通讯录个数
	 */
	private int localContactNum = -1;

	/**
	 * 初始化
	 */
	private void init() {
		// Restores most fields to their declared defaults, but leaves productType, useDynamicKey,
		// language and smsSyncArgs at whatever values they last had.
		setMax_count(500);
		setMax_size(32000);
		setAccountType(-1);
		setAccount("");
		setLoginKey("");
		setR2(null);
		setSid("");
		setLcString("");
		setImeiStr("");
		setImsiStr("");
		setSyncOption(3);
		setLocalContactNum(-1);
	}

	/**
	 * Public entry to the private reset; BaseSyncProcessor calls it before every successful
	 * settings load.
	 */
	public void clear() {
		init();
	}

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getImeiStr() {
		return imeiStr;
	}

	public String getImsiStr() {
		return imsiStr;
	}

	public short getLanguage() {
		return language;
	}

	public String getLcString() {
		return lcString;
	}

	public int getLocalContactNum() {
		return localContactNum;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public int getMax_count() {
		return maxCount;
	}

	public int getMax_size() {
		return maxSize;
	}

	public int getProductType() {
		return productType;
	}

	/**
	 * Returns the array reference stored by setR2, so changing its contents changes the stored key
	 * bytes too.
	 */
	public byte[] getR2() {
		return r2Bytes;
	}

	public String getSid() {
		return sid;
	}

	public int getSyncOption() {
		return this.syncOption;
	}

	public SmsSyncArgs getmSmsSyncArgs() {
		return smsSyncArgs;
	}

	/**
	 * 初始化
	 * @param maxCount
	 * @param maxSize
	 * @param accountType
	 * @param account
	 * @param loginKey
	 * @param r2
	 * @param sid
	 * @param lcString
	 * @param imeiStr
	 * @param imsiStr
	 * @param syncOption
	 * @param localContactNum
	 */
	public void init(int maxCount, int maxSize, int accountType, String account, String loginKey, byte[] r2, // 登陆所用的摘要Key
			String sid, String lcString, String imeiStr, String imsiStr, int syncOption,
			int localContactNum) {
		// Sets every field it takes from the caller, including sid and the limits, but leaves
		// useDynamicKey, productType, language and smsSyncArgs unchanged.
		setMax_count(maxCount);
		setMax_size(maxSize);
		setAccountType(accountType);
		setAccount(account);
		setLoginKey(loginKey);
		setR2(r2);
		setSid(sid);
		setLcString(lcString);
		setImeiStr(imeiStr);
		setImsiStr(imsiStr);
		setSyncOption(syncOption);
		setLocalContactNum(localContactNum);
	}

	/**
	 * 初始化同步参数
	 * 
	 * @param accountType
	 * @param account
	 * @param loginKey
	 * @param r2
	 * @param lcString
	 * @param imei
	 * @param imsi
	 * @param option
	 * @param useDynamicKey
	 * @param productType
	 * @param language
	 * @param localContactNum
	 */
	public void init(int accountType, String account, String loginKey, byte[] r2, String lcString, String imei,
			String imsi, int option, boolean useDynamicKey, int productType, int language,
			int localContactNum) {
		// The batch limits and sid are fixed here, so values set earlier through setMax_count,
		// setMax_size or setSid are overwritten.
		setMax_count(500);
		setMax_size(32000);
		setSid("");
		setAccountType(accountType);
		setAccount(account);
		setLoginKey(loginKey);
		setR2(r2);
		setLcString(lcString);
		setImeiStr(imei);
		setImsiStr(imsi);
		setSyncOption(option);
		setUseDynamicKey(useDynamicKey);
		setProductType(productType);
		// The int language is narrowed to short, so values outside -32768 to 32767 wrap.
		setLanguage((short) language);
		setLocalContactNum(localContactNum);
	}

	public boolean isUseDynamicKey() {
		return useDynamicKey;
	}

	/**
	 * Setters store values as given with no null or range checks, so a null account or key can be
	 * stored.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setImeiStr(String imeiStr) {
		this.imeiStr = imeiStr;
	}

	public void setImsiStr(String imsiStr) {
		this.imsiStr = imsiStr;

	}

	public void setLanguage(short language) {
		this.language = language;
	}

	public void setLcString(String lcString) {
		this.lcString = lcString;
	}

	public void setLocalContactNum(int localContactNum) {
		this.localContactNum = localContactNum;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	};

	public void setMax_count(int count) {
		this.maxCount = count;
	};

	public void setMax_size(int size) {
		this.maxSize = size;
	};

	public void setProductType(int productType) {
		this.productType = productType;
	}

	/**
	 * Stores the caller's array itself, and later changes to that array are visible through getR2.
	 */
	public void setR2(byte[] r2) {
		this.r2Bytes = r2;
	}

	public void setSid(String sid) {
		this.sid = sid;
	};

	public void setSyncOption(int syncOption) {
		this.syncOption = syncOption;
	}

	public void setUseDynamicKey(boolean useDynamicKey) {
		this.useDynamicKey = useDynamicKey;
	}

	/**
	 * The only place smsSyncArgs is set; neither init overload nor clear resets it.
	 */
	public void setmSmsSyncArgs(SmsSyncArgs mSmsSyncArgs) {
		this.smsSyncArgs = mSmsSyncArgs;
	}

}
