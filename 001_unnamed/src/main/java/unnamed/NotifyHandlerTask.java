/*
 * Pool-side step of the outgoing window's reload: posts message 1 to the window's handler, which
 * reloads the item and refreshes the views.
 */
package unnamed;

import android.os.Message;

class NotifyHandlerTask implements Runnable {

    final CustomCallOutWindow window;

    NotifyHandlerTask(CustomCallOutWindow customCallOutWindow) {
        this.window = customCallOutWindow;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.window.mHandler.sendMessage(msg);
    }
}
