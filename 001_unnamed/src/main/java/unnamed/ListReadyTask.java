package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Runs after the list's first layout: logs how long the screen took to show its list.
 */
public class ListReadyTask implements Runnable {
    final SuperContactListActivity activity;

    public ListReadyTask(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("SuperContactListActivity", "list shown after ms:", System.currentTimeMillis() - SuperContactListActivity.getCreateTime(activity));
    }
}
