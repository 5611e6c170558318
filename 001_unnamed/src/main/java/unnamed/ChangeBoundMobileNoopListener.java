package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The "friends told in the app" notice: ok only closes the dialog. */
public class ChangeBoundMobileNoopListener implements DialogInterface.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileNoopListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
