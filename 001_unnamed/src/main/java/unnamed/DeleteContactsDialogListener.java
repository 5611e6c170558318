/*
 * Deletes the stored contacts through the fragment when button -2 of the confirm dialog is
 * clicked. Every other button id falls through the switch with no effect.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

class DeleteContactsDialogListener implements DialogInterface.OnClickListener {
    final ContactListFragment fragment;
    final List contacts;

    DeleteContactsDialogListener(ContactListFragment contactListFragment, List list) {
        this.fragment = contactListFragment;
        this.contacts=list;
    }

    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case -2:
                fragment.deleteContacts(contacts);
                break;
        }
    }
}
