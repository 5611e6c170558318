/*
 * Runnable whose run calls the owner's checkAndFetch; requestIdcServerList posts one to
 * ThreadPool.
 */
package unnamed;

class CheckFetchTask implements Runnable {
    private final IdcServerListMgr owner;

    CheckFetchTask(IdcServerListMgr owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.checkAndFetch();
    }
}
