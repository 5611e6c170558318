/*
 * Pool task, started once every load slot is set, that triggers the stranger extra-info sync.
 */
package unnamed;

class CloudRequestTask implements Runnable {
    final PageCache engine;

    CloudRequestTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        PhoneExtraInfoEngine.getInstance().syncStrangerExtraInfo();
    }
}
