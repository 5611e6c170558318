/*
 * Confirms the clear-all dialog. On button value -2 it empties the in-memory list, redraws the
 * adapter and shows the empty view, then deletes the stored messages on the thread pool.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

public class InterceptMsgClearListener implements DialogInterface.OnClickListener {

    final InterceptMsgListActivity activity;

    public InterceptMsgClearListener(InterceptMsgListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == -2) {
            InterceptMsgListActivity.getMsgList(this.activity).clear();
            InterceptMsgListActivity.getMsgAdapter(this.activity).notifyDataSetChanged();
            // The list was just cleared, so this check is true here and the empty view is shown.
            InterceptMsgListActivity.showEmptyView(this.activity, InterceptMsgListActivity.getMsgList(this.activity).size() == 0);
            ThreadPool.EXECUTOR.execute(new ClearInterceptMsgTask(this));
        }
    }


}
