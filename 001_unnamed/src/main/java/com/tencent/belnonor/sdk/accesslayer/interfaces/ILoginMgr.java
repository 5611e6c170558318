package com.tencent.belnonor.sdk.accesslayer.interfaces;

import android.content.Intent;

import com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener;
import com.tencent.qqpim.sdk.apps.account.qq.OnLoginListener;

/**
 * 登录管理接口
 *
 */
public interface ILoginMgr {
	/**
	 * 登录qq号，异步接口
	 * @param 账号
	 * @param 密码
	 * @param 登录的回调接口
	 */
	public void loginQQ(String usr, String pwd, OnLoginListener lostener);

	/**
	 * 本地登录（兼容过手机qq），同步接口
	 * @param 账号
	 * @param 密码
	 * @return 返回码IAccountDef
	 */
	public int loginMobile(String usr, String pwd);

	/**
	 * 验证本地帐号和登录态，同步接口
	 * @param 账号
	 * @param 登录态
	 * @return 返回码IAccountDef
	 */
	public int verifyAccount(String usr, String loginKey);

	/**
	 * 验证图片验证码，同步接口
	 * @param 账号
	 * @param 图片验证码
	 * @return 返回码IAccountDef
	 */
	public int verifyCode(String usr, String captcha);

	/**
	 * 验证pim密码，同步接口
	 * @param 账号
	 * @param pim密码
	 * @return 返回码 IAccountDef
	 */
	public int verifyPimPwd(final String usr, final String spwd);

	/**
	 * 通过a2登录，同步接口
	 * @param a2
	 * @param skey
	 * @param vkey
	 * @return 返回码 IAccountDef
	 */
	public int getLoginKeyByA2(String a2, byte[] skey, byte[] vkey);

	/**
	 * 重新获取图片验证码，同步接口
	 * @return true刷新成功，反之失败
	 */
	public boolean refreshCaptcha();
	
	/**
	 * 免密码认识
	 * @param 结果回调
	 */
	public void	loginQuick(LoginActionListener listen);

    /**
     * The synchronous calls above return IAccountDef codes. loginQQ and loginQuick report only
     * through their listeners instead.
     */
    public String getServerExtMsg();

    public void resolveQloginIntent(Intent qloginIntent);

	/**
	 * stop takes no arguments and returns nothing, so its completion is not reported through this
	 * interface.
	 */
	public void stop();

    public  String getLoginKey();

    /** Address of the verify-code picture of the last login, or null. */
    public String getVCodeBitmapUrl();
}
