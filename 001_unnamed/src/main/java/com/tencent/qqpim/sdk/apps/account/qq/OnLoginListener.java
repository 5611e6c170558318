/*
 * Callbacks for the outcome of a login attempt. The captcha-correct case also hands over the
 * account, its WUserSigInfo and two byte arrays, and onLoginError covers other errors.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import oicq.wlogin_sdk.request.WUserSigInfo;

public interface OnLoginListener {
    void onLoginSuccess();

    void onLoginNoRet();

    void onLoginExpired();

    void onLoginCaptcha(byte[] imgDataBytes, String prompt);

    void onLoginCaptchaCorrect(final String userAccount, final WUserSigInfo sig,
                               byte[] webSigA2,
                               byte[] key);

    void onLoginPwdIncorrect();

    void onLoginCaptchaIncorrect(byte[] imgDataBytes, String prompt);

    void onLoginError(); //其他错误

    void onParameterError(int errorCode);
}
