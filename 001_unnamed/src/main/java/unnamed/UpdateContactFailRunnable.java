package unnamed;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * The store refused to update the contact: the user is told so and may retry.
 */
public class UpdateContactFailRunnable implements Runnable {
    final ContactEditActivity activity;

    public UpdateContactFailRunnable(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactUtil.showConfirmDialog(activity, R.string.info_conflict_with_latest, 3);
    }
}
