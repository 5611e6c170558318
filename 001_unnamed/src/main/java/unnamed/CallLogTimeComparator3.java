/*
 * Orders call log items by their ef() value, largest first.
 */
package unnamed;

import java.util.Comparator;

class CallLogTimeComparator3 implements Comparator {

    final CallLogEngine2 engine;
    
    CallLogTimeComparator3(CallLogEngine2 engine) {
        this.engine = engine;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareByTime((gt) object, (gt) object1);
    }

    public int compareByTime(gt item1, gt item2) {
        long o1Date = item1.ef();
        long o2Date = item2.ef();
        // The comparison is done explicitly instead of by subtraction, so large long values cannot
        // overflow. For 5 against 3 it returns -1, which places 5 first.
        return o1Date < o2Date ? 1 : o1Date == o2Date ? 0 : -1;
    }
}
