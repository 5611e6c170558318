package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** The record-permission guide as a dialog: its action button answers the guide. */
public class AuthDialogListener implements DialogInterface.OnClickListener {
    final View.OnClickListener listener;
    final AuthDialogInfo info;

    public AuthDialogListener(View.OnClickListener listener, AuthDialogInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            info.onAction();
        }
    }
}
