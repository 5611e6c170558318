/*
 * Dismisses the owning manager's pop-up window from messages on the given looper: a wake-up
 * message always does, and a hide message does only when its conversation id matches the recorded
 * one or none is recorded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CodePopHandler extends Handler {

    static final int HIDE_MSG = 0;
    static final int WAKEUP = 1;
    // external parent
    final VerifyCodePopWndManager owner;

    CodePopHandler(VerifyCodePopWndManager pop, Looper looper) {
        super(looper);
        owner = pop;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_MSG:
                long convId_param = (long) msg.obj;
                // The null check must come first, because comparing with the Long unboxes it.
                if (owner.mConvId == null || convId_param == owner.mConvId) {
                    owner.dismissPopWnd();
                }
                break;
            case WAKEUP:
                owner.dismissPopWnd();
                break;
        }
    }
}
