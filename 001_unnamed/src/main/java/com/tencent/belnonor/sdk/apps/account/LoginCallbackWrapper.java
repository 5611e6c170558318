/*
 * Adapts login SDK events to a QloginCallback. Password-login results are sorted by status. A
 * captcha request and a successful login each go to a new thread running CaptchaFetchTask or
 * LoginTicketTask, which reach the login model through this object's manager field. A wrong
 * password or an unlisted status is reported to the callback directly, and the remaining events
 * are logged and forwarded unchanged.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.content.Intent;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.apps.account.qq.QloginCallback;
import com.tencent.belnonor.sdk.apps.account.qq.QloginListener;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

class LoginCallbackWrapper extends QloginListener {

    LoginCallbackWrapper(LoginManager manager, QloginCallback qloginCallback) {
        super();
        this.manager = manager;
        this.listener = qloginCallback;
    }

    @Override
    public void OnGetStWithPasswd(String strUin, long dwSrcAppId, int subAppId,
                                  long strAppId2, String strAppId3, WUserSigInfo userSigInfo, int status, ErrMsg errMsg) {
        // Statuses 41 and 116 hit an empty case, so the callback hears nothing for them; any
        // status not listed ends in onResolveFailed.
        switch (status) {
            case 2:
                new Thread(new CaptchaFetchTask(this, strUin, listener)).start();
                break;
            case 41:
            case 116:
                break;
            case 0:
                new Thread(new LoginTicketTask(this, userSigInfo, strUin, listener), "LOGIN_QUICK").start();
                break;
            case 1:
                FileLogger.e("LoginMgr", "S_PWD_WRONG");
                listener.onLoginPwdIncorrect();
                break;
            default:
                listener.onResolveFailed();
                break;

        }

    }

    @Override
    public void onParameterError(int i) {
        FileLogger.e("LoginMgr", "onParameterError");
        listener.onParameterError(i);
    }

    @Override
    public void onQloginIntent(Intent intent) {
        FileLogger.e("LoginMgr", "onLoginIntent");
        listener.onQloginIntent(intent);
    }

    @Override
    public void onQloginUnavailable() {
        FileLogger.e("LoginMgr", "onLoginQQVersionUnsupported");
        listener.onQloginUnavailable();
    }

    @Override
    public void onResolveFailed() {
        FileLogger.e("LoginMgr", "onLoginQuickFail");
        listener.onResolveFailed();
    }

    /**
     * Package-visible so the spawned tasks can read loginModel and accountType through it.
     */
    final LoginManager manager;
    private final QloginCallback listener;
}
