/*
 * Orders member entries by ascending updatedAt; the long difference is reduced to -1, 0 or 1
 * rather than being cast to int.
 */
package unnamed;

import java.util.Comparator;

import unnamed.CsCmdProto.ItemInfo;

class JoinTimeComparator implements Comparator<ItemInfo> {
    JoinTimeComparator(TvGroupEngine engine) {
    }
    
    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        long result = lhs.updatedAt - rhs.updatedAt;
        if (result == 0) {
            return 0;
        }
        if (result > 0) {
            return 1;
        }
        return -1;
    }
}
