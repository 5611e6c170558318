package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Switches the list to the given tab on the UI thread.
 */
public class TabSwitchRunnable implements Runnable {
    final SuperContactListActivity activity;
    final int tab;

    public TabSwitchRunnable(SuperContactListActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void run() {
        activity.onTabChanged(activity.currentTab, tab);
    }
}
