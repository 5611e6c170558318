package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.LossPrevenVerifyActivity;

/**
 * The cancel button of the mail screen's waiting dialog: the dialog closes; a reply that still
 * comes is shown as usual.
 */
public class LossPrevenCancelListener implements DialogInterface.OnClickListener {
    final LossPrevenVerifyActivity activity;

    public LossPrevenCancelListener(LossPrevenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtil.dismiss();
    }
}
