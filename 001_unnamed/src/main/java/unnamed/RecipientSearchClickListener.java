/*
 * Turns a tap on a contact search row into a recipient. It reads the row from the controller's
 * adapter, builds a Recipient from its display name, phone and id, and adds it to the controller's
 * recipient editor. It then empties the search result and the typed text and notifies the
 * controller's listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.common.util.Log;

class RecipientSearchClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ContactSearchController presenter;

    RecipientSearchClickListener(ContactSearchController controller) {
        presenter = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Log.d("addRecipientView", "onSearchRecipientSelectListener.onItemClick()");
        com.tencent.pb.contact.model.ContactAbstract contactsearchitem = (com.tencent.pb.contact.model.ContactAbstract) presenter.adapter.getItem(i);
        // A null item for the tapped position skips everything: nothing is added and the listener
        // is not told.
        if (contactsearchitem != null) {
            Recipient recipientitem = new Recipient();
            recipientitem.setName(contactsearchitem.getDisplayName());
            recipientitem.setNumber(contactsearchitem.getPhone());
            recipientitem.setContactId(contactsearchitem.getId());
            presenter.recipientEditor.addRecipient(recipientitem, true, true);
            // Results and input are wiped only after the recipient is added, so the next query
            // starts from an empty list and field.
            presenter.adapter.setSearchResult(null);
            presenter.recipientEditor.getText2().clear();
            // The listener is optional; without one the add still happens.
            if (presenter.listener != null) {
                presenter.listener.onRecipientAdded();
            }
        }
    }
}
