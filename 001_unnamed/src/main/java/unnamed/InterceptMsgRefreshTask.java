/*
 * Wraps refreshMsgList for the given activity in a Runnable, so the reload can be handed to a
 * thread, handler or executor.
 */
package unnamed;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

public class InterceptMsgRefreshTask implements Runnable {

    final InterceptMsgListActivity activity;
    public InterceptMsgRefreshTask(InterceptMsgListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        InterceptMsgListActivity.refreshMsgList(this.activity);
    }

}
