/*
 * Delayed task that closes the dual-SIM window through the static close, but only if the window is
 * still shown when the task fires.
 */
package unnamed;

class AutoCloseTask implements Runnable {

    final DualSimSelectWindow owner;

    AutoCloseTask(DualSimSelectWindow window) {
        this.owner = window;
    }

    public void run() {
        if(this.owner.isShow()) {
            DualSimSelectWindow.close();
        }

    }
}
