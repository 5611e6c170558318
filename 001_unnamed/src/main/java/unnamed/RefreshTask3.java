package unnamed;

/**
 * Worker part of CallLogEngine.asyncRefreshCallLog: rebuilds the call-log list.
 */
class RefreshTask3 implements Runnable {
    final CallLogEngine owner;

    RefreshTask3(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holds owner.lock so a refresh never overlaps a reset.
        synchronized (this.owner.lock) {
            this.owner.doRefresh();
        }
    }
}
