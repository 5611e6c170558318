/*
 * Orders contact abstracts by their mobile-change entries. Contacts that have an entry come before
 * those without one, unread entries before read ones, and among equals the later updateTime comes
 * first. Objects of different runtime classes compare as equal.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.Comparator;

public class ContactPriorityComparator
        implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        return compareByPriority((ContactAbstract)o1, (ContactAbstract)o2);
    }

    public int compareByPriority(ContactAbstract ca1, ContactAbstract ca2)
    {
        if (!ca1.getClass().equals(ca2.getClass()))
            return 0;
        MobileChangeModel.ContactEntry mi1=ca1.getMobileChangeItem();
        MobileChangeModel.ContactEntry mi2 =ca2.getMobileChangeItem();
        if(mi1 == null) {
            return mi2 == null ? 0 : 1;
        }
        if(mi2 == null) {
            return -1;
        }

        if(mi1.isRead==false && mi2.isRead==true){
            return -1;
        }
        else if(mi1.isRead==true && mi2.isRead==false){
            return 1;
        }
        // The arguments are swapped to sort in descending order: an updateTime of 200 sorts before
        // 100.
        return Long.compare(mi2.updateTime, mi1.updateTime);
    }
}
