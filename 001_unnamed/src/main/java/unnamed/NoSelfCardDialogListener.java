package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactChangeCard;

/**
 * The card-exchange screen's "no card of your own yet" dialog: its second button (-2, the
 * setting text) opens the editor of the own card; the first only closes the dialog.
 */
public class NoSelfCardDialogListener implements DialogInterface.OnClickListener {
    final ContactChangeCard activity;

    public NoSelfCardDialogListener(ContactChangeCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactChangeCard.openEditorWithPhone(activity);
        }
    }
}
