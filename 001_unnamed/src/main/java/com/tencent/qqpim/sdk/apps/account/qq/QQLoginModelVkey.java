/*
 * Login model for account type 8 that sends the caller's string as a UTF-8 vkey instead of a
 * password hash. Captcha logins send the code with the sid from the previous response, as in
 * QQLoginModel.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;

import android.content.Context;

import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.LocaleUtil;

import java.io.UnsupportedEncodingException;

public class QQLoginModelVkey extends QQLoginModelNewBase {
	private static final String TAG = QQLoginModelVkey.class.getSimpleName();

	public QQLoginModelVkey(Context ctx) {
		super(ctx);
	}

	public static ILoginModel getInstance(Context ctx) {
		return new QQLoginModelVkey(ctx);
	}

	@Override
	protected SyncLoginReq getSyncLoginReq(int acctType, String account,
			String pwdOrCaptcha, boolean useCaptcha) {
		String lc = BelnoNorUtils.getLCString();
		String imei = BelnoNorUtils.getImei();
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = acctType;
		req.account = account == null ? "" : account;
		req.lc = lc == null ? "" : lc;
		req.imei = imei == null ? "" : imei;
		req.language = LocaleUtil.getLanguageID();
		if (useCaptcha) {
			req.verifycode = pwdOrCaptcha == null ? "" : pwdOrCaptcha;
			req.sid = sid == null ? "" : sid;
		} else {
            // Here pwdOrCaptcha holds the vkey. UTF-8 is always supported in Java, so the catch is
            // not expected to run.
            try {
            	req.vkey = pwdOrCaptcha.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
            	e.printStackTrace();
            }
            
		}
		return req;
	}

	@Override
	protected int getAccType() {
		return 8;
	}
}
