package com.tencent.belnonor.sdk.accesslayer.interfaces;

import NORVANO.AccInfo;

/**
 * Account state exposed to outside callers. clearAndRetainAccount keeps the account while clear
 * drops all user information. saveState returns a boolean for the stored state.
 */
public interface IAccountInfoForOutsideSDK {
	/**
	 * 获取账号
	 */
	public String getAccount();

	/**
	 * 获取登陆状态
	 */
	public boolean isLogined();

	/**
	 * 获取登陆态loginKey
	 */
	public String getLoginKey();

	/**
	 * 获取用户信息
	 * 
	 */
	public AccInfo getAccInfo();

	/**
	 * 保留帐号，退出
	 */
	public void clearAndRetainAccount();

	/**
	 * 清空用户信息
	 */
	void clear();

	/**
	 * 通知用户信息存档，记录用户信息
	 */
	boolean saveState();

	/**
	 * 设置帐号
	 * 
	 * @param account
	 *            帐号
	 */
	void setAccount(String account);

	/**
	 * 设置登陆态
	 * 
	 * @param loginKey
	 *            loginKey
	 */
	void setLoginKey(String loginKey);

	/**
	 * 设置语言
	 * 
	 * @param language
	 *            语言
	 */
	void setLanguageID(short language);

	/**
	 * 设置帐号类型
	 * 
	 * @param accountType
	 *            帐号类型
	 */
	public void setAccountType(int accountType);

	/**
	 * 设置昵称
	 * 
	 * @param nickName
	 */
	public void setNickName(String nickName);

	/**
	 * 获取昵称
	 */
	public String getNickName();

	/**
	 * 设置头像地址
	 * 
	 * @param portraitUrl
	 */
	public void setPortraitUrl(String portraitUrl);

	/**
	 * 获取头像地址
	 */
	public String getPortraitUrl();

	/**
	 * 获取帐号类型
	 */
	public int getAccountType();
	
	/**
	 * 设置区号
	 * @param areaCode		区号
	 */
	public void setAreaCode(String areaCode);
	
	/**
	 * 获取区号
	 * @return		区号
	 */
	public String getAreaCode();
}
