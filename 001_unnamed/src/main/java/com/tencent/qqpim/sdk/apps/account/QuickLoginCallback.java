/*
 * Receives quick-login results from the login model and turns them into calls on the caller's
 * LoginActionListener. OnGetStWithPasswd chooses the outcome by return code: 0 and 2 hand the work
 * to new threads, 1 reports a wrong password, 41 and 116 are ignored, and any other code asks for
 * a retry. The other callbacks log and then forward the call unchanged.
 */
package com.tencent.qqpim.sdk.apps.account;

import android.content.Intent;

import com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginListener;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

import unnamed.FileLogger;

class QuickLoginCallback extends QQLoginListener {
	private final LoginActionListener callback;
	final LoginMgr loginMgr;
	
	QuickLoginCallback(LoginMgr loginMgrIn, LoginActionListener loginActionListenerIn) {
		loginMgr = loginMgrIn;
		callback = loginActionListenerIn;
	}
	
	@Override
	public void onLoginCancel() {
		FileLogger.error("LoginMgr", "onLoginQQVersionUnsupported");
		callback.onLoginCancel();
	}

	@Override
	public void onLoginRetry() {
		FileLogger.error("LoginMgr", "onLoginQuickFail");
		callback.onLoginRetry();
	}
	
	@Override
	public void OnGetStWithPasswd(String userName, long dwSdkAppId, int dwAppId, long dwAppSubId, String userA1, WUserSigInfo userSigInfo, int retCode, ErrMsg errMsg) {
		// 这两种返回码不做处理
		if (retCode == 41 || retCode == 116) {
			return;
		}
		
		switch (retCode) {
		case 0:
			// A2~成功
			Thread successThread = new Thread(new LoginSuccessRunnable(this, userSigInfo, userName, callback), "LOGIN_QUICK");
			successThread.start();
			break;
		case 1:
			FileLogger.error("LoginMgr", "S_PWD_WRONG");
			callback.onLoginPwdIncorrect();
			break;
		case 2:
			// 需要验证码
			Thread captchaThread = new Thread(new CaptchaRunnable(this, userName, callback));
			captchaThread.start();
			break;
		default:
			callback.onLoginRetry();
			break;
		}
	}
	
	@Override
	public void handleLoginIntent(Intent intent) {
		FileLogger.error("LoginMgr", "onLoginIntent");
		callback.handleLoginIntent(intent);
	}
	
	@Override
	public void onParameterError(int retCode) {
		FileLogger.error("LoginMgr", "onParameterError");
		callback.onParameterError(retCode);
	}
}
