package unnamed;

import com.tencent.pb.contact.controller.ContactDetailActivity;

/**
 * The calls or the contact changed: the detail is read again and shown.
 */
public class RefreshDetailRunnable implements Runnable {
    final ContactDetailActivity activity;

    public RefreshDetailRunnable(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactDetailActivity.accessReload(activity);
    }
}
