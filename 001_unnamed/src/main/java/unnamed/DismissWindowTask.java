/*
 * Runs on the main looper to dismiss any existing msgScreenWindow and clear the field, so the next
 * show builds a fresh window.
 */
package unnamed;

class DismissWindowTask
implements Runnable {

    private final MsgScreenDisplayManager manager;

    DismissWindowTask(MsgScreenDisplayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.msgScreenWindow != null) {
            manager.msgScreenWindow.dismiss();
            manager.msgScreenWindow = null;
        }
    }
}
