/*
 * Runs on the handler that BlackListAddTask posts to. It puts the already built row at the top of
 * the adapter's data, then refreshes the adapter and list view so the new entry appears.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

import java.util.Map;

class BlackListAddUiTask implements Runnable {

    final BlackListAddTask owner;
    final Map<String,String> entry;
    BlackListAddUiTask(BlackListAddTask owner, Map<String,String> data)
    {
        this.owner = owner;
        this.entry = data;
    }

    @Override
    public void run() {
        BlackListActivity.getAdapterData(this.owner.activity).add(0,entry);
        BlackListActivity.refreshAdapter(this.owner.activity);
        BlackListActivity.updateListView(this.owner.activity);
    }

}
