/*
 * Forwards a click to ContactSelectListActivity.showSelectMenuFor for the stored activity, always
 * with argument 3; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class SelectMenuClickListener implements
        View.OnClickListener {
    final ContactSelectListActivity activity;

    public void onClick(View paramView) {
        ContactSelectListActivity.showSelectMenuFor(activity, 3);
    }

    public SelectMenuClickListener(ContactSelectListActivity activity) {
        this.activity = activity;
    }

}
