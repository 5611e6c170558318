/*
 * Handles the buttons of a share confirmation dialog: the positive button passes the captured
 * context, contacts, text and message to ShareAppEngine.sendContactsShare, while the negative
 * button, like any other, does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import java.util.ArrayList;

class ShareConfirmListener implements DialogInterface.OnClickListener {

    final ShareAppEngine owner;
    final Context context;
    final ArrayList contacts;
    final String text;
    /**
     * Forwarded unchanged, so the Message given at construction is the one sendContactsShare
     * receives.
     */
    final Message message;

    ShareConfirmListener(ShareAppEngine owner, Context context, ArrayList contacts, String text,
                         Message message) {
        this.owner = owner;
        this.context = context;
        this.contacts = contacts;
        this.text = text;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                owner.sendContactsShare(context, contacts, text, message);
                break;
        }
    }
}
