package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Set;

/**
 * A list of contacts that can be selected by position or by id, as the contact pickers use it.
 */
public interface ContactSearchSession {

    void selectItem(int position);

    void unselectItem(int position);

    boolean isItemSelected(int position);

    void selectAll();

    void clearSelection();

    boolean hasSelection();

    Set<Integer> getSelectedIdSet();

    ArrayList<Integer> getSelectedIdList();

    int getIdByIndex(int index);

    void addContact(ContactAbstract contact);

    void removeContact(ContactAbstract contact);

    void setGroupIds(ArrayList<String> groupIds);

    void setSmsMode(boolean smsMode);
}
