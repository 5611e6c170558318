package unnamed;

import java.util.Comparator;

class ContactComparator implements Comparator {

    final NoTraceContactListAdapter adapter;

    ContactComparator(NoTraceContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareContacts((ContactItem2) arg0, (ContactItem2) arg1);
    }

    public int compareContacts(ContactItem2 a, ContactItem2 b) {
        // Nulls sort first and two nulls are equal. Non-null items are ordered by their sortKey
        // bytes.
        if (a == null || b == null) {
            return (a == null && b == null) ? 0 : (a == null ? -1 : 1);
        } else {
            return ContactAbstractComparator2.compareBytes(a.sortKey, b.sortKey);
        }
    }
}
