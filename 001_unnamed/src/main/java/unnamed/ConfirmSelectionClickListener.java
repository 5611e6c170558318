/*
 * Forwards a click on its view to ContactSelectListActivity.confirmSelectionFor for the activity
 * it was built with, and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class ConfirmSelectionClickListener implements
        View.OnClickListener {
    final ContactSelectListActivity activity;

    public void onClick(View paramView) {
        ContactSelectListActivity.confirmSelectionFor(activity);
    }

    public ConfirmSelectionClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

}
