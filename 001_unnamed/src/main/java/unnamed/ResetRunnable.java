/*
 * Calls the controller's reset. scheduleAutoHide posts it 500 ms after scrolling comes to rest at
 * either end.
 */
package unnamed;

/**
 * Runnable to reset dial state
 */
class ResetRunnable implements Runnable {
    final ScrollDialController owner;

    ResetRunnable(ScrollDialController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.reset();
    }
}
