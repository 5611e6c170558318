/*
 * Turns login SDK events into OnLoginListener calls and does all the work on the thread that
 * delivers each event, without spawning tasks. A successful password login pulls two tickets out
 * of the signature info and exchanges them for a login key through the QQLoginModel. If the key is
 * accepted, control passes to LoginManager.finishLogin. Captcha events fetch the picture and
 * prompt from the same model, and every branch that reads manager.loginModel needs it to be a
 * QQLoginModel.
 */
package com.tencent.belnonor.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.ErrorReporter;
import unnamed.FileLogger;
import com.tencent.belnonor.sdk.apps.account.qq.LoginErrorListener;
import com.tencent.qqpim.sdk.apps.account.qq.OnLoginListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;

class LoginEventDispatcher extends LoginErrorListener {
    final LoginManager manager;
    private final OnLoginListener listener;

    LoginEventDispatcher(LoginManager manager, OnLoginListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void OnCheckPictureAndGetSt(String uin, byte[] sig, WUserSigInfo userSigInfo, int status, ErrMsg errMsg) {
        // Status 2 sends a fresh picture and prompt to onLoginCaptchaIncorrect. Status 0 passes
        // both ticket signatures to onLoginCaptchaCorrect without the key exchange done in
        // OnGetStWithPasswd.
        if(status == 2) {
            byte[] bitmap = ((QQLoginModel) manager.loginModel).getPictureData(uin);
            String message = ((QQLoginModel) manager.loginModel).getPicturePrompt(uin);
            listener.onLoginCaptchaIncorrect(bitmap, message);
        } else if(status == 0) {
            Ticket a1_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x40);
            Ticket a2_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x20000);
            listener.onLoginCaptchaCorrect(uin, userSigInfo, a1_ticket._sig, a2_ticket._sig);
        } else {
            ((QQLoginModel) manager.loginModel).setExtMsg(errMsg.getMessage());
            ((QQLoginModel) manager.loginModel).setExtTitle(errMsg.getTitle());
            // The error message and title are stored on the model before onLoginError is called,
            // so the listener can read them back from there.
            listener.onLoginError();
        }
    }

    @Override
    public void OnGetStWithPasswd(String strUin, long dwSrcAppId, int subAppId, long strAppId2, String strAppId3, WUserSigInfo userSigInfo, int status, ErrMsg errMsg) {
        switch(status) {
            case -1000:
                FileLogger.e("LoginMgr", "E_NO_RET");
                listener.onLoginNoRet();
                break;
            case 0:
                Ticket a1_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x40);
                Ticket a2_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x20000);
                int statusCode = (((QQLoginModel) manager.loginModel).getLoginKeyByA2(strUin, a1_ticket._sig, a2_ticket._sig));
                // Zero and 0x3eb both count as success; any other code goes to onParameterError,
                // and unlike LoginTicketTask nothing is sent to ErrorReporter here.
                if(statusCode != 0 && statusCode != 0x3eb) {
                    listener.onParameterError(statusCode);
                    return;
                }
                this.manager.finishLogin(listener, strUin, userSigInfo);
                return;
            case 1:
                FileLogger.e("LoginMgr", "S_PWD_WRONG");
                listener.onLoginPwdIncorrect();
                break;
            case 2:
                byte[] bitmap = ((QQLoginModel) manager.loginModel).getPictureData(strUin);
                String message = ((QQLoginModel) manager.loginModel).getPicturePrompt(strUin);
                listener.onLoginCaptcha(bitmap, message);
                break;
            // Statuses 41 and 116 produce no listener call; any unlisted status ends in
            // onLoginError.
            case 41:
            case 116:
                break;
            default:
                listener.onLoginError();
        }
    }

    @Override
    public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo, byte[] sig, int status, ErrMsg msg) {
        // Only a successful refresh is forwarded; any other status is dropped without telling the
        // listener.
        if(status == 0) {
            byte[] bitmap = ((QQLoginModel) manager.loginModel).getPictureData(uin);
            String message = ((QQLoginModel) manager.loginModel).getPicturePrompt(uin);
            listener.onLoginCaptcha(bitmap, message);
        }
    }

    @Override
    public void onParameterError(int i) {
        // The incoming code i is ignored: the report always uses type 1 and code 207, and the
        // listener receives 207.
        ErrorReporter.reportLoginError(1, 207);
        listener.onParameterError(207);
    }
}
