/*
 * Confirms sending contacts from a dialog: when the positive button is pressed, it passes the
 * stored activity, list and contact to ContactSelectListActivity.sendContactsFor.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;

public class ContactSelectConfirmListener implements
        DialogInterface.OnClickListener {
    final ContactAbstract contact;
    final ArrayList list;
    final ContactSelectListActivity activity;

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only -1, DialogInterface.BUTTON_POSITIVE, acts; a negative, neutral or any other click
        // does nothing here.
        switch (paramInt) {
            case -1:
                ContactSelectListActivity.sendContactsFor(activity, list, contact);
                break;
        }
    }

    public ContactSelectConfirmListener(ContactSelectListActivity activity,
            ArrayList list, ContactAbstract ca) {
        contact = ca;
        this.activity = activity;
        this.list = list;
    }

}
