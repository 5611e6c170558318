package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * The "new contact" / "add to a contact" choice for the stranger's number.
 */
public class StrangerDialogClickListener implements DialogInterface.OnClickListener {
    final StrangerCallLogActivity activity;

    public StrangerDialogClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0 || which == 1) {
            StrangerCallLogActivity.addToContacts(activity, StrangerCallLogActivity.getPhoneNumber(activity), which == 0);
        }
    }
}
