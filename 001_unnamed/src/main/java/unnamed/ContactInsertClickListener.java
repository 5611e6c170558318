package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.ContactInsertActivity;

/**
 * The picker's top bar: the done text (multi-select) returns the picked contacts; any other
 * control leaves the picker.
 */
public class ContactInsertClickListener implements View.OnClickListener {
    final ContactInsertActivity activity;

    public ContactInsertClickListener(ContactInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            ContactInsertActivity.finishSelection(activity);
        } else {
            activity.finish();
        }
    }
}
