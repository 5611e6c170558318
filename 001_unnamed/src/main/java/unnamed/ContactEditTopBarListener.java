package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * The top bar of the contact editor: back asks before dropping changes, the right text saves.
 */
public class ContactEditTopBarListener implements View.OnClickListener {
    final ContactEditActivity activity;

    public ContactEditTopBarListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            ContactEditActivity.accessSaveAndFinish(activity);
        } else {
            activity.close();
        }
    }
}
