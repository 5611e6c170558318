/*
 * Runnable, posted with a delay, that sends request 5 with subtype 8, but only while an account is
 * logged in.
 */
package unnamed;

class ActiveCheckTask implements Runnable
{
    final WxAccountManager mAccountManager;

    ActiveCheckTask(WxAccountManager paramWxAccountManager)
    {
        this.mAccountManager = paramWxAccountManager;
    }

    @Override
    public void run()
    {
        if (WxAccountManager.isLoggedIn())
            ForeStageProxy.sendRequest(5, 8, null, null);
    }
}
