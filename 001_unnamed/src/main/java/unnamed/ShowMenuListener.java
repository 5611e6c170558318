package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactDetailActivity;

/**
 * The top bar of the contact detail: back closes it, the "more" button opens its menu.
 */
public class ShowMenuListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    public ShowMenuListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image || v.getId() == R.id.back_layout) {
            activity.finish();
        } else {
            ContactDetailActivity.accessToggleMenu(activity, v);
        }
    }
}
