/*
 * Holds one set of likely duplicate contacts, with its kind and the shared key value (a stripped
 * number or a normalized name). sort orders the members with ContactComparator. getIdKey caches a
 * string of member ids, and every method that changes the members or their order resets that
 * cache; ContactMergeManager compares these keys to spot groups with identical members.
 * splitByDisplayName derives same-name sub-groups, while getContactIds and removeContactIds link
 * the group to loading and clean-up by contact id.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergeGroup {
    public MergeGroup()
    {
        this.type = 0;
        this.value = "";
        this.idKey = null;
        this.checked = false;
        this.contacts = new ArrayList<ContactAbstract>();
    }

    /**
     * Kinds used in the shown code are 1 for phone, 2 for name and 3 for sub-group; 0 is the unset
     * default.
     */
    public int type;
    private String value;
    private String idKey;
    private boolean checked;

    /**
     * Null becomes "" so getValue can be compared with equals without a null check, as addToGroup
     * does.
     */
    public void setValue(String value) {
        if(value == null){
            this.value = "";
        }else {
            this.value = value;
        }
    }

    public String getValue(){
        return this.value;
    }
    private ArrayList<ContactAbstract> contacts;

    /**
     * An empty group yields a fresh empty ContactAbstract instead of null, so comparators can
     * still read its fields.
     */
    public ContactAbstract getFirstContact(){
        if(contacts == null || contacts.size() == 0){
            Log.w("simon","getFirstContact error");
            return new ContactAbstract();
        }
        return contacts.get(0);
    }

    public void addContact(ContactAbstract contact){
        this.contacts.add(contact);
        this.idKey = null;
    }

    public void addContacts(List<ContactAbstract> contacts){
        this.contacts.addAll(contacts);
        this.idKey = null;
    }

    public int size(){
        return this.contacts.size();
    }

    /**
     * Members with ids 5 then 9 give "5,9,"; the key depends on member order, so groups are sorted
     * before their keys are compared.
     */
    public String getIdKey(){
        if(this.contacts == null){
            this.idKey = null;
            return "";
        }
        if(this.idKey == null) {
            StringBuilder sb = new StringBuilder();
            for (ContactAbstract contact : this.contacts) {
                sb.append(contact.getContactId());
                sb.append(",");
            }
            this.idKey = sb.toString();
        }
        return this.idKey;
    }

    public ContactAbstract getContact(int i)
    {
        return contacts.get(i);
    }

    public void sort(){
        Collections.sort(this.contacts, new ContactMergeManager.ContactComparator());
        this.idKey = null;
    }

    /**
     * Cuts the member list into runs of consecutive contacts with the same display name, treating
     * null as "". Runs of two or more become type-3 groups that carry this group's value. Example:
     * names A, A, B, C, C give {A,A} and {C,C}, and B is dropped. Equal names that are not
     * adjacent end up in separate runs.
     */
    public ArrayList<MergeGroup> splitByDisplayName(){
        ArrayList<MergeGroup> result = new ArrayList<MergeGroup>();
        if(this.contacts == null || contacts.size() <= 1){
            return result;
        }
        MergeGroup sub = null;
        sub = new MergeGroup();
        sub.type = 3;
        sub.addContact(this.contacts.get(0));
        sub.setValue(this.value);
        String name = this.contacts.get(0).getDisplayName();
        if(name == null){
            name = "";
        }
        for(int i = 1; i < this.contacts.size(); i++){
            ContactAbstract contact = this.contacts.get(i);
            String dname = contact.getDisplayName();
            if(dname == null){
                dname = "";
            }
            if(dname.compareTo(name) == 0){
                sub.addContact(contact);
            }
            else  {
                if(sub.size() > 1) {
                    result.add(sub);
                }
                sub = new MergeGroup();
                sub.type = 3;
                sub.addContact(contact);
                sub.setValue(this.value);
                name = dname;
            }
        }
        if(sub.size() > 1){
            result.add(sub);
        }
        return result;
    }

    public int[] getContactIds(){
        if(this.contacts == null){
            return new int[0];
        }
        int[] ids = new int[this.contacts.size()];
        for(int i = 0; i< this.contacts.size(); i++){
            ids[i] = this.contacts.get(i).getContactId();
        }
        return ids;
    }

    /**
     * removeIds must be sorted ascending for containsId to work; the method returns whether any
     * member was removed.
     */
    public boolean removeContactIds(int[] removeIds){
        boolean updated = false;
        if(removeIds == null || removeIds.length == 0 || this.contacts == null){
            return false;
        }
        // Runs backwards so removing index i does not shift the indices still to be visited.
        for(int i = this.contacts.size()- 1; i >= 0 ; i--){
            if(containsId(removeIds, this.contacts.get(i).mContactId)){
                this.contacts.remove(i);
                this.idKey = null;
                updated = true;
            }
        }
        return updated;
    }

    private static final boolean containsId(int[] ids, int key){
        // ids are sorted ascending, so stop once a larger id is reached
        for(int i = 0; i< ids.length; i++){
            if(key == ids[i]){
                return true;
            }else if(key < ids[i]){
                return false;
            }
        }
        return false;
    }

    public String toString(){
        final StringBuilder sb = new StringBuilder();
        sb.append("Type:");
        if(this.type == 2){
            sb.append("name");
        }
        else if(this.type == 1){
            sb.append("phone");
        }else {
            sb.append("none");
        }
        sb.append(" value=").append(this.value)
                .append(" size=").append(this.contacts.size());
        return sb.toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSubGroup(){
        return this.type == 3;
    }
}
