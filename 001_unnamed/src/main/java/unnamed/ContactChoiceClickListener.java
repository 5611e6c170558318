/*
 * Handles a pick in the number-choice dialog. The chosen row's title is a phone number: it is
 * shared through the owning ContactScrollListener when the sms flag set at construction is true,
 * and dialed otherwise.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class ContactChoiceClickListener implements DialogInterface.OnClickListener {
    final ContactScrollListener owner;
    final boolean sms;
    /**
     * The same list the dialog shows, so the clicked index selects the picked item.
     */
    final ArrayList list;

    ContactChoiceClickListener(ContactScrollListener listener, boolean sms, ArrayList list) {
        owner = listener;
        this.sms = sms;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (sms) {
            owner.shareContact(((RadioItem)list.get(which)).getTitle());
        } else {
            CallNumberHelper.dial(
                    owner.owner.mContext, false, ((RadioItem)list.get(which)).getTitle());
        }
    }
}
