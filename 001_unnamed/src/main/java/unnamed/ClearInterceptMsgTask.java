/*
 * Deletes every stored intercepted message for the address the activity currently shows, wrapping
 * that one address in a list for deleteByAddresses. InterceptMsgClearListener runs it on the
 * thread pool after clearing the screen.
 */
package unnamed;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

import java.util.ArrayList;
import java.util.List;

class ClearInterceptMsgTask implements Runnable {

    final InterceptMsgClearListener owner;

    ClearInterceptMsgTask(InterceptMsgClearListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<String> addresses = new ArrayList<String>();
        addresses.add(InterceptMsgListActivity.getAddress(owner.activity));
        InterceptMsgManager.getInstance().deleteByAddresses(addresses);
    }

}
