package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * 名片的common
 */
public class BaseYellowPageHelper implements ContactSelectionSet{

    /**
     * Sorts only the first count entries. Any exception from the sort is logged and not rethrown.
     */
    protected void sortContacts(int count, ContactAbstract[] contacts) {
        if (contacts == null) {
            return;
        }

        ContactSortComparator c = new ContactSortComparator();
        try {
            Arrays.sort(contacts, 0, count, c);
        } catch (Exception e) {
            Log.w("gray", e);
        }
    }

    /**
     * Null entries are skipped. A contact with a non-empty nameKey has its first letter stored
     * again; others get 0. emailCount counts only contacts without a nameKey that have an email,
     * and is logged with the array length.
     */
    protected void refreshContactStats(ContactAbstract[] contactArray) {
        if (contactArray == null)
            return;

        int emailCount = 0;
        for (ContactAbstract ca : contactArray) {
            if (ca == null)
                continue;

            if (ca != null && ca.sortKey != null && (ca.sortKey.length)>0) {
                char letter = ca.getFirstLetter();
                ca.setFirstLetter(letter);
            } else {
                ca.setFirstLetter((char)0);
                if (ca.getEmail() != null) {
                    emailCount++;
                }
            }
        }
        Log.d("gray", "CLTSTAT|" + contactArray.length + "|" + -1 + "|" + emailCount);
    }

    @Override
    public void setSelectedNames(ArrayList<String> list) {

    }

    public int getFooterCount() {
        return 0;
    }

    @Override
    public Set<Integer> getSelectedIds() {
        return null;
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public ArrayList<Integer> getSelectedIdList() {
        return null;
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {

    }


    @Override
    public boolean isSelectedAt(int pos) {
        return false;
    }

    @Override
    public int getSectionIndex(int position) {
        return 0;
    }

    @Override
    public void selectAt(int pos) {

    }

    @Override
    public void deselectAt(int pos) {

    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public void selectContact(ContactAbstract contact) {

    }

    @Override
    public void deselectContact(ContactAbstract contact) {

    }

    @Override
    public void selectAll() {

    }
}
