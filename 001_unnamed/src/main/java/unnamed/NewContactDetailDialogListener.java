/*
 * Places a call to the current contact's phone when the dialog is clicked. The third argument is
 * true only when which is 1, and false for every other value.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailDialogListener implements DialogInterface.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailDialogListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NewContactDetailActivity.callPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone(), i == 1);
    }
}
