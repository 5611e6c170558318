/*
 * Base login model that performs SyncLogin over WUP. A subclass supplies the account type and the
 * request for password or captcha logins, while A2-ticket requests are built here. Each attempt
 * encrypts the packet, posts it to the configured WUP server, decodes SyncLoginResp, keeps its
 * loginkey, sid and picture address, and maps the result to an account code. A result of 0 or 1003
 * from login writes the account, type and key into the shared account info.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.base.wup.BaseWupModel;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.LocaleUtil;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;

/**
 * 登录业务逻辑类
 */
public abstract class QQLoginModelNewBase extends BaseWupModel implements ILoginModel {
	private String picUrl = null;

	private static final String TAG = "QQLoginModelNewBase";
	/**
	 * Cleared at the start of each doVerifyAccount and set by stop(); read only after the HTTP
	 * send returns.
	 */
	private boolean isUserCancel;
	/**
	 * Session id from the last SyncLogin response, sent back with a captcha answer.
	 */
	protected String sid;
	protected String mExtTitle = "";
	protected String mExtMsg = "";
	/**
	 * Replaced by each response; set to null when a reply cannot be read, so getLoginKey may
	 * return null.
	 */
	protected String loginKey = "";
	/**
	 * Filled by the subclass's getAccType during construction; QQLoginModel and QQLoginModelVkey
	 * return constants (1 and 8), so the value is ready before their constructors run.
	 */
	protected int mAccType = getAccType();
	public QQLoginModelNewBase(Context ctx) {
    }
	
	/**
	 * Several server codes fold together, e.g. 102 becomes 1003 and 107 becomes 1004. An unlisted
	 * code with a non-empty extMsg gives -102 and keeps the message for getExtMsg; otherwise the
	 * result is -101.
	 */
	protected int RESULT_TYPE_convert_IAccountDef(int resultCode, String extMsg) {
		int ret = -101;
		switch (resultCode) {
		case 0:
			ret = 0;
			break;
		case 5:
			ret = 254;
			break;
		case 6:
			ret = 209;
			break;
		case 101:
			ret = 101;
			break;
		case 102:
		case 1003:
			ret = 1003;
			break;
		case 107:
		case 1004:
			ret = 1004;
			break;
		case 200:
		case 255:
			ret = 255;
			break;
		case 203:
			ret = 203;
			break;
		case 400:
			ret = 207;
			break;
		default:
			if (extMsg != null && extMsg.length() > 0) {
	            ret = -102;
	            mExtMsg = extMsg;
			}
		}
		FileLogger.info(TAG, "RESULT_TYPE = " + resultCode + ", accountDef = " + ret);
		return ret;
	}
	
	protected abstract SyncLoginReq getSyncLoginReq(int acctType, String account, String pwdOrCaptcha,
			boolean useCaptcha) ;
	
	protected abstract int getAccType();
	
	/**
	 * Returns 201 if no request data, -1000 if stop() was called during the send, -100 on a
	 * non-200 status or null body, else the handleLoginResp result.
	 */
	private int doVerifyAccount(String account, String pwdOrCaptcha, boolean useCaptcha) {
		isUserCancel = false;
		byte[] data = constructAuthData(getSyncLoginReq(mAccType, account, pwdOrCaptcha, useCaptcha));
		if (data == null) {
			FileLogger.error(TAG, "constructAuthData null == reqData");
			return 201;
		}
		final String urlReal = ConfigDao.getPOST_URL_WUP_SERVER();
		
		AtomicInteger statusCode = new AtomicInteger();
		byte[] recvData = BelnoNorHttpUtil.sendHttpData(data, urlReal, statusCode);
		
		if (isUserStopped()) {
			return -1000;
		}
		
		if (statusCode.get() != HttpURLConnection.HTTP_OK
				|| recvData == null) {
			FileLogger.error(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
			return -100;
		} else {
			return handleLoginResp(recvData);
		}
	}
	
	private byte[] constructAuthData(SyncLoginReq req) {
		if (req == null) {
			return null;
		}
		
		return EncryptTool.encrypt(getUniPacket("norvano", "SyncLogin", req).toBytes());
	}
	
	@Override
	public int login(String account, String pwd) {
		return login(account, pwd, false);
	}

	/**
	 * A null loginkey in the response is not written, leaving any key stored earlier.
	 */
	protected int login(String account, String pwdOrCaptcha, boolean useCaptcha) {
		int ret = doVerifyAccount(account, pwdOrCaptcha, useCaptcha);
		FileLogger.info(TAG, "doVerifyAccount " + ret);
		if (ret == 0
				|| ret == 1003) {            
		    IAccountInfoForOutsideSDK accountInfo = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();
		    accountInfo.setAccountType(mAccType);
		    accountInfo.setAccount(account);
    		String loginKey = getLoginKey();
            if(loginKey != null){                
                accountInfo.setLoginKey(loginKey);
            }
	    }
		return ret;
	}

	/**
	 * Same steps and return codes as the password path, but the request comes from
	 * getSyncLoginReqForA2.
	 */
	protected int doVerifyAccount(String account, byte[] authTicket, byte[] vkey) {
		isUserCancel = false;
		byte[] data = constructAuthData(getSyncLoginReqForA2(account, authTicket, vkey));
		if (data == null) {
			FileLogger.error(TAG, "constructAuthData null == reqData");
			return 201;
		}
		final String urlReal = ConfigDao.getPOST_URL_WUP_SERVER();
		
		AtomicInteger statusCode = new AtomicInteger();
		byte[] recvData = BelnoNorHttpUtil.sendHttpData(data, urlReal, statusCode);
		
		if (isUserStopped()) {
			return -1000;
		}
		
		if (statusCode.get() != HttpURLConnection.HTTP_OK
				|| recvData == null) {
			FileLogger.error(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
			return -100;
		} else {
			return handleLoginResp(recvData);
		}
	}
	
	/**
	 * Always account type 5, whatever mAccType is, with empty password, captcha and sid fields.
	 */
	private SyncLoginReq getSyncLoginReqForA2(String account, byte[] authTicket, byte[] vkey) {
		String lc = BelnoNorUtils.getLCString();
		String imei = BelnoNorUtils.getImei();
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = 5;
		req.account = account == null ? "" : account;
		req.lc = lc == null ? "" : lc;
		req.imei = imei == null ? "" : imei;
		req.language = LocaleUtil.getLanguageID();
		req.a2 = authTicket;
		req.verifycode = "";
		req.sid = "";
		req.md5pwd = "";
		req.vkey = vkey;
		return req;
	}

	@Override
	public String getLoginKey() {
		return loginKey;
	}
	
	/**
	 * A missing resp clears loginKey and returns -999 if the HTTP layer flagged a refused
	 * connection, resetting that flag so it is reported once, otherwise -100. A decoded resp
	 * overwrites loginKey, sid and picUrl even on failure results.
	 */
	private int handleLoginResp(byte[] data) {
		UniPacket p = WupUtils.decodePacket(data);
		if (p == null) {
			return -100;
		}
		SyncLoginResp resp = null;
		try {
			resp = p.getByClass("resp", new SyncLoginResp());
		} catch (Exception e) {
			FileLogger.error(TAG, "handleResp(), " + e.toString());
		}
		if (resp == null) {
			loginKey = null;
			FileLogger.error(TAG, "handleResp resp == null");
			if(BelnoNorHttpUtil.isNetworkConnectRefuse()) {
				FileLogger.error(TAG, "isNetworkConnectRefuse is true");
				BelnoNorHttpUtil.setNetworkConnectRefuse(false);
				return  -999;
			} else {
				return -100;
			}
		}
		loginKey = resp.loginkey;
	    sid = resp.sid;
	    picUrl = resp.picurl;
		return RESULT_TYPE_convert_IAccountDef(resp.result, resp.extmsg);
	}

	/** Address of the verify-code picture the server asked for (result 101), or null. */
	public String getPicUrl() {
		return picUrl;
	}

	public String getExtMsg() {
		return mExtMsg;
	}

	public void setExtMsg(String extMsg) {
		this.mExtMsg = extMsg;
	}
	
	public String getExtTitle() {
		return mExtTitle;
	}
	
	public void setExtTitle(String extTitle) {
		this.mExtTitle = extTitle;
	}
	
	@Override
	public boolean isUserStopped() {
		return isUserCancel;
	}
	
	@Override
	public void stop() {
		FileLogger.info(TAG, "stop");
		isUserCancel = true;
	}

	@Override
	public int verifyAccount(String account, String pwd) {
		return doVerifyAccount(account, pwd, false);
	}
}
