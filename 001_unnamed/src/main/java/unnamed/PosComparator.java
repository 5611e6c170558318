/*
 * Orders category entries ascending by info.pos, using subtraction; getCatagories sorts with it
 * before returning the list.
 */
package unnamed;

import java.util.Comparator;

class PosComparator implements Comparator {
    final PageCache engine;

    PosComparator(PageCache cache) {
        this.engine = cache;
    }

    public int compare(Object object, Object object2) {
        return comparePos((YellowCategoryEntry) object, (YellowCategoryEntry) object2);
    }

    public int comparePos(YellowCategoryEntry lhs, YellowCategoryEntry rhs) {
        return lhs.info.pos - rhs.info.pos;
    }
}
