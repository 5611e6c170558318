package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The link of an empty sub-group list opens the new-contact screen; the click is reported.
 */
public class SubGroupEmptyClickListener implements View.OnClickListener {
    final ContactSelectListActivity activity;

    public SubGroupEmptyClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.report(919, 3, 1);
        ContactEngine2.startCreateContact(activity, 0);
    }
}
