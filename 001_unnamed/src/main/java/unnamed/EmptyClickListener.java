package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The link of the empty list opens the new-contact screen.
 */
public class EmptyClickListener implements View.OnClickListener {
    final ContactSelectListActivity activity;

    public EmptyClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactEngine2.startCreateContact(activity, 0);
    }
}
