/*
 * Keeps the signed-in account in a single shared instance and copies each field into ConfigDao, so
 * the copy in memory and the stored copy change together. The constructor first moves any plain
 * value stored under TO_SET_UP to the key TO_SET_UP_ENC_BOS, then loadFromSettings reads every
 * field back. Each setter updates memory first and then writes its own ConfigDao key. saveState
 * writes all keys in one pass, and clear blanks memory and then stores the blank values. The login
 * key is encoded with EncryptTool.encryptStringToBytes and EncryptTool.getKey(), the other strings
 * with EncryptTool.encryptString, and all of them are stored as Base64 text.
 */
package com.tencent.qqpim.sdk.apps.account;

import NORVANO.AccInfo;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import unnamed.EncryptTool;
import unnamed.FileLogger;

/**
 * 登录帐号信息存储在内存以及账号设置文件；
 *
 */

public class AccountInfo implements IAccountInfoForOutsideSDK {
	private static final String TAG = "AccountInfo";
	
	// 单实例
	private static volatile AccountInfo instance = null;
	
	// QQ号
	private String mAccount = null;
	// 帐号前缀（例如+86）
	private String mAreaCode = null;
	// mAccount是手机号或者QQ号
	private int accountType = -1;
	// 登录态
	private String loginKey = null;
	// nick name
	private String nickName = null;
	// headpic
	private String portraitUrl = null;
	
	// 客户端语言id
	private short languageId = 0;
	
	/**
	 * Runs only once, inside the lock in getInstance. The migration has to happen before
	 * loadFromSettings, because that method reads only TO_SET_UP_ENC_BOS. Setting TO_SET_UP to
	 * empty afterwards means the empty value skips this step on every later start.
	 */
	private AccountInfo() {
		IConfigDao dao = ConfigDao.getInstance();

		// 旧的明文帐号迁移为加密存储
		String accountName = dao.getStringValue("TO_SET_UP", "");
		if (accountName.length() > 0) {
			String base64Acc = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(accountName));
			dao.setStringValue("TO_SET_UP", "");
			dao.setStringValue("TO_SET_UP_ENC_BOS", base64Acc);
		}
		
		// A false result is only logged. The fields then keep the blanks set by initData, because
		// loadFromSettings returns before it calls any setter.
		boolean isSucess = loadFromSettings();
		FileLogger.info(TAG, "isInitFromSettingOK=" + isSucess);
	}
	
	/**
	 * 从登录帐号文件里面读取帐号信息到内存
	 * @return 如果帐号和登录态都读取成功，则返回true，否则返回false
	 */
	private boolean loadFromSettings() {
		// Blanks the fields first, so a failed load leaves empty strings and accountType -1 rather
		// than values from an earlier state.
		initData();
		
		IConfigDao dao = ConfigDao.getInstance();

		String accountName = null;
		String account = dao.getStringValue("TO_SET_UP_ENC_BOS", "");
		// When nothing is stored, accountName stays null, and the check below then fails.
		if (account.length() > 0) {
			accountName = EncryptTool.decryptToString(BelnoNorUtils.getBytesFromBase64Str(account));
		}
		
		String areaCode = dao.getStringValue("TRUE_SWITCH_INFO", "");
		int accountType = dao.getIntValue("TOP_PAGE", -1);
		
		// 获取加密的vkey信息
		String vkeyEncryptedStr = dao.getStringValue("TOUCH_SET_UP", "");
		byte[] vkeyEncrypted = BelnoNorUtils.getBytesFromBase64Str(vkeyEncryptedStr);
		// 进行vkey信息解密
		String loginKey = EncryptTool.decryptBytesToString(vkeyEncrypted, EncryptTool.getKey());
		
		// 获取nick name
		String hexTempStr = dao.getStringValue("L_N_N", "");
		String tempNickName = EncryptTool.decryptToString(BelnoNorUtils.getBytesFromBase64Str(hexTempStr));
		
		// 获取头像url
		hexTempStr = dao.getStringValue("L_P_U", "");
		String tempPortraitUrl = EncryptTool.decryptToString(BelnoNorUtils.getBytesFromBase64Str(hexTempStr));
		
		// Area code, type, nickname and portrait are read but dropped on this path. Only the
		// account name and the login key decide whether the load succeeds.
		if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(loginKey)) {
			// 两者缺一不可，所以两者有一个为空表明从文件读取帐号信息失败
			return false;
		}
			
		// Each setter writes its value back to ConfigDao in freshly encoded form, so a successful
		// load also rewrites the stored entries.
		setLoginKey(loginKey);
		setAccount(accountName);
		setAccountType(accountType);
		setAreaCode(areaCode);
		setNickName(tempNickName);
		setPortraitUrl(tempPortraitUrl);

		return true;
	}
	
	/**
	 * Changes memory only and writes nothing to ConfigDao. languageId keeps its current value.
	 */
	private void initData() {
		mAccount = "";
		loginKey = "";
		mAreaCode = "";
		portraitUrl = "";
		nickName = "";
		accountType = -1;
	}
	
	/**
	 * 单实例获取方式
	 * @return 获取全局的一个帐号操作类对象
	 */
	public static AccountInfo getInstance() {
		// Double-checked locking. The volatile field makes the fully built instance visible to
		// threads that skip the synchronized block.
		if (instance == null) {
			synchronized (AccountInfo.class) {
				if (null == instance) {
					instance = new AccountInfo();
				}
			}
		}
		
		return instance;
	}
	
	/*
	 * 清除内存中的帐号、登录态信息，并将清除后的状态写入帐号设置
	 */
	@Override
	public void clear() {
		// initData followed by saveState stores the blank values under every key, which replaces
		// the stored account.
		initData();
		saveState();
	}
	
	/**
	 * 清除登录态，仅保留账户名
	 */
	@Override
	public void clearAndRetainAccount() {
		// Only the login key is blanked; the account name and the other keys stay. Afterwards
		// isLogined returns false while getAccount still returns the name. If encoding returns
		// null, memory is cleared but the stored key is left as it was.
		loginKey = "";
		String base64decode = BelnoNorUtils.getBase64Code(EncryptTool.encryptStringToBytes("", EncryptTool.getKey()));
		if (null == base64decode) {
			return;
		}
		ConfigDao.getInstance().setStringValue("TOUCH_SET_UP", base64decode);
	}
	
	// 返回服务器需要的AccInfo对象
	@Override
	public AccInfo getAccInfo() {
		// Built fresh on each call from the current fields. acc keeps the AccInfo default when
		// mAccount is null, and language is 0 until setLanguageID is called.
		AccInfo accInfo = new AccInfo();
		accInfo.accType = accountType;
		if (null != mAccount) {
			accInfo.acc = mAccount;
		}
		accInfo.LC = BelnoNorUtils.getLCString();
		accInfo.loginKey = loginKey;
		accInfo.language = languageId;
		return accInfo;
	}
	
	@Override
	public String getAccount() {
		return mAccount;
	}
	
	@Override
	public int getAccountType() {
		return accountType;
	}
	
	@Override
	public String getAreaCode() {
		return mAreaCode;
	}
	
	@Override
	public String getLoginKey() {
		return loginKey;
	}
	
	@Override
	public String getNickName() {
		return nickName;
	}

	@Override
	public String getPortraitUrl() {
		return portraitUrl;
	}
	
	
	/**
	 * 根据帐号、登录态，两者是否都有，表明解读帐户状态
	 * @return true代表处于登录状态，false代表未登录状态，只有帐号，但登录态失效，也认为是未登录
	 */
	@Override
	public boolean isLogined() {
		// 登录态是否空，表明是否登录过；
		// 缺一属不完整，俱在则属于登录完成，进入登录态。
		return !(TextUtils.isEmpty(getAccount()) || 
				TextUtils.isEmpty(getLoginKey()));
	}
	
	/**
	 * 将loginKey\account持久化存储到ConfigDao.
	 * @return 操作成功true，操作失败false
	 */
	@Override
	public boolean saveState() {
		//[1] : loginKey
		String base64decode = BelnoNorUtils.getBase64Code(EncryptTool.encryptStringToBytes(getLoginKey(), EncryptTool.getKey()));
		// If encoding the login key returns null, nothing is written and the method returns false.
		// Otherwise all six keys are written with whatever the other encodings return, and it
		// returns true.
		if (null == base64decode) {
			return false;
		}
		
		//[2] : Account Nick Name;
		String account = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(mAccount));
		String nickN = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(nickName));
		String portraitUrl_t = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(portraitUrl));
		
		IConfigDao dao = ConfigDao.getInstance();
		dao.setStringValue("TO_SET_UP_ENC_BOS", account);
		dao.setStringValue("TOUCH_SET_UP", base64decode);
		
		dao.setStringValue("TRUE_SWITCH_INFO", mAreaCode);
		dao.setIntValue("TOP_PAGE", accountType);
		dao.setStringValue("L_N_N", nickN);
		dao.setStringValue("L_P_U", portraitUrl_t);
		
		return true;
	}
	
	@Override
	public void setAccount(final String accountIn) {
		// 设置到文件中
		mAccount = accountIn;
		
		// 加密保存
		String account = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(mAccount));
		ConfigDao.getInstance().setStringValue("TO_SET_UP_ENC_BOS", account);
	}
	
	@Override
	public void setAccountType(int accountTypeIn) {
		// Stored as an int under TOP_PAGE. loadFromSettings reads it back with -1 as the default.
		accountType = accountTypeIn;
		ConfigDao.getInstance().setIntValue("TOP_PAGE", accountType);
	}
	
	@Override
	public void setAreaCode(final String areaCodeIn) {
		mAreaCode = areaCodeIn;
		ConfigDao.getInstance().setStringValue("TRUE_SWITCH_INFO", mAreaCode);
	}
	
	/*
	 * 设置客户端语言ID，只保存在内存中。
	 */
	@Override
	public void setLanguageID(short languageID) {
		// Not stored in ConfigDao, so each new process starts with 0 until this is called again.
		languageId = languageID;
	}
	
	@Override
	public void setLoginKey(final String loginKeyIn) {
		// When encoding returns null the stored key keeps its previous value, while memory already
		// holds the new one.
		loginKey = loginKeyIn;
		
		String base64decode = BelnoNorUtils.getBase64Code(EncryptTool.encryptStringToBytes(loginKey, EncryptTool.getKey()));
		if (null == base64decode) {
			return;
		}
		
		ConfigDao.getInstance().setStringValue("TOUCH_SET_UP", base64decode);
	}
	
	@Override
	public void setNickName(final String nickNameIn)
	{
		// LoginMgr.handleLoginSuccess calls this with the nickname taken from the login SDK's
		// basic user info.
		nickName = nickNameIn;
		
		// 加密保存
		String base64Code = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(nickName));
		ConfigDao.getInstance().setStringValue("L_N_N", base64Code);
	}
	
	@Override
	public void setPortraitUrl(final String portraitUrlIn)
	{
		portraitUrl = portraitUrlIn;
		
		// 加密保存
		String base64Code = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(portraitUrl));
		ConfigDao.getInstance().setStringValue("L_P_U", base64Code);
	}
}
