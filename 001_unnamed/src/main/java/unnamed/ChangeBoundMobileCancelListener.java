package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/**
 * The "unbind WeChat first" dialog: its second button (-2) closes the screen with the WeChat
 * bind marked as skipped, without the failure toast; cancel keeps the screen.
 */
public class ChangeBoundMobileCancelListener implements DialogInterface.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileCancelListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ChangeBoundMobileActivity.finishWithNotice(activity, true);
        }
    }
}
