/*
 * Callbacks through which a login flow reports its outcomes and prompts, including captcha images
 * and parameter error codes.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import android.content.Intent;

public interface LoginActionListener {
	void handleLoginIntent(Intent i);
	void onLoginCaptcha(byte[] imgData, String prompt);
	void onLoginPwdIncorrect();
	void onLoginRetry();
	void onLoginCancel();
	void onLoginSuccess();
	void onParameterError(int errorCode);
}
