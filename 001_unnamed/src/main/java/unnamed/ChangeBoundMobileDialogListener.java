package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The reset confirmation: its second button (-2, confirm) starts the unbind of the current mobile. */
public class ChangeBoundMobileDialogListener implements DialogInterface.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileDialogListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ChangeBoundMobileActivity.checkBindAndProceed(activity);
        }
    }
}
