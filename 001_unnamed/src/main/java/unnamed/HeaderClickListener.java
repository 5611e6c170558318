package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The list header (recent conversations and groups) confirms the current selection.
 */
public class HeaderClickListener implements View.OnClickListener {
    final ContactSelectListActivity activity;

    public HeaderClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactSelectListActivity.callConfirmSelection(activity);
    }
}
