package unnamed;

import java.util.Comparator;

/**
 * Orders CallLogEngine's merged call list (system calls and free calls) newest first.
 */
class CallLogComparator implements Comparator<CallLogItem> {
    final CallLogEngine engine;

    CallLogComparator(CallLogEngine engine) {
        this.engine = engine;
    }

    @Override
    public int compare(CallLogItem a, CallLogItem b) {
        long da = a.getDate();
        long db = b.getDate();
        return da < db ? 1 : (da == db ? 0 : -1);
    }
}
