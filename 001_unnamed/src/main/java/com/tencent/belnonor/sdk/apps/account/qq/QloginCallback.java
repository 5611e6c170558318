/*
 * Declares callbacks for a quick-login flow: whether an intent is available, resolve failure,
 * success, a captcha image with its prompt, a wrong password and parameter errors.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import android.content.Intent;

public abstract interface QloginCallback
{
        public abstract void onQloginUnavailable();

        public abstract void onResolveFailed();

        public abstract void onQloginIntent(Intent intent);
        
        public abstract void onLoginSuccess();

        public abstract void onLoginCaptcha(byte[] picture, String promat);

        public abstract void onLoginPwdIncorrect();

        public abstract void onParameterError(int errCode);
}
