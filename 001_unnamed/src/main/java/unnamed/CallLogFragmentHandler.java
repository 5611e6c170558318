package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread messages of the call-log page: 0 reloads the list after a data change, 1 clears the
 * missed-call notification once the page has been shown, 10001 scrolls to the top when asked.
 */
class CallLogFragmentHandler extends Handler {
    final CallLogListFragment fragment;

    CallLogFragmentHandler(CallLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.reloadList();
                break;
            case 1:
                fragment.clearMissedCallNotification();
                break;
            case 10001:
                fragment.scrollToTopIfPending();
                break;
            default:
                break;
        }
    }
}
