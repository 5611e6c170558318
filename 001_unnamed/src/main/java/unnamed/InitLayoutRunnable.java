package unnamed;

import com.tencent.pb.contact.controller.ContactDetailActivity;

/**
 * Runs once the top bar is laid out: the menu of the contact is made ready, so the first tap on
 * "more" opens it at once.
 */
public class InitLayoutRunnable implements Runnable {
    final ContactDetailActivity activity;

    public InitLayoutRunnable(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactDetailActivity.accessInitMenuItems(activity);
    }
}
