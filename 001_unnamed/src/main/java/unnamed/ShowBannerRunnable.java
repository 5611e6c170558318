/*
 * UI-thread task that BindEventListener posts on call-fail events so the fragment updates its
 * banner.
 */
package unnamed;

class ShowBannerRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        owner.host.updateBanner();
    }

    final BindEventListener owner;

    ShowBannerRunnable(BindEventListener bindeventlistener)
    {
        owner = bindeventlistener;
    }
}
