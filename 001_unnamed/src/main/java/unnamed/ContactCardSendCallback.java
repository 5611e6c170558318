package unnamed;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The contact card went out: the picker closes with success, or stays open on failure.
 */
public class ContactCardSendCallback extends ResultCallback2 {
    final ContactSelectListActivity activity;

    public ContactCardSendCallback(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Object param) {
        if (status == 0) {
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        }
    }
}
