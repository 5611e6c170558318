package unnamed;

import java.util.Comparator;

/**
 * Calllog comparator by call time, newest first
 */
class CallLogTimeComparator2 implements Comparator {
    @Override
    public int compare(Object oToCompare, Object oBaseComparator) {
        // Raw Comparator: anything other than PbCallLogItem throws ClassCastException.
        return CallLogTimeComparator2.this.compareByTime((PbCallLogItem) oToCompare, (PbCallLogItem) oBaseComparator);
    }

    /**
     * Newer dates sort first: dates 200 and 100 give -1. Equal dates give 0, and Collections.sort
     * keeps their input order.
     */
    public int compareByTime(PbCallLogItem toCompare, PbCallLogItem baseComparator) {
        long toCompareTime = toCompare.getDate();
        long baseComparatorTime = baseComparator.getDate();

        if (toCompareTime < baseComparatorTime)
            return 1;
        else if (toCompareTime == baseComparatorTime)
            return 0;
        else
            return -1;
    }
}
