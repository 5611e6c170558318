/*
 * Gives a ContactSearchSession whose selection, contact-editing and mode setters do nothing and
 * whose queries return 0, false or null; YellowPageSearchHelper overrides many of them. It also
 * offers subclasses two helpers, which YellowPageSearchHelper calls in this order after loading a
 * contact array: sortContacts orders the leading entries with ContactAbstractComparator2, then
 * updateSortKeys sets each contact's index letter from its sort key.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class BaseContactListAdapter implements ContactSearchSession {

    public int getItemCount() {
        return 0;
    }

    @Override
    public void selectItem(int position) {

    }

    @Override
    public Set<Integer> getSelectedIdSet() {
        return null;
    }

    @Override
    public boolean hasSelection() {
        return false;
    }

    @Override
    public void unselectItem(int position) {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void selectAll() {

    }

    @Override
    public int getIdByIndex(int index) {
        return 0;
    }

    @Override
    public boolean isItemSelected(int position) {
        return false;
    }

    @Override
    public ArrayList<Integer> getSelectedIdList() {
        return null;
    }

    @Override
    public void addContact(ContactAbstract contact) {

    }

    @Override
    public void removeContact(ContactAbstract contact) {

    }

    /**
     * Sorts only indices [0, count), so count must not exceed contacts.length. Any exception from
     * Arrays.sort, such as a comparator that breaks its contract, is logged and not thrown, so
     * callers carry on with the array as it stands.
     */
    protected void sortContacts(int count, ContactAbstract[] contacts) {
        if (contacts != null) {
            ContactAbstractComparator2 c = new ContactAbstractComparator2();
            try {
                Arrays.sort(contacts, 0, count, c);
            } catch (Exception e) {
                Log.w("gray", e);
            }
        }
    }

    protected void updateSortKeys(ContactAbstract[] contacts) {

        if (contacts != null) {
            int len = contacts.length;
            int count = 0;
            for (ContactAbstract contact : contacts) {
                if (contact != null) {
                    if (contact != null
                            && contact.sortKey != null
                            && contact.sortKey.length > 0) {
                        contact.setIndexLetter(contact.getFirstLetter());
                    } else {
                        // Contacts without a usable sort key get index letter 0. Those that still
                        // have a display name are counted, and the log line reports the array
                        // length, a fixed -1 and that count.
                        contact.setIndexLetter((char) 0);
                        if (contact.getDisplayName() != null) {
                            count++;
                        }
                    }
                }
            }
            Log.d("gray", new StringBuilder().append("CLTSTAT|").append(len)
                    .append("|").append(-1).append("|").append(count)
                    .toString());
        }
    }

    @Override
    public void setGroupIds(ArrayList<String> groupid) {

    }

    @Override
    public void setSmsMode(boolean startSms) {
    }
}
