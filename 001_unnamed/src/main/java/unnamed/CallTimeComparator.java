/*
 * Orders call-log items newest first by their date field.
 */
package unnamed;

import java.util.Comparator;

class CallTimeComparator implements Comparator {
    final CallLogEngine owner;

    CallTimeComparator(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareByTime((CallLogItem) item1, (CallLogItem) item2);
    }

    /**
     * A later date sorts first: dates 200 and 100 return -1, dates 100 and 200 return 1, and equal
     * dates return 0.
     */
    public int compareByTime(CallLogItem item1, CallLogItem item2) {
        long date1 = item1.getDate();
        long date2 = item2.getDate();
        if (date1 < date2) {
            return 1;
        }
        if (date1 == date2) {
            return 0;
        }
        return -1;
    }
}
