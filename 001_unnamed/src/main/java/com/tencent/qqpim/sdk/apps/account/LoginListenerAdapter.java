/*
 * Turns the login SDK's result callbacks into OnLoginListener events, using a LoginMgr session for
 * shared state. Each handler branches on the SDK's return code. It reads captcha pictures, prompts
 * or tickets from session.loginModel, which must be a QQLoginModel or the casts throw. It then
 * makes at most one listener call. A password login that succeeds also needs getLoginKeyByA2 to
 * pass before it is handed to LoginMgr.handleLoginSuccess, which finishes the login.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.qq.OnLoginListener;
import com.tencent.qqpim.sdk.apps.account.qq.ParameterErrorListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;

import unnamed.FileLogger;

// QQLoginModel的ParameterErrorListener ==> OnLoginListener
class LoginListenerAdapter extends ParameterErrorListener {
    /**
     * Receives every translated event; this class never holds it back except for the dropped codes
     * noted below.
     */
    private final OnLoginListener listener;
    /**
     * Provides the loginModel read by each handler and handleLoginSuccess for completed password
     * logins.
     */
    final LoginMgr session;

    LoginListenerAdapter(LoginMgr loginMgr, OnLoginListener listener) {
        this.session = loginMgr;
        this.listener = listener;
    }

    /**
     * Result of a captcha submission: 2 re-shows a fresh picture, other nonzero codes fail, 0
     * succeeds.
     */
    public void OnCheckPictureAndGetSt(String account, byte[] checkPicData, WUserSigInfo userSigInfo, int ret, ErrMsg ErrMsg) {
        // The checkPicData argument is not read; the fresh picture and prompt are fetched from the
        // model by account.
        if (ret == 2) {
            byte[] checkPic = ((QQLoginModel) this.session.loginModel).getPictureData(account);
            String description = ((QQLoginModel) this.session.loginModel).getPicturePrompt(account);
            this.listener.onLoginCaptchaIncorrect(checkPic, description);
        } else if (ret != 0) {
            ((QQLoginModel) this.session.loginModel).setExtMsg(ErrMsg.getMessage());
            ((QQLoginModel) this.session.loginModel).setExtTitle(ErrMsg.getTitle());
            this.listener.onLoginError();
        } else {
            // Constants 64 and 131072 select the tickets kept as a2 and d2; only their _sig bytes
            // reach the listener, with no key exchange on this path.
            Ticket a2 = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 64);
            Ticket d2 = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 131072);
            this.listener.onLoginCaptchaCorrect(account, userSigInfo, a2._sig, d2._sig);
        }
    }

    /**
     * Password login result. Success needs both ret 0 and a getLoginKeyByA2 result of 0 or 1003.
     */
    public void OnGetStWithPasswd(String account, long j, int type, long j2, String md5HexString, WUserSigInfo userSigInfo, int ret, ErrMsg ErrMsg) {
        switch (ret) {
            case 0:
                Ticket a2 = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 64);
                Ticket d2 = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 131072);
                // For example, a result of 1003 still goes to handleLoginSuccess, while a result
                // of 5 is passed as onParameterError(5) unchanged.
                int indexResult = ((QQLoginModel) this.session.loginModel).getLoginKeyByA2(account, a2._sig, d2._sig);
                if (indexResult == 0 || indexResult == 1003) {
                    this.session.handleLoginSuccess(this.listener, account, userSigInfo);
                    return;
                } else {
                    this.listener.onParameterError(indexResult);
                    return;
                }
            case 1:
                FileLogger.error("LoginMgr", "S_PWD_WRONG");
                this.listener.onLoginPwdIncorrect();
                return;
            case 2:
                // Code 2 asks for a first captcha, so onLoginCaptcha is used here rather than
                // onLoginCaptchaIncorrect.
                byte[] checkPic = ((QQLoginModel) this.session.loginModel).getPictureData(account);
                String picPrompt = ((QQLoginModel) this.session.loginModel).getPicturePrompt(account);
                this.listener.onLoginCaptcha(checkPic, picPrompt);
                return;
            // Codes 41 and 116 end here without notifying the listener.
            case 41:
            case 116:
                return;
            case -1000:
                FileLogger.error("LoginMgr", "E_NO_RET");
                this.listener.onLoginNoRet();
                return;
            default:
                // Unlike the captcha path, no error message or title is stored on the model here.
                this.listener.onLoginError();
                return;
        }
    }

    /**
     * errorCode is ignored; login type 1 and code 207 are always reported and forwarded.
     */
    public void onParameterError(int errorCode) {
        // The same fixed pair goes to the reporter and the listener, so callers cannot tell which
        // parameter failed.
        AccountErrorReporter.reportLoginResult(1, 207);
        this.listener.onParameterError(207);
    }

    public void OnRefreshPictureData(String account, WUserSigInfo userSigInfo, byte[] checkPic, int ret, ErrMsg ErrMsg) {
        // Nonzero results are dropped without notifying the listener; the picture comes from the
        // model, not from checkPic.
        if (ret == 0) {
            byte[] checkPicData = ((QQLoginModel) this.session.loginModel).getPictureData(account);
            String description = ((QQLoginModel) this.session.loginModel).getPicturePrompt(account);
            this.listener.onLoginCaptcha(checkPicData, description);
        }
    }
}
