/*
 * End action for a fade-out: it closes the popup and then unregisters the window's event topics,
 * the same steps as dismiss without animation.
 */
package unnamed;

class CloseTask implements Runnable {

    final DualSimSelectWindow owner;

    CloseTask(DualSimSelectWindow window) {
        this.owner = window;
    }

    public void run() {
        this.owner.popupController.close();
        this.owner.unregisterEvents();
    }
}
