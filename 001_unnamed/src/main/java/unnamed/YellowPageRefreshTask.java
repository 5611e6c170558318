package unnamed;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * Readies the search screen's yellow-page list: built and loaded on first use, its cache reread
 * afterwards.
 */
public class YellowPageRefreshTask implements Runnable {
    final ContactSearchActivity activity;

    public YellowPageRefreshTask(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.yellowPageHelper == null) {
            activity.yellowPageHelper = new LocalYellowPageSearchHelper();
            activity.yellowPageHelper.loadContacts();
        } else {
            activity.yellowPageHelper.refreshContactCache();
        }
    }
}
