package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The "some friends told, text the others" notice: ok sends the new-number SMS to the rest. */
public class ChangeBoundMobileConfirmListener implements DialogInterface.OnClickListener {
    final ChangeBoundMobileActivity activity;
    final String sms;

    public ChangeBoundMobileConfirmListener(ChangeBoundMobileActivity activity, String sms) {
        this.activity = activity;
        this.sms = sms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ChangeBoundMobileActivity.sendSmsOrWarn(activity, sms, true);
        }
    }
}
