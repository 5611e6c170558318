/*
 * Ends a fetch by clearing the owner's fetching flag, so checkAndFetch can start another, and
 * records lastFetchTime only on success.
 */
package unnamed;

class FetchDoneTask implements Runnable {
    private final IdcServerListMgr owner;
    private final boolean success;

    FetchDoneTask(IdcServerListMgr owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.fetching = false;
        if (success) {
            owner.lastFetchTime = System.currentTimeMillis();
        }
    }
}
