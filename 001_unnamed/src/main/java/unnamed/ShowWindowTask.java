/*
 * Runs on the main looper to create msgScreenWindow from the application context on first use and
 * then show it; later runs reuse the existing window.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class ShowWindowTask
implements Runnable {

    private final MsgScreenDisplayManager manager;

    ShowWindowTask(MsgScreenDisplayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.msgScreenWindow == null) {
            manager.msgScreenWindow = new MsgScreenDisplayWindow(
                    PhoneBookUtils.APPLICATION_CONTEXT);
        }
        manager.msgScreenWindow.showWindow();
    }
}
