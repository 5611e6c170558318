/*
 * Runnable that runs 30 seconds after an auth request unless it is removed first; it dispatches
 * network event 95 with subtype -1.
 */
package unnamed;

 class AuthTimeoutTask implements Runnable
{
    final WxAccountManager mAccountManager;

    AuthTimeoutTask(WxAccountManager paramWxAccountManager)
    {
        this.mAccountManager = paramWxAccountManager;
    }

    @Override
    public void run()
    {
        ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("topic_network_event", 95, -1, 0, null);
    }
}
