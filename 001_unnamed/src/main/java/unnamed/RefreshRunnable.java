package unnamed;

import java.util.List;

class RefreshRunnable implements Runnable {
    final List calls;
    final CallLogEngine owner;

    RefreshRunnable(CallLogEngine owner, List calls) {
        this.owner = owner;
        this.calls = calls;
    }

    @Override
    public void run() {
        // Both adapters get the same list inside one batch, so their updates land together.
        AppContext.getBatchHelper().beginBatch();
        this.owner.callLogAdapter.setItems(this.calls);
        this.owner.missedCallAdapter.setItems(this.calls);
        AppContext.getBatchHelper().endBatch();
    }
}
