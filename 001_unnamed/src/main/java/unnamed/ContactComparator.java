package unnamed;

import java.util.Comparator;

class ContactComparator implements Comparator {

    final NoTraceContactListAdapter adapter;

    ContactComparator(NoTraceContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareContacts((ContactItem) arg0, (ContactItem) arg1);
    }

    public int compareContacts(ContactItem a, ContactItem b) {
        // Nulls sort first and two nulls are equal. Non-null items are ordered by their sort key (data)
        // bytes.
        if (a == null || b == null) {
            return (a == null && b == null) ? 0 : (a == null ? -1 : 1);
        } else {
            return ContactAbstractComparator2.compareBytes(a.data, b.data);
        }
    }
}
