package unnamed;

import com.tencent.pb.calllog.controller.ContactCallLogActivity;

/**
 * After a call-log change: rebuilds the contact's call-log screen.
 */
public class ContactLoadTask implements Runnable {
    final ContactCallLogActivity activity;

    public ContactLoadTask(ContactCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactCallLogActivity.updateContent(activity);
    }
}
