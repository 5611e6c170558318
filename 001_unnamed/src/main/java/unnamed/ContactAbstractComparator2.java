/*
 * Orders contact abstracts for sorting. When the two objects have different runtime classes, the
 * first one sorts after the second if it is a GrpContactAbstract and before it otherwise. Objects
 * of the same class are compared by the mode chosen at construction, which may put favorites or
 * group favorites first, then by sort key bytes, and finally by contact id. compare casts both
 * arguments to ContactAbstract, so any other element type throws ClassCastException.
 */
package unnamed;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.Comparator;

public class ContactAbstractComparator2
        implements Comparator
{
    public static int SORT_DEFAULT = 0;
    public static int SORT_FAVORITE = 1;
    public static int SORT_GROUP_FAVORITE = 2;

    /**
     * Fixed for the comparator's lifetime; values other than SORT_FAVORITE and SORT_GROUP_FAVORITE
     * behave like SORT_DEFAULT and skip straight to the sort key.
     */
    private int sortMode = SORT_DEFAULT;

    public int compare(Object o1, Object o2)
    {
        return compareAbstracts((ContactAbstract)o1, (ContactAbstract)o2);
    }

    public ContactAbstractComparator2()
    {
        sortMode = SORT_DEFAULT;
    }

    public ContactAbstractComparator2(int sortMode)
    {
        this.sortMode = sortMode;
    }

    /**
     * Compares signed bytes, so a byte of 0x80 (-128) sorts before 0x01, and a null array counts
     * as empty. When one array is a prefix of the other, the shorter comes first: {1,2} against
     * {1,2,3} returns -1, and null against {} returns 0.
     */
    public static int compareBytes(byte[] a1, byte[] a2)
    {
        int res = -1, len1 = a1 == null ? 0 : a1.length;
        int len2 = a2 == null ? 0 : a2.length;
        int len = len1 > len2 ? len2 : len1;
        for (int i = 0; i < len; i++)
        {
            byte b1 = a1[i];
            byte b2 = a2[i];
            if (b1 < b2)
                return res;
            if (b1 > b2)
                return 1;
        }
        return len1 == len2 ? 0 : (len1 < len2 ? -1 : 1);
    }

    public int compareAbstracts(ContactAbstract ca1, ContactAbstract ca2)
    {
        if (!ca1.getClass().equals(ca2.getClass())) {
            return ca1 instanceof GrpContactAbstract ? 1 : -1;
        } else {
            // A favorite sorts before a non-favorite; when both or neither are favorites, the sort
            // key decides.
            if (this.sortMode == SORT_FAVORITE) {
                if (ca1.isFavorite() && !(ca2.isFavorite())) {
                    return -1;
                }

                if (ca2.isFavorite() && !(ca1.isFavorite())) {
                    return 1;
                }
            } else if (this.sortMode == SORT_GROUP_FAVORITE) {
                // Group-favorite priority applies only when both are GrpMemContactAbstract; for
                // any other class the sort key decides at once.
                if ((ca1 instanceof GrpMemContactAbstract) && (ca2 instanceof GrpMemContactAbstract)) {
                    if (((GrpMemContactAbstract)ca1).isGroupFavorite() && !(((GrpMemContactAbstract)ca2).isGroupFavorite())) {
                        return -1;
                    }
                    if (((GrpMemContactAbstract)ca2).isGroupFavorite() && !(((GrpMemContactAbstract)ca1).isGroupFavorite())) {
                        return 1;
                    }
                }
            }

            int result = compareBytes(ca1.sortKey, ca2.sortKey);

            // Equal sort keys fall back to ascending mContactId. Comparing the ids instead of
            // subtracting them avoids int overflow.
            if (result == 0) {
                if (ca1.mContactId < ca2.mContactId) {
                    result = -1;
                } else if (ca1.mContactId > ca2.mContactId) {
                    result = 1;
                }
            }
            return result;
        }
    }
}
