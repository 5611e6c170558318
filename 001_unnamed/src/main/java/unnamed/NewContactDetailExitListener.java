package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailExitListener implements DialogInterface.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailExitListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. If deleting the contact fails, a conflict dialog
        // is shown on the UI thread and the screen stays open. On success, result 65535 is set and
        // the activity finishes.
        if (which == -2) {
            if (!ContactEngine2.getInstance().deleteContact(NewContactDetailActivity.getContactDetail(this.activity))) {
                this.activity.runOnUiThread(new NewContactDetailToastRunnable(this));
            } else {
                this.activity.setResult(65535);
                this.activity.finish();
            }
        }
    }
}
