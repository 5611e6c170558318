/*
 * Sorts contacts by the bytes of their sortKey, compared by
 * ContactAbstractComparator2.compareBytes, and orders contacts with equal keys by ascending
 * mContactId.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.Comparator;

public class ContactAbstractComparator
  implements Comparator<ContactAbstract>
{
  @Override
  public int compare(ContactAbstract paramContactAbstract1, ContactAbstract paramContactAbstract2)
  {
    return compareContacts(paramContactAbstract1, paramContactAbstract2);
  }
  
  public int compareContacts(ContactAbstract paramContactAbstract1, ContactAbstract paramContactAbstract2)
  {
    int i = ContactAbstractComparator2.compareBytes(paramContactAbstract1.sortKey, paramContactAbstract2.sortKey);
    if (i != 0) {
      return i;
    }
    // Reached only on equal keys, where the lower id sorts first; 0 only when key and id both
    // match.
    return paramContactAbstract1.mContactId - paramContactAbstract2.mContactId;
  }
}
