package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * The bound mobile changed: the list is shown again with the new account state.
 */
public class BindMobileTask implements Runnable {
    final SuperContactListActivity activity;

    public BindMobileTask(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView(false);
    }
}
