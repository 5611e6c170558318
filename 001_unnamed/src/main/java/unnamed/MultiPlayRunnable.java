/*
 * Applies a multi-play state from BindEventListener, run through ThreadPool. A positive state
 * turns on the red-point setting, and the top bar, popup item 2 and popup menu are updated to
 * match.
 */
package unnamed;

class MultiPlayRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        CallLogListFragment.setRedPointConf(state > 0);
        owner.host.topBar.setShowRedPoint(owner.host.shouldShowRedPoint());
        owner.host.setPopupItemChecked(2, state > 0);
        owner.host.popupMenu.apply(owner.host.popupMenuItems, Boolean.valueOf(true));
    }

    final BindEventListener owner;
    final int state;

    MultiPlayRunnable(BindEventListener bindeventlistener, int i)
    {
        owner = bindeventlistener;
        state = i;
    }
}
