/*
 * Orders ContactGroup merge items by their type field, lower type first, and orders groups of the
 * same type by their first contacts using ContactAbstractComparator's key-then-id order.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.Comparator;

public class ContactMergeComparator
implements Comparator<ContactGroup>
{
  /**
   * One static instance serves every ContactMergeComparator; the shown comparator has no fields,
   * so sharing it carries no state.
   */
  private static ContactAbstractComparator contactComparator = new ContactAbstractComparator();
  
  @Override
  public int compare(ContactGroup paramContactGroup1, ContactGroup paramContactGroup2)
  {
    return compareMergeItems(paramContactGroup1, paramContactGroup2);
  }
  
  public int compareMergeItems(ContactGroup paramContactGroup1, ContactGroup paramContactGroup2)
  {
    // Writes one verbose log line on each comparison, so a sort logs once per compared pair.
    Log.v("ContactMergeManager", new Object[] { "ContactMergeComparator#ltype=", Integer.valueOf(paramContactGroup1.type), ",rtype=", Integer.valueOf(paramContactGroup2.type) });
    if (paramContactGroup1.type != paramContactGroup2.type) {
      return paramContactGroup1.type - paramContactGroup2.type;
    }
    return contactComparator.compareContacts(paramContactGroup1.getFirstContact(), paramContactGroup2.getFirstContact());
  }
}
