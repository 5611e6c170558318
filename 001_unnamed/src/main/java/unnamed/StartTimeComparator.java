/*
 * Orders call records by ascending start time; equal start times fall back to descending sequence
 * (rhs minus lhs), and the long difference is reduced to -1, 0 or 1.
 */
package unnamed;

import java.util.Comparator;


class StartTimeComparator implements Comparator<CallRecordItem> {
    StartTimeComparator(TvGroupEngine engine) {
    }
    
    @Override
    public int compare(CallRecordItem lhs, CallRecordItem rhs) {
        long result = lhs.getStartTime()
                - rhs.getStartTime();
        if (result == 0) {
            result = rhs.getSequence()
                    - lhs.getSequence();
        }
        if (result == 0) {
            return 0;
        }
        if (result > 0) {
            return 1;
        }
        return -1;
    }
}
