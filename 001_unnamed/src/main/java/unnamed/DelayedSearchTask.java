/*
 * Debounces searches: each run drops any pending message with code 1 and re-posts the keyword 200
 * ms later, so only the last keyword within that window is delivered.
 */
package unnamed;

import android.os.Message;

class DelayedSearchTask implements Runnable {

    final ContactSearchController controller;
    final String keyword;

    DelayedSearchTask(ContactSearchController controller, String keyword) {
        this.controller = controller;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        controller.handler.removeMessages(1);
        Message msg = controller.handler.obtainMessage(1, keyword);
        controller.handler.sendMessageDelayed(msg, 200);
    }
}
