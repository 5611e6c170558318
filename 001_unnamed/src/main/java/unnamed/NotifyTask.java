/*
 * Runnable that calls ContactDiffObserver's untraced notifyChanged; used when DEBUG is false at
 * construction.
 */
package unnamed;

class NotifyTask implements Runnable {
    final ContactDiffObserver owner;

    NotifyTask(ContactDiffObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyChanged();
    }
}
