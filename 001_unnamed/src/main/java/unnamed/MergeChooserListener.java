package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * Merging contacts: the name picked from the merged contacts' names becomes the name.
 */
public class MergeChooserListener implements DialogInterface.OnClickListener {
    final ContactEditActivity activity;

    public MergeChooserListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactEditActivity.accessChooseMergeName(activity, which);
    }
}
