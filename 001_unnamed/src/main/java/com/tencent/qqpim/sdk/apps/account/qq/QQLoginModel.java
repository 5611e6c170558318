/*
 * Login model for account type 1 that can log in in two ways: through WtloginManager, whose
 * captcha and user-info calls it forwards, or through the WUP server with a SyncLogin request
 * carrying an MD5 of the password or a captcha plus the stored sid. getLoginKeyByA2 trades an A2
 * ticket and vkey for a login key and stores it with the account in the shared account info.
 * inputPimPassword posts a separate CheckPimPwd request and keeps the returned key on success.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import com.tencent.belnonor.sdk.apps.account.qq.WtloginManager;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.LocaleUtil;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

import unnamed.Md5Util3;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;

public class QQLoginModel extends QQLoginModelNewBase {
	private static final String TAG = "QQLoginModel";

	/**
	 * Null until one of the login methods runs, and every WtloginManager pass-through below
	 * dereferences it, so a login call must come first.
	 */
	private WtloginManager mWtLogin = null;
	
	public QQLoginModel(Context ctx) {
		super(ctx);
		if (ctx != null) {
			// Stored in a shared static field; a null ctx leaves the earlier value unchanged.
			BelnoNorUtils.APPLICATION_CONTEXT = ctx.getApplicationContext();
		}
	}

	public static ILoginModel getInstance(Context ctx) {
		return new QQLoginModel(ctx);
	}
	
	@Override
	protected SyncLoginReq getSyncLoginReq(int acctType, String account, String pwdOrCaptcha,
			boolean useCaptcha) {
		String lc = BelnoNorUtils.getLCString();
		String imei = BelnoNorUtils.getImei();
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = acctType;
		req.account = account == null ? "" : account;
		req.lc = lc == null ? "" : lc;
		req.imei = imei == null ? "" : imei;
		req.language = LocaleUtil.getLanguageID();
		// Captcha mode sends the code with the sid from the previous response; password mode sends
		// only the hex MD5 of the password.
		if (useCaptcha) {
			req.verifycode = pwdOrCaptcha == null ? "" : pwdOrCaptcha;
			req.sid = sid == null ? "" : sid;
		} else {
			String pwd = Md5Util3.toHex(Md5Util3.md5Bytes(pwdOrCaptcha));
			req.md5pwd = pwd == null ? "" : pwd;
		}
		return req;
	}
	
	@Override
	protected int getAccType() {
		return 1;
	}
	
	public void login(QQLoginListener listener) {
		mWtLogin = WtloginManager.getInstance();
		mWtLogin.startLogin(listener);	
	}

	public void login(String account, String pwd, ParameterErrorListener listener) {
		mWtLogin = WtloginManager.getInstance();
		int ret = mWtLogin.loginWithPassword(account, pwd, listener);
		// Every return code except -1001 is reported to the listener as a parameter error.
		if (ret != -1001) {
			FileLogger.debug(TAG, "login parameter err");
			listener.onParameterError(ret);
		}
	}
	
	public void resolveQloginIntent(Intent i) {
		mWtLogin.resolveQloginIntent(i);
	}
	
	public long getTimeDifference() {
		return mWtLogin.getTimeDifference();
	}
	
	public boolean refreshCaptcha() {
		return mWtLogin.refreshCaptcha();	
	}
	
	public byte[] getPictureData(String account) {
		return mWtLogin.getPictureData(account);
	}
	
	public String getPicturePrompt(String account) {
		return mWtLogin.getPicturePrompt(account);
	}
	
	public int inputVerifyCode(String account, String strCnfmVerifyCode) {
		// False from submitVerifyCode becomes -101, true becomes -1.
		if (false == mWtLogin.submitVerifyCode(account, strCnfmVerifyCode)) {
			return -101;
		} else {
			return -1;
		}
	}
	
	public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
		return mWtLogin.GetBasicUserInfo(account, info);
	}
	
	/**
	 * Same flow as the base class login, but authenticating with an A2 ticket and vkey, sent as
	 * account type 5. On 0 or 1003, the account, mAccType and a non-null login key go into the
	 * shared account info.
	 */
	public int getLoginKeyByA2(String account, byte[] a2, byte[] vkey) {
		int ret = doVerifyAccount(account, a2, vkey);
		FileLogger.info(TAG, "doVerifyAccount " + ret);
		if (ret == 0 || ret == 1003) {
			IAccountInfoForOutsideSDK accountInfo = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();
			accountInfo.setAccountType(mAccType);
			accountInfo.setAccount(account);
			String loginKey = getLoginKey();
			if (loginKey != null) {
				accountInfo.setLoginKey(loginKey);
			}
		}
		return ret;
	}
	
	private byte[] constructPimPwd(String account, String lc, String imei, String pwd) {
		CheckPimPwdReq req = new CheckPimPwdReq();
		req.account = account;
		req.lc = lc;
		req.imei = imei;
		
		String md5pwd = Md5Util3.toHex(Md5Util3.md5Bytes(pwd));
		req.md5pimpwd = md5pwd;
		
		return EncryptTool.encrypt(getUniPacket("norvano", "CheckPimPwd", req).toBytes());
	}
	
	/**
	 * An undecodable packet or missing resp gives -100. Only result 0 replaces loginKey and stores
	 * it; otherwise the previous key stays, and the result is mapped, e.g. 400 to 207.
	 */
	private int handleCheckPimResp(byte[] data) {
		UniPacket p = WupUtils.decodePacket(data);
		if (p == null) {
			return -100;
		}
		CheckPimPwdResp resp = null;
		try {
			resp = p.getByClass("resp", new CheckPimPwdResp());
		} catch (Exception e) {
			FileLogger.error(TAG, "handleResp(), " + e.toString());
		}
		if (resp == null) {
			FileLogger.error(TAG, "handleCheckPimResp resp == null");
			return -100;
		}
		
		if (resp.result == 0) {
			loginKey = resp.loginkey;
			// 存储LoginKey
			AccountInfoForOutsideLoginSDKFactory.getAccountInfo().setLoginKey(resp.loginkey); 
		}
		//返回码处理
		return RESULT_TYPE_convert_IAccountDef(resp.result, resp.extmsg);
	}
	
	/**
	 * Returns 201 if no request data, -100 on a non-200 status or null reply, else the mapped
	 * server result.
	 */
	public int inputPimPassword(String account, String pim_pwd) {
		byte[] data = constructPimPwd(account, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), pim_pwd);
		if (data == null) {
			FileLogger.error(TAG, "constructAuthData null == reqData");
			return 201;
		}
		
		AtomicInteger statusCode = new AtomicInteger();
		byte[] recvData = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), statusCode);
		// isUserCancel is not reset here, so a stop() since the last doVerifyAccount also ends
		// this call with -1000.
		if (isUserStopped()) {
			return -1000;
		}
		if (statusCode.get() != HttpURLConnection.HTTP_OK || recvData == null) {
			FileLogger.error(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
			return -100;
		} else {
			return handleCheckPimResp(recvData);
		}
	}
}
