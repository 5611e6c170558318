/*
 * Runnable that calls ContactDiffObserver's traced dispatchDiff; used when DEBUG is true at
 * construction.
 */
package unnamed;

class DiffTask implements Runnable {
    final ContactDiffObserver owner;

    DiffTask(ContactDiffObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchDiff();
    }
}
