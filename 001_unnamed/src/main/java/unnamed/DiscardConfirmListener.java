package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * Leaving the editor with changes: the positive button leaves without saving them.
 */
public class DiscardConfirmListener implements DialogInterface.OnClickListener {
    final ContactEditActivity activity;

    public DiscardConfirmListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactEditActivity.accessDiscard(activity);
        }
    }
}
