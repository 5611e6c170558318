/*
 * Background runnable that replaces the manager's locked-number map with the stored one.
 */
package unnamed;

class ReloadTask2 implements Runnable {
    final ConvObserver observer;

    ReloadTask2(ConvObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.manager.reloadLockedNumbers();
    }
}
