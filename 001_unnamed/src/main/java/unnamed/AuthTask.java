/*
 * Runnable that resends request 95 with the saved code and token; WxAccountManager posts it once,
 * five seconds later, when the first send returns false.
 */
package unnamed;

 class AuthTask implements Runnable
{
    final WxAccountManager mAccountManager;
    final String mAuthCode;
    final String mAuthToken;

    AuthTask(WxAccountManager paramWxAccountManager, String paramString1, String paramString2)
    {
        this.mAccountManager = paramWxAccountManager;
        this.mAuthCode = paramString1;
        this.mAuthToken = paramString2;
    }

    @Override
    public void run()
    {
        ForeStageProxy.sendRequest(95, 0, this.mAuthCode, this.mAuthToken);
    }
}
