package unnamed;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * The store refused to add the contact: the user is told so and may retry.
 */
public class AddContactFailRunnable implements Runnable {
    final ContactEditActivity activity;

    public AddContactFailRunnable(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactUtil.showConfirmDialog(activity, R.string.info_conflict_with_latest, 3);
    }
}
