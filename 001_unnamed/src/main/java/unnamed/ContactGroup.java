/*
 * Holds an ordered list of contacts with a type code and a value, and offers lookups, sorting,
 * removal by id, and splitting into sub-groups of contacts whose display names are equal. A
 * comma-joined id string is cached between calls and cleared when contacts are added or sorted.
 * Type 1 prints as phone and 2 as name, and 3 marks a sub-group produced by splitByName.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactGroup {
    public int type = 0;
    private String value = "";
    /**
     * Cached result of getJoinedIds; null means it must be rebuilt on the next call.
     */
    private String joinedIds = null;
    private boolean checked = false;
    private ArrayList<ContactAbstract> contacts = new ArrayList();

    public ContactGroup() {
    }

    public void setValue(String value) {
        // Null is stored as an empty string, so values set here never read back as null.
        if (value == null) {
            this.value = "";
        } else {
            this.value = value;
        }

    }

    public String getValue() {
        return this.value;
    }

    public ContactAbstract getFirstContact() {
        ContactAbstract contact;
        // An empty list gives a fresh empty contact instead of null, after a logged warning, so
        // callers can dereference the result without a check.
        if (this.contacts != null && this.contacts.size() != 0) {
            contact = this.contacts.get(0);
        } else {
            Log.w("simon", "getFirstContact error");
            contact = new ContactAbstract();
        }

        return contact;
    }

    public void addContact(ContactAbstract contact) {
        this.contacts.add(contact);
        this.joinedIds = null;
    }

    public void addContacts(List<ContactAbstract> list) {
        this.contacts.addAll(list);
        this.joinedIds = null;
    }

    public int size() {
        return this.contacts.size();
    }

    public String getJoinedIds() {
        String result = "";
        if (this.contacts == null) {
            this.joinedIds = null;
        } else {
            // The string is built once and reused until an add or a sort clears it; every id is
            // followed by a comma, so ids 5 and 7 give "5,7,".
            if (this.joinedIds == null) {
                StringBuilder builder = new StringBuilder();

                for (ContactAbstract contact : this.contacts) {
                    builder.append(contact.getId());
                    builder.append(",");
                }

                this.joinedIds = builder.toString();
            }

            result = this.joinedIds;
        }

        return result;
    }

    public ContactAbstract getContact(int index) {
        return this.contacts.get(index);
    }

    public void sort() {
        Collections.sort(this.contacts, new ContactAbstractComparator());
        this.joinedIds = null;
    }

    /**
     * Walks the list once and groups runs of adjacent contacts with equal display names, with null
     * counted as empty, so duplicates are only found together when equal names sit next to each
     * other. Runs of one are dropped: names A, A, B, C, C give two groups, [A, A] and [C, C]. Each
     * new group gets type 3 and this group's value, and a list with fewer than two contacts yields
     * an empty result.
     */
    public ArrayList<ContactGroup> splitByName() {
        ArrayList groups = new ArrayList();
        if (this.contacts != null && this.contacts.size() > 1) {
            ContactGroup group = new ContactGroup();
            group.type = 3;
            group.addContact(this.contacts.get(0));
            group.value = this.value;
            String lastName = this.contacts.get(0).getDisplayName();
            if (lastName == null) {
                lastName = "";
            }

            int i;
            for(i = 1; i < this.contacts.size(); ++i) {
                ContactAbstract contact = this.contacts.get(i);
                String name = contact.getDisplayName();
                if (name == null) {
                    name = "";
                }

                if (name.compareTo(lastName) == 0) {
                    group.addContact(contact);
                    lastName = name;
                } else {
                    if (group.size() > 1) {
                        groups.add(group);
                    }

                    group = new ContactGroup();
                    group.type = 3;
                    group.addContact(contact);
                    group.value = this.value;
                    lastName = name;
                }
            }

            // The last run has no following name to close it, so it is checked after the loop.
            if (group.size() > 1) {
                groups.add(group);
            }
        }

        return groups;
    }

    public int[] getContactIds() {
        int[] ids;
        if (this.contacts == null) {
            ids = new int[0];
        } else {
            ids = new int[this.contacts.size()];

            for(int i = 0; i < this.contacts.size(); ++i) {
                ids[i] = this.contacts.get(i).getId();
            }
        }

        return ids;
    }

    public boolean removeContacts(int[] ids) {
        boolean removed = false;
        if (ids != null && ids.length != 0) {
            if (this.contacts != null) {
                // Scans from the end so that removing an element does not shift the indices still
                // to be visited; ids is searched with containsId, which relies on ascending order.
                for(int i = this.contacts.size() - 1; i >= 0; --i) {
                    if (containsId(ids, this.contacts.get(i).mContactId)) {
                        this.contacts.remove(i);
                        removed = true;
                    }
                }
            }
        }

        return removed;
    }

    // Expects ids sorted in ascending order.
    private static final boolean containsId(int[] ids, int id) {
        boolean found = false;

        // Stops early once an entry exceeds id: with ids {3, 8, 12} and id 5 the scan ends at 8
        // and returns false.
        for(int i = 0; i < ids.length; ++i) {
            if (id == ids[i]) {
                found = true;
                break;
            }

            if (id < ids[i]) {
                break;
            }
        }

        return found;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Type:");
        if (this.type == 2) {
            builder.append("name");
        } else if (this.type == 1) {
            builder.append("phone");
        } else {
            builder.append("none");
        }

        builder.append(" value=").append(this.value);
        builder.append(" size=").append(this.contacts.size());
        return builder.toString();
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isGroup() {
        return this.type == 3;
    }
}
