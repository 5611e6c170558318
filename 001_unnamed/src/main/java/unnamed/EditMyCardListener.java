package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactDetailActivity;

/**
 * The top bar of my own card: back closes it, "edit" opens the card in the editor.
 */
public class EditMyCardListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    public EditMyCardListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image || v.getId() == R.id.back_layout) {
            activity.finish();
        } else {
            ContactEngine2.startMyCardEdit(activity, ContactDetailActivity.getContactDetail(activity));
        }
    }
}
