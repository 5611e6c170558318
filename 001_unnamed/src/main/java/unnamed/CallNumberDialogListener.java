/*
 * Dialog click handler. On the positive button (-1) it asks the contact list fragment to sync its
 * selected contacts with the stored number; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

class CallNumberDialogListener implements DialogInterface.OnClickListener {
    final ContactListFragment fragment;
    final String number;

    CallNumberDialogListener(ContactListFragment contactListFragment, String str) {
        this.fragment = contactListFragment;
        this.number = str;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -1:
                this.fragment.syncSelectedContacts(this.number);
                return;
            default:
                return;
        }
    }

}
