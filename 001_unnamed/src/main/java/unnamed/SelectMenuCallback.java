package unnamed;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The share menu's confirm item confirms the selection.
 */
public class SelectMenuCallback implements ClickCallback {
    final ContactSelectListActivity activity;

    public SelectMenuCallback(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ContactSelectListActivity.callConfirmSelection(activity);
    }
}
