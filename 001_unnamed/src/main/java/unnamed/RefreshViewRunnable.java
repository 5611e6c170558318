/*
 * UI-thread task posted after a bound-mobile change. It refreshes the fragment's adapter view and
 * does nothing when the adapter is null.
 */
package unnamed;

class RefreshViewRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        if(owner.host.adapter != null)
            owner.host.adapter.refreshView();
    }

    final BindEventListener owner;

    RefreshViewRunnable(BindEventListener bindeventlistener)
    {
        owner = bindeventlistener;
    }
}
