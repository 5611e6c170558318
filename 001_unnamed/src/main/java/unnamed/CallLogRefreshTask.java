package unnamed;

import java.util.List;

class CallLogRefreshTask implements Runnable {
    final CallLogEngine owner;
    final List items;

    CallLogRefreshTask(CallLogEngine owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void run() {
        // Both caches drop the same items between one beginTransaction and endTransaction.
        AppContext.getDatabase().beginTransaction();
        owner.callLogRecordCache.removeItems(items);
        owner.callLogItemCache.removeItems(items);
        AppContext.getDatabase().endTransaction();
    }
}
